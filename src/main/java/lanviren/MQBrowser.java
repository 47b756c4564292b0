/*
 * Reads messages from one IBM MQ queue and writes messages to another through a single queue
 * manager connection, with an extra event step for long messages. A caller first connects (a
 * constructor or connectMQManager), then opens the get queue (accessQ or accessGetQ) and the put
 * queue (accessPutQ), then gets and sends, and finally calls runCommit and runClose. Gets run
 * under syncpoint, and sends run outside it. For a message over 600 bytes, the get methods parse a
 * 200-byte EAI header and a 400-byte ENT header and look up interface properties. When tracing is
 * on, they publish a status event, and an error copy for "SE" codes. Every get overwrites the
 * shared myMessage and MSG_ID, and the one-argument sends reuse that MSG_ID as the correlation id.
 */
package lanviren;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;

import java.util.Vector;

/**
 * One instance holds one connection and at most one reference to each kind of queue. State is kept
 * in fields between calls, so the order of calls on an instance matters.
 */
public class MQBrowser
{
    /**
     * Name of the queue manager last connected to. It is used as the connect target and in the
     * connect error log line.
     */
    private String qManager = "";
    private MQQueueManager qMgr = null;
    /**
     * myQueue is the queue read by every get method. put_queue is written by every send method.
     * evt_queue and err_queue are opened only when the event step first needs them.
     */
    private MQQueue myQueue = null, evt_queue = null, err_queue = null, put_queue = null, get_queue = null;
    /**
     * Replaced by accessPutQ, putEventMessage and putErrMessage. Each replacement sets the same
     * NO_SYNCPOINT option, so later sends behave the same whichever method set it last.
     */
    private MQPutMessageOptions pmo = null;
    /**
     * Set only by accessQ or accessGetQ, so one of them must run before any get.
     */
    private MQGetMessageOptions gmo = null;
    private MQMessage evt_message = null, err_message = null;
    private MQMessage myMessage = null;
    /**
     * Open options for the event and error queues: output only, and failing when the queue manager
     * is quiescing.
     */
    private int eventOption = MQConstants.MQOO_OUTPUT|MQConstants.MQOO_FAIL_IF_QUIESCING;
    /**
     * mqpc is created on the first get that reads the body. mpq keeps the properties of the last
     * lookup, and the error branch reads its error queue name.
     */
    private MQPropertyControl mqpc = null;
    private MQProperties mpq = null;
    /**
     * Name passed to connectErrQueue. putErrorMessage compares it to decide whether the open error
     * queue can be reused.
     */
    private String err_qname = null;
    
    /**
     * Message id of the last message got. The one-argument sendMessage and sendByteMessage copy it
     * into the correlation id, and it stays null until a get succeeds.
     */
    private byte[] MSG_ID = null;
	private byte[] CORREL_ID = null;
	
	/**
	 * Leaves qMgr null, so connectMQManager must be called before any queue is opened or
	 * committed.
	 */
	public MQBrowser(){}
	
	/**
	 * Connects using whatever MQEnvironment settings are current. Those are static, so host and
	 * port set earlier by any instance in the JVM apply here too.
	 */
	public MQBrowser(String qMn) throws Exception {
		qManager = qMn;
		qMgr = new MQQueueManager(qMn);
	}
	

	/**
	 * Sets the static MQEnvironment host, port, channel and CCSID before connecting. These values
	 * stay in force for every later MQQueueManager created in the JVM.
	 */
	public MQBrowser(String ip, int port, String qMn) throws Exception {
		MQEnvironment.hostname = ip;
		MQEnvironment.port = port;
		MQEnvironment.channel =  "SYSTEM.DEF.SVRCONN";
		MQEnvironment.CCSID = 819;
		qManager = qMn;
		qMgr = new MQQueueManager(qMn);
	}

