package lanviren;

/**
 * Fixed-width header whose field widths add up to 400 bytes. getENTHeader writes the fields in
 * this order and parsingData reads them in the same order. A change to a width or to the order
 * must be made in fixDataLength, getENTHeader and parsingData together.
 */
public class ENTHeader
{
	/**
	 * Every field starts empty. Any field not set before fixDataLength becomes a run of spaces of
	 * its width.
	 */
	private String SEH_TSNM_SERV 			= "";			// 터미널 번호			[3]
	private String SEH_RPT_SERV 			= "";			// 대표 터미널 번호	[3]
	private String SEH_VIA_CD 					= "";			// 경유코드				[1]
	private String SEH_VIA_PRD 				= "";			// 처리일자				[8]
	private String SEH_VIA_DLT 				= "";			// 처리시간				[8]
	private String SEH_ITIF_ID 				= "";			// 인터페이스 ID		[12]
	private String SEH_TR_CD 					= "";			// 트랜잭션 코드머		[8]
	private String SEH_RSPN_MSG_DEAL_PGM	= "";			// 응답메시지 처리 PGM	[8]
	private String SEH_USID 					= "";			// 사용자 ID				[6]
	private String SEH_RDQ 						= "";			// 의뢰 일자				[8]
	private String SEH_RQT 						= "";			// 의뢰시간				[8]
	private String SEH_MSG_STAT 			= "";			// 메시지 상태				[1]
	private String SEH_MSG_CD 				= "";			// 메시지 코드				[8]
	private String SEH_NEXT_COND 			= "";			// Next 조건			[1]
	private String SEH_IPAR 					= "";			// 인증번호				[15]
	private String SEH_OBRN 					= "";			// 기관번호				[3]
	private String SEH_SVC_TP 				= "";			// Service Type			[1]
	private String SEH_DATA_LTH 			= "";			// Data 길이				[5]
	private String SEH_MATCH_KEY 		= "";			// Matching 키			[12]
	private String SEH_T_REC_C 				= "";			// 전문 종별코드		[2]
	private String SEH_REC_SQ 				= "";			// 전문 seq				[2]
	private String SEH_LU_INFO 				= "";			// LU ID				[16]
	private String SEH_TGRM_CD 			= "";			// 전문코드				[16]
	private String SEH_NEXT_KEY 			= "";			// Next 키				[70]
	private String SEH_RCV_MSG_CD 		= "";			// 수신 메시지 코드		[8]
	private String SEH_MSG_CN 				= "";			// 메시지 내용			[80]
	private String SEH_FILLER 				= "";			// Filler				[87]

	public ENTHeader(){ /* Nothing */ }

	/**
	 * Fails with an exception when no properties exist for INTF_ID. Only the fields set here get
	 * values; the rest stay empty until set or parsed.
	 */
	public ENTHeader(String INTF_ID) throws Exception {
		Utility util = new Utility();
		
		// Interface ID에 의해 필요한 값들을 읽어들인다.
		MQPropertyControl mqpc = new MQPropertyControl(INTF_ID);
		MQProperties mpq = mqpc.getProperties(INTF_ID);

		// 세팅된 인터페이스 ID가 없는 경우
		if(mpq == null)
			throw new Exception("[E1]" + INTF_ID + " 로 정의된 인터페이스 속성이 없습니다!");

		// 기본 속성 값을 설정한다.
		set_SEH_ITIF_ID(mpq.get_INTERFACE_ID());								// 인터페이스 ID
		// substring(0, 3) throws when the queue manager name is shorter than 3 characters.
		set_SEH_TSNM_SERV(mpq.get_QMGR_NAME().substring(0, 3));			// 터미널 번호
		// Same rule here: the configured value must have at least 3 characters.
		set_SEH_RPT_SERV(mpq.get_SEH_RPT_SERV().substring(0, 3));				// 대표 터미널 번호
		set_SEH_VIA_PRD(util.getDay());											// 처리일자
		set_SEH_VIA_DLT(util.getTimeS());										// 처리시간
		set_SEH_TR_CD(mpq.get_SEH_TR_CD());									// 트랜잭션 코드
		// The via code, record sequence and message status are fixed constants here, not read from
		// the properties.
		set_SEH_VIA_CD("3");													// 경유코드
		set_SEH_REC_SQ("00");													// 전문 seq
		set_SEH_LU_INFO(mpq.get_SEH_LU_ID());									// LU ID
		set_SEH_USID(mpq.get_SEH_USID());										// 사용자 ID
		set_SEH_RDQ(util.getDay());												// 의뢰일자
		set_SEH_RQT(util.getTimeS());											// 의뢰시간
		set_SEH_MSG_STAT("0");													// 메시지상태 
	}

