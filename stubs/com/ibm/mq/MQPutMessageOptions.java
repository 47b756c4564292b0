// Stand-in for the IBM MQ client, for the tests and the example only (see README). The options are
// recorded only: every put takes effect at once.
package com.ibm.mq;

public class MQPutMessageOptions {
    public int options;
}
