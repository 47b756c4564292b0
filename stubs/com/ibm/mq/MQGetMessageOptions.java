// Stand-in for the IBM MQ client, for the tests and the example only (see README). Of the options
// only MQGMO_WAIT (1) is acted on: the get then waits up to waitInterval milliseconds.
package com.ibm.mq;

public class MQGetMessageOptions {
    public int options;
    public int waitInterval;
}