	/**
	 * A connect failure is logged with the queue manager name and then rethrown. Assigning null to
	 * qMn only clears the local parameter; the connect uses qManager.
	 */
	public void connectMQManager(String qMn) throws Exception{
		try{
			qManager = qMn;
    		if(qMn != null) qMn = null;
			// MQEnvironment.properties is a shared static table, so this transport setting stays
			// in place for every later connection.
			MQEnvironment.properties.put(MQConstants.TRANSPORT_PROPERTY,MQConstants.TRANSPORT_MQSERIES);
			qMgr = new MQQueueManager(qManager, MQEnvironment.properties);
		}catch(Exception ex){
			System.out.println("[E]" + qManager + "(QM) connect error:" + ex.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Same as the one-argument form, but first sets the static client host, port,
	 * SYSTEM.DEF.SVRCONN channel and CCSID, which later connections then inherit.
	 */
	public void connectMQManager(String ip, int port, String qMn) throws Exception{
		try{
			MQEnvironment.hostname = ip;
			MQEnvironment.port = port;
			MQEnvironment.channel =  "SYSTEM.DEF.SVRCONN";
			MQEnvironment.CCSID = 819;
			qManager = qMn;
    		if(qMn != null) qMn = null;

			MQEnvironment.properties.put(MQConstants.TRANSPORT_PROPERTY,MQConstants.TRANSPORT_MQSERIES);
			qMgr = new MQQueueManager(qManager, MQEnvironment.properties);
		}catch(Exception ex){
			System.out.println("[E]" + qManager + "(QM) connect error:" + ex.getMessage());
			throw ex;
		}
	}
	
    /**
     * Opens the named queue for input with the queue's default share mode and makes it the queue
     * all get methods read. qMgr must already be connected, or the call fails and the error is
     * logged and rethrown.
     */
    public void accessQ(String qname) throws Exception{
        try {
        	if(myQueue != null) myQueue = null;
        	int openOptions = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_INPUT_AS_Q_DEF ;
			myQueue = qMgr.accessQueue(qname, openOptions, null, null, null);
			
			gmo = new MQGetMessageOptions();
			// Gets run under syncpoint, so a read message leaves the queue for good only when qMgr
			// is committed, by runCommit or by an event or error put. No wait option is set, so an
			// empty queue fails at once with MQRC_NO_MSG_AVAILABLE.
			gmo.options = MQConstants.MQGMO_SYNCPOINT + MQConstants.MQGMO_FAIL_IF_QUIESCING ;
        } catch (Exception ex) {
			System.out.println("[E]" + qname + "(Queue) connect error:" + ex.getMessage());
        	throw ex;
        }
    }

    /**
     * Opens the get queue exactly as accessQ does; only the label in the error log differs.
     */
    public void accessGetQ(String qname) throws Exception{
        try {
        	if(myQueue != null) myQueue = null;
        	int openOptions = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_INPUT_AS_Q_DEF ;
			myQueue = qMgr.accessQueue(qname, openOptions, null, null, null);
			
			gmo = new MQGetMessageOptions();
			gmo.options = MQConstants.MQGMO_SYNCPOINT + MQConstants.MQGMO_FAIL_IF_QUIESCING ;
        } catch (Exception ex) {
			System.out.println("[E]" + qname + "(Get Queue) connect error:" + ex.getMessage());
        	throw ex;
        }
    }
    
    /**
     * Opens the named queue for output as the target of every send method.
     */
    public void accessPutQ(String qname) throws Exception{
        try {
        	if(put_queue != null) put_queue = null;
        	int openOptions = MQConstants.MQOO_OUTPUT|MQConstants.MQOO_FAIL_IF_QUIESCING ;
			put_queue = qMgr.accessQueue(qname, openOptions, null, null, null);

			pmo = new MQPutMessageOptions();
			// Puts are made outside syncpoint, so a sent message is visible at once and does not
			// wait for runCommit.
			pmo.options += MQConstants.MQPMO_NO_SYNCPOINT;
        } catch (Exception ex) {
			System.out.println("[E]" + qname + "(Put Queue) connect error:" + ex.getMessage());
        	throw ex;
        }
    }
    
    /**
     * Builds a string-format message from the text and puts it through sendMessage(MQMessage).
     * accessPutQ must have run first.
     */
    public void sendMessage(String msg) throws Exception{
		myMessage = new MQMessage();
		myMessage.clearMessage();
		myMessage.setVersion(MQConstants.MQMD_VERSION_2);
		myMessage.format = MQConstants.MQFMT_STRING;
		myMessage.expiry = 6048000;
		myMessage.characterSet = 970;
		myMessage.encoding = MQConstants.MQENC_NATIVE;
		// The message id of the last get becomes the correlation id, so a reply correlates to the
		// message just read. A get must run first, since only the get methods set MSG_ID.
		myMessage.correlationId = MSG_ID;
		myMessage.writeString(msg);
		sendMessage(myMessage);
    }

    /**
     * Same as sendMessage(String), but the caller supplies the correlation id instead of taking
     * MSG_ID from the last get.
     */
    public void sendMessage(String msg, byte[] id) throws Exception{
		myMessage = new MQMessage();
		myMessage.clearMessage();
		myMessage.setVersion(MQConstants.MQMD_VERSION_2);
		myMessage.format = MQConstants.MQFMT_STRING;
		myMessage.expiry = 6048000;
		myMessage.characterSet = 970;
		myMessage.encoding = MQConstants.MQENC_NATIVE;
		myMessage.correlationId = id;
		myMessage.writeString(msg);
		sendMessage(myMessage);
    }

    /**
     * Fills a caller-owned MQMessage instead of a new one: clearMessage empties the body before
     * the header fields are set and the text is written.
     */
    public void sendMessage(MQMessage mq_msg, String msg, byte[] id) throws Exception{
    	mq_msg.clearMessage();
    	mq_msg.setVersion(MQConstants.MQMD_VERSION_2);
    	mq_msg.format = MQConstants.MQFMT_STRING;
    	mq_msg.expiry = 6048000;
    	mq_msg.characterSet = 970;
    	mq_msg.encoding = MQConstants.MQENC_NATIVE;
    	mq_msg.correlationId = id;
    	mq_msg.writeString(msg);
		sendMessage(mq_msg);
    }
   
    /**
     * Writes the bytes unchanged with write rather than writeString. The format is still set to
     * string, as in the text senders.
     */
    public void sendByteMessage(byte[] msg) throws Exception{
		myMessage = new MQMessage();
		myMessage.clearMessage();
		myMessage.setVersion(MQConstants.MQMD_VERSION_2);
		myMessage.format = MQConstants.MQFMT_STRING;
		myMessage.expiry = 6048000;
		myMessage.characterSet = 970;
		myMessage.encoding = MQConstants.MQENC_NATIVE;
		myMessage.correlationId = MSG_ID;
		myMessage.write(msg);
		sendMessage(myMessage);
    }

    /**
     * Byte form with an explicit correlation id; the id is not taken from the last get.
     */
    public void sendByteMessage(byte[] msg, byte[] id) throws Exception{
		myMessage = new MQMessage();
		myMessage.clearMessage();
		myMessage.setVersion(MQConstants.MQMD_VERSION_2);
		myMessage.format = MQConstants.MQFMT_STRING;
		myMessage.expiry = 6048000;
		myMessage.characterSet = 970;
		myMessage.encoding = MQConstants.MQENC_NATIVE;
		myMessage.correlationId = id;
		myMessage.write(msg);
		sendMessage(myMessage);
    }
    
    /**
     * Byte form that reuses the caller's MQMessage, cleared first, with the given correlation id.
     */
    public void sendByteMessage(MQMessage mq_msg, byte[] msg, byte[] id) throws Exception{
    	mq_msg.clearMessage();
    	mq_msg.setVersion(MQConstants.MQMD_VERSION_2);
    	mq_msg.format = MQConstants.MQFMT_STRING;
    	mq_msg.expiry = 6048000;
    	mq_msg.characterSet = 970;
    	mq_msg.encoding = MQConstants.MQENC_NATIVE;
    	mq_msg.correlationId = id;
    	mq_msg.write(msg);
		sendMessage(mq_msg);
    }
    
    /**
     * Every send variant ends here. It puts to put_queue with the shared pmo and passes any
     * exception to the caller unchanged.
     */
    public void sendMessage(MQMessage mq) throws Exception{
    	try{
    		put_queue.put(mq,pmo);
   		}catch (Exception ex) {
			throw ex;
   		}
    }

    /**
     * Runs the full read, header parse and event step; see getMessage(boolean).
     */
    public String getMessage() throws Exception{
    	return getMessage(true);
    }

    /**
     * Full read returning the message id and text; see getMessage2(boolean).
     */
    public Vector getMessage2() throws Exception{
    	return getMessage2(true);
    }

    /**
     * Full read returning the message object, id and text; see getMessage3(boolean).
     */
    public Vector getMessage3() throws Exception{
    	return getMessage3(true);
    }
    
    /**
     * Removes one message from myQueue under syncpoint and returns its text, running the event
     * step for messages over 600 bytes. With IS_EVENT false, the message is still consumed and its
     * ids recorded, but null is returned, the same value an empty queue gives.
     */
    public String getMessage(boolean IS_EVENT) throws Exception{
    	String rly_msg = null;
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			// On an empty queue this throws MQException with MQRC_NO_MSG_AVAILABLE, which is
			// caught below.
			myQueue.get(myMessage, gmo);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;

			if(!IS_EVENT) return rly_msg;
			
			// readLine returns the body as text up to a line end. A null result makes the method
			// return null before any header work.
			rly_msg = myMessage.readLine();

			// Created before the length test, so even a short message sets up mqpc.
			if(mqpc==null) mqpc = new MQPropertyControl();
    		if(rly_msg == null) return null;
			// The length test and the header offsets count bytes in the platform default charset.
			// Messages of 600 bytes or fewer are returned unchanged and publish no event.
			if(rly_msg.getBytes().length > 600){
				EAIHeader eai = new EAIHeader();
				ENTHeader ent = new ENTHeader();

				// Bytes 0-199 are parsed as the EAI header and 200-599 as the ENT header. The whole
				// text is still returned at the end.
				eai.parsingData( rly_msg );
				ent.parsingData( new String(rly_msg.getBytes(), 200, 400) );
				ent.fixDataLength();
  				
				try{
					// Properties are looked up by the interface id from the ENT header. If the
					// lookup or any setter fails, the failure is logged and the event step still
					// runs with eai only partly filled.
					mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
					if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
					eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
					// Only the first three characters of the queue manager name are kept, for
					// example "QMABC01" gives "QMA"; a name shorter than three characters throws
					// and is logged.
					eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
					eai.set_PROC_TYPE( "ADT" );
					eai.set_PROC_MODE( mpq.get_PROC_MODE() );
					eai.fixDataLength();
					
				}catch(Exception ex){
					ex.printStackTrace();
					System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
				}
				
				//이벤트 처리
				try{
					// Events are published only when the trace mode parses to a positive number.
					// Any failure in this block, including a non-numeric trace mode or a failed
					// put, is logged and never reaches the caller.
					if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
						//에러 처리
						if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

							StringBuffer evt_str = new StringBuffer();

							// The error event is the EAI header with status 99 followed by the
							// message code padded to 100 bytes.
							eai.set_STAT_STATUS( "99" );
							eai.fixDataLength();
							
							evt_str.append( eai.getEAIHeader() );

							StringBuffer error_msg = new StringBuffer();
							error_msg.append( ent.get_SEH_MSG_CD() );
							int error_length = error_msg.toString().getBytes().length;
							// Pads by byte count: a 6-byte code such as "SE1234" gets 94 spaces,
							// for 100 bytes. A code of 100 bytes or more gets no padding and is
							// not cut.
							for(int i = 0 ; i < 100 - error_length ; i++){
								error_msg.append(" ");
							}
							evt_str.append( error_msg.toString() );

							putEventMessage( evt_str.toString() );

							// The full original text goes to the error queue named in the
							// properties. Both this put and the event put commit qMgr, which also
							// commits the get of this message.
							putErrorMessage( mpq.get_ERRORQ_NAME(), rly_msg );

						}else{
							// A normal code sends only the EAI header, with status 00.
							eai.set_STAT_STATUS( "00" );
							eai.fixDataLength();
							
							putEventMessage( eai.getEAIHeader() );
						}
					}
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}else{
				// Short messages return here. Long ones fall through and return the whole text at
				// the end, after the event step.
				return rly_msg;
			}
			
    	}catch (MQException me) {
				// An empty queue returns null. Any other failure comes back as text starting with
				// "[E]", and callers must check that prefix to tell errors from data.
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				// The error text replaces any text already read, so a failure after readLine
				// returns the error, not the body.
				rly_msg = "[E] MQ Error:"+me.getMessage();
    	}catch (Exception ex) {
    		ex.printStackTrace();
				rly_msg = "[E] System Error:"+ex.getMessage();
    	}
		return rly_msg;
    }
    
    /**
     * Returns a Vector with MSG_ID at index 0 and the text at index 1; the text is null when
     * IS_EVENT is false. It returns null instead of a Vector for an empty queue or a null
     * readLine. If the get fails for another reason, only the error text is added, so it sits at
     * index 0.
     */
    public Vector getMessage2(boolean IS_EVENT) throws Exception{
    	String rly_msg = null;
		Vector tmp = new Vector();
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			myQueue.get(myMessage, gmo);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;

			// Added only after a successful get, which is why a failed get leaves the error text
			// at index 0.
			tmp.add(MSG_ID);
			
			if(IS_EVENT){

				rly_msg = myMessage.readLine();

				if(mqpc==null) mqpc = new MQPropertyControl();
    			if(rly_msg == null) return null;
				if(rly_msg.getBytes().length > 600){
					EAIHeader eai = new EAIHeader();
					ENTHeader ent = new ENTHeader();

					eai.parsingData( rly_msg );
					ent.parsingData( new String(rly_msg.getBytes(), 200, 400) );
					ent.fixDataLength();
					
					try{
						mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
						if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
						eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
						eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
						eai.set_PROC_TYPE( "ADT" );
						eai.set_PROC_MODE( mpq.get_PROC_MODE() );
						eai.fixDataLength();
					}catch(Exception ex){
						ex.printStackTrace();
						System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
					}
					
					//이벤트 처리
					try{
						if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
							//에러 처리
							if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

								StringBuffer evt_str = new StringBuffer();

								eai.set_STAT_STATUS( "99" );
								eai.fixDataLength();
								
								evt_str.append( eai.getEAIHeader() );
	
								StringBuffer error_msg = new StringBuffer();
								error_msg.append( ent.get_SEH_MSG_CD() );
								int error_length = error_msg.toString().getBytes().length;
								for(int i = 0 ; i < 100 - error_length ; i++){
									error_msg.append(" ");
								}
								evt_str.append( error_msg.toString() );
	
								putEventMessage( evt_str.toString() );
								
								putErrorMessage( mpq.get_ERRORQ_NAME(), rly_msg );

							}else{
								eai.set_STAT_STATUS( "00" );
								eai.fixDataLength();
								
								putEventMessage( eai.getEAIHeader() );
							}
						}
						
					}catch(Exception ex){
						ex.printStackTrace();
					}
					
				}
			}
			
    	}catch (MQException me) {
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				rly_msg = "[E] MQ Error:"+me.getMessage();
    	}catch (Exception ex) {
    		ex.printStackTrace();
				rly_msg = "[E] System Error:"+ex.getMessage();
    	}
		// Reached on success and on caught errors alike. The last element is the text, null, or
		// the "[E]" error text.
		tmp.add(rly_msg);
		return tmp;
    }

    /**
     * Returns a Vector with the MQMessage at index 0, MSG_ID at 1 and the text at 2. The MQMessage
     * is added before the ids, so a body read can still be repeated by the caller. A failed get
     * yields a one-element Vector holding the error text.
     */
    public Vector getMessage3(boolean IS_EVENT) throws Exception{
    	String rly_msg = null;
		Vector tmp = new Vector();
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			myQueue.get(myMessage, gmo);
    		tmp.add(myMessage);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;

			tmp.add(MSG_ID);
			
			if(IS_EVENT){
				rly_msg = myMessage.readLine();

				if(mqpc==null) mqpc = new MQPropertyControl();
    			if(rly_msg == null) return null;
				if(rly_msg.getBytes().length > 600){
					EAIHeader eai = new EAIHeader();
					ENTHeader ent = new ENTHeader();

					eai.parsingData( rly_msg );
					ent.parsingData( new String(rly_msg.getBytes(), 200, 400) );
					ent.fixDataLength();
					
					try{
						mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
						if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
						eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
						eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
						eai.set_PROC_TYPE( "ADT" );
						eai.set_PROC_MODE( mpq.get_PROC_MODE() );
						eai.fixDataLength();
					}catch(Exception ex){
						ex.printStackTrace();
						System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
					}
					
					//이벤트 처리
					try{
						if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
							//에러 처리
							if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

								StringBuffer evt_str = new StringBuffer();

								eai.set_STAT_STATUS( "99" );
								eai.fixDataLength();
								
								evt_str.append( eai.getEAIHeader() );

								StringBuffer error_msg = new StringBuffer();
								error_msg.append( ent.get_SEH_MSG_CD() );
								int error_length = error_msg.toString().getBytes().length;
								for(int i = 0 ; i < 100 - error_length ; i++){
									error_msg.append(" ");
								}
								evt_str.append( error_msg.toString() );

								putEventMessage( evt_str.toString() );

								putErrorMessage( mpq.get_ERRORQ_NAME(), rly_msg );

							}else{
								eai.set_STAT_STATUS( "00" );
								eai.fixDataLength();
								
								putEventMessage( eai.getEAIHeader() );
							}
						}
						
					}catch(Exception ex){
						ex.printStackTrace();
					}
					
				}
			}
			
    	}catch (MQException me) {
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				rly_msg = "[E] MQ Error:"+me.getMessage();
    	}catch (Exception ex) {
    		ex.printStackTrace();
				rly_msg = "[E] System Error:"+ex.getMessage();
    	}
		tmp.add(rly_msg);
		return tmp;
    }
    
    /**
     * Full byte read with header parse and event step; see getByteMessage(boolean).
     */
    public byte[] getByteMessage() throws Exception{
    	return getByteMessage(true);
    }

    /**
     * Full byte read returning the message id and bytes; see getByteMessage2(boolean).
     */
    public Vector getByteMessage2() throws Exception{
    	return getByteMessage2(true);
    }

    /**
     * Full byte read returning the message object, id and bytes; see getByteMessage3(boolean).
     */
    public Vector getByteMessage3() throws Exception{
    	return getByteMessage3(true);
    }
    
	/**
	 * Byte version of getMessage(boolean). It returns the whole body as raw bytes, and the
	 * 600-byte test counts those bytes directly, with no charset conversion.
	 */
	public byte[] getByteMessage(boolean IS_EVENT) throws Exception{
    	byte m_data[] = null;
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			myQueue.get(myMessage, gmo);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;

			if(!IS_EVENT) return m_data;

			// The message has just been got and nothing has been read yet, so getDataLength is the
			// full body length and readFully fills the array exactly.
			int length = myMessage.getDataLength();
			m_data = new byte[length];
			myMessage.readFully(m_data);

			if(mqpc==null) mqpc = new MQPropertyControl();
    		if(m_data == null) return null;
			if(m_data.length > 600){				

				EAIHeader eai = new EAIHeader();
				ENTHeader ent = new ENTHeader();
				
				byte[] eai_byte = new byte[200];
				byte[] ent_byte	= new byte[400];
				
    			// Copies bytes 0-199 for the EAI header and 200-599 for the ENT header; the length
    			// test above guarantees at least 601 bytes.
    			for(int ix=0; ix < 200; ix++) eai_byte[ix] = m_data[ix];
    			for(int iy=0; iy < 400; iy++) ent_byte[iy] = m_data[iy+200];
				
				// Unlike the text variants, header parsing sits inside this try, so a parse
				// failure is also logged and processing goes on.
				try{

					eai.parsingData( new String(eai_byte) );
					ent.parsingData( new String(ent_byte) );
					ent.fixDataLength();
  				
					mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
					if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
					eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
					eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
					eai.set_PROC_TYPE( "ADT" );
					eai.set_PROC_MODE( mpq.get_PROC_MODE() );
					eai.fixDataLength();
				}catch(Exception ex){
					ex.printStackTrace();
					System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
				}
				
				//이벤트 처리
				try{
					if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
						//에러 처리
						if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

							StringBuffer evt_str = new StringBuffer();

							eai.set_STAT_STATUS( "99" );
							eai.fixDataLength();
							
							evt_str.append( eai.getEAIHeader() );

							StringBuffer error_msg = new StringBuffer();
							error_msg.append( ent.get_SEH_MSG_CD() );
							int error_length = error_msg.toString().getBytes().length;
							for(int i = 0 ; i < 100 - error_length ; i++){
								error_msg.append(" ");
							}
							evt_str.append( error_msg.toString() );

							putEventMessage( evt_str.toString() );

							// Here the error queue receives the event text (header plus padded
							// code), not the original message body.
							putErrorMessage( mpq.get_ERRORQ_NAME(), evt_str.toString() );

						}else{
							eai.set_STAT_STATUS( "00" );
							eai.fixDataLength();
							
							putEventMessage( eai.getEAIHeader() );
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}else{
				// Short messages return here. Long ones return the full byte body at the end,
				// after the event step.
				return m_data;
			}
    	}catch (MQException me) {
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				// Errors come back as the bytes of "[E]" text, so callers must check that prefix
				// in the returned bytes.
				m_data = ("[E] MQ Error:"+me.getMessage()).getBytes();
    	}catch (Exception ex) {
				m_data = ("[E] System Error:"+ex.getMessage()).getBytes();
    	}
    	return m_data;
    }

    /**
     * Returns a Vector with MSG_ID at index 0 and the body bytes at index 1; the bytes are null
     * when IS_EVENT is false. A failed get, other than an empty queue, leaves only the error bytes
     * at index 0.
     */
    public Vector getByteMessage2(boolean IS_EVENT) throws Exception{
    	byte m_data[] = null;
		Vector tmp = new Vector();
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			myQueue.get(myMessage, gmo);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;
			
			tmp.add(MSG_ID);
			
			if(IS_EVENT){

				int length = myMessage.getDataLength();
				m_data = new byte[length];
				myMessage.readFully(m_data);

				if(mqpc==null) mqpc = new MQPropertyControl();
	    		if(m_data == null) return null;
				if(m_data.length > 600){				

					EAIHeader eai = new EAIHeader();
					ENTHeader ent = new ENTHeader();
					
					byte[] eai_byte = new byte[200];
					byte[] ent_byte	= new byte[400];
					
	    			for(int ix=0; ix < 200; ix++) eai_byte[ix] = m_data[ix];
	    			for(int iy=0; iy < 400; iy++) ent_byte[iy] = m_data[iy+200];
					
					try{
						eai.parsingData( new String(eai_byte) );
						ent.parsingData( new String(ent_byte) );
						ent.fixDataLength();
						
						mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
						if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
						eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
						eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
						eai.set_PROC_TYPE( "ADT" );
						eai.set_PROC_MODE( mpq.get_PROC_MODE() );
						eai.fixDataLength();
					}catch(Exception ex){
						ex.printStackTrace();
						System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
					}
					
					//이벤트 처리
					try{
						if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
							//에러 처리
							if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

								StringBuffer evt_str = new StringBuffer();

								eai.set_STAT_STATUS( "99" );
								eai.fixDataLength();
								
								evt_str.append( eai.getEAIHeader() );

								StringBuffer error_msg = new StringBuffer();
								error_msg.append( ent.get_SEH_MSG_CD() );
								int error_length = error_msg.toString().getBytes().length;
								for(int i = 0 ; i < 100 - error_length ; i++){
									error_msg.append(" ");
								}
								evt_str.append( error_msg.toString() );

								putEventMessage( evt_str.toString() );

								putErrorMessage( mpq.get_ERRORQ_NAME(), evt_str.toString() );

							}else{
								eai.set_STAT_STATUS( "00" );
								eai.fixDataLength();
								
								putEventMessage( eai.getEAIHeader() );
							}
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
    	}catch (MQException me) {
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				m_data = ("[E] MQ Error:"+me.getMessage()).getBytes();
    	}catch (Exception ex) {
				m_data = ("[E] System Error:"+ex.getMessage()).getBytes();
    	}
		tmp.add(m_data);
    	return tmp;
    }

    /**
     * Returns a Vector with the MQMessage, MSG_ID and body bytes at indexes 0, 1 and 2. It returns
     * null for an empty queue.
     */
    public Vector getByteMessage3(boolean IS_EVENT) throws Exception{
    	byte m_data[] = null;
		Vector tmp = new Vector();
    	try{
    		myMessage = new MQMessage();
			myMessage.clearMessage();
			myQueue.get(myMessage, gmo);
    		tmp.add(myMessage);
			MSG_ID = myMessage.messageId;
			CORREL_ID = myMessage.correlationId;
			
			tmp.add(MSG_ID);
			
			if(IS_EVENT){
				int length = myMessage.getDataLength();
				m_data = new byte[length];
				myMessage.readFully(m_data);

				if(mqpc==null) mqpc = new MQPropertyControl();
	    		if(m_data == null) return null;
				if(m_data.length > 600){				

					EAIHeader eai = new EAIHeader();
					ENTHeader ent = new ENTHeader();
					
					byte[] eai_byte = new byte[200];
					byte[] ent_byte	= new byte[400];
					
	    			for(int ix=0; ix < 200; ix++) eai_byte[ix] = m_data[ix];
	    			for(int iy=0; iy < 400; iy++) ent_byte[iy] = m_data[iy+200];
					
					try{
						eai.parsingData( new String(eai_byte) );
						ent.parsingData( new String(ent_byte) );
						ent.fixDataLength();
						
						mpq = mqpc.getProperties( ent.get_SEH_ITIF_ID() );
						if(mpq == null) System.out.println("Interface 설정정보 오류:" + ent.get_SEH_ITIF_ID() + " -> NULL");
						eai.set_PROC_HOST_ID( mpq.get_SEH_RPT_SERV() );
						eai.set_PROC_PROCESS_ID( mpq.get_QMGR_NAME().substring(0, 3) );
						eai.set_PROC_TYPE( "ADT" );
						eai.set_PROC_MODE( mpq.get_PROC_MODE() );
						eai.fixDataLength();
					}catch(Exception ex){
						ex.printStackTrace();
						System.out.println("[E]헤드 메시지 설정 오류:" + ex.getMessage());
					}
					
					//이벤트 처리
					try{
						if( Integer.parseInt(eai.get_PROC_TRACE_MODE()) > 0 ){
							//에러 처리
							if( ent.get_SEH_MSG_CD().indexOf("SE") == 0 ){

								StringBuffer evt_str = new StringBuffer();

								eai.set_STAT_STATUS( "99" );
								eai.fixDataLength();
								
								evt_str.append( eai.getEAIHeader() );

								StringBuffer error_msg = new StringBuffer();
								error_msg.append( ent.get_SEH_MSG_CD() );
								int error_length = error_msg.toString().getBytes().length;
								for(int i = 0 ; i < 100 - error_length ; i++){
									error_msg.append(" ");
								}
								evt_str.append( error_msg.toString() );

								putEventMessage( evt_str.toString() );

								putErrorMessage( mpq.get_ERRORQ_NAME(), evt_str.toString() );

							}else{
								eai.set_STAT_STATUS( "00" );
								eai.fixDataLength();
								
								putEventMessage( eai.getEAIHeader() );
							}
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
    	}catch (MQException me) {
				if(me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) return null;
				m_data = ("[E] MQ Error:"+me.getMessage()).getBytes();
    	}catch (Exception ex) {
				m_data = ("[E] System Error:"+ex.getMessage()).getBytes();
    	}
		tmp.add(m_data);
    	return tmp;
    }
    
    /**
     * Makes every syncpoint get since the last commit final. Event and error puts also commit, so
     * gets may already be committed before this runs.
     */
    public void runCommit() throws Exception{
		if(qMgr != null) qMgr.commit();
		
    }
    
    /**
     * Closes the event and error queues, then the get and put queues, then disconnects. If a close
     * throws, the steps after it do not run.
     */
    public void runClose() throws Exception{
    	closeEvtQueue();
		if(myQueue != null) myQueue.close();
		if(put_queue != null) put_queue.close();
		if(qMgr != null) qMgr.disconnect();
    }

	/**
	 * Opens the named queue for output with eventOption and replaces any earlier evt_queue
	 * reference.
	 */
	public void connectEvtQueue(String q_name) throws MQException{
        if(evt_queue != null) evt_queue = null;
		evt_queue = qMgr.accessQueue(q_name, eventOption, null, null, null);
	}
	
	/**
	 * The commit sits in finally, so it runs even when the put fails, and it commits any pending
	 * syncpoint gets as well.
	 */
	public void putEventMessage(MQMessage mq)throws Exception{
        pmo = new MQPutMessageOptions();
		pmo.options += MQConstants.MQPMO_NO_SYNCPOINT;
		try{
			evt_queue.put(mq,pmo);
		}catch (Exception ex) {
			throw ex;
		}finally{
			qMgr.commit();
		}
	}

	/**
	 * If no event queue has been opened, it opens EVT.FIX.RQ on first use. The text is written as
	 * bytes in the platform default charset.
	 */
	public void putEventMessage(String msg)throws Exception{
		if(evt_queue == null) connectEvtQueue("EVT.FIX.RQ");
		if(evt_message != null) evt_message = null;
		evt_message = new MQMessage();
		evt_message.setVersion(MQConstants.MQMD_VERSION_2);
		evt_message.format = MQConstants.MQFMT_STRING;
		evt_message.write( msg.getBytes() );

		putEventMessage(evt_message);
	}
	
	/**
	 * Records the queue name so putErrorMessage can tell whether a later call targets the same
	 * queue.
	 */
	public void connectErrQueue(String q_name) throws MQException{
        if(err_queue != null) err_queue = null;
        err_queue = qMgr.accessQueue(q_name, eventOption, null, null, null);
        err_qname = q_name;
	}
	
	/**
	 * Unlike putEventMessage, the commit runs only after a successful put.
	 */
	public void putErrMessage(MQMessage mq) throws Exception{
        pmo = new MQPutMessageOptions();
		pmo.options += MQConstants.MQPMO_NO_SYNCPOINT;
        err_queue.put(mq,pmo);
        qMgr.commit();
	}

	public void putErrorMessage(String qname, String msg)throws Exception{
		// The error queue is opened on first use, and opened again, the earlier one closed, when
		// another name is passed.
		if(err_queue != null && !err_qname.equals(qname)){ err_queue.close(); err_queue = null; }
		if(err_queue == null) connectErrQueue( qname );
        if(err_message != null) err_message = null;
		err_message = new MQMessage();
		err_message.setVersion(MQConstants.MQMD_VERSION_2);
		err_message.format = MQConstants.MQFMT_STRING;
		// Written with writeString, unlike the event message, which writes default-charset bytes.
		err_message.writeString(msg);

		putErrMessage(err_message);
	}

	/**
	 * Close failures are swallowed, and both references are cleared either way. If closing
	 * evt_queue throws, err_queue is not closed before its reference is dropped.
	 */
	public void closeEvtQueue(){
		try{
			if(evt_queue != null) evt_queue.close();
			if(err_queue != null) err_queue.close();
			evt_queue = null;
			err_queue = null;
		}catch(Exception ex){
			evt_queue = null;
			err_queue = null;
		}
	}
	
}
