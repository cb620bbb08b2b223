package app.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.codec.DataProcessor;
import app.jobalert.SearchPrefs;
import app.labour.data.LabourDataStore;
import bramero.BrameRoDatabaseHelper;
import helpers.Helpers;
import app.valredex.JobDetailFragment;
import model.EmpInfoItem;
import model.JobCentre;
import model.JobFairItem;
import entity.JobItem;
import model.UpdateTime;
import api.JsonApiRequest;
import retry.SingleRetryPolicy;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobSearchParams;
import m3.ProgressThread;

import com.bumptech.glide.c_2;
import com.selritor.ies.R;
import com.selritor.ies.Splash;
import com.selritor.ies.ui.clipjob.ClipJobListFragment;
import com.selritor.ies.ui.soldatra.SoldaTraCatFragment;
import com.selritor.ies.ui.info.EmpInfoPageFragment;
import com.selritor.ies.ui.info.JobCentresFragment;
import com.selritor.ies.ui.info.JobHuntInfoMenuFragment;
import com.selritor.ies.ui.info.WhatsnewFragment;
import com.selritor.ies.ui.valredex.ValreDexListFragment;
import com.selritor.ies.ui.settings.SettingsFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one screen's load or sync on a worker thread and reports the outcome to the handler. The
 * type decides which branch runs and what target must be: 0 Splash, 1 ClipJobListFragment, 2
 * SoldaTraCatFragment, 3 EmpInfoPageFragment, 4 JobCentresFragment, 5 JobHuntInfoMenuFragment, 6
 * WhatsnewFragment, 7 ValreDexListFragment, 8 JobDetailFragment, and any other value
 * SettingsFragment. A target of the wrong class fails with ClassCastException on the worker
 * thread.
 */
public final class SyncTask extends ProgressThread {
    public final int type;
    public final Object target;

    public SyncTask(Object target, Handler handler, int type) {
        super(handler);
        this.type = type;
        this.target = target;
    }

