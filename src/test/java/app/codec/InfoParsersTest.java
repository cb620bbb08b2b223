/*
 * Exercises the information parsers on hand-built replies. The job-listing tree, job fairs and
 * what's new arrive as XML wrapped in double quotes. Points to note, job centres, the job fair
 * poster and two kinds of banner arrive as JSON. Each test checks which reply keys map to which
 * fields, then an error or broken reply. An XML reply with the wrong root leaves an empty list, an
 * errorCode object empties the list, and a JSON row missing a key throws JSONException.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import entity.JobListing;
import entity.PointToNote;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Information replies: the job-listing tree, the points to note, job centres, job fairs and their posters, what's new and banners. */
@RunWith(RobolectricTestRunner.class)
public class InfoParsersTest {

    @Test
    public void jobListingTreeFromQuotedXml() {
        // The XML is passed to processRaw inside a pair of literal double quotes, the form all the
        // XML replies take in these tests.
        XmlJobListProcessor processor = new XmlJobListProcessor(0);
        processor.processRaw("\"<joblists><joblist e_desc='Catering' c_desc='c' sc_desc='sc' displaySeq='1' keyword='cat'>"
                + "<joblist e_desc='Cook' c_desc='c2' sc_desc='sc2' displaySeq='1' keyword='cook'></joblist></joblist>"
                + "<joblist e_desc='Retail' c_desc='c3' sc_desc='sc3' displaySeq='2' keyword='ret'></joblist></joblists>\"");
        // Only top-level joblist elements become roots. A nested joblist becomes an entry in its
        // parent's subListings, and a joblist with no children keeps subListings null rather than
        // empty.
        List roots = processor.getList();
        assertEquals(2, roots.size());
        JobListing catering = (JobListing) roots.get(0);
        assertEquals("cat", catering.keyword);
        assertEquals("Cook", ((JobListing) catering.subListings.get(0)).eDesc);
        assertNull(((JobListing) roots.get(1)).subListings);

        // A reply whose root is not joblists is logged and leaves the list empty.
        XmlJobListProcessor broken = new XmlJobListProcessor(0);
        // The root here is whatsnew instead of joblists, so the reply is logged and no roots are
        // built.
        broken.processRaw("\"<whatsnew></whatsnew>\"");
        assertEquals(0, broken.getList().size());
    }

