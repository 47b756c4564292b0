/*
 * Builds and reads a fixed-width 200-byte text header made of 21 string fields, each starting as
 * an empty string. Callers fill the fields through the setters, then call fixDataLength() to pad
 * each field with spaces or cut it to its byte width, and then call getEAIHeader() to join the
 * fields in a fixed order. parsingData(String) walks the same order and widths to split incoming
 * text back into the fields. The widths and the order appear in fixDataLength(), getEAIHeader()
 * and parsingData(), and all three must be changed together.
 */
package lanviren;

public class EAIHeader{

    // HEADER Information

    // Interface Information
    String INTF_HOST_ID = "";
    String INTF_GROUP_ID = "";
    String INTF_EVT_ID = "";
    String INTF_DATETIME = "";

    // Process Information
    String PROC_HOST_ID = "";
    String PROC_PROCESS_ID = "";
    String PROC_DATETIME = "";
    String PROC_TYPE = "";
    String PROC_MODE = "";
    String PROC_TRACE_MODE = "";
    String PROC_HOP_CNT = "";
    String PROC_HUB_CNT = "";
    String PROC_RCVR_SPOKE_CNT = "";

    // Status Information
    String STAT_STATUS = "";
    String STAT_ERROR_TYPE = "";
    String POLICY_ERROR_INFO = "";

    // Receiver Information
    String RCVR_FILE_NAME = "";
    String RCVR_UPLOAD_PGM = "";

    // Data Information
    String DATA_RECORD_CNT = "";
    String DATA_RECORD_SIZE = "";
    String DATA_MSG_SEQ_NUM = "";


    /**
     * The setters store values as given, with no length check, so a setter called after
     * fixDataLength() can leave that field at the wrong width. A null value makes fixDataLength()
     * throw NullPointerException at getBytes().
     */
    public void set_INTF_HOST_ID(String INTF_HOST_ID) {
        this.INTF_HOST_ID = INTF_HOST_ID;
    }
    public void set_INTF_GROUP_ID(String INTF_GROUP_ID) {
        this.INTF_GROUP_ID = INTF_GROUP_ID;
    }
    public void set_INTF_EVT_ID(String INTF_EVT_ID) {
        this.INTF_EVT_ID = INTF_EVT_ID;
    }
    public void set_INTF_DATETIME(String INTF_DATETIME) {
        this.INTF_DATETIME = INTF_DATETIME;
    }
    public void set_PROC_HOST_ID(String PROC_HOST_ID) {
        this.PROC_HOST_ID = PROC_HOST_ID;
    }
    public void set_PROC_PROCESS_ID(String PROC_PROCESS_ID) {
            this.PROC_PROCESS_ID = PROC_PROCESS_ID;
    }
    public void set_PROC_DATETIME(String PROC_DATETIME) {
        this.PROC_DATETIME = PROC_DATETIME;
    }
    public void set_PROC_TYPE(String PROC_TYPE) {
        this.PROC_TYPE = PROC_TYPE;
    }
    public void set_PROC_MODE(String PROC_MODE) {
        this.PROC_MODE = PROC_MODE;
    }
    public void set_PROC_TRACE_MODE(String PROC_TRACE_MODE) {
        this.PROC_TRACE_MODE = PROC_TRACE_MODE;
    }
    public void set_PROC_HOP_CNT(String PROC_HOP_CNT) {
        this.PROC_HOP_CNT = PROC_HOP_CNT;
    }
    public void set_PROC_HUB_CNT(String PROC_HUB_CNT) {
        this.PROC_HUB_CNT = PROC_HUB_CNT;
    }
    public void set_PROC_RCVR_SPOKE_CNT(String PROC_RCVR_SPOKE_CNT) {
        this.PROC_RCVR_SPOKE_CNT = PROC_RCVR_SPOKE_CNT;
    }
    public void set_STAT_STATUS(String STAT_STATUS) {
        this.STAT_STATUS = STAT_STATUS;
    }
    public void set_STAT_ERROR_TYPE(String STAT_ERROR_TYPE) {
        this.STAT_ERROR_TYPE = STAT_ERROR_TYPE;
    }
    public void set_POLICY_ERROR_INFO(String POLICY_ERROR_INFO) {
        this.POLICY_ERROR_INFO = POLICY_ERROR_INFO;
    }
    public void set_RCVR_FILE_NAME(String RCVR_FILE_NAME) {
        this.RCVR_FILE_NAME = RCVR_FILE_NAME;
    }
    public void set_RCVR_UPLOAD_PGM(String RCVR_UPLOAD_PGM) {
        this.RCVR_UPLOAD_PGM = RCVR_UPLOAD_PGM;
    }
    public void set_DATA_RECORD_CNT(String DATA_RECORD_CNT) {
        this.DATA_RECORD_CNT = DATA_RECORD_CNT;
    }
    public void set_DATA_RECORD_SIZE(String DATA_RECORD_SIZE) {
        this.DATA_RECORD_SIZE = DATA_RECORD_SIZE;
    }
    public void set_DATA_MSG_SEQ_NUM(String DATA_MSG_SEQ_NUM) {
        this.DATA_MSG_SEQ_NUM = DATA_MSG_SEQ_NUM;
    }

