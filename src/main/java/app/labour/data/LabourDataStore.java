/*
 * Keeps an int type plus two untyped slots, primary and secondary, and each method casts those
 * slots to whatever the matching constructor stored, so a method only works on an instance built
 * for its role. The roles cover several areas: a static SQLite database with blocking server syncs
 * of code tables, job orders, banners and notification settings; HTTP execution with one retry;
 * polynomial arithmetic over two field types; a grouped linked pool; cache-key digests and lock
 * counting; and several UI, image and font callbacks. The server methods share one pattern: build
 * a signed JSON body, queue it, wait on a FutureResponse, parse the reply through a numbered
 * DataProcessor, then return a result or replace table rows.
 */
package app.labour.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.BackPressFragmentManager;
import cache.DigestContainerFactory;

import actionmode.ActionModeBase;
import actionmode.ActionModeWrapper;
import api.ApiResponse;
import api.JsonApiRequest;
import app.codec.DataProcessor;
import app.codec.JobResponseHandler;
import app.codec.LazyProvider;
import app.codec.LockPool;
import app.codec.MatrixReader;
import app.codec.MultiAdapter;
import app.jobalert.SearchPrefs;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobListSearchParams;
import app.jobs.search.JobSearchParams;
import app.transition.OnApplyInsetsListener;
import app.transition.RelativePadding;
import app.update.DirectoryClient;
import app.update.DirectoryHelper;
import appcompat.AppCompatHost;
import appcompat.FadeListener;
import assembly.ComponentSet;
import assembly.StoreComponent;
import assembly.SystemSource;
import barcode.ScanFailure;
import barcode.ScanPoint;
import bitmap.AnimatedResource;
import bitmap.BitmapHolder;
import bitmap.BitmapWriter;
import bitmap.DecodeListener;
import bitmap.JobFairLoadThread;
import holder.ContextHolder;
import cache.DigestContainer;
import cache.WriteLock;
import callback.CallbackWrapper;
import codeword.BoundingBox;
import codeword.Codeword;
import com.android.volley.RequestQueue;
import decode.HeaderListener;
import detect.RegionDetector;
import emoji.EmojiCallback;
import emoji.EmojiMetadata;
import emoji.EmojiMetadataSpan;
import emoji.EmojiSpannable;
import engine.CacheStrategy;
import engine.DataKey;
import engine.FetchCallback;
import engine.ResourceHolder;
import engine.SourceLoader;
import entity.AppMethod;
import entity.CodeItem;
import model.JobCentre;
import entity.JobListing;
import entity.PointToNote;
import entity.Position;
import entity.WhatsNewItem;
import entity.WorkLocation;
import executor.CallbackExecutor;
import fonts.FontResult;
import galois.GaloisField;
import graphics.EdgeInsets;
import helpers.Helpers;
import http.HttpStack;
import inject.InstanceProvider;
import bramero.BrameRoDatabaseHelper;
import loader.CacheKey;
import loader.LoadOptions;
import loader.ResourceWriter;
import manager.LifecycleBridge;
import manager.LifecycleRemover;
import manager.ManagerFactory;
import menu.MenuModel;
import menu.MenuWrapper;
import model.ClipItem;
import model.FetchEntry;
import modes.Mode;
import modulus.ModulusField;
import net.CacheEntry;
import net.DebugLog;
import net.HeaderPair;
import net.NetworkResult;
import net.RequestError;
import pool.BitmapPool;
import pool.LinkedEntry;
import pool.PoolKey;
import pools.PoolFactory;
import retry.SingleRetryPolicy;
import runnables.FailureRunnable;
import scheduling.WorkScheduler;
import supply.LazySupplier;
import support.Checks;
import support.ExceptionCatchingStream;
import tasks.TaskRunnable;
import textwatch.EditableFactory;
import textwatch.EmojiTextWatcher;
import toolbox.BaseRequest;
import toolbox.FutureResponse;
import toolbox.ResponseBuffer;
import toolbox.StringBodyRequest;
import transitions.PointTransitions;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import viewcompat.ViewAnimator;
import viewcompat.ViewHelper;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.ClientError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.util.Preconditions;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;
import com.selritor.ies.Home;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParserException;

