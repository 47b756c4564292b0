/*
 * Tests MQBrowser against the in-memory queue manager: messages are put with NBSend, then taken
 * with getMessage and its Vector and byte variants. The tests check the status event and error
 * copy each get produces, that a multibyte body past 600 bytes comes back whole, and that
 * sendMessage correlates its reply to the last message taken. Event queues are drained with
 * takeAll, so each count covers only the gets in between.
 */
package lanviren;

import static java.util.Collections.singletonList;
import static lanviren.Queues.QM;
import static lanviren.Queues.props;
import static lanviren.Queues.status;
import static lanviren.Queues.takeAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mq.MQMessage;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class MQBrowserTest {

    /**
     * Connects to the queue manager before opening the queue, the order the example also follows.
     */
    private static MQBrowser browse(String queue) throws Exception {
        MQBrowser browser = new MQBrowser();
        browser.connectMQManager(QM);
        browser.accessQ(queue);
        return browser;
    }

    @Test
    public void getMessagePublishesStatusEvents() throws Exception {
        new NBSend().send("TESTBR_00001", "GOOD");
        // The second message carries trace mode 01 and message code SE000001, put over an explicit
        // MQ connection so its headers go out exactly as built here.
        EAIHeader eai = new EAIHeader();
        eai.set_PROC_TRACE_MODE("01");
        eai.fixDataLength();
        ENTHeader ent = new ENTHeader("TESTBR_00001");
        ent.set_SEH_MSG_CD("SE000001");
        ent.fixDataLength();
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        new NBSend().send(mq, props("TESTBR_00001"), eai, ent, "BAD");
        mq.disconnectQM();

        MQBrowser browser = browse("T.BR.IN");
        String good = browser.getMessage();
        assertTrue(good.endsWith("GOOD"));
        // 604 is the 600 bytes of EAI and ENT headers plus GOOD.
        assertEquals(604, good.length());
        List<String> events = takeAll("EVT.FIX.RQ");
        assertEquals(1, events.size());
        assertEquals("00", status(events.get(0)));

        String bad = browser.getMessage();
        assertEquals(eai.getEAIHeader() + ent.getENTHeader() + "BAD", bad);
        events = takeAll("EVT.FIX.RQ");
        // With message code SE000001 the event has status 99 and the code after its 200-byte
        // header, and the whole message is copied to T.BR.ERR.
        assertEquals("99", status(events.get(0)));
        assertEquals("SE000001", events.get(0).substring(200).trim());
        assertEquals(singletonList(bad), takeAll("T.BR.ERR"));

        assertNull(browser.getMessage());
        browser.runCommit();
        browser.runClose();
    }

    @Test
    public void multibyteTextOver600BytesIsReturnedWhole() throws Exception {
        // 350 Hangul syllables take at least two bytes each, so the encoded body passes 600 bytes.
        String text = new String(new char[350]).replace('\0', '가');
        new NBSend().send(QM, "T.BR.KO", text);
        assertEquals(text, browse("T.BR.KO").getMessage());
    }

    @Test
    public void getVariantsReturnTheIdAndTheReplyCorrelatesToIt() throws Exception {
        for (String body : new String[] {"ONE", "TWO", "THREE"}) new NBSend().send(QM, "T.BR.PLAIN", body);
        MQBrowser browser = browse("T.BR.PLAIN");
        browser.accessPutQ("T.BR.OUT");
        Vector two = browser.getMessage2();
        assertEquals("ONE", two.get(1));
        assertTrue(new String((byte[]) two.get(0)).startsWith("T.BR.PLAIN"));
        // sendMessage puts on the queue given to accessPutQ, correlated to ONE, whose id
        // getMessage2 returned at index 0, as the check on the reply at the end shows.
        browser.sendMessage("REPLY");
        // getMessage3 holds the MQMessage at index 0, its message id at 1 and the text at 2;
        // getByteMessage then gives raw bytes, and null once the queue is empty.
        Vector three = browser.getMessage3();
        assertEquals("TWO", three.get(2));
        assertArrayEquals(((MQMessage) three.get(0)).messageId, (byte[]) three.get(1));
        assertArrayEquals("THREE".getBytes(), browser.getByteMessage());
        assertNull(browser.getByteMessage());
        browser.runClose();

        Vector reply = browse("T.BR.OUT").getMessage3();
        assertEquals("REPLY", reply.get(2));
        assertArrayEquals((byte[]) two.get(0), ((MQMessage) reply.get(0)).correlationId);
    }
}