    /**
     * The getters return the current value; after fixDataLength() or parsingData() this includes
     * any trailing space padding, because nothing trims it.
     */
    public String get_INTF_HOST_ID() {
        return INTF_HOST_ID;
    }
    public String get_INTF_GROUP_ID() {
        return INTF_GROUP_ID;
    }
    public String get_INTF_EVT_ID() {
        return INTF_EVT_ID;
    }
    public String get_INTF_DATETIME() {
        return INTF_DATETIME;
    }
    public String get_PROC_HOST_ID() {
        return PROC_HOST_ID;
    }
    public String get_PROC_PROCESS_ID() {
        return PROC_PROCESS_ID;
    }
    public String get_PROC_DATETIME() {
        return PROC_DATETIME;
    }
    public String get_PROC_TYPE() {
        return PROC_TYPE;
    }
    public String get_PROC_MODE() {
        return PROC_MODE;
    }
    public String get_PROC_TRACE_MODE() {
        return PROC_TRACE_MODE;
    }
    public String get_PROC_HOP_CNT() {
        return PROC_HOP_CNT;
    }
    public String get_PROC_HUB_CNT() {
        return PROC_HUB_CNT;
    }
    public String get_PROC_RCVR_SPOKE_CNT() {
        return PROC_RCVR_SPOKE_CNT;
    }
    public String get_STAT_STATUS() {
        return STAT_STATUS;
    }
    public String get_STAT_ERROR_TYPE() {
        return STAT_ERROR_TYPE;
    }
    public String get_POLICY_ERROR_INFO() {
        return POLICY_ERROR_INFO;
    }
    public String get_RCVR_FILE_NAME() {
        return RCVR_FILE_NAME;
    }
    public String get_RCVR_UPLOAD_PGM() {
        return RCVR_UPLOAD_PGM;
    }
    public String get_DATA_RECORD_CNT() {
        return DATA_RECORD_CNT;
    }
    public String get_DATA_RECORD_SIZE() {
        return DATA_RECORD_SIZE;
    }
    public String get_DATA_MSG_SEQ_NUM() {
        return DATA_MSG_SEQ_NUM;
    }

