/*
 * Serves the responding side of the exchange: it loads interface properties, opens a queue
 * manager, takes an incoming request and sends the reply, and can post event or trace messages to
 * queues named in the properties. connect, or getProperty followed by connectMQ, must run first,
 * since every message method calls through the mq field; close ends the connection.
 */
package lanviren;

public class OLResponse {

	private MQ mq = null;
	private MQPropertyControl mqpc = null;
	private MQProperties mqp = null;
	private String mx = null;

	public OLResponse(){}
	
	public MQProperties connect(String id) throws Exception {

		//Property 읽기
		try {
			mqpc = new MQPropertyControl(id);
			mqp = mqpc.getProperties(id);
			if (mqp == null) {
				// This exception is caught just below and rewrapped, so the caller sees both
				// prefixes.
				throw new Exception("[E]" + id + " 로 정의된 인터페이스 속성이 없습니다!");
			}
		}catch (Exception ex) {
			throw new Exception(" [E]속성파일 읽기 오류발생 : " + ex.getMessage());
		}

		//MQ 접속
		try {
			mq = new MQ();
			mq.connectQueueManager(mqp.get_QMGR_NAME());
		} catch (Exception ex) {
			throw new Exception("[E]" + mqp.get_QMGR_NAME() + " 큐매니저 접속오류:"+ex.getMessage());
		}

		return mqp;
	}	
	
	public MQProperties getProperty(String id) throws Exception {
		//Property 읽기
		try {
			if (mqpc == null) {
				// Without a prior connect the reader is built with the no-argument constructor.
				mqpc = new MQPropertyControl();
			}
			mqp = mqpc.getProperties(id);
			if (mqp == null) {
				throw new Exception("[E]" + id + " 로 정의된 인터페이스 속성이 없습니다!");
			}
		}catch (Exception ex) {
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
	public String rcvMessage(MQProperties mqp) throws Exception {
		return mq.OnlineReceiveSend(mqp);
	}
	public void sndMessage(MQProperties mqp, String msg) throws Exception {
		mq.OnlineReceiveSend2(mqp,msg);
	}
	public void sndEvtMessage(MQProperties mqp, String msg) throws Exception {
		mq.sendEventMessage(mqp.get_EVENTQ_NAME(),msg);
	}
	public void sndTraceMessage(MQProperties mqp, String msg) throws Exception {
		mq.sendTraceMessage(mqp.get_TRACEQ_NAME(),msg);
	}
	/**
	 * Prints and swallows disconnect errors, so it can run in cleanup code without throwing.
	 */
	public void close(){
		try {
			if (mq !=null) {
				mq.disconnectQM();
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
