/*
 * Tests MQPropertyControl reading the settings file named by the eailib_conf_file system property,
 * either every block or only the one for a given interface id.
 */
package lanviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import org.junit.Test;

public class MQPropertyControlTest {

    @Test
    public void readsEveryClosedBlockOrOneById() throws Exception {
        MQPropertyControl all = new MQPropertyControl();
        assertEquals(4, all.getProperties().size());
        // The no-argument form counts 4 blocks; TESTXX_00001 has no closing line, so it is left
        // out and looks up as null.
        assertNull("a block with no closing line", all.getProperties("TESTXX_00001"));
        MQProperties rq = all.getProperties("TESTRQ_00002");
        assertEquals("T.RQ.REQ", rq.get_INPUTQ_NAME());
        assertEquals(3000, rq.get_WAIT_INTERVAL());
        assertEquals("nb-trigger", all.getTrigger().get("TESTNB_00001"));
        assertEquals("br-trigger", all.getTrigger().get("TESTBR_00001"));

        MQPropertyControl one = new MQPropertyControl("TESTRQ_00001");
        assertEquals(1, one.getProperties().size());
        assertEquals("T.RQ.REQ", one.getProperties("TESTRQ_00001").get_OUTPUTQ_NAME());
    }

    @Test
    public void missingFileThrowsIOExceptionNamingIt() throws Exception {
        String conf = System.getProperty("eailib_conf_file");
        System.setProperty("eailib_conf_file", "no/such.conf");
        try {
            new MQPropertyControl();
            fail();
        } catch (IOException ex) {
            assertTrue(ex.getMessage().startsWith("no/such.conf"));
        } finally {
            // Restoring the property in finally keeps later tests in the same JVM reading the real
            // settings file.
            System.setProperty("eailib_conf_file", conf);
        }
    }
}
