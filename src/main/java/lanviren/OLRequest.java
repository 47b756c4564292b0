/*
 * Sends request messages over IBM MQ and returns the reply. Properties looked up by interface ID
 * supply the queue manager name and header values, and an optional EAI header and ENT header are
 * built from them and placed before the caller's text. The combined string then goes through the
 * MQ send-and-receive call. The instance path keeps the properties, the property reader and the MQ
 * connection in fields, so connect (or getProperty plus connectMQ) must run before sndMessage or
 * sndMessage_Sub. The send methods need no prior setup: each reads properties, connects, sends and
 * disconnects using locals only.
 */
package lanviren;

import com.ibm.mq.MQEnvironment;

public class OLRequest {
	/**
	 * Set by connect or getProperty; the MQ send call in sndMessage and sndMessage_Sub always
	 * receives this field, so it must be set before either is used.
	 */
	private MQProperties mqp = null;
	private MQPropertyControl mqpc = null;
	/**
	 * Opened by connect or connectMQ and null until then; sndMessage disconnects it in its finally
	 * block but leaves the reference in place.
	 */
	private MQ mq = null;

	public OLRequest() {

	}

	/**
	 * Writes the static MQEnvironment fields, so the host, port, channel and CCSID apply to every
	 * MQ client connection later opened in this JVM, not only to this instance's.
	 */
	public OLRequest(String ip, int port) {
		MQEnvironment.hostname = ip;
		MQEnvironment.port = port;
		MQEnvironment.channel = "SYSTEM.DEF.SVRCONN";
		MQEnvironment.CCSID = 819;
	}

	/**
	 * Reads the properties for id, then opens the queue manager they name. Any failure while
	 * reading, including the missing-properties case, is caught and rethrown inside the
	 * property-read message, so an unknown id produces a message that carries both prefixes.
	 */
	public MQProperties connect(String id) throws Exception {
		// Property 읽기
		try {
			mqpc = new MQPropertyControl(id);
			mqp = mqpc.getProperties(id);
			if (mqp == null) {
				throw new Exception("[E1]" + id + " 로 정의된 인터페이스 속성이 없습니다!");
			}
		} catch (Exception ex) {
			throw new Exception(" [E]속성파일 읽기 오류발생 : " + ex.getMessage());
		}

		// MQ 접속
		try {
			mq = new MQ();
			mq.connectQueueManager(mqp.get_QMGR_NAME());
		} catch (Exception ex) {
			// mqp is non-null here, because the block above either set it or threw.
			throw new Exception("[E]" + mqp.get_QMGR_NAME() + " 큐매니저 접속오류:"+ex.getMessage());
		}
		return mqp;
	}

	/**
	 * Looks up properties without connecting. It reuses the reader from an earlier connect, or
	 * else builds one with the no-argument constructor, so it must be paired with connectMQ before
	 * sending.
	 */
	public MQProperties getProperty(String id) throws Exception {
		// Property 읽기
		try {
			if (mqpc == null) {
				mqpc = new MQPropertyControl();
			}
			mqp = mqpc.getProperties(id);
			if (mqp == null) {
				throw new Exception("[E2]" + id + " 로 정의된 인터페이스 속성이 없습니다!");
			}
		} catch (Exception ex) {
			throw new Exception(" [E]속성파일 읽기 오류발생 : " + ex.getMessage());
		}
		return mqp;
	}
	public void connectMQ(String qm_name) throws Exception {
		try {
			mq = new MQ();
			mq.connectQueueManager(qm_name);
		} catch (Exception ex) {
			throw new Exception("[E]" + qm_name + " 큐매니저 접속오류:"+ex.getMessage());
		}
	}