	public void set_SEH_TSNM_SERV(String SEH_TSNM_SERV) { // 터미널 번호	[3]
		this.SEH_TSNM_SERV = SEH_TSNM_SERV;
	}

	public void set_SEH_RPT_SERV(String SEH_RPT_SERV) {	 // 대표 터미널 번호	[3]
		this.SEH_RPT_SERV = SEH_RPT_SERV;
	}

	public void set_SEH_VIA_CD(String SEH_VIA_CD) { 		 // 경유코드				[1]
		this.SEH_VIA_CD = SEH_VIA_CD;
	}

	public void set_SEH_VIA_PRD(String SEH_VIA_PRD) { 			// 처리일자				[8]
		this.SEH_VIA_PRD = SEH_VIA_PRD;
	}

	public void set_SEH_VIA_DLT(String SEH_VIA_DLT) { 			// 처리시간				[8]
		this.SEH_VIA_DLT = SEH_VIA_DLT;
	}

	public void set_SEH_ITIF_ID(String SEH_ITIF_ID) {			 // 인터페이스 ID		[12]
		this.SEH_ITIF_ID = SEH_ITIF_ID;
	}

	public void set_SEH_TR_CD(String SEH_TR_CD) {				 // 트랜잭션 코드머		[8]
		this.SEH_TR_CD = SEH_TR_CD;
	}

	public void set_SEH_RSPN_MSG_DEAL_PGM(String SEH_RSPN_MSG_DEAL_PGM) {		 // 응답메시지 처리 PGM	[8]
		this.SEH_RSPN_MSG_DEAL_PGM = SEH_RSPN_MSG_DEAL_PGM;
	}

	public void set_SEH_USID(String seH_USID) {				 // 사용자 ID			[6]
		SEH_USID = seH_USID;
	}

	public void set_SEH_RDQ(String seH_RDQ) {			 // 의뢰 일자			[8]
		SEH_RDQ = seH_RDQ;
	}

	public void set_SEH_RQT(String seH_RQT) {			 // 의뢰시간			[8]
		SEH_RQT = seH_RQT;
	}

	public void set_SEH_MSG_STAT(String seH_MSG_STAT) {		 // 메시지 상태			[1]
		SEH_MSG_STAT = seH_MSG_STAT;
	}

	public void set_SEH_MSG_CD(String seH_MSG_CD) {			 // 메시지 코드			[8]
		SEH_MSG_CD = seH_MSG_CD;
	}

	public void set_SEH_NEXT_COND(String seH_NEXT_COND) {		 // Next 조건			[1]
		SEH_NEXT_COND = seH_NEXT_COND;
	}

	public void set_SEH_IPAR(String seH_IPAR) {			 // 인증번호			[15]
		SEH_IPAR = seH_IPAR;
	}

	public void set_SEH_OBRN(String seH_OBRN) {			 // 기관번호			[3]
		SEH_OBRN = seH_OBRN;
	}

	public void set_SEH_SVC_TP(String seH_SVC_TP) {		 // Service Type		[1]
		SEH_SVC_TP = seH_SVC_TP;
	}

	public void set_SEH_DATA_LTH(String seH_DATA_LTH) { 	 // Data 길이			[5]
		SEH_DATA_LTH = seH_DATA_LTH;
	}

