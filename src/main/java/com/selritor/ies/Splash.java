/*
 * Runs the app's launch screen. onCreate blocks on a background fetch of the remote version. If
 * that version is newer than the built-in 6.1.2, it shows a non-cancelable update dialog and sets
 * updateRequired; otherwise it runs root, installer and Play services checks, sets up the
 * notification channel and builds the Home intent from the launch extras. onResume does the setup
 * work only when no update is required and Play services are usable: language, device id,
 * messaging token, the job alert criteria flag and the database, followed by an app update info
 * request and the SyncTask start. The two callbacks share state through the fields, so the values
 * onCreate sets decide what onResume does.
 */
package com.selritor.ies;

import app.labour.data.LabourDataStore;

import app.jobalert.SearchPrefs;

import work.TaskRunnable;

import sync.ThreadGate;

import app.handler.ActionClickListener;
import app.handler.SplashDialogListener;
import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;
import app.handler.TokenTaskListener;

import app.jobs.search.DefaultJobSearchParams;

import app.codec.ValreDexProcessor;
import common.TaggedLogger;
import common.UpdateComponent;

import dialog.AppAlertDialog;
import dialog.AlertParams;

import compat.ChannelCompat;

import app.update.ManagerContext;
import app.update.UpdateTask;
import app.update.AppUpdateManager;
import service.ServiceConnector;
import app.update.SideSheetOffsetBase;
import update.UpdateService;

import remote.ManagerProvider;
import remote.RemoteServiceClient;

import module.ContextModule;

import updateerror.UpdateException;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.AppHelpers;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

public class Splash extends Activity {

    /**
     * Two separate stores built with 21 and 20: versionClient only feeds the version fetch thread
     * in onCreate, and dataManager only opens the database in onResume.
     */
    public LabourDataStore dataManager;
    public LabourDataStore versionClient;
    /**
     * A new SyncTask is created on each full onResume pass; onDestroy reads its status to decide
     * whether to interrupt it.
     */
    public SyncTask updateThread;
    public boolean busy;

    public ImageView logoView;
    public ProgressBar progressBar;

    public String language = "";
    public String uuid = "";
    public String appVersion = "";
    /**
     * updateAvailable compares the version stored in prefs with the built-in one, while
     * updateRequired compares the remote version with the built-in one; only updateRequired blocks
     * onResume.
     */
    public boolean updateAvailable = false;
    public boolean updateRequired = false;
    public String extraValue = "";
    /**
     * Cleared only when Play services reports status 1, 3 or 9; while false, onResume skips all
     * setup.
     */
    public boolean playServicesAvailable = true;

    /**
     * Template whose alertCriteria fields are compared against their empty defaults in onResume;
     * userSession is a separate SearchPrefs taken from getDefault().
     */
    public final SearchPrefs criteriaManager;
    public SearchPrefs userSession;
    public SharedPreferences prefs;
    public Intent homeIntent;
    public Cursor cursor;
    /**
     * Built in onCreate with a fresh lock and its condition; its count goes up by one for each
     * blocking dialog shown, so the root and installer dialogs can raise it to 2.
     */
    public ThreadGate waitState;

    /**
     * Counts onResume calls: the first call runs setup, the second resets the count to 0 and
     * returns, so setup runs on every other resume.
     */
    public int resumeCount;
    /**
     * Bound to the main looper, so the messages it handles run on the UI thread; it is handed to
     * each SyncTask.
     */
    public final FragmentMessageHandler handler;

    public static final int initialValue = 0;

    /**
     * Repeats the field defaults. It takes the criteria template here, and the views, prefs and
     * stores are filled in later by onCreate.
     */
    public Splash() {
        this.language = "";
        this.uuid = "";
        this.appVersion = "";
        this.updateAvailable = false;
        this.updateRequired = false;
        this.extraValue = "";
        this.playServicesAvailable = true;
        this.criteriaManager = SearchPrefs.getTemplate();
        this.resumeCount = 0;
        this.handler = new FragmentMessageHandler(this, Looper.getMainLooper(), initialValue);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        // From API 35 on, the root layout is set to fit system windows so it is padded for the
        // system bar insets; requestLayout makes the change take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ConstraintLayout layout = findViewById(R.id.rootLayout1);
            layout.setFitsSystemWindows(true);
            layout.requestLayout();
        }

