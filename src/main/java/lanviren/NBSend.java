/*
 * Builds outgoing message strings by putting an optional EAI header and an optional ENT header in
 * front of user data, then hands them to an MQ object for sending. Header fields come from an
 * MQProperties entry, from current time values supplied by Utility, and from fixed codes. Every
 * overload funnels into the six-argument send, which joins the parts in the order EAI, ENT,
 * message. That method calls mq.NBSendH when IS_HAN is true and mq.NBSend otherwise. The id-based
 * overloads also load the configuration and open and close the queue manager connection
 * themselves, while the others expect a caller-supplied MQ.
 */
package lanviren;

import com.ibm.mq.MQEnvironment;

public class NBSend {

    public NBSend() { }
    
    /**
     * Writes static MQEnvironment fields, so the host, port, channel and CCSID apply to every
     * later client connection in this JVM, not only to this instance.
     */
    public NBSend(String ip, int port){
        MQEnvironment.hostname = ip;
        MQEnvironment.port =  port;
        MQEnvironment.channel = "SYSTEM.DEF.SVRCONN";
        MQEnvironment.CCSID = 819;        
    }
 
    /**
     * Builds the headers itself from mqp and passes the finished text as usr_msg with null
     * headers, so nothing is prepended twice. It always sends without the IS_HAN path.
     */
    public String send(MQ mq, MQProperties mqp, boolean IS_EAI, boolean IS_ENT, String usr_msg)
                                                               throws Exception{
 
        StringBuffer sb = new StringBuffer();
        Utility util = new Utility();
 
        if(IS_EAI){ 
            EAIHeader eai = new EAIHeader();
            // INTERFACE_ID needs at least 7 characters: "ABCDEF_XYZ" gives group "ABCDEF" and
            // event "XYZ", skipping the character at index 6, and a shorter id throws
            // StringIndexOutOfBoundsException. The process id likewise needs a queue manager name
            // of at least 3 characters.
            eai.set_INTF_GROUP_ID(mqp.get_INTERFACE_ID().substring(0,6));
            eai.set_INTF_EVT_ID(mqp.get_INTERFACE_ID().substring(7));
            eai.set_INTF_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_INTF_DATETIME(util.getTimestamp());
            eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3));
            eai.set_PROC_TYPE("ADT");
            eai.set_PROC_MODE(mqp.get_PROC_MODE());
            eai.set_PROC_DATETIME(util.getDayTime());
            eai.set_STAT_STATUS("00");
            // Trace mode is prefixed with "0", so 1 becomes "01".
            eai.set_PROC_TRACE_MODE("0"+mqp.get_TRACE_MODE());
            eai.set_POLICY_ERROR_INFO("128");
            // fixDataLength is called after every setter and just before the header text is taken,
            // and the ENT block keeps the same order.
            eai.fixDataLength();
            sb.append(eai.getEAIHeader());
        }
 
        if(IS_ENT){
            ENTHeader ent = new ENTHeader();
            ent.set_SEH_ITIF_ID(mqp.get_INTERFACE_ID());
            // The first three characters of the interface id become the transaction service field.
            // The request date and time fields take the same Utility calls as the via fields.
            ent.set_SEH_TSNM_SERV(mqp.get_INTERFACE_ID().substring(0,3));
            ent.set_SEH_RPT_SERV(mqp.get_SEH_RPT_SERV());	
            ent.set_SEH_VIA_PRD(util.getDay());
            ent.set_SEH_VIA_DLT(util.getTimeS());
            ent.set_SEH_VIA_CD("3");
            ent.set_SEH_TR_CD(mqp.get_SEH_TR_CD());
            ent.set_SEH_REC_SQ("00");
            ent.set_SEH_RDQ(util.getDay());
            ent.set_SEH_RQT(util.getTimeS());
            ent.set_SEH_LU_INFO(mqp.get_SEH_LU_ID());
            ent.set_SEH_USID(mqp.get_SEH_USID());
            ent.set_SEH_MSG_STAT("0");
            ent.fixDataLength();
            sb.append(ent.getENTHeader());
        }
 
        sb.append(usr_msg);
        return send(mq,mqp,null, null,sb.toString(),false); 
    }
 
    /**
     * Each send/sendH pair differs only in the last flag: sendH routes to mq.NBSendH and send to
     * mq.NBSend.
     */
    public String send(MQ mq, MQProperties mqp, ENTHeader ent, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,null, ent, usr_msg,false);
    }
 
    public String sendH(MQ mq, MQProperties mqp, ENTHeader ent, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,null, ent, usr_msg,true);
    }

    public String send(MQ mq, MQProperties mqp, EAIHeader eai, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,eai,null,usr_msg,false);
    }

    public String sendH(MQ mq, MQProperties mqp, EAIHeader eai, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,eai,null,usr_msg,true);
    }

    public String send(MQ mq, MQProperties mqp,EAIHeader eai,ENTHeader ent, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,eai,ent,usr_msg,false);
    }

    public String sendH(MQ mq, MQProperties mqp,EAIHeader eai,ENTHeader ent, String usr_msg)
                                                               throws Exception{
        return send(mq,mqp,eai,ent,usr_msg,true);
    }

    /**
     * Null headers or a null usr_msg are left out, so with all three null an empty string is sent.
     */
    public String send(MQ mq, MQProperties mqp,
      EAIHeader eai,ENTHeader ent, String usr_msg, boolean IS_HAN ) throws Exception{
      StringBuffer sb = new StringBuffer();

      if(eai!=null) sb.append(eai.getEAIHeader());
      if(ent!=null) sb.append(ent.getENTHeader());
      if(usr_msg!=null) sb.append(usr_msg);

      if(IS_HAN){
        return mq.NBSendH(mqp,sb.toString());
      } else {
        return mq.NBSend(mqp,sb.toString());
      }
    } 

    /**
     * Shorthand for the id-based send with both headers and without the IS_HAN path.
     */
    public String send(String id, String usr_msg) throws Exception{
        return send(id,true,true,usr_msg,false);
    }      

    public String sendH(String id, String usr_msg) throws Exception{
        return send(id,true,true,usr_msg,true);
    }

    /**
     * Reads the configuration file again on every call, filtered to id. Configuration and
     * connection failures are returned as strings starting with "[E]" instead of being thrown.
     * Failures while building or sending propagate after the connection is closed.
     */
    public String send(String id, boolean IS_EAI,boolean IS_ENT,
                                          String usr_msg, boolean IS_HAN) throws Exception{

        StringBuffer sb = new StringBuffer();
        Utility util = new Utility();
        MQPropertyControl mqpc = null;
        MQProperties mqp = null;
        
        //INTERFACE ID 에 해당하는 설정된 값을 찾는다
        try{
          mqpc = new MQPropertyControl(id);
          mqp = mqpc.getProperties(id);
          // A null lookup means the file had no closed block for id.
          if(mqp==null)
         return "[E]"+id+" 로 정의된 인터페이스 속성이 없습니다!";
        }catch(Exception ex) {
          return " [E]속성파일 읽기 오류발생 : "+ex.getMessage();
        }
        
        //해당 MQ 에 접속한다
        MQ mq = null;
        try {
          mq = new MQ();
          // The connection is opened after the lookup because the queue manager name is taken from
          // mqp.
          mq.connectQueueManager(mqp.get_QMGR_NAME());
        }catch(Exception ex){
          return "[E]"+mqp.get_QMGR_NAME()+" 큐매니저 접속오류:"+ex.getMessage();
        }
        try{
          sb.setLength(0);

        if(IS_EAI){
            EAIHeader eai = new EAIHeader();
            eai.set_INTF_GROUP_ID(mqp.get_INTERFACE_ID().substring(0,6));
            eai.set_INTF_EVT_ID(mqp.get_INTERFACE_ID().substring(7));
            eai.set_INTF_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_INTF_DATETIME(util.getTimestamp());
            eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3));
            eai.set_PROC_TYPE("ADT");
            eai.set_PROC_MODE(mqp.get_PROC_MODE());
            eai.set_PROC_DATETIME(util.getDayTime());
            eai.set_STAT_STATUS("00");
            eai.set_PROC_TRACE_MODE("0"+mqp.get_TRACE_MODE());
            eai.set_POLICY_ERROR_INFO("128");
            eai.fixDataLength();
            sb.append(eai.getEAIHeader());
        }

        if(IS_ENT){
            ENTHeader ent = new ENTHeader();
            ent.set_SEH_ITIF_ID(mqp.get_INTERFACE_ID());
            ent.set_SEH_TSNM_SERV(mqp.get_INTERFACE_ID().substring(0,3));
            ent.set_SEH_RPT_SERV(mqp.get_SEH_RPT_SERV());
            ent.set_SEH_VIA_PRD(util.getDay());
            ent.set_SEH_VIA_DLT(util.getTimeS());
            ent.set_SEH_VIA_CD("3");
            ent.set_SEH_TR_CD(mqp.get_SEH_TR_CD());
            ent.set_SEH_REC_SQ("00");
            ent.set_SEH_RDQ(util.getDay());
            ent.set_SEH_RQT(util.getTimeS());
            ent.set_SEH_LU_INFO(mqp.get_SEH_LU_ID());
            ent.set_SEH_USID(mqp.get_SEH_USID());
            ent.set_SEH_MSG_STAT("0");
            ent.fixDataLength();
            sb.append(ent.getENTHeader());
        }

            sb.append(usr_msg);
        if(IS_HAN){
        return mq.NBSendH(mqp,sb.toString());
        }else {
        return mq.NBSend(mqp,sb.toString());
        }
       
    }catch(Exception ex){
        throw ex;
    } finally{
        // Runs on success and failure alike, so each call opens and closes its own connection.
        mq.disconnectQM();
    }
 
    }

    /**
     * Sends usr_msg as it is, with no headers, through the MQ overload that takes a queue prefix
     * string. Unlike the id-based send, send failures here are also returned as "[E]" strings.
     */
    public String send(String MqManagerName, String Qprefix, String usr_msg)
                                                               throws Exception{
        //해당 MQ 에 접속한다
        MQ mq = null;
        try {
          mq = new MQ();
          mq.connectQueueManager(MqManagerName);
        }catch(Exception ex){
          return "[E]"+MqManagerName+" 큐매니저 접속오류:"+ex.getMessage();
        }
        
        try{ 
          return mq.NBSend(Qprefix,usr_msg);
        }catch(Exception ex){
          return "[E]"+Qprefix+" 접속 오류:"+ex.getMessage();
        }finally{
          mq.disconnectQM();
        }
    }
    
}
