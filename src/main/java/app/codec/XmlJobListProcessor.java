/*
 * Parses an XML joblists document into a tree of JobList objects and exposes the top-level ones
 * through getList. processRaw unwraps the quoted text and starts a pull parser, parseJobLists
 * walks the root's joblist children, and parseJobList reads each one's attributes and nests its
 * own joblist children. getErrorCode returns 0, and the JSON and map methods throw.
 */
package app.codec;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.JobList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlJobListProcessor implements DataProcessor {
    public final ArrayList jobLists;

    public XmlJobListProcessor(int kind) {
        // Both branches create the same empty list, so kind has no lasting effect.
        switch (kind) {
            case 1:
                this.jobLists = new ArrayList();
                return;
            default:
                this.jobLists = new ArrayList();
                return;
        }
    }

    public static JobList parseJobList(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // The parser must sit on a joblist start tag, and attributes that are absent become null.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "joblist");
        JobList jobList = new JobList(xmlPullParser.getAttributeValue(null, "e_desc"), xmlPullParser.getAttributeValue(null, "c_desc"), xmlPullParser.getAttributeValue(null, "sc_desc"), xmlPullParser.getAttributeValue(null, "displaySeq"), xmlPullParser.getAttributeValue(null, "keyword"));
        // Reads until the next END_TAG. Nested joblist elements are parsed recursively, and
        // subListings is created at the first child start tag of any name.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                if (jobList.subListings == null) {
                    jobList.subListings = new ArrayList();
                }
                if (xmlPullParser.getName().equals("joblist")) {
                    jobList.subListings.add(parseJobList(xmlPullParser));
                }
            }
        }
        return jobList;
    }

    @Override
    public final List getList() {
        return this.jobLists;
    }

    public void parseJobLists(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Must be on the joblists start tag; each joblist child is parsed and appended in document
        // order.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "joblists");
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals("joblist")) {
                this.jobLists.add(parseJobList(xmlPullParser));
            }
        }
    }

    @Override
    public final void processRaw(String raw) {
        // Drops the first character and everything from the last double quote on, so raw must be
        // quoted text such as "<joblists>...</joblists>" whose last quote is at index 1 or later,
        // or substring throws.
        String xml = raw.substring(1, raw.lastIndexOf("\""));
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
            // Namespace processing is off so element names compare as plain strings.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            // Moves to the first start tag, which parseJobLists requires to be joblists.
            parser.nextTag();
            parseJobLists(parser);
        } catch (XmlPullParserException e) {
            Log.e("JobListProcessor", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("JobListProcessor", e.getMessage(), e);
        }
    }

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final Map getIndexedList() {
        throw new errors.UnsupportedException("getIndexedList is not allowed for ".concat(XmlJobListProcessor.class.getName()));
    }

    @Override
    public final void processJsonArray(JSONArray jsonArray) {
        throw new errors.UnsupportedException("processJsonArray is not allowed for ".concat(XmlJobListProcessor.class.getName()));
    }

    @Override
    public final void processJson(JSONObject jsonObject) {
        throw new errors.UnsupportedException("processJson is not allowed for ".concat(XmlJobListProcessor.class.getName()));
    }
}
