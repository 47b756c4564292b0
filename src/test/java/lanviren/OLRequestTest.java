/*
 * Tests the request and reply path between OLRequest and OLResponse: each test starts a responder
 * thread with Queues.respond, sends a request, and joins the thread before checking. The requester
 * interface puts on T.RQ.REQ, which the responder interface reads, and the reply returns to the
 * requester. Events and error copies are checked on T.RQ.EVT and T.RQ.ERR.
 */
package lanviren;

import static java.util.Collections.singletonList;
import static lanviren.Queues.respond;
import static lanviren.Queues.status;
import static lanviren.Queues.takeAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQException;
import java.util.List;
import java.util.function.UnaryOperator;
import org.junit.Before;
import org.junit.Test;

public class OLRequestTest {
    private static final String REQUEST = "TESTRQ_00001";
    private static final String RESPONDER = "TESTRQ_00002";
    /**
     * Keeps the 600 header bytes and prefixes the body with RE, so QUESTION comes back as RE
     * QUESTION.
     */
    private static final UnaryOperator<String> ECHO = req -> req.substring(0, 600) + "RE " + req.substring(600);

    /**
     * Leftovers from an earlier test would stay on these queues for the whole JVM, so they are
     * taken off first.
     */
    @Before
    public void drain() throws Exception {
        for (String queue : new String[] {"T.RQ.REQ", "T.RQ.RLY", "T.RQ.EVT", "T.RQ.ERR"}) takeAll(queue);
    }

    @Test
    public void sendReturnsTheReplyOfAnOLResponse() throws Exception {
        Thread responder = respond(RESPONDER, ECHO);
        String reply = new OLRequest().send(REQUEST, "QUESTION");
        responder.join();
        // 611 is the 600 header bytes plus the 11 characters of RE QUESTION.
        assertEquals(611, reply.length());
        assertTrue(reply.endsWith("RE QUESTION"));
        List<String> events = takeAll("T.RQ.EVT");
        // The first event is the reply's 200-byte header; the second is 300 characters with status
        // 00.
        assertEquals(2, events.size());
        assertEquals(reply.substring(0, 200), events.get(0));
        assertEquals(300, events.get(1).length());
        assertEquals("00", status(events.get(1)));

        responder = respond(RESPONDER, ECHO);
        // With 600 as the third argument, send returns only what follows the header bytes.
        assertEquals("RE AGAIN", new OLRequest().send(REQUEST, "AGAIN", 600));
        responder.join();
    }

    @Test
    public void connectedRequesterSendsOnceOrKeepsTheConnection() throws Exception {
        OLRequest request = new OLRequest();
        MQProperties mqp = request.connect(REQUEST);
        Thread responder = respond(RESPONDER, ECHO);
        assertEquals("RE ONE", request.sndMessage(mqp, "ONE").substring(600));
        responder.join();

        // After sndMessage on the first connection the test connects again, then calls
        // sndMessage_Sub twice on one connection, which disconnectMQ closes.
        mqp = request.connect(REQUEST);
        for (String body : new String[] {"TWO", "THREE"}) {
            responder = respond(RESPONDER, ECHO);
            assertEquals("RE " + body, request.sndMessage_Sub(mqp, body).substring(600));
            responder.join();
        }
        request.disconnectMQ();
    }

    @Test
    public void noReplyTimesOutWithAnEvent() throws Exception {
        try {
            new OLRequest().send(REQUEST, "NOBODY");
            fail();
        } catch (MQException ex) {
            // 2033 is the reason the in-memory queue gives when no reply arrives within the wait.
            assertEquals(2033, ex.reasonCode);
        }
        List<String> events = takeAll("T.RQ.EVT");
        assertEquals(2, events.size());
        assertEquals("99", status(events.get(1)));
        assertEquals("TIME OUT", events.get(1).substring(200).trim());

        // The unanswered request is taken off so the responder finds nothing; its rcvMessage
        // returns TIME OUT instead of throwing.
        takeAll("T.RQ.REQ");
        OLResponse response = new OLResponse();
        MQProperties mqp = response.connect(RESPONDER);
        mqp.set_WAIT_INTERVAL(0);
        assertEquals("TIME OUT", response.rcvMessage(mqp));
        response.close();
    }

    @Test
    public void shortReplyIsRejectedToTheErrorQueue() throws Exception {
        // A 5-character reply is shorter than the headers, so send throws and the reply goes to
        // the error queue.
        Thread responder = respond(RESPONDER, req -> "SHORT");
        try {
            new OLRequest().send(REQUEST, "Q");
            fail();
        } catch (Exception ex) {
            assertTrue(ex.getMessage().startsWith("[E]수신 데이터 길이가 맞지않습니다"));
        }
        responder.join();
        assertEquals(singletonList("SHORT"), takeAll("T.RQ.ERR"));
    }

    @Test
    public void errorCodeReplyIsReturnedAndReported() throws Exception {
        Thread responder = respond(RESPONDER, req -> {
            ENTHeader ent = new ENTHeader();
            ent.parsingData(req.substring(200, 600));
            ent.set_SEH_MSG_CD("SE000001");
            ent.fixDataLength();
            return req.substring(0, 200) + ent.getENTHeader() + "FAILED";
        });
        // A reply with message code SE000001 is returned rather than thrown; the second event has
        // status 99 and the code, and the reply is copied to T.RQ.ERR.
        String reply = new OLRequest().send(REQUEST, "Q");
        responder.join();
        assertTrue(reply.endsWith("FAILED"));
        List<String> events = takeAll("T.RQ.EVT");
        assertEquals("99", status(events.get(1)));
        assertEquals("SE000001", events.get(1).substring(200).trim());
        assertEquals(singletonList(reply), takeAll("T.RQ.ERR"));
    }
}
