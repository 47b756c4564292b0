// The library's example, run as the README says: a request answered by an OLResponse on another
// thread, then a one-way message that an MQBrowser takes off its queue. It runs on the in-memory
// MQ stand-in in stubs/ with the settings in conf/eailib.conf.
import lanviren.MQBrowser;
import lanviren.MQProperties;
import lanviren.NBSend;
import lanviren.OLRequest;
import lanviren.OLResponse;

public class Example {
    public static void main(String[] args) throws Exception {
        String body = args.length > 0 ? String.join(" ", args) : "HELLO EAI";

        Thread responder = new Thread(() -> {
            OLResponse response = new OLResponse();
            try {
                MQProperties mqp = response.connect("SAMPLE_00002");
                String request = response.rcvMessage(mqp);
                System.out.println("OLResponse.rcvMessage returned: " + request);
                response.sndMessage(mqp, request.substring(0, 600) + "REPLY TO " + request.substring(600));
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                response.close();
            }
        });
        responder.start();
        System.out.println("OLRequest.send returned: " + new OLRequest().send("SAMPLE_00001", body));
        responder.join();

        System.out.println("NBSend.send returned: " + new NBSend().send("SAMPLE_00003", body));
        MQBrowser browser = new MQBrowser();
        browser.connectMQManager("QMEAI");
        browser.accessQ("SAMPLE.NB.Q");
        System.out.println("MQBrowser.getMessage returned: " + browser.getMessage());
        browser.runCommit();
        browser.runClose();
    }
}
