// Stand-in for the IBM MQ client and queue manager, for the tests and the example only (see
// README): queue managers live in memory, one per name, with their queues and messages, for the
// life of the JVM.
package com.ibm.mq;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public class MQQueueManager {
    private static final Map<String, Map<String, LinkedList<MQMessage>>> MANAGERS = new HashMap<>();

    private final Map<String, LinkedList<MQMessage>> queues;
    private boolean connected = true;

    public MQQueueManager(String name) throws MQException {
        this(name, null);
    }

    public MQQueueManager(String name, Hashtable properties) throws MQException {
        synchronized (MANAGERS) {
            queues = MANAGERS.computeIfAbsent(name, key -> new HashMap<>());
        }
    }

    public MQQueue accessQueue(String name, int openOptions, String qmgrName, String dynamicName,
            String altUserId) throws MQException {
        if (!connected) throw new MQException(2, 2018, this);
        if (name == null || name.trim().isEmpty()) throw new MQException(2, 2085, this);
        synchronized (queues) {
            return new MQQueue(queues.computeIfAbsent(name, key -> new LinkedList<>()));
        }
    }

    /** Puts and gets take effect at once, so there is nothing to commit. */
    public void commit() {
    }

    public void disconnect() {
        connected = false;
    }
}
