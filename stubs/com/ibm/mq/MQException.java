// Stand-in for the IBM MQ client, for the tests and the example only (see README).
package com.ibm.mq;

public class MQException extends Exception {
    public int completionCode;
    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source) {
        super("MQ completion code " + completionCode + ", reason code " + reasonCode);
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
    }
}