        // The saved language, or "zh" when none is stored, is applied before any dialog text is
        // loaded. onResume may later replace it with a locale-based choice.
        SharedPreferences pref = getSharedPreferences("IES_PREF", 0);
        String savedLang = pref.getString("IES_PREF_LANG", "zh");
        AppHelpers.applyLanguage(this, savedLang);

        // The gate starts with count initialValue, which is 0; each dialog below adds one.
        ThreadGate gate = new ThreadGate();
        ReentrantLock lock = new ReentrantLock();
        gate.lock = lock;
        gate.condition = lock.newCondition();
        gate.count = initialValue;

        this.waitState = gate;
        this.versionClient = new LabourDataStore(getApplicationContext(), 20);
        this.logoView = findViewById(R.id.splash_iESLogo);
        this.progressBar = findViewById(R.id.splash_progressBar);
        this.userSession = SearchPrefs.getDefault();
        this.prefs = getSharedPreferences("IES_PREF", 0);
        this.dataManager = new LabourDataStore(getApplicationContext(), 21);

        // 版本检查逻辑
        final String[] version = {""};
        // The one-element array lets the runnable hand back the remote version string. join blocks
        // the UI thread until the fetch ends; if interrupted, the error is logged and the
        // comparison uses whatever is in version[0], "" by default.
        Thread t = new Thread(new TaskRunnable(2, this.versionClient, version));
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Log.e("iESWebService", e.getMessage(), e);
        }

        String remoteVersion = version[0];
        // The same literal is used in onResume for the stored-version comparison and write-back,
        // so both places must change together.
        String localVersion = "6.1.2";

        boolean forceUpdate = false;

        // Compare version numbers part by part; a newer remote version forces an update
        String[] localParts = localVersion.split("\\.");
        String[] remoteParts = remoteVersion.split("\\.");
        // Example: local 6.1.2 against remote 6.2: part 0 gives 6 = 6, part 1 gives 1 < 2, so an
        // update is forced. Remote "" splits to one empty part, read as 0, and 6 > 0 means no
        // update.
        int length = Math.max(localParts.length, remoteParts.length);

        for (int i = 0; i < length; i++) {
            // A missing or empty part counts as 0, so 6.1 equals 6.1.0 and neither forces an
            // update. Each present part goes through Integer.parseInt, so it must be all digits.
            int localPart = (i < localParts.length && !localParts[i].isEmpty())
                    ? Integer.parseInt(localParts[i]) : 0;
            int remotePart = (i < remoteParts.length && !remoteParts[i].isEmpty())
                    ? Integer.parseInt(remoteParts[i]) : 0;

            if (localPart < remotePart) {
                forceUpdate = true;
                break;
            } else if (localPart > remotePart) {
                forceUpdate = false;
                break;
            }
        }

        // This branch skips every other check in onCreate, and because updateRequired is now true,
        // onResume does no setup.
        if (forceUpdate) {
            this.updateRequired = true;
            this.waitState.count = this.waitState.count + 1;
            this.busy = false;
            ValreDexProcessor helper = new ValreDexProcessor(this);
            helper.setTitle(R.string.app_update_title);
            helper.setMessage(R.string.app_update_message);
            helper.setPositiveButton(R.string.app_updatenow, null);
            ((AlertParams) helper.getStore()).cancelable = false;
            AppAlertDialog dialog = helper.createDialog();
            dialog.show();
            // The click listener is attached straight to the button after show(), in place of the
            // null given to setPositiveButton.
            dialog.controller.positiveButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        else {
            // Root detection
            boolean isRooted = false;
            // A build tagged with test-keys counts as rooted.
            String testKeys = Build.TAGS;
            if (testKeys != null && testKeys.contains("test-keys")) {
                isRooted = true;
            }

            // Each later check runs only while the earlier ones found nothing, so the file and
            // process probes are skipped once a match is found.
            if (!isRooted) {
                String[] paths = new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                        "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
                for (String path : paths) {
                    if (new File(path).exists()) {
                        isRooted = true;
                        break;
                    }
                }
            }

            if (!isRooted) {
                Process process = null;
                try {
                    // Any line of output from which counts as a found su binary. The process is
                    // destroyed in finally whether or not the lookup succeeds.
                    process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    if (in.readLine() != null) {
                        isRooted = true;
                    }
                } catch (Throwable e) {
                    // A failed lookup counts as not rooted
                    isRooted = false;
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }

            // A non-cancelable dialog whose only button uses SplashDialogListener code 0. The
            // installer dialog below can show on top of it in the same pass.
            if (isRooted) {
                this.waitState.count = this.waitState.count + 1;
                ValreDexProcessor helper = new ValreDexProcessor(this);
                helper.setTitle(R.string.abnormal_device_title);
                ((AlertParams) helper.getStore()).cancelable = false;
                helper.setPositiveButton(R.string.cancel, new SplashDialogListener(this, 0));
                AppAlertDialog dialog = helper.createDialog();
                dialog.show();
            }

            // Installer check
            String installer = getPackageManager().getInstallerPackageName(getPackageName());
            // A null installer name also fails this equality, so any install not made by the Play
            // Store gets the dialog, with listener code 1.
            if (!"com.android.vending".equals(installer)) {
                this.waitState.count = this.waitState.count + 1;
                ValreDexProcessor helper = new ValreDexProcessor(this);
                helper.setTitle(R.string.abnormal_apk_title);
                ((AlertParams) helper.getStore()).cancelable = false;
                helper.setPositiveButton(R.string.cancel, new SplashDialogListener(this, 1));
                AppAlertDialog dialog = helper.createDialog();
                dialog.show();
            }

            this.progressBar.setMax(100);

            Context context = getApplicationContext();
            // Notification channels exist only from API 26, so older devices skip channel setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = context.getString(R.string.default_notification_channel_id);
                String channelName = context.getString(R.string.default_notification_channel_name);
                String channelDescription = context.getString(R.string.default_notification_channel_description);

                ChannelCompat.prepare();
                NotificationChannel channel = ChannelCompat.createChannel(channelId, channelName);
                channel.setDescription(channelDescription);
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
                ChannelCompat.enableLights(channel);
                // The pattern alternates off and on times: wait 500 ms, vibrate 1000 ms, wait 500
                // ms.
                channel.setVibrationPattern(new long[]{500, 1000, 500});
                ChannelCompat.enableVibration(channel);

                NotificationManager manager = (NotificationManager) context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
            }

            // Every notification the app has posted is cleared each time onCreate reaches this
            // point.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }

            this.homeIntent = new Intent(this, Home.class);
            // Example: a launch with data and type "1" first sets to_tab_data to fragment_url,
            // then overwrites it with fragment_jobalert, because putExtra replaces the value under
            // the same key.
            if (getIntent().getExtras() != null) {
                BaseBundle extras = getIntent().getExtras();

                if (getIntent().getData() != null) {
                    homeIntent.putExtra("to_tab_data", "fragment_url");
                    homeIntent.setData(getIntent().getData());
                    setResult(RESULT_OK, this.homeIntent);
                }
                if (extras.getString("type") != null) {
                    // A type of "1" opens the job alert tab. Any other non-null type still sets
                    // RESULT_OK, but without a tab.
                    if ("1".equals(extras.getString("type"))) {
                        homeIntent.putExtra("to_tab_data", "fragment_jobalert");
                        setResult(RESULT_OK, this.homeIntent);
                    } else {
                        setResult(RESULT_OK, this.homeIntent);
                    }
                }
            }

            int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
            // Only status codes 1, 3 and 9 mark Play services unavailable; any other result leaves
            // the flag true and onResume proceeds.
            if (availability == 3 || availability == 1 || availability == 9) {
                this.playServicesAvailable = false;
                ValreDexProcessor helper = new ValreDexProcessor(this);
                String msg = getString(R.string.google_play_services_required);
                AlertParams alertParams = (AlertParams) helper.getStore();
                alertParams.message = msg;
                helper.setPositiveButton(R.string.cancel, new SplashDialogListener(this, 2));
                AppAlertDialog dialog = helper.createDialog();
                dialog.show();
            }

            this.busy = false;
        }
    }

    @Override
    public final void onDestroy() {
        // Status 0 is the only state in which the running task is interrupted; onResume starts a
        // task only when its status is non-zero.
        if (this.updateThread != null && this.updateThread.status == 0) {
            this.updateThread.interrupt();
            this.busy = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The count is checked before the updateRequired and Play services guard, so blocked
        // launches still advance it.
        this.resumeCount++;
        if (this.resumeCount > 1) {
            this.resumeCount = 0;
            return;
        }

        // Either an update dialog or unusable Play services stops all of the setup below,
        // including the SyncTask start.
        if (!this.updateRequired && this.playServicesAvailable) {
            this.progressBar.setProgress(10);

            String localeLang = Locale.getDefault().getLanguage();
            String localeCountry = Locale.getDefault().getCountry();

            // With no stored language, the device locale decides: zh with country CN gives "cn",
            // zh with any other country gives "zh", and anything else gives "en". A stored value
            // always wins and is written back unchanged.
            if ("".equals(this.prefs.getString("IES_PREF_LANG", ""))) {
                if (localeLang.equalsIgnoreCase("zh")) {
                    if (localeCountry.equalsIgnoreCase("cn")) {
                        this.language = "cn";
                    } else {
                        this.language = "zh";
                    }
                } else {
                    this.language = "en";
                }
            } else {
                this.language = this.prefs.getString("IES_PREF_LANG", "zh");
            }

            this.prefs.edit().putString("IES_PREF_LANG", this.language).apply();
            // The choice is saved before it is applied, so the next onCreate reads the same value.
            AppHelpers.applyLanguage(getBaseContext(), this.language);

            this.logoView.setImageDrawable(getResources().getDrawable(R.drawable.ies_logo, null));

            this.updateThread = new SyncTask(this, this.handler, 0);

            this.progressBar.setProgress(20);
            this.uuid = this.prefs.getString("IES_PREF_UUID", "");
            this.prefs.getString("IES_PREF_CODE", "");
            this.appVersion = this.prefs.getString("IES_PREF_VERSION", "");

            // updateAvailable is true when the stored version is lower than 6.1.2; in that case
            // the new version is written to prefs further down, after the criteria step has used
            // the old value.
            double storedVersion = AppHelpers.versionNumber(this.appVersion);
            double currentVersion = AppHelpers.versionNumber("6.1.2");
            this.updateAvailable = currentVersion > storedVersion;

            // With no stored ldtoken, a messaging token is requested asynchronously and handed to
            // TokenTaskListener. Otherwise the stored token goes straight into userSession.
            if ("".equalsIgnoreCase(this.prefs.getString("ldtoken", ""))) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenTaskListener(this));
            } else {
                this.userSession.backupCriteria = this.prefs.getString("ldtoken", "");
            }

            if (this.uuid.equalsIgnoreCase("")) {
                // A 15-character id drawn with SecureRandom from 36 symbols (0-9 and a-z) is saved
                // once and reused on later launches.
                Random rnd = new SecureRandom();
                StringBuilder sb = new StringBuilder(15);
                for (int i = 0; i < 15; i++)
                    sb.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(rnd.nextInt(36)));
                String newUuid = sb.toString();
                this.prefs.edit().putString("IES_PREF_UUID", newUuid).apply();
                this.userSession.alertCriteria = newUuid;
            } else {
                this.userSession.alertCriteria = this.uuid;
            }

            this.progressBar.setProgress(30);
            // Both applyPreference calls receive the stored version read above, before it is
            // replaced with 6.1.2.
            this.criteriaManager.applyPreference(this.prefs, 1, this.appVersion);

            // The flag is true when no alert criteria are stored. A stored value leads to
            // loadCriteria and the update flag set to true, and an empty one leads to the
            // field-by-field check.
            boolean loadCriteria = "".equals(this.prefs.getString("pref_alert_criteria", ""));

            this.criteriaManager.applyPreference(this.prefs, 3, this.appVersion);
            if (!loadCriteria) {
                this.criteriaManager.loadCriteria(this.prefs);
                this.prefs.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", true).apply();
            } else {
                // Any criterion that differs from its empty default needs an update
                boolean needUpdate = false;
                SearchPrefs template = this.criteriaManager;

                // Each field counts as changed when it is non-null and differs from its default.
                // Most defaults are "", exclusiveLocationIndicator uses "Y" and the fluency fields
                // use "-1". A null field never sets the flag; for example, salaryFrom "10000"
                // does.
                if (((DefaultJobSearchParams)template.alertCriteria).industryId != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).industryId)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).jobTypeId != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).jobTypeId)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).experienceTo != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).experienceTo)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).experienceFrom != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).experienceFrom)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).educationRateFrom != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).educationRateFrom)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).employmentTerm != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).employmentTerm)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).partTimeIndicator != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).partTimeIndicator)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).fullTimeIndicator != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).fullTimeIndicator)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).salaryTo != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).salaryTo)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).salaryFrom != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).salaryFrom)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).payTerm != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).payTerm)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).titleId1 != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).titleId1)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).locationId1 != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).locationId1)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).postDateFrom != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).postDateFrom)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).postDateTo != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).postDateTo)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).exclusiveLocationIndicator != null && !"Y".equals(((DefaultJobSearchParams)template.alertCriteria).exclusiveLocationIndicator)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).permJobIndicator != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).permJobIndicator)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).tempJobIndicator != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).tempJobIndicator)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).otherLanguageCode != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).otherLanguageCode)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).otherLanguageFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).otherLanguageFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).readWriteChineseFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).readWriteChineseFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).readWriteEnglishFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).readWriteEnglishFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).spokenCantoneseFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).spokenCantoneseFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).spokenEnglishFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).spokenEnglishFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).spokenMandarinFluency != null && !"-1".equals(((DefaultJobSearchParams)template.alertCriteria).spokenMandarinFluency)) needUpdate = true;
                if (((DefaultJobSearchParams)template.alertCriteria).workDaysPerWeek != null && !"".equals(((DefaultJobSearchParams)template.alertCriteria).workDaysPerWeek)) needUpdate = true;

                // The flag is always written, so a false value replaces any true left from an
                // earlier launch.
                this.prefs.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", needUpdate).apply();
            }

            if (this.updateAvailable) {
                this.prefs.edit().putString("IES_PREF_VERSION", "6.1.2").apply();
            }

            // The open state is checked through a static call, so the database is opened only when
            // it is not already open.
            if (!LabourDataStore.isDatabaseOpen()) {
                this.dataManager.openDatabase();
            }

            Context context = getApplicationContext();

            // Lazily create the shared update component, then request the app update info
            UpdateComponent component;
            // The shared component is created once under the class lock; if getApplicationContext
            // returns null, the activity's application context is used instead.
            synchronized (SideSheetOffsetBase.class) {
                if (SideSheetOffsetBase.component == null) {
                    Context appContext = context.getApplicationContext();
                    ContextModule module = new ContextModule(appContext != null ? appContext : context);
                    SideSheetOffsetBase.component = new UpdateComponent(module);
                }
                component = SideSheetOffsetBase.component;
            }
            ManagerContext storeClient = (ManagerContext) ((ManagerProvider) component.managerProvider).provide();
            String packageName = storeClient.context.getPackageName();
            TaggedLogger logger = UpdateService.logger;
            UpdateService service = storeClient.manager;
            RemoteServiceClient client = service.connection;
            Task appUpdateInfoTask;
            // Without a service connection, the task fails at once with code -9 and the success
            // listener below never fires.
            if (client == null) {
                Object[] args = {-9};
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", TaggedLogger.format((String) logger.tag, "onError(%d)", args));
                }
                appUpdateInfoTask = Tasks.forException(new UpdateException(-9));
            } else {
                // The request is posted to the client's handler; the task completes through the
                // TaskCompletionSource passed into both UpdateTask objects.
                logger.info("requestUpdateInfo(%s)", packageName);
                TaskCompletionSource source = new TaskCompletionSource<>();
                UpdateTask request = new UpdateTask((AppUpdateManager) service, source, packageName, source);
                UpdateTask post = new UpdateTask((ServiceConnector) client, source, source, request);
                client.getHandler().post(post);
                appUpdateInfoTask = source.getTask();
            }

            // TokenTaskListener receives only a successful update info result; a failed task, such
            // as the -9 case, reaches no listener here.
            appUpdateInfoTask.addOnSuccessListener(new TokenTaskListener(this));

            // The SyncTask starts only when its status is non-zero; otherwise onResume returns
            // without starting it.
            if (this.updateThread.status != 0) {
                this.updateThread.start();
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