	public void set_SEH_MATCH_KEY(String seH_MATCH_KEY) { 	 // Matching 키			[12]
		SEH_MATCH_KEY = seH_MATCH_KEY;
	}

	public void set_SEH_T_REC_C(String seH_T_REC_C) { 	 // 전문 종별코드		[2]
		SEH_T_REC_C = seH_T_REC_C;
	}

	public void set_SEH_REC_SQ(String seH_REC_SQ) { 		 // 전문 seq				[2]
		SEH_REC_SQ = seH_REC_SQ;
	}

	public void set_SEH_LU_INFO(String seH_LU_INFO) { 	 // LU ID				[16]
		SEH_LU_INFO = seH_LU_INFO;
	}

	public void set_SEH_TGRM_CD(String seH_TGRM_CD) { 	 // 전문코드				[16]
		SEH_TGRM_CD = seH_TGRM_CD;
	}

	public void set_SEH_NEXT_KEY(String seH_NEXT_KEY) { 		 // Next 키				[70]
		SEH_NEXT_KEY = seH_NEXT_KEY;
	}

	public void set_SEH_RCV_MSG_CD(String seH_RCV_MSG_CD) { 	 // 수신 메시지 코드		[8]
		SEH_RCV_MSG_CD = seH_RCV_MSG_CD;
	}

	public void set_SEH_MSG_CN(String seH_MSG_CN) { 			 // 메시지 내용			[80]
		SEH_MSG_CN = seH_MSG_CN;
	}

	public void set_SEH_FILLER(String seH_FILLER) { 			 // Filler				[87]
		SEH_FILLER = seH_FILLER;
	}

	public String get_SEH_TSNM_SERV() {
		return SEH_TSNM_SERV;
	}

	public String get_SEH_RPT_SERV() {
		return SEH_RPT_SERV;
	}

	public String get_SEH_VIA_CD() {
		return SEH_VIA_CD;
	}

	public String get_SEH_VIA_PRD() {
		return SEH_VIA_PRD;
	}

	public String get_SEH_VIA_DLT() {
		return SEH_VIA_DLT;
	}

	public String get_SEH_ITIF_ID() {
		return SEH_ITIF_ID;
	}

	public String get_SEH_TR_CD() {
		return SEH_TR_CD;
	}

	public String get_SEH_RSPN_MSG_DEAL_PGM() {
		return SEH_RSPN_MSG_DEAL_PGM;
	}

	public String get_SEH_USID() {
		return SEH_USID;
	}

	public String get_SEH_RDQ() {
		return SEH_RDQ;
	}

	public String get_SEH_RQT() {
		return SEH_RQT;
	}

	public String get_SEH_MSG_STAT() {
		return SEH_MSG_STAT;
	}

	public String get_SEH_MSG_CD() {
		return SEH_MSG_CD;
	}

	public String get_SEH_NEXT_COND() {
		return SEH_NEXT_COND;
	}

	public String get_SEH_IPAR() {
		return SEH_IPAR;
	}

	public String get_SEH_OBRN() {
		return SEH_OBRN;
	}

	public String get_SEH_SVC_TP() {
		return SEH_SVC_TP;
	}

	public String get_SEH_DATA_LTH() {
		return SEH_DATA_LTH;
	}

	public String get_SEH_MATCH_KEY() {
		return SEH_MATCH_KEY;
	}

	public String get_SEH_T_REC_C() {
		return SEH_T_REC_C;
	}

	public String get_SEH_REC_SQ() {
		return SEH_REC_SQ;
	}

	public String get_SEH_LU_INFO() {
		return SEH_LU_INFO;
	}

	public String get_SEH_TGRM_CD() {
		return SEH_TGRM_CD;
	}

	public String get_SEH_NEXT_KEY() {
		return SEH_NEXT_KEY;
	}

	public String get_SEH_RCV_MSG_CD() {
		return SEH_RCV_MSG_CD;
	}

