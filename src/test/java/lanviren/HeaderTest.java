/*
 * Tests the two fixed-width headers: EAIHeader built to 200 bytes and ENTHeader to 400, each read
 * back with parsingData and rebuilt unchanged, and ENTHeader filled from the settings by interface
 * id.
 */
package lanviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HeaderTest {

    @Test
    public void eaiHeaderIs200BytesThatParseBack() {
        EAIHeader eai = new EAIHeader();
        eai.set_INTF_HOST_ID("HOSTNAME123");
        eai.set_INTF_GROUP_ID("ABC");
        eai.set_STAT_STATUS("00");
        eai.set_DATA_MSG_SEQ_NUM("0007");
        // Every header here is brought to width with fixDataLength after the setters and before it
        // is taken.
        eai.fixDataLength();
        String header = eai.getEAIHeader();
        assertEquals(200, header.getBytes().length);

        EAIHeader read = new EAIHeader();
        read.parsingData(header + "BODY");
        // The 11-character host id comes back as 10 characters and the group id ABC as 6 with
        // spaces, so fields are cut or padded to fixed widths; the trailing BODY falls outside
        // every field.
        assertEquals("HOSTNAME12", read.get_INTF_HOST_ID());
        assertEquals("ABC   ", read.get_INTF_GROUP_ID());
        assertEquals("00", read.get_STAT_STATUS());
        assertEquals("0007", read.get_DATA_MSG_SEQ_NUM());
        assertEquals(header, read.getEAIHeader());

        // Parsing 199 characters leaves the values of the previous parse in place.
        read.parsingData(header.substring(0, 199));
        assertEquals("a short header is ignored", "HOSTNAME12", read.get_INTF_HOST_ID());
    }

    @Test
    public void entHeaderIs400BytesThatParseBack() {
        ENTHeader ent = new ENTHeader();
        ent.set_SEH_TSNM_SERV("ABCD");
        ent.set_SEH_ITIF_ID("SAMPLE_1");
        ent.set_SEH_MSG_CD("SE000001");
        ent.set_SEH_FILLER("END");
        ent.fixDataLength();
        String header = ent.getENTHeader();
        assertEquals(400, header.getBytes().length);

        ENTHeader read = new ENTHeader();
        read.parsingData(header + "BODY");
        // ABCD comes back cut to ABC, and SAMPLE_1 padded to 12 characters.
        assertEquals("ABC", read.get_SEH_TSNM_SERV());
        assertEquals("SAMPLE_1    ", read.get_SEH_ITIF_ID());
        assertEquals("SE000001", read.get_SEH_MSG_CD());
        assertTrue(read.get_SEH_FILLER().startsWith("END "));
        assertEquals(header, read.getENTHeader());
    }

    @Test
    public void entHeaderTakesItsFieldsFromTheSettings() throws Exception {
        // The id constructor loads that interface's settings; an id without settings throws, with
        // a message of [E1] followed by the id.
        ENTHeader ent = new ENTHeader("TESTNB_00001");
        assertEquals("TESTNB_00001", ent.get_SEH_ITIF_ID());
        assertEquals("TQM", ent.get_SEH_TSNM_SERV());
        assertEquals("EAI", ent.get_SEH_RPT_SERV());
        assertEquals("TRNB0001", ent.get_SEH_TR_CD());
        assertEquals("LUNB", ent.get_SEH_LU_INFO());
        try {
            new ENTHeader("TESTZZ_00001");
            fail();
        } catch (Exception ex) {
            assertTrue(ex.getMessage().startsWith("[E1]TESTZZ_00001"));
        }
    }
}
