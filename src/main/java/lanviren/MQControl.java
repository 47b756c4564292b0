/*
 * Wraps one IBM MQ queue manager connection and five queues: a request queue opened for output, a
 * reply queue opened for shared input, and event, trace and error queues opened for output.
 * Callers must connect the queue manager first, then open the queues they need, then put or get,
 * then close the queues and disconnect. Put methods build a string message, send it outside
 * syncpoint and then call commit. Get methods wait on the reply queue under syncpoint and commit
 * after reading. CorrelID links the two sides: the request put and two uncorrelated gets save it,
 * and the correlated gets and the reply puts reuse it.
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

import java.io.IOException;

public class MQControl {
	
	private String qManager = "";
	/**
	 * Null until a connectQManager call. Every queue open and commit, and the disconnect, go
	 * through it.
	 */
	private MQQueueManager qMgr = null;
	
	/**
	 * Opens the request queue for putting only. MQOO_FAIL_IF_QUIESCING makes the open fail while
	 * the queue manager is shutting down.
	 */
	private int openOptions  = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_OUTPUT;
	/**
	 * The reply queue opens for shared input, so other applications may read the same queue at the
	 * same time.
	 */
	private int rlyOption = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_INPUT_SHARED;
	/**
	 * Event, trace and error queues open with the same options as openOptions.
	 */
	private int eventOption = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_OUTPUT;
	private int traceOption = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_OUTPUT;
	private int errorOption = MQConstants.MQOO_FAIL_IF_QUIESCING | MQConstants.MQOO_OUTPUT;
	
	/**
	 * Each queue stays null until its connect method runs. Only getMessage() with no arguments
	 * checks for null before using a queue.
	 */
	private MQQueue req_queue = null;
	private MQQueue rly_queue = null;
	private MQQueue evt_queue = null;
	private MQQueue trace_queue = null;
	private MQQueue error_queue = null;
	
	/**
	 * Each method that uses one of these fields first replaces it with a new MQMessage, so no
	 * header values carry over from an earlier call.
	 */
	private MQMessage put_message = null;
	private MQMessage get_message = null;
	private MQMessage evt_message = null;
	private MQMessage trace_message = null;
	private MQMessage error_message = null;
	
	/**
	 * Rebuilt on every put or get, so options set by one call never leak into the next.
	 */
	private MQPutMessageOptions pmo = null;
	private MQGetMessageOptions gmo = null;
	/**
	 * Set from the last message put or got and used as the correlation id of reply puts and
	 * correlated gets.
	 */
	private byte[] CorrelID = null;
	/**
	 * Supplies the random suffix appended to message ids in the request puts.
	 */
	private Utility util = null;
	
	public MQControl() throws Exception{
		util = new Utility();
		
	}
	
	/**
	 * Connects by queue manager name only, using whatever MQEnvironment settings are in place at
	 * that moment.
	 */
	public void connectQManager(String str)throws Exception{
		this.qManager = str;
		this.qMgr = new MQQueueManager(qManager);
		
	}
	
	public void connectQManager(String MQ_IP, int MQ_PORT, String MQ_MGR_NAME) throws Exception{
		
		// MQEnvironment fields are static. The host, port, channel and transport set here
		// therefore apply to every later MQQueueManager built in the same JVM, including through
		// the one-argument connectQManager.
		MQEnvironment.hostname = MQ_IP;
        MQEnvironment.port = MQ_PORT;
        MQEnvironment.channel = "SYSTEM.DEF.SVRCONN";
		MQEnvironment.properties.put( MQConstants.TRANSPORT_PROPERTY,MQConstants.TRANSPORT_MQSERIES );
		
		this.qManager = MQ_MGR_NAME;
	    this.qMgr = new MQQueueManager(this.qManager,MQEnvironment.properties);
		      
	}
	
	/**
	 * Opens a queue for putting and stores it as the request queue. A queue already stored is only
	 * dropped from the field before the new one replaces it.
	 */
	public void connectReqQueue(String str)throws MQException{
		if(this.req_queue != null){
                req_queue = null;
        }
    
	    this.req_queue = this.qMgr.accessQueue(str,this.openOptions,null,null,null);
	    
	}
	
	/**
	 * Same pattern as connectReqQueue, but uses rlyOption so the get methods can read the queue.
	 */
	public void connectRlyQueue(String str)throws MQException{
		if(this.rly_queue != null){
            rly_queue = null;
        }
    
	    this.rly_queue = this.qMgr.accessQueue(str,this.rlyOption,null,null,null);
	   
	}
	
	/**
	 * The event, trace and error queues follow the same pattern, each with its own option field.
	 */
	public void connectEvtQueue(String str)throws MQException{
		if(this.evt_queue != null){
            evt_queue = null;
        }
    
	    this.evt_queue = this.qMgr.accessQueue(str,this.eventOption,null,null,null);
	   
	}
	
	public void connectTraceQueue(String str)throws MQException{
		if(this.trace_queue != null){
            trace_queue = null;
        }
    
	    this.trace_queue = this.qMgr.accessQueue(str,this.traceOption,null,null,null);
	   
	}
	
	public void connectErrorQueue(String str)throws MQException{
		if(this.error_queue != null){
            error_queue = null;
        }
    
	    this.error_queue = this.qMgr.accessQueue(str,this.errorOption,null,null,null);
	    
	}
	
	/**
	 * Replaces put_message with a new message holding msg. It sets no id, format or expiry, and it
	 * sends nothing.
	 */
	public void constructMessage(String msg)throws MQException, IOException{
		this.put_message = new MQMessage();
		put_message.writeString(msg);
	}
	
	/**
	 * Every request and reply put ends here. The message's correlation id is saved into CorrelID
	 * before the put, so a later correlated get waits for the answer to this message.
	 */
	public void putMessage(MQMessage mq)throws IOException,MQException,Exception{
		this.pmo = new MQPutMessageOptions();
		// MQPMO_NO_SYNCPOINT makes the put take effect at once instead of waiting for a commit.
		this.pmo.options = this.pmo.options + MQConstants.MQPMO_NO_SYNCPOINT;
		CorrelID = mq.correlationId;
	    try{	
	    	this.req_queue.put(mq,this.pmo);
	    }catch(Exception ex){
	    	throw ex;
	    }finally{
	    	// The commit in finally runs whether or not the put succeeded, and any exception from
	    	// the put is rethrown unchanged.
	    	qMgr.commit();
	    }
	}
	
	/**
	 * Builds a request whose message id and correlation id are the same bytes: msg_id with a
	 * random sequence appended, encoded with the platform default charset. For example, msg_id
	 * "REQ" with a suffix "0001" gives both ids the bytes of "REQ0001". The reply-to queue is
	 * INPUTQ_NAME.
	 */
	public void putMessage(String msg_id, String msg, MQProperties mpropty)throws IOException,MQException,Exception{
		if(this.put_message != null){
			this.put_message = null;
		}
		this.put_message = new MQMessage();
		msg_id += util.getRandomSeq();
		this.put_message.messageId = msg_id.getBytes();
		this.put_message.correlationId = msg_id.getBytes();
		this.put_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.put_message.format = MQConstants.MQFMT_STRING;
		// MQ counts expiry in tenths of a second, so the default EXPIRY_TIME of 18000 keeps the
		// message for 1800 seconds.
		this.put_message.expiry = mpropty.get_EXPIRY_TIME();
		this.put_message.replyToQueueName = mpropty.get_INPUTQ_NAME();
		
		this.put_message.characterSet = 970;
		this.put_message.encoding = MQConstants.MQENC_NATIVE;
		
		this.put_message.writeString(msg);
		// The shared putMessage(MQMessage) stores these ids in CorrelID.
		this.putMessage(put_message);
	}
	
	/**
	 * Same as the version that takes properties, but with a fixed expiry and no reply-to queue.
	 */
	public void putMessage(String msg_id, String msg)throws IOException,MQException,Exception{
		if(this.put_message != null){
			this.put_message = null;
		}
		this.put_message = new MQMessage();
		msg_id += util.getRandomSeq();
		this.put_message.messageId = msg_id.getBytes();
		this.put_message.correlationId = msg_id.getBytes();
		this.put_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.put_message.format = MQConstants.MQFMT_STRING;
		// 6048000 tenths of a second is 604800 seconds.
		this.put_message.expiry = 6048000;
		
		this.put_message.characterSet = 970;
		this.put_message.encoding = MQConstants.MQENC_NATIVE;
		
		this.put_message.writeString(msg);
		this.putMessage(put_message);
	}
	
	/**
	 * Same as putMessage(String, String, MQProperties), except that msg is re-decoded before it is
	 * written.
	 */
	public void putMessageH(String msg_id, String msg, MQProperties mpropty)throws IOException,MQException,Exception{
		if(this.put_message != null){
			this.put_message = null;
		}
		this.put_message = new MQMessage();
		msg_id += util.getRandomSeq();
		this.put_message.messageId = msg_id.getBytes();
		this.put_message.correlationId = msg_id.getBytes();
		this.put_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.put_message.format = MQConstants.MQFMT_STRING;
		this.put_message.expiry = mpropty.get_EXPIRY_TIME();
		this.put_message.replyToQueueName = mpropty.get_INPUTQ_NAME();
		this.put_message.characterSet = 970;
		
		this.put_message.encoding = MQConstants.MQENC_NATIVE;
		
		// Turns each char of msg into one ISO-8859-1 byte and then decodes those bytes as KSC5601.
		// Chars above 255 become '?', and a charset the JVM lacks throws
		// UnsupportedEncodingException.
		msg = new String(msg.getBytes("8859_1"),"KSC5601");
		
		this.put_message.writeString(msg);
		this.putMessage(put_message);
	}
	
	/**
	 * Reply put that takes its expiry and reply-to queue from the properties.
	 */
	public void putMessage(MQProperties mpropty, String msg)throws IOException,MQException,Exception{
		if(this.put_message != null){
			this.put_message = null;
		}
		this.put_message = new MQMessage();
		// No message id is set, and the correlation id is whatever the last get or put saved, so
		// call order decides which request this answers.
		this.put_message.correlationId = this.CorrelID;
		this.put_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.put_message.format = MQConstants.MQFMT_STRING;
		this.put_message.expiry = mpropty.get_EXPIRY_TIME();
		this.put_message.replyToQueueName = mpropty.get_INPUTQ_NAME();
		this.put_message.characterSet = 970;
		this.put_message.encoding = MQConstants.MQENC_NATIVE;
		this.put_message.writeString(msg);
		this.putMessage(put_message);
	}
	
	/**
	 * Same reply put, but with the fixed 6048000 expiry and no reply-to queue. If nothing has set
	 * CorrelID yet, the correlation id field is set to null.
	 */
	public void putMessage(String msg)throws IOException,MQException,Exception{
		if(this.put_message != null){
			this.put_message = null;
		}
		this.put_message = new MQMessage();
		this.put_message.correlationId = this.CorrelID;
		this.put_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.put_message.format = MQConstants.MQFMT_STRING;
		this.put_message.expiry = 6048000;
		this.put_message.characterSet = 970;
		
		this.put_message.encoding = MQConstants.MQENC_NATIVE;
		
		this.put_message.writeString(msg);
		this.putMessage(put_message);
	}
	
	/**
	 * Puts to the event queue outside syncpoint, and the finally commit runs even when the put
	 * throws. CorrelID is not touched.
	 */
	public void putEventMessage(MQMessage mq)throws IOException,MQException,Exception{
		this.pmo = new MQPutMessageOptions();
		this.pmo.options = this.pmo.options + MQConstants.MQPMO_NO_SYNCPOINT;
		try{	
	    	this.evt_queue.put(mq,this.pmo);
	    }catch(Exception ex){
	    	throw ex;
	    }finally{
	    	qMgr.commit();
	    }
	}
	
	/**
	 * Event messages get only version 2 and string format. No ids, expiry or character set are
	 * set.
	 */
	public void putEventMessage(String msg)throws IOException,MQException,Exception{
		if(this.evt_message != null){
			this.evt_message = null;
		}
		this.evt_message = new MQMessage();
		this.evt_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.evt_message.format = MQConstants.MQFMT_STRING;
		
		this.evt_message.writeString(msg);
		this.putEventMessage(evt_message);
	}
	
	/**
	 * Here a failed put throws before the commit line, so commit runs only after a successful put.
	 */
	public void putTraceMessage(MQMessage mq)throws IOException,MQException{
		this.pmo = new MQPutMessageOptions();
		this.pmo.options = this.pmo.options + MQConstants.MQPMO_NO_SYNCPOINT;
		this.trace_queue.put(mq,this.pmo);
		qMgr.commit();
	}
	
	public void putTraceMessage(String msg)throws IOException,MQException{
		if(this.trace_message != null){
			this.trace_message = null;
		}
		this.trace_message = new MQMessage();
		this.trace_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.trace_message.format = MQConstants.MQFMT_STRING;
		this.trace_message.writeString(msg);
		this.putTraceMessage(trace_message);
	}
	
	/**
	 * Same as putTraceMessage, but puts to the error queue.
	 */
	public void putErrorMessage(MQMessage mq)throws IOException,MQException{
		this.pmo = new MQPutMessageOptions();
		this.pmo.options = this.pmo.options + MQConstants.MQPMO_NO_SYNCPOINT;
		this.error_queue.put(mq,this.pmo);
		qMgr.commit();
	}
	
	public void putErrorMessage(String msg)throws IOException,MQException{
		if(this.error_message != null){
			this.error_message = null;
		}
		this.error_message = new MQMessage();
		this.error_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.error_message.format = MQConstants.MQFMT_STRING;
		this.error_message.writeString(msg);
		this.putErrorMessage(error_message);
	}
	
	/**
	 * Waits up to 18000 milliseconds for any message on the reply queue and returns its first line
	 * of text. CorrelID is left unchanged.
	 */
	public String getMessage()throws IOException,MQException,Exception{
		this.gmo = new MQGetMessageOptions();
		// Flags are combined with +, so each flag may be added only once. Adding the same flag
		// twice would carry into another bit.
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.waitInterval = 18000;
		this.get_message = new MQMessage();
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		String rly_msg = null;
		
		// The null check runs after the options are built. It returns null instead of throwing
		// when connectRlyQueue was never called.
		if(this.rly_queue == null){
			System.out.println(">Rly Queue is null");
			return null;
		}
		// The get sits outside the try. When no message arrives in time, the MQException
		// propagates and commit is not called.
		this.rly_queue.get(this.get_message,this.gmo);
		try{
			rly_msg = this.get_message.readLine();
    	}catch(Exception ex){
    		throw ex;
    	}finally {
    		qMgr.commit();
		}
		return rly_msg;
	}
	
	/**
	 * Waits waitT milliseconds, saves the received correlation id into CorrelID so a following
	 * reply put answers this message, and returns the first line. The get is inside the try, so
	 * commit runs even when the wait times out.
	 */
	public String getMessage(int waitT, int ENCODE, int CHAR_SET)throws IOException,MQException,Exception{
		this.gmo = new MQGetMessageOptions();
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.options = this.gmo.options | MQConstants.MQGMO_SYNCPOINT;
		this.gmo.waitInterval = waitT;
		this.get_message = new MQMessage();
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		this.get_message.characterSet = CHAR_SET;
		this.get_message.encoding = ENCODE;
		String rly_msg = null;
		
		try{
			this.rly_queue.get(this.get_message,this.gmo);
			this.CorrelID = this.get_message.correlationId;
			rly_msg = this.get_message.readLine();
    	}catch(Exception ex){
    		throw ex;
    	}finally {
    		qMgr.commit();
		}
		return rly_msg;
	}
	
	/**
	 * Waits up to 18000 milliseconds for the message whose correlation id equals CorrelID; after a
	 * request put, that is the request's own id. The new message's blank message id matches any
	 * message. Commit is skipped if the get or the read throws.
	 */
	public String getMessage(final String msg_id)throws IOException,MQException{
		this.gmo = new MQGetMessageOptions();
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.options = this.gmo.options | MQConstants.MQGMO_SYNCPOINT;
		this.gmo.waitInterval = 18000;
		this.get_message = new MQMessage();
		this.get_message.correlationId = this.CorrelID;
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		this.rly_queue.get(this.get_message,this.gmo);
		String rly_msg = this.get_message.readLine();
		qMgr.commit();
		return rly_msg;
	}
	
	/**
	 * Waits waitT milliseconds for any reply, saves its correlation id, and returns either the
	 * RFH2 body or the first line. The get copies the received descriptor over the format set
	 * above, and that received format is what the check below tests.
	 */
	public String getMessage(int waitT)throws IOException,MQException,Exception{
		this.gmo = new MQGetMessageOptions();
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.options = this.gmo.options | MQConstants.MQGMO_SYNCPOINT;
		this.gmo.waitInterval = waitT;
		this.get_message = new MQMessage();
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		this.rly_queue.get(this.get_message,this.gmo);
		this.CorrelID = this.get_message.correlationId;
		String rly_msg = null;
		
		try{
			// RFH2 messages: skip the 40-byte header and return the body after </mcd>
			if(this.get_message.format.trim().equals("MQHRF2")){
				int msg_length = this.get_message.getMessageLength();
				// A message shorter than 40 bytes makes this size negative, which throws
				// NegativeArraySizeException.
				byte[] tmp_content = new byte[msg_length-40];
				// Reading the header bytes just moves past the header.
				for(int i = 0; i<40; i++){
					this.get_message.readByte();
				}
				msg_length -= 40;
				for(int i = 0; i < msg_length; i++){
					tmp_content[i] = this.get_message.readByte();
				}
				// Decoded with the platform default charset.
				String content = new String(tmp_content);
				// 6 is the length of "</mcd>". For the content "<mcd>x</mcd>body" the tag is found
				// at 6, so the result is "body". If the tag is missing, indexOf gives -1 and the
				// result starts at index 5.
				int USER_LOC = content.indexOf("</mcd>");
				rly_msg = content.substring(USER_LOC+6);
                // Returning inside the try still runs the finally commit.
                return rly_msg;
			}
			rly_msg = this.get_message.readLine();
			
		}catch(Exception ex){
			throw ex;
		}finally{
			qMgr.commit();
		}
		return rly_msg;	
	}
	
	/**
	 * Correlated wait like getMessage(String), but with a caller-set timeout and a fallback to raw
	 * bytes.
	 */
	public String getMessage(final String msg_id, int waitT)throws Exception{
		this.gmo = new MQGetMessageOptions();
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.options = this.gmo.options | MQConstants.MQGMO_SYNCPOINT;
		this.gmo.waitInterval = waitT;
		this.get_message = new MQMessage();
		this.get_message.correlationId = this.CorrelID;
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		this.rly_queue.get(this.get_message,this.gmo);
		String rly_msg = null;
		
		try{
			rly_msg = this.get_message.readLine();
			
		}catch(Exception ex){
			// fall back to reading the raw bytes
			try{
    			// getDataLength counts the bytes not yet read, and they are decoded with the
    			// platform default charset. An error here is rethrown, and the finally still
    			// commits.
    			byte[] msg_byte = new byte[this.get_message.getDataLength()];
    			this.get_message.readFully(msg_byte);
    			rly_msg = new String(msg_byte);
    			
    		}catch(Exception e){
    			throw e;
    		}
		}finally{
			qMgr.commit();
		}
		return rly_msg;	
	}
	
	/**
	 * Correlated wait with timeout waitT. The get runs before the try, so a timeout skips the
	 * commit, while a read failure is rethrown after the commit.
	 */
	public String getMessage(MQProperties mqp, final String msg_id, int waitT)throws IOException,MQException,Exception{
		this.gmo = new MQGetMessageOptions();
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_SYNCPOINT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_WAIT;
		this.gmo.options = this.gmo.options + MQConstants.MQGMO_FAIL_IF_QUIESCING;
		this.gmo.options = this.gmo.options | MQConstants.MQGMO_SYNCPOINT;
		this.gmo.waitInterval = waitT;
		this.get_message = new MQMessage();
		this.get_message.correlationId = this.CorrelID;
		this.get_message.setVersion(MQConstants.MQMD_VERSION_2);
		this.get_message.format = MQConstants.MQFMT_STRING;
		this.rly_queue.get(this.get_message,this.gmo);
    	
    	String rly_msg = null;
    	
    	try{
    		rly_msg = this.get_message.readLine();
    	}catch(Exception ex){
    		throw ex;
    	}finally{
    		qMgr.commit();
    	}
    	return rly_msg;	
	}
	
	/**
	 * Close failures, including a queue that was never opened, are swallowed and the field is set
	 * to null. After a successful close the field still holds the closed queue.
	 */
	public void closeReqQueue(){
		try{
			this.req_queue.close();
		}catch(Exception ex){
			this.req_queue = null;
		}
	}
	
	/**
	 * Same pattern as closeReqQueue.
	 */
	public void closeRlyQueue(){
		try{
			this.rly_queue.close();
		}catch(Exception ex){
			this.rly_queue = null;
		}
	}
	
	/**
	 * Same pattern as closeReqQueue.
	 */
	public void closeEvtQueue(){
		try{
			this.evt_queue.close();
		}catch(Exception ex){
			this.evt_queue = null;
		}
	}
	
	/**
	 * Same pattern as closeReqQueue.
	 */
	public void closeTraceQueue(){
		try{
			this.trace_queue.close();
		}catch(Exception ex){
			this.trace_queue = null;
		}
	}
	
	/**
	 * Same pattern as closeReqQueue.
	 */
	public void closeErrorQueue(){
		try{
			this.error_queue.close();
		}catch(Exception ex){
			this.error_queue = null;
		}
	}
	
	/**
	 * Disconnect failures are swallowed and qMgr is set to null. A successful disconnect leaves
	 * qMgr set.
	 */
	public void disconnectQueueManager(){
		try{
			this.qMgr.disconnect();
		}catch(Exception ex){
			this.qMgr = null;
		}
	}
}