    /**
     * Resizes every field in place to its header width in bytes of the platform default charset.
     * The widths add up to 10+6+5+20+10+31+14+3+4+2+2+2+2+2+4+3+40+20+8+8+4 = 200. For example,
     * PROC_TYPE "AB" becomes "AB " and "ABCD" becomes "ABC". Call it before getEAIHeader() so that
     * the joined header lines up with the offsets parsingData() expects.
     */
    public void fixDataLength(){
        INTF_HOST_ID = fixDataLength(this.INTF_HOST_ID.getBytes(),10);
        INTF_GROUP_ID = fixDataLength(this.INTF_GROUP_ID.getBytes(),6);
        INTF_EVT_ID = fixDataLength(this.INTF_EVT_ID.getBytes(),5);
        INTF_DATETIME = fixDataLength(this.INTF_DATETIME.getBytes(),20);
        PROC_HOST_ID = fixDataLength(this.PROC_HOST_ID.getBytes(),10);
        PROC_PROCESS_ID = fixDataLength(this.PROC_PROCESS_ID.getBytes(),31);
        PROC_DATETIME = fixDataLength(this.PROC_DATETIME.getBytes(),14);
        PROC_TYPE = fixDataLength(this.PROC_TYPE.getBytes(),3);
        PROC_MODE = fixDataLength(this.PROC_MODE.getBytes(),4);
        PROC_TRACE_MODE = fixDataLength(this.PROC_TRACE_MODE.getBytes(),2);
        PROC_HOP_CNT = fixDataLength(this.PROC_HOP_CNT.getBytes(),2);
        PROC_HUB_CNT = fixDataLength(this.PROC_HUB_CNT.getBytes(),2);
        PROC_RCVR_SPOKE_CNT = fixDataLength(this.PROC_RCVR_SPOKE_CNT.getBytes(),2);
        STAT_STATUS = fixDataLength(this.STAT_STATUS.getBytes(),2);
        STAT_ERROR_TYPE = fixDataLength(this.STAT_ERROR_TYPE.getBytes(),4);
        POLICY_ERROR_INFO = fixDataLength(this.POLICY_ERROR_INFO.getBytes(),3);
        RCVR_FILE_NAME = fixDataLength(this.RCVR_FILE_NAME.getBytes(),40);
        RCVR_UPLOAD_PGM = fixDataLength(this.RCVR_UPLOAD_PGM.getBytes(),20);
        DATA_RECORD_CNT = fixDataLength(this.DATA_RECORD_CNT.getBytes(),8);
        DATA_RECORD_SIZE = fixDataLength(this.DATA_RECORD_SIZE.getBytes(),8);
        DATA_MSG_SEQ_NUM = fixDataLength(this.DATA_MSG_SEQ_NUM.getBytes(),4);
    }

    /**
     * Returns a string decoded from exactly length bytes, taking bytes from the front of b and
     * padding at the end. A negative mod means the input is too long, and a positive mod is the
     * number of pad bytes needed.
     */
    private String fixDataLength(byte[] b, int length){

        int len = b.length;
        int mod = length - len;
        byte[] temp = null;

        // An exact fit skips the copy and decodes b as it is.
        if(mod == 0) return new String(b);
        if(mod < 0){ // 정해진 길이보다 크면 자름
            // The cut counts bytes, not characters, so the width holds even when the default
            // charset encodes a character in several bytes.
            temp = new byte[length];
            for(int i=0; i<length; i++){
                temp[i] = b[i];
            }
        }
        else{ // 정해진 길이보다 작으면 0x20으로 채움
            temp = new byte[length];
            for(int i=0; i<len; i++){
                temp[i] = b[i];
            }
            // Padding starts at index len, right after the copied bytes. For example, "AB" at
            // width 5 copies two bytes and then writes three 0x20 bytes, giving "AB   ".
            for(int j=0; j<mod; j++){
                temp[len+j] = 0x20;
            }
        }
        return new String(temp);
    }