public class LabourDataStore implements InstanceProvider, EmojiCallback, com.bumptech.glide.load.data.DataFetcher.DataCallback,
        OnApplyWindowInsetsListener, ResourceWriter, DecodeListener, LazySupplier {

    /**
     * Process-wide handle shared by every instance and every static query. openDatabase assigns
     * it, and each query, sync and transaction helper reads it directly, so calling any of them
     * before the first openDatabase throws NullPointerException.
     */
    public static SQLiteDatabase database;
    /**
     * Selects the role for the switch-based methods (coefficientAt, getDegree, isZero, evaluateAt,
     * toString). Constructors fix it, for example 1 for GaloisField polynomials, 7 for
     * ModulusField ones, 6 for codeword rows and 15 for the grouped linked map.
     */
    public final int type;
    /**
     * Role-dependent slot. Depending on the constructor it holds a BitMatrix, LruCache, Context,
     * SearchPrefs, field, list sentinel, map or listener. Methods cast it without checking, so
     * calling a method on an instance built for another role fails with ClassCastException.
     */
    public Object primary;
    /**
     * Second role-dependent slot, paired with primary: for example a Context, RequestQueue,
     * coefficient array, HashMap index or object pool.
     */
    public Object secondary;

    /**
     * Generic pairing constructor. performRequest uses it with type 10 to carry a marker prefix
     * string in primary and the VolleyError to throw in secondary.
     */
    public LabourDataStore(int type, Object squareImage, Object squareCrop) {
        this.type = type;
        primary = squareImage;
        secondary = squareCrop;
    }

    /**
     * Counts how often each point was seen. An absent key starts at 1 and a stored count n becomes
     * n + 1, so a count of 0 is never stored. Existing values must be Integer, or the cast throws.
     */
    public static void incrementCount(HashMap map, ScanPoint point) {
        Integer integer = (Integer) map.get(point);
        int i = 1;
        if (integer != null) {
            i = 1 + integer.intValue();
        }
        map.put(point, i);
    }

    /**
     * Half-open test against the BitMatrix in primary: 0 <= x < width and 0 <= y < height. With
     * width 21, x = 20.9 passes and x = 21.0 fails, and any negative coordinate fails.
     */
    public boolean isInBounds(ScanPoint point) {

        return (point.x >= 0.0f && point.x < ((BitMatrix) primary).getWidth() &&
                point.y >= 0.0f && point.y < ((BitMatrix) primary).getHeight());
    }

    /**
     * Lazily builds the volley directory under the cache directory of the Context in secondary and
     * keeps it in primary. Later calls return the same File without touching the Context again.
     * Primary must be null or a File.
     */
    public File getVolleyCacheDir() {
        if ((File) primary == null) {
            primary = new File(((Context) secondary).getCacheDir(), "volley");
        }

        return ((File) primary);
    }

    /**
     * Builds a string body request from the url and json request body, with a 60 second timeout.
     */
    public static StringBodyRequest buildTimedRequest(String url, JSONObject jsonObject,
                                                      FutureResponse responseListener,
                                                      FutureResponse errorListener) {
        StringBodyRequest jsObjRequest = new StringBodyRequest(url, jsonObject.toString(),
                responseListener, errorListener, 1);
        // Replaces the request's retry policy. performRequest reads timeoutMs and retryCount from
        // this policy and doubles the timeout on its single retry, so 60000 becomes 120000 before
        // the second attempt.
        jsObjRequest.retryPolicy = new SingleRetryPolicy(60000);
        return jsObjRequest;
    }

    /**
     * Builds a json request from the url and json request body.
     */
    public static JsonApiRequest buildJsonRequest(String url, JSONObject jsonObject,
                                                  FutureResponse responseOnComplete,
                                                  FutureResponse errorListener) {
        // jsonObject is dereferenced here, so this builder needs a non-null body.
        // buildRetryableRequest never touches the body, and it is the builder that gets called
        // with null.
        jsonObject.toString();
        if (DebugLog.enabled) {
            new DebugLog();
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                uri.getHost();
            }
        }
        // The final argument 0 differs from the 1 that buildRetryableRequest passes. No retry
        // policy is assigned here, so the request keeps whatever JsonApiRequest sets up.
        return new JsonApiRequest(url, jsonObject, responseOnComplete, errorListener, 0);
    }

    /**
     * Builds a json request from the url and json request body, with a 60 second timeout.
     */
    public static JsonApiRequest buildRetryableRequest(String url, JSONObject jsonObject,
                                                       FutureResponse responseListener,
                                                       FutureResponse errorListener) {
        // Differs from buildJsonRequest only in the final argument 1 and the 60000 ms retry
        // policy. fetchWhatsNewUpdateTime and syncWhatsNew-style callers pass it a null body.
        JsonApiRequest jsObjRequest = new JsonApiRequest(url, jsonObject, responseListener, errorListener, 1);
        jsObjRequest.retryPolicy = new SingleRetryPolicy(60000);
        return jsObjRequest;
    }

    public static BitMatrix perspectiveTransform(BitMatrix image, ScanPoint topLeft, ScanPoint bottomLeft,
                                                 ScanPoint bottomRight, ScanPoint topRight, int width, int height)
            throws ScanFailure {
        // Destination corners sit on pixel centres, so a side of N pixels runs from 0.5 to N -
        // 0.5. With width 21, f1 is 20.5.
        float f1 = width - 0.5F;
        float f2 = height - 0.5F;
        // Destination corners are listed clockwise from the top left and matched to topLeft,
        // topRight, bottomRight and bottomLeft in that order. This differs from the parameter
        // order (topLeft, bottomLeft, bottomRight, topRight), so swapped arguments change which
        // source corner each grid corner samples. Helpers.sampleGrid then reads a width by height
        // grid through the transform.
        return Helpers.sampleGrid(image, width, height, PerspectiveTransform
                .quadrilateralToQuadrilateral(0.5F, 0.5F, f1, 0.5F, f1, f2, 0.5F, f2, topLeft.x, topLeft.y, topRight.x, topRight.y,
                        bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
    }

    public static int distanceBetween(ScanPoint p, ScanPoint q) {
        // Integer distance: the float from ScanPoint.distance, rounded by AppHelpers.round.
        return util.AppHelpers.round(ScanPoint.distance(p, q));
    }

    public static AnimatedResource decodeAnimated(ImageDecoder.Source source, int width, int height,
                                                  LoadOptions options) throws IOException {
        // The HeaderListener is given the target width, height and options and is passed to
        // ImageDecoder as its header listener, so it is consulted before pixels are decoded.
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        // A source that decodes to a still image yields a non-animated drawable, which is rejected
        // with IOException instead of being wrapped.
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedResource((AnimatedImageDrawable) drawable, 2);
    }

    /**
     * Returns the hex digest for a cache key, memoised in the LruCache. The map is locked only
     * around get and put, not around the digest, so two threads missing on the same key may both
     * compute it and both store it.
     */
    public String getSafeKey(CacheKey key) {

        String safeKey;
        synchronized ((LruCache) primary) {
            safeKey = (String) ((LruCache) primary).get(key);
        }

        // On a miss the digest is computed outside both locks. The put below also runs on a hit,
        // storing the same value again.
        if (safeKey == null) {
            safeKey = computeDigest(key);
        }

        synchronized ((LruCache) primary) {
            ((LruCache) primary).put(key, safeKey);
            return safeKey;
        }
    }

    public String computeDigest(CacheKey key) {

        // Borrows a DigestContainer from the pool in secondary. The finally block hands it back
        // even when updateDiskCacheKey or digest throws, so failures do not drain the pool.
        DigestContainer poolItem = (DigestContainer) ((MatrixReader) secondary).acquire();

        String hex;

        try {

            // The key writes its bytes into the container's MessageDigest. digest() returns the
            // hash and resets the MessageDigest, which leaves the pooled container ready for its
            // next user.
            key.updateDiskCacheKey(poolItem.messageDigest);
            byte[] digestBytes = poolItem.messageDigest.digest();

            // Checks.hexBuffer is a static array shared by every caller, which is why its monitor
            // is held. new String(cbuf) takes the whole buffer, so the buffer length must be
            // exactly twice the digest length, for example 64 chars for a 32-byte digest. A
            // shorter buffer throws ArrayIndexOutOfBoundsException, and a longer one leaves extra
            // characters in the key.
            char[] cbuf = Checks.hexBuffer;

            // Writes the digest as lowercase hex into the shared buffer.
            synchronized (cbuf) {

                for (int i = 0; i < digestBytes.length; i++) {

                    byte byteCode = digestBytes[i];
                    int position = i * 2;
                    char[] digits = Checks.hexDigits;
                    // Masking with 0xff turns the signed byte into 0 to 255 before shifting. Byte
                    // 0xA7 (-89) becomes 167; the high nibble is 167 >>> 4 = 10 and the low nibble
                    // is 0xA7 & 0xf = 7, so digits[10] then digits[7] are written. Without the
                    // mask, -89 >>> 4 would give a huge index.
                    cbuf[position] = digits[(byteCode & 0xff) >>> 4];
                    cbuf[position + 1] = digits[byteCode & 0xf];
                }

                hex = new String(cbuf);

            }

        } finally {
            ((MatrixReader) secondary).release(poolItem);
        }

        return hex;
    }

    public void openDatabase() {

        // Reopening closes the current helper and database first, so repeated calls replace the
        // connection rather than stacking a second one.
        if (isDatabaseOpen()) {
            closeDatabase();
        }

        // Primary must hold a Context, which the Context-and-type constructor provides for type
        // 21. "labour" is the file name and 26 the schema version handed to the helper.
        SQLiteOpenHelper helper = new BrameRoDatabaseHelper((Context) primary, "labour", null, 26);
        secondary = helper;
        // The database goes into the static field, so one instance's openDatabase changes what
        // every static query and every other instance uses.
        database = helper.getWritableDatabase();
    }

    /**
     * Returns false both before the first open and after closeDatabase: closing leaves the field
     * set, but isOpen() then returns false.
     */
    public static boolean isDatabaseOpen() {
        SQLiteDatabase current = database;
        if (current == null) {
            return false;
        }

        return current.isOpen();
    }

    public void closeDatabase() {

        // Closes the helper that this instance's openDatabase stored in secondary, then the static
        // database. The field is not cleared, so isDatabaseOpen is how callers tell whether it is
        // usable.
        SQLiteOpenHelper helper = (BrameRoDatabaseHelper) secondary;
        if (helper != null) {
            helper.close();
        }

        SQLiteClosable current = database;
        if (current != null) {
            current.close();
        }
    }

    /**
     * Saves a list of three ClipItem (one per language) to the clip_joborder and clip_joborder_detail tables.
     *
     * @param list with ClipItem to be saved
     * @return boolean true if saved successfully, false otherwise
     */
    public boolean saveJobOrderList(List list) {

        // Any size other than exactly three returns false without touching the database.
        if (list.size() == 3) {

            boolean success = true;

            String lang;
            String ordNo;
            String cardDesc;
            String salary;
            String wkLoc;
            String postedDt;

            // All six inserts, a header row and a detail row per item, share one transaction. A
            // failing insert ends it without setTransactionSuccessful, which rolls back the rows
            // this call already wrote.
            beginTransaction();

            int count = 0;

            while (count < list.size()) {

                ClipItem clipItem = (ClipItem) list.get(count);

                // The pre-increment makes the language option 1-based: items at indexes 0, 1 and 2
                // get lang_opt "1", "2" and "3". It also advances count for the while test.
                lang = String.valueOf(++count);
                // The header row is keyed on the first 13 characters of the order number. The
                // detail row stores that short form as jo_ord_no next to the full number in
                // ord_no. queryJobOrderDetail and deleteJobOrder match on the short form. An
                // orderNo shorter than 13 characters makes substring throw.
                ordNo = clipItem.orderNo.substring(0, 13);
                cardDesc = clipItem.jobTitle;
                salary = clipItem.salaryDesc;
                wkLoc = clipItem.locationDesc;
                postedDt = clipItem.postedDate;

                ContentValues values = new ContentValues();
                values.put("ord_no", ordNo);
                values.put("card_desc", cardDesc);
                values.put("salary", salary);
                values.put("wk_loc", wkLoc);
                values.put("posted_dt", postedDt);
                values.put("lang_opt", lang);

                long row = database
                        .insert("clip_joborder", null, values);

                // SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as
                // success. The detail row is only attempted after its header row is in.
                success = (row > 0);

                if (success) {

                    String clipOrdNo = clipItem.orderNo;
                    String jobTitle = clipItem.jobTitle;
                    String indsDesc = clipItem.industryDesc;
                    String empName = clipItem.employerName;
                    String locDesc = clipItem.locationDesc;
                    String jobRemark = clipItem.jobRemark;
                    String eduRemark = clipItem.educationRemark;
                    String empTerm = clipItem.employmentTerms;
                    String openupRemark = clipItem.openUpRemark;
                    String propRemark = clipItem.propRemark;
                    String pointsNote = clipItem.pointsNote;
                    String noVac = clipItem.vacancyCount;
                    String noRefer = clipItem.referralCount;
                    String frSalary = clipItem.fromSalary;
                    String yrExp = clipItem.yearsExperience;
                    String eduLevelRating = clipItem.educationLevelRating;
                    String postedDt1 = clipItem.postedDate;
                    String noticeOfJs = clipItem.noticeOfJobSeekers;
                    String indAcceptOnlineAppl = clipItem.indAcceptOnlineAppl;

                    ContentValues values2 = new ContentValues();
                    values2.put("ord_no", clipOrdNo);
                    values2.put("posted_dt", postedDt1);
                    values2.put("job_title", jobTitle);
                    values2.put("inds_desc", indsDesc);
                    values2.put("emp_name", empName);
                    values2.put("loc_desc", locDesc);
                    values2.put("job_remark", jobRemark);
                    values2.put("edu_remark", eduRemark);
                    values2.put("emp_term", empTerm);
                    values2.put("openup_remark", openupRemark);
                    values2.put("prop_remark", propRemark);
                    values2.put("points_note", pointsNote);
                    values2.put("no_vac", noVac);
                    values2.put("no_refer", noRefer);
                    values2.put("fr_salary", frSalary);
                    values2.put("yr_exp", yrExp);
                    values2.put("edu_level_rating", eduLevelRating);
                    values2.put("lang_opt", lang);
                    values2.put("jo_ord_no", ordNo);
                    values2.put("notice_of_js", noticeOfJs);
                    values2.put("indAcceptOnlineAppl", indAcceptOnlineAppl);

                    long row2 = database
                            .insert("clip_joborder_detail", null, values2);

                    success = (row2 > 0);

                }

                // Stops at the first failed insert in either table. endTransaction without a
                // success mark discards this call's earlier rows.
                if (!success) {
                    database.endTransaction();
                    return false;
                }

            }
            commitTransaction();
            return true;
        }

        return false;
    }

    /**
     * Starts a transaction on the shared database. It must be paired either with commitTransaction
     * or with database.endTransaction on its own, which rolls back.
     */
    public static void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Marks the open transaction successful and then ends it, so everything written since
     * beginTransaction is committed together.
     */
    public static void commitTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static Cursor queryJobOrderDetail(String ordNo) {

        // Distinct query limited to the language 1 detail row for one short (13-character) order
        // number. Only _id and ord_no come back.
        Cursor mCursor = database.query(true, "clip_joborder_detail", new String[]{"_id",
                "ord_no"}, "lang_opt='1' AND jo_ord_no = ?", new String[]{ordNo},
                null, null, null, null);

        // The cursor is moved to its first row before return. An empty result leaves it with no
        // current row, so check getCount before reading. The caller closes the cursor.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    /**
     * Deletes the clipped job order and its details that match the given order number.
     */
    public boolean deleteJobOrder(String ordNo) {

        beginTransaction();

        // && short-circuits: when no header row matches, the detail delete is skipped. Both
        // deletes must remove at least one row for the commit; otherwise endTransaction undoes
        // whichever delete ran. ordNo should be the 13-character form that saveJobOrderList
        // stored.
        boolean success = (database.delete("clip_joborder", "ord_no = ?", new String[]{ordNo})) > 0
                && (database.delete("clip_joborder_detail", "jo_ord_no = ?", new String[]{ordNo})) > 0;

        if (success) {
            commitTransaction();
        } else {
            database.endTransaction();
        }

        return success;
    }

    public static ContentValues buildDescValues(String id, String edesc, String cdesc,
                                                String sdesc) {

        // Column layout shared by the industry, educationlevel, other_lang and jobtype syncs: id
        // plus the e_desc, c_desc and sc_desc descriptions.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("e_desc", edesc);
        values.put("c_desc", cdesc);
        values.put("sc_desc", sdesc);

        return values;
    }

    public static void updateCodeTableDate(String name, String date) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("last_modify_date", date);
        // Only an existing code_table row with this name changes. With no match nothing is
        // inserted, and the returned count of 0 is ignored.
        database.update("code_table", values,
                "name = ?", new String[]{name});
    }

    /**
     * Coefficients are stored highest degree first, so degree d lives at index length - 1 - d. For
     * [3, 0, 5], meaning 3x^2 + 5, coefficientAt(0) is 5 and coefficientAt(2) is 3. A degree above
     * getDegree() gives a negative index and throws.
     */
    public int coefficientAt(int degree) {

        switch (type) {

            case 1:
                return (((int[]) secondary)[((int[]) secondary).length - 1 - degree]);

            default:
                return (((int[]) secondary)[((int[]) secondary).length - 1 - degree]);
        }
    }

    /**
     * The degree is the array length minus one, which relies on the constructors stripping leading
     * zeros. The zero polynomial [0] reports degree 0.
     */
    public int getDegree() {
        switch (type) {
            case 1:
                return ((int[]) secondary).length - 1;
            default:
                return ((int[]) secondary).length - 1;
        }
    }

    /**
     * The constructors strip leading zeros, so index 0 holds zero only for the single-element
     * array [0].
     */
    public boolean isZero() {
        switch (type) {
            case 1:
                return ((int[]) secondary)[0] == 0;
            default:
                return ((int[]) secondary)[0] == 0;
        }
    }

    public static Cursor queryCodeTable() {
        // Lists every code_table name with its stored last_modify_date. distinct drops duplicate
        // rows, and the cursor comes back moved to its first row.
        Cursor mCursor = database.query(true, "code_table", new String[]{
                        "_id",
                        "name",
                        "last_modify_date"}, null, null,
                null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    public static Cursor queryEmpInfo(String key, String lang) {

        String title;
        String content;

        // A switch on a String throws NullPointerException for null. "cn" selects the sc_ columns
        // and "en" the e_ columns; any other value, including "EN", falls back to the c_ columns.
        switch (lang) {

            case "cn":
                title = "sc_title";
                content = "sc_content";
                break;

            case "en":
                title = "e_title";
                content = "e_content";
                break;

            default:
                title = "c_title";
                content = "c_content";
                break;
        }

        // The column order is fixed at item_key, title, content whatever the language, so callers
        // can read by index 0, 1 and 2.
        Cursor mCursor = database.query(true, "emp_info", new String[]{
                        "item_key",
                        title,
                        content}, "item_key = ?", new String[]{key}, null, null, null,
                null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    public static Cursor queryJobTitle(String lang, String jobTitleId) {

        // Unlike queryEmpInfo, this language test ignores case, so "EN" picks title_e_desc here.
        // The description is the third column for every language.
        String title_desc = lang.equalsIgnoreCase("en") ? "title_e_desc" : (lang.equalsIgnoreCase("cn") ? "title_sc_desc" : "title_c_desc");

        Cursor mCursor = database.query(true, "jobtitle", new String[]{
                "_id",
                "id",
                title_desc}, "id = ?", new String[]{jobTitleId}, null, null,
                null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    public static Cursor queryWorkLoc(String lang, String locId) {

        // Same case-insensitive mapping as queryJobTitle, onto the workloc columns e_desc, sc_desc
        // or c_desc. Rows are keyed by the id that syncWorkLocList wrote.
        String loc_desc = lang.equalsIgnoreCase("en") ? "e_desc" : (lang.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc");

        Cursor mCursor = database.query(true, "workloc", new String[]{
                        "_id",
                        "id",
                        loc_desc}, "id = ?", new String[]{locId}, null, null, null,
                null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    /**
     * Retrieves the last modify dates of the code tables.
     */
    public Map fetchLastModifyDates() throws ExecutionException, TimeoutException {

        Map lastModDates = new HashMap();
        // Needs the type 20 role: primary holds SearchPrefs for the base URL and the Udid value,
        // and secondary holds a RequestQueue.
        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/commonapi/getlastmodifydate";

        FutureResponse requestFuture = FutureResponse.create();
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("Udid", (String) prefs.alertCriteria);

            ((RequestQueue) secondary).add(buildJsonRequest(url, jsonObject, requestFuture, requestFuture));

            // Blocks this thread for up to one minute. A timeout or request error escapes as the
            // declared TimeoutException or ExecutionException, and a reply that is not a JSONArray
            // throws ClassCastException out of the method. JSON and interrupt failures are
            // swallowed below and return an empty map.
            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 1's result is read through getIndexedList as a Map, not as the list the
            // sync methods use.
            DataProcessor processor = Helpers.createProcessor(1);
            processor.processJsonArray(response);

            lastModDates = processor.getIndexedList();

        } catch (JSONException | InterruptedException e) {
        }

        return lastModDates;
    }

    /**
     * Retrieves the list of industries from the server.
     */
    public boolean syncIndustryList() {

        // Unlike the type 20 methods, this builds a fresh RequestQueue from the Context in
        // secondary and reads SearchPrefs.getDefault(). It therefore needs an instance from the
        // default branch of the Context-and-type constructor, which puts the Context in secondary.
        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getindustrylist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(4);

            processor.processJsonArray(response);
            codeTables = processor.getList();

        } catch (Exception e) {
        }

        // Any exception above, including a timeout or an unexpected reply type, leaves the list
        // empty. The method then returns false before the table is touched, so the old rows
        // survive a failed fetch.
        if (codeTables.size() == 0) {
            return false;
        }

        // The old rows are deleted outside the transaction opened next, so the delete takes effect
        // by itself. The inserts that follow are committed together, and their results are not
        // checked, so true only means the server list was non-empty.
        database.delete("industry", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            CodeItem codeTable = (CodeItem) i.next();
            _id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;

            ContentValues values = buildDescValues(_id, e_desc, c_desc, sc_desc);

            database.insert("industry", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of education levels from the server.
     */
    public boolean syncEduLvlList() {

        // Same flow as syncIndustryList, with processor 3 and the educationlevel table.
        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getedulvllist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(3);
            processor.processJsonArray(response);

            codeTables = processor.getList();

        } catch (Exception e) {
        }

        // An empty or failed download returns false and keeps the existing educationlevel rows.
        if (codeTables.size() == 0) {
            return false;
        }

        // As in syncIndustryList, the delete runs before beginTransaction and is not part of the
        // commit that follows.
        database.delete("educationlevel", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            CodeItem codeTable = (CodeItem) i.next();
            _id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;

            ContentValues values = buildDescValues(_id, e_desc, c_desc, sc_desc);

            database.insert("educationlevel", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of other languages from the server.
     */
    public boolean syncOtherLanguages() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getothlanglist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 7 must yield CodeItem objects, because the loop below casts each element
            // to CodeItem. Any other element type throws ClassCastException after the table was
            // already emptied.
            DataProcessor processor = Helpers.createProcessor(7);
            processor.processJsonArray(response);
            codeTables = processor.getList();

        } catch (Exception e) {
        }

        if (codeTables.size() == 0) {
            return false;
        }

        // Emptied only once at least one item arrived; the new rows replace the old set
        // completely.
        database.delete("other_lang", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            CodeItem codeTable = (CodeItem) i.next();
            _id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;

            ContentValues values = buildDescValues(_id, e_desc, c_desc, sc_desc);

            database.insert("other_lang", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of positions from the server.
     */
    public boolean syncPositionList() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getpostionlist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 6 yields Position objects, which carry job_type_id in addition to the
            // usual descriptions.
            DataProcessor processor = Helpers.createProcessor(6);
            processor.processJsonArray(response);

            codeTables = processor.getList();

        } catch (Exception e) {
        }

        if (codeTables.size() == 0) {
            return false;
        }

        // Rows land in jobtitle, with the descriptions under the title_*_desc names that
        // queryJobTitle selects.
        database.delete("jobtitle", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;
        String job_type_id;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            Position codeTable = (Position) i.next();
            _id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;
            job_type_id = codeTable.jobTypeId;

            ContentValues values = new ContentValues();
            values.put("id", _id);
            values.put("title_e_desc", e_desc);
            values.put("title_c_desc", c_desc);
            values.put("title_sc_desc", sc_desc);
            values.put("job_type_id", job_type_id);

            database.insert("jobtitle", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of work locations from the server.
     */
    public boolean syncWorkLocList() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getwkloclist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 5 yields WorkLocation objects, each carrying a parent_id.
            DataProcessor processor = Helpers.createProcessor(5);
            processor.processJsonArray(response);
            codeTables = processor.getList();

        } catch (Exception e) {
        }

        if (codeTables.size() == 0) {
            return false;
        }

        database.delete("workloc", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;
        String parent_id;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            WorkLocation codeTable = (WorkLocation) i.next();
            _id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;
            // parent_id is copied as given; nothing checks that the parent row exists.
            parent_id = codeTable.parentId;

            ContentValues values = new ContentValues();
            values.put("id", _id);
            values.put("e_desc", e_desc);
            values.put("c_desc", c_desc);
            values.put("sc_desc", sc_desc);
            values.put("parent_id", parent_id);

            database.insert("workloc", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of application methods from the server into the pointtonote table.
     */
    public boolean syncAppMethod() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getappmethod";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 8 yields AppMethod objects, which are keyed by code rather than id.
            DataProcessor processor = Helpers.createProcessor(8);
            processor.processJsonArray(response);
            codeTables = processor.getList();

        } catch (Exception e) {
        }

        if (codeTables.size() == 0) {
            return false;
        }

        // The target table is pointtonote and the key column is pointsnote_code. syncPointToNote
        // writes a different table, job_ps.
        database.delete("pointtonote", null, null);

        String code;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            AppMethod codeTable = (AppMethod) i.next();
            code = codeTable.code;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;

            ContentValues values = new ContentValues();
            values.put("pointsnote_code", code);
            values.put("e_desc", e_desc);
            values.put("c_desc", c_desc);
            values.put("sc_desc", sc_desc);

            database.insert("pointtonote", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the list of job types from the server.
     */
    public boolean syncJobTypeList() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/codetableapi/getjobtypelist";

        List codeTables = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.toString();
            if (DebugLog.enabled) {
                new DebugLog();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    uri.getHost();
                }
            }
            queue.add(new JsonApiRequest(url, jsonObject, requestFuture, requestFuture, 0));

            JSONArray response = (JSONArray) requestFuture.get(1, TimeUnit.MINUTES);

            // Processor 2 yields CodeItem rows for the jobtype table, laid out by buildDescValues.
            DataProcessor processor = Helpers.createProcessor(2);
            processor.processJsonArray(response);
            codeTables = processor.getList();

        } catch (Exception e) {
        }

        if (codeTables.size() == 0) {
            return false;
        }

        database.delete("jobtype", null, null);

        String id;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = codeTables.iterator(); i.hasNext(); ) {
            CodeItem codeTable = (CodeItem) i.next();
            id = codeTable.id;
            e_desc = codeTable.eDesc;
            c_desc = codeTable.cDesc;
            sc_desc = codeTable.scDesc;

            ContentValues values = buildDescValues(id, e_desc, c_desc, sc_desc);

            database.insert("jobtype", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Retrieves the job listing tree from the server.
     */
    public boolean syncJobListings() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/joblistingapi/getjoblists";

        List joblistings = new ArrayList();
        FutureResponse requestFuture = FutureResponse.create();

        try {

            JSONObject jsonObject = new JSONObject();
            // Auth is ServerHelpers.encrypt applied to "GetJobLists" followed by the Udid value,
            // using the value that ServerHelpers.decrypt returns for prefs.extra and the Udid. The
            // other signed calls below follow the same construction with their own strings.
            String auth = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria),
                    "GetJobLists" + (String) prefs.alertCriteria);
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", auth);

            BaseRequest request = new JsonApiRequest(url, jsonObject, requestFuture,
                    requestFuture, 1);
            // The reply is cast to String below, while the code-table syncs built with final
            // argument 0 cast theirs to JSONArray. A mismatch throws ClassCastException, which the
            // catch turns into an empty list.
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(9);
            processor.processRaw(response);
            joblistings = processor.getList();

        } catch (Exception e) {
        }

        if (joblistings.size() == 0) {
            return false;
        }

        // The delete runs before the transaction, and commitTransaction below runs whatever
        // saveJobListingTree returns. Rows inserted before a failed insert are therefore committed
        // while the method reports false.
        database.delete("joblisting", null, null);

        beginTransaction();

        // Top-level listings get parent_id 0; each child gets its parent's new row id.
        boolean paramInsertSuccess = saveJobListingTree(joblistings, 0L);

        commitTransaction();

        return paramInsertSuccess;
    }

    /**
     * Saves the hierarchical job listings into the database, linking each child to its parent row.
     */
    public boolean saveJobListingTree(List list, long parent_id) {

        boolean success = true;

        // Depth-first: each listing is inserted, then its sub-listings, before its next sibling.
        // With roots A and B where A has child C, rows go in as A, C, B, and C carries A's new row
        // id as parent_id. The loop stops as soon as a subtree reports failure.
        for (int i = 0; i < list.size() && success; i++) {

            JobListing jobListing = (JobListing) list.get(i);
            String e_desc = jobListing.eDesc;

            ContentValues values = new ContentValues();
            values.put("e_desc", e_desc);
            values.put("c_desc", jobListing.cDesc);
            values.put("sc_desc", jobListing.scDesc);
            values.put("keyword", jobListing.keyword);
            values.put("display_seq", jobListing.displaySeq);
            values.put("parent_id", Long.valueOf(parent_id));

            long db_id = database.insert("joblisting", null, values);

            // insert returns -1 on failure. Returning here skips the remaining siblings and,
            // through the success flag, the remaining siblings of every ancestor.
            if (db_id == -1L) {
                return false;
            }

            ArrayList subListings = jobListing.subListings;
            if (subListings != null && subListings.size() > 0) {
                success = saveJobListingTree(jobListing.subListings, db_id);
            }
        }

        return success;
    }

    /**
     * Synchronises the device's job centres with the server.
     * Returns the server's last timestamp, or the given one when nothing was received.
     */
    public String syncJobCentres(String lastUpdate) {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/infoapi/getjobcentres";

        FutureResponse requestFuture = FutureResponse.create();
        List jobCentres = new ArrayList();

        // Slashes are removed only from the signed text: a value shaped like "aa/bb/cccc" is
        // signed as "aabbcccc", while LastTimestamp is sent with its slashes.
        String signatureSource = "GetJobCentres" + (String) prefs.alertCriteria + lastUpdate.replace("/", "");

        try {
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), signatureSource);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LastTimestamp", lastUpdate);

            BaseRequest request = new StringBodyRequest(
                    url,
                    jsonObject.toString(),
                    requestFuture,
                    requestFuture,
                    0);
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            // Waits up to one minute for a JSONObject. Any failure, including a reply of another
            // type, leaves the list empty.
            JSONObject response = (JSONObject) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(12);
            processor.processJson(response);
            jobCentres = processor.getList();

        } catch (Exception e) {

        }

        // With no centres, nothing in the database changes and the caller's timestamp comes back
        // unchanged.
        if (jobCentres.size() == 0) {
            return lastUpdate;
        }

        // Both tables are cleared outside the transaction, before any new row is written.
        database.delete("bramero", null, null);
        database.delete("bramero_details", null, null);

        String _id;
        String e_desc;
        String c_desc;
        String sc_desc;

        beginTransaction();

        for (Iterator i = jobCentres.iterator(); i.hasNext(); ) {
            JobCentre jobCentre = (JobCentre) i.next();
            _id = jobCentre.id;
            c_desc = jobCentre.cDesc;
            int order = jobCentre.order;

            Mode.ordinalOf(jobCentre.type);

            // The statement is compiled on every iteration. 'order' is quoted because ORDER is an
            // SQL keyword. The type column is bound to the constant 1 for every centre.
            SQLiteStatement brameroInsert = database.compileStatement("INSERT INTO bramero" +
                    "(id, e_desc, c_desc, sc_desc, 'order', type) " +
                    " VALUES(?,?,?,?,?,?)");
            // bindString rejects null with IllegalArgumentException, so each string field of a
            // JobCentre bound here and below must be non-null.
            brameroInsert.bindString(1, _id);
            brameroInsert.bindString(2, jobCentre.eDesc);
            brameroInsert.bindString(3, c_desc);
            brameroInsert.bindString(4, jobCentre.scDesc);
            brameroInsert.bindLong(5, order);
            brameroInsert.bindLong(6, 1);
            brameroInsert.execute();

            _id = jobCentre.id;
            String c_address = jobCentre.cAddress;
            String tel = jobCentre.tel;
            String fax = jobCentre.fax;
            double latitude = jobCentre.latitude;
            double longitude = jobCentre.longitude;
            String oh_1_5_c = jobCentre.officeHour15C;
            String oh_6_c = jobCentre.officeHour6C;
            String remarkC = jobCentre.remarkC;
            String gov_map_id = jobCentre.govMapId;

            SQLiteStatement brameroDetailInsert = database.compileStatement("INSERT INTO bramero_details" +
                    "(bramero_id, add_e_desc, add_c_desc, add_sc_desc, tel, fax, latitude, longitude, " +
                    "officehour_1_5_e, officehour_6_e, officehour_1_5_c, officehour_6_c, " +
                    "officehour_1_5_sc, officehour_6_sc, remarkE, remarkC, remarkSC, gov_map_id)" +
                    " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // bramero_id repeats the centre id bound into bramero above, which links each detail
            // row to its centre.
            brameroDetailInsert.bindString(1, _id);
            brameroDetailInsert.bindString(2, jobCentre.eAddress);
            brameroDetailInsert.bindString(3, c_address);
            brameroDetailInsert.bindString(4, jobCentre.scAddress);
            brameroDetailInsert.bindString(5, tel);
            brameroDetailInsert.bindString(6, fax);
            brameroDetailInsert.bindDouble(7, latitude);
            brameroDetailInsert.bindDouble(8, longitude);
            brameroDetailInsert.bindString(9, jobCentre.officeHour15E);
            brameroDetailInsert.bindString(10, jobCentre.officeHour6E);
            brameroDetailInsert.bindString(11, oh_1_5_c);
            brameroDetailInsert.bindString(12, oh_6_c);
            brameroDetailInsert.bindString(13, jobCentre.officeHour15Sc);
            brameroDetailInsert.bindString(14, jobCentre.officeHour6Sc);
            brameroDetailInsert.bindString(15, jobCentre.remarkE);
            brameroDetailInsert.bindString(16, remarkC);
            brameroDetailInsert.bindString(17, jobCentre.remarkSc);
            brameroDetailInsert.bindString(18, gov_map_id);
            brameroDetailInsert.execute();

        }

        commitTransaction();

        // The first centre's lastTimestamp is returned as the new marker; the other centres'
        // timestamps are not compared.
        return ((JobCentre) jobCentres.get(0)).lastTimestamp;
    }

    /**
     * Retrieves the dedicated banners for the home screen.
     */
    public void loadHomeBannerDedicated() {

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is the second month. With the fixed year and
        // day, the same LastTimestamp text is sent on every call.
        cal.set(2000, 1, 1);
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String lastTimestamp = format.format(cal.getTime());
        String url = prefs.state + "/infoapi/gethomepagebanner";

        FutureResponse requestFuture = FutureResponse.create();
        List banners = new ArrayList();

        String signatureSource = "GetHomePageBanner" + (String) prefs.alertCriteria + lastTimestamp.replace("/", "");

        try {

            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), signatureSource);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LastTimestamp", lastTimestamp);
            jsonObject.put("Banner_id", "banner_dedicated");

            BaseRequest request = new StringBodyRequest(
                    url,
                    jsonObject.toString(),
                    requestFuture,
                    requestFuture,
                    0);
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            // Waits only 10 seconds, unlike the one-minute waits elsewhere.
            JSONObject response = (JSONObject) requestFuture.get(10, TimeUnit.SECONDS);

            DataProcessor processor = Helpers.createProcessor(17);
            processor.processJson(response);
            banners = processor.getList();

        } catch (Exception e) {

        }

        // Assigned unconditionally: a failed or timed-out request replaces any banners in
        // Home.dedicatedBanners with an empty list.
        Home.dedicatedBanners = banners;

    }

    /**
     * Retrieves the main banners for the home screen.
     */
    public void loadHomeBannerMain() {

        Calendar cal = Calendar.getInstance();
        cal.set(2000, 1, 1);
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String lastTimestamp = format.format(cal.getTime());
        String url = prefs.state + "/infoapi/gethomepagebanner";

        FutureResponse requestFuture = FutureResponse.create();
        List banners = new ArrayList();

        String signatureSource = "GetHomePageBanner" + (String) prefs.alertCriteria + lastTimestamp.replace("/", "");

        try {

            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), signatureSource);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LastTimestamp", lastTimestamp);
            // Same request as loadHomeBannerDedicated except for the Banner_id value and processor
            // 16.
            jsonObject.put("Banner_id", "banner_main");

            BaseRequest request = new StringBodyRequest(
                    url,
                    jsonObject.toString(),
                    requestFuture,
                    requestFuture,
                    0);
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            JSONObject response = (JSONObject) requestFuture.get(10, TimeUnit.SECONDS);

            DataProcessor processor = Helpers.createProcessor(16);
            processor.processJson(response);
            banners = processor.getList();

        } catch (Exception e) {

        }

        // As in the dedicated variant, a failure leaves an empty list in Home.mainBanners.
        Home.mainBanners = banners;

    }

    /**
     * Retrieves the points to note from the server and replaces the job_ps table.
     * Stores the first record's timestamp as the last update time.
     */
    public void syncPointToNote() {

        Context context = (Context) secondary;
        SharedPreferences prefs = context
                .getSharedPreferences("IES_PREF", 0);
        Calendar cal = Calendar.getInstance();
        cal.set(2000, 1, 1);
        // The last-update marker lives in the IES_PREF SharedPreferences under
        // pref_p2n_lastupdate. Until one is saved, the fixed formatted date below is used.
        String lastUpdate = prefs.getString("pref_p2n_lastupdate",
                new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.getTime()));

        RequestQueue queue = util.ServerHelpers.newRequestQueue(context);
        SearchPrefs searchPrefs = SearchPrefs.getDefault();
        String url = searchPrefs.state + "/infoapi/getpointtonote";

        FutureResponse requestFuture = FutureResponse.create();
        List jobPsList = new ArrayList();

        String signatureSource = "GetPointToNote" + (String) searchPrefs.alertCriteria + lastUpdate.replace("/", "");

        try {

            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) searchPrefs.extra,
                    (String) searchPrefs.alertCriteria), signatureSource);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) searchPrefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LastTimestamp", lastUpdate);

            BaseRequest request = new StringBodyRequest(
                    url,
                    jsonObject.toString(),
                    requestFuture,
                    requestFuture,
                    0);
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            JSONObject response = (JSONObject) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(15);
            processor.processJson(response);
            jobPsList = processor.getList();

        } catch (Exception e) {

        }

        // Nothing is deleted or saved when the download fails or comes back empty. The stored
        // marker stays, so the next call sends the same LastTimestamp.
        if (jobPsList.size() > 0) {

            database.delete("job_ps", null, null);

            String id;
            String e_desc;
            String c_desc;
            String sc_desc;

            beginTransaction();

            for (Iterator i = jobPsList.iterator(); i.hasNext(); ) {
                PointToNote jobPs = (PointToNote) i.next();
                id = jobPs.code;
                // Each description is prefixed with its code: code "A1" with English text "Bring
                // ID" is stored as "A1 -- Bring ID". The code gets no column of its own.
                e_desc = id + " -- " + jobPs.eDesc;
                c_desc = id + " -- " + jobPs.cDesc;
                sc_desc = id + " -- " + jobPs.scDesc;

                ContentValues values = new ContentValues();
                values.put("e_desc", e_desc);
                values.put("c_desc", c_desc);
                values.put("sc_desc", sc_desc);

                database.insert("job_ps", null, values);
            }

            commitTransaction();

            // The first item's lastUpdate is saved only after the commit. apply() writes in the
            // background, so the value is visible in memory at once but may reach disk later.
            prefs.edit().putString("pref_p2n_lastupdate", ((PointToNote) jobPsList.get(0)).lastUpdate).apply();
        }
    }

    /**
     * Retrieves the update time of the whatsnew articles.
     */
    public String fetchWhatsNewUpdateTime() {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/whatsnewsapi/getwhatsnewsupdatetime";

        FutureResponse requestFuture = FutureResponse.create();

        try {

            ((RequestQueue) secondary).add(buildRetryableRequest(url, null, requestFuture, requestFuture));

            // Sent with a null body through buildRetryableRequest; the type 20 role supplies the
            // queue and the prefs.
            return (String) requestFuture.get(1, TimeUnit.MINUTES);

        } catch (Exception e) {
            // Every failure, including a timeout or a reply that is not a String, becomes the
            // empty string. Callers cannot tell that apart from an empty reply.
            return "";
        }
    }

    /**
     * Retrieves the list of whatsnew articles from the server.
     */
    public boolean syncWhatsNew() {

        RequestQueue queue = util.ServerHelpers.newRequestQueue((Context) secondary);
        SearchPrefs prefs = SearchPrefs.getDefault();
        String url = prefs.state + "/whatsnewsapi/getwhatsnews";

        FutureResponse requestFuture = FutureResponse.create();
        List newsItems = new ArrayList();

        try {

            // No body and no Auth field are sent; the reply is read as a raw String for processor
            // 11.
            BaseRequest request = new JsonApiRequest(url, null, requestFuture,
                    requestFuture, 1);
            request.retryPolicy = new SingleRetryPolicy(60000);
            queue.add(request);

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(11);
            processor.processRaw(response);
            newsItems = processor.getList();

        } catch (Exception e) {
        }

        if (newsItems.size() == 0) {
            return false;
        }

        // Cleared outside the transaction, and only once at least one item arrived.
        database.delete("whatsnew", null, null);

        String id;
        String e_title;
        String c_title;
        String sc_title;
        String e_datas;
        String c_datas;
        String sc_datas;
        String e_titles;
        String c_titles;
        String sc_titles;
        String display_seq;

        beginTransaction();

        for (Iterator i = newsItems.iterator(); i.hasNext(); ) {
            WhatsNewItem listDetails = (WhatsNewItem) i.next();
            id = listDetails.id;
            e_title = listDetails.eTitle;
            c_title = listDetails.cTitle;
            sc_title = listDetails.scTitle;
            e_datas = listDetails.eDatas;
            c_datas = listDetails.cDatas;
            sc_datas = listDetails.scDatas;
            e_titles = listDetails.eDataTitles;
            c_titles = listDetails.cDataTitles;
            sc_titles = listDetails.scDataTitles;
            display_seq = listDetails.displaySeq;

            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("e_title", e_title);
            values.put("c_title", c_title);
            values.put("sc_title", sc_title);
            values.put("e_datas", e_datas);
            values.put("c_datas", c_datas);
            values.put("sc_datas", sc_datas);
            values.put("e_data_titles", e_titles);
            values.put("c_data_titles", c_titles);
            values.put("sc_data_titles", sc_titles);
            values.put("display_seq", display_seq);

            database.insert("whatsnew", null, values);
        }

        commitTransaction();

        return true;
    }

    /**
     * Subscribe for job alerts
     */
    public JobResponseHandler subscribeJobAlert(String lang) {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/notificationapi/subscribejobalert";

        JobResponseHandler result = new JobResponseHandler(3);

        String alertLang;
        // Maps the app language to the server code: "cn" to 3, "en" to 1, anything else to 2. A
        // null lang throws NullPointerException before any request is made, outside the try.
        switch (lang) {
            case "cn":
                alertLang = "3";
                break;
            case "en":
                alertLang = "1";
                break;
            default:
                alertLang = "2";
                break;
        }

        FutureResponse requestFuture = FutureResponse.create();

        try {
            // The signed text concatenates "SubscribeNotification", the Udid value, the
            // DeviceToken value (backupCriteria), the literal "11" and the language code, in that
            // order. The same Udid, token and language also go into the body.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "SubscribeNotification"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + "11"
                    + alertLang);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("AlertLang", alertLang);
            jsonObject.put("DeviceType", "1");

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            // The reply is parsed once to decide its shape. A bare value such as true is not a
            // JSONObject, and data is true only when the raw text is exactly true, so a quoted
            // "true" gives false. errorCode is -1 in both cases.
            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            // An object with errorCode returns that code and false. A non-numeric code makes
            // parseInt throw, which lands in the catch as -1 and false. An object without
            // errorCode falls through and returns the handler exactly as JobResponseHandler(3)
            // built it.
            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Unsubscribe for job alerts
     */
    public JobResponseHandler unsubscribeJobAlert() {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/notificationapi/unsubscribejobalert";

        JobResponseHandler result = new JobResponseHandler(3);
        FutureResponse requestFuture = FutureResponse.create();

        try {

            // The signed text has no language part: "UnsubscribeNotification", the Udid, the
            // DeviceToken value and "11". The body has no AlertLang.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "UnsubscribeNotification"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + "11");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("DeviceType", "1");

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            // Result handling matches subscribeJobAlert. A bare reply decides data, an object with
            // errorCode yields that code with false, and exceptions yield -1 and false.
            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Update Language Preference
     */
    public JobResponseHandler updateLangPreference(String lang) {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/notificationapi/updatelangpreference";

        JobResponseHandler result = new JobResponseHandler(3);

        String alertLang;
        switch (lang) {
            case "cn":
                alertLang = "3";
                break;
            case "en":
                alertLang = "1";
                break;
            default:
                alertLang = "2";
                break;
        }

        FutureResponse requestFuture = FutureResponse.create();

        try {

            // The signed text uses the literal "1" before the language code where
            // subscribeJobAlert uses "11".
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "UpdateLangPreference"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + "1"
                    + alertLang);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("AlertLang", alertLang);
            jsonObject.put("DeviceType", "1");

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            // A JSON object reply without errorCode leaves the result as constructed.
            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Subscribe for whatsnew updates
     */
    public JobResponseHandler subscribeWhatsNew(String lang) {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/notificationapi/subscribewhatsnew";

        JobResponseHandler result = new JobResponseHandler(3);

        String alertLang;
        switch (lang) {
            case "cn":
                alertLang = "3";
                break;
            case "en":
                alertLang = "1";
                break;
            default:
                alertLang = "2";
                break;
        }

        FutureResponse requestFuture = FutureResponse.create();

        try {
            // Differs from subscribeJobAlert only in the endpoint and the literal "21" in the
            // signed text.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "SubscribeNotification"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + "21"
                    + alertLang);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("AlertLang", alertLang);
            jsonObject.put("DeviceType", "1");

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Unsubscribe for whatsnew updates
     */
    public JobResponseHandler unsubscribeWhatsNew() {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/notificationapi/unsubscribewhatsnew";

        JobResponseHandler result = new JobResponseHandler(3);
        FutureResponse requestFuture = FutureResponse.create();

        try {

            // Mirrors unsubscribeJobAlert, with "21" in place of "11" and its own endpoint.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "UnsubscribeNotification"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + "21");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("DeviceType", "1");

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Fetch access key (getaccesskey)
     */
    public String fetchAccessKey() {

        String accessKey = "";
        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/commonapi/getaccesskey";

        FutureResponse requestFuture = FutureResponse.create();
        // nextInt(99999999) gives 0 to 99999998. The same number is sent with a leading "!" and
        // reused below in the decryption input.
        int token = (new SecureRandom()).nextInt(99999999);

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Token", "!" + token);

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            // Quotes are stripped from the reply first, so a JSON string reply "abc" becomes abc.
            // It is decrypted with "ACCESS_KEY" + token + Udid, and the result is encrypted again
            // with the Udid. Any failure leaves the empty string.
            accessKey = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt(((String) requestFuture.get(1,
                    TimeUnit.MINUTES)).replace("\"", ""), "ACCESS_KEY" + token + (String) prefs.alertCriteria),
                    (String) prefs.alertCriteria);

        } catch (Exception e) {

        }

        return accessKey;
    }

    /**
     * Update the job alert criteria.
     */
    public JobResponseHandler updateJobAlertCriteria(DefaultJobSearchParams criteria) {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/jobalertapi/updatejobalertcriteria";

        JobResponseHandler result = new JobResponseHandler(3);
        FutureResponse requestFuture = FutureResponse.create();

        try {

            // Fields are concatenated in this fixed order with no separators. A null field
            // contributes the text "null" through string concatenation, so the signed text and the
            // body from toJson must describe the same criteria.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "UpdateJobAlertCriteria"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + criteria.titleId1
                    + criteria.jobTypeId
                    + criteria.salaryFrom
                    + criteria.salaryTo
                    + criteria.locationId1
                    + criteria.locationId2
                    + criteria.educationRate
                    + criteria.industryId
                    + criteria.experienceFrom
                    + criteria.keyword
                    + criteria.employmentTerm
                    + criteria.hoursFrom
                    + criteria.postDateFrom);

            // The body starts from criteria.toJson() and gains Udid, Auth and DeviceToken. Any
            // keys of those names already in it are overwritten.
            JSONObject jsonObject = criteria.toJson();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);

            ((RequestQueue) secondary).add(buildRetryableRequest(url, jsonObject, requestFuture, requestFuture));

            String response = (String) requestFuture.get(1, TimeUnit.MINUTES);

            Object nextval = new JSONTokener(response).nextValue();

            if (!(nextval instanceof JSONObject)) {
                result.errorCode = -1;
                result.data = "true".equals(response);
                return result;
            }

            JSONObject jsonObj = (JSONObject) nextval;

            if (jsonObj.has("errorCode")) {
                result.errorCode = Integer.parseInt(jsonObj.getString("errorCode"));
                result.data = Boolean.FALSE;
                return result;
            }

        } catch (Exception e1) {
            result.errorCode = -1;
            result.data = Boolean.FALSE;
        }

        return result;

    }

    /**
     * Retrieve the alerted jobs from the server, within the requested record range.
     */
    public JobResponseHandler retrieveJobs(DefaultJobSearchParams criteria, String lang) {

        // data starts as an empty list, so callers still get a list when the catch below returns
        // error 6.
        JobResponseHandler result = new JobResponseHandler(3);
        result.data = new ArrayList();

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/jobalertapi/retrievejobs";

        FutureResponse responseFuture = FutureResponse.create();

        // lang is reassigned to the numeric code before signing, so both the signature and
        // AlertLang use "1", "2" or "3".
        switch (lang) {

            case "cn":
                lang = "3";
                break;

            case "en":
                lang = "1";
                break;

            default:
                lang = "2";
                break;
        }

        try {

            // The signed text embeds the record range as "fr" + recentFrom + "to" + recentTo,
            // after the Udid, the token and the language code.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "RetrieveJobs"
                    + (String) prefs.alertCriteria
                    + (String) prefs.backupCriteria
                    + lang
                    + "fr"
                    + criteria.recentFrom
                    + "to"
                    + criteria.recentTo);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("DeviceToken", (String) prefs.backupCriteria);
            jsonObject.put("SortBy", criteria.sortBy);
            jsonObject.put("RecFrom", criteria.recentFrom);
            jsonObject.put("RecTo", criteria.recentTo);
            jsonObject.put("AlertLang", lang);

            ((RequestQueue) secondary).add(buildTimedRequest(url, jsonObject, responseFuture, responseFuture));

            // buildTimedRequest sends a string body. The reply arrives as an ApiResponse whose
            // type tells which part holds the JSON.
            ApiResponse response = (ApiResponse) responseFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(10);

            // Type 2 carries a JSONArray and type 1 a JSONObject. Any other type leaves the
            // processor untouched, so the error code and list come from its initial state.
            int responseType = response.type;
            if (responseType == 2) {
                processor.processJsonArray(response.array);
            } else if (responseType == 1) {
                processor.processJson(response.object);
            }

            result.errorCode = processor.getErrorCode();
            result.data = processor.getList();

            return result;

        } catch (Exception e) {

            // Every exception, including a timeout and a ClassCastException from an unexpected
            // reply, reports error code 6 with the empty list set above.
            result.errorCode = 6;
            return result;
        }

    }

    /**
     * Search job orders from the server, with the specified details.
     */
    public JobResponseHandler searchJobOrder(JobSearchParams params, String lang) {

        JobResponseHandler result = new JobResponseHandler(3);
        result.data = new ArrayList();

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/jobsearchapi/searchjoborder";

        FutureResponse responseFuture = FutureResponse.create();

        switch (lang) {
            case "cn":
                lang = "3";
                break;

            case "en":
                lang = "1";
                break;

            default:
                lang = "2";
                break;
        }

        try {

            // Only the Udid, the language code and params.recentFrom are signed; the alert methods
            // also sign the DeviceToken value.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "SearchJobOrder"
                    + (String) prefs.alertCriteria
                    + lang
                    + params.recentFrom);

            // The body comes from params.toJson() with Udid, Auth and LangOpt added, overwriting
            // any keys of the same name.
            JSONObject jsonObject = params.toJson();

            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LangOpt", lang);

            ((RequestQueue) secondary).add(buildTimedRequest(url, jsonObject, responseFuture, responseFuture));

            ApiResponse response = (ApiResponse) responseFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(10);

            int responseType = response.type;
            if (responseType == 2) {
                processor.processJsonArray(response.array);
            } else if (responseType == 1) {
                processor.processJson(response.object);
            }

            result.errorCode = processor.getErrorCode();
            result.data = processor.getList();

            return result;

        } catch (Exception e) {

            // Failures map to error code 6, as in retrieveJobs.
            result.errorCode = 6;
            return result;
        }

    }

    /**
     * Search job orders by listing from the server, with the specified criteria.
     */
    public JobResponseHandler searchJobByListingWithCriteria(JobListSearchParams criteria, String lang) {

        JobResponseHandler result = new JobResponseHandler(3);
        result.data = new ArrayList();

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/joblistingapi/searchjobbylistingwithcriteria";

        FutureResponse responseFuture = FutureResponse.create();

        switch (lang) {

            case "cn":
                lang = "3";
                break;

            case "en":
                lang = "1";
                break;

            default:
                lang = "2";
                break;
        }

        try {

            // Signs the Udid followed by seventeen criteria fields in this order, ending with
            // sortBy. The language code is sent as LangOpt but is not part of the signed text.
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "SearchJobByListingWithCriteria"
                    + (String) prefs.alertCriteria
                    + criteria.listKeyword
                    + criteria.titleId1
                    + criteria.jobTypeId
                    + criteria.districtCode
                    + criteria.salaryFrom
                    + criteria.salaryTo
                    + criteria.geoCenter
                    + criteria.locationId1
                    + criteria.locationId2
                    + criteria.educationRate
                    + criteria.industryId
                    + criteria.experienceFrom
                    + criteria.keyword
                    + criteria.employmentTerm
                    + criteria.hoursFrom
                    + criteria.postDateFrom
                    + criteria.sortBy);

            JSONObject jsonObject = criteria.toJson();

            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LangOpt", lang);

            ((RequestQueue) secondary).add(buildTimedRequest(url, jsonObject, responseFuture, responseFuture));

            ApiResponse response = (ApiResponse) responseFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(10);

            // Same ApiResponse dispatch as retrieveJobs; processor 10 is shared by all three
            // search-style methods.
            int responseType = response.type;
            if (responseType == 2) {
                processor.processJsonArray(response.array);
            } else if (responseType == 1) {
                processor.processJson(response.object);
            }

            result.errorCode = processor.getErrorCode();
            result.data = processor.getList();

            return result;

        } catch (Exception e) {

            result.errorCode = 6;
            return result;
        }

    }

    /**
     * Fetch Job Order Details
     */
    public JobResponseHandler fetchJobOrderDetail(String ordNo) {

        SearchPrefs prefs = (SearchPrefs) primary;
        String url = prefs.state + "/jobsearchapi/getjoborderdetail";

        FutureResponse requestFuture = FutureResponse.create();
        JobResponseHandler result = new JobResponseHandler(3);
        result.data = new ArrayList();

        try {
            // The language is fixed to "2" both in the signed text and in LangOpt, whatever the
            // app language. RequireListItem is always "Y".
            String signature = util.ServerHelpers.encrypt(util.ServerHelpers.decrypt((String) prefs.extra,
                    (String) prefs.alertCriteria), "GetJobOrderDetail"
                    + (String) prefs.alertCriteria
                    + "2"
                    + ordNo);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OrdNo", ordNo);
            jsonObject.put("Udid", (String) prefs.alertCriteria);
            jsonObject.put("Auth", signature);
            jsonObject.put("LangOpt", "2");
            jsonObject.put("RequireListItem", "Y");

            ((RequestQueue) secondary).add(buildTimedRequest(url, jsonObject, requestFuture, requestFuture));

            ApiResponse response = (ApiResponse) requestFuture.get(1, TimeUnit.MINUTES);

            DataProcessor processor = Helpers.createProcessor(14);

            int responseType = response.type;
            if (responseType == 2) {
                processor.processJsonArray(response.array);
            } else if (responseType == 1) {
                processor.processJson(response.object);
            }

            result.errorCode = processor.getErrorCode();
            result.data = processor.getList();

        } catch (Exception e1) {
        }

        // Exceptions are swallowed without setting an error code. A failure therefore returns the
        // empty list with whatever code JobResponseHandler(3) starts with, unlike the search
        // methods' code 6.
        return result;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // A fresh copy of the initial padding held in secondary is handed to the listener on every
        // call. Changes made during one insets pass never accumulate into the stored original.
        RelativePadding padding = new RelativePadding();
        RelativePadding initialPadding = (RelativePadding) secondary;
        padding.left = initialPadding.left;
        padding.top = initialPadding.top;
        padding.right = initialPadding.right;
        padding.bottom = initialPadding.bottom;
        return ((OnApplyInsetsListener) primary).onApplyWindowInsets(v, insets, padding);
    }

    @Override
    public void onLoadFailed(Exception e) {
        SourceLoader loader = (SourceLoader) secondary;
        FetchEntry entry = (FetchEntry) primary;
        FetchEntry current = loader.loadData;
        // Acts only while the loader is still running this exact entry, compared by identity
        // rather than equals. A result from a fetch the loader has moved past is dropped.
        if (current != null && current == entry) {
            FetchCallback callback = loader.callback;
            DataKey originalKey = loader.originalKey;
            com.bumptech.glide.load.data.DataFetcher fetcher = entry.fetcher;
            callback.onFetchFailed(originalKey, e, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(Object data) {
        SourceLoader loader = (SourceLoader) secondary;
        FetchEntry entry = (FetchEntry) primary;
        FetchEntry current = loader.loadData;
        if (current != null && current == entry) {
            CacheStrategy diskCacheStrategy = loader.helper.cacheStrategy;
            // Non-null data from a source the cache strategy accepts is parked in dataToCache, and
            // the callback is asked to reschedule with 2 instead of delivering now. Null data or
            // an uncacheable source goes straight to onFetchReady with the source key and the
            // original key.
            if (data != null && diskCacheStrategy.isDataCacheable(entry.fetcher.getDataSource())) {
                loader.dataToCache = data;
                loader.callback.reschedule(2);
                return;
            }
            FetchCallback callback = loader.callback;
            CacheKey sourceKey = entry.sourceKey;
            com.bumptech.glide.load.data.DataFetcher fetcher = entry.fetcher;
            callback.onFetchReady(sourceKey, data, fetcher, fetcher.getDataSource(), loader.originalKey);
        }
    }

    public void putEntry(PoolKey key, Object value) {
        HashMap map = (HashMap) secondary;
        // Groups values per key. The HashMap in secondary finds each key's entry, and the circular
        // list through the sentinel in primary keeps the entries in order.
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry head = (LinkedEntry) primary;
            // A new entry is linked just before the sentinel, the end that evictOldest scans
            // first. Keys that only receive values therefore stay first in line for eviction until
            // pollEntry moves them to the front.
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            map.put(key, entry);
        } else {
            // An equal key already has an entry, which keeps its own key. The incoming key is not
            // stored; offer() is called on it instead.
            key.offer();
        }

        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        // Values are appended to the end, and pollEntry and evictOldest also take from the end, so
        // within one key the last value put is the first returned.
        entry.values.add(value);
    }

    public Object pollEntry(PoolKey key) {
        HashMap map = (HashMap) secondary;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        // A miss still creates and maps an entry, so later puts for this key find it. The entry is
        // then placed at the front.
        if (entry == null) {
            entry = new LinkedEntry(key);
            map.put(key, entry);
        } else {
            key.offer();
        }
        // Moves the entry to the head of the list.
        LinkedEntry previous = entry.prev;
        // Unlinks the entry, then splices it in right after the sentinel, the most recently used
        // end. evictOldest walks from the other end.
        previous.next = entry.next;
        entry.next.prev = previous;
        (entry.next = (entry.prev = (LinkedEntry) primary).next).prev = entry;
        entry.prev.next = entry;

        ArrayList values = entry.values;
        int size;
        if (values != null) {
            size = values.size();
        } else {
            size = 0;
        }
        // Removes from the end of the value list: with values [b1, b2] the call returns b2 and
        // leaves [b1]. An entry with no values returns null but stays in both the list and the
        // map.
        if (size > 0) {
            ArrayList entryValues = entry.values;
            size--;
            return entryValues.remove(size);
        }
        return null;
    }

    public Object evictOldest() {
        LinkedEntry head = (LinkedEntry) primary;
        // Starts at the least recently used end, head.prev, and walks toward the sentinel.
        LinkedEntry last = head.prev;
        while (true) {
            boolean equals = last.equals(head);
            Object removed = null;
            if (equals) {
                return null;
            }
            ArrayList values = last.values;
            int size;
            if (values != null) {
                size = values.size();
            } else {
                size = 0;
            }
            if (size > 0) {
                ArrayList entryValues = last.values;
                size--;
                removed = entryValues.remove(size);
            }
            // The first entry that has a value yields its last value, and that entry stays in
            // place.
            if (removed != null) {
                return removed;
            }
            // An entry with no values is unlinked, removed from the map, and its key is offered
            // back. Unlinking does not change last.prev, so the walk continues to the next older
            // entry. Reaching the sentinel returns null.
            LinkedEntry previous = last.prev;
            previous.next = last.next;
            last.next.prev = previous;
            HashMap map = (HashMap) secondary;
            PoolKey key = last.key;
            map.remove(key);
            key.offer();
            last = last.prev;
        }
    }

    @Override
    public Object provide() {
        // Each call builds a new DirectoryClient from the host's Context and a helper taken from
        // the LazySupplier in secondary.
        Context paramContext = ((ContextHolder) ((MultiAdapter) primary).host).context;
        Object helper = ((LazySupplier) secondary).provide();
        return new DirectoryClient(paramContext, (DirectoryHelper) helper);
    }

    public void putResourceClasses(Class cls, Class cls2, Class cls3, List list) {
        // Writes under the ArrayMap's own monitor. A second call with an equal MultiClassKey
        // replaces the stored list.
        synchronized ((ArrayMap) secondary) {
            ((ArrayMap) secondary).put(new MultiClassKey(cls, cls2, cls3), list);
            return;
        }
    }

    public void releaseLock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            // The bookkeeping runs under this object's monitor. A missing key fails checkNotNull
            // with NullPointerException, and releasing a lock that no thread is interested in
            // throws IllegalStateException.
            Object lock = ((HashMap) primary).get(safeKey);
            Preconditions.checkNotNull(lock, "Argument must not be null");
            writeLock = (WriteLock) lock;
            int interestedThreads = writeLock.interestedThreads;
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + writeLock.interestedThreads);
            }
            // Each release lowers the count. With two interested threads, the first release leaves
            // 1 and keeps the lock mapped; the second reaches 0, removes the lock from the map in
            // primary and returns it to the LockPool in secondary.
            if ((writeLock.interestedThreads = interestedThreads - 1) == 0) {
                WriteLock removed = (WriteLock) ((HashMap) primary).remove(safeKey);
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((LockPool) secondary).offer(removed);
            }
        }
        // Unlocked after leaving the monitor, so this object's monitor is never held while the
        // per-key lock is released.
        writeLock.lock.unlock();
    }

    @Override
    public void onObtainBounds() {
        JobFairLoadThread mutexWrapper = (JobFairLoadThread) primary;
        synchronized (mutexWrapper) {
            // Raises markLimit to the full buffer length, under the holder's own monitor.
            mutexWrapper.markLimit = mutexWrapper.buffer.length;
        }
    }

    @Override
    public Object get() {
        // Each call assembles a new ComponentSet from two HttpStack instances, the shared
        // SystemSource, a store pulled from the LazyProvider in primary and the WorkScheduler in
        // secondary.
        HttpStack firstStack = new HttpStack(4);
        HttpStack secondStack = new HttpStack(3);
        SystemSource source = SystemSource.INSTANCE;
        Object store = ((LazyProvider) primary).get();
        return new ComponentSet(firstStack, secondStack, source, (StoreComponent) store, (WorkScheduler) secondary);
    }

    @Override
    public int getWriteStrategy(LoadOptions options) {
        // Returns 2 whatever the options.
        return 2;
    }

    @Override
    public boolean write(Object resource, File file, LoadOptions options) {
        // Only BitmapDrawable resources are handled. The bitmap is pulled out and wrapped with the
        // pool in primary so the BitmapWriter in secondary can write it. Any other drawable type
        // throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ResourceHolder) resource).get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) primary;
        BitmapHolder bitmapResource = new BitmapHolder(bitmapPool, bitmap);
        return ((BitmapWriter) secondary).write(bitmapResource, file, options);
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            // When the stream in secondary holds an IOException, any bitmap already decoded goes
            // back to the pool before the exception is rethrown, so a failed decode does not keep
            // its pixels.
            IOException exception = ((ExceptionCatchingStream) secondary).exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow lets the checked IOException leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Object getResult() {
        // Returns null when handleEmoji never added a span, because the spannable is created
        // lazily.
        return (EmojiSpannable) primary;
    }

    @Override
    public boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata) {
        // Metadata with bit value 4 set in its flags gets no span; the method returns true in both
        // cases.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        if ((EmojiSpannable) primary == null) {
            // Created on the first emoji only. Text that is not Spannable is copied into a
            // SpannableString, so the spans go on the copy and the caller reads them through
            // getResult.
            primary = new EmojiSpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        EmojiMetadataSpan compatLineHeightSpan = new EmojiMetadataSpan(metadata);
        ((EmojiSpannable) primary).setSpan(compatLineHeightSpan, start, end, 33);
        return true;
    }

    public void onDestroyActionMode(ActionModeBase mode) {
        CallbackWrapper wrapper = (CallbackWrapper) primary;
        // Notifies the wrapped callback first, then tears down the UI. It removes the pending
        // popup-show runnable, fades the action mode view to alpha 0 in place of any running fade,
        // clears actionMode, requests insets again on subDecor and refreshes the back callback.
        ActionModeWrapper wrappedMode = wrapper.wrapMode(mode);
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrappedMode);
        AppCompatHost host = (AppCompatHost) secondary;
        if (host.actionModePopup != null) {
            host.window.getDecorView().removeCallbacks(host.showActionModePopup);
        }
        if (host.actionModeView != null) {
            ViewAnimator fadeAnimation = host.fadeAnimation;
            // Cancelling the previous animation first keeps two fades from competing for the same
            // view.
            if (fadeAnimation != null) {
                fadeAnimation.cancel();
            }
            ViewAnimator animator = ViewHelper.animate(host.actionModeView);
            animator.alpha(0.0F);
            host.fadeAnimation = animator;
            animator.setListener(new FadeListener(this, 2));
        }
        host.actionMode = null;
        ViewGroup subDecor = host.subDecor;
        WeakHashMap animators = ViewHelper.animatorMap;
        ViewCompat.requestApplyInsets(subDecor);
        host.refreshBackCallback();
    }

    public boolean onPrepareActionMode(ActionModeBase mode, MenuModel menuModel) {
        ViewGroup subDecor = ((AppCompatHost) secondary).subDecor;
        WeakHashMap animators = ViewHelper.animatorMap;
        ViewCompat.requestApplyInsets(subDecor);
        CallbackWrapper wrapper = (CallbackWrapper) primary;
        ActionModeWrapper wrappedMode = wrapper.wrapMode(mode);
        SimpleArrayMap menus = (SimpleArrayMap) wrapper.menus;
        // Menu wrappers are cached per MenuModel in wrapper.menus, so repeated prepares hand the
        // callback the same Menu object.
        Menu menu = (Menu) menus.get(menuModel);
        if (menu == null) {
            menu = new MenuWrapper((Context) wrapper.context, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) wrapper.callback).onPrepareActionMode(wrappedMode, menu);
    }

    public void deliverResult(FontResult fontResult) {
        int status = fontResult.status;
        CallbackExecutor executor = (CallbackExecutor) secondary;
        ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) primary;
        // Status 0 posts the typeface to the callback through the executor in secondary. Any other
        // status posts a failure runnable carrying that status.
        if (status == 0) {
            executor.execute(new TaskRunnable(4, callback, fontResult.typeface));
            return;
        }
        executor.execute(new FailureRunnable(callback, status, 1));
    }

    public void loadConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintStateSet stateSet = new ConstraintStateSet();
        int attributeCount = parser.getAttributeCount();
        int index = 0;
        // Scans the current tag's attributes for the first "id". Other attributes are skipped, and
        // the break at the bottom of the loop means only that one id is processed.
        while (index < attributeCount) {
            String attributeName = parser.getAttributeName(index);
            String attributeValue = parser.getAttributeValue(index);
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                index++;
                continue;
            }
            int identifier;
            // A value with a slash, such as "@+id/header", is resolved by the name "header"
            // through getIdentifier, which returns 0, not -1, when no such id exists.
            if (attributeValue.contains("/")) {
                String idName = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            // Without a slash, a value such as "@2131" is parsed from its second character on,
            // giving 2131. A non-numeric tail throws NumberFormatException, which this try does
            // not cover. A one-character value is only logged, leaving -1 as the key.
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = parser.getEventType();
                ConstraintEntry constraint = null;
                // Pull events are 0 start document, 1 end document, 2 start tag and 3 end tag. The
                // walk runs from the parser's current position to the end of the document or to
                // the closing constraintset tag.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType != 0) {
                        int elementType = 3;
                        if (eventType != 2) {
                            if (eventType == 3) {
                                // End tags are compared in lower case using Locale.ROOT, while
                                // start tags below are matched with exact case.
                                String endTag = parser.getName().toLowerCase(Locale.ROOT);
                                int endType;
                                switch (endTag) {
                                    case "guideline":
                                        endType = 3;
                                        break;
                                    case "constraint":
                                        endType = 1;
                                        break;
                                    case "constraintoverride":
                                        endType = 2;
                                        break;
                                    case "constraintset":
                                        endType = 0;
                                        break;
                                    default:
                                        endType = -1;
                                        break;
                                }
                                // The closing constraintset tag ends the walk. Closing guideline,
                                // constraint or constraintoverride tags store the open entry under
                                // its viewId and clear it; other end tags change nothing.
                                if (endType == 0) {
                                    break;
                                }
                                if (endType == 1 || endType == 2 || endType == 3) {
                                    stateSet.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                            }
                        } else {
                            String name = parser.getName();
                            // Barrier keeps elementType at its preset 3, so it builds an entry
                            // with helperType 1. Unknown tags map to -1 and are ignored.
                            switch (name) {
                                case "Layout":
                                    elementType = 6;
                                    break;
                                case "Motion":
                                    elementType = 7;
                                    break;
                                case "ConstraintOverride":
                                    elementType = 1;
                                    break;
                                case "PropertySet":
                                    elementType = 4;
                                    break;
                                case "Transform":
                                    elementType = 5;
                                    break;
                                case "Guideline":
                                    elementType = 2;
                                    break;
                                case "CustomMethod":
                                    elementType = 9;
                                    break;
                                case "Barrier":
                                    break;
                                case "CustomAttribute":
                                    elementType = 8;
                                    break;
                                case "Constraint":
                                    elementType = 0;
                                    break;
                                default:
                                    elementType = -1;
                                    break;
                            }
                            switch (elementType) {
                                case 0:
                                    constraint = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                    break;
                                case 1:
                                    constraint = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), true);
                                    break;
                                case 2:
                                    constraint = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                    constraint.layout.isGuideline = true;
                                    break;
                                case 3:
                                    constraint = ConstraintStateSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                    constraint.layout.helperType = 1;
                                    break;
                                case 4:
                                    // Child blocks such as PropertySet, Transform, Layout, Motion
                                    // and the custom ones must sit inside an open constraint
                                    // element. Outside one they throw RuntimeException with the
                                    // parser line number, which the catches below do not handle.
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.propertySet.applyAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 5:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.transform.applyAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 6:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.layout.applyAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 7:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    constraint.motion.applyAttributes(context, Xml.asAttributeSet(parser));
                                    break;
                                case 8:
                                case 9:
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    // CustomAttribute and CustomMethod both go to
                                    // CustomAttributeParser, which fills the open entry's
                                    // customAttributes.
                                    CustomAttributeParser.parse(context, parser, constraint.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        parser.getName();
                    }
                }
            } catch (XmlPullParserException e1) {
                // Parse errors are logged rather than thrown, and the partly filled set is still
                // stored below.
                Log.e("ConstraintSet", "Error parsing XML resource", e1);
            } catch (IOException e1) {
                Log.e("ConstraintSet", "Error parsing XML resource", e1);
            }
            ((SparseArray) secondary).put(identifier, stateSet);
            // The state set has been stored in the SparseArray in secondary under the resolved
            // identifier; leaving the loop here means later attributes are never read.
            break;
        }
    }

    public NetworkResult performRequest(BaseRequest request) {
        try {
            // startTime is taken once, before the loop, so the logged lifetime includes earlier
            // attempts and retries.
            long startTime = SystemClock.elapsedRealtime();
            while (true) {
                ResponseBuffer emptyResponse = null;
                Object responseContents = null;
                ResponseBuffer httpResponse = null;
                try {
                    httpResponse = emptyResponse;
                    responseContents = null;
                    CacheEntry entry = request.cacheEntry;
                    Map headers;
                    // With no cache entry, no conditional headers are sent. With one,
                    // If-None-Match carries the etag and If-Modified-Since the lastModified time,
                    // formatted in GMT with a US locale; a lastModified of 0 or less is skipped.
                    if (entry == null) {
                        headers = Collections.EMPTY_MAP;
                    } else {
                        HashMap cacheHeaders = new HashMap<>();
                        String etag = entry.etag;
                        if (etag != null) {
                            cacheHeaders.put("If-None-Match", etag);
                        }
                        long lastModified = entry.lastModified;
                        if (lastModified > 0L) {
                            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                            cacheHeaders.put("If-Modified-Since", format.format(new Date(lastModified)));
                        }
                        headers = cacheHeaders;
                    }
                    // The HttpStack in primary runs the request. An IOException from it leaves
                    // httpResponse null, which the catch reports as NoConnectionError.
                    httpResponse = ((HttpStack) primary).executeRequest(request, headers);
                    responseContents = emptyResponse;
                    int statusCode = httpResponse.statusCode;
                    List responseHeaders = Collections.unmodifiableList(httpResponse.headers);
                    // A 304 skips reading the body and is turned into a result by
                    // Helpers.notModifiedResult from the request and the response headers.
                    if (statusCode != 304) {
                        InputStream content = (InputStream) httpResponse.content;
                        if (content == null) {
                            content = null;
                        }
                        byte[] bytes;
                        if (content != null) {
                            responseContents = null;
                            // The body is read through the ResponseBuffer in secondary, which this
                            // instance reuses for every request. A null content stream counts as
                            // an empty body of length 0.
                            bytes = Helpers.readStream(content, httpResponse.contentLength, (ResponseBuffer) secondary);
                        } else {
                            bytes = new byte[0];
                            responseContents = bytes;
                        }
                        responseContents = bytes;
                        long requestLifetime = SystemClock.elapsedRealtime() - startTime;
                        // Logs every response when VolleyLog.DEBUG is on; otherwise only when the
                        // total lifetime exceeds 3000 ms.
                        if (VolleyLog.DEBUG || requestLifetime > 3000L) {
                            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                                    request, requestLifetime, bytes != null ? Integer.valueOf(bytes.length) : "null",
                                    statusCode, request.retryPolicy.retryCount);
                        }
                        // The IOException is thrown only after the body was read. responseContents
                        // is therefore already set, and the catch takes its with-body branch for
                        // any non-2xx status.
                        if (statusCode < 200 || statusCode > 299) {
                            throw new IOException();
                        }
                        SystemClock.elapsedRealtime();
                        return new NetworkResult(bytes, false, responseHeaders);
                    }
                    responseContents = null;
                    SystemClock.elapsedRealtime();
                    return Helpers.notModifiedResult(request, responseHeaders);
                } catch (IOException exception) {
                    LabourDataStore retryInfo;
                    if (exception instanceof SocketTimeoutException) {
                        // A timeout is retried under the "socket" prefix. The holder pairs the
                        // marker prefix with the error to throw on give-up.
                        retryInfo = new LabourDataStore(10, "socket", new RequestError());
                    } else {
                        boolean badUrl = exception instanceof MalformedURLException;
                        String url = request.url;
                        if (badUrl) {
                            // A malformed URL cannot succeed on retry, so it is rethrown at once
                            // as RuntimeException.
                            throw new RuntimeException("Bad URL " + url, exception);
                        }
                        if (httpResponse == null) {
                            throw new NoConnectionError(exception);
                        }
                        int statusCode = httpResponse.statusCode;
                        VolleyLog.e("Unexpected response code %d for %s", statusCode, url);
                        // With a body, 401 and 403 are retried under "auth". Other 4xx codes throw
                        // ClientError and every remaining code throws RequestError, with no
                        // retry. Without a body (reading failed), the request is retried under
                        // "network".
                        if (responseContents != null) {
                            List responseHeaders = Collections.unmodifiableList(httpResponse.headers);
                            SystemClock.elapsedRealtime();
                            if (responseHeaders != null) {
                                if (responseHeaders.isEmpty()) {
                                    Map headerMap = Collections.EMPTY_MAP;
                                } else {
                                    TreeMap headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                                    for (HeaderPair header : (List<HeaderPair>) responseHeaders) {
                                        headerMap.put(header.name, header.value);
                                    }
                                }
                            }
                            if (responseHeaders != null) {
                                Collections.unmodifiableList(responseHeaders);
                            }
                            if (statusCode != 401 && statusCode != 403) {
                                if (statusCode >= 400 && statusCode <= 499) {
                                    throw new ClientError();
                                }
                                throw new RequestError();
                            }
                            retryInfo = new LabourDataStore(10, "auth", new RequestError());
                        } else {
                            retryInfo = new LabourDataStore(10, "network", new RequestError());
                        }
                    }
                    // Retry accounting: retryCount goes up and timeoutMs doubles before the check.
                    // With 60000 ms, the first failure gives retryCount 1, timeout 120000 and the
                    // marker "socket-retry [timeout=60000]". A second failure gives retryCount 2
                    // and "socket-timeout-giveup [timeout=120000]" before the error is thrown.
                    String logPrefix = (String) retryInfo.primary;
                    SingleRetryPolicy retryPolicy = request.retryPolicy;
                    int timeout = retryPolicy.timeoutMs;
                    try {
                        VolleyError failure = (VolleyError) retryInfo.secondary;
                        int attempts = ++retryPolicy.retryCount;
                        retryPolicy.timeoutMs = (int) (timeout * 1.0F) + timeout;
                        if (attempts > 1) {
                            throw failure;
                        }
                    } catch (VolleyError failure) {
                        request.addMarker(logPrefix + "-timeout-giveup [timeout=" + timeout + "]");
                        throw failure;
                    }
                    request.addMarker(logPrefix + "-retry [timeout=" + timeout + "]");
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows VolleyError subclasses and other checked exceptions unchanged through
            // sneakyThrow, since performRequest declares none.
            throw sneakyThrow(undeclared);
        }
    }

    public RequestManager getOrCreateRequestManager(Context context, com.bumptech.glide.Glide glide,
                                                    androidx.lifecycle.Lifecycle lifecycle,
                                                    BackPressFragmentManager childFragmentManager, boolean isParentVisible) {
        Checks.assertMainThread();
        Checks.assertMainThread();
        HashMap managers = (HashMap) primary;
        // One RequestManager per Lifecycle, cached in the HashMap in primary. A LifecycleRemover
        // holding this store and the lifecycle is registered on the new bridge.
        RequestManager requestManager = (RequestManager) managers.get(lifecycle);
        if (requestManager == null) {
            LifecycleBridge lifecycleLifecycle = new LifecycleBridge(lifecycle);
            DigestContainerFactory requestManagerTreeNode = new DigestContainerFactory(this, childFragmentManager);
            RequestManager requestManager2 = new RequestManager(glide, lifecycleLifecycle, requestManagerTreeNode, context);
            managers.put(lifecycle, requestManager2);
            lifecycleLifecycle.addListener(new LifecycleRemover(this, lifecycle));
            // Only a newly created manager is started, and only when the parent is visible. A
            // cached manager is returned in whatever state it is in.
            if (isParentVisible) {
                requestManager2.onStart();
            }
            return requestManager2;
        }
        return requestManager;
    }

    public int rowToIndex(int imageRow) {
        // Maps an image row to a codeword array index by subtracting the box's minY: with minY 40,
        // row 45 maps to 5. No range check is made.
        return imageRow - ((BoundingBox) primary).minY;
    }

    public Codeword findNearbyEntry(int imageRow) {
        Codeword[] codewords = (Codeword[]) secondary;
        // The exact row is read without a bounds check, so imageRow must lie within minY to maxY.
        Codeword codeword = codewords[rowToIndex(imageRow)];
        if (codeword != null) {
            return codeword;
        }
        // Searches outward up to four rows, checking below before above at each distance. If index
        // 10 is empty, the order is 9, 11, 8, 12, and so on to 6 and 14. The first non-null wins;
        // null means nothing within four rows.
        for (int distance = 1; distance < 5; distance++) {
            int lowerRow = rowToIndex(imageRow) - distance;
            if (lowerRow >= 0) {
                Codeword nearby = codewords[lowerRow];
                if (nearby != null) {
                    return nearby;
                }
            }
            int upperRow = rowToIndex(imageRow) + distance;
            if (upperRow < codewords.length) {
                Codeword nearby = codewords[upperRow];
                if (nearby != null) {
                    return nearby;
                }
            }
        }
        return null;
    }

    public LabourDataStore timesScalar(int scalar) {
        GaloisField field = (GaloisField) primary;
        // Multiplying by 0 returns the field's shared zero polynomial, and by 1 returns this same
        // object, so callers must not treat the result as a fresh copy.
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) secondary;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        // The constructor strips any leading zeros the products leave.
        return new LabourDataStore(field, product);
    }

    public LabourDataStore multiply(LabourDataStore other) {
        ModulusField otherField = (ModulusField) other.primary;
        ModulusField field = (ModulusField) primary;
        // Both polynomials must share one field by equals; mixing fields throws
        // IllegalArgumentException.
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!isZero() && !other.isZero()) {
            int[] coefficients = (int[]) secondary;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.secondary;
            int otherLength = otherCoefficients.length;
            // Schoolbook product: coefficient i times coefficient j accumulates at i + j, which
            // gives length + otherLength - 1 terms. Lengths 2 and 3, meaning degrees 1 and 2,
            // yield 4 terms for degree 3.
            int[] product = new int[length + otherLength - 1];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    int position = i + j;
                    product[position] = field.add(product[position], field.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new LabourDataStore(field, product);
        }
        // If either factor is zero, the result is the field's zero polynomial.
        return field.zero;
    }

    public LabourDataStore multiply(int scalar) {
        ModulusField field = (ModulusField) primary;
        // Same shortcuts as timesScalar: 0 gives field.zero and 1 returns this unchanged.
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) secondary;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new LabourDataStore(field, product);
    }

    public LabourDataStore add(LabourDataStore other) {
        ModulusField otherField = (ModulusField) other.primary;
        ModulusField field = (ModulusField) primary;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero operand returns the other polynomial itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) secondary;
        int length = larger.length;
        int[] smaller = (int[]) other.secondary;
        // Makes sure larger has at least as many terms; on equal lengths the swap does no harm.
        if (length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // Arrays run highest degree first, so terms are aligned at the low-degree end: [a, b, c] +
        // [d, e] copies a and sums b + d and c + e. The constructor then strips leading zeros if
        // the top terms cancel.
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new LabourDataStore(field, sum);
    }

    public LabourDataStore addOrSubtract(LabourDataStore other) {
        GaloisField otherField = (GaloisField) other.primary;
        GaloisField field = (GaloisField) primary;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) secondary;
        int length = larger.length;
        int[] smaller = (int[]) other.secondary;
        if (length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            // Coefficients combine with XOR, so the same call adds and subtracts: 5 ^ 3 = 6 and 6
            // ^ 3 = 5.
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new LabourDataStore(field, sum);
    }

    public LabourDataStore subtract(LabourDataStore other) {
        ModulusField otherField = (ModulusField) other.primary;
        if (!((ModulusField) primary).equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // Only a zero subtrahend is short-cut; a zero minuend still goes through negation and add.
        if (other.isZero()) {
            return this;
        }
        int[] coefficients = (int[]) other.secondary;
        int length = coefficients.length;
        int[] negated = new int[length];
        int i = 0;
        while (true) {
            ModulusField field = (ModulusField) other.primary;
            if (i >= length) {
                return add(new LabourDataStore(field, negated));
            }
            int coefficient = coefficients[i];
            // Negation uses the fixed modulus 929 rather than reading it from the field. 5 becomes
            // 924, and 0 stays 0 rather than 929 because of the final % 929.
            negated[i] = (929 - coefficient) % 929;
            i++;
        }
    }

    public PointTransitions transitionsBetween(ScanPoint from, ScanPoint to) {
        int x = (int) from.x;
        int y = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        int absDy = Math.abs(toY - y);
        int absDx = Math.abs(toX - x);
        int xStep = 1;
        int steep;
        // Bresenham line walk. A line steeper than 45 degrees swaps x and y, so the loop always
        // steps one unit along the major axis.
        if (absDy > absDx) {
            steep = 1;
        } else {
            steep = 0;
        }
        if (steep != 0) {
            int swap = y;
            y = x;
            x = swap;
            int swapTo = toY;
            toY = toX;
            toX = swapTo;
        }
        int dx = Math.abs(toX - x);
        int dy = Math.abs(toY - y);
        // error starts at -dx/2 and gains dy per step; once positive, the minor coordinate moves
        // by yStep and dx is subtracted. For dx 4 and dy 2, error runs -2, 0, 2 (step, back to
        // -2), 0, 2 (step), so the minor axis moves every second column.
        int error = -dx / 2;
        int yStep = y < toY ? 1 : -1;
        if (x >= toX) {
            xStep = -1;
        }
        int startX = steep != 0 ? y : x;
        int startY = steep != 0 ? x : y;
        BitMatrix image = (BitMatrix) primary;
        // The colour of the start pixel is the baseline, so only changes along the line count; a
        // path going black, white, black gives 2 transitions.
        boolean inBlack = image.get(startX, startY);
        int transitions = 0;
        int currentX;
        for (; x != toX; x = currentX + xStep) {
            // When the line is not steep, x briefly holds the row (y) for the lookup. currentX
            // keeps the real column, and the loop update restores x from it plus xStep.
            int pixelX = steep != 0 ? y : x;
            currentX = x;
            if (steep == 0) {
                x = y;
            }
            boolean isBlack = image.get(pixelX, x);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early once the minor coordinate has reached its end and would step past
                // it.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return new PointTransitions(from, to, transitions);
    }

    public int evaluateAt(int a) {
        int i = 0;
        switch (type) {
            case 1:
                {
                    int result;
                    // At a = 0 only the constant term is needed, which coefficientAt(0) supplies.
                    if (a == 0) {
                        result = coefficientAt(0);
                    } else {
                        int[] coefficients = (int[]) secondary;
                        // At a = 1 every power is 1, so the value is the sum of all coefficients,
                        // which here is their XOR: [1, 0, 1] gives 1 ^ 0 ^ 1 = 0.
                        if (a == 1) {
                            int length = coefficients.length;
                            result = 0;
                            for (; i < length; i++) {
                                int coefficient = coefficients[i];
                                result ^= coefficient;
                            }
                        } else {
                            // Horner's rule from the highest coefficient: result becomes result·a
                            // + next, with XOR as addition. For [c0, c1, c2] that is (c0·a + c1)·a
                            // + c2.
                            result = coefficients[0];
                            int length = coefficients.length;
                            for (int j = 1; j < length; j++) {
                                result = ((GaloisField) primary).multiply(a, result) ^ coefficients[j];
                            }
                        }
                    }
                    return result;
                }
            default:
                {
                    int result;
                    if (a == 0) {
                        result = coefficientAt(0);
                    } else {
                        ModulusField field = (ModulusField) primary;
                        int[] coefficients = (int[]) secondary;
                        // Same three cases using the ModulusField's add and multiply: [2, 3] at a
                        // = 5 gives 2·5 + 3 = 13 when no reduction is needed.
                        if (a == 1) {
                            int length = coefficients.length;
                            result = 0;
                            for (; i < length; i++) {
                                result = field.add(result, coefficients[i]);
                            }
                        } else {
                            result = coefficients[0];
                            int length = coefficients.length;
                            for (int j = 1; j < length; j++) {
                                result = field.add(field.multiply(a, result), coefficients[j]);
                            }
                        }
                    }
                    return result;
                }
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 1:
                {
                    // Terms print from the highest degree down, and zero coefficients are skipped,
                    // so the zero polynomial prints as an empty string.
                    StringBuilder builder = new StringBuilder(getDegree() * 8);
                    for (int degree = getDegree(); degree >= 0; degree--) {
                        int coefficient = coefficientAt(degree);
                        if (coefficient != 0) {
                            if (coefficient < 0) {
                                builder.append(" - ");
                                coefficient = -coefficient;
                            } else if (builder.length() > 0) {
                                builder.append(" + ");
                            }
                            // A coefficient is written as a power of the generator using logTable:
                            // log 0 prints "1", log 1 prints "a", and any other log k prints
                            // "a^k". A coefficient of 1 is omitted except on the constant term.
                            if (degree == 0 || coefficient != 1) {
                                GaloisField field = (GaloisField) primary;
                                if (coefficient == 0) {
                                    throw new IllegalArgumentException();
                                }
                                int alphaPower = field.logTable[coefficient];
                                if (alphaPower == 0) {
                                    builder.append('1');
                                } else if (alphaPower == 1) {
                                    builder.append('a');
                                } else {
                                    builder.append("a^");
                                    builder.append(alphaPower);
                                }
                            }
                            if (degree != 0) {
                                if (degree == 1) {
                                    builder.append('x');
                                } else {
                                    builder.append("x^");
                                    builder.append(degree);
                                }
                            }
                        }
                    }
                    return builder.toString();
                }
            case 6:
                {
                    Formatter formatter = new Formatter();
                    String text;
                    try {
                        // One line per row: the index, the codeword's row number and its value.
                        // Empty rows print blank columns.
                        Codeword[] codewords = (Codeword[]) secondary;
                        int length = codewords.length;
                        int row = 0;
                        for (int i = 0; i < length; i++) {
                            Codeword codeword = codewords[i];
                            if (codeword == null) {
                                formatter.format("%3d:    |   %n", Integer.valueOf(row));
                                row++;
                            } else {
                                formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(codeword.rowNumber),
                                        Integer.valueOf(codeword.value));
                                row++;
                            }
                        }
                        text = formatter.toString();
                    } catch (Throwable e1) {
                        // On failure, the formatter is closed and any close error is attached as
                        // suppressed before the original exception propagates.
                        try {
                            throw e1;
                        } finally {
                            try {
                                formatter.close();
                            } catch (Throwable e2) {
                                e1.addSuppressed(e2);
                            }
                        }
                    }
                    formatter.close();
                    return text;
                }
            case 7:
                {
                    // Plain integer coefficients: [3, 0, 1] prints "3x^2 + 1". Degree 1 is zero
                    // and is skipped, and the constant 1 is shown because it sits on degree 0.
                    StringBuilder builder = new StringBuilder(getDegree() * 8);
                    for (int degree = getDegree(); degree >= 0; degree--) {
                        int coefficient = coefficientAt(degree);
                        if (coefficient != 0) {
                            if (coefficient < 0) {
                                builder.append(" - ");
                                coefficient = -coefficient;
                            } else if (builder.length() > 0) {
                                builder.append(" + ");
                            }
                            if (degree == 0 || coefficient != 1) {
                                builder.append(coefficient);
                            }
                            if (degree != 0) {
                                if (degree == 1) {
                                    builder.append('x');
                                } else {
                                    builder.append("x^");
                                    builder.append(degree);
                                }
                            }
                        }
                    }
                    return builder.toString();
                }
            case 8:
                return "Bounds{lower=" + (EdgeInsets) primary + " upper=" + (EdgeInsets) secondary + "}";
            case 15:
                {
                    // Entries print from head.next, the most recently used end, as "{key:count}".
                    // The trailing ", " is cut when at least one entry exists, giving for example
                    // "GroupedLinkedMap( {k1:2}, {k2:0} )".
                    StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                    LinkedEntry head = (LinkedEntry) primary;
                    LinkedEntry current = head.next;
                    int hasEntries = 0;
                    while (!current.equals(head)) {
                        builder.append('{');
                        builder.append(current.key);
                        builder.append(':');
                        ArrayList values = current.values;
                        builder.append(values != null ? values.size() : 0);
                        builder.append("}, ");
                        current = current.next;
                        hasEntries = 1;
                    }
                    if (hasEntries != 0) {
                        builder.delete(builder.length() - 2, builder.length());
                    }
                    return builder.append(" )").toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Stores second in secondary and first in primary; the parameter order is the reverse of the
     * slot order.
     */
    public LabourDataStore(Object second, Object first, int type, boolean swapped) {
        this.type = type;
        secondary = second;
        primary = first;
    }

    public LabourDataStore(int type) {
        this.type = type;
        // Sets up the state each role needs. Type 15 gets a sentinel entry and key index for the
        // grouped map, 17 a lock map and a pool of 4, 18 an LruCache of 1000 and a thread-safe
        // pool of 10 digest containers, and 28 an AtomicReference and an empty ArrayMap. Other
        // types leave both slots null.
        switch (type) {
            case 15:
                primary = new LinkedEntry(null);
                secondary = new HashMap<>();
                return;
            case 17:
                primary = new HashMap<>();
                secondary = new LockPool(4);
                return;
            case 18:
                primary = new LruCache(1000L);
                secondary = PoolFactory.threadSafe(10, new DigestContainerFactory(8));
                return;
            case 28:
                primary = new AtomicReference<>();
                secondary = new ArrayMap(0);
                return;
            default:
                return;
        }
    }

    /**
     * Type 27 role for getOrCreateRequestManager: an empty Lifecycle-to-manager map plus the
     * factory.
     */
    public LabourDataStore(ManagerFactory factory) {
        this.type = 27;
        primary = new HashMap<>();
        this.secondary = factory;
    }

    public LabourDataStore(ModulusField field, int[] coefficients) {
        this.type = 7;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        // Leading zeros are stripped so that getDegree and isZero stay correct. [0, 0, 5, 1] keeps
        // [5, 1], all zeros collapse to [0], and an array without a leading zero is kept as given
        // rather than copied.
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.secondary = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                System.arraycopy(coefficients, firstNonZero, this.secondary = new int[remaining], 0, remaining);
            }
        } else {
            this.secondary = coefficients;
        }
    }

    public LabourDataStore(BoundingBox boundingBox) {
        this.type = 6;
        primary = new BoundingBox(boundingBox);
        // One codeword slot per image row, counting both ends: minY 10 and maxY 14 give 5 slots.
        // primary gets a new BoundingBox built from the argument.
        secondary = new Codeword[boundingBox.maxY - boundingBox.minY + 1];
    }

    public LabourDataStore(GaloisField field, int[] coefficients) {
        this.type = 1;
        // Same normalisation as the ModulusField constructor, for type 1: empty input throws
        // IllegalArgumentException, leading zeros are removed and all-zero input becomes [0].
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            for (; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == length) {
                this.secondary = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                System.arraycopy(coefficients, firstNonZero, this.secondary = new int[remaining], 0, remaining);
            }
        } else {
            this.secondary = coefficients;
        }
    }

    /**
     * The RegionDetector is built from the same matrix; its constructor may throw ScanFailure,
     * which propagates.
     */
    public LabourDataStore(BitMatrix bitMatrix) throws ScanFailure {
        this.type = 4;
        this.primary = bitMatrix;
        this.secondary = new RegionDetector(bitMatrix);
    }

    /**
     * Role for performRequest: the stack executes requests, and the ResponseBuffer created once
     * here is reused for every body read.
     */
    public LabourDataStore(HttpStack httpStack) {
        this.type = 9;
        ResponseBuffer pool = new ResponseBuffer();
        this.primary = httpStack;
        this.secondary = pool;
    }

    public LabourDataStore(Context context, int type) {
        this.type = type;
        // Type 20 builds the network role used by the methods that cast secondary to RequestQueue.
        // Type 21 holds the Context in primary for openDatabase. Any other type puts the Context
        // in secondary, as the sync methods and getVolleyCacheDir expect.
        switch (type) {
            case 20:
                secondary = util.ServerHelpers.newRequestQueue(context);
                primary = SearchPrefs.getDefault();
                return;
            case 21:
                primary = context;
                return;
            default:
                secondary = context;
                primary = null;
                return;
        }
    }

    public LabourDataStore(ArrayList list, ArrayList list2) {
        this.type = 3;
        // Copies two parallel lists into primitive arrays. list2 must be at least as long as list,
        // and a null element fails unboxing with NullPointerException.
        int size = list.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) list.get(i);
            ((float[]) this.secondary)[i] = (Float) list2.get(i);
        }
    }

    /**
     * Two values paired with the fractions 0 and 1.
     */
    public LabourDataStore(int start, int end) {
        this.type = 3;
        this.primary = new int[]{start, end};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values paired with the fractions 0, 0.5 and 1.
     */
    public LabourDataStore(int start, int center, int end) {
        this.type = 3;
        this.primary = new int[]{start, center, end};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public LabourDataStore(EditText editText) {
        this.type = 16;
        this.primary = editText;
        // Attaches the watcher to the EditText, then installs one process-wide EditableFactory.
        // The factory is created under a double-checked lock, so concurrent constructors build it
        // only once.
        EmojiTextWatcher textWatcher = new EmojiTextWatcher(editText);
        this.secondary = textWatcher;
        editText.addTextChangedListener(textWatcher);
        if (EditableFactory.instance == null) {
            Object lock = EditableFactory.lock;
            synchronized (lock) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        // A failed class lookup is ignored, and the factory is still created and
                        // installed.
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is rethrown unchanged.
     * Callers write throw sneakyThrow(t) so that the statement is known to end the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
