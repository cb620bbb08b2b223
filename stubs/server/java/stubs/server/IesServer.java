/*
 * Stands in for the app's own web service, which cannot be had here: the API under
 * SearchPrefs.state (<base>/0/app/1) and the web pages under SearchPrefs.cache (<base>/0).
 * A small HTTP server on the loopback address, serving its own data from stubs/server/data in
 * the forms the app's parsers (app/codec) and request builders (LabourDataStore, SyncTask) read.
 * Run alone: see README ("Server replacement").
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IesServer {

    static final String API = "/0/app/1";
    static final String[] LANGS = {"en", "tc", "cn"};

    // Error codes as the app reads them: 1 Auth not accepted, 2 invalid push setting (no device
    // token, no alert criteria), 3 no such record, 4 invalid language, 6 malformed request.
    static final String ERR_AUTH = "1";
    static final String ERR_PUSH = "2";
    static final String ERR_NOT_FOUND = "3";
    static final String ERR_LANG = "4";
    static final String ERR_REQUEST = "6";

    // LabourDataStore signs these two calls over JobSearchParams fields under other names
    // (positionCode, jobTypeCode, ...); each is read here from the key toJson writes it under.
    // districtCode and geoCenter have no field: they enter the tag as "null".
    static final String[] ALERT_TAG_KEYS = {"titleId1", "jobTypeId", "frSalary", "toSalary", "locId1",
            "locId2", "eduRate", "indsId", "expFr", "keyword", "empTerm", "frHr", "frPostDt"};
    static final String[] LISTING_TAG_KEYS = {"ListKeyword", "titleId1", "jobTypeId", "", "frSalary",
            "toSalary", "", "locId1", "locId2", "eduRate", "indsId", "expFr", "keyword", "empTerm", "frHr",
            "frPostDt", "sortBy"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final File dataDir;

    private JSONObject codes;
    private JSONObject jobsFile;
    private JSONObject centres;
    private JSONObject banners;
    private JSONObject fairs;
    private JSONObject hunting;
    private JSONObject pages;
    private String jobListsXml;
    private String whatsNewXml;
    private final Map<String, JSONObject> jobsByOrder = new HashMap<>();

    /** Access key issued to each Udid. */
    private final Map<String, String> accessKeys = new ConcurrentHashMap<>();
    /** Push settings and alert criteria of each device, keyed by Udid and DeviceToken. */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Easy-apply applications received, by order number. */
    private final Map<String, List<String>> applications = new ConcurrentHashMap<>();

    static final class Device {
        boolean jobAlert;
        boolean whatsNew;
        String lang = "2";
        JSONObject criteria;
    }

    private IesServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        dataDir = findDataDir();
        try {
            load();
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ies-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at port, or at a free port when port is 0. */
    public static IesServer start(int port) throws IOException {
        IesServer server = new IesServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the system property ies.server. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        IesServer server = start(port);
        System.out.println("iES server replacement at " + server.baseUrl() + " (API " + server.baseUrl() + API
                + ", data " + server.dataDir + ")");
        Thread.currentThread().join();
    }

    // ---- data ----

    private static File findDataDir() {
        String given = System.getProperty("ies.server.data");
        if (given != null) {
            return new File(given);
        }
        File dir = new File("stubs/server/data").getAbsoluteFile();
        try {
            // Else walks up from the compiled classes (target/test-classes) to the project.
            File from = new File(IesServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File f = from; !dir.isDirectory() && f != null; f = f.getParentFile()) {
                if (new File(f, "stubs/server/data").isDirectory()) {
                    dir = new File(f, "stubs/server/data");
                }
            }
        } catch (Exception ignored) {
        }
        return dir;
    }

    private String read(String name) throws IOException {
        if (!dataDir.isDirectory()) {
            throw new IOException("no data directory " + dataDir + " (run from the project, or set -Dies.server.data)");
        }
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl);
    }

    private void load() throws IOException {
        try {
            codes = new JSONObject(read("codes.json"));
            jobsFile = new JSONObject(read("jobs.json"));
            centres = new JSONObject(read("centres.json"));
            banners = new JSONObject(read("banners.json"));
            fairs = new JSONObject(read("jobfairs.json"));
            hunting = new JSONObject(read("jobhunting.json"));
            pages = new JSONObject(read("pages.json"));
        } catch (JSONException e) {
            throw new IOException("bad data file in " + dataDir, e);
        }
        jobListsXml = read("joblists.xml").trim();
        whatsNewXml = read("whatsnew.xml").trim();
        JSONArray jobs = jobsFile.optJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.optJSONObject(i);
            jobsByOrder.put(job.optString("ordNo"), job);
        }
    }

    // ---- cipher (the app's ServerHelpers.encrypt / ServerHelpers.decrypt) ----

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }

    static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when text is not a cipher text of that key. */
    static String decrypt(String text, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app sends Auth = q(p(storedKey, udid), tag) = q(accessKey, tag): it passes when it
     * decrypts under the tag to the key issued to that Udid.
     */
    private boolean authorised(JSONObject req, String tag) {
        String key = accessKeys.get(req.optString("Udid"));
        String auth = req.isNull("Auth") ? null : req.optString("Auth");
        return key != null && auth != null && key.equals(decrypt(auth, tag));
    }

    /** A request value as Java string concatenation gives it: an absent or null value is "null". */
    private static String requestValue(JSONObject req, String key) {
        return key.isEmpty() || req.isNull(key) ? "null" : req.optString(key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API + "/")) {
                String body = readBody(ex.getRequestBody());
                JSONObject req;
                try {
                    req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                } catch (JSONException e) {
                    send(ex, 200, "application/json", error(ERR_REQUEST));
                    return;
                }
                String reply = api(path.substring(API.length()), req);
                if (reply == null) {
                    send(ex, 404, "application/json", error(ERR_REQUEST));
                } else {
                    send(ex, 200, "application/json", reply);
                }
            } else {
                web(ex, path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String error(String code) {
        return "{\"errorCode\":\"" + code + "\"}";
    }

    /** JSON text without the escaped slashes org.json writes, so HTML and links arrive as written. */
    static String json(Object value) {
        return value.toString().replace("\\/", "/");
    }

    /** A raw string reply: the text in double quotes, as processRaw and fetchAccessKey strip it. */
    static String quoted(String text) {
        return "\"" + text + "\"";
    }

    private String api(String path, JSONObject req) throws JSONException {
        switch (path) {
            case "/commonapi/getaccesskey":
                return accessKey(req);
            case "/commonapi/getlastmodifydate":
                return lastModifyDates();
            case "/codetableapi/getindustrylist":
                return codeTable("industries", "ID");
            case "/codetableapi/getedulvllist":
                return codeTable("education_levels", "ID");
            case "/codetableapi/getothlanglist":
                return codeTable("other_languages", "ID");
            case "/codetableapi/getjobtypelist":
                return codeTable("job_types", "ID");
            case "/codetableapi/getappmethod":
                return codeTable("application_methods", "CD");
            case "/codetableapi/getpostionlist":
                return positions();
            case "/codetableapi/getwkloclist":
                return workLocations();
            case "/joblistingapi/getjoblists":
                if (!authorised(req, "GetJobLists" + requestValue(req, "Udid"))) {
                    return error(ERR_AUTH);
                }
                return quoted(jobListsXml);
            case "/infoapi/getjobcentres":
                if (!authorised(req, "GetJobCentres" + requestValue(req, "Udid") + requestValue(req, "LastTimestamp").replace("/", ""))) {
                    return error(ERR_AUTH);
                }
                return json(since(centres, "job_centres", req));
            case "/infoapi/gethomepagebanner":
                return homeBanners(req);
            case "/infoapi/getpointtonote":
                if (!authorised(req, "GetPointToNote" + requestValue(req, "Udid") + requestValue(req, "LastTimestamp").replace("/", ""))) {
                    return error(ERR_AUTH);
                }
                return pointsToNote(req);
            case "/infoapi/getjobhuntinginfo":
                if (!authorised(req, "GetJobHuntingInfo" + requestValue(req, "Udid") + requestValue(req, "LastTimestamp").replace("/", ""))) {
                    return error(ERR_AUTH);
                }
                return jobHuntingInfo(req);
            case "/whatsnewsapi/getwhatsnewsupdatetime":
                return quoted(codes.getJSONObject("modify_dates").getString("WN_MODIFY_DT"));
            case "/whatsnewsapi/getwhatsnews":
                return quoted(whatsNewXml);
            case "/notificationapi/subscribejobalert":
                return subscription(req, "SubscribeNotification", "11", true, true);
            case "/notificationapi/unsubscribejobalert":
                return subscription(req, "UnsubscribeNotification", "11", true, false);
            case "/notificationapi/subscribewhatsnew":
                return subscription(req, "SubscribeNotification", "21", false, true);
            case "/notificationapi/unsubscribewhatsnew":
                return subscription(req, "UnsubscribeNotification", "21", false, false);
            case "/notificationapi/updatelangpreference":
                return languagePreference(req);
            case "/jobalertapi/updatejobalertcriteria":
                return alertCriteria(req);
            case "/jobalertapi/retrievejobs":
                return retrieveJobs(req);
            case "/jobsearchapi/searchjoborder":
                if (!authorised(req, "SearchJobOrder" + requestValue(req, "Udid") + requestValue(req, "LangOpt") + requestValue(req, "recFrom"))) {
                    return error(ERR_AUTH);
                }
                return jobPage(req, null, req.optString("LangOpt"), req.optString("recFrom"), req.optString("recTo"),
                        req.optString("sortBy"));
            case "/joblistingapi/searchjobbylistingwithcriteria": {
                StringBuilder tag = new StringBuilder("SearchJobByListingWithCriteria").append(requestValue(req, "Udid"));
                for (String key : LISTING_TAG_KEYS) {
                    tag.append(requestValue(req, key));
                }
                if (!authorised(req, tag.toString())) {
                    return error(ERR_AUTH);
                }
                return jobPage(req, req.optString("ListKeyword"), req.optString("LangOpt"), req.optString("recFrom"),
                        req.optString("recTo"), req.optString("sortBy"));
            }
            case "/jobsearchapi/getjoborderdetail":
                if (!authorised(req, "GetJobOrderDetail" + requestValue(req, "Udid") + requestValue(req, "LangOpt") + requestValue(req, "OrdNo"))) {
                    return error(ERR_AUTH);
                }
                return jobOrderDetail(req.optString("OrdNo"), "Y".equalsIgnoreCase(req.optString("RequireListItem")));
            case "/jobfairapi/getjobfairdetail":
                return jobFairs(req.optString("LangOpt"));
            case "/jobfairapi/getjobfairposterdetail":
                return posterDetail(req.optString("JfSeq"), req.optString("LangOpt"));
            default:
                return null;
        }
    }

    // ---- access key and code tables ----

    /**
     * The app sends Token "!n" and keeps q(p(reply, "ACCESS_KEY" + n + udid), udid), so the reply
     * is the new key encrypted under "ACCESS_KEY" + n + udid. A new key replaces the Udid's old one.
     */
    private String accessKey(JSONObject req) {
        String udid = req.optString("Udid");
        String token = req.optString("Token");
        if (udid.isEmpty() || !token.matches("!\\d+")) {
            return error(ERR_REQUEST);
        }
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        StringBuilder key = new StringBuilder();
        for (byte b : random) {
            key.append(String.format("%02x", b & 0xff));
        }
        accessKeys.put(udid, key.toString());
        return quoted(encrypt(key.toString(), "ACCESS_KEY" + token.substring(1) + udid));
    }

    private String lastModifyDates() throws JSONException {
        JSONObject dates = codes.getJSONObject("modify_dates");
        JSONArray out = new JSONArray();
        for (Iterator<String> it = dates.keys(); it.hasNext(); ) {
            String id = it.next();
            out.put(new JSONObject().put("ID", id).put("VALUE", dates.getString(id)));
        }
        return json(out);
    }

    /** [{ID or CD, E_DESC, C_DESC, SC_DESC}]; both ID and CD are sent, the app reads one of them. */
    private String codeTable(String name, String idKey) throws JSONException {
        JSONArray table = codes.getJSONArray(name);
        JSONArray out = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            out.put(new JSONObject().put("ID", row.getString("id")).put("CD", row.getString("id"))
                    .put("E_DESC", row.getString("en")).put("C_DESC", row.getString("zh"))
                    .put("SC_DESC", row.getString("cn")));
        }
        return json(out);
    }

    private String positions() throws JSONException {
        JSONArray table = codes.getJSONArray("positions");
        JSONArray out = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            out.put(new JSONObject().put("ID", row.getString("id")).put("TITLE_E_DESC", row.getString("en"))
                    .put("TITLE_C_DESC", row.getString("zh")).put("TITLE_SC_DESC", row.getString("cn"))
                    .put("JOB_TYPE_ID", row.getString("type")));
        }
        return json(out);
    }

    private String workLocations() throws JSONException {
        JSONArray table = codes.getJSONArray("work_locations");
        JSONArray out = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            out.put(new JSONObject().put("LOC_ID", row.getString("id")).put("E_DESC", row.getString("en"))
                    .put("C_DESC", row.getString("zh")).put("SC_DESC", row.getString("cn"))
                    .put("PARENT_ID", row.getString("parent")));
        }
        return json(out);
    }

    // ---- information with a last timestamp ----

    static Date day(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            return text == null ? null : format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when the client's LastTimestamp is not older than the data's last_timestamp. */
    private static boolean upToDate(JSONObject req, String lastTimestamp) {
        Date client = day(req.optString("LastTimestamp"));
        Date data = day(lastTimestamp);
        return client != null && data != null && !client.before(data);
    }

    /** The data object, with its list emptied when the client already has this timestamp. */
    private static JSONObject since(JSONObject data, String listKey, JSONObject req) throws JSONException {
        String stamp = data.getString("last_timestamp");
        return new JSONObject().put("last_timestamp", stamp)
                .put(listKey, upToDate(req, stamp) ? new JSONArray() : data.getJSONArray(listKey));
    }

    private String homeBanners(JSONObject req) throws JSONException {
        if (!authorised(req, "GetHomePageBanner" + requestValue(req, "Udid") + requestValue(req, "LastTimestamp").replace("/", ""))) {
            return error(ERR_AUTH);
        }
        String id = req.optString("Banner_id");
        if (!banners.has(id) || !id.startsWith("banner_")) {
            return error(ERR_NOT_FOUND);
        }
        String stamp = banners.getString("last_timestamp");
        return json(new JSONObject().put("last_timestamp", stamp)
                .put("banner", upToDate(req, stamp) ? new JSONArray() : banners.getJSONArray(id)));
    }

    private String pointsToNote(JSONObject req) throws JSONException {
        JSONObject notes = codes.getJSONObject("points_to_note");
        String stamp = notes.getString("last_timestamp");
        JSONArray out = new JSONArray();
        if (!upToDate(req, stamp)) {
            JSONArray list = notes.getJSONArray("note");
            for (int i = 0; i < list.length(); i++) {
                JSONObject note = list.getJSONObject(i);
                out.put(new JSONObject().put("ind", note.getString("ind")).put("desc_en", note.getString("en"))
                        .put("desc_tc", note.getString("zh")).put("desc_sc", note.getString("cn")));
            }
        }
        return json(new JSONObject().put("last_timestamp", stamp).put("note", out));
    }

    /**
     * {last_timestamp, emp_info:[{item_key, parent_item_key (null at the top level), e_title,
     * c_title, sc_title, e_content, c_content, sc_content (HTML), type ("list" = sub-menu)}]}.
     */
    private String jobHuntingInfo(JSONObject req) throws JSONException {
        String stamp = hunting.getString("last_timestamp");
        JSONArray out = new JSONArray();
        if (!upToDate(req, stamp)) {
            JSONArray items = hunting.getJSONArray("emp_info");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray title = item.getJSONArray("title");
                JSONArray content = item.getJSONArray("content");
                out.put(new JSONObject().put("item_key", item.getString("item_key"))
                        .put("parent_item_key", item.isNull("parent_item_key") ? JSONObject.NULL
                                : item.getString("parent_item_key"))
                        .put("e_title", title.getString(0)).put("c_title", title.getString(1))
                        .put("sc_title", title.getString(2)).put("e_content", content.getString(0))
                        .put("c_content", content.getString(1)).put("sc_content", content.getString(2))
                        .put("type", item.getString("type")));
            }
        }
        return json(new JSONObject().put("last_timestamp", stamp).put("emp_info", out));
    }

    // ---- push subscriptions and alert criteria ----

    private Device device(JSONObject req) {
        return devices.computeIfAbsent(req.optString("Udid") + "\n" + req.optString("DeviceToken"), k -> new Device());
    }

    private static boolean hasToken(JSONObject req) {
        return !req.isNull("DeviceToken") && !req.optString("DeviceToken").isEmpty();
    }

    private static boolean validLang(String lang) {
        return "1".equals(lang) || "2".equals(lang) || "3".equals(lang);
    }

    /** kind "11" job alert, "21" What's New; the subscribe tags also carry AlertLang. */
    private String subscription(JSONObject req, String action, String kind, boolean jobAlert, boolean on) {
        String tag = action + requestValue(req, "Udid") + requestValue(req, "DeviceToken") + kind + (on ? requestValue(req, "AlertLang") : "");
        if (!authorised(req, tag)) {
            return error(ERR_AUTH);
        }
        if (!hasToken(req)) {
            return error(ERR_PUSH);
        }
        if (on && !validLang(req.optString("AlertLang"))) {
            return error(ERR_LANG);
        }
        Device device = device(req);
        synchronized (device) {
            if (jobAlert) {
                device.jobAlert = on;
            } else {
                device.whatsNew = on;
            }
            if (on) {
                device.lang = req.optString("AlertLang");
            }
        }
        return "true";
    }

    private String languagePreference(JSONObject req) {
        String tag = "UpdateLangPreference" + requestValue(req, "Udid") + requestValue(req, "DeviceToken") + "1" + requestValue(req, "AlertLang");
        if (!authorised(req, tag)) {
            return error(ERR_AUTH);
        }
        if (!hasToken(req)) {
            return error(ERR_PUSH);
        }
        if (!validLang(req.optString("AlertLang"))) {
            return error(ERR_LANG);
        }
        Device device = device(req);
        synchronized (device) {
            device.lang = req.optString("AlertLang");
        }
        return "true";
    }

    private String alertCriteria(JSONObject req) throws JSONException {
        StringBuilder tag = new StringBuilder("UpdateJobAlertCriteria").append(requestValue(req, "Udid"))
                .append(requestValue(req, "DeviceToken"));
        for (String key : ALERT_TAG_KEYS) {
            tag.append(requestValue(req, key));
        }
        if (!authorised(req, tag.toString())) {
            return error(ERR_AUTH);
        }
        if (!hasToken(req)) {
            return error(ERR_PUSH);
        }
        JSONObject criteria = new JSONObject(req.toString());
        criteria.remove("Udid");
        criteria.remove("Auth");
        criteria.remove("DeviceToken");
        Device device = device(req);
        synchronized (device) {
            device.criteria = criteria;
        }
        return "true";
    }

    private String retrieveJobs(JSONObject req) throws JSONException {
        String tag = "RetrieveJobs" + requestValue(req, "Udid") + requestValue(req, "DeviceToken") + requestValue(req, "AlertLang") + "fr"
                + requestValue(req, "RecFrom") + "to" + requestValue(req, "RecTo");
        if (!authorised(req, tag)) {
            return error(ERR_AUTH);
        }
        if (!hasToken(req)) {
            return error(ERR_PUSH);
        }
        if (!validLang(req.optString("AlertLang"))) {
            return error(ERR_LANG);
        }
        JSONObject criteria = null;
        Device device = devices.get(req.optString("Udid") + "\n" + req.optString("DeviceToken"));
        if (device != null) {
            synchronized (device) {
                criteria = device.criteria;
            }
        }
        if (criteria == null) {
            return error(ERR_PUSH);
        }
        return jobPage(criteria, null, req.optString("AlertLang"), req.optString("RecFrom"), req.optString("RecTo"),
                req.optString("SortBy"));
    }

    // ---- job orders ----

    private static String criterion(JSONObject criteria, String key) {
        return criteria.isNull(key) ? "" : criteria.optString(key).trim();
    }

    private static Set<String> ids(String list) {
        Set<String> set = new HashSet<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty() && !"0".equals(id.trim())) {
                set.add(id.trim());
            }
        }
        return set;
    }

    private static Double number(String text) {
        try {
            return text.isEmpty() ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "0900", "09:00" or "9" as minutes from midnight, or -1. */
    private static int minutes(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || digits.length() > 4) {
            return -1;
        }
        int value = Integer.parseInt(digits);
        return digits.length() <= 2 ? value * 60 : (value / 100) * 60 + value % 100;
    }

    /** A fluency, education or experience requirement is met when the job asks no more than given. */
    private static boolean atMost(String jobValue, String given) {
        if (given.isEmpty() || "-1".equals(given)) {
            return true;
        }
        Double job = number(jobValue);
        Double limit = number(given);
        if (job == null || limit == null) {
            return jobValue.equalsIgnoreCase(given);
        }
        return job <= limit;
    }

    private String parentOf(String locId) {
        JSONArray locs = codes.optJSONArray("work_locations");
        for (int i = 0; i < locs.length(); i++) {
            JSONObject loc = locs.optJSONObject(i);
            if (loc.optString("id").equals(locId)) {
                return loc.optString("parent");
            }
        }
        return "";
    }

    /** Salary per month, to compare jobs paid by the hour, day or month. */
    private static double monthly(JSONObject job, String key) {
        double amount = job.optDouble(key);
        switch (job.optString("pay")) {
            case "H":
                return amount * 8 * 22;
            case "D":
                return amount * 22;
            default:
                return amount;
        }
    }

    /** Every criterion the request carries; an empty or absent one does not narrow the list. */
    private boolean matches(JSONObject job, JSONObject cr, String listKeyword) {
        if (listKeyword != null && !listKeyword.isEmpty()) {
            if (!contains(job.optJSONArray("lists"), listKeyword)) {
                return false;
            }
        }
        String ordNo = criterion(cr, "ordNo");
        if (!ordNo.isEmpty()
                && !job.optString("ordNo").equalsIgnoreCase(ordNo.length() > 13 ? ordNo.substring(0, 13) : ordNo)) {
            return false;
        }
        for (String key : new String[]{"keyword", "searchParam"}) {
            String word = criterion(cr, key).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && !text(job).contains(word)) {
                return false;
            }
        }
        if (!cr.optBoolean("skipJobType") && !criterion(cr, "jobTypeId").isEmpty() && !"0".equals(criterion(cr, "jobTypeId"))
                && !job.optString("type").equals(criterion(cr, "jobTypeId"))) {
            return false;
        }
        Set<String> titles = ids(criterion(cr, "titleId1"));
        titles.addAll(ids(criterion(cr, "titleId2")));
        if (!titles.isEmpty() && !titles.contains(job.optString("pos"))) {
            return false;
        }
        if (!criterion(cr, "indsId").isEmpty() && !"0".equals(criterion(cr, "indsId"))
                && !job.optString("ind").equals(criterion(cr, "indsId"))) {
            return false;
        }
        Set<String> locs = ids(criterion(cr, "locId1"));
        locs.addAll(ids(criterion(cr, "locId2")));
        if (!locs.isEmpty()) {
            JSONArray jobLocs = job.optJSONArray("locs");
            boolean found = false;
            for (int i = 0; i < jobLocs.length(); i++) {
                String loc = jobLocs.optString(i);
                found |= locs.contains(loc) || locs.contains(parentOf(loc));
            }
            // A job at various locations (none given) counts only when the location is not exclusive.
            if (!found && !(jobLocs.length() == 0 && !"Y".equalsIgnoreCase(criterion(cr, "indExclusiveLoc")))) {
                return false;
            }
        }
        String payTerm = criterion(cr, "payTerm");
        Double frSalary = number(criterion(cr, "frSalary"));
        Double toSalary = number(criterion(cr, "toSalary"));
        // A salary bound is in the pay term given, monthly when none is; "M" alone narrows nothing.
        if ((frSalary != null || toSalary != null || !payTerm.isEmpty() && !"M".equals(payTerm))
                && !job.optString("pay").equalsIgnoreCase(payTerm.isEmpty() ? "M" : payTerm)) {
            return false;
        }
        if (frSalary != null && frSalary > 0 && job.optDouble("salTo") < frSalary) {
            return false;
        }
        if (toSalary != null && toSalary > 0 && job.optDouble("salFr") > toSalary) {
            return false;
        }
        boolean full = "Y".equalsIgnoreCase(criterion(cr, "indFullTime"));
        boolean part = "Y".equalsIgnoreCase(criterion(cr, "indPartTime"));
        if ((full || part)
                && !(full && "Y".equals(job.optString("full")) || part && "Y".equals(job.optString("part")))) {
            return false;
        }
        boolean perm = "Y".equalsIgnoreCase(criterion(cr, "indPermJob"));
        boolean temp = "Y".equalsIgnoreCase(criterion(cr, "indTempJob"));
        boolean summer = "Y".equalsIgnoreCase(criterion(cr, "indSummerJob"));
        String nature = job.optString("nature");
        if ((perm || temp || summer) && !(perm && "P".equals(nature) || temp && "T".equals(nature)
                || summer && "S".equals(nature))) {
            return false;
        }
        // The employment term is the job's nature: P permanent, T temporary, S summer job.
        if (!criterion(cr, "empTerm").isEmpty() && !nature.equalsIgnoreCase(criterion(cr, "empTerm"))) {
            return false;
        }
        // frEduRate and eduRate bound the education level the job asks for.
        if (!atMost(job.optString("edu"), criterion(cr, "eduRate"))) {
            return false;
        }
        Double eduFrom = number(criterion(cr, "frEduRate"));
        if (eduFrom != null && job.optDouble("edu") < eduFrom) {
            return false;
        }
        Double expFrom = number(criterion(cr, "expFr"));
        Double expTo = number(criterion(cr, "expTo"));
        if (expFrom != null && expFrom > 0 && job.optDouble("exp") < expFrom
                || expTo != null && expTo > 0 && job.optDouble("exp") > expTo) {
            return false;
        }
        Date posted = day(job.optString("posted"));
        Date from = day(criterion(cr, "frPostDt"));
        Date to = day(criterion(cr, "toPostDt"));
        if (from != null && posted.before(from) || to != null && posted.after(to)) {
            return false;
        }
        if (!atMost(job.optString("can"), criterion(cr, "spokenCanFluency"))
                || !atMost(job.optString("eng"), criterion(cr, "spokenEngFluency"))
                || !atMost(job.optString("mdn"), criterion(cr, "spokenMdnFluency"))
                || !atMost(job.optString("rwEng"), criterion(cr, "readWrtEngFluency"))
                || !atMost(job.optString("rwChn"), criterion(cr, "readWrtChnFluency"))) {
            return false;
        }
        String otherLang = criterion(cr, "othLangCd");
        if (!otherLang.isEmpty() && !"0".equals(otherLang)) {
            if (!job.optString("othLang").equalsIgnoreCase(otherLang)
                    || !atMost(job.optString("othFl"), criterion(cr, "othLangFluency"))) {
                return false;
            }
        }
        String days = criterion(cr, "workDayPerWeek");
        if (!days.isEmpty() && number(days) != null && number(days) > 0
                && !number(days).equals(number(job.optString("days")))) {
            return false;
        }
        int hourFrom = minutes(criterion(cr, "frHr"));
        int hourTo = minutes(criterion(cr, "toHr"));
        if (hourFrom >= 0 && minutes(job.optString("hrFr")) < hourFrom
                || hourTo > 0 && minutes(job.optString("hrTo")) > hourTo) {
            return false;
        }
        return (!"Y".equalsIgnoreCase(criterion(cr, "indAcceptOnlineAppl")) || "Y".equals(job.optString("online")))
                && either(cr, "indGba", job, "gba") && either(cr, "indEa", job, "ea");
    }

    /** "Y" keeps only such jobs, "N" leaves them out, anything else keeps all. */
    private static boolean either(JSONObject cr, String key, JSONObject job, String field) {
        String wanted = criterion(cr, key).toUpperCase(Locale.ROOT);
        return !("Y".equals(wanted) || "N".equals(wanted)) || wanted.equals(job.optString(field));
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** The job's words in all three languages, lower case, for keyword search. */
    private String text(JSONObject job) {
        StringBuilder sb = new StringBuilder(job.optString("ordNo"));
        for (int lang = 0; lang < 3; lang++) {
            sb.append(' ').append(position(job, lang)).append(' ').append(employer(job, lang)).append(' ')
                    .append(job.optJSONArray("desc").optString(lang));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static Comparator<JSONObject> order(String sortBy) {
        Comparator<JSONObject> byDate = Comparator.comparing(j -> day(j.optString("posted")));
        Comparator<JSONObject> cmp;
        switch (sortBy) {
            case "post_dt_asc":
                cmp = byDate;
                break;
            case "salary_asc":
                cmp = Comparator.comparingDouble(j -> monthly(j, "salFr"));
                break;
            case "salary_desc":
                cmp = Comparator.<JSONObject>comparingDouble(j -> monthly(j, "salFr")).reversed();
                break;
            case "yr_exp_asc":
                cmp = Comparator.comparingInt(j -> j.optInt("exp"));
                break;
            case "yr_exp_desc":
                cmp = Comparator.<JSONObject>comparingInt(j -> j.optInt("exp")).reversed();
                break;
            case "edu_lvl_asc":
                cmp = Comparator.comparingInt(j -> j.optInt("edu"));
                break;
            case "edu_lvl_desc":
                cmp = Comparator.<JSONObject>comparingInt(j -> j.optInt("edu")).reversed();
                break;
            default:
                cmp = byDate.reversed();
        }
        return cmp.thenComparing(j -> j.optString("ordNo"));
    }

    /** One page of matching jobs, rows recFrom to recTo (1-based, inclusive), MAXROW = all matches. */
    private String jobPage(JSONObject criteria, String listKeyword, String langOpt, String recFrom, String recTo,
                           String sortBy) throws JSONException {
        int lang = langIndex(langOpt);
        if (lang < 0) {
            return error(ERR_LANG);
        }
        List<JSONObject> hits = new ArrayList<>();
        JSONArray jobs = jobsFile.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            if (matches(jobs.getJSONObject(i), criteria, listKeyword)) {
                hits.add(jobs.getJSONObject(i));
            }
        }
        hits.sort(order(sortBy == null || sortBy.isEmpty() ? criterion(criteria, "sortBy") : sortBy));
        Double first = number(recFrom);
        Double last = number(recTo);
        int from = first == null || first < 1 ? 1 : first.intValue();
        int to = last == null || last < from ? from + 19 : last.intValue();
        JSONArray out = new JSONArray();
        for (int row = from; row <= to && row <= hits.size(); row++) {
            out.put(listItem(hits.get(row - 1), lang, row, hits.size()));
        }
        return json(out);
    }

    static int langIndex(String langOpt) {
        switch (langOpt == null ? "" : langOpt) {
            case "1":
                return 0;
            case "2":
                return 1;
            case "3":
                return 2;
            default:
                return -1;
        }
    }

    private JSONObject listItem(JSONObject job, int lang, int row, int total) throws JSONException {
        return new JSONObject().put("ORD_NO", job.getString("ordNo")).put("POSTED_DT", job.getString("posted"))
                .put("CARD_DESC", position(job, lang)).put("SALARY", salary(job, lang))
                .put("WK_LOC", locations(job, lang)).put("MAXROW", String.valueOf(total))
                .put("ROWNUM", String.valueOf(row)).put("PROP_DESC", employer(job, lang))
                .put("YR_EXP", job.getString("exp")).put("EDU", code("education_levels", job.getString("edu"), lang))
                .put("VACNO", job.getString("vac")).put("MIN_SALARY", job.getString("salFr"))
                .put("MAX_SALARY", job.getString("salTo")).put("JOB_TYPE_CD", job.getString("type"));
    }

    /** Exactly three items, en, zh, cn; with RequireListItem "Y" each also carries the list item's keys. */
    private String jobOrderDetail(String ordNo, boolean listItem) throws JSONException {
        JSONObject job = jobsByOrder.get(ordNo.length() > 13 ? ordNo.substring(0, 13) : ordNo);
        if (job == null) {
            return error(ERR_NOT_FOUND);
        }
        JSONArray out = new JSONArray();
        for (int lang = 0; lang < 3; lang++) {
            JSONObject item = detail(job, lang);
            if (listItem) {
                item.put("CARD_DESC", position(job, lang)).put("SALARY", salary(job, lang))
                        .put("WK_LOC", locations(job, lang));
            }
            out.put(item);
        }
        return json(out);
    }

    static final String[][] WORDS = {
            {"Years of experience: ", "工作經驗：", "工作经验："},
            {" year(s)", "年", "年"},
            {" or above", "或以上", "或以上"},
            {"Full-time", "全職", "全职"},
            {"Part-time", "兼職", "兼职"},
            {"Permanent", "長工", "长工"},
            {"Temporary", "短期工", "短期工"},
            {"Summer job", "暑期工", "暑期工"},
            {" days a week, ", "每週工作", "每周工作"},
            {"Cantonese", "廣東話", "广东话"},
            {"English", "英文", "英文"},
            {"Putonghua", "普通話", "普通话"},
            {"Written Chinese", "中文書寫", "中文书写"},
            {"Written English", "英文書寫", "英文书写"},
            {"basic", "略懂", "略懂"},
            {"fair", "一般", "一般"},
            {"good", "良好", "良好"},
            {"Please quote order number ", "應徵時請註明職位編號", "应征时请注明职位编号"},
            {" when you apply. Enquiries: ", "。查詢：", "。查询："},
            {"Various districts", "多區", "多区"},
            {"per month", "每月", "每月"},
            {"per day", "每日", "每日"},
            {"per hour", "每小時", "每小时"},
            {"Greater Bay Area post", "大灣區職位", "大湾区职位"},
            {"Vacancy from an employment agency", "職業介紹所職位", "职业介绍所职位"},
    };

    static String word(int index, int lang) {
        return WORDS[index][lang];
    }

    private JSONObject detail(JSONObject job, int lang) throws JSONException {
        String ordNo = job.getString("ordNo");
        String edu = code("education_levels", job.getString("edu"), lang);
        String exp = word(0, lang) + job.getString("exp") + word(1, lang)
                + (job.getInt("exp") > 0 ? word(2, lang) : "");
        StringBuilder term = new StringBuilder("Y".equals(job.getString("full")) ? word(3, lang) : word(4, lang));
        String nature = job.getString("nature");
        term.append(", ").append(word("P".equals(nature) ? 5 : "T".equals(nature) ? 6 : 7, lang));
        if ("Y".equals(job.getString("gba"))) {
            term.append(", ").append(word(23, lang));
        }
        if ("Y".equals(job.getString("ea"))) {
            term.append(", ").append(word(24, lang));
        }
        String time = hour(job.getString("hrFr")) + " - " + hour(job.getString("hrTo"));
        String hours = lang == 0 ? job.getString("days") + word(8, lang) + time
                : word(8, lang) + job.getString("days") + "日，" + time;
        StringBuilder languages = new StringBuilder();
        String[][] fluency = {{"can", "9"}, {"eng", "10"}, {"mdn", "11"}, {"rwChn", "12"}, {"rwEng", "13"}};
        for (String[] f : fluency) {
            int level = job.optInt(f[0]);
            if (level > 0) {
                languages.append(languages.length() > 0 ? "; " : "").append(word(Integer.parseInt(f[1]), lang))
                        .append(": ").append(word(13 + Math.min(level, 3), lang));
            }
        }
        if (!job.optString("othLang").isEmpty()) {
            languages.append("; ").append(code("other_languages", job.getString("othLang"), lang)).append(": ")
                    .append(word(13 + Math.min(job.optInt("othFl", 1), 3), lang));
        }
        String phone = String.format("2%03d %04d", job.getInt("emp") * 111 % 1000,
                Integer.parseInt(ordNo.substring(9)));
        JSONObject item = new JSONObject().put("ORD_NO", ordNo).put("POSTED_DT", job.getString("posted"))
                .put("JOB_TITLE", position(job, lang)).put("INDS_DESC", code("industries", job.getString("ind"), lang))
                .put("EMP_NAME", employer(job, lang)).put("LOC_DESC", locations(job, lang))
                .put("YR_EXP", job.getString("exp")).put("EDU_LEVEL_RATING", edu)
                .put("JOB_REMARK", job.getJSONArray("desc").getString(lang)).put("EDU_REMARK", edu + word(2, lang))
                .put("EMP_TERM", term.toString()).put("OPENUP_REMARK", hours).put("PROP_REMARK", languages.toString())
                .put("POINTS_NOTE", job.getString("appl")).put("NO_VAC", job.getString("vac"))
                .put("NO_REFER", job.getString("refer")).put("FR_SALARY", job.getString("salFr"))
                .put("NOTICE_OF_JS", word(17, lang) + ordNo + word(18, lang) + phone)
                .put("L_SALARY_DESC", salary(job, lang)).put("L_EXP_DESC", exp).put("L_EDU_DESC", edu + word(2, lang));
        if ("Y".equals(job.getString("online"))) {
            item.put("ONLINE_APPL_ENCRYPT_ORD_NO", easyApplyId(ordNo));
        }
        return item;
    }

    private static String hour(String hhmm) {
        return hhmm.length() == 4 ? hhmm.substring(0, 2) + ":" + hhmm.substring(2) : hhmm;
    }

    /** The order number encrypted for the easy-apply page, safe in a query string. */
    static String easyApplyId(String ordNo) {
        return encrypt(ordNo, "EASY_APPLY").replace('+', '-').replace('/', '_').replace("=", "");
    }

    static String ordNoOfEasyApplyId(String id) {
        String b64 = id.replace('-', '+').replace('_', '/');
        while (b64.length() % 4 != 0) {
            b64 += "=";
        }
        return decrypt(b64, "EASY_APPLY");
    }

    private String code(String table, String id, int lang) {
        JSONArray rows = codes.optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row.optString("id").equals(id)) {
                return row.optString(lang == 0 ? "en" : lang == 1 ? "zh" : "cn");
            }
        }
        return "";
    }

    private String position(JSONObject job, int lang) {
        return code("positions", job.optString("pos"), lang);
    }

    private String employer(JSONObject job, int lang) {
        return jobsFile.optJSONArray("employers").optJSONArray(job.optInt("emp")).optString(lang);
    }

    private String locations(JSONObject job, int lang) {
        JSONArray locs = job.optJSONArray("locs");
        if (locs.length() == 0) {
            return word(19, lang);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < locs.length(); i++) {
            sb.append(i > 0 ? (lang == 0 ? ", " : "、") : "").append(code("work_locations", locs.optString(i), lang));
        }
        return sb.toString();
    }

    private static String salary(JSONObject job, int lang) {
        String per = word("H".equals(job.optString("pay")) ? 22 : "D".equals(job.optString("pay")) ? 21 : 20, lang);
        String range = "HK$" + String.format(Locale.US, "%,d", job.optInt("salFr")) + " - "
                + String.format(Locale.US, "%,d", job.optInt("salTo"));
        return lang == 0 ? range + " " + per : per + range;
    }

    // ---- job fairs ----

    static final String[] FAIR_ATTRIBUTES = {"JF_SEQ", "REMARK", "VENUE_REMARK", "TEL_NO", "RELATED_LINK",
            "ARRANGEMENT_LINK", "DISPLAY_NAME", "VAC_REMARK", "TIME_REMARK", "DATE_REMARK", "JF_OFFICE"};

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
                .replace("\"", "&quot;");
    }

    /** Quoted XML: <whatsnew><valredex cancelled indHighlightJf><title/><text/><attribute name/>...</whatsnew>. */
    private String jobFairs(String langOpt) throws JSONException {
        int lang = langIndex(langOpt);
        if (lang < 0) {
            return error(ERR_LANG);
        }
        StringBuilder sb = new StringBuilder("<whatsnew>");
        JSONArray list = fairs.getJSONArray("fairs");
        for (int i = 0; i < list.length(); i++) {
            JSONObject fair = list.getJSONObject(i);
            sb.append("<valredex cancelled='").append(fair.getString("cancelled")).append("' indHighlightJf='")
                    .append(fair.getString("highlight")).append("'>");
            sb.append("<title>").append(xml(fair.getJSONArray("title").getString(lang))).append("</title>");
            sb.append("<text>").append(xml(fair.getJSONArray("text").getString(lang))).append("</text>");
            for (String name : FAIR_ATTRIBUTES) {
                String value = "JF_SEQ".equals(name) ? fair.getString("seq") : fair.getJSONArray(name).getString(lang);
                sb.append("<attribute name='").append(name).append("'>").append(xml(value)).append("</attribute>");
            }
            sb.append("</valredex>");
        }
        return quoted(sb.append("</whatsnew>").toString());
    }

    /** [[employer...], [quota...]]; the employer key goes under the empty key "" in both. */
    private String posterDetail(String seq, String langOpt) throws JSONException {
        int lang = langIndex(langOpt);
        if (lang < 0) {
            return error(ERR_LANG);
        }
        JSONObject poster = fairs.getJSONObject("posters").optJSONObject(seq);
        if (poster == null) {
            return error(ERR_NOT_FOUND);
        }
        JSONArray employers = new JSONArray();
        JSONArray quotas = new JSONArray();
        JSONArray list = poster.getJSONArray("employers");
        int row = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject employer = list.getJSONObject(i);
            JSONArray name = employer.getJSONArray("name");
            JSONArray addr = employer.getJSONArray("addr").getJSONArray(lang);
            employers.put(new JSONObject().put("", employer.getString("key"))
                    .put("EMP_C_DISPLAY_NAME", name.getString(lang == 2 ? 2 : 1))
                    .put("EMP_E_DISPLAY_NAME", name.getString(0)).put("IND_QUOTA_FULL", employer.getString("quotaFull"))
                    .put("EMP_DATE_REMARK", employer.getJSONArray("date").getString(lang))
                    .put("EMP_TIME_REMARK", employer.getJSONArray("time").getString(lang))
                    .put("LANG_REMARK", employer.getJSONArray("lang").getString(lang))
                    .put("WEATHER_REMARK", employer.getJSONArray("weather").getString(lang))
                    .put("EMP_REMARK", employer.getJSONArray("remark").getString(lang))
                    .put("ADDR_1", addr.getString(0)).put("ADDR_2", addr.getString(1)).put("ADDR_3", addr.getString(2))
                    .put("OFFICE_ADDR", employer.getJSONArray("office").getString(lang)).put("INV_REMARK_1", "")
                    .put("INV_REMARK_2", "").put("IMAGE", employer.getString("image"))
                    // The app takes an empty IND_CANCEL for a withdrawn employer.
                    .put("IND_CANCEL", "Y".equals(employer.getString("cancel")) ? "" : "N").put("REC_STATUS", "A"));
            JSONArray quota = employer.getJSONArray("quota");
            for (int q = 0; q < quota.length(); q++) {
                JSONObject vacancy = quota.getJSONObject(q);
                // The order's details, one a line: order number, salary, work location.
                String ordNo = vacancy.getString("ordNo");
                JSONObject job = jobsByOrder.get(ordNo);
                String detail = job == null ? ordNo : ordNo + "\n" + salary(job, lang) + "\n" + locations(job, lang);
                quotas.put(new JSONObject().put("", employer.getString("key"))
                        .put("TITLE_DESC", vacancy.getJSONArray("title").getString(lang)).put("ORD_DETAIL", detail)
                        .put("IND_QUOTA_FULL", vacancy.getString("full")).put("DISPLAY_1", "Y").put("REC_STATUS", "A")
                        .put("ROWIDX", String.valueOf(++row)));
            }
        }
        return json(new JSONArray().put(employers).put(quotas));
    }

    // ---- web pages under /0 ----

    private void web(HttpExchange ex, String path) throws IOException, JSONException {
        String[] parts = path.split("/");
        // /0/banner/<name>.png
        if (parts.length == 4 && "0".equals(parts[1]) && "banner".equals(parts[2]) && parts[3].endsWith(".png")) {
            send(ex, 200, "image/png", png(parts[3]));
            return;
        }
        int lang = parts.length > 2 ? Arrays.asList(LANGS).indexOf(parts[2]) : -1;
        if (lang < 0 || !"0".equals(parts[1]) || parts.length < 5) {
            send(ex, 404, "text/html", page("Not found", "<p>" + xml(path) + "</p>"));
            return;
        }
        String langKey = LANGS[lang];
        if ("information".equals(parts[3]) && pages.has(parts[4])) {
            JSONArray text = pages.getJSONObject(parts[4]).getJSONArray(langKey);
            send(ex, 200, "text/html", page(text.getString(0), "<p>" + xml(text.getString(1)) + "</p>"));
        } else if ("jobseeker".equals(parts[3]) && "easyappl".equals(parts[4])) {
            easyApply(ex, lang, pages.getJSONObject("easyappl").getJSONArray(langKey));
        } else {
            send(ex, 404, "text/html", page("Not found", "<p>" + xml(path) + "</p>"));
        }
    }

    private static Map<String, String> form(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** GET shows the job and a form; POST (name, phone) records the application. */
    private void easyApply(HttpExchange ex, int lang, JSONArray t) throws IOException, JSONException {
        String id = form(ex.getRequestURI().getRawQuery()).get("ordNo");
        String ordNo = id == null ? null : ordNoOfEasyApplyId(id);
        JSONObject job = ordNo == null ? null : jobsByOrder.get(ordNo);
        if (job == null || !"Y".equals(job.optString("online"))) {
            send(ex, 404, "text/html", page(t.getString(0), "<p>" + xml(t.getString(7)) + "</p>"));
            return;
        }
        String head = "<h2>" + xml(position(job, lang)) + "</h2><p>" + xml(t.getString(2)) + ": " + ordNo + "<br>"
                + xml(t.getString(3)) + ": " + xml(employer(job, lang)) + "</p>";
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> fields = form(readBody(ex.getRequestBody()));
            String name = fields.getOrDefault("name", "").trim();
            String phone = fields.getOrDefault("phone", "").trim();
            if (!name.isEmpty() && phone.matches("[0-9 +]{8,}")) {
                applications.computeIfAbsent(ordNo, k -> new ArrayList<>()).add(name + " " + phone);
                send(ex, 200, "text/html", page(t.getString(0), head + "<p>" + xml(t.getString(8)) + "</p>"));
                return;
            }
        }
        send(ex, 200, "text/html", page(t.getString(0), head + "<h3>" + xml(t.getString(1)) + "</h3>"
                + "<form method='post'><p>" + xml(t.getString(4)) + " <input name='name'></p><p>" + xml(t.getString(5))
                + " <input name='phone' type='tel'></p><p><button type='submit'>" + xml(t.getString(6))
                + "</button></p></form>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + xml(title) + "</title></head><body><h1>" + xml(title) + "</h1>" + body + "</body></html>";
    }

    /** A 320 x 128 banner image in two bands of a colour taken from its name. */
    static byte[] png(String name) throws IOException {
        int width = 320;
        int height = 128;
        int hash = name.hashCode();
        int r = 64 + (hash & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + ((hash >> 16) & 0x7f);
        byte[] raw = new byte[height * (1 + width * 3)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                boolean band = y > height * 2 / 3;
                raw[p++] = (byte) (band ? 255 - r : r);
                raw[p++] = (byte) (band ? 255 - g : g);
                raw[p++] = (byte) (band ? 255 - b : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height,
                8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8),
                (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
