/*
 * Sends and receives fixed-layout messages through an MQControl connection, using request, reply,
 * event, trace and error queues. A connectQueueManager overload must run first, because every
 * other method except the constructor calls through the control field it creates, and disconnectQM
 * clears that field. Each send or receive opens a queue, puts or gets, and closes the queue in a
 * finally block. Depending on the trace mode in MQProperties, each may also copy messages to side
 * queues: event records for modes 1 and 3, trace copies for modes 2 and 3. An event record is the
 * EAI header text followed by a status text padded with spaces to 100 bytes, and failed messages
 * are also copied to the error queue.
 */
package lanviren;

import com.ibm.mq.MQException;
import com.ibm.mq.constants.MQConstants;

import java.io.IOException;

public class MQ {
	private MQControl control=null;
	private MQPropertyControl property=null;
	/**
	 * The constructor replaces this default with the eailib_conf_file system property. The default
	 * is restored only if reading the property throws, so an unset property leaves null here.
	 */
	private String path_file="conf/eailib.conf";
	public MQ(){
		try
		{
			this.path_file= System.getProperty("eailib_conf_file");
		}catch(Exception ex){
			this.path_file="conf/eailib.conf";
		}
	}
	/**
	 * Builds a new MQControl and connects it by queue manager name. This or the overload below
	 * must run before any queue method, or control is still null.
	 */
	public void connectQueueManager(String qmagr) throws Exception{
		control=new MQControl();
		control.connectQManager(qmagr);
	}
	/**
	 * Same as the single-name overload, but connects by host, port and queue manager name.
	 */
	public void connectQueueManager(String ip,int port,String name) throws Exception{
		control=new MQControl();
		control.connectQManager(ip,port,name);
	}
	// 동기 Send Receive
	public String OnlineSendReceive(MQProperties mpq, String msg) throws Exception {
		// Request phase. The request is put on the output queue. In modes 1 and 3, the first 200
		// characters go to the event queue, but only when msg is longer than 200 characters. In
		// modes 2 and 3, the whole msg goes to the trace queue. The finally block closes the
		// request queue on both success and failure.
		try {
			control.connectReqQueue(mpq.get_OUTPUTQ_NAME());
			control.putMessage(mpq.get_OUTPUTQ_NAME(), msg, mpq);

			if ((mpq.get_TRACE_MODE() == 1 || mpq.get_TRACE_MODE() == 3)
					&& (msg != null) && (msg.length() > 200)) {
				sendEventMessage(mpq.get_EVENTQ_NAME(), msg.substring(0, 200));
			}
			if ((mpq.get_TRACE_MODE() == 2 || mpq.get_TRACE_MODE() == 3)
					&& msg != null) {
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
			}
		} catch (Exception mqe) {
			// The request header is read from the first 200 bytes of msg. A shorter msg leaves the
			// event's header blank; a null msg makes this block throw its own exception instead of
			// rethrowing mqe.
			EAIHeader eai = new EAIHeader();
			eai.parsingData(msg);
			eai.set_STAT_STATUS("99");
			eai.fixDataLength();
			StringBuffer evt_msg = new StringBuffer();
			evt_msg.append(eai.getEAIHeader());

			StringBuffer error_msg = new StringBuffer();
			error_msg.append(mqe.getMessage());
			// Padding uses the byte length in the platform charset. A 30-byte error text gets 70
			// spaces, while text of 100 bytes or more gets none and is not cut.
			int error_length = error_msg.toString().getBytes().length;
			for (int i = 0; i < 100 - error_length; i++) {
				error_msg.append(" ");
			}
			evt_msg.append(error_msg.toString());
			sendEventMessage(mpq.get_EVENTQ_NAME(), evt_msg.toString());
			sendEventMessage(mpq.get_ERRORQ_NAME(), msg);
			// The original exception is rethrown after the event and error copies are sent, so the
			// reply phase is never reached.
			throw mqe;
		}finally
		{
			control.closeReqQueue();
		}
		// The reply phase starts only after the put succeeded.
		String rly_msg=null;
		EAIHeader eai =null;
		ENTHeader ent =null;
		try {
			control.connectRlyQueue(mpq.get_INPUTQ_NAME());
			rly_msg = control.getMessage(mpq.get_INPUTQ_NAME(), mpq.get_WAIT_INTERVAL());

			// 응답 메시지를 trace 큐에 넣는다.
			if ((mpq.get_TRACE_MODE() == 2 || mpq.get_TRACE_MODE() == 3) && rly_msg != null)
				sendEventMessage(mpq.get_TRACEQ_NAME(), rly_msg);
			// A full reply is a 200-byte EAI header followed by a 400-byte ENT header (bytes 200
			// to 600), plus a body, counted in the platform default charset.
			if (rly_msg!=null&& rly_msg.getBytes().length > 600){
				eai = new EAIHeader();
				ent = new ENTHeader();
				
				eai.parsingData(rly_msg);
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				// Takes the first three characters of the queue manager name, so "QMABC" becomes
				// "QMA_RLY". A name shorter than three characters throws
				// StringIndexOutOfBoundsException.
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3)+"_RLY");
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				ent.parsingData(new String(rly_msg.getBytes(), 200, 400));
				// Only modes 1 and 3 return here after posting a status event. In other modes
				// control falls out of the try block, the finally block closes the reply queue,
				// and the final return gives back the same reply.
				if (mpq.get_TRACE_MODE() == 1
						|| mpq.get_TRACE_MODE() == 3)
				{
					// A message code starting with "SE" is treated as an error reply. It produces
					// a status 99 / WMQY event carrying the code, and the reply is copied to the
					// error queue. The reply is still returned, not thrown.
					if(ent.get_SEH_MSG_CD().indexOf("SE")==0)
					{
						StringBuffer evt_str = new StringBuffer();
						eai.set_STAT_STATUS("99");
						eai.set_STAT_ERROR_TYPE("WMQY");
						eai.fixDataLength();
						evt_str.append(eai.getEAIHeader());

						StringBuffer error_msg = new StringBuffer();
						error_msg.append(ent.get_SEH_MSG_CD());
						int error_length = error_msg.toString().getBytes().length;
						for (int i = 0; i < 100 - error_length; i++) {
							error_msg.append(" ");
						}
						evt_str.append(error_msg.toString());
						sendEventMessage(mpq.get_EVENTQ_NAME(),
								evt_str.toString());
						sendEventMessage(mpq.get_ERRORQ_NAME(),rly_msg);
					} else {
						StringBuffer evt_str = new StringBuffer();
						// A success event has status 00 and 100 spaces in place of error text.
						eai.set_STAT_STATUS("00");
						
						
						eai.fixDataLength();
						evt_str.append(eai.getEAIHeader());

						StringBuffer error_msg = new StringBuffer();
						for (int i = 0; i < 100; i++) {
							error_msg.append(" ");
						}
						evt_str.append(error_msg.toString());
						sendEventMessage(mpq.get_EVENTQ_NAME(),
								evt_str.toString());
					}
					return rly_msg;
				}
			}
			else
			{
				// A non-null reply of 600 bytes or fewer, for example exactly 600, fails the
				// strict greater-than test. It is copied to the error queue and rejected. The
				// message in the exception gives the length in characters, not bytes.
				if(rly_msg!=null)
				{
					sendEventMessage(mpq.get_ERRORQ_NAME(),rly_msg);
					throw new Exception("[E]수신 데이터 길이가 맞지않습니다. 수신 메시지 길이:"+rly_msg.length());
				}
				
				// A null reply builds a TIME OUT event from the request header in every trace
				// mode, then throws.
				StringBuffer evt_msg = new StringBuffer();
				eai = new EAIHeader();
				eai.parsingData(msg);
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3)+"_RLY");
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				eai.set_STAT_STATUS("99");
				eai.set_STAT_ERROR_TYPE("WMQ");
				eai.fixDataLength();
				StringBuffer error_msg = new StringBuffer();
				error_msg.append("TIME OUT");
				int error_length = error_msg.toString().getBytes().length;
				for (int i = 0; i < 100 - error_length; i++) {
					error_msg.append(" ");
				}
				evt_msg.append(eai.getEAIHeader());
				evt_msg.append(error_msg.toString());
				sendEventMessage(mpq.get_EVENTQ_NAME(), evt_msg.toString());
				throw new Exception("[E]수신 메시지가  없습니다.");
			}
		} catch (MQException mqe) {
			if (mpq.get_TRACE_MODE() == 1 || mpq.get_TRACE_MODE() == 3) {
				StringBuffer evt_msg = new StringBuffer();
				eai = new EAIHeader();
				eai.parsingData(msg);
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3) +"_RLY");
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				eai.set_STAT_STATUS("99");
				eai.set_STAT_ERROR_TYPE("WMQ");
				eai.fixDataLength();
				StringBuffer error_msg = new StringBuffer();
				// No message available is reported as "TIME OUT" with error type WMQ. Any other MQ
				// error is reported as WMQY with the exception text.
				if (mqe.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) {
					error_msg.append("TIME OUT");
				} else {
					eai.set_STAT_ERROR_TYPE("WMQY");
					// The header is fixed again because the error type changed after the earlier
					// fixDataLength call.
					eai.fixDataLength();
					error_msg.append(mqe.getMessage());
				}
				int error_length = error_msg.toString().getBytes().length;
				for (int i = 0; i < 100 - error_length; i++) {
					error_msg.append(" ");
				}
				evt_msg.append(eai.getEAIHeader());
				evt_msg.append(error_msg.toString());
				sendEventMessage(mpq.get_EVENTQ_NAME(), evt_msg.toString());
			}
			throw mqe;
		}
		catch (Exception ex)
		{
			// The exception is rethrown unchanged, and the finally block below still closes the
			// reply queue.
			throw ex;
		}finally {
			control.closeRlyQueue();
		}
		
		return rly_msg;
	}
	/**
	 * Works like OnlineSendReceive, except the request goes through putMessageH. A null reply
	 * throws without posting a TIME OUT event.
	 */
	public String OnlineSendReceiveH(MQProperties mpq, String msg) throws Exception {
		try {
			control.connectReqQueue(mpq.get_OUTPUTQ_NAME());
			control.putMessageH(mpq.get_OUTPUTQ_NAME(), msg, mpq);

			if ((mpq.get_TRACE_MODE() == 1 || mpq.get_TRACE_MODE() == 3)
					&& (msg != null) && (msg.length() > 200)) {
				sendEventMessage(mpq.get_EVENTQ_NAME(), msg.substring(0, 200));
			}
			if ((mpq.get_TRACE_MODE() == 2 || mpq.get_TRACE_MODE() == 3)
					&& msg != null) {
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
			}
		} catch (Exception mqe) {
			EAIHeader eai = new EAIHeader();
			eai.parsingData(msg);
			eai.set_STAT_STATUS("99");
			eai.fixDataLength();
			StringBuffer evt_msg = new StringBuffer();
			evt_msg.append(eai.getEAIHeader());

			StringBuffer error_msg = new StringBuffer();
			error_msg.append(mqe.getMessage());
			int error_length = error_msg.toString().getBytes().length;
			for (int i = 0; i < 100 - error_length; i++) {
				error_msg.append(" ");
			}
			evt_msg.append(error_msg.toString());
			sendEventMessage(mpq.get_EVENTQ_NAME(), evt_msg.toString());
			sendEventMessage(mpq.get_ERRORQ_NAME(), msg);
			throw mqe;
		}finally
		{
			control.closeReqQueue();
		}
		String rly_msg=null;
		EAIHeader eai =null;
		ENTHeader ent =null;
		try {
			control.connectRlyQueue(mpq.get_INPUTQ_NAME());
			rly_msg = control.getMessage(mpq.get_INPUTQ_NAME(), mpq.get_WAIT_INTERVAL());

			// 응답 메시지를 trace 큐에 넣는다.
			if ((mpq.get_TRACE_MODE() == 2 || mpq.get_TRACE_MODE() == 3) && rly_msg != null)
				sendEventMessage(mpq.get_TRACEQ_NAME(), rly_msg);
			if (rly_msg!=null&& rly_msg.getBytes().length > 600){
				eai = new EAIHeader();
				ent = new ENTHeader();

				eai.parsingData(rly_msg);
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3)+"_RLY");
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				ent.parsingData(new String(rly_msg.getBytes(), 200, 400));
				if (mpq.get_TRACE_MODE() == 1
						|| mpq.get_TRACE_MODE() == 3)
				{
					if(ent.get_SEH_MSG_CD().indexOf("SE")==0)
					{
						StringBuffer evt_str = new StringBuffer();
						eai.set_STAT_STATUS("99");
						eai.set_STAT_ERROR_TYPE("WMQY");
						eai.fixDataLength();
						evt_str.append(eai.getEAIHeader());

						StringBuffer error_msg = new StringBuffer();
						error_msg.append(ent.get_SEH_MSG_CD());
						int error_length = error_msg.toString().getBytes().length;
						for (int i = 0; i < 100 - error_length; i++) {
							error_msg.append(" ");
						}
						evt_str.append(error_msg.toString());
						sendEventMessage(mpq.get_EVENTQ_NAME(),
								evt_str.toString());
						sendEventMessage(mpq.get_ERRORQ_NAME(),rly_msg);
					} else {
						StringBuffer evt_str = new StringBuffer();
						eai.set_STAT_STATUS("00");


						eai.fixDataLength();
						evt_str.append(eai.getEAIHeader());

						StringBuffer error_msg = new StringBuffer();
						for (int i = 0; i < 100; i++) {
							error_msg.append(" ");
						}
						evt_str.append(error_msg.toString());
						sendEventMessage(mpq.get_EVENTQ_NAME(),
								evt_str.toString());
					}
					return rly_msg;
				}
			}
			else
			{
				if(rly_msg!=null)
				{
					sendEventMessage(mpq.get_ERRORQ_NAME(),rly_msg);
					throw new Exception("[E]수신 데이터 길이가 맞지않습니다. 수신 메시지 길이:"+rly_msg.length());
				}

				throw new Exception("[E]수신 메시지가  없습니다.");
			}
		} catch (MQException mqe) {
			if (mpq.get_TRACE_MODE() == 1 || mpq.get_TRACE_MODE() == 3) {
				StringBuffer evt_msg = new StringBuffer();
				eai = new EAIHeader();
				eai.parsingData(msg);
				eai.set_PROC_HOST_ID(mpq.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mpq.get_QMGR_NAME().substring(0,3) +"_RLY");
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				eai.set_STAT_STATUS("99");
				eai.set_STAT_ERROR_TYPE("WMQ");
				eai.fixDataLength();
				StringBuffer error_msg = new StringBuffer();
				if (mqe.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) {
					error_msg.append("TIME OUT");
				} else {
					eai.set_STAT_ERROR_TYPE("WMQY");
					eai.fixDataLength();
					error_msg.append(mqe.getMessage());
				}
				int error_length = error_msg.toString().getBytes().length;
				for (int i = 0; i < 100 - error_length; i++) {
					error_msg.append(" ");
				}
				evt_msg.append(eai.getEAIHeader());
				evt_msg.append(error_msg.toString());
				sendEventMessage(mpq.get_EVENTQ_NAME(), evt_msg.toString());
			}
			throw mqe;
		}
		catch (Exception ex)
		{
			throw ex;
		}finally {
			control.closeRlyQueue();
		}

		return rly_msg;
	}
	/**
	 * Waits for a message with the configured wait interval and no queue name. Failures come back
	 * as the string "TIME OUT" rather than an exception, so callers must compare the result
	 * against it.
	 */
	public String OnlineReceiveSend(MQProperties mqp)throws Exception
	{
		String rly_msg=null;
		EAIHeader eai=null;
		int rly_msg_length=0;
		try {
			control.connectRlyQueue(mqp.get_INPUTQ_NAME());
			rly_msg= control.getMessage(mqp.get_WAIT_INTERVAL());
			// If getMessage returns null, this line throws NullPointerException. That type is not
			// caught below, so it propagates after the reply queue is closed.
			rly_msg_length=rly_msg.getBytes().length;
			if(rly_msg_length>200)
			{
				eai= new EAIHeader();
				eai.parsingData(rly_msg);
				eai.set_INTF_HOST_ID(mqp.get_INTF_HOST_ID());
				eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3));
				eai.set_PROC_MODE("REPL");
				eai.fixDataLength();
			}
			if ((mqp.get_TRACE_MODE() == 2 || mqp.get_TRACE_MODE() == 3)
					&& rly_msg != null)
				sendTraceMessage(mqp.get_TRACEQ_NAME(), rly_msg);
		}catch (MQException mqe) {
			rly_msg="TIME OUT";
		}catch (IOException ex) {
			rly_msg="TIME OUT";
		}finally {
			control.closeRlyQueue();
		}
		return rly_msg;
	}
	/**
	 * Puts msg through putMessage(mqp, msg), with the same event and trace copies as the request
	 * phases above. After an MQException is reported, it returns "Y" just as on success, so
	 * callers cannot tell the two apart by the result.
	 */
	public String OnlineReceiveSend2(MQProperties mqp, String msg)
			throws Exception {
		try {
			control.connectReqQueue(mqp.get_OUTPUTQ_NAME());
			control.putMessage(mqp, msg);

			if ((mqp.get_TRACE_MODE() == 1 || mqp.get_TRACE_MODE() == 3)
					&& msg != null&&msg.length()>200)
				sendEventMessage(mqp.get_EVENTQ_NAME(),
						msg.substring(0, 200));
			if ((mqp.get_TRACE_MODE() == 2 || mqp.get_TRACE_MODE() == 3)
					&& msg != null)
				sendTraceMessage(mqp.get_TRACEQ_NAME(), msg);
		} catch (MQException mqe) {
			EAIHeader eai =null;
			// Reporting needs at least 200 bytes for the header. A null or shorter msg throws a
			// new Exception in place of the MQException, and then no trace or error copy is sent.
			if(msg!=null&& msg.getBytes().length>=200)
			{
				eai= new EAIHeader(); 
				eai.parsingData(msg);
				eai.set_STAT_STATUS("99");
				eai.fixDataLength();
				StringBuffer evt_msg =new StringBuffer();
				evt_msg.append(eai.getEAIHeader());
				
				StringBuffer error_msg =new StringBuffer();
				error_msg.append(mqe.getMessage());
				int error_length =error_msg.toString().getBytes().length;
				for(int i=0;i<100-error_length;i++)
				{
					error_msg.append(" ");
				}
				evt_msg.append(error_msg.toString());
				if(mqp.get_TRACE_MODE()==1||mqp.get_TRACE_MODE()==3)
					sendEventMessage(mqp.get_EVENTQ_NAME(),evt_msg.toString());
			} 
			else
			{
				throw new Exception("[E] 메시지가 NULL이거나 길이가 200byte 이하입니다.");
			}
			if ((mqp.get_TRACE_MODE() == 2|| mqp.get_TRACE_MODE() == 3)
					&& msg != null)
				sendTraceMessage(mqp.get_TRACEQ_NAME(), msg);
			sendEventMessage(mqp.get_ERRORQ_NAME(), msg);
			return "Y";
		}finally
		{
			control.closeReqQueue();	
		}
		return "Y";
	}
	
	//송신만 단방향으로.
	public String NBSend(MQProperties mpq, String msg) throws Exception{
		// One-way send. On any exception, a status 99 event is posted in modes 1 and 3, a trace
		// copy is posted in modes 2 and 3, msg is copied to the error queue, and the original
		// exception is rethrown.
		try
		{
			control.connectReqQueue(mpq.get_OUTPUTQ_NAME());
			control.putMessage(mpq.get_OUTPUTQ_NAME(), msg,mpq);
			if((mpq.get_TRACE_MODE()==1||mpq.get_TRACE_MODE()==3)&& msg!=null&&msg.length()>200)
				sendEventMessage(mpq.get_EVENTQ_NAME(),msg.substring(0, 200));
			if((mpq.get_TRACE_MODE()==2||mpq.get_TRACE_MODE()==3)&&msg!=null)
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
		}catch(Exception mqe)
		{
			// A null msg, or one shorter than 200 bytes, replaces the original exception with a
			// new one before any copy is sent.
			if(msg!=null&&msg.getBytes().length>=200)
			{
				EAIHeader eai =new EAIHeader();
				eai.parsingData(msg);
				eai.set_STAT_STATUS("99");
				eai.fixDataLength();
				StringBuffer evt_msg = new StringBuffer();
				evt_msg.append(eai.getEAIHeader());
				StringBuffer error_msg = new StringBuffer();
				error_msg.append(mqe.getMessage());
				int error_length =error_msg.toString().getBytes().length;
				for(int i=0;i<100-error_length;i++)
				{
					error_msg.append(" ");
				}
				evt_msg.append(error_msg.toString());
				if(mpq.get_TRACE_MODE()==1||mpq.get_TRACE_MODE()==3)
					sendEventMessage(mpq.get_EVENTQ_NAME(),evt_msg.toString());
			}
			else
			{
				throw new Exception("[E] 메시지가 NULL이거나 길이가 200byte 이하입니다.");
			}
			if((mpq.get_TRACE_MODE()==2||mpq.get_TRACE_MODE()==3)&&msg!=null)
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
			sendEventMessage(mpq.get_ERRORQ_NAME(), msg);
			throw mqe;
		}finally
		{
			control.closeReqQueue();
		}
		
		
		return "Y";
	}
	//송신만 단방향으로
	public String NBSend(String Qprefix,String msg)throws Exception
	{
		// Plain one-way send with no events or trace copies. A connect failure is printed and
		// rethrown before the try-finally block, so closeReqQueue is not called for it.
		try
		{
			control.connectReqQueue(Qprefix);	
		}catch(Exception ex)
		{
			System.out.println("[E]Request Queue connect Error:"+Qprefix+":"+ex.getMessage());
			throw ex;
		}
		
		try
		{
			// A put failure is printed and rethrown, and the request queue is closed in finally.
			control.putMessage(Qprefix,msg);
		}
		catch(Exception mqe)
		{
			System.out.println("[E]Put Queue connect Error:"+Qprefix+":"+mqe.getMessage());
			throw mqe;
		}finally
		{
			control.closeReqQueue();
		}
		return "Y";
	}
	/**
	 * Same as NBSend with MQProperties, except the put goes through putMessageH.
	 */
	public String NBSendH(MQProperties mpq, String msg) throws Exception{
		try
		{
			control.connectReqQueue(mpq.get_OUTPUTQ_NAME());
			control.putMessageH(mpq.get_OUTPUTQ_NAME(), msg,mpq);
			if((mpq.get_TRACE_MODE()==1||mpq.get_TRACE_MODE()==3)&& msg!=null&&msg.length()>200)
				sendEventMessage(mpq.get_EVENTQ_NAME(),msg.substring(0, 200));
			if((mpq.get_TRACE_MODE()==2||mpq.get_TRACE_MODE()==3)&&msg!=null)
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
		}catch(Exception mqe)
		{
			if(msg!=null&&msg.getBytes().length>=200)
			{
				EAIHeader eai =new EAIHeader();
				eai.parsingData(msg);
				eai.set_STAT_STATUS("99");
				eai.fixDataLength();
				StringBuffer evt_msg = new StringBuffer();
				evt_msg.append(eai.getEAIHeader());
				StringBuffer error_msg = new StringBuffer();
				error_msg.append(mqe.getMessage());
				int error_length =error_msg.toString().getBytes().length;
				for(int i=0;i<100-error_length;i++)
				{
					error_msg.append(" ");
				}
				evt_msg.append(error_msg.toString());
				if(mpq.get_TRACE_MODE()==1||mpq.get_TRACE_MODE()==3)
					sendEventMessage(mpq.get_EVENTQ_NAME(),evt_msg.toString());
			}
			else
			{
				throw new Exception("[E] 메시지가 NULL이거나 길이가 200byte 이하입니다.");
			}
			if((mpq.get_TRACE_MODE()==2||mpq.get_TRACE_MODE()==3)&&msg!=null)
				sendTraceMessage(mpq.get_TRACEQ_NAME(), msg);
			sendEventMessage(mpq.get_ERRORQ_NAME(), msg);
			throw mqe;
		}finally
		{
			control.closeReqQueue();
		}


		return "Y";
	}
	//수신
	public String NBReceive(MQProperties mqp) throws Exception
	{
		// Returns "TIME OUT" for a null reply, an MQException or an IOException. A non-null reply
		// of 200 bytes or fewer is returned with no event or trace copy.
		String rly_msg=null;
		EAIHeader eai=null;
		try
		{
			control.connectRlyQueue(mqp.get_INPUTQ_NAME());
			rly_msg=control.getMessage(mqp.get_WAIT_INTERVAL());
			if(rly_msg==null)
			{
				rly_msg="TIME OUT";
			}else if(rly_msg.getBytes().length>200){
				eai= new EAIHeader(); 
				eai.parsingData(rly_msg);
				eai.set_PROC_HOST_ID(mqp.get_INTF_HOST_ID());
				eai.set_PROC_PROCESS_ID(mqp.get_QMGR_NAME().substring(0,3));
				eai.set_PROC_TYPE("ADT");
				eai.set_PROC_MODE("RCVR");
				eai.fixDataLength();
				
				if((mqp.get_TRACE_MODE()==1||mqp.get_TRACE_MODE()==3)&& rly_msg!=null&&rly_msg.length()>200)
				sendEventMessage(mqp.get_EVENTQ_NAME(), eai.getEAIHeader());
				if((mqp.get_TRACE_MODE()==2||mqp.get_TRACE_MODE()==3)&&rly_msg!=null)
					sendTraceMessage(mqp.get_TRACEQ_NAME(), rly_msg);
			}
		}catch(MQException mqe)
		{
			rly_msg="TIME OUT";
		}catch(IOException ex)
		{
			rly_msg="TIME OUT";
		}
		finally
		{
			control.closeRlyQueue();
		}
		return rly_msg;
	}
	public void connectEventQueue() throws MQException {
		// Uses the fixed event queue name EVT.FIX.RQ.
		connectEventQueue("EVT.FIX.RQ");
	}
	public void connectEventQueue(String qname) throws MQException {
		control.connectEvtQueue(qname);
	}
	public void sendEventMessage(String msg) throws MQException, IOException,
			Exception {
		sendEventMessage("EVT.FIX.RQ", msg);
	}
	/**
	 * Each call opens the named queue, puts one message and closes it again, so a call sequence
	 * never depends on a queue being left open. The send and receive methods also use this method
	 * for their error-queue and reply trace copies.
	 */
	public void sendEventMessage(String qname, String msg) throws MQException,
			IOException, Exception {
		try {
			control.connectEvtQueue(qname);
			control.putEventMessage(msg);
		}catch(MQException mqe)
		{    
			throw mqe;
		}
		catch (Exception ex) {
			throw ex;
		} finally {
			control.closeEvtQueue();
		}
	}
	/**
	 * Same open, put and close pattern on the trace queue slot of MQControl. Exceptions other than
	 * the two caught types still propagate through the throws clause.
	 */
	public void sendTraceMessage(String qname, String msg) throws Exception {
		try {
			control.connectTraceQueue(qname);
			control.putTraceMessage(msg);
		} 
		catch(MQException mqe)
		{    
			throw mqe;
		}
		catch (IOException ex) {
			throw ex;
		} finally {
			control.closeTraceQueue();
		}
	}
	/**
	 * Uses the separate error queue slot of MQControl. The send and receive methods above copy to
	 * the error queue through sendEventMessage, not through this method.
	 */
	public void sendErrorMessage(String qname, String msg) throws Exception {
		try {
			control.connectErrorQueue(qname);
			control.putErrorMessage(msg);
		} 
		catch(MQException mqe)
		{    
			throw mqe;
		}
		catch (IOException ex) {
			throw ex;
		} finally {
			control.closeErrorQueue();
		}
	}
	public void disconnectQM() {
		control.disconnectQueueManager();
		// After this call every queue method fails with NullPointerException until
		// connectQueueManager runs again.
		control = null;
	}
}