	public String get_SEH_MSG_CN() {
		return SEH_MSG_CN;
	}

	public String get_SEH_FILLER() {
		return SEH_FILLER;
	}

	/**
	 * Call this before getENTHeader. Only after it does each field hold exactly its declared byte
	 * width, so the joined header comes to 400 bytes.
	 */
	public void fixDataLength() {
		// Widths are counted in bytes of the platform default charset, not in characters. A
		// multibyte character can take more than one byte of a field's width.
		SEH_TSNM_SERV = fixDataLength(SEH_TSNM_SERV.getBytes(), 3);				// 터미널 번호	[3]
		SEH_RPT_SERV = fixDataLength(SEH_RPT_SERV.getBytes(), 3);				// 대표 터미널 번호	[3]
		SEH_VIA_CD = fixDataLength(SEH_VIA_CD.getBytes(), 1);					// 경유코드		[1]
		SEH_VIA_PRD = fixDataLength(SEH_VIA_PRD.getBytes(), 8);				// 처리일자		[8]
		SEH_VIA_DLT = fixDataLength(SEH_VIA_DLT.getBytes(), 8);				// 처리시간		[8]
		SEH_ITIF_ID = fixDataLength(SEH_ITIF_ID.getBytes(), 12);				// 인터페이스 ID	[12]
		SEH_TR_CD = fixDataLength(SEH_TR_CD.getBytes(), 8);					// 트랜잭션 코드머	[8]
		SEH_RSPN_MSG_DEAL_PGM = fixDataLength(SEH_RSPN_MSG_DEAL_PGM.getBytes(), 8);	// 응답메시지 처리 PGM	[8]
		SEH_USID = fixDataLength(SEH_USID.getBytes(), 6);						// 사용자 ID		[6]
		SEH_RDQ = fixDataLength(SEH_RDQ.getBytes(), 8);						// 의뢰 일자		[8]
		SEH_RQT = fixDataLength(SEH_RQT.getBytes(), 8);						// 의뢰시간		[8]
		SEH_MSG_STAT = fixDataLength(SEH_MSG_STAT.getBytes(), 1);				// 메시지 상태		[1]
		SEH_MSG_CD = fixDataLength(SEH_MSG_CD.getBytes(), 8);					// 메시지 코드		[8]
		SEH_NEXT_COND = fixDataLength(SEH_NEXT_COND.getBytes(), 1);			// Next 조건		[1]
		SEH_IPAR = fixDataLength(SEH_IPAR.getBytes(), 15);						// 인증번호		[15]
		SEH_OBRN = fixDataLength(SEH_OBRN.getBytes(), 3);						// 기관번호		[3]
		SEH_SVC_TP = fixDataLength(SEH_SVC_TP.getBytes(), 1);					// Service Type		[1]
		SEH_DATA_LTH = fixDataLength(SEH_DATA_LTH.getBytes(), 5);				// Data 길이		[5]
		SEH_MATCH_KEY = fixDataLength(SEH_MATCH_KEY.getBytes(), 12);			// Matching 키		[12]
		SEH_T_REC_C = fixDataLength(SEH_T_REC_C.getBytes(), 2);				// 전문 종별코드		[2]
		SEH_REC_SQ = fixDataLength(SEH_REC_SQ.getBytes(), 2);					// 전문 seq		[2]
		SEH_LU_INFO = fixDataLength(SEH_LU_INFO.getBytes(), 16);				// LU ID		[16]
		SEH_TGRM_CD = fixDataLength(SEH_TGRM_CD.getBytes(), 16);				// 전문코드		[16]
		SEH_NEXT_KEY = fixDataLength(SEH_NEXT_KEY.getBytes(), 70);			// Next 키		[70]
		SEH_RCV_MSG_CD = fixDataLength(SEH_RCV_MSG_CD.getBytes(), 8);			// 수신 메시지 코드	[8]
		SEH_MSG_CN = fixDataLength(SEH_MSG_CN.getBytes(), 80);					// 메시지 내용		[80]
		SEH_FILLER = fixDataLength(SEH_FILLER.getBytes(), 87);					// Filler		[87]
	}