    @Test
    public void pointsToNoteShareTheReplyTimestamp() throws Exception {
        NoteListParser parser = new NoteListParser();
        // Every note takes the reply's single last_timestamp as its lastUpdate. ind maps to code,
        // and desc_en maps to eDesc.
        parser.processJson(new JSONObject("{\"last_timestamp\":\"05/03/2024\",\"note\":["
                + "{\"ind\":\"A1\",\"desc_en\":\"Bring ID\",\"desc_tc\":\"tc\",\"desc_sc\":\"sc\"},"
                + "{\"ind\":\"A2\",\"desc_en\":\"Be on time\",\"desc_tc\":\"tc2\",\"desc_sc\":\"sc2\"}]}"));
        List notes = parser.getList();
        assertEquals(2, notes.size());
        PointToNote second = (PointToNote) notes.get(1);
        assertEquals("A2", second.code);
        assertEquals("Be on time", second.eDesc);
        assertEquals("05/03/2024", second.lastUpdate);

        // An errorCode reply empties the list filled by the previous call.
        parser.processJson(new JSONObject("{\"errorCode\":\"6\"}"));
        assertTrue(parser.getList().isEmpty());
        try {
            // A note value that is an object rather than an array throws.
            parser.processJson(new JSONObject("{\"last_timestamp\":\"05/03/2024\",\"note\":{}}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    /**
     * Builds one job centre object with the given id. Tests remove a key from a copy of it to make
     * a bad row.
     */
    private static String centre(String id) {
        return "{\"id\":\"" + id + "\",\"e_desc\":\"Kowloon\",\"c_desc\":\"c\",\"sc_desc\":\"sc\",\"order\":2,"
                + "\"addr_e_desc\":\"1 Road\",\"addr_c_desc\":\"ac\",\"addr_sc_desc\":\"asc\",\"tel\":\"2345\",\"fax\":\"2346\","
                + "\"office_hour_e_1_5\":\"9-5\",\"office_hour_e_holiday\":\"closed\",\"office_hour_c_1_5\":\"c15\","
                + "\"office_hour_c_holiday\":\"ch\",\"office_hour_sc_1_5\":\"s15\",\"office_hour_sc_holiday\":\"sh\","
                + "\"remark_e_desc\":\"re\",\"remark_c_desc\":\"rc\",\"remark_sc_desc\":\"rs\",\"latitude\":22.3,"
                + "\"longitude\":114.2,\"gov_map_id\":\"m1\"}";
    }

    @Test
    public void jobCentresAreAllOrNothingPerReply() throws Exception {
        JobCentreProcessor processor = new JobCentreProcessor(new ArrayList());
        processor.processJson(new JSONObject("{\"last_timestamp\":\"05/03/2024\",\"job_centres\":[" + centre("1") + "]}"));
        List centres = processor.getList();
        assertEquals(1, centres.size());
        model.JobCentre centre = (model.JobCentre) centres.get(0);
        // Address and remark keys map to eAddress and remarkSc, office_hour_e_1_5 maps to
        // officeHour15E, and office_hour_e_holiday maps to officeHour6E. type reads 1 even though
        // the reply has no type key.
        assertEquals("1 Road", centre.eAddress);
        assertEquals("9-5", centre.officeHour15E);
        assertEquals("closed", centre.officeHour6E);
        assertEquals("rs", centre.remarkSc);
        assertEquals(114.2, centre.longitude, 0.0);
        assertEquals(1, centre.type);
        assertEquals("05/03/2024", centre.lastTimestamp);
        assertEquals(0, processor.getErrorCode());

        // A copy without tel makes the second centre of the next reply bad.
        JSONObject noTel = new JSONObject(centre("3"));
        noTel.remove("tel");
        try {
            processor.processJson(new JSONObject("{\"last_timestamp\":\"06/03/2024\",\"job_centres\":[" + centre("2") + "," + noTel + "]}"));
            fail();
        } catch (JSONException expected) {
        }
        // After the failed reply, the processor still lists one centre.
        assertEquals(1, processor.getList().size());
    }

    @Test
    public void jobFairsFromQuotedXml() {
        ValreDexProcessor processor = new ValreDexProcessor();
        // The JF_SEQ attribute becomes valreDexSeq and DATE_REMARK becomes dateRemark. cancelled
        // 'N' gives Boolean.FALSE, and the lowercase 'y' of indHighlightJf gives Boolean.TRUE.
        processor.processRaw("\"<whatsnew><valredex cancelled='N' indHighlightJf='y'><title>Retail fair</title>"
                + "<text>Hall 1</text><attribute name='JF_SEQ'>12</attribute><attribute name='VENUE_REMARK'>"
                + "Moved</attribute><attribute name='DATE_REMARK'>1/4</attribute></valredex></whatsnew>\"");
        // A good job fair reply leaves errorCode at -1.
        assertEquals(-1, processor.getErrorCode());
        List fairs = processor.getList();
        assertEquals(1, fairs.size());
        model.JobFairItem fair = (model.JobFairItem) fairs.get(0);
        assertEquals("Retail fair", fair.title);
        assertEquals("12", fair.valreDexSeq);
        assertEquals("1/4", fair.dateRemark);
        assertEquals(Boolean.FALSE, fair.cancelled);
        assertEquals(Boolean.TRUE, fair.highlighted);

        ValreDexProcessor error = new ValreDexProcessor();
        // A raw JSON errorCode object is also accepted: its code becomes the error code and the
        // list stays empty.
        error.processRaw("{\"errorCode\":\"6\"}");
        assertEquals(6, error.getErrorCode());
        assertTrue(error.getList().isEmpty());
    }

    @Test
    public void jobFairPosterHangsEachQuotaOnItsEmployer() throws Exception {
        // The first %s in each template is the employer id, and a quota repeats that id to name
        // its employer. The second %s is the display name or job title.
        String employer = "{\"\":\"%s\",\"EMP_C_DISPLAY_NAME\":\"c\",\"EMP_E_DISPLAY_NAME\":\"%s\",\"IND_QUOTA_FULL\":\"N\","
                + "\"EMP_DATE_REMARK\":\"d\",\"EMP_TIME_REMARK\":\"t\",\"LANG_REMARK\":\"l\",\"WEATHER_REMARK\":\"w\",\"EMP_REMARK\":\"r\","
                + "\"ADDR_1\":\"a1\",\"ADDR_2\":\"a2\",\"ADDR_3\":\"a3\",\"OFFICE_ADDR\":\"o\",\"INV_REMARK_1\":\"\",\"INV_REMARK_2\":\"\","
                + "\"IMAGE\":\"i\",\"IND_CANCEL\":\"N\",\"REC_STATUS\":\"A\"}";
        String quota = "{\"\":\"%s\",\"TITLE_DESC\":\"%s\",\"ORD_DETAIL\":\"x\",\"IND_QUOTA_FULL\":\"N\",\"DISPLAY_1\":\"Y\","
                + "\"REC_STATUS\":\"A\",\"ROWIDX\":\"1\"}";
        DataProcessor processor = helpers.Helpers.createProcessor(19);
        // The reply is an array of two arrays, with employers first and quotas second. The quotas
        // for the two employers are interleaved.
        processor.processJsonArray(new JSONArray("[[" + String.format(employer, "E1", "Shop") + "," + String.format(employer, "E2", "Bank")
                + "],[" + String.format(quota, "E2", "Teller") + "," + String.format(quota, "E1", "Cashier") + ","
                + String.format(quota, "E2", "Clerk") + "]]"));
        java.util.Map employers = processor.getIndexedList();
        // The map keeps the employers in reply order, E1 then E2.
        assertEquals(java.util.Arrays.asList("E1", "E2"), new ArrayList(employers.keySet()));
        records.EmployeeRecord bank = (records.EmployeeRecord) employers.get("E2");
        assertEquals("Bank", bank.eDisplayName);
        // The two quotas for E2 stay in reply order, Teller then Clerk, with the E1 quota between
        // them going to the other employer.
        assertEquals(2, bank.details.size());
        assertEquals("Clerk", bank.details.get(1).titleDesc);

        // Anything but the pair of lists leaves the map empty.
        DataProcessor other = helpers.Helpers.createProcessor(19);
        // With only the employer array and no quota array, the map stays empty.
        other.processJsonArray(new JSONArray("[[" + String.format(employer, "E1", "Shop") + "]]"));
        assertTrue(other.getIndexedList().isEmpty());
    }

    @Test
    public void whatsNewJoinsEachBlockWithSeparators() {
        WhatsnewsProcessor processor = new WhatsnewsProcessor(0);
        // Within e_data, the title values and the data values are each joined in order with @@@. A
        // c_data holding one pair gives that value alone, and a missing sc_data leaves scDatas
        // null.
        processor.processRaw("\"<whatsnew><group><news><id>WN01</id><displaySeq>1</displaySeq><e_title>Fair</e_title>"
                + "<c_title>c</c_title><sc_title>sc</sc_title><e_data><title>Details</title><data>http://x/rea/</data>"
                + "<title>Hotline</title><data>2311 0001</data></e_data><c_data><title>t</title><data>d</data></c_data>"
                + "</news></group><group><news><id>WN02</id></news></group></whatsnew>\"");
        List news = processor.getList();
        // Each news element becomes one item. The second has only an id, yet it is still listed.
        assertEquals(2, news.size());
        entity.WhatsNewItem first = (entity.WhatsNewItem) news.get(0);
        assertEquals("Fair", first.eTitle);
        assertEquals("1", first.displaySeq);
        assertEquals("Details@@@Hotline", first.eDataTitles);
        assertEquals("http://x/rea/@@@2311 0001", first.eDatas);
        assertEquals("d", first.cDatas);
        assertNull(first.scDatas);
        assertEquals(0, processor.getErrorCode());

        // Other elements, in the reply or in a group, are passed over with their end tags.
        WhatsnewsProcessor other = new WhatsnewsProcessor(0);
        // Elements other than group and news, such as updated and remark, are skipped together
        // with their end tags, so both news items are still read.
        other.processRaw("\"<whatsnew><updated>1</updated><group><remark>r</remark><news><id>WN03</id></news></group>"
                + "<group><news><id>WN04</id></news></group></whatsnew>\"");
        assertEquals(2, other.getList().size());

        WhatsnewsProcessor broken = new WhatsnewsProcessor(0);
        // A joblists root yields no news items.
        broken.processRaw("\"<joblists></joblists>\"");
        assertTrue(broken.getList().isEmpty());
    }

    @Test
    public void bannersNeedEveryKey() throws Exception {
        String banner = "{\"id\":\"1\",\"type\":\"web\",\"e_desc\":\"Jobs\",\"c_desc\":\"c\",\"sc_desc\":\"sc\","
                + "\"e_title\":\"Find jobs\",\"c_title\":\"ct\",\"sc_title\":\"sct\",\"e_link\":\"http://x/en\","
                + "\"c_link\":\"http://x/tc\",\"sc_link\":\"http://x/cn\",\"e_banner\":\"e.png\",\"c_banner\":\"c.png\","
                + "\"sc_banner\":\"sc.png\"}";
        MultiAdapter adapter = new MultiAdapter();
        // Home banners read the title keys as well as the descriptions, and c_banner maps to c_ic.
        adapter.processJson(new JSONObject("{\"last_timestamp\":\"01/02/2000\",\"banner\":[" + banner + "]}"));
        app.banner.HomeBannerItem item = (app.banner.HomeBannerItem) adapter.getList().get(0);
        assertEquals("web", item.type);
        assertEquals("Find jobs", item.eTitle);
        assertEquals("http://x/cn", item.scLink);
        assertEquals("c.png", item.c_ic);

        JSONObject noLink = new JSONObject(banner);
        // Without sc_link, the second banner of the next reply makes the call throw, and one
        // banner remains afterwards.
        noLink.remove("sc_link");
        try {
            adapter.processJson(new JSONObject("{\"last_timestamp\":\"01/02/2000\",\"banner\":[" + banner + "," + noLink + "]}"));
            fail();
        } catch (JSONException expected) {
        }
        assertEquals(1, adapter.getList().size());
        adapter.processJson(new JSONObject("{\"errorCode\":\"6\"}"));
        assertTrue(adapter.getList().isEmpty());
    }

    @Test
    public void dedicatedBannersReadNoTitles() throws Exception {
        DataProcessor processor = helpers.Helpers.createProcessor(17);
        // This processor's reply has no title keys. It builds a plain BannerItem, not a
        // HomeBannerItem, mapping sc_banner to sc_ic.
        processor.processJson(new JSONObject("{\"last_timestamp\":\"01/02/2000\",\"banner\":[{\"id\":\"D1\",\"type\":\"1\","
                + "\"e_desc\":\"Fairs\",\"c_desc\":\"c\",\"sc_desc\":\"sc\",\"e_link\":\"http://x/en\",\"c_link\":\"http://x/tc\","
                + "\"sc_link\":\"http://x/cn\",\"e_banner\":\"e.png\",\"c_banner\":\"c.png\",\"sc_banner\":\"sc.png\"}]}"));
        app.banner.BannerItem item = (app.banner.BannerItem) processor.getList().get(0);
        assertEquals("Fairs", item.eDesc);
        assertEquals("http://x/tc", item.cLink);
        assertEquals("sc.png", item.sc_ic);
        assertFalse(item instanceof app.banner.HomeBannerItem);

        // An errorCode reply empties this processor's list as well.
        processor.processJson(new JSONObject("{\"errorCode\":\"6\"}"));
        assertTrue(processor.getList().isEmpty());
    }
}
