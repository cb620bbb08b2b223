/*
 * Loads or syncs the data behind one screen on a worker thread and reports the outcome through the
 * handler as a progress value. run dispatches on type, casts target to the matching screen class,
 * fills that screen's cursor, lists or fields, and sends one result code. Most branches use the
 * static LabourDataStore.database: they open it through a helper, query or write it, and close it
 * before sending. Server calls go on a request queue, and a FutureResponse that serves as both
 * listener and error listener blocks the worker for up to 60 seconds. syncAll handles the startup
 * path: it waits on the splash screen, sends a 200 after each step, reconciles subscriptions and
 * walks the code table, and sends 999 at the end.
 */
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
import com.android.volley.RequestQueue;
import helpers.Helpers;
import app.valredex.JobDetailFragment;
import model.EmpInfoItem;
import model.JobCentre;
import model.JobFairItem;
import entity.JobItem;
import model.UpdateTime;
import api.JsonApiRequest;
import retry.SingleRetryPolicy;
import toolbox.FutureResponse;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobSearchParams;
import worker.ProgressThread;

import util.AppHelpers;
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
    /**
     * Selects the branch in run, which also fixes the class that target is cast to.
     */
    public final int type;
    /**
     * Receives the branch's results: cursors, lists and fields are assigned straight onto it, not
     * returned.
     */
    public final Object target;

    /**
     * Gives the handler to ProgressThread; every branch in run sends its result through the
     * inherited handler field.
     */
    public SyncTask(Object target, Handler handler, int type) {
        super(handler);
        this.type = type;
        this.target = target;
    }

    /**
     * Every branch except case 0 sets state to 0 and, when it ends normally, sends exactly one
     * progress message. Case 0 delegates to syncAll, which sends several.
     */
    @Override
    public final void run() {
        // Holds the branch's result code; most branches map it to 1 or -1 just before sending.
        int flag;
        // Used only by case 4, where it aliases the fragment's own centres list.
        List<JobCentre> centres;

        switch (type) {
            case 6: {
                state = 0;
                WhatsnewFragment fragment = (WhatsnewFragment) target;

                // Stays 0 when the fragment is not initialized, so a later successful read reports
                // 1, not 2.
                flag = 0;
                // The network sync runs only for an initialized fragment; otherwise the branch
                // goes straight to reading the local table.
                if (fragment.initialized) {
                    boolean timeUpdated = false;
                    // The database is opened before the sync and closed right after the try,
                    // whether or not the sync threw IllegalStateException.
                    fragment.dbHelper.openDatabase();
                    try {
                        RequestQueue queue = util.ServerHelpers.newRequestQueue(fragment.requireContext());
                        SearchPrefs prefs = SearchPrefs.getDefault();
                        LabourDataStore store = new LabourDataStore(19, fragment.dbHelper, fragment.requireContext());
                        // prefs.state serves as the base of the server address for every request
                        // in this class.
                        String url = (String) prefs.state + "/whatsnewsapi/getwhatsnewsupdatetime";
                        FutureResponse future = FutureResponse.create();
                        String updateTime = "";
                        // A failed or timed-out fetch leaves updateTime empty, and the content sync
                        // below still runs.
                        try {
                            // The same future is both listener and error listener, so get either
                            // returns the response or throws.
                            queue.add(LabourDataStore.buildRetryableRequest(url, null, future, future));
                            updateTime = (String) future.get(60L, TimeUnit.SECONDS);
                        } catch (Exception e) {}

                        // The sync runs even when the time fetch failed. Its boolean alone decides
                        // whether the update time is stored.
                        timeUpdated = store.syncWhatsNew();
                        // Storing the time only after a successful sync means syncAll, which
                        // compares "whatsnewupdatetime" with the server time, still sees a
                        // difference after a failure. If the fetch failed but the sync succeeded,
                        // an empty time is stored, and syncAll then syncs unconditionally.
                        if (timeUpdated) {
                            fragment.prefs.edit().putString("whatsnewupdatetime", updateTime).apply();
                        }

                    } catch (IllegalStateException e1) {
                        // An IllegalStateException from the store counts as no update, so the
                        // message cannot report 2.
                        timeUpdated = false;
                    }
                    fragment.dbHelper.closeDatabase();
                    // Becomes 1 only when the sync ran and succeeded.
                    flag = timeUpdated ? 1 : 0;
                }

                int hasRows = 0;
                // canLoad gates the read. When it is false, hasRows stays 0 and the message is -1
                // even after a successful sync.
                if (fragment.canLoad()) {
                    // Replaces the fragment's helper with a new one before the read, so the
                    // fragment keeps this helper afterwards.
                    fragment.dbHelper = new LabourDataStore(fragment.requireContext(), 21);
                    fragment.dbHelper.openDatabase();
                    String[] columns;
                    // en reads the e_ columns, cn reads the sc_ columns, and any other language
                    // reads the c_ columns.
                    if (fragment.language.equalsIgnoreCase("en")) {
                        columns = new String[]{"_id", "e_title", "e_datas", "e_data_titles", "display_seq"};
                    } else if (fragment.language.equalsIgnoreCase("cn")) {
                        columns = new String[]{"_id", "sc_title", "sc_datas", "sc_data_titles", "display_seq"};
                    } else {
                        columns = new String[]{"_id", "c_title", "c_datas", "c_data_titles", "display_seq"};
                    }
                    // Distinct rows ordered by display_seq. The query goes through the static
                    // database that the helper opened just above.
                    Cursor cursor = LabourDataStore.database.query(true, "whatsnew", columns, null, null, null, null, "display_seq", null);
                    // The cursor is positioned on its first row so the fragment can read it at
                    // once. It is handed over open, not closed here.
                    if (cursor != null) cursor.moveToFirst();
                    fragment.cursor = cursor;
                    if (cursor.getCount() > 0) {
                        hasRows = 1;
                    }
                    fragment.dbHelper.closeDatabase();
                }
                // -1 when nothing was read. Otherwise flag plus one: 1 for a plain read and 2 when
                // the sync also succeeded. For example, initialized with a successful sync and 5
                // rows gives 2.
                handler.sendMessage(createProgressMessage(hasRows != 0 ? flag + 1 : -1));
                break;
            }

            case 8: {
                state = 0;
                JobDetailFragment fragment = (JobDetailFragment) target;
                // language option: en = 1, cn = 3, anything else = 2
                String langOpt = "2";
                // The fragment's locale picks LangOpt, which selects the language of the returned
                // poster detail.
                String language = fragment.locale;
                switch (language) {
                    case "cn":
                        langOpt = "3";
                        break;
                    case "en":
                        langOpt = "1";
                        break;
                    default:
                        langOpt = "2";
                }

                FutureResponse future = FutureResponse.create();
                RequestQueue queue = util.ServerHelpers.newRequestQueue(fragment.requireContext());
                SearchPrefs prefs = SearchPrefs.getDefault();
                // applyUrl carries the job fair sequence that is sent as JfSeq.
                String jobFairSeq = fragment.applyUrl;
                String url = (String) prefs.state + "/jobfairapi/getjobfairposterdetail";
                // Stays empty unless the whole request and parse succeed, which lets the size
                // check below decide the result.
                LinkedHashMap details = new LinkedHashMap<>();
                // Any failure, including the 60-second timeout or a parse error, leaves details as
                // the empty map.
                try {
                    JSONObject params = new JSONObject();
                    params.put("JfSeq", jobFairSeq);
                    params.put("LangOpt", langOpt);
                    params.toString();
                    if (net.DebugLog.enabled) {
                        new net.DebugLog();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) uri.getHost();
                    }
                    // The future doubles as error listener, so a server error surfaces from get as
                    // an exception and is swallowed below.
                    queue.add(new JsonApiRequest(url, params, future, future, 0));
                    // The response must be a JSONArray; anything else throws ClassCastException,
                    // which the catch absorbs.
                    JSONArray array = (JSONArray) future.get(60L, TimeUnit.SECONDS);
                    DataProcessor parser = Helpers.createProcessor(19);
                    parser.processJsonArray(array);
                    // The processor's indexed list becomes the detail map. The cast requires it to
                    // be a LinkedHashMap, and a mismatch ends up in the catch.
                    details = (LinkedHashMap) parser.getIndexedList();
                } catch (Exception ignored) { }
                // Assigned even when empty, so the fragment never keeps details from an earlier
                // load.
                fragment.extras = details;
                // 1 when at least one detail entry arrived, -1 otherwise, including on any
                // failure.
                flag = details.size() > 0 ? 1 : -1;
                handler.sendMessage(createProgressMessage(flag));
                break;
            }

            case 0:
                syncAll();
                break;

            case 1: {
                state = 0;
                ClipJobListFragment fragment = (ClipJobListFragment) target;
                // The clip query below runs on the static database, so it must be open before the
                // rawQuery.
                fragment.dbHelper.openDatabase();
                List<JobItem> jobs = new ArrayList<>();
                // Cleared first so the cache, keyed by ord_no, holds only rows from this read.
                fragment.cache.clear();
                String lang = fragment.language;
                String select;
                String where;
                // English rows only; otherwise one row per order with the highest (cn) or lowest language option
                if (lang.equalsIgnoreCase("en")) {
                    select = "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, lang_opt";
                    where = "lang_opt = '1'";
                } else {
                    // For an order stored with lang_opt 2 and 3, cn keeps the row with 3 and any
                    // other non-English language keeps the row with 2.
                    select = lang.equalsIgnoreCase("cn")
                            ? "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, MAX(lang_opt) lang_opt"
                            : "SELECT DISTINCT _id, ord_no, posted_dt, card_desc, salary, wk_loc, MIN(lang_opt) lang_opt";
                    where = "lang_opt >= '2' GROUP BY ord_no";
                }
                // Builds the tail as WHERE clause, optional GROUP BY, then ORDER BY _id, the order
                // SQL requires.
                String condition = where.concat(" ORDER BY _id");
                Cursor cursor = LabourDataStore.database.rawQuery(select + " FROM clip_joborder WHERE " + condition, null);
                if (cursor != null) cursor.moveToFirst();
                fragment.cursor = cursor;
                // Reads by position: 1 ord_no, 2 posted_dt, 3 card_desc, 4 salary, 5 wk_loc.
                // Columns 0 and 6 are selected but not read.
                while (!fragment.cursor.isAfterLast()) {
                    JobItem job = new JobItem();
                    job.setOrderNo(fragment.cursor.getString(1));
                    job.postedDate = fragment.cursor.getString(2);
                    job.cardDesc = fragment.cursor.getString(3);
                    job.salary = fragment.cursor.getString(4);
                    job.workLocation = fragment.cursor.getString(5);
                    // Every row here comes from clip_joborder, so each item is marked clipped.
                    job.clipped = true;
                    jobs.add(job);
                    // The English branch has no GROUP BY, so two rows with one ord_no both enter
                    // the list, but the cache keeps only the later one.
                    fragment.cache.put(fragment.cursor.getString(1), job);
                    fragment.cursor.moveToNext();
                }
                // Replaces page 0 of the page cache with this read.
                fragment.pageCache.pages.put(0, jobs);
                // Unlike most branches, an empty result is sent as 0, not -1.
                flag = jobs.size() > 0 ? 1 : 0;
                // This branch closes its cursor itself, because the items already hold the data.
                fragment.cursor.close();
                fragment.dbHelper.closeDatabase();
                Message message = createProgressMessage(flag);
                // The tag in the message bundle lets the handler tell which load produced this
                // result.
                message.getData().putString("tag", "GetClipJobsThread");
                handler.sendMessage(message);
                break;
            }

            case 2: {
                SoldaTraCatFragment fragment = (SoldaTraCatFragment) target;
                fragment.emptyView.setVisibility(View.VISIBLE);
                state = 0;
                FragmentActivity activity = fragment.getActivity();
                // Any open shared database is closed before the static field is replaced by the
                // database from the new helper.
                if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
                    LabourDataStore.database.close();
                }

                // Opens the "labour" database at version 26 through BrameRoDatabaseHelper instead
                // of the store's own helper.
                SQLiteOpenHelper helper = new BrameRoDatabaseHelper(activity, "labour", null, 26);
                SQLiteDatabase database = helper.getWritableDatabase();
                LabourDataStore.database = database;
                String[] columns;
                String selection;
                // The category id is bound as the parent_id argument instead of being joined into
                // the SQL.
                String[] args = {String.valueOf(fragment.categoryId)};

                // The code is lowercased first, so "EN" and "en" pick the same columns.
                switch (fragment.localeCode.toLowerCase()) {
                    case "en":
                        columns = new String[]{"_id", "e_desc", "keyword"};
                        // Only rows with a non-null, non-empty description in the chosen language
                        // are returned.
                        selection = "parent_id = ? AND e_desc is not null AND e_desc != \"\"";
                        break;
                    case "cn":
                        columns = new String[]{"_id", "sc_desc", "keyword"};
                        selection = "parent_id = ? AND sc_desc is not null AND sc_desc != \"\"";
                        break;
                    default:
                        columns = new String[]{"_id", "c_desc", "keyword"};
                        selection = "parent_id = ? AND c_desc is not null AND c_desc != \"\"";
                        break;
                }
                // Creating the table if absent lets the query run on a database where joblisting
                // was never created, returning no rows instead of failing.
                database.compileStatement("CREATE TABLE IF NOT EXISTS joblisting (_id integer primary key autoincrement, e_desc VARCHAR, c_desc VARCHAR, sc_desc VARCHAR, keyword VARCHAR, display_seq integer, parent_id integer);").execute();
                Cursor cursor = LabourDataStore.database.query(true, "joblisting", columns, selection, args, null, null, "display_seq asc", null);
                if (cursor != null) cursor.moveToFirst();
                fragment.cursor = cursor;
                // The count is taken before the helper and database are closed below.
                flag = fragment.cursor.getCount() > 0 ? 1 : 0;
                helper.close();
                if (LabourDataStore.database != null) {
                    LabourDataStore.database.close();
                }
                // 1 when rows were found, -1 otherwise.
                handler.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 3: {
                state = 0;
                EmpInfoPageFragment fragment = (EmpInfoPageFragment) target;
                flag = 0;
                try {
                    fragment.dbHelper.openDatabase();
                    // Looks up the info page by the fragment's key in its language.
                    fragment.cursor = LabourDataStore.queryEmpInfo(fragment.key, fragment.language);
                    // subtitle and caption come from columns 1 and 2 of the row the cursor is on.
                    if (fragment.cursor.getCount() > 0) {
                        fragment.subtitle = fragment.cursor.getString(1);
                        fragment.caption = fragment.cursor.getString(2);
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    fragment.dbHelper.closeDatabase();
                } catch (Exception e1) {
                    if (LabourDataStore.isDatabaseOpen()) {
                        fragment.dbHelper.closeDatabase();
                    }
                    fragment.showMessage(R.string.msg_no_record, 1);
                }
                handler.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 4: {
                state = 0;
                JobCentresFragment fragment = (JobCentresFragment) target;
                // needUpdate gates the server sync. The local read below runs either way.
                if (fragment.needUpdate) {
                    fragment.dbHelper.openDatabase();
                    try {
                        LabourDataStore store = new LabourDataStore(19, fragment.dbHelper, fragment.requireContext());
                        Calendar calendar = Calendar.getInstance();
                        // Calendar months are zero-based, so this default is 1 February 2000. It
                        // is formatted with the fragment's dateFormat and used only when no last
                        // update is stored.
                        calendar.set(2000, 1, 1);
                        String lastUpdate = fragment.prefs.getString("pref_jc_lastupdate", fragment.dateFormat.format(calendar.getTime()));
                        // The store returns the update string to keep; it is compared with the old
                        // one to avoid a needless write.
                        String newUpdate = store.syncJobCentres(lastUpdate);
                        // NEED_UPDATE_BRAMERO is cleared once the sync returns, whatever it
                        // returns. syncAll sets it back to true.
                        fragment.prefs.edit().putBoolean("NEED_UPDATE_BRAMERO", false).apply();
                        if (!lastUpdate.equals(newUpdate)) {
                            fragment.prefs.edit().putString("pref_jc_lastupdate", newUpdate).apply();
                        }
                    } catch (IllegalStateException ignored) {
                    } finally {
                        fragment.dbHelper.closeDatabase();
                    }
                }
                // Reopened for reading, because the sync block closes the database in its finally.
                fragment.dbHelper.openDatabase();
                String lang = fragment.language;
                String column = lang.equalsIgnoreCase("en") ? "e_desc" : lang.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
                // The backquotes are needed because order is an SQL keyword. This cursor is the
                // one kept on the fragment and decides the result.
                Cursor cursor = LabourDataStore.database.query(true, "bramero",
                        new String[]{"_id", "id", column, "type"},
                        "type=?", new String[]{"1"}, null, null, "`order`", null);
                if (cursor != null) cursor.moveToFirst();
                fragment.cursor = cursor;
                // Cleared first because centres is the fragment's own list, filled again below.
                fragment.centres.clear();
                centres = fragment.centres;
                // Rows go into a local list first and are added to centres in one addAll after the
                // cursor is done.
                List<JobCentre> list = new ArrayList<>();

                String nameColumn = "c_desc";
                String addressColumn = "add_c_desc";
                String weekdayHoursColumn = "officehour_1_5_c";
                String saturdayHoursColumn = "officehour_6_c";
                String remarkColumn = "remarkC";
                // en reads the _e columns, cn reads the _sc columns, and any other language keeps
                // the Chinese defaults above.
                if (fragment.language.equalsIgnoreCase("en")) {
                    nameColumn = "e_desc";
                    addressColumn = "add_e_desc";
                    weekdayHoursColumn = "officehour_1_5_e";
                    saturdayHoursColumn = "officehour_6_e";
                    remarkColumn = "remarkE";
                } else if (fragment.language.equalsIgnoreCase("cn")) {
                    nameColumn = "sc_desc";
                    addressColumn = "add_sc_desc";
                    weekdayHoursColumn = "officehour_1_5_sc";
                    saturdayHoursColumn = "officehour_6_sc";
                    remarkColumn = "remarkSC";
                }

                // The reads below depend on these column positions: 1 bramero_id, 2 name, 3
                // address, 4 tel, 5 fax, 6 officehour_1_5, 7 officehour_6, 8 latitude, 9
                // longitude, 10 gov_map_id, 11 type, 12 remark. Inserting a column anywhere but
                // the end shifts them all.
                String query = "SELECT DISTINCT jcd._id, jcd.bramero_id, jc." + nameColumn
                        + ", jcd." + addressColumn + ", jcd.tel, jcd.fax, jcd." + weekdayHoursColumn
                        + ", jcd." + saturdayHoursColumn + ", jcd.latitude, jcd.longitude, jcd.gov_map_id "
                        + ", jc.type, jcd." + remarkColumn + " FROM bramero jc, bramero_details jcd WHERE jc.id = jcd.bramero_id AND jc.type = ? ORDER BY jc.`order`";
                // Type 1 is bound as the argument, matching the type filter of the bramero query
                // above.
                Cursor detailCursor = LabourDataStore.database.rawQuery(query, new String[]{"1"});
                if (detailCursor != null) detailCursor.moveToFirst();
                while (!detailCursor.isAfterLast()) {
                    JobCentre jobCentre = new JobCentre();
                    // All three fields start as "". centreId and govMapId are then overwritten
                    // from the row, and label stays "".
                    jobCentre.centreId = jobCentre.label = jobCentre.govMapId = "";
                    jobCentre.centreId = detailCursor.getString(1);
                    jobCentre.name = detailCursor.getString(2);
                    jobCentre.address = detailCursor.getString(3);
                    jobCentre.tel = detailCursor.getString(4);
                    jobCentre.fax = detailCursor.getString(5);
                    jobCentre.weekdayHours = detailCursor.getString(6);
                    jobCentre.saturdayHours = detailCursor.getString(7);
                    jobCentre.remark = detailCursor.getString(12);
                    // Coordinates are read as doubles from positions 9 and 8.
                    jobCentre.longitude = detailCursor.getDouble(9);
                    jobCentre.latitude = detailCursor.getDouble(8);
                    jobCentre.govMapId = detailCursor.getString(10);
                    list.add(jobCentre);
                    detailCursor.moveToNext();
                }
                // The detail cursor is closed here, while fragment.cursor stays open for the
                // fragment.
                detailCursor.close();
                centres.addAll(list);
                // The result reflects the bramero query, not the joined list, so centres can be
                // empty while the result is 1.
                flag = fragment.cursor.getCount() > 0 ? 1 : 0;
                fragment.dbHelper.closeDatabase();
                handler.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 5: {
                state = 0;
                JobHuntInfoMenuFragment fragment = (JobHuntInfoMenuFragment) target;
                // Stays sc_title only when language equals "cn" exactly. The match here is
                // case-sensitive, unlike the other branches.
                String titleColumn = "sc_title";
                if (fragment.needUpdate) {
                    fragment.dbHelper.openDatabase();
                    // The fragment's statsHelper provides the context for the queue through its
                    // secondary field.
                    LabourDataStore store = fragment.statsHelper;
                    // Sent as LastTimestamp, and kept as the result when no items arrive.
                    String updateTime = fragment.lastUpdate;
                    RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) store.secondary);
                    SearchPrefs prefs = SearchPrefs.getDefault();
                    String url = (String) prefs.state + "/infoapi/getjobhuntinginfo";
                    FutureResponse future = FutureResponse.create();
                    List<EmpInfoItem> items = new ArrayList<>();
                    // The tag joins the alertCriteria value with updateTime stripped of slashes. For
                    // example, an updateTime of "10/20/30" contributes "102030". It feeds the Auth
                    // value, so it changes whenever updateTime does.
                    String tag = "GetJobHuntingInfo" + (String) prefs.alertCriteria + updateTime.replace("/", "");
                    try {
                        // The Auth value is the prefs.extra value decrypted with the alertCriteria
                        // value and then re-encrypted with the tag, both steps through
                        // util.ServerHelpers.
                        String authKey = util.ServerHelpers.decrypt((String) prefs.extra, (String) prefs.alertCriteria);
                        authKey = util.ServerHelpers.encrypt(authKey, tag);

                        JSONObject params = new JSONObject();
                        // The alertCriteria value is sent as Udid and is also part of the tag.
                        params.put("Udid", (String) prefs.alertCriteria);
                        params.put("Auth", authKey);
                        params.put("LastTimestamp", updateTime);
                        toolbox.BaseRequest request = new JsonApiRequest(url, params, future, future, 1);
                        // The retry policy is set before the request is queued.
                        request.retryPolicy = new SingleRetryPolicy(60000);
                        queue.add(request);
                        // The reply is raw text, which the processor parses into the item list.
                        String reply = (String) future.get(60L, TimeUnit.SECONDS);
                        DataProcessor parser = Helpers.createProcessor(13);
                        parser.processRaw(reply);
                        items = parser.getList();
                    } catch (Exception e1) {}
                    // emp_info is replaced only when at least one item arrived. An empty or failed
                    // download keeps the old rows and the old updateTime.
                    if (items.size() != 0) {
                        // The old rows are deleted before beginTransaction, so the delete is not
                        // part of the transaction.
                        LabourDataStore.database.delete("emp_info", null, null);
                        LabourDataStore.beginTransaction();
                        for (EmpInfoItem item : items) {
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
                        // The new update time is taken from the first item's timestamp.
                        updateTime = items.get(0).timestamp;
                    }
                    // The fragment keeps the new time, or the old one when nothing arrived.
                    fragment.lastUpdate = updateTime;
                    // The flag is cleared even when the download failed. syncAll sets it back to
                    // true.
                    fragment.prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", false).apply();
                    fragment.dbHelper.closeDatabase();
                }
                fragment.dbHelper.openDatabase();
                Cursor cursor;
                // A non-empty title lists that entry's children; an empty title lists the
                // top-level rows, whose parent is null.
                if (!"".equals(fragment.title)) {
                    String lang = fragment.language;
                    // en reads e_title, any language other than en or cn reads c_title, and cn
                    // keeps sc_title.
                    if (!lang.equals("cn")) {
                        titleColumn = lang.equals("en") ? "e_title" : "c_title";
                    }
                    cursor = LabourDataStore.database.query(true, "emp_info", new String[]{"item_key", titleColumn, "type"},
                            "parent_item_key = ?", new String[]{fragment.title}, null, null, null, null);
                } else {
                    String lang = fragment.language;
                    if (!lang.equals("cn")) {
                        titleColumn = lang.equals("en") ? "e_title" : "c_title";
                    }
                    cursor = LabourDataStore.database.query(true, "emp_info", new String[]{"item_key", titleColumn, "type"},
                            "parent_item_key is null", null, null, null, null, null);
                }
                if (cursor != null) cursor.moveToFirst();
                fragment.cursor = cursor;
                // 1 for rows, sent as 1; no rows gives -1.
                flag = fragment.cursor.getCount() > 0 ? 1 : 0;
                fragment.dbHelper.closeDatabase();
                handler.sendMessage(createProgressMessage(flag != 0 ? 1 : -1));
                break;
            }

            case 7: {
                ValreDexListFragment fragment = (ValreDexListFragment) target;
                fragment.loadingView.setVisibility(View.VISIBLE);
                state = 0;
                if (fragment.needUpdate) {
                    // The context serves both the fallback database open and the request queue.
                    Context context = fragment.requireContext();
                    // language option: en = 1, cn = 3, anything else = 2
                    String langOpt = "2";
                    String language = fragment.language;
                    switch (language) {
                        case "cn":
                            langOpt = "3";
                            break;
                        case "en":
                            langOpt = "1";
                            break;
                        default:
                            langOpt = "2";
                    }
                    // The database is opened only when the store reports it closed; an open
                    // database is reused.
                    if (!LabourDataStore.isDatabaseOpen()) {
                        if (LabourDataStore.isDatabaseOpen()) {
                            if (LabourDataStore.database != null) {
                                LabourDataStore.database.close();
                            }
                        }
                        SQLiteDatabase database = new BrameRoDatabaseHelper(context, "labour", null, 26).getWritableDatabase();
                        LabourDataStore.database = database;
                    }
                    // Both tables are emptied before the download, so a failed download leaves
                    // them empty and the screen finds no records.
                    LabourDataStore.database.delete("valredex", null, null);
                    LabourDataStore.database.delete("valredex_details", null, null);
                    RequestQueue queue = util.ServerHelpers.newRequestQueue(context);
                    SearchPrefs prefs = SearchPrefs.getDefault();
                    String url = (String) prefs.state + "/jobfairapi/getjobfairdetail";
                    List<JobFairItem> fairs = new ArrayList<>();
                    FutureResponse response = FutureResponse.create();
                    // -1 or lower means success so far. 2 means nothing to show, 3 means the
                    // request or parse threw, and any other value is the parser's own code passed
                    // through.
                    int errCode;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("LangOpt", langOpt);
                        toolbox.BaseRequest request = new JsonApiRequest(url, params, response, response, 1);
                        request.retryPolicy = new SingleRetryPolicy(60000);
                        queue.add(request);
                        String text = (String) response.get(60L, TimeUnit.SECONDS);
                        DataProcessor parser = Helpers.createProcessor(18);
                        parser.processRaw(text);
                        errCode = parser.getErrorCode();
                        fairs = parser.getList();
                    } catch (Exception e) {
                        // A thrown failure gives 3, which skips both checks below, so 3 is sent.
                        errCode = 3;
                    }

                    // Only a non-error parse reaches the insert step. An empty list turns into 2.
                    if (errCode <= -1) {
                        if (fairs.size() <= 0) {
                            errCode = 2;
                        } else {
                            // Rows are inserted only when the database is open. errCode still
                            // becomes -1, and the record count check below decides.
                            if (LabourDataStore.isDatabaseOpen()) {
                                LabourDataStore.beginTransaction();
                                int count = 0;
                                for (JobFairItem fair : fairs) {
                                    // Ids run 1, 2, 3 and so on in list order. The same id links
                                    // each valredex row to its valredex_details row.
                                    String id = String.valueOf(++count);
                                    String title = fair.title;
                                    String date = fair.dateRemark;
                                    String time = fair.timeRemark;
                                    // The cancelled value is stored as its string form.
                                    String cancelled = fair.cancelled.toString();
                                    // The statement is compiled inside the loop, once for each
                                    // fair.
                                    SQLiteStatement stmt = LabourDataStore.database.compileStatement("insert into valredex(valredex_id, title, date, time, lang, cancel) values (?, ?, ?, ?, ?, ?)");
                                    stmt.bindString(1, id);
                                    stmt.bindString(2, title);
                                    stmt.bindString(3, date);
                                    stmt.bindString(4, time);
                                    stmt.bindString(5, langOpt);
                                    stmt.bindString(6, cancelled);
                                    stmt.execute();

                                    // Recomputed from count, giving the same id as the valredex
                                    // row.
                                    id = String.valueOf(count);
                                    String venue = fair.venueRemark;
                                    String employer = fair.displayName;
                                    String phone = fair.telNo;
                                    String fairSeq = fair.valreDexSeq;
                                    // bindString rejects null, so these optional fields default to
                                    // empty strings.
                                    if (fairSeq == null) fairSeq = "";
                                    String office = fair.office;
                                    if (office == null) office = "";
                                    String remark = fair.remark;
                                    String vacancies = fair.vacancyRemark;
                                    String fairRemark = fair.text;
                                    if (fairRemark == null) fairRemark = "";
                                    String relatedLink = fair.relatedLink;
                                    if (relatedLink == null) relatedLink = "";
                                    String arrangementLink = fair.arrangementLink;
                                    if (arrangementLink == null) arrangementLink = "";
                                    String highlighted = fair.highlighted.toString();

                                    // Thirteen placeholders, bound in the order of the column
                                    // list.
                                    SQLiteStatement stmt2 = LabourDataStore.database.compileStatement("insert into valredex_details(valredex_id, venue, employer, telephone, valredex_seq, valredex_office, remark, lang, vacancies, jf_remark, related_link, arrangement_link, isHighlightJF) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                                    stmt2.bindString(1, id);
                                    stmt2.bindString(2, venue);
                                    stmt2.bindString(3, employer);
                                    stmt2.bindString(4, phone);
                                    stmt2.bindString(5, fairSeq);
                                    stmt2.bindString(6, office);
                                    stmt2.bindString(7, remark);
                                    stmt2.bindString(8, langOpt);
                                    stmt2.bindString(9, vacancies);
                                    stmt2.bindString(10, fairRemark);
                                    stmt2.bindString(11, relatedLink);
                                    stmt2.bindString(12, arrangementLink);
                                    stmt2.bindString(13, highlighted);
                                    stmt2.execute();
                                }
                                LabourDataStore.commitTransaction();
                            }
                            errCode = -1;
                        }
                    }
                    // Even after a successful insert, an empty table turns the result into 2.
                    if (errCode <= -1) {
                        if (ValreDexListFragment.getRecordCount(fragment) <= 0) {
                            errCode = 2;
                        }
                    }
                    flag = errCode;
                } else {
                    // Without an update the result depends only on the current table: 2 when
                    // empty, -1 otherwise.
                    flag = ValreDexListFragment.getRecordCount(fragment) <= 0 ? 2 : -1;
                }

                // An interrupted thread always reports -999, overriding any other result.
                if (isInterrupted()) {
                    flag = -999;
                }
                // Only this branch sets state to 1 before sending.
                state = 1;
                handler.sendMessage(createProgressMessage(flag));
                break;
            }

            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                // Posted to the view, so the visibility change runs on the thread that owns the
                // view.
                fragment.loadingView.post(() -> fragment.loadingView.setVisibility(View.VISIBLE));
                state = 0;
                int jobAlertStat = fragment.prefs.getInt("IES_PREF_JOBALERT", 0);
                int whatsNewStat = fragment.prefs.getInt("IES_PREF_WHATSNEW", 0);
                flag = 1;
                // The language is pushed only while job alerts or what's new are on (value 1).
                // Otherwise the result is 1 without any call.
                if (jobAlertStat == 1 || whatsNewStat == 1) {
                    // && short-circuits, so no server call is made when the default SearchPrefs
                    // has no value, and the result is -1.
                    if (SearchPrefs.getDefault().hasValue()
                            && (Boolean) new LabourDataStore(fragment.requireContext(), 20).updateLangPreference(fragment.language).data) {
                        // IES_WS_LANG records the language last pushed. syncAll compares it with
                        // IES_PREF_LANG.
                        fragment.prefs.edit().putString("IES_WS_LANG", fragment.language).apply();
                    } else {
                        flag = -1;
                    }
                }
                handler.sendMessage(createProgressMessage(flag));
                break;
            }
        }
    }

    /**
     * Runs the startup sync in a fixed order: access key, subscription push, job alert criteria
     * push, modify dates fetch, code table walk, then the update flags. A 200 is sent after each
     * step, 900 after the code table walk, and 999 at the end.
     */
    private void syncAll() {
        // Reused: first it decides whether to fetch an access key, later it holds the fetched
        // what's-new time.
        String exp;
        Map<String, UpdateTime> modifyDates;

        Splash splash = (Splash) target;
        SearchPrefs criteriaManager = splash.criteriaManager;
        // Guards against a second run. A call made while busy skips straight to the 999 message,
        // and this method does not clear the flag.
        if (!splash.busy) {
            splash.busy = true;
            reset();
            try {
                // Blocks until the splash screen releases waitState. An interrupt ends the wait
                // early and the sync goes on.
                splash.waitState.await();
            } catch (InterruptedException ignored) {}
            modifyDates = new HashMap<>();
            // One format, dd/MM/yyyy HH:mm:ss, parses both the stored and the server dates in the
            // code table pass.
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            LabourDataStore store = new LabourDataStore(19, splash.dataManager, splash.getApplicationContext());
            // A missing pref counts as a first run.
            boolean firstRun = splash.prefs.getBoolean("IES_PREF_1ST_RUN", true);
            if (firstRun) {
                // The stored code is cleared on a first run, so a new access key is fetched below.
                splash.prefs.edit().putString("IES_PREF_CODE", "").apply();
                splash.prefs.edit().putBoolean("IES_PREF_1ST_RUN", false).apply();
            }
            handler.sendMessage(createProgressMessage(200));
            String access = "";
            String code = splash.prefs.getString("IES_PREF_CODE", access);

            // A first run or an empty stored code makes exp empty, which fetches a new key from
            // versionClient and stores it.
            exp = firstRun ? access : code;
            if ("".equals(exp)) {
                code = splash.versionClient.fetchAccessKey();
                splash.prefs.edit().putString("IES_PREF_CODE", code).apply();
            } else {
                code = splash.prefs.getString("IES_PREF_CODE", access);
            }
            splash.userSession.setLabel(code);
            // The IES_WS_ values are the wanted states. The IES_PREF_ values are the states last
            // confirmed by a call whose data was true. Each differing pair is pushed below.
            int wsWhatsNew = splash.prefs.getInt("IES_WS_WHATSNEW", 0);
            int wsJobAlert = splash.prefs.getInt("IES_WS_JOBALERT", 0);

            // When both wanted states are 0, the whole block is skipped.
            if (wsWhatsNew == 1 || wsJobAlert == 1) {
                // An empty IES_PREF_LANG is never pushed. The call sends splash.language, while
                // IES_WS_LANG is copied from IES_PREF_LANG.
                if (!splash.prefs.getString("IES_PREF_LANG", access).equals(splash.prefs.getString("IES_WS_LANG", access))
                        && !"".equals(splash.prefs.getString("IES_PREF_LANG", access))
                        && AppHelpers.isNetworkConnected(splash.getBaseContext())
                        && (Boolean) splash.versionClient.updateLangPreference(splash.language).data) {
                    splash.prefs.edit().putString("IES_WS_LANG",
                            splash.prefs.getString("IES_PREF_LANG", access)).apply();
                    handler.sendMessage(createProgressMessage(200));
                }
                // A wanted 1 subscribes with the current language, and a wanted 0 unsubscribes.
                // The stored state changes only when the call's data is true. For example, wanted
                // 1 and stored 0 calls subscribeWhatsNew, and a true result stores 1 and sends
                // 200.
                if (wsWhatsNew != splash.prefs.getInt("IES_PREF_WHATSNEW", 0)
                        && AppHelpers.isNetworkConnected(splash.getBaseContext())
                        && (Boolean) (wsWhatsNew == 1
                                ? splash.versionClient.subscribeWhatsNew(splash.language)
                                : splash.versionClient.unsubscribeWhatsNew()).data) {
                    splash.prefs.edit().putInt("IES_PREF_WHATSNEW", wsWhatsNew).apply();
                    handler.sendMessage(createProgressMessage(200));
                }
                // Same rule as for what's new, applied to the job alert subscription.
                if (wsJobAlert != splash.prefs.getInt("IES_PREF_JOBALERT", 0)
                        && AppHelpers.isNetworkConnected(splash.getBaseContext())
                        && (Boolean) (wsJobAlert == 1
                                ? splash.versionClient.subscribeJobAlert(splash.language)
                                : splash.versionClient.unsubscribeJobAlert()).data) {
                    splash.prefs.edit().putInt("IES_PREF_JOBALERT", wsJobAlert).apply();
                    handler.sendMessage(createProgressMessage(200));
                }
            }
            if (AppHelpers.isNetworkConnected(splash.getBaseContext())) {
                try {
                    // The criteria are pushed only when the flag is set and the user session has a
                    // value.
                    if (splash.prefs.getBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false) && splash.userSession.hasValue()) {
                        JobSearchParams criteria = (DefaultJobSearchParams) criteriaManager.alertCriteria;
                        String primary = criteria.titleId1;
                        // Both titleId1 and locationId1 must be non-null, non-empty and not "0";
                        // otherwise the flag stays set for a later run.
                        if (primary != null && !"".equals(primary) && !"0".equals(criteria.titleId1)) {
                            String secondary = criteria.locationId1;
                            if (secondary != null && !"".equals(secondary) && !"0".equals(secondary)
                                    && (Boolean) new LabourDataStore(splash.getApplicationContext(), 20)
                                            .updateJobAlertCriteria((DefaultJobSearchParams) criteriaManager.alertCriteria).data) {
                                handler.sendMessage(createProgressMessage(200));
                                // The flag is cleared only after the server call's data is true.
                                splash.prefs.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false).apply();
                                splash.prefs.edit().putString("pref_alert_backup_criteria",
                                        ((DefaultJobSearchParams) criteriaManager.alertCriteria).toJson().toString()).apply();
                                // The copy is rebuilt from JSON, so slot 4 holds a separate object
                                // from alertCriteria.
                                JobSearchParams copy = new DefaultJobSearchParams();
                                copy.readFromJson(((DefaultJobSearchParams) criteriaManager.alertCriteria).toJson());
                                criteriaManager.setCriteria(4, copy);
                            }
                        }
                    }
                } catch (JSONException e7) { }
            }

            handler.sendMessage(createProgressMessage(200));
            // On a timeout or execution failure modifyDates stays the empty map, so the code table pass
            // is skipped. The task sends -10 and pauses 3 seconds.
            if (AppHelpers.isNetworkConnected(splash.getBaseContext())) {
                try {
                    modifyDates = splash.versionClient.fetchLastModifyDates();
                } catch (TimeoutException | ExecutionException ignored) {
                    handler.sendMessage(createProgressMessage(-10));
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException ignored2) {}
                }
            } else {
                // Offline takes the same -10 and 3-second pause, and modifyDates stays the empty
                // map.
                handler.sendMessage(createProgressMessage(-10));
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException ignored) {}
            }

            handler.sendMessage(createProgressMessage(200));
            // A null or empty map skips the code table pass, and the database is not closed in
            // that case.
            if (modifyDates != null && modifyDates.size() > 0) {
                try {
                    try {
                        // Each code table row carries a key name in column 1 and its stored date
                        // string in column 2.
                        splash.cursor = LabourDataStore.queryCodeTable();
                        // Ends when the cursor passes its last row or when the cursor throws
                        // IllegalStateException.
                        while (true) {
                            try {
                                if (splash.cursor.isAfterLast()) {
                                    handler.sendMessage(createProgressMessage(200));
                                    // syncPointToNote runs once, after all rows have been handled.
                                    store.syncPointToNote();
                                    // The network callback, built with this task, is registered
                                    // only when a connection is present.
                                    if (AppHelpers.isNetworkConnected(splash.getApplicationContext())) {
                                        splash.getBaseContext()
                                                .getSystemService(ConnectivityManager.class)
                                                .registerNetworkCallback(new NetworkRequest.Builder()
                                                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                                                .build(),
                                                        new ConnectivityCallback(this, 0));
                                    }
                                    handler.sendMessage(createProgressMessage(200));
                                    splash.cursor.close();
                                    // 900 marks the end of the code table pass; 999 follows at the
                                    // end of the method.
                                    handler.sendMessage(createProgressMessage(900));
                                    break;
                                }
                                handler.sendMessage(createProgressMessage(200));
                            } catch (IllegalStateException ignored) {
                                break;
                            }

                            // any failure on a row skips the rest of that row
                            Date storedDate = null;
                            try {
                                // Every key follows the same rule. An empty or null stored date
                                // syncs unconditionally. Otherwise the table syncs only when the
                                // server date is strictly later. Both dates are parsed as
                                // dd/MM/yyyy HH:mm:ss, and the stored date changes only after the
                                // sync succeeds. A key missing from modifyDates throws, and the rest of
                                // that row is skipped.
                                if (splash.cursor.getString(1).equalsIgnoreCase("JOB_TYPE_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        storedDate = format.parse(splash.cursor.getString(2));
                                        // && short-circuits, so syncJobTypeList runs only when the
                                        // server date is later.
                                        if (format.parse(modifyDates.get("JOB_TYPE_MODIFY_DT").getModifyDate()).after(storedDate)
                                                && store.syncJobTypeList()) {
                                            // The server's date string is stored as given, so the
                                            // next run compares against it.
                                            LabourDataStore.updateCodeTableDate("JOB_TYPE_MODIFY_DT", modifyDates.get("JOB_TYPE_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncJobTypeList()) {
                                            LabourDataStore.updateCodeTableDate("JOB_TYPE_MODIFY_DT", modifyDates.get("JOB_TYPE_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                // The key checks are separate ifs, not else-ifs, so each row is
                                // tested against every key and only the matching block runs.
                                if (splash.cursor.getString(1).equalsIgnoreCase("POSITION_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(modifyDates.get("POSITION_MODIFY_DT").getModifyDate())
                                                .after(format.parse(splash.cursor.getString(2))) && store.syncPositionList()) {
                                            LabourDataStore.updateCodeTableDate("POSITION_MODIFY_DT", modifyDates.get("POSITION_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncPositionList()) {
                                            LabourDataStore.updateCodeTableDate("POSITION_MODIFY_DT", modifyDates.get("POSITION_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("INDS_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(modifyDates.get("INDS_MODIFY_DT").getModifyDate()).after(format.parse(splash.cursor.getString(2)))) {
                                            if (store.syncIndustryList()) {
                                                LabourDataStore.updateCodeTableDate("INDS_MODIFY_DT", modifyDates.get("INDS_MODIFY_DT").getModifyDate());
                                            }
                                        }
                                    } else {
                                        if (store.syncIndustryList()) {
                                            LabourDataStore.updateCodeTableDate("INDS_MODIFY_DT", modifyDates.get("INDS_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("WK_LOC_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        if (format.parse(modifyDates.get("WK_LOC_MODIFY_DT").getModifyDate()).after(format.parse(splash.cursor.getString(2)))
                                                && store.syncWorkLocList()) {
                                            LabourDataStore.updateCodeTableDate("WK_LOC_MODIFY_DT", modifyDates.get("WK_LOC_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncWorkLocList()) {
                                            LabourDataStore.updateCodeTableDate("WK_LOC_MODIFY_DT", modifyDates.get("WK_LOC_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("EDU_LVL_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(splash.cursor.getString(2));
                                        if (format.parse(modifyDates.get("EDU_LVL_MODIFY_DT").getModifyDate()).after(date) && store.syncEduLvlList()) {
                                            LabourDataStore.updateCodeTableDate("EDU_LVL_MODIFY_DT", modifyDates.get("EDU_LVL_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncEduLvlList()) {
                                            LabourDataStore.updateCodeTableDate("EDU_LVL_MODIFY_DT", modifyDates.get("EDU_LVL_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("PT_NOTICE_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(splash.cursor.getString(2));
                                        if (format.parse(modifyDates.get("PT_NOTICE_MODIFY_DT").getModifyDate()).after(date) && store.syncAppMethod()) {
                                            LabourDataStore.updateCodeTableDate("PT_NOTICE_MODIFY_DT", modifyDates.get("PT_NOTICE_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncAppMethod()) {
                                            LabourDataStore.updateCodeTableDate("PT_NOTICE_MODIFY_DT", modifyDates.get("PT_NOTICE_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("JOB_LISTS_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !"".equals(splash.cursor.getString(2))) {
                                        Date date = format.parse(splash.cursor.getString(2));
                                        if (format.parse(modifyDates.get("JOB_LISTS_MODIFY_DT").getModifyDate()).after(date) && store.syncJobListings()) {
                                            LabourDataStore.updateCodeTableDate("JOB_LISTS_MODIFY_DT", modifyDates.get("JOB_LISTS_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncJobListings()) {
                                            LabourDataStore.updateCodeTableDate("JOB_LISTS_MODIFY_DT", modifyDates.get("JOB_LISTS_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }

                                // WN_MODIFY_DT ignores both the stored column and modifyDates. It
                                // fetches the what's-new time and compares it with the
                                // "whatsnewupdatetime" pref, which case 6 also writes.
                                if (splash.cursor.getString(1).equalsIgnoreCase("WN_MODIFY_DT")) {
                                    exp = splash.versionClient.fetchWhatsNewUpdateTime();
                                    String storedTime = splash.prefs.getString("whatsnewupdatetime", "");
                                    // An empty pref or any difference, not only a later time,
                                    // triggers the sync.
                                    if (("".equals(storedTime))
                                            || !exp.equals(storedTime)) {
                                        if (store.syncWhatsNew()) {
                                            splash.prefs.edit().putString("whatsnewupdatetime", exp).apply();
                                        }
                                    }
                                }

                                if (splash.cursor.getString(1).equalsIgnoreCase("OTHER_LANG_MODIFY_DT")) {
                                    if (splash.cursor.getString(2) != null && !splash.cursor.getString(2).equalsIgnoreCase("")) {
                                        Date date = format.parse(splash.cursor.getString(2));
                                        if (format.parse(modifyDates.get("OTHER_LANG_MODIFY_DT").getModifyDate()).after(date) && store.syncOtherLanguages()) {
                                            LabourDataStore.updateCodeTableDate("OTHER_LANG_MODIFY_DT", modifyDates.get("OTHER_LANG_MODIFY_DT").getModifyDate());
                                        }
                                    } else {
                                        if (store.syncOtherLanguages()) {
                                            LabourDataStore.updateCodeTableDate("OTHER_LANG_MODIFY_DT", modifyDates.get("OTHER_LANG_MODIFY_DT").getModifyDate());
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}
                            try {
                                // An IllegalStateException while advancing ends the loop without
                                // the 900 message.
                                splash.cursor.moveToNext();
                            } catch (IllegalStateException ignored) {
                                break;
                            }
                        }
                    } catch (IllegalStateException ignored) {}
                } catch (Throwable e) {
                    splash.dataManager.closeDatabase();
                    throw e;
                }
                splash.dataManager.closeDatabase();
            }
            // These are the flags that cases 4 and 5 clear after their own sync, so both screens
            // sync again on their next load.
            splash.prefs.edit().putBoolean("NEED_UPDATE_BRAMERO", true).apply();
            splash.prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", true).apply();
        }
        // Sent after a completed run and also when busy skipped the work.
        handler.sendMessage(createProgressMessage(999));
    }
}
