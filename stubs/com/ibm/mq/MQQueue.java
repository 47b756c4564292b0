// Stand-in for the IBM MQ client and queue manager, for the tests and the example only (see
// README): a queue in memory, shared by every connection to its queue manager.
package com.ibm.mq;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

public class MQQueue {
    private static final AtomicLong LAST_ID = new AtomicLong();

    private final LinkedList<MQMessage> messages;

    MQQueue(LinkedList<MQMessage> messages) {
        this.messages = messages;
    }

    /** Stores a copy; an all-zero message id is replaced by a new one, on the caller's message too. */
    public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
        if (Arrays.equals(MQMessage.padded(message.messageId), new byte[24])) {
            message.messageId = String.format("%024d", LAST_ID.incrementAndGet()).getBytes(StandardCharsets.US_ASCII);
        }
        MQMessage stored = new MQMessage();
        stored.copy(message);
        synchronized (messages) {
            messages.add(stored);
            messages.notifyAll();
        }
    }

    /**
     * Takes the oldest message whose ids equal the caller's, each compared only when the caller's
     * is not all zeros. With MQGMO_WAIT (1) it waits up to waitInterval ms; none gives reason 2033.
     */
    public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
        long deadline = System.currentTimeMillis() + ((options.options & 1) != 0 ? options.waitInterval : 0);
        synchronized (messages) {
            while (true) {
                for (Iterator<MQMessage> it = messages.iterator(); it.hasNext(); ) {
                    MQMessage stored = it.next();
                    if (matches(message.messageId, stored.messageId)
                            && matches(message.correlationId, stored.correlationId)) {
                        it.remove();
                        message.copy(stored);
                        return;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new MQException(2, 2033, this);
                try {
                    messages.wait(left);
                } catch (InterruptedException ex) {
                    throw new MQException(2, 2033, this);
                }
            }
        }
    }

    public void close() {
    }

    private static boolean matches(byte[] wanted, byte[] stored) {
        byte[] id = MQMessage.padded(wanted);
        return Arrays.equals(id, new byte[24]) || Arrays.equals(id, stored);
    }
}