	/**
	 * 자료를 지정한 바이트 길이로 자르거나 공백으로 채운다.
	 */
	private String fixDataLength(byte[] ORG, int LENGTH){
		// Works on bytes. For example, "AB" at width 3 becomes "AB " and "ABCD" at width 3 becomes
		// "ABC".
		int len = ORG.length;  // 자료길이
		int mod = LENGTH - len; // 길이변화
		byte[] temp = null;
		// Even at the exact length, the bytes are decoded into a new String with the default
		// charset.
		if(mod==0) return new String(ORG);
		// 자료를 자른다.
		if(mod<0){
			// Keeps only the first LENGTH bytes. A cut can fall inside a multibyte character, and
			// the decoded result may then differ from the source.
			temp = new byte[LENGTH];
			for(int i=0; i<LENGTH; i++){ temp[i]=ORG[i]; } // 자른다.
		}else { // 자료를 붙인다.
			temp = new byte[LENGTH];
			for(int i=0; i<len; i++){ temp[i]=ORG[i]; }    // 원자료를 이동
			// Pads on the right with byte 32, a space.
			for(int i=0; i<mod; i++){ temp[len+i]=32; } // 공백을삽입
		}
		return new String(temp);
	}


	/**
	 * @return 헤더 필드를 순서대로 이어 붙인 문자열
	 */
	public String getENTHeader(){
		// 400 is the header length in bytes. It only sets the starting capacity, and the buffer
		// still grows if fields are longer.
		StringBuffer sb = new StringBuffer(400);
		// Fields are joined as they stand, without padding, so the layout holds only after
		// fixDataLength.
		sb.append(SEH_TSNM_SERV);
		sb.append(SEH_RPT_SERV);
		sb.append(SEH_VIA_CD);
		sb.append(SEH_VIA_PRD);
		sb.append(SEH_VIA_DLT);
		sb.append(SEH_ITIF_ID);
		sb.append(SEH_TR_CD);
		sb.append(SEH_RSPN_MSG_DEAL_PGM);
		sb.append(SEH_USID);
		sb.append(SEH_RDQ);
		sb.append(SEH_RQT);
		sb.append(SEH_MSG_STAT);
		sb.append(SEH_MSG_CD);
		sb.append(SEH_NEXT_COND);
		sb.append(SEH_IPAR);
		sb.append(SEH_OBRN);
		sb.append(SEH_SVC_TP);
		sb.append(SEH_DATA_LTH);
		sb.append(SEH_MATCH_KEY);
		sb.append(SEH_T_REC_C);
		sb.append(SEH_REC_SQ);
		sb.append(SEH_LU_INFO);
		sb.append(SEH_TGRM_CD);
		sb.append(SEH_NEXT_KEY);
		sb.append(SEH_RCV_MSG_CD);
		sb.append(SEH_MSG_CN);
		sb.append(SEH_FILLER);
		return sb.toString();
	}

