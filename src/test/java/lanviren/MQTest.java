/*
 * Tests MQ directly on the in-memory queue manager: NBReceive taking one message and publishing
 * its EAI header as an event, and the three helpers that put text on a named queue.
 */
package lanviren;

import static java.util.Collections.singletonList;
import static lanviren.Queues.QM;
import static lanviren.Queues.takeAll;
import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;

public class MQTest {

    @Test
    public void nbReceiveReturnsTheMessageAndPublishesItsHeader() throws Exception {
        EAIHeader eai = new EAIHeader();
        eai.set_PROC_MODE("SEND");
        eai.fixDataLength();
        new NBSend().send(QM, "T.MQ.IN", eai.getEAIHeader() + "BODY");
        MQProperties mqp = new MQProperties();
        mqp.set_QMGR_NAME(QM);
        mqp.set_INPUTQ_NAME("T.MQ.IN");
        mqp.set_EVENTQ_NAME("T.MQ.EVT");
        // A wait interval of 0 makes NBReceive return TIME OUT at once on an empty queue.
        mqp.set_WAIT_INTERVAL(0);
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        assertEquals(eai.getEAIHeader() + "BODY", mq.NBReceive(mqp));
        assertEquals("TIME OUT", mq.NBReceive(mqp));
        mq.disconnectQM();
        List<String> events = takeAll("T.MQ.EVT");
        // Only the received message yields an event; the timed-out call adds none. Its header has
        // PROC_MODE changed from SEND to RCVR and the process id set to the queue manager name
        // TQM.
        assertEquals(1, events.size());
        eai.parsingData(events.get(0));
        assertEquals("RCVR", eai.get_PROC_MODE());
        assertEquals("TQM", eai.get_PROC_PROCESS_ID().trim());
    }

    @Test
    public void eventTraceAndErrorTextGoToTheNamedQueues() throws Exception {
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        mq.sendEventMessage("T.MQ.EVT2", "EVENT");
        mq.sendTraceMessage("T.MQ.TRC", "TRACE");
        mq.sendErrorMessage("T.MQ.ERR", "ERROR");
        mq.disconnectQM();
        assertEquals(singletonList("EVENT"), takeAll("T.MQ.EVT2"));
        assertEquals(singletonList("TRACE"), takeAll("T.MQ.TRC"));
        assertEquals(singletonList("ERROR"), takeAll("T.MQ.ERR"));
    }
}