    /**
     * Each screen branch sends one result message, but the codes differ by branch. Most send 1 for
     * data and -1 for none. Case 1 sends 0 for none, case 6 sends 1 or 2 for data, and case 7
     * sends -1 for success with rows.
     */
    @Override
    public final void run() {
        int flag;
        List<JobCentre> centres;

        Handler h = handler;
        int t = type;
        Object target = this.target;

        switch (t) {
            case 6: {
                state = 0;
                WhatsnewFragment un = (WhatsnewFragment) target;

                flag = 0;
                if (un.initialized) {
                    boolean timeUpdated = false;
                    un.dbHelper.openDatabase();
                    try {
                        S0.j_2 rq = android.support.v4.media.session.a_2.B(un.requireContext());
                        SearchPrefs p = SearchPrefs.getDefault();
                        LabourDataStore ads = new LabourDataStore(19, un.dbHelper, un.requireContext());
                        String url = (String) p.state + "/whatsnewsapi/getwhatsnewsupdatetime";
                        T0.i future = T0.i.b();
                        String tAdStr = "";
                        // A failed or timed-out fetch leaves tAdStr empty, and the content sync
                        // below still runs.
                        try {
                            rq.a(LabourDataStore.buildRetryableRequest(url, null, future, future));
                            tAdStr = (String) future.get(60L, TimeUnit.SECONDS);
                        } catch (Exception e) {}

                        timeUpdated = ads.syncWhatsNew();
                        // The time is stored only when the content sync succeeded, so a failed
                        // sync keeps the previous value.
                        if (timeUpdated) {
                            un.prefs.edit().putString("whatsnewupdatetime", tAdStr).apply();
                        }

                    } catch (IllegalStateException e1) {
                        timeUpdated = false;
                    }
                    un.dbHelper.closeDatabase();
                    flag = timeUpdated ? 1 : 0;
                }

                int hasRows = 0;
                if (un.canLoad()) {
                    un.dbHelper = new LabourDataStore(un.requireContext(), 21);
                    un.dbHelper.openDatabase();
                    String[] col;
                    // Every language selects the same column order, so readers of the cursor can
                    // use fixed indexes: 1 title, 2 datas, 3 data_titles.
                    if (un.language.equalsIgnoreCase("en")) {
                        col = new String[]{"_id", "e_title", "e_datas", "e_data_titles", "display_seq"};
                    } else if (un.language.equalsIgnoreCase("cn")) {
                        col = new String[]{"_id", "sc_title", "sc_datas", "sc_data_titles", "display_seq"};
                    } else {
                        col = new String[]{"_id", "c_title", "c_datas", "c_data_titles", "display_seq"};
                    }
                    Cursor cu = LabourDataStore.database.query(true, "whatsnew", col, null, null, null, null, "display_seq", null);
                    if (cu != null) cu.moveToFirst();
                    // The cursor is handed to the fragment open and positioned on its first row;
                    // it is not closed here.
                    un.cursor = cu;
                    if (cu.getCount() > 0) {
                        hasRows = 1;
                    }
                    un.dbHelper.closeDatabase();
                }
                // The result is -1 when there are no rows or canLoad() is false. Otherwise it is
                // 1, or 2 when the sync above also succeeded.
                h.sendMessage(createProgressMessage(hasRows != 0 ? flag + 1 : -1));
                break;
            }

            case 8: {
                state = 0;
                JobDetailFragment bd = (JobDetailFragment) target;
                // language option: en = 1, cn = 3, anything else = 2
                String lopt = "2";
                String lng = bd.locale;
                switch (lng) {
                    case "cn":
                        lopt = "3";
                        break;
                    case "en":
                        lopt = "1";
                        break;
                    default:
                        lopt = "2";
                }

                T0.i future = T0.i.b();
                S0.j_2 ue = android.support.v4.media.session.a_2.B(bd.requireContext());
                SearchPrefs pref = SearchPrefs.getDefault();
                String esq = bd.applyUrl;
                String url = (String) pref.state + "/jobfairapi/getjobfairposterdetail";
                LinkedHashMap p = new LinkedHashMap<>();
                // Any failure, including the 60-second timeout or a parse error, leaves p as the
                // empty map.
                try {
                    JSONObject par = new JSONObject();
                    par.put("JfSeq", esq);
                    par.put("LangOpt", lopt);
                    par.toString();
                    if (S0.m_2.c) {
                        new S0.m_2();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) uri.getHost();
                    }
                    ue.a(new JsonApiRequest(url, par, future, future, 0));
                    JSONArray ja = (JSONArray) future.get(60L, TimeUnit.SECONDS);
                    DataProcessor del = Helpers.createProcessor(19);
                    del.processJsonArray(ja);
                    p = (LinkedHashMap) del.getIndexedList();
                } catch (Exception ignored) { }
                // On failure, extras is set to the empty map and the result is -1.
                bd.extras = p;
                flag = p.size() > 0 ? 1 : -1;
                h.sendMessage(createProgressMessage(flag));
                break;
            }

            case 0:
                syncAll();
                break;

            case 1: {
                state = 0;
                ClipJobListFragment cf = (ClipJobListFragment) target;
                cf.dbHelper.openDatabase();
                List<JobItem> e = new ArrayList<>();
                // The cache is cleared first so that orders no longer clipped drop out; it is
                // rebuilt from the query below.
                cf.cache.clear();
                String lang = cf.language;
                String select;
                String where;
                // English rows only; otherwise one row per order with the highest (cn) or lowest language option
                if (lang.equalsIgnoreCase("en")) {
                    select = "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, lang_opt";
                    where = "lang_opt = '1'";
                } else {
                    select = lang.equalsIgnoreCase("cn")
                            ? "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, MAX(lang_opt) lang_opt"
                            : "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, MIN(lang_opt) lang_opt";
                    where = "lang_opt >= '2' GROUP BY ord_no";
                }
                String condition = where.concat(" ORDER BY _id");
                Cursor cu = LabourDataStore.database.rawQuery(select + " FROM clip_joborder WHERE " + condition, null);
                if (cu != null) cu.moveToFirst();
                cf.cursor = cu;
                while (!cf.cursor.isAfterLast()) {
                    JobItem na = new JobItem();
                    // The column indexes follow the SELECT list: 1 ord_no, 2 posted_dt, 3
                    // card_desc, 4 salary, 5 wk_loc.
                    na.setOrderNo(cf.cursor.getString(1));
                    na.postedDate = cf.cursor.getString(2);
                    na.cardDesc = cf.cursor.getString(3);
                    na.salary = cf.cursor.getString(4);
                    na.workLocation = cf.cursor.getString(5);
                    na.clipped = true;
                    e.add(na);
                    // The cache is keyed by order number. In the English branch, two rows with the
                    // same ord_no both stay in the list, but only the later one stays in the
                    // cache.
                    cf.cache.put(cf.cursor.getString(1), na);
                    cf.cursor.moveToNext();
                }
                // All clipped jobs go into page 0.
                cf.pageCache.pages.put(0, e);
                flag = e.size() > 0 ? 1 : 0;
                // The rows now live in the JobItems, so this cursor is closed here, unlike most
                // branches, which hand theirs to the fragment open.
                cf.cursor.close();
                cf.dbHelper.closeDatabase();
                Message message = createProgressMessage(flag);
                // The tag lets the receiving handler identify which task sent this result.
                message.getData().putString("tag", "GetClipJobsThread");
                h.sendMessage(message);
                break;
            }

            case 2: {
                SoldaTraCatFragment dm = (SoldaTraCatFragment) target;
                // 0 is View.VISIBLE.
                dm.emptyView.setVisibility(0);
                state = 0;
                FragmentActivity ae = dm.getActivity();
                // Any open shared database is closed before it is replaced by this helper's
                // writable database.
                if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
                    LabourDataStore.database.close();
                }

                SQLiteOpenHelper db = new BrameRoDatabaseHelper(ae, "labour", null, 26);
                SQLiteDatabase sd = db.getWritableDatabase();
                LabourDataStore.database = sd;
                String[] cs;
                String wr;
                String[] args = {String.valueOf(dm.categoryId)};

                // Only rows with a non-empty description in the chosen language are listed.
                switch (dm.localeCode.toLowerCase()) {
                    case "en":
                        cs = new String[]{"_id", "e_desc", "keyword"};
                        wr = "parent_id = ? AND e_desc is not null AND e_desc != \"\"";
                        break;
                    case "cn":
                        cs = new String[]{"_id", "sc_desc", "keyword"};
                        wr = "parent_id = ? AND sc_desc is not null AND sc_desc != \"\"";
                        break;
                    default:
                        cs = new String[]{"_id", "c_desc", "keyword"};
                        wr = "parent_id = ? AND c_desc is not null AND c_desc != \"\"";
                        break;
                }
                // The table is created if missing, so the query below does not fail on a database
                // that lacks it.
                sd.compileStatement("CREATE TABLE IF NOT EXISTS joblisting (_id integer primary key autoincrement, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR, keyword VARCHAR, display_seq integer, parent_id integer);").execute();
                Cursor cu = LabourDataStore.database.query(true, "joblisting", cs, wr, args, null, null, "display_seq asc", null);
                if (cu != null) cu.moveToFirst();
                dm.cursor = cu;
                // The count is read before the database is closed below.
                flag = dm.cursor.getCount() > 0 ? 1 : 0;
                db.close();
                if (LabourDataStore.database != null) {
                    LabourDataStore.database.close();
                }
                h.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 3: {
                state = 0;
                EmpInfoPageFragment aj = (EmpInfoPageFragment) target;
                flag = 0;
                try {
                    aj.dbHelper.openDatabase();
                    // Columns 1 and 2 of the current row become the subtitle and caption. Any
                    // exception closes the database if it is open, shows msg_no_record and reports
                    // -1.
                    aj.cursor = LabourDataStore.queryEmpInfo(aj.key, aj.language);
                    if (aj.cursor.getCount() > 0) {
                        aj.subtitle = aj.cursor.getString(1);
                        aj.caption = aj.cursor.getString(2);
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    aj.dbHelper.closeDatabase();
                } catch (Exception e1) {
                    if (LabourDataStore.isDatabaseOpen()) {
                        aj.dbHelper.closeDatabase();
                    }
                    aj.showMessage(R.string.msg_no_record, 1);
                }
                h.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 4: {
                state = 0;
                JobCentresFragment oy = (JobCentresFragment) target;
                if (oy.needUpdate) {
                    oy.dbHelper.openDatabase();
                    try {
                        LabourDataStore ssend = new LabourDataStore(19, oy.dbHelper, oy.requireContext());
                        Calendar calen = Calendar.getInstance();
                        // Calendar.set leaves the current time of day in place. If dateFormat
                        // includes time fields, the fallback string differs between runs and only
                        // its date part is fixed.
                        calen.set(2000, 1, 1);
                        String llUpdate = oy.prefs.getString("pref_jc_lastupdate", oy.dateFormat.format(calen.getTime()));
                        String simUp = ssend.syncJobCentres(llUpdate);
                        // The flag is cleared after any sync that does not throw
                        // IllegalStateException, whether or not the timestamp changed.
                        oy.prefs.edit().putBoolean("NEED_UPDATE_BRAMERO", false).apply();
                        // The timestamp is rewritten only when the server returned a different
                        // value.
                        if (!llUpdate.equals(simUp)) {
                            oy.prefs.edit().putString("pref_jc_lastupdate", simUp).apply();
                        }
                    } catch (IllegalStateException ignored) {
                    } finally {
                        oy.dbHelper.closeDatabase();
                    }
                }
                oy.dbHelper.openDatabase();
                String lang = oy.language;
                String col = lang.equalsIgnoreCase("en") ? "e_desc" : lang.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
                Cursor cu = LabourDataStore.database.query(true, "bramero",
                        new String[]{"_id", "id", col, "type"},
                        "type=?", new String[]{"1"}, null, null, "`order`", null);
                if (cu != null) cu.moveToFirst();
                oy.cursor = cu;
                oy.centres.clear();
                centres = oy.centres;
                List<JobCentre> ols = new ArrayList<>();

                String col1 = "c_desc";
                String cs2 = "add_c_desc";
                String cs3 = "officehour_1_5_c";
                String cs4 = "officehour_6_c";
                String cs5 = "remarkC";
                if (oy.language.equalsIgnoreCase("en")) {
                    col1 = "e_desc";
                    cs2 = "add_e_desc";
                    cs3 = "officehour_1_5_e";
                    cs4 = "officehour_6_e";
                    cs5 = "remarkE";
                } else if (oy.language.equalsIgnoreCase("cn")) {
                    col1 = "sc_desc";
                    cs2 = "add_sc_desc";
                    cs3 = "officehour_1_5_sc";
                    cs4 = "officehour_6_sc";
                    cs5 = "remarkSC";
                }

                // The reads below depend on these column positions: 1 bramero_id, 2 name, 3
                // address, 4 tel, 5 fax, 6 officehour_1_5, 7 officehour_6, 8 latitude, 9
                // longitude, 10 gov_map_id, 11 type, 12 remark. Inserting a column anywhere but
                // the end shifts them all.
                String sel = "SELECT DISTINCT jcd._id, jcd.bramero_id, jc." + col1
                        + ", jcd." + cs2 + ", jcd.tel, jcd.fax, jcd." + cs3
                        + ", jcd." + cs4 + ", jcd.latitude, jcd.longitude, jcd.gov_map_id "
                        + ", jc.type, jcd." + cs5 + " FROM bramero jc, bramero_details jcd WHERE jc.id = jcd.bramero_id AND jc.type = ? ORDER BY jc.`order`";
                Cursor cu2 = LabourDataStore.database.rawQuery(sel, new String[]{"1"});
                if (cu2 != null) cu2.moveToFirst();
                while (!cu2.isAfterLast()) {
                    JobCentre jobCentre = new JobCentre();
                    // label keeps this empty string; the other two fields are overwritten below.
                    jobCentre.centreId = jobCentre.label = jobCentre.govMapId = "";
                    jobCentre.centreId = cu2.getString(1);
                    jobCentre.name = cu2.getString(2);
                    jobCentre.address = cu2.getString(3);
                    jobCentre.tel = cu2.getString(4);
                    jobCentre.fax = cu2.getString(5);
                    jobCentre.weekdayHours = cu2.getString(6);
                    jobCentre.saturdayHours = cu2.getString(7);
                    jobCentre.remark = cu2.getString(12);
                    jobCentre.longitude = cu2.getDouble(9);
                    jobCentre.latitude = cu2.getDouble(8);
                    jobCentre.govMapId = cu2.getString(10);
                    ols.add(jobCentre);
                    cu2.moveToNext();
                }
                cu2.close();
                centres.addAll(ols);
                // The result reflects the bramero query, not the joined list, so centres can be
                // empty while the result is 1.
                flag = oy.cursor.getCount() > 0 ? 1 : 0;
                oy.dbHelper.closeDatabase();
                h.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 5: {
                state = 0;
                JobHuntInfoMenuFragment ko = (JobHuntInfoMenuFragment) target;
                String titleColumn = "sc_title";
                if (ko.needUpdate) {
                    ko.dbHelper.openDatabase();
                    LabourDataStore netM = ko.statsHelper;
                    String upTime = ko.lastUpdate;
                    S0.j_2 mrc = android.support.v4.media.session.a_2.B((Context) netM.secondary);
                    SearchPrefs prefs = SearchPrefs.getDefault();
                    String url = (String) prefs.state + "/infoapi/getjobhuntinginfo";
                    T0.i so = T0.i.b();
                    List<EmpInfoItem> ay = new ArrayList<>();
                    // The tag joins the alertCriteria value with upTime stripped of slashes. For
                    // example, an upTime of "10/20/30" contributes "102030". It feeds the Auth
                    // value, so it changes whenever upTime does.
                    String tag = "GetJobHuntingInfo" + (String) prefs.alertCriteria + upTime.replace("/", "");
                    try {
                        String authKey = android.support.v4.media.session.a_2.p((String) prefs.extra, (String) prefs.alertCriteria);
                        authKey = android.support.v4.media.session.a_2.q(authKey, tag);

                        JSONObject params = new JSONObject();
                        params.put("Udid", (String) prefs.alertCriteria);
                        params.put("Auth", authKey);
                        params.put("LastTimestamp", upTime);
                        toolbox.BaseRequest vu = new JsonApiRequest(url, params, so, so, 1);
                        vu.retryPolicy = new SingleRetryPolicy(60000);
                        mrc.a(vu);
                        String ver = (String) so.get(60L, TimeUnit.SECONDS);
                        DataProcessor pivet = Helpers.createProcessor(13);
                        pivet.processRaw(ver);
                        ay = pivet.getList();
                    } catch (Exception e1) {}
                    // emp_info is replaced only when at least one item arrived. An empty or failed
                    // download keeps the old rows and the old upTime.
                    if (ay.size() != 0) {
                        LabourDataStore.database.delete("emp_info", null, null);
                        LabourDataStore.beginTransaction();
                        for (EmpInfoItem item : ay) {
                            ContentValues values = new ContentValues();
                            values.put("item_key", item.itemKey);
                            values.put("parent_item_key", item.parentItemKey);
                            values.put("e_title", item.eTitle);
                            values.put("c_title", item.cTitle);
                            values.put("sc_title", item.scTitle);
                            values.put("e_content", item.eContent);
                            values.put("c_content", item.cContent);
                            values.put("sc_content", item.scContent);
                            values.put("type", item.type);
                            LabourDataStore.database.insert("emp_info", null, values);
                        }
                        LabourDataStore.commitTransaction();
                        // The new timestamp is taken from the first item only.
                        upTime = ay.get(0).timestamp;
                    }
                    ko.lastUpdate = upTime;
                    // This is cleared even when nothing was downloaded; syncAll raises it again on
                    // the next start.
                    ko.prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", false).apply();
                    ko.dbHelper.closeDatabase();
                }
                ko.dbHelper.openDatabase();
                Cursor cu;
                // A non-empty title selects that item's children. An empty title selects the
                // top-level items, those whose parent_item_key is null.
                if (!"".equals(ko.title)) {
                    String lang = ko.language;
                    // Language matching here is case-sensitive, unlike the equalsIgnoreCase checks
                    // elsewhere. Anything other than "cn" or "en" reads c_title.
                    if (!lang.equals("cn")) {
                        titleColumn = lang.equals("en") ? "e_title" : "c_title";
                    }
                    cu = LabourDataStore.database.query(true, "emp_info", new String[]{"item_key", titleColumn, "type"},
                            "parent_item_key = ?", new String[]{ko.title}, null, null, null, null);
                } else {
                    String lang = ko.language;
                    if (!lang.equals("cn")) {
                        titleColumn = lang.equals("en") ? "e_title" : "c_title";
                    }
                    cu = LabourDataStore.database.query(true, "emp_info", new String[]{"item_key", titleColumn, "type"},
                            "parent_item_key is null", null, null, null, null, null);
                }
                if (cu != null) cu.moveToFirst();
                ko.cursor = cu;
                flag = ko.cursor.getCount() > 0 ? 1 : 0;
                ko.dbHelper.closeDatabase();
                h.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 7: {
                ValreDexListFragment kj = (ValreDexListFragment) target;
                kj.loadingView.setVisibility(View.VISIBLE);
                state = 0;
                if (kj.needUpdate) {
                    Context con = kj.requireContext();
                    Context v = kj.requireContext();
                    // language option: en = 1, cn = 3, anything else = 2
                    String lopt = "2";
                    String lng = kj.language;
                    switch (lng) {
                        case "cn":
                            lopt = "3";
                            break;
                        case "en":
                            lopt = "1";
                            break;
                        default:
                            lopt = "2";
                    }
                    // The shared database is opened here only when it is not already open.
                    if (!LabourDataStore.isDatabaseOpen()) {
                        if (LabourDataStore.isDatabaseOpen()) {
                            if (LabourDataStore.database != null) {
                                LabourDataStore.database.close();
                            }
                        }
                        SQLiteDatabase database = new BrameRoDatabaseHelper(con, "labour", null, 26).getWritableDatabase();
                        LabourDataStore.database = database;
                    }
                    // Both tables are emptied before the download starts, so a failed download
                    // leaves them empty.
                    LabourDataStore.database.delete("valredex", null, null);
                    LabourDataStore.database.delete("valredex_details", null, null);
                    S0.j_2 mds = android.support.v4.media.session.a_2.B(v);
                    SearchPrefs prefs = SearchPrefs.getDefault();
                    String url = (String) prefs.state + "/jobfairapi/getjobfairdetail";
                    List<JobFairItem> fa = new ArrayList<>();
                    T0.i response = T0.i.b();
                    int errCode;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("LangOpt", lopt);
                        toolbox.BaseRequest vu = new JsonApiRequest(url, params, response, response, 1);
                        vu.retryPolicy = new SingleRetryPolicy(60000);
                        mds.a(vu);
                        String text = (String) response.get(60L, TimeUnit.SECONDS);
                        DataProcessor pivet = Helpers.createProcessor(18);
                        pivet.processRaw(text);
                        errCode = pivet.getFlags2();
                        fa = pivet.getList();
                    } catch (Exception e) {
                        errCode = 3;
                    }

                    // Only a parser code of -1 or below counts as success; any other code is
                    // passed on as the result. Any exception, including the 60-second timeout,
                    // reports 3.
                    if (errCode <= -1) {
                        // A successful download with an empty list reports 2.
                        if (fa.size() <= 0) {
                            errCode = 2;
                        } else {
                            if (LabourDataStore.isDatabaseOpen()) {
                                LabourDataStore.beginTransaction();
                                int cid = 0;
                                for (JobFairItem i : fa) {
                                    // Ids run 1, 2, 3 and so on in list order. The same id links
                                    // each valredex row to its valredex_details row.
                                    String id = String.valueOf(++cid);
                                    String title = i.title;
                                    String date = i.dateRemark;
                                    String time = i.timeRemark;
                                    String isCanc = i.cancelled.toString();
                                    SQLiteStatement stmt = LabourDataStore.database.compileStatement("insert into valredex(valredex_id, title, date, time, lang, cancel) values (?, ?, ?, ?, ?, ?)");
                                    stmt.bindString(1, id);
                                    stmt.bindString(2, title);
                                    stmt.bindString(3, date);
                                    stmt.bindString(4, time);
                                    stmt.bindString(5, lopt);
                                    stmt.bindString(6, isCanc);
                                    stmt.execute();

                                    id = String.valueOf(cid);
                                    String venue = i.venueRemark;
                                    String employer = i.displayName;
                                    String phone = i.telNo;
                                    String code = i.valreDexSeq;
                                    // bindString rejects null, so the optional fields fall back to
                                    // an empty string. Title, date, time, venue, employer,
                                    // telephone, remark and vacancies must be non-null. So must
                                    // cancel and highlight, since toString is called on them.
                                    if (code == null) code = "";
                                    String jfo = i.office;
                                    if (jfo == null) jfo = "";
                                    String remark = i.remark;
                                    String vac = i.vacancyRemark;
                                    String jfr = i.text;
                                    if (jfr == null) jfr = "";
                                    String rl = i.relatedLink;
                                    if (rl == null) rl = "";
                                    String al = i.arrangementLink;
                                    if (al == null) al = "";
                                    String jfe = i.highlighted.toString();

                                    SQLiteStatement stmt2 = LabourDataStore.database.compileStatement("insert into valredex_details(valredex_id, venue, employer, telephone, valredex_seq, valredex_office, remark, lang, vacancies, jf_remark, related_link, arrangement_link, isHighlightJF) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                                    stmt2.bindString(1, id);
                                    stmt2.bindString(2, venue);
                                    stmt2.bindString(3, employer);
                                    stmt2.bindString(4, phone);
                                    stmt2.bindString(5, code);
                                    stmt2.bindString(6, jfo);
                                    stmt2.bindString(7, remark);
                                    stmt2.bindString(8, lopt);
                                    stmt2.bindString(9, vac);
                                    stmt2.bindString(10, jfr);
                                    stmt2.bindString(11, rl);
                                    stmt2.bindString(12, al);
                                    stmt2.bindString(13, jfe);
                                    stmt2.execute();
                                }
                                LabourDataStore.commitTransaction();
                            }
                            // This is set even if nothing was inserted; the record count check
                            // below turns it into 2 when nothing is stored.
                            errCode = -1;
                        }
                    }
                    if (errCode <= -1) {
                        if (ValreDexListFragment.getRecordCount(kj) <= 0) {
                            errCode = 2;
                        }
                    }
                    flag = errCode;
                } else {
                    // Without an update, the result depends only on the stored records: -1 when
                    // there are some, 2 when there are none.
                    flag = ValreDexListFragment.getRecordCount(kj) <= 0 ? 2 : -1;
                }

                // An interrupted task reports -999, whatever the outcome above.
                if (isInterrupted()) {
                    flag = -999;
                }
                // Only this branch sets state to 1 before reporting.
                state = 1;
                h.sendMessage(createProgressMessage(flag));
                break;
            }

            default: {
                SettingsFragment so = (SettingsFragment) target;
                so.loadingView.post(() -> so.loadingView.setVisibility(View.VISIBLE));
                state = 0;
                int jobalertStat = so.prefs.getInt("IES_PREF_JOBALERT", 0);
                int wtns = so.prefs.getInt("IES_PREF_WHATSNEW", 0);
                flag = 1;
                // The language is pushed only while a job alert or What's New subscription is on.
                // Otherwise nothing is sent and the result stays 1.
                if (jobalertStat == 1 || wtns == 1) {
                    // This requires SearchPrefs to hold a value. IES_WS_LANG is updated only when
                    // the server call succeeds; otherwise the result is -1.
                    if (SearchPrefs.getDefault().hasValue()
                            && (Boolean) new LabourDataStore(so.requireContext(), 20).updateLangPreference(so.language).data) {
                        so.prefs.edit().putString("IES_WS_LANG", so.language).apply();
                    } else {
                        flag = -1;
                    }
                }
                h.sendMessage(createProgressMessage(flag));
                break;
            }
        }
    }

    /**
     * Startup sync for Splash. It settles the access code and pushes pending language,
     * subscription and job alert changes. It then refreshes each code table whose server date is
     * newer than the stored one. It sends 200 after each step, 900 when the code table pass ends,
     * and always 999 last.
     */
    private void syncAll() {
        String exp;
        Map<String, UpdateTime> moaMap;

        Handler h = getHandler();
        Splash ndmf = (Splash) target;
        SearchPrefs p = ndmf.criteriaManager;
        // busy stops a second run from starting; this method never clears it, so later calls only
        // send 999.
        if (!ndmf.busy) {
            ndmf.busy = true;
            reset();
            try {
                // All work waits on the Splash's waitState. An interrupt ends the wait and the
                // sync carries on.
                ndmf.waitState.await();
            } catch (InterruptedException ignored) {}
            moaMap = new HashMap<>();
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            LabourDataStore ads = new LabourDataStore(19, ndmf.dataManager, ndmf.getApplicationContext());
            boolean firstRun = ndmf.prefs.getBoolean("IES_PREF_1ST_RUN", true);
            // On the first run the stored code is wiped and the flag is flipped, so a new access
            // key is fetched below.
            if (firstRun) {
                ndmf.prefs.edit().putString("IES_PREF_CODE", "").apply();
                ndmf.prefs.edit().putBoolean("IES_PREF_1ST_RUN", false).apply();
            }
            h.sendMessage(createProgressMessage(200));
            String access = "";
            String pc = ndmf.prefs.getString("IES_PREF_CODE", access);

            // exp is empty on the first run or when no code is stored; in either case a new key is
            // fetched and saved.
            exp = firstRun ? access : pc;
            if ("".equals(exp)) {
                pc = ndmf.versionClient.fetchAccessKey();
                ndmf.prefs.edit().putString("IES_PREF_CODE", pc).apply();
            } else {
                pc = ndmf.prefs.getString("IES_PREF_CODE", access);
            }
            ndmf.userSession.setLabel(pc);
            int wsWhatsNew = ndmf.prefs.getInt("IES_WS_WHATSNEW", 0);
            int wsJobAlert = ndmf.prefs.getInt("IES_WS_JOBALERT", 0);

            // Each push below stores its new value only after the server call succeeds, so a
            // failed push is tried again on the next start. This block runs only while at least
            // one of the IES_WS flags is 1.
            if (wsWhatsNew == 1 || wsJobAlert == 1) {
                // An empty IES_PREF_LANG is never pushed. The call sends ndmf.language, while
                // IES_WS_LANG is copied from IES_PREF_LANG.
                if (!ndmf.prefs.getString("IES_PREF_LANG", access).equals(ndmf.prefs.getString("IES_WS_LANG", access))
                        && !"".equals(ndmf.prefs.getString("IES_PREF_LANG", access))
                        && c_2.E(ndmf.getBaseContext())
                        && (Boolean) ndmf.versionClient.updateLangPreference(ndmf.language).data) {
                    ndmf.prefs.edit().putString("IES_WS_LANG",
                            ndmf.prefs.getString("IES_PREF_LANG", access)).apply();
                    h.sendMessage(createProgressMessage(200));
                }
                // IES_WS_WHATSNEW decides between subscribe and unsubscribe. IES_PREF_WHATSNEW is
                // written only on success, so it holds the state the server last accepted.
                if (wsWhatsNew != ndmf.prefs.getInt("IES_PREF_WHATSNEW", 0)
                        && c_2.E(ndmf.getBaseContext())
                        && (Boolean) (wsWhatsNew == 1
                                ? ndmf.versionClient.subscribeWhatsNew(ndmf.language)
                                : ndmf.versionClient.unsubscribeWhatsNew()).data) {
                    ndmf.prefs.edit().putInt("IES_PREF_WHATSNEW", wsWhatsNew).apply();
                    h.sendMessage(createProgressMessage(200));
                }
                if (wsJobAlert != ndmf.prefs.getInt("IES_PREF_JOBALERT", 0)
                        && c_2.E(ndmf.getBaseContext())
                        && (Boolean) (wsJobAlert == 1
                                ? ndmf.versionClient.subscribeJobAlert(ndmf.language)
                                : ndmf.versionClient.unsubscribeJobAlert()).data) {
                    ndmf.prefs.edit().putInt("IES_PREF_JOBALERT", wsJobAlert).apply();
                    h.sendMessage(createProgressMessage(200));
                }
            }
            if (c_2.E(ndmf.getBaseContext())) {
                try {
                    if (ndmf.prefs.getBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false) && ndmf.userSession.hasValue()) {
                        JobSearchParams cu = (DefaultJobSearchParams) p.alertCriteria;
                        String primary = cu.titleId1;
                        // Both the primary and the secondary value must be non-empty and not "0"
                        // before the criteria are sent.
                        if (primary != null && !"".equals(primary) && !"0".equals(cu.titleId1)) {
                            String secondary = cu.locationId1;
                            if (secondary != null && !"".equals(secondary) && !"0".equals(secondary)
                                    && (Boolean) new LabourDataStore(ndmf.getApplicationContext(), 20)
                                            .updateJobAlertCriteria((DefaultJobSearchParams) p.alertCriteria).data) {
                                h.sendMessage(createProgressMessage(200));
                                // On success the flag is cleared and the criteria are backed up as
                                // JSON. A failure or JSONException leaves the flag set, so this
                                // runs again on the next start.
                                ndmf.prefs.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false).apply();
                                ndmf.prefs.edit().putString("pref_alert_backup_criteria",
                                        ((DefaultJobSearchParams) p.alertCriteria).toJson().toString()).apply();
                                // Slot 4 gets a copy made through JSON, so later changes to
                                // alertCriteria do not reach it.
                                JobSearchParams cdys = new DefaultJobSearchParams();
                                cdys.readFromJson(((DefaultJobSearchParams) p.alertCriteria).toJson());
                                p.setCriteria(4, cdys);
                            }
                        }
                    }
                } catch (JSONException e7) { }
            }

            h.sendMessage(createProgressMessage(200));
            // On a timeout or execution failure moaMap stays the empty map, so the code table pass
            // is skipped. The task sends -10 and pauses 3 seconds.
            if (c_2.E(ndmf.getBaseContext())) {
                try {
                    moaMap = ndmf.versionClient.fetchLastModifyDates();
                } catch (TimeoutException | ExecutionException ignored) {
                    h.sendMessage(createProgressMessage(-10));
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException ignored2) {}
                }
            } else {
                h.sendMessage(createProgressMessage(-10));
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException ignored) {}
            }

            h.sendMessage(createProgressMessage(200));
            if (moaMap != null && moaMap.size() > 0) {
                try {
                    try {
                        // Each code table row holds a key in column 1 and its stored modify date
                        // in column 2.
                        ndmf.cursor = LabourDataStore.queryCodeTable();
                        while (true) {
                            try {
                                // At the end of the table, the task runs syncPointToNote and
                                // registers the connectivity callback. It then closes the cursor
                                // and reports 900.
                                if (ndmf.cursor.isAfterLast()) {
                                    h.sendMessage(createProgressMessage(200));
                                    ads.syncPointToNote();
                                    if (c_2.E(ndmf.getApplicationContext())) {
                                        ndmf.getBaseContext()
                                                .getSystemService(ConnectivityManager.class)
                                                .registerNetworkCallback(new NetworkRequest.Builder()
                                                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                                                .build(),
                                                        new ConnectivityCallback(this, 0));
                                    }
                                    h.sendMessage(createProgressMessage(200));
                                    ndmf.cursor.close();
                                    h.sendMessage(createProgressMessage(900));
                                    break;
                                }
                                h.sendMessage(createProgressMessage(200));
                            } catch (IllegalStateException ignored) {
                                break;
                            }

                            // any failure on a row skips the rest of that row
                            Date cd = null;
                            try {
                                // Every key follows the same rule. An empty or null stored date
                                // syncs unconditionally. Otherwise the table syncs only when the
                                // server date is strictly later. Both dates are parsed as
                                // dd/MM/yyyy HH:mm:ss, and the stored date changes only after the
                                // sync succeeds. A key missing from moaMap throws, and the rest of
                                // that row is skipped.
                                if (ndmf.cursor.getString(1).equalsIgnoreCase("JOB_TYPE_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        cd = format.parse(ndmf.cursor.getString(2));
                                        if (format.parse(moaMap.get("JOB_TYPE_MODIFY_DT").getModifyDate()).after(cd)
                                                && ads.syncJobTypeList()) {
                                            LabourDataStore.updateCodeTableDate("JOB_TYPE_MODIFY_DT", moaMap.get("JOB_TYPE_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncJobTypeList()) {
                                            LabourDataStore.updateCodeTableDate("JOB_TYPE_MODIFY_DT", moaMap.get("JOB_TYPE_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("POSITION_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(moaMap.get("POSITION_MODIFY_DT").getModifyDate())
                                                .after(format.parse(ndmf.cursor.getString(2))) && ads.syncPositionList()) {
                                            LabourDataStore.updateCodeTableDate("POSITION_MODIFY_DT", moaMap.get("POSITION_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncPositionList()) {
                                            LabourDataStore.updateCodeTableDate("POSITION_MODIFY_DT", moaMap.get("POSITION_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("INDS_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(moaMap.get("INDS_MODIFY_DT").getModifyDate()).after(format.parse(ndmf.cursor.getString(2)))) {
                                            if (ads.syncIndustryList()) {
                                                LabourDataStore.updateCodeTableDate("INDS_MODIFY_DT", moaMap.get("INDS_MODIFY_DT").getModifyDate());
                                            }
                                        }
                                    } else {
                                        if (ads.syncIndustryList()) {
                                            LabourDataStore.updateCodeTableDate("INDS_MODIFY_DT", moaMap.get("INDS_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("WK_LOC_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(moaMap.get("WK_LOC_MODIFY_DT").getModifyDate()).after(format.parse(ndmf.cursor.getString(2)))
                                                && ads.syncWorkLocList()) {
                                            LabourDataStore.updateCodeTableDate("WK_LOC_MODIFY_DT", moaMap.get("WK_LOC_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncWorkLocList()) {
                                            LabourDataStore.updateCodeTableDate("WK_LOC_MODIFY_DT", moaMap.get("WK_LOC_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("EDU_LVL_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(ndmf.cursor.getString(2));
                                        if (format.parse(moaMap.get("EDU_LVL_MODIFY_DT").getModifyDate()).after(date) && ads.syncEduLvlList()) {
                                            LabourDataStore.updateCodeTableDate("EDU_LVL_MODIFY_DT", moaMap.get("EDU_LVL_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncEduLvlList()) {
                                            LabourDataStore.updateCodeTableDate("EDU_LVL_MODIFY_DT", moaMap.get("EDU_LVL_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("PT_NOTICE_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(ndmf.cursor.getString(2));
                                        if (format.parse(moaMap.get("PT_NOTICE_MODIFY_DT").getModifyDate()).after(date) && ads.syncAppMethod()) {
                                            LabourDataStore.updateCodeTableDate("PT_NOTICE_MODIFY_DT", moaMap.get("PT_NOTICE_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncAppMethod()) {
                                            LabourDataStore.updateCodeTableDate("PT_NOTICE_MODIFY_DT", moaMap.get("PT_NOTICE_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("JOB_LISTS_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !"".equals(ndmf.cursor.getString(2))) {
                                        Date date = format.parse(ndmf.cursor.getString(2));
                                        if (format.parse(moaMap.get("JOB_LISTS_MODIFY_DT").getModifyDate()).after(date) && ads.syncJobListings()) {
                                            LabourDataStore.updateCodeTableDate("JOB_LISTS_MODIFY_DT", moaMap.get("JOB_LISTS_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncJobListings()) {
                                            LabourDataStore.updateCodeTableDate("JOB_LISTS_MODIFY_DT", moaMap.get("JOB_LISTS_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                // What's New ignores the stored date. It compares the server's
                                // update time with the whatsnewupdatetime preference and syncs
                                // when the preference is empty or different.
                                if (ndmf.cursor.getString(1).equalsIgnoreCase("WN_MODIFY_DT")) {
                                    exp = ndmf.versionClient.fetchWhatsNewUpdateTime();
                                    String pq = ndmf.prefs.getString("whatsnewupdatetime", "");
                                    if (("".equals(pq))
                                            || !exp.equals(pq)) {
                                        if (ads.syncWhatsNew()) {
                                            ndmf.prefs.edit().putString("whatsnewupdatetime", exp).apply();
                                        }
                                    }
                                }

                                if (ndmf.cursor.getString(1).equalsIgnoreCase("OTHER_LANG_MODIFY_DT")) {
                                    if (ndmf.cursor.getString(2) != null && !ndmf.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(ndmf.cursor.getString(2));
                                        if (format.parse(moaMap.get("OTHER_LANG_MODIFY_DT").getModifyDate()).after(date) && ads.syncOtherLanguages()) {
                                            LabourDataStore.updateCodeTableDate("OTHER_LANG_MODIFY_DT", moaMap.get("OTHER_LANG_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (ads.syncOtherLanguages()) {
                                            LabourDataStore.updateCodeTableDate("OTHER_LANG_MODIFY_DT", moaMap.get("OTHER_LANG_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}
                            try {
                                // moveToNext runs even after a row failed, so one bad row does not
                                // stop the rest.
                                ndmf.cursor.moveToNext();
                            } catch (IllegalStateException ignored) {
                                break;
                            }
                        }
                    } catch (IllegalStateException ignored) {}
                } catch (Throwable e) {
                    // The database is closed on any error before the error propagates.
                    ndmf.dataManager.closeDatabase();
                    throw e;
                }
                ndmf.dataManager.closeDatabase();
            }
            // These raise the same preferences that the job centre and job hunting info branches
            // clear after their sync.
            ndmf.prefs.edit().putBoolean("NEED_UPDATE_BRAMERO", true).apply();
            ndmf.prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", true).apply();
        }
        // This is sent on every call, including when busy skipped the work.
        h.sendMessage(createProgressMessage(999));
    }
}