	/**
	 * 수신전문에 대한 파싱을 진행한다.
	 */
	public void parsingData(String STR){
		int start_point = 0;
		// The 400-byte check and the offsets count bytes in the default charset, the same encoding
		// fixDataLength uses.
		byte[] temp = STR.getBytes();
		// Input shorter than 400 bytes is ignored, and every field keeps its previous value. Bytes
		// past offset 400 are never read.
		if(temp.length < 400) return;

		// 전문 파싱 작업
		SEH_TSNM_SERV = parsingData(temp, start_point, 3);		// 터미널 번호	[3]
		// start_point must advance by exactly the width just read. The offsets run 0, 3, 6, 7, 15
		// and so on, and the last field, the filler, starts at 313.
		start_point += 3;

		SEH_RPT_SERV = parsingData(temp, start_point, 3);		// 대표 터미널 번호	[3]
		start_point += 3;

		SEH_VIA_CD = parsingData(temp, start_point, 1);			// 경유코드		[1]
		start_point += 1;

		SEH_VIA_PRD = parsingData(temp, start_point, 8);		// 처리일자		[8]
		start_point += 8;

		SEH_VIA_DLT = parsingData(temp, start_point, 8);		// 처리시간		[8]
		start_point += 8;

		SEH_ITIF_ID = parsingData(temp, start_point, 12);		// 인터페이스 ID	[12]
		start_point += 12;

		SEH_TR_CD = parsingData(temp, start_point, 8);			// 트랜잭션 코드머	[8]
		start_point += 8;

		SEH_RSPN_MSG_DEAL_PGM = parsingData(temp, start_point, 8);	// 응답메시지 처리 PGM	[8]
		start_point += 8;

		SEH_USID = parsingData(temp, start_point, 6);			// 사용자 ID		[6]
		start_point += 6;

		SEH_RDQ = parsingData(temp, start_point, 8);			// 의뢰 일자		[8]
		start_point += 8;

		SEH_RQT = parsingData(temp, start_point, 8);			// 의뢰시간		[8]
		start_point += 8;

		SEH_MSG_STAT = parsingData(temp, start_point, 1);			// 메시지 상태		[1]
		start_point += 1;

		SEH_MSG_CD = parsingData(temp, start_point, 8);		// 메시지 코드		[8]
		start_point += 8;

		SEH_NEXT_COND = parsingData(temp, start_point, 1);		// Next 조건		[1]
		start_point += 1;

		SEH_IPAR = parsingData(temp, start_point, 15);			// 인증번호		[15]
		start_point += 15;

		SEH_OBRN = parsingData(temp, start_point, 3);			// 기관번호		[3]
		start_point += 3;

		SEH_SVC_TP = parsingData(temp, start_point, 1);		// Service Type		[1]
		start_point += 1;

		SEH_DATA_LTH = parsingData(temp, start_point, 5);		// Data 길이		[5]
		start_point += 5;

		SEH_MATCH_KEY = parsingData(temp, start_point, 12); 	// Matching 키		[12]
		start_point += 12;

		SEH_T_REC_C = parsingData(temp, start_point, 2);		// 전문 종별코드	[2]
		start_point += 2;

		SEH_REC_SQ = parsingData(temp, start_point, 2);		// 전문 seq		[2]
		start_point += 2;

		SEH_LU_INFO = parsingData(temp, start_point, 16);		// LU ID		[16]
		start_point += 16;

		SEH_TGRM_CD = parsingData(temp, start_point, 16);		// 전문코드		[16]
		start_point += 16;

		SEH_NEXT_KEY = parsingData(temp, start_point, 70);		// Next 키	[70]
		start_point += 70;

		SEH_RCV_MSG_CD = parsingData(temp, start_point, 8);	// 수신 메시지 코드	[8]
		start_point += 8;

		SEH_MSG_CN = parsingData(temp, start_point, 80);		// 메시지 내용		[80]
		start_point += 80;

		// 313 + 87 = 400, so the filler ends exactly at the length that was checked.
		SEH_FILLER = parsingData(temp, start_point, 87);		// Filler		[87]
	}

	/**
	 * 지정한 위치에서 지정한 길이만큼 잘라 문자열로 돌려준다.
	 */
	private String parsingData(byte[] ORG, int START, int LENGTH){
		// Any byte that is not copied stays zero in the returned string.
		byte[] temp = new byte[LENGTH];

		try{
			// Reads ORG[START] through ORG[START + LENGTH - 1]. The caller has already checked the
			// input is at least 400 bytes, so every read here falls within the array.
			for(int i=0; i<LENGTH; i++){ temp[i] = ORG[START+i]; } // 자른다.
		}catch(Exception ex){
			// An out-of-range read is only printed, not thrown. Parsing then goes on with a partly
			// zero-filled field.
			System.out.println("ENT Header Parsing Error:" + ex.getMessage());
		}
		return new String(temp);
	}
}
