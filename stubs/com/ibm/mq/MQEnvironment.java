// Stand-in for the IBM MQ client, for the tests and the example only (see README): the connection
// settings are recorded and nothing else; every connection reaches the in-memory queue manager.
package com.ibm.mq;

import java.util.Hashtable;

public class MQEnvironment {
    public static String hostname;
    public static String channel;
    public static int port;
    public static int CCSID;
    public static Hashtable properties = new Hashtable();
}
