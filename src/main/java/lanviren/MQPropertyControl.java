/*
 * Reads a plain-text configuration file of interface blocks into one MQProperties object per
 * interface. A block starts at a line containing "$INTERFACE_ID". The "$KEY=value" lines after it
 * fill that block's MQProperties. A line without "$" closes the block, which is then stored in MQP
 * under its interface id. "$TRIGER" values go to a separate map keyed by the current block's
 * interface id. Both constructors resolve the file path and parse right away, so the getters only
 * return what that single parse produced.
 */
package lanviren;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class MQPropertyControl {
    
    /**
     * Maps interface id to MQProperties and is filled by readFile; getProperties() returns this
     * live map itself, not a copy.
     */
    private HashMap MQP;
    /**
     * Holds the block currently being parsed; it is replaced at each "$INTERFACE_ID" line and only
     * matters during readFile.
     */
    private MQProperties property;  
    private String path="conf/eailib.conf";
    /**
     * Maps interface id to the raw "$TRIGER" value. When a single id is requested, triggers of
     * blocks read before the match are kept as well.
     */
    private HashMap TriggerMap;    
    
    /**
     * Loads every block of the file; if the file is missing, readFile throws an IOException out of
     * the constructor.
     */
    public MQPropertyControl() throws Exception{
        MQP = new HashMap();
        TriggerMap = new HashMap();
        try{
            // The system property "eailib_conf_file" overrides the default relative path. The
            // catch covers getProperty throwing, for example a SecurityException, and falls back
            // to the default.
            path = System.getProperty("eailib_conf_file", "conf/eailib.conf");
        } catch(Exception ex) {
            System.out.println("[E]속성파일위치 지정 오류:"+ex.getMessage());
            path = "conf/eailib.conf";
        }
        readFile(path);
    }
    
    /**
     * Uses the same path resolution, but readFile keeps only the block whose interface id equals
     * intf_id and stops reading there.
     */
    public MQPropertyControl(String intf_id) throws Exception{
        MQP = new HashMap();
        TriggerMap = new HashMap();
        try{
            path = System.getProperty("eailib_conf_file", "conf/eailib.conf");
        } catch(Exception ex) {
            System.out.println("[E]속성파일위치 지정 오류:"+ex.getMessage());
            path = "conf/eailib.conf";
        }
        readFile(path, intf_id);
    }
    
    public HashMap getProperties(){
        return MQP;
    }
     
    public HashMap getTrigger(){
        return TriggerMap;
    }
    
    /**
     * Returns null when the id was not loaded, including when the constructor filtered for another
     * id.
     */
    public MQProperties getProperties(String intf_id){
        return (MQProperties)  MQP.get(intf_id);
    }
    
    private void readFile(String file_name) throws Exception{
        readFile(file_name,null);
    }     
    
    /**
     * Keys are matched by substring, so a key may appear anywhere in the line and the first branch
     * that matches wins. The value is everything after the first "=", trimmed, so "$QMGR_NAME =
     * QM01 " gives "QM01". A line with no "=" yields the whole trimmed line, because indexOf
     * returns -1 and substring(0) is taken.
     */
    private void readFile(String file_name, String intf_id) throws Exception{
        
        File f = new File(file_name);
        if(f.exists()) {
            BufferedReader input = null;
            try{
                input = new BufferedReader(new FileReader(f));
                String line = null;
                boolean isCheck = false;
                // ready() ends the loop once no more characters are buffered or available; a null
                // readLine is skipped.
                while (input.ready()) {
                    line = input.readLine();
                    if(line == null) continue; 

                    // isCheck marks an open block. Numeric keys go through Integer.parseInt, so a
                    // non-numeric value throws NumberFormatException out of the constructor.
                    if(line.indexOf("$INTERFACE_ID")>-1){
                        isCheck = true;
                        property = new MQProperties();
                        property.set_INTERFACE_ID(line.substring(line.indexOf("=")+1).trim());
                    } else if(line.indexOf("$INTERFACE_TYPE")>-1)                    property.set_INTERFACE_TYPE(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$QMGR_NAME")>-1)                         property.set_QMGR_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$INPUTQ_NAME")>-1)                       property.set_INPUTQ_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$OUTPUTQ_NAME")>-1)                      property.set_OUTPUTQ_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$EVENTQ_NAME")>-1)                       property.set_EVENTQ_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$TRACEQ_NAME")>-1)                       property.set_TRACEQ_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$ERRORQ_NAME")>-1)                       property.set_ERRORQ_NAME(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$EXPIRY_TIME")>-1)                       property.set_EXPIRY_TIME(Integer.parseInt(line.substring(line.indexOf("=")+1).trim()));
                    else if(line.indexOf("$WAIT_INTERVAL")>-1)                     property.set_WAIT_INTERVAL(Integer.parseInt(line.substring(line.indexOf("=")+1).trim()));
                    else if(line.indexOf("$TRACE_MODE")>-1)                        property.set_TRACE_MODE(Integer.parseInt(line.substring(line.indexOf("=")+1).trim()));
                    else if(line.indexOf("$POLICY_INFO")>-1)                       property.set_POLICY_INFO(Integer.parseInt(line.substring(line.indexOf("=")+1).trim()));
                    else if(line.indexOf("$CLIENT_MODE")>-1)                       property.set_CLIENT_MODE(Integer.parseInt(line.substring(line.indexOf("=")+1).trim()));
                    else if(line.indexOf("$INTF_HOST_ID")>-1)                      property.set_INTF_HOST_ID(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$PROC_MODE")>-1)                         property.set_PROC_MODE(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$SEH_RPT_SERV")>-1)                      property.set_SEH_RPT_SERV(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$SEH_TR_CD")>-1)                         property.set_SEH_TR_CD(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$SEH_LU_ID")>-1)                         property.set_SEH_LU_ID(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$SEH_USID")>-1)                          property.set_SEH_USID(line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$TRIGER")>-1) TriggerMap.put(property.get_INTERFACE_ID(), line.substring(line.indexOf("=")+1).trim());
                    else if(line.indexOf("$")==-1 && isCheck){
                        // A line without "$" closes the open block, and such lines are ignored
                        // while no block is open. A block is stored only after such a line, so the
                        // last block in the file needs one after it.
                        if(intf_id==null) {
                            MQP.put(property.get_INTERFACE_ID(), property);
                            isCheck = false;
                        } else if(intf_id.equals(property.get_INTERFACE_ID().trim())) {
                            MQP.put(property.get_INTERFACE_ID(), property);
                            isCheck = false;
                            break;
                        }
                    }
                } 
            }catch(Exception ex) { 
                throw ex;
            }finally{
                // Closing in finally releases the reader whether parsing finished, broke early or
                // threw.
                if(input != null) input.close();
            }
        } else {
            throw new java.io.IOException(file_name+ " 파일이 존재하지 않습니다.");
        }
    } 
 
}