	/**
	 * Every overload sends both headers; the H variants take the OnlineSendReceiveH path and
	 * rcv_loc trims the start of the reply.
	 */
	public String sndMessage(MQProperties mpq, String usr_msg) throws Exception {
		return sndMessage(mpq,true,true,usr_msg,0,false);
	}
	public String sndMessage(MQProperties mpq, boolean ent, String usr_msg) throws Exception {
		return sndMessage(mpq,true,ent,usr_msg,0,false);
	}
	public String sndMessageH(MQProperties mpq, String usr_msg) throws Exception {
		return sndMessage(mpq,true,true,usr_msg,0,true);
	}
	public String sndMessage(MQProperties mpq, String usr_msg, int rcv_loc) throws Exception {
		return sndMessage(mpq, true, true, usr_msg, rcv_loc, false);
	}
	public String sndMessageH(MQProperties mpq, String usr_msg, int rcv_loc) throws Exception {
		return sndMessage(mpq, true, true, usr_msg, rcv_loc, true);
	}
	/**
	 * Joins the chosen headers and usr_msg, then returns the reply from index rcv_location onward.
	 * For example, 0 returns the whole reply, 10 drops its first 10 characters, and a value past
	 * the reply length throws. The connection is closed in finally whether the call succeeds or
	 * fails, so each later call needs connect or connectMQ again.
	 */
	public String sndMessage(MQProperties mpq, boolean IS_EAI, boolean IS_ENT, String usr_msg, int rcv_location, boolean IS_HAN) throws Exception {
		StringBuffer sb = new StringBuffer();
		Utility util = new Utility();
		try {
			sb.setLength(0);
			if (IS_EAI) {
				EAIHeader eai = new EAIHeader();
				// The interface ID must have at least 7 characters: the first 6 form the group ID,
				// the character at index 6 is skipped, and the rest is the event ID, so ABCDEF_XYZ
				// gives ABCDEF and XYZ.
				eai.set_INTF_GROUP_ID(mpq.get_INTERFACE_ID().substring(0,6));
				eai.set_INTF_EVT_ID(mpq.get_INTERFACE_ID().substring(7));
				eai.set_INTF_HOST_ID(mpq.get_INTF_HOST_ID());
				eai.set_INTF_DATETIME(util.getTimestamp());
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				// The queue manager name needs at least 3 characters; its first 3 plus _REQ form
				// the process ID, so QMA01 gives QMA_REQ.
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3)+"_REQ");
				eai.set_PROC_MODE(mpq.get_PROC_MODE());
				eai.set_PROC_DATETIME(util.getDayTime());
				eai.set_STAT_STATUS("00");
				eai.set_PROC_TRACE_MODE("0"+mpq.get_TRACE_MODE());
				eai.fixDataLength();
				sb.append(eai.getEAIHeader());
			}
			if (IS_ENT) {
				ENTHeader ent = new ENTHeader();
				ent.set_SEH_ITIF_ID(mpq.get_INTERFACE_ID());
				ent.set_SEH_TSNM_SERV(mpq.get_QMGR_NAME().substring(0,3));
				// The report server value also needs at least 3 characters, or substring throws.
				ent.set_SEH_RPT_SERV(mpq.get_SEH_RPT_SERV().substring(0,3));
				ent.set_SEH_VIA_PRD(util.getDay());
				ent.set_SEH_VIA_DLT(util.getTimeS());
				ent.set_SEH_TR_CD(mpq.get_SEH_TR_CD());
				ent.set_SEH_VIA_CD("3");		//3 : MQSeries Server
				ent.set_SEH_REC_SQ("00");
				ent.set_SEH_LU_INFO(mpq.get_SEH_LU_ID());
				ent.set_SEH_USID(mpq.get_SEH_USID());
				ent.set_SEH_RDQ(util.getDay());
				ent.set_SEH_RQT(util.getTimeS());
				ent.set_SEH_MSG_STAT("0");
				ent.fixDataLength();
				sb.append(ent.getENTHeader());
			}
			sb.append(usr_msg);
			// The IS_HAN flag picks the H variant of the send-and-receive call; both variants are
			// passed the mqp field.
			if(IS_HAN)
				return mq.OnlineSendReceiveH(mqp, sb.toString()).substring(rcv_location);
			else
				return mq.OnlineSendReceive(mqp, sb.toString()).substring(rcv_location);
		}
		catch(Exception ex) {
			// The trace is printed here and the same exception is rethrown unchanged, after
			// finally disconnects.
			ex.printStackTrace();
			throw ex;
		}
		finally {
			mq.disconnectQM();
		}
	}
    public String sndMessage_Sub(MQProperties mpq,String usr_msg) throws Exception {
        return sndMessage_Sub(mpq,null,usr_msg);
    }
	public String sndMessage_Sub(MQProperties mpq,String tranID,String usr_msg) throws Exception {
	    return sndMessage_Sub(mpq,true,true,tranID,usr_msg);
	}
	/**
	 * Uses the same message layout as sndMessage, but every header value comes from the mqp field
	 * and the transaction code can be overridden. Nothing is disconnected afterward, so several
	 * calls can share one connection until disconnectMQ. The full reply is returned without
	 * trimming.
	 */
	public String sndMessage_Sub(MQProperties mpq,boolean IS_EAI,boolean IS_ENT,String tranID,String usr_msg) throws Exception {
        StringBuffer sb = new StringBuffer();
        Utility util = new Utility();
        sb.setLength(0);
        if (IS_EAI) {
            EAIHeader eai = new EAIHeader();
            eai.set_INTF_GROUP_ID(mqp.get_INTERFACE_ID().substring(0,6));
            eai.set_INTF_EVT_ID(mqp.get_INTERFACE_ID().substring(7));
            eai.set_INTF_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_INTF_DATETIME(util.getTimestamp());
            eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
            eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3)+"_REQ");
            eai.set_PROC_MODE(mqp.get_PROC_MODE());
            eai.set_PROC_DATETIME(util.getDayTime());
            eai.set_STAT_STATUS("00");
            eai.set_PROC_TRACE_MODE("0"+mqp.get_TRACE_MODE());
            eai.fixDataLength();
            sb.append(eai.getEAIHeader());
        }
        if (IS_ENT) {
            ENTHeader ent = new ENTHeader();
            ent.set_SEH_ITIF_ID(mqp.get_INTERFACE_ID());
            ent.set_SEH_TSNM_SERV(mqp.get_QMGR_NAME().substring(0,3));
            ent.set_SEH_RPT_SERV(mqp.get_SEH_RPT_SERV().substring(0,3));
            ent.set_SEH_VIA_PRD(util.getDay());
            ent.set_SEH_VIA_DLT(util.getTimeS());
            // A null tranID, as the two-argument overload passes, keeps the configured transaction
            // code.
            if(tranID==null)
                ent.set_SEH_TR_CD(mqp.get_SEH_TR_CD());
            else
                ent.set_SEH_TR_CD(tranID);
            ent.set_SEH_VIA_CD("3");        //3 : MQSeries Server
            ent.set_SEH_REC_SQ("00");
            ent.set_SEH_LU_INFO(mqp.get_SEH_LU_ID());
            ent.set_SEH_USID(mqp.get_SEH_USID());
            ent.set_SEH_RDQ(util.getDay());
            ent.set_SEH_RQT(util.getTimeS());
            ent.set_SEH_MSG_STAT("0");
            ent.fixDataLength();
            sb.append(ent.getENTHeader());
        }
        sb.append(usr_msg);
	    return mq.OnlineSendReceive(mqp, sb.toString());
	}
    /**
     * These overloads always send both headers; passing an ENTHeader replaces the generated one.
     */
    public String send(String id, String usr_msg) throws Exception {
    	return send(id,true,true,null,usr_msg,0,false);
    }
    public String sendH(String id, String usr_msg) throws Exception {
    	return send(id,true,true,null,usr_msg,0,true);
    }
    public String send(String id, String usr_msg, int rcv_location) throws Exception {
    	return send(id, true, true, null, usr_msg, rcv_location, false);
    }
    public String sendH(String id, String usr_msg, int rcv_location) throws Exception {
    	return send(id, true, true, null, usr_msg, rcv_location, true);
    }
    public String send(String id, ENTHeader ent, String usr_msg) throws Exception {
        return send(id,true,true,ent,usr_msg,0,false);
    }
    public String sendH(String id, ENTHeader ent, String usr_msg) throws Exception {
        return send(id,true,true,ent,usr_msg,0,true);
    }
    public String send(String id, ENTHeader ent, String usr_msg, int rcv_location) throws Exception {
        return send(id,true,true,ent,usr_msg,rcv_location,false);
    }
    public String sendH(String id, ENTHeader ent, String usr_msg, int rcv_location) throws Exception {
        return send(id,true,true,ent,usr_msg,rcv_location,true);
    }
	/**
	 * Handles a whole request on its own: the locals shadow the fields, so instance state is
	 * neither needed nor changed. Property and connection failures come back as a returned string
	 * starting with [E rather than as an exception, so callers must check the reply text. Failures
	 * after connecting are thrown, and the connection is still closed.
	 */
	public String send(String id, boolean IS_EAI, boolean IS_ENT, ENTHeader m_ent, String usr_msg, int rcv_location, boolean IS_HAN) throws Exception {
		StringBuffer sb = new StringBuffer();
		Utility util = new Utility();
		MQPropertyControl mqpc = null;
		MQProperties mqp = null;
		try {
			mqpc = new MQPropertyControl(id);
			mqp = mqpc.getProperties(id);
			if (mqp == null) {
				return "[E3]" + id + " 로 정의된 인터페이스 속성이 없습니다!";
			}
		}
		catch (Exception ex) {
			return " [E]속성파일 읽기 오류발생: " + ex.getMessage();
		}
		MQ mq = null;
		try {
			mq = new MQ();
			mq.connectQueueManager(mqp.get_QMGR_NAME());
		}
		catch (Exception ex) {
			// This return comes before the try with finally, so no disconnect is attempted when
			// the connection failed.
			return "[E]" + mqp.get_QMGR_NAME() + " 큐매니저 접속오류:"+ex.getMessage();
		}
		try {
			sb.setLength(0);
			if (IS_EAI) {
				EAIHeader eai = new EAIHeader();
				eai.set_INTF_GROUP_ID(mqp.get_INTERFACE_ID().substring(0,6));
				eai.set_INTF_EVT_ID(mqp.get_INTERFACE_ID().substring(7));
				eai.set_INTF_HOST_ID(mqp.get_INTF_HOST_ID());
				eai.set_INTF_DATETIME(util.getTimestamp());
				eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3)+"_REQ");
				eai.set_PROC_MODE(mqp.get_PROC_MODE());
				eai.set_PROC_DATETIME(util.getDayTime());
				eai.set_STAT_STATUS("00");
				eai.set_PROC_TRACE_MODE("0"+mqp.get_TRACE_MODE());
				eai.fixDataLength();
				sb.append(eai.getEAIHeader());
			}
			if (IS_ENT) {
				if (m_ent==null){
					ENTHeader ent = new ENTHeader();
					ent.set_SEH_ITIF_ID(mqp.get_INTERFACE_ID());
					ent.set_SEH_TSNM_SERV(mqp.get_QMGR_NAME().substring(0,3));
					ent.set_SEH_RPT_SERV(mqp.get_SEH_RPT_SERV().substring(0,3));
					ent.set_SEH_VIA_PRD(util.getDay());
					ent.set_SEH_VIA_DLT(util.getTimeS());
					ent.set_SEH_TR_CD(mqp.get_SEH_TR_CD());
					ent.set_SEH_VIA_CD("3");		//3 : MQSeries Server
					ent.set_SEH_REC_SQ("00");
					ent.set_SEH_LU_INFO(mqp.get_SEH_LU_ID());
					ent.set_SEH_USID(mqp.get_SEH_USID());
					ent.set_SEH_RDQ(util.getDay());
					ent.set_SEH_RQT(util.getTimeS());
					ent.set_SEH_MSG_STAT("0");
					ent.fixDataLength();
					sb.append(ent.getENTHeader());
				}
				else{
					// A caller-supplied header only gets fixDataLength here; no property values
					// are written into it, so its fields must already be set.
					m_ent.fixDataLength();
					sb.append(m_ent.getENTHeader());
				}
			}
			sb.append(usr_msg);
			if(IS_HAN)
				return mq.OnlineSendReceiveH(mqp, sb.toString()).substring(rcv_location);
			else
				return mq.OnlineSendReceive(mqp, sb.toString()).substring(rcv_location);
		}
		catch(Exception ex) {
			throw ex;
		}
		finally {
			mq.disconnectQM();
		}
	}	
	/**
	 * Does nothing if connect or connectMQ was never called.
	 */
	public void disconnectMQ() throws Exception {
		if (mq!= null) {
			mq.disconnectQM();
		}
	}
}
