package lanviren;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Test helpers on the in-memory queue manager TQM of the MQ stand-in, through the library's classes. */
final class Queues {
    static final String QM = "TQM";

    /** Takes every message off the queue, oldest first. */
    static List<String> takeAll(String queue) throws Exception {
        MQProperties mqp = new MQProperties();
        mqp.set_QMGR_NAME(QM);
        mqp.set_INPUTQ_NAME(queue);
        mqp.set_WAIT_INTERVAL(0);
        mqp.set_TRACE_MODE(0);
        MQ mq = new MQ();
        mq.connectQueueManager(QM);
        List<String> messages = new ArrayList<>();
        try {
            for (String msg; !(msg = mq.NBReceive(mqp)).equals("TIME OUT"); ) messages.add(msg);
        } finally {
            mq.disconnectQM();
        }
        return messages;
    }

    static MQProperties props(String id) throws Exception {
        return new MQPropertyControl(id).getProperties(id);
    }

    static String status(String event) {
        EAIHeader eai = new EAIHeader();
        eai.parsingData(event);
        return eai.get_STAT_STATUS();
    }

    /** Starts an OLResponse that answers one request on interface id with reply(request). */
    static Thread respond(String id, UnaryOperator<String> reply) {
        Thread responder = new Thread(() -> {
            OLResponse response = new OLResponse();
            try {
                MQProperties mqp = response.connect(id);
                response.sndMessage(mqp, reply.apply(response.rcvMessage(mqp)));
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                response.close();
            }
        });
        responder.start();
        return responder;
    }
}
