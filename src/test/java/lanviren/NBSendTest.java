/*
 * Tests NBSend's one-way put: by interface id it builds the 200-byte EAI and 400-byte ENT headers
 * from the settings, puts them with the body, and copies the header to the event queue and the
 * whole message to the trace queue. Other forms put a caller's headers or plain text, and a failed
 * put is reported on the event, error and trace queues before its MQException reaches the caller.
 */
package lanviren;

import static java.util.Collections.singletonList;
import static lanviren.Queues.QM;
import static lanviren.Queues.props;
import static lanviren.Queues.status;
import static lanviren.Queues.takeAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQException;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class NBSendTest {

    /**
     * The in-memory queues last for the life of the JVM, so each test first empties the queues it
     * counts.
     */
    @Before
    public void drain() throws Exception {
        for (String queue : new String[] {"T.NB.OUT", "T.NB.EVT", "T.NB.TRC", "T.NB.ERR"}) takeAll(queue);
    }

    @Test
    public void sendByIdPutsHeadersAndBodyWithEventAndTrace() throws Exception {
        assertEquals("Y", new NBSend().send("TESTNB_00001", "PAYLOAD"));
        List<String> out = takeAll("T.NB.OUT");
        assertEquals(1, out.size());
        String msg = out.get(0);
        // 607 is 200 bytes of EAI header, 400 of ENT header and the 7 of PAYLOAD.
        assertEquals(607, msg.length());
        assertTrue(msg.endsWith("PAYLOAD"));
        EAIHeader eai = new EAIHeader();
        eai.parsingData(msg.substring(0, 200));
        // The interface id TESTNB_00001 is split at the underscore into group id TESTNB and event
        // id 00001.
        assertEquals("TESTNB", eai.get_INTF_GROUP_ID());
        assertEquals("00001", eai.get_INTF_EVT_ID());
        assertEquals("03", eai.get_PROC_TRACE_MODE());
        ENTHeader ent = new ENTHeader();
        ent.parsingData(msg.substring(200, 600));
        assertEquals("TESTNB_00001", ent.get_SEH_ITIF_ID());
        assertEquals(singletonList(msg.substring(0, 200)), takeAll("T.NB.EVT"));
        assertEquals(singletonList(msg), takeAll("T.NB.TRC"));

        // The body holds KSC5601 bytes one per char in a Latin-1 string; the text read back off
        // the queue must end with the real Hangul.
        new NBSend().sendH("TESTNB_00001", new String("한글".getBytes("KSC5601"), "8859_1"));
        assertTrue(takeAll("T.NB.OUT").get(0).endsWith("한글"));

        // An unknown id comes back as a string starting with [E] and the id, rather than an
        // exception.
        assertTrue(new NBSend().send("TESTZZ_00001", "X").startsWith("[E]TESTZZ_00001"));
    }

    @Test
    public void sendPutsTheCallersParts() throws Exception {
        EAIHeader eai = new EAIHeader();
        eai.set_INTF_GROUP_ID("GROUP1");
        eai.fixDataLength();
        ENTHeader ent = new ENTHeader("TESTNB_00001");
        ent.fixDataLength();
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        // This form puts the caller's headers exactly as built, followed by the body.
        assertEquals("Y", new NBSend().send(mq, props("TESTNB_00001"), eai, ent, "PARTS"));
        mq.disconnectQM();
        assertEquals(singletonList(eai.getEAIHeader() + ent.getENTHeader() + "PARTS"), takeAll("T.NB.OUT"));

        assertEquals("Y", new NBSend().send(QM, "T.NB.PLAIN", "PLAIN TEXT"));
        assertEquals(singletonList("PLAIN TEXT"), takeAll("T.NB.PLAIN"));
    }

    @Test
    public void failedPutIsReportedAndThrown() throws Exception {
        MQProperties mqp = props("TESTNB_00001");
        // A blank output queue name makes the queue manager refuse the open with reason 2085.
        mqp.set_OUTPUTQ_NAME("");
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        try {
            new NBSend().send(mq, mqp, true, true, "LOST");
            fail();
        } catch (MQException ex) {
            assertEquals(2085, ex.reasonCode);
            List<String> events = takeAll("T.NB.EVT");
            assertEquals(1, events.size());
            assertEquals("99", status(events.get(0)));
            // Before rethrowing, send puts a status 99 event with the exception's own message
            // after the header, and the failed message on both the error and the trace queues.
            assertEquals(ex.getMessage(), events.get(0).substring(200).trim());
        } finally {
            mq.disconnectQM();
        }
        List<String> errors = takeAll("T.NB.ERR");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).endsWith("LOST"));
        assertEquals(errors, takeAll("T.NB.TRC"));
    }
}