    /**
     * Joins the fields, with no separators, in the same order parsingData() reads them. The
     * initial capacity of 200 matches the sum of the widths. The result is 200 bytes long only if
     * fixDataLength() ran after the last setter call; otherwise any shorter or longer field shifts
     * every later field.
     */
    public String getEAIHeader(){

        StringBuffer sb = new StringBuffer(200);

        sb.append(INTF_HOST_ID);
        sb.append(INTF_GROUP_ID);
        sb.append(INTF_EVT_ID);
        sb.append(INTF_DATETIME);
        sb.append(PROC_HOST_ID);
        sb.append(PROC_PROCESS_ID);
        sb.append(PROC_DATETIME);
        sb.append(PROC_TYPE);
        sb.append(PROC_MODE);
        sb.append(PROC_TRACE_MODE);
        sb.append(PROC_HOP_CNT);
        sb.append(PROC_HUB_CNT);
        sb.append(PROC_RCVR_SPOKE_CNT);
        sb.append(STAT_STATUS);
        sb.append(STAT_ERROR_TYPE);
        sb.append(POLICY_ERROR_INFO);
        sb.append(RCVR_FILE_NAME);
        sb.append(RCVR_UPLOAD_PGM);
        sb.append(DATA_RECORD_CNT);
        sb.append(DATA_RECORD_SIZE);
        sb.append(DATA_MSG_SEQ_NUM);
        return sb.toString();
    }

    /**
     * Splits a header back into the fields by fixed byte offsets, after encoding source with the
     * platform default charset. Input shorter than 200 bytes returns at once and leaves every
     * field as it was. Bytes past offset 199 are ignored, so a longer string, such as a header
     * followed by a body, parses only its first 200 bytes.
     */
    public void parsingData(String source){

        byte[] temp = source.getBytes();
        if(temp.length < 200) return; // Error

        // start_point is the running byte offset, and each step adds the width just read. For
        // example, PROC_PROCESS_ID starts at 10+6+5+20+10 = 51, and DATA_MSG_SEQ_NUM reads bytes
        // 196 to 199.
        int start_point = 0;
        INTF_HOST_ID = parsingData(temp,start_point,10);
        start_point+=10;
        INTF_GROUP_ID = parsingData(temp,start_point,6);
        start_point+=6;
        INTF_EVT_ID = parsingData(temp,start_point,5);
        start_point+=5;
        INTF_DATETIME = parsingData(temp, start_point,20);
        start_point+=20;
        PROC_HOST_ID = parsingData(temp, start_point,10);
        start_point+=10;
        PROC_PROCESS_ID = parsingData(temp, start_point,31);
        start_point+=31;
        PROC_DATETIME = parsingData(temp,start_point,14);
        start_point+=14;
        PROC_TYPE = parsingData(temp,start_point,3);
        start_point+=3;
        PROC_MODE = parsingData(temp,start_point,4);
        start_point+=4;
        PROC_TRACE_MODE = parsingData(temp,start_point,2);
        start_point+=2;
        PROC_HOP_CNT = parsingData(temp,start_point,2);
        start_point+=2;
        PROC_HUB_CNT = parsingData(temp,start_point,2);
        start_point+=2;
        PROC_RCVR_SPOKE_CNT = parsingData(temp,start_point,2);
        start_point+=2;
        STAT_STATUS = parsingData(temp,start_point,2);
        start_point+=2;
        STAT_ERROR_TYPE = parsingData(temp,start_point,4);
        start_point+=4;
        POLICY_ERROR_INFO = parsingData(temp,start_point,3);
        start_point+=3;
        RCVR_FILE_NAME = parsingData(temp,start_point,40);
        start_point+=40;
        RCVR_UPLOAD_PGM = parsingData(temp,start_point,20);
        start_point+=20;
        DATA_RECORD_CNT = parsingData(temp,start_point,8);
        start_point+=8;
        DATA_RECORD_SIZE = parsingData(temp,start_point,8);
        start_point+=8;
        DATA_MSG_SEQ_NUM = parsingData(temp,start_point,4);
    }

    /**
     * Copies length bytes starting at start_point and decodes them, keeping any padding spaces. If
     * the copy throws, the message is printed and the array is still returned, with every byte not
     * yet copied left as zero.
     */
    private String parsingData(byte[] b, int start_point,int length){

        byte[] temp = new byte[length]; // length는 정해진 길이 값
        try {
            for(int i=0; i<length; i++){
                temp[i] = b[start_point+i];
            }
        }
        catch(Exception ex){
            System.out.println("EAI Parsing Error:"+ex.getMessage());
        }
        return new String(temp);
    }
}
