/*
 * Feeds hand-built JSON replies for code tables to their parsers and checks the entities built
 * from them. Last-modify dates are keyed by ID, and code items and application methods keep their
 * descriptions. Positions carry their job type, and work locations carry their parent. In each
 * test, a row missing a key makes the call throw JSONException. The list then still holds the rows
 * it had before the bad row.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import entity.AppMethod;
import entity.CodeItem;
import entity.Position;
import entity.WorkLocation;
import helpers.Helpers;
import java.util.List;
import java.util.Map;
import model.UpdateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code-table replies: last-modify dates, code items, application methods and positions. */
@RunWith(RobolectricTestRunner.class)
public class CodeTableParsersTest {

    @Test
    public void lastModifyDatesAreKeyedById() throws Exception {
        IndexedListProcessor processor = new IndexedListProcessor();
        // Each element's ID becomes the map key, and its VALUE becomes the modify date of the
        // UpdateTime stored under it.
        processor.processJsonArray(new JSONArray("[{\"ID\":\"JOB_TYPE_MODIFY_DT\",\"VALUE\":\"01/03/2024 10:00:00\"},"
                + "{\"ID\":\"POSITION_MODIFY_DT\",\"VALUE\":\"02/03/2024 11:00:00\"}]"));
        Map dates = processor.getIndexedList();
        assertEquals(2, dates.size());
        assertEquals("02/03/2024 11:00:00", ((UpdateTime) dates.get("POSITION_MODIFY_DT")).getModifyDate());

        // An empty reply clears both collections.
        processor.processRaw("");
        // After an empty raw reply, getIndexedList returns null rather than an empty map.
        assertNull(processor.getIndexedList());
        try {
            // A row with an ID but no VALUE makes processJsonArray throw.
            new IndexedListProcessor().processJsonArray(new JSONArray("[{\"ID\":\"WN_MODIFY_DT\"}]"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void codeItemTablesReadTheirIdsAndKeepTheRowsBeforeABadOne() throws Exception {
        // Job types, education levels, industries and other languages share one processor.
        DataProcessor processor = Helpers.createProcessor(2);
        // The second row lacks keys the first has, so the call throws after the first row has been
        // added. The list then holds that one row.
        try {
            processor.processJsonArray(new JSONArray("[{\"ID\":\"3\",\"CD\":\"3\",\"E_DESC\":\"Retail\",\"C_DESC\":\"c\",\"SC_DESC\":\"sc\"},"
                    + "{\"ID\":\"4\",\"E_DESC\":\"Construction\"}]"));
            fail();
        } catch (JSONException expected) {
        }
        List list = processor.getList();
        assertEquals(1, list.size());
        CodeItem item = (CodeItem) list.get(0);
        // id is read from the ID key, and the three descriptions from E_DESC, C_DESC and SC_DESC.
        assertEquals("3", item.id);
        assertEquals("Retail", item.eDesc);
        assertEquals("c", item.cDesc);
        assertEquals("sc", item.scDesc);
    }

    @Test
    public void appMethodsKeepTheRowsBeforeABadOne() throws Exception {
        CategoryListParser parser = new CategoryListParser(0);
        // The second row has no ID, so only the first application method is kept.
        try {
            parser.processJsonArray(new JSONArray("[{\"ID\":\"1\",\"CD\":\"A\",\"E_DESC\":\"By post\",\"C_DESC\":\"c\",\"SC_DESC\":\"sc\"},"
                    + "{\"CD\":\"B\",\"E_DESC\":\"In person\"}]"));
            fail();
        } catch (JSONException expected) {
        }
        List list = parser.getList();
        assertEquals(1, list.size());
        AppMethod method = (AppMethod) list.get(0);
        // code comes from CD, alongside the E_DESC and SC_DESC descriptions.
        assertEquals("A", method.code);
        assertEquals("By post", method.eDesc);
        assertEquals("sc", method.scDesc);
    }

    @Test
    public void positionsCarryTheirJobType() throws Exception {
        TranscoderRegistry registry = new TranscoderRegistry(0);
        registry.processJsonArray(new JSONArray("[{\"ID\":\"101\",\"TITLE_E_DESC\":\"Clerk\",\"TITLE_C_DESC\":\"c\","
                + "\"TITLE_SC_DESC\":\"sc\",\"JOB_TYPE_ID\":\"7\"}]"));
        // Position descriptions come from the TITLE_ prefixed keys, and jobTypeId comes from
        // JOB_TYPE_ID.
        Position position = (Position) registry.getList().get(0);
        assertEquals("101", position.id);
        assertEquals("Clerk", position.eDesc);
        assertEquals("7", position.jobTypeId);
        try {
            registry.processJsonArray(new JSONArray("[{\"ID\":\"102\",\"TITLE_E_DESC\":\"Cook\"}]"));
            fail();
        } catch (JSONException expected) {
        }
        // The failed second reply leaves the list at one position.
        assertEquals(1, registry.getList().size());
    }

    @Test
    public void workLocationsKeepTheirParent() throws Exception {
        ContentInfoWrapper wrapper = new ContentInfoWrapper();
        // Work locations take their id from LOC_ID instead of ID, and parentId from PARENT_ID. A
        // top-level location here has a PARENT_ID of 0.
        wrapper.processJsonArray(new JSONArray("[{\"LOC_ID\":\"10\",\"E_DESC\":\"Kowloon\",\"C_DESC\":\"c\",\"SC_DESC\":\"sc\",\"PARENT_ID\":\"0\"},"
                + "{\"LOC_ID\":\"11\",\"E_DESC\":\"Mong Kok\",\"C_DESC\":\"c2\",\"SC_DESC\":\"sc2\",\"PARENT_ID\":\"10\"}]"));
        WorkLocation child = (WorkLocation) wrapper.getList().get(1);
        assertEquals("11", child.id);
        assertEquals("Mong Kok", child.eDesc);
        assertEquals("10", child.parentId);
        // Unlike JobResponseHandler in JobParsersTest, which reports -1 after a good reply, this
        // parser reports an error code of 0.
        assertEquals(0, wrapper.getErrorCode());
        try {
            wrapper.processJsonArray(new JSONArray("[{\"LOC_ID\":\"12\",\"E_DESC\":\"Tai Po\"}]"));
            fail();
        } catch (JSONException expected) {
        }
        // The failed reply with no descriptions leaves both locations from the first call in the
        // list.
        assertEquals(2, wrapper.getList().size());
    }
}
