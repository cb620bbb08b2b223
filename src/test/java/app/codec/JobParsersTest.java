/*
 * Checks two job parsers: JobResponseHandler on a raw JSON array of job-list rows, and
 * JobDetailParser on an array holding one order-detail object per language. Both are also tested
 * with an errorCode reply. The detail parser is further given an entry missing keys, which must
 * throw after keeping the entries before it.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;
import model.ClipItem;
import entity.JobItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job-list pages and job-order details. */
@RunWith(RobolectricTestRunner.class)
public class JobParsersTest {

    /**
     * Builds one order-detail object in which only JOB_TITLE varies with lang, so the entries for
     * the three languages differ in their title alone.
     */
    private static String detail(String lang) {
        return "{\"ORD_NO\":\"ABCD-123-4567\",\"POSTED_DT\":\"01/03/2024\",\"JOB_TITLE\":\"Clerk " + lang + "\","
                + "\"INDS_DESC\":\"i\",\"EMP_NAME\":\"e\",\"LOC_DESC\":\"l\",\"YR_EXP\":\"1\",\"EDU_LEVEL_RATING\":\"2\","
                + "\"JOB_REMARK\":\"j\",\"EDU_REMARK\":\"r\",\"EMP_TERM\":\"t\",\"OPENUP_REMARK\":\"o\",\"PROP_REMARK\":\"p\","
                + "\"POINTS_NOTE\":\"A1\",\"NO_VAC\":\"3\",\"NO_REFER\":\"0\",\"FR_SALARY\":\"15000\",\"NOTICE_OF_JS\":\"n\","
                + "\"L_SALARY_DESC\":\"$15000\",\"ONLINE_APPL_ENCRYPT_ORD_NO\":\"x9\"}";
    }

    @Test
    public void jobPageGivesRowsWithEmptyDefaults() throws Exception {
        JobResponseHandler handler = new JobResponseHandler(0);
        // The second row has only ORD_NO. Keys it lacks, such as SALARY, read as empty strings
        // rather than null, and MAXROW is kept as the string "41".
        handler.processRaw("[{\"ORD_NO\":\"ABCD-123-4567\",\"POSTED_DT\":\"01/03/2024\",\"CARD_DESC\":\"Clerk\","
                + "\"SALARY\":\"$15000\",\"WK_LOC\":\"Central\",\"MAXROW\":\"41\",\"VACNO\":\"2\"},{\"ORD_NO\":\"ABCD-123-4568\"}]");
        List list = handler.getList();
        assertEquals(2, list.size());
        JobItem first = (JobItem) list.get(0);
        assertEquals("Clerk", first.cardDesc);
        assertEquals("41", first.maxRow);
        assertEquals("", ((JobItem) list.get(1)).salary);
        // A good page leaves errorCode at -1. An errorCode object sets the code and gives an empty
        // list.
        assertEquals(-1, handler.getErrorCode());

        JobResponseHandler error = new JobResponseHandler(0);
        error.processRaw("{\"errorCode\":\"6\"}");
        assertEquals(6, error.getErrorCode());
        assertEquals(0, error.getList().size());
    }

    @Test
    public void orderDetailGivesThreeLanguages() throws Exception {
        JobDetailParser parser = new JobDetailParser(0);
        // The entries stay in reply order, so index 1 is the zh entry.
        parser.processJsonArray(new JSONArray("[" + detail("en") + "," + detail("zh") + "," + detail("cn") + "]"));
        List list = parser.getList();
        assertEquals(3, list.size());
        ClipItem zh = (ClipItem) list.get(1);
        assertEquals("Clerk zh", zh.jobTitle);
        assertEquals("ABCD-123-4567", zh.orderNo);
        // L_SALARY_DESC maps to salaryDesc, and ONLINE_APPL_ENCRYPT_ORD_NO maps to
        // encryptedOrderNo.
        assertEquals("$15000", zh.salaryDesc);
        assertEquals("x9", zh.encryptedOrderNo);
        assertEquals(-1, parser.getErrorCode());

        // A copy without L_SALARY_DESC and NOTICE_OF_JS makes the second entry fail, leaving only
        // the first entry in the list.
        JSONObject partial = new JSONObject(detail("en"));
        partial.remove("L_SALARY_DESC");
        partial.remove("NOTICE_OF_JS");
        JobDetailParser bad = new JobDetailParser(0);
        try {
            bad.processJsonArray(new JSONArray("[" + detail("en") + "," + partial + "]"));
            fail();
        } catch (JSONException expected) {
        }
        assertEquals(1, bad.getList().size());

        JobDetailParser error = new JobDetailParser(0);
        // processJson with an errorCode object sets that code on the detail parser.
        error.processJson(new JSONObject("{\"errorCode\":\"3\"}"));
        assertEquals(3, error.getErrorCode());
    }
}
