/*
 * Holds one interface's MQ settings as mutable fields, with get_ and set_ accessors that do no
 * checks. Of these, MQControl reads only get_EXPIRY_TIME and get_INPUTQ_NAME, as the message
 * expiry and the reply-to queue name of its property-based puts. String fields start empty and
 * numeric fields start at fixed defaults.
 */
package lanviren;

public class MQProperties {
	/**
	 * Setters store the given value as is, null included, so a getter can return null after a set.
	 */
	private String INTERFACE_ID						= "";
	private String INTERFACE_TYPE					= "";
	private String QMGR_NAME						= "";
	/**
	 * MQControl writes this name as the reply-to queue of the requests and replies it puts with
	 * properties.
	 */
	private String INPUTQ_NAME						= "";
	private String OUTPUTQ_NAME						= "";
	private String EVENTQ_NAME						= "";
	private String TRACEQ_NAME						= "";
	private String ERRORQ_NAME						= "";
	/**
	 * MQControl copies this straight into the message expiry, which MQ counts in tenths of a
	 * second: 300*60 = 18000, so 1800 seconds.
	 */
	private int EXPIRY_TIME							= 300*60;
	/**
	 * MQControl's get methods take their wait in milliseconds, so passing this default there waits
	 * 18 seconds.
	 */
	private int WAIT_INTERVAL						= 300*60;
	private int TRACE_MODE							= 1;
	private int POLICY_INFO							= 128;
	private int CLIENT_MODE							= 0;
	
	private String INTF_HOST_ID						= "";
	private String PROC_MODE						= "";
	private String SEH_RPT_SERV						= "";
	private String SEH_TR_CD						= "";
	private String SEH_LU_ID						= "";
	private String SEH_USID							= "";
	
	public String get_SEH_LU_ID(){
		return this.SEH_LU_ID;
	}
	public void set_SEH_LU_ID(String s){
		SEH_LU_ID = s;
	}
	
	public String get_INTF_HOST_ID(){
		return this.INTF_HOST_ID;
	}
	public void set_INTF_HOST_ID(String s){
		INTF_HOST_ID = s;
	}
	
	public String get_PROC_MODE(){
		return this.PROC_MODE;
	}
	public void set_PROC_MODE(String s){
		PROC_MODE = s;
	}
	
	public String get_SEH_RPT_SERV(){
		return this.SEH_RPT_SERV;
	}
	public void set_SEH_RPT_SERV(String s){
		SEH_RPT_SERV = s;
	}
	
	public String get_SEH_TR_CD(){
		return this.SEH_TR_CD;
	}
	public void set_SEH_TR_CD(String s){
		SEH_TR_CD = s;
	}
	
	public String get_SEH_USID(){
		return this.SEH_USID;
	}
	public void set_SEH_USID(String s){
		SEH_USID = s;
	}
	
	public String get_INTERFACE_ID(){
		return this.INTERFACE_ID;
	}
	
	public String get_INTERFACE_TYPE(){
		return this.INTERFACE_TYPE;
	}
	
	public String get_QMGR_NAME(){
		return this.QMGR_NAME;
	}
	
	public String get_INPUTQ_NAME(){
		return this.INPUTQ_NAME;
	}
	
	public String get_OUTPUTQ_NAME(){
		return this.OUTPUTQ_NAME;
	}
	
	public String get_EVENTQ_NAME(){
		return this.EVENTQ_NAME;
	}
	
	public String get_TRACEQ_NAME(){
		return this.TRACEQ_NAME;
	}
	
    public String get_ERRORQ_NAME(){
    	return this.ERRORQ_NAME;
    }
    
    public int get_EXPIRY_TIME(){
    	return this.EXPIRY_TIME;
    }
    
    public int get_WAIT_INTERVAL(){
    	return this.WAIT_INTERVAL;
    }
    
    public int get_TRACE_MODE(){
    	return this.TRACE_MODE;
    }
    
    public int get_POLICY_INFO(){
    	return this.POLICY_INFO;
    }
    
    public int get_CLIENT_MODE(){
    	return this.CLIENT_MODE;
    }
	
	public void set_INTERFACE_ID(String s){
		this.INTERFACE_ID = s;
	}
	
	public void set_INTERFACE_TYPE(String s){
		this.INTERFACE_TYPE = s;
	}
	
	public void set_QMGR_NAME(String s){
		this.QMGR_NAME = s;
	}
	
	public void set_INPUTQ_NAME(String s){
		this.INPUTQ_NAME = s;
	}
	
	public void set_OUTPUTQ_NAME(String s){
		this.OUTPUTQ_NAME = s;
	}
	
	public void set_EVENTQ_NAME(String s){
		this.EVENTQ_NAME = s;
	}
	
	public void set_TRACEQ_NAME(String s){
		this.TRACEQ_NAME = s;
	}
	
    public void set_ERRORQ_NAME(String s){
    	this.ERRORQ_NAME = s;
    }
    
    public void set_EXPIRY_TIME(int s){
    	this.EXPIRY_TIME = s;
    }
    
    public void set_WAIT_INTERVAL(int s){
    	this.WAIT_INTERVAL = s;
    }
    
    public void set_TRACE_MODE(int s){
    	this.TRACE_MODE = s;
    }
    
    public void set_POLICY_INFO(int s){
    	this.POLICY_INFO = s;
    }
    
    public void set_CLIENT_MODE(int s){
    	this.CLIENT_MODE = s;
    }
}
