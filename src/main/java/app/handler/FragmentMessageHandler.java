/*
 * Carries results from background loader threads back to the screen that started them, on the
 * Looper given at construction. Each instance is bound to one screen object held in target. The
 * integer type chosen at construction picks the branch of handleMessage that runs, and that branch
 * casts target to the matching screen class and works directly on that screen's fields and views.
 * Most messages carry their outcome in the data Bundle as an int "progress", and screens with
 * several workers also send a String "tag" naming the sender. Type 10 instead routes dialog button
 * clicks and dismiss requests. Every branch touches views, so the Looper must be the one that owns
 * those views.
 */
package app.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.navigation.Navigation;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.Splash;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.clipjob.ClipJobListFragment;
import com.selritor.ies.ui.clipjob.QRScanFragment;
import com.selritor.ies.ui.soldatra.SoldaTraCatFragment;
import com.selritor.ies.ui.soldatra.SoldaTraListFragment;
import com.selritor.ies.ui.info.EmpInfoPageFragment;
import com.selritor.ies.ui.info.JobCentresFragment;
import com.selritor.ies.ui.info.JobHuntInfoMenuFragment;
import com.selritor.ies.ui.info.WhatsnewFragment;
import com.selritor.ies.ui.jobalert.JobAlertListFragment;
import com.selritor.ies.ui.valredex.ValreDexListFragment;
import com.selritor.ies.ui.jobsearch.JobSearchListFragment;
import com.selritor.ies.ui.settings.PushNotiFragment;
import com.selritor.ies.ui.settings.SettingsFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import entity.JobItem;
import clipjob.ClipJobLoadThread;
import app.codec.ValreDexProcessor;
import app.soldatra.ui.GetJobsThread;
import app.jobalert.listener.JobsLoadThread;
import app.valredex.JobDetailFragment;
import jobsearch.listeners.JobFetchThread;
import ui.jobcard.pager.JobCardItemFragment;

/**
 * A single Handler class serves many screens. The type field, not subclassing, decides how a
 * message is read, so the same "progress" value can mean different things in different branches.
 * For example, -1 is the success value for type 13 but an error or a retry trigger for types 5, 11
 * and 15.
 */
public final class FragmentMessageHandler extends Handler{
    /**
     * Object that the selected branch casts to its screen class. If it is not an instance of the
     * class that branch expects, handleMessage throws ClassCastException. For type 10 it must be a
     * WeakReference to the DialogInterface that is passed to click listeners. The field is not
     * final, and the no-argument constructor leaves it null, so it has to be assigned before a
     * message that reads it arrives.
     */
    public Object target;
    /**
     * Fixed at construction, and picks the switch branch in handleMessage. Values 0 to 16 have
     * their own branch. Any other value, such as 17 or -1, falls to the default branch, which
     * treats target as a SettingsFragment.
     */
    public final int type;

    /**
     * Builds the dialog-routing form (type 10). The default Handler constructor binds to the
     * Looper of the calling thread and throws if that thread has none. target is left null until a
     * caller sets it.
     */
    public FragmentMessageHandler() {
        this.type = 10;
    }

    /**
     * Binds to the given Looper, so handleMessage runs on that Looper's thread whatever thread
     * sends the message. The target and type pair must agree, for example a JobSearchListFragment
     * with type 15.
     */
    public FragmentMessageHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }


    /**
     * Runs once per delivered message on the Looper's thread. Each branch reads the Bundle values
     * it needs and then updates the bound screen. When a String switch ends, most branches break,
     * so nothing else happens for that message. Three "GetOrderThread" cases instead return early,
     * which skips the shared error block that follows their switch.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Declared once and reused by every branch that reads "progress". Types 4 and 6 read the
        // value inline and never assign it.
        int progress;
        switch(type){
            case 0:
                // Bundle.getInt returns 0 when the key is absent. A message without "progress"
                // therefore goes to the error toast below rather than to any progress step.
                progress = msg.getData().getInt("progress");
                Splash splash = (Splash) target;
                if (progress > 0) { // data loaded
                    // Only the values 200, 900 and 999 act here. Any other positive value is
                    // ignored. Each 200 adds 2 to the current bar, so starting from 0, ten such
                    // messages give 20. Both 900 and 999 jump straight to 100.
                    switch (progress) {
                        case 200:
                            splash.progressBar.setProgress(splash.progressBar.getProgress() + 2);
                            break;
                        case 900:
                            splash.progressBar.setProgress(100);
                            break;
                        case 999:
                            splash.progressBar.setProgress(100);
                            try {
                                // The database is closed before the pause, so it is closed even if
                                // the sleep is interrupted.
                                splash.dataManager.closeDatabase();
                                // The sleep runs on this handler's Looper thread, so no other
                                // message on that Looper is handled during those two seconds. The
                                // activity start comes after the sleep inside the same try block,
                                // so an interrupt skips starting the next activity.
                                Thread.sleep(2000);
                                // A prepared homeIntent is used when the splash screen holds one.
                                // Otherwise a plain Intent for Home is built with the splash
                                // activity as context.
                                if (splash.homeIntent != null)
                                    splash.startActivity(splash.homeIntent);
                                else
                                    splash.startActivity(new Intent(splash, Home.class));
                            } catch (InterruptedException ignored) {}
                            break;
                    }
                }
                else { // error getting data, show message
                    // Any progress of zero or below ends here. The bar is left as it was and no
                    // activity is started.
                    Toast.makeText(splash.getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                progress = msg.getData().getInt("progress");
                // On success this navigates twice in a row, first to the home destination and then
                // to the clip job list with type "U". With null NavOptions both are pushed, so the
                // home destination sits beneath the list on the back stack.
                TabStack tabStack = (TabStack) target;
                if (progress > 0) { // data loaded
                    util.AppHelpers.findNavController(tabStack).navigate(R.id.homeFragment_modular, null, null);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "U");
                    util.AppHelpers.findNavController(tabStack).navigate(R.id.clipJobListFragment_modular, bundle, null);
                }
                else { // error getting data, show message
                    // -2 gets a dialog with its own title and OK button. Every other non-positive
                    // value, including 0 and -1, gets a short request-error toast.
                    if(progress == -2) {
                        // A dialog needs the activity's window (and its AppCompat theme), not the
                        // application context.
                        ValreDexProcessor valreDexProcessor = new ValreDexProcessor(tabStack);
                        valreDexProcessor.setTitle(R.string.gen_no_network);
                        valreDexProcessor.setPositiveButton(R.string.gen_ok, new DismissClickListener(1));
                        valreDexProcessor.createDialog().show();
                    }
                    else Toast.makeText(tabStack.getApplicationContext(), R.string.msg_error_request, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The tag names the worker that sent the message. switch on a null String throws
                // NullPointerException, so every sender must set "tag". A tag that matches no case
                // leaves the screen unchanged.
                String clipTag = msg.getData().getString("tag");
                progress = msg.getData().getInt("progress");
                ClipJobListFragment clipJobsFragment = (ClipJobListFragment) target;
                switch (clipTag){
                    case "GetClipJobsThread":
                        if (progress > 0) { // data loaded
                            // clipJobs and pageJobs are the same list, taken from page 0 of the
                            // page cache.
                            List<JobItem> pageJobs = clipJobsFragment.clipJobs = clipJobsFragment.pageCache.getPage(0);
                            // The same list object that clipJobs now refers to is posted. Later
                            // removals from clipJobs therefore change the list the view model
                            // holds as well.
                            clipJobsFragment.viewModel.postList(pageJobs);
                            clipJobsFragment.loadingView.setVisibility(View.GONE);
                            // After page 0 is shown, its job ids are collected in list order and
                            // passed to a new ClipJobLoadThread with mode 0. That thread reports
                            // back through the fragment's own handler field. If page 0 is empty,
                            // the array passed is empty.
                            clipJobsFragment.errorView.setEnabled(true);
                            ArrayList<String> ids = new ArrayList<>();
                            for(JobItem job : clipJobsFragment.clipJobs)
                                ids.add(job.id);
                            new ClipJobLoadThread(clipJobsFragment, clipJobsFragment.handler, ids.toArray(new String[0]), 0).start();
                        }
                        else{
                            // On failure the loading view is shown and the error view is disabled.
                            // No retry is started from here.
                            clipJobsFragment.loadingView.setVisibility(View.VISIBLE);
                            clipJobsFragment.errorView.setEnabled(false);
                        }
                        break;
                    case "GetClippedOrderThread":
                        // Finds clipped jobs whose id is not a key in pageCache.details. For ids [a,
                        // b, c] with only b cached, missingIds becomes [a, c] and missingIndexes
                        // [0, 2], in ascending order.
                        List<String> missingIds = new ArrayList<>(), requestIds = new ArrayList<>();
                        ArrayList<String> clipIds = new ArrayList<>();
                        ArrayList<Integer> missingIndexes = new ArrayList<>();
                        for(JobItem job : clipJobsFragment.clipJobs){
                            clipIds.add(job.id);
                        }
                        for(int i=0; i< clipIds.size(); i++){
                            if(!clipJobsFragment.pageCache.details.containsKey(clipIds.get(i))){
                                missingIds.add(clipIds.get(i));
                                missingIndexes.add(i);
                            }
                        }

                        // The scroll to currentPage happens before the missing-id check, so it
                        // runs even when nothing needs to be requested.
                        clipJobsFragment.recyclerView.scrollToPosition(clipJobsFragment.currentPage);
                        // The branch exits early only when every clipped id is cached and items is
                        // empty, and then it just hides the progress view. Missing ids or a
                        // non-empty items list both lead on to a request, or to pruning when
                        // offline.
                        if(missingIds.size() == 0 && clipJobsFragment.items.size() <= 0) {
                            clipJobsFragment.progressView.setVisibility(View.GONE);
                        }
                        else{
                            // When isActive() is false, the message does nothing further and the
                            // progress view stays as it was.
                            if(clipJobsFragment.isActive()) {
                                if (util.AppHelpers.isNetworkConnected(clipJobsFragment.requireContext())) {
                                    // The request puts the missing ids first and then every id in
                                    // items. For missing [a, c] and items [x] it sends [a, c, x]
                                    // with mode 1. Ids present in both are sent twice.
                                    requestIds.addAll(missingIds);
                                    for (JobItem job : clipJobsFragment.items) requestIds.add(job.id);
                                    new ClipJobLoadThread(clipJobsFragment, clipJobsFragment.handler, requestIds.toArray(new String[0]), 1).start();
                                } else {
                                    // drop items that are missing from the page cache, last index first
                                    for (int k = missingIndexes.size() - 1; k >= 0; k--) {
                                        // Removing from the highest index first keeps the lower
                                        // indexes valid. For [a, b, c] with missing [0, 2],
                                        // removing 2 gives [a, b] and then removing 0 gives [b].
                                        // Removing 0 first would shift c to index 1. The index is
                                        // an int, so List.remove(int) is called, not
                                        // remove(Object).
                                        int index = missingIndexes.get(k);
                                        clipJobsFragment.clipJobs.remove(index);
                                        // The list is posted inside the loop, so the view model
                                        // receives one post per removed item, each time with the
                                        // same list object.
                                        clipJobsFragment.viewModel.postList(clipJobsFragment.clipJobs);
                                    }
                                    // The general error message is shown once after pruning, even
                                    // when no index was missing and only items was non-empty.
                                    clipJobsFragment.showMessage(R.string.msg_error_general, 0);
                                }
                            }
                        }
                        break;
                    case "HandleListClipJobThread":
                        if (progress > 0 ) {
                            // pos is the adapter position of the row whose bookmark changed. It
                            // also indexes clipJobs, so the list and the adapter must be in the
                            // same order.
                            int pos = msg.getData().getInt("pos");
                            // findViewByPosition returns only a row that is currently laid out, so
                            // this relies on the row at pos still being attached when the message
                            // arrives.
                            ImageButton view = (ImageButton) clipJobsFragment.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(R.id.button_job_bookmark);
                            clipJobsFragment.progressView.setVisibility(View.GONE);
                            // 2 marks the job clipped and shows the filled star, with a
                            // description offering to unclip. 1 reverses both. Any other positive
                            // value only hides the progress view.
                            if (progress == 2) {
                                clipJobsFragment.clipJobs.get(pos).clipped = true;
                                view.setImageDrawable(clipJobsFragment.getResources().getDrawable(R.drawable.ic_baseline_star_24, null));
                                view.setContentDescription(clipJobsFragment.getString(R.string.gen_job_unclip));
                            } else if (progress == 1) {
                                clipJobsFragment.clipJobs.get(pos).clipped = false;
                                view.setContentDescription(clipJobsFragment.getString(R.string.gen_job_clip));
                                view.setImageDrawable(clipJobsFragment.getResources().getDrawable(R.drawable.ic_baseline_star_border_24, null));
                            }
                        } else {
                            clipJobsFragment.progressView.setVisibility(View.GONE);
                            if (clipJobsFragment.isActive()) {
                                // The dialog is built from requireContext(), which throws when the
                                // fragment is detached. The isActive() check guards that call.
                                new AlertDialog.Builder(clipJobsFragment.requireContext())
                                        .setTitle(R.string.gen_no_network_title).setMessage(R.string.msg_error_request).setPositiveButton(R.string.gen_ok, new DismissClickListener(3)).create().show();
                            }
                        }
                        break;
                    case "GetOrderThread":
                        // Whatever progress this tag reports, the only effect is hiding the
                        // progress view.
                        clipJobsFragment.progressView.setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                progress = msg.getData().getInt("progress");
                QRScanFragment qrScanFragment = (QRScanFragment) target;
                // Both camera controls are hidden whatever the outcome. On failure only the retry
                // button comes back.
                qrScanFragment.flashButton.setVisibility(View.GONE);
                qrScanFragment.galleryButton.setVisibility(View.GONE);
                if (progress > 0) { // data loaded
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Q");
                    // The clip job list is opened with type "Q", using the NavController found
                    // from the fragment's own root view.
                    Navigation.findNavController(qrScanFragment.requireView()).navigate(R.id.clipJobListFragment_modular, bundle, null);
                }
                else { // error getting data, show message
                    qrScanFragment.retryButton.setVisibility(View.VISIBLE);
                    // -2 opens the no-network dialog. Any other non-positive value shows a
                    // request-error toast.
                    if(progress == -2) qrScanFragment.showNoNetworkDialog();
                    else Toast.makeText(qrScanFragment.requireContext(), R.string.msg_error_request, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (msg.getData().getInt("progress") > 0) { // data loaded
                    SoldaTraCatFragment soldaTraCatFragment = (SoldaTraCatFragment) target;
                    soldaTraCatFragment.emptyView.setVisibility(View.GONE);
                    // The adapter gets whatever cursor the fragment field holds when the message
                    // is handled, so the worker must set that field before posting. A non-positive
                    // progress leaves the empty view and the adapter untouched.
                    soldaTraCatFragment.adapter.swapCursor(soldaTraCatFragment.cursor);
                }
                break;
            case 5:
                String listTag = msg.getData().getString("tag");
                progress = msg.getData().getInt("progress");
                // A null "tag" throws here, as in type 2. The tags handled are the same four names
                // as in types 11 and 15, but each type reacts to them differently.
                switch (listTag) {
                    case "GetJobsBufferThread": {
                        SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) target;
                        if (progress > 0) { // data loaded
                            SoldaTraListFragment.enableNavButtons(soldaTraListFragment);
                            soldaTraListFragment.progressView.setVisibility(View.GONE);
                        } else {
                            // A failure is handled according to the fragment's state. States other
                            // than -1, 0 and 6 do nothing in this switch, although the shared
                            // block after the outer switch may still react.
                            switch (soldaTraListFragment.state){
                                case -1:
                                    // In state -1 a failure above -999 restarts loading with a
                                    // GetJobsThread in mode 0, kept in prefetchThread2, but only
                                    // while the fragment is visible. Values of -999 or less never
                                    // restart.
                                    if (progress > -999 && soldaTraListFragment.isVisible()) {
                                        soldaTraListFragment.prefetchThread2 = new GetJobsThread(soldaTraListFragment, soldaTraListFragment.uiHandler, 0);
                                        soldaTraListFragment.prefetchThread2.start();
                                    }
                                    break;
                                case 0:
                                    soldaTraListFragment.showNoNetworkDialog();
                                    break;
                                case 6:
                                    soldaTraListFragment.showMessage(R.string.msg_error_general, 1);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetJobsThread": {
                        SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) target;
                        if (progress > 0) { // data loaded
                            soldaTraListFragment.showJobs();
                            SoldaTraListFragment.enableNavButtons(soldaTraListFragment);
                            soldaTraListFragment.confirmButton.setEnabled(true);
                            soldaTraListFragment.progressView.setVisibility(View.GONE);
                        } else if(progress == 0){
                            SoldaTraListFragment.disableNavButtons(soldaTraListFragment);
                            soldaTraListFragment.confirmButton.setEnabled(false);
                            soldaTraListFragment.loadingView.setVisibility(View.VISIBLE);
                            soldaTraListFragment.emptyView.setEnabled(false);
                            soldaTraListFragment.progressView.setVisibility(View.GONE);
                        }
                        else {
                            // States 0 and 6 set different texts and then apply the same view
                            // changes. The default case applies those view changes but leaves the
                            // text as it was. State -1 retries with mode 1 instead of changing any
                            // views.
                            switch (soldaTraListFragment.state) {
                                case 0:
                                    SoldaTraListFragment.disableNavButtons(soldaTraListFragment);
                                    soldaTraListFragment.confirmButton.setEnabled(false);
                                    soldaTraListFragment.loadingView.setVisibility(View.VISIBLE);
                                    soldaTraListFragment.emptyText.setText(R.string.gen_no_network);

                                    soldaTraListFragment.emptyView.setEnabled(false);
                                    soldaTraListFragment.progressView.setVisibility(View.GONE);
                                    break;
                                case -1:
                                    if (soldaTraListFragment.isVisible()) {
                                        // The retry is stored in loadThread, replacing any earlier
                                        // reference. It starts only while the fragment is visible.
                                        soldaTraListFragment.loadThread = new GetJobsThread(soldaTraListFragment, soldaTraListFragment.uiHandler, 1);
                                        soldaTraListFragment.loadThread.start();
                                    }
                                    break;
                                case 6:
                                    SoldaTraListFragment.disableNavButtons(soldaTraListFragment);
                                    soldaTraListFragment.confirmButton.setEnabled(false);
                                    soldaTraListFragment.loadingView.setVisibility(View.VISIBLE);
                                    soldaTraListFragment.emptyText.setText(R.string.msg_error_general);

                                    soldaTraListFragment.emptyView.setEnabled(false);
                                    soldaTraListFragment.progressView.setVisibility(View.GONE);
                                    break;
                                default:
                                    SoldaTraListFragment.disableNavButtons(soldaTraListFragment);
                                    soldaTraListFragment.confirmButton.setEnabled(false);

                                    soldaTraListFragment.loadingView.setVisibility(View.VISIBLE);
                                    soldaTraListFragment.emptyView.setEnabled(false);
                                    soldaTraListFragment.progressView.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetOrderThread": {
                        SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) target;
                        // The progress view is hidden before the value is checked, so it is hidden
                        // for every outcome.
                        soldaTraListFragment.progressView.setVisibility(View.GONE);
                        // Zero leads to navigation to the filter screen. The inner break then
                        // leaves the tag switch, and the shared error block below does nothing
                        // because it needs a negative value.
                        if(progress == 0) {
                            if(soldaTraListFragment.isVisible()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "D");
                                // page, position and maxPage are copied from the fragment as they
                                // are at handling time, so the filter screen receives the current
                                // paging and scroll position.
                                bundle.putInt("page", soldaTraListFragment.currentPage);
                                bundle.putInt("position", soldaTraListFragment.scrollPosition);
                                bundle.putInt("maxPage", soldaTraListFragment.pageCount);
                                // Navigation only happens when the compared destination id equals
                                // R.id.soldaTraListFragment. Otherwise the message only hides the
                                // progress view.
                                if(Navigation.findNavController(soldaTraListFragment.requireView()).getCurrentDestination().getId() == R.id.soldaTraListFragment)
                                    Navigation.findNavController(soldaTraListFragment.requireView()).navigate(R.id.soldaTraFilterFragment, bundle, null);
                            }
                            break;
                        }
                        // Any non-zero value ends here and returns, so the shared error block is
                        // skipped for this tag. For example, -5 with state -1 shows one toast here
                        // and no second toast below.
                        if(progress > -999 && soldaTraListFragment.isVisible()) {
                            Toast.makeText(soldaTraListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    case "HandleListClipJobThread":{
                        SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) target;
                        // Same bookmark update as in type 2, except that items is indexed by pos
                        // and a successful clip also shows a confirmation message.
                        if (progress > 0 ) {
                            int pos = msg.getData().getInt("pos");
                            ImageButton view = (ImageButton) soldaTraListFragment.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(R.id.button_job_bookmark);
                            soldaTraListFragment.progressView.setVisibility(View.GONE);
                            if (progress == 2) {
                                soldaTraListFragment.items.get(pos).clipped = true;
                                view.setImageDrawable(soldaTraListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_24, null));
                                view.setContentDescription(soldaTraListFragment.getString(R.string.gen_job_unclip));
                                soldaTraListFragment.showMessage(R.string.message_clip_job_success, 1);
                            }
                            else if (progress == 1) {
                                soldaTraListFragment.items.get(pos).clipped = false;
                                view.setContentDescription(soldaTraListFragment.getString(R.string.gen_job_clip));
                                view.setImageDrawable(soldaTraListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_border_24, null));
                            }
                        } else {
                            // Every non-positive value, whatever the cause, shows the no-network
                            // title as the message.
                            soldaTraListFragment.showMessage(R.string.gen_no_network_title, 0);
                        }
                        break;
                    }
                }
                // handle error
                if (progress < 0 && progress > -999 && ((SoldaTraListFragment) target).state == -1) {
                    // Reached after every tag except GetOrderThread when progress is between -998
                    // and -1 and state is -1. The retry in the tag switch has already started by
                    // then. For GetJobsThread with -3, a new thread starts, and if isActive() this
                    // block also hides the progress view, disables navigation and shows a toast.
                    SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) target;
                    if (soldaTraListFragment.isActive()) {
                        soldaTraListFragment.progressView.setVisibility(View.GONE);
                        SoldaTraListFragment.disableNavButtons(soldaTraListFragment);
                        Toast.makeText(soldaTraListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 6:
                if (msg.getData().getInt("progress") > 0) { // data loaded
                    // Success fills the title from subtitle and the body from caption parsed as
                    // HTML, both read from the fragment at handling time. Non-positive values
                    // leave both views unchanged.
                    EmpInfoPageFragment empInfoFragment = (EmpInfoPageFragment) target;
                    empInfoFragment.titleView.setText(empInfoFragment.subtitle);
                    empInfoFragment.contentView.setText(Html.fromHtml(empInfoFragment.caption));
                }
                break;
            case 7:
                progress = msg.getData().getInt("progress");
                JobCentresFragment jobCentresFragment = (JobCentresFragment) target;
                // The header is hidden whatever the outcome.
                jobCentresFragment.header.setVisibility(View.GONE);
                // data loaded
                if (progress > 0) {
                    // The list scrolls to the fragment's count field after the cursor swap, and
                    // needUpdate is cleared only on success.
                    jobCentresFragment.adapter.swapCursor(jobCentresFragment.cursor);
                    jobCentresFragment.listView.scrollToPosition(jobCentresFragment.count);
                    jobCentresFragment.needUpdate = false;
                } else {
                    // On failure the stored "pref_jc_lastupdate" key is removed. apply() writes it
                    // in the background without waiting.
                    jobCentresFragment.prefs.edit().remove("pref_jc_lastupdate").apply();
                    jobCentresFragment.showMessage(R.string.msg_error_general, 0);
                }
                break;
            case 8:
                progress = msg.getData().getInt("progress");
                JobHuntInfoMenuFragment jobHuntInfoMenuFragment = (JobHuntInfoMenuFragment) target;
                // The content view is hidden for every outcome. A failure shows no message and
                // leaves the stored "jobhuntinginfo" value unchanged.
                jobHuntInfoMenuFragment.contentView.setVisibility(View.GONE);
                if (progress > 0) { // data loaded
                    jobHuntInfoMenuFragment.adapter.swapCursor(jobHuntInfoMenuFragment.cursor);
                    // The fragment's lastUpdate is saved only after a successful swap, so a failed
                    // load keeps the old stored value.
                    jobHuntInfoMenuFragment.prefs.edit().putString("jobhuntinginfo", jobHuntInfoMenuFragment.lastUpdate).apply();
                }
                break;
            case 9:
                progress = msg.getData().getInt("progress");
                WhatsnewFragment whatsnewFragment = (WhatsnewFragment) target;
                // data loaded
                if (progress > 0) {
                    // The cursor is swapped for any positive value. 1 also shows the data-invalid
                    // message, while 2 or more does not. Zero and negatives show only the general
                    // error, and contentView stays as it was.
                    whatsnewFragment.contentView.setVisibility(View.GONE);
                    whatsnewFragment.adapter.swapCursor(whatsnewFragment.cursor);
                    whatsnewFragment.initialized = false;
                    if (progress < 2)
                        whatsnewFragment.showMessage(R.string.msg_data_invalid_com, 1);
                }
                // error getting data, show message
                else
                    whatsnewFragment.showMessage(R.string.msg_error_general, 1);
                break;
            case 10:
                // The three button constants (-1, -2 and -3 in DialogInterface) make msg.obj an
                // OnClickListener, which is called with the dialog from the weak reference. If
                // that dialog has been collected, get() returns null and the listener receives
                // null. what == 1 makes msg.obj the dialog to dismiss. Any other what is ignored.
                if (msg.what == DialogInterface.BUTTON_POSITIVE ||
                        msg.what == DialogInterface.BUTTON_NEGATIVE ||
                        msg.what == DialogInterface.BUTTON_NEUTRAL)
                    ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference<?>)target).get(),
                            msg.what);
                else if (msg.what == 1)
                    ((DialogInterface) msg.obj).dismiss();
                break;
            case 11:
                // Same tag scheme as type 5, applied to the job alert list. A null tag throws in
                // the switch below.
                String alertTag = msg.getData().getString("tag");
                progress = msg.getData().getInt("progress");
                JobAlertListFragment jobAlertListFragment = (JobAlertListFragment) target;
                switch (alertTag) {
                    case "GetJobsBufferThread": {
                        if (progress > 0) { // data loaded
                            // Success updates the navigation buttons through the static helper.
                            // Here loadingView plays the part that progressView plays in types 5
                            // and 15.
                            JobAlertListFragment.updateNavButtons(jobAlertListFragment);
                            jobAlertListFragment.loadingView.setVisibility(View.GONE);
                        } else {
                            switch (jobAlertListFragment.state) {
                                case -1:
                                    // In state -1 a failure above -999 restarts with a
                                    // JobsLoadThread in mode 0, stored in listThread, only while
                                    // visible.
                                    if (progress > -999 && jobAlertListFragment.isVisible()) {
                                        jobAlertListFragment.listThread = new JobsLoadThread(jobAlertListFragment, jobAlertListFragment.handler, 0);
                                        jobAlertListFragment.listThread.start();
                                    }
                                    break;
                                case 0:
                                    jobAlertListFragment.showNoNetworkDialog();
                                    break;
                                case 6:
                                    jobAlertListFragment.showMessage(R.string.msg_error_general, 1);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetJobsThread": {
                        if (progress > 0) { // data loaded
                            jobAlertListFragment.showJobs();
                            JobAlertListFragment.updateNavButtons(jobAlertListFragment);
                            jobAlertListFragment.actionButton.setEnabled(true);
                            jobAlertListFragment.loadingView.setVisibility(View.GONE);
                        } else if(progress == 0){
                            // Zero hides navigation, disables the action button, shows the empty
                            // view and disables the error view.
                            jobAlertListFragment.hideNavButtons();
                            jobAlertListFragment.actionButton.setEnabled(false);
                            jobAlertListFragment.emptyView.setVisibility(View.VISIBLE);
                            jobAlertListFragment.errorView.setEnabled(false);
                            jobAlertListFragment.loadingView.setVisibility(View.GONE);
                        }
                        else {
                            // Same state dispatch as type 5. State 0 and state 6 set different
                            // title texts, and default keeps the current text.
                            switch (jobAlertListFragment.state) {
                                case 0:
                                    jobAlertListFragment.hideNavButtons();
                                    jobAlertListFragment.actionButton.setEnabled(false);

                                    jobAlertListFragment.emptyView.setVisibility(View.VISIBLE);
                                    jobAlertListFragment.titleText.setText(R.string.gen_no_network);

                                    jobAlertListFragment.errorView.setEnabled(false);
                                    jobAlertListFragment.loadingView.setVisibility(View.GONE);
                                    break;
                                case -1:
                                    if (jobAlertListFragment.isVisible()) {
                                        // The mode-1 retry is stored in pageThread and starts only
                                        // while the fragment is visible.
                                        jobAlertListFragment.pageThread = new JobsLoadThread(jobAlertListFragment, jobAlertListFragment.handler, 1);
                                        jobAlertListFragment.pageThread.start();
                                    }
                                    break;
                                case 6:
                                    jobAlertListFragment.hideNavButtons();
                                    jobAlertListFragment.actionButton.setEnabled(false);
                                    jobAlertListFragment.emptyView.setVisibility(View.VISIBLE);
                                    jobAlertListFragment.titleText.setText(R.string.msg_error_general);

                                    jobAlertListFragment.errorView.setEnabled(false);
                                    jobAlertListFragment.loadingView.setVisibility(View.GONE);
                                    break;
                                default:
                                    jobAlertListFragment.hideNavButtons();
                                    jobAlertListFragment.actionButton.setEnabled(false);

                                    jobAlertListFragment.emptyView.setVisibility(View.VISIBLE);
                                    jobAlertListFragment.errorView.setEnabled(false);
                                    jobAlertListFragment.loadingView.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetOrderThread":
                        // The loading view is hidden before the value is checked. Zero navigates
                        // to the alert settings screen with type "A", and only when the current
                        // destination is jobAlertListFragment.
                        jobAlertListFragment.loadingView.setVisibility(View.GONE);
                        if(progress == 0) {
                            if(jobAlertListFragment.isVisible()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "A");
                                bundle.putInt("page", jobAlertListFragment.currentPage);
                                bundle.putInt("position", jobAlertListFragment.scrollPosition);
                                bundle.putInt("maxPage", jobAlertListFragment.pageCount);
                                if(Navigation.findNavController(jobAlertListFragment.requireView()).getCurrentDestination().getId() == R.id.jobAlertListFragment)
                                    Navigation.findNavController(jobAlertListFragment.requireView()).navigate(R.id.jobAlertSettingFragment_modular, bundle, null);
                            }
                            break;
                        }
                        // Non-zero values return here, bypassing the shared error block, and show
                        // a toast only above -999 and while visible.
                        if(progress > -999 && jobAlertListFragment.isVisible()){
                            Toast.makeText(jobAlertListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    case "HandleListClipJobThread":{
                        // Same bookmark update as the other list screens, indexing jobs by pos. A
                        // clip shows a confirmation, and an unclip updates the icon silently.
                        if (progress > 0 ) {
                            int pos = msg.getData().getInt("pos");
                            ImageButton view = (ImageButton) jobAlertListFragment.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(R.id.button_job_bookmark);
                            jobAlertListFragment.loadingView.setVisibility(View.GONE);
                            if (progress == 2) {
                                jobAlertListFragment.jobs.get(pos).clipped = true;
                                view.setImageDrawable(jobAlertListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_24, null));
                                view.setContentDescription(jobAlertListFragment.getString(R.string.gen_job_unclip));
                                jobAlertListFragment.showMessage(R.string.message_clip_job_success, 1);
                            }
                            else if (progress == 1) {
                                jobAlertListFragment.jobs.get(pos).clipped = false;
                                view.setContentDescription(jobAlertListFragment.getString(R.string.gen_job_clip));
                                view.setImageDrawable(jobAlertListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_border_24, null));
                            }
                        } else {
                            jobAlertListFragment.showMessage(R.string.gen_no_network_title, 0);
                        }
                        break;
                    }
                }
                // The shared error path for tags other than GetOrderThread, using the same bounds
                // and state as type 5. It runs after any retry the tag switch has started.
                if (progress < 0 && progress > -999 && ((JobAlertListFragment) target).state == -1) {
                    jobAlertListFragment = (JobAlertListFragment) target;
                    if (jobAlertListFragment.isActive()) {
                        jobAlertListFragment.loadingView.setVisibility(View.GONE);
                        jobAlertListFragment.hideNavButtons();
                        Toast.makeText(jobAlertListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 12:
                progress = msg.getData().getInt("progress");
                String action = msg.getData().getString("action");
                // action decides the wording and the new flag. "clip".equals is false for null, so
                // a missing action is handled as an unclip.
                JobCardItemFragment jobFragment = (JobCardItemFragment) target;
                // data loaded
                if (progress > 0) {
                    // handle bookmark
                    if("clip".equals(action)) {
                        Toast.makeText(jobFragment.requireContext(), R.string.message_clip_job_success, Toast.LENGTH_SHORT).show();
                        // The flag is set first and the star icon is then chosen from it, so the
                        // icon always matches the stored value after a success.
                        jobFragment.jobCard.clipped = true;
                    } else {
                        Toast.makeText(jobFragment.requireContext(), R.string.message_unclip_job_success, Toast.LENGTH_SHORT).show();
                        jobFragment.jobCard.clipped = false;
                    }
                    if (jobFragment.jobCard.clipped) jobFragment.favoriteButton.setImageDrawable(jobFragment.getResources().getDrawable(R.drawable.ic_baseline_star_24, null));
                    else jobFragment.favoriteButton.setImageDrawable(jobFragment.getResources().getDrawable(R.drawable.ic_baseline_star_border_24, null));
                }
                else{
                    // On failure clipped and the icon are left as they were. A clip failure names
                    // the network, and any other failure shows the fetch error.
                    if("clip".equals(action)){
                        Toast.makeText(jobFragment.requireContext(), R.string.gen_no_network_title, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(jobFragment.requireContext(), R.string.msg_fetch_data_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 13:
                progress = msg.getData().getInt("progress");
                ValreDexListFragment valreDexListFragment = (ValreDexListFragment) target;
                // Unlike most branches, -1 is the success value here. It swaps in the cursor and
                // restores the saved scroll position.
                if(progress == -1){
                    valreDexListFragment.loadingView.setVisibility(View.GONE);
                    valreDexListFragment.adapter.swapCursor(valreDexListFragment.cursor);
                    valreDexListFragment.recyclerView.scrollToPosition(valreDexListFragment.position);
                }
                else if(progress > -999) {
                    // For any value from -998 upward except -1, the loading view is hidden. A
                    // message appears only while visible: 0 or 1 opens the no-network dialog, 2
                    // shows the expired toast, and anything else, such as 3 or -5, shows the
                    // general error.
                    valreDexListFragment.loadingView.setVisibility(View.GONE);
                    if(valreDexListFragment.isVisible()) {
                        switch (progress) {
                            case 1:
                            case 0:
                                valreDexListFragment.showNoNetworkDialog();
                                break;
                            case 2:
                                Toast.makeText(valreDexListFragment.requireActivity().getApplicationContext(), R.string.msg_data_expired, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(valreDexListFragment.requireActivity().getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
                else if(valreDexListFragment.isVisible()){
                    // load in a background thread
                    SyncTask companyLoadThread = new SyncTask(valreDexListFragment, valreDexListFragment.handler, 7);
                    // At -999 and below a new load thread is built while visible. It is stored in
                    // loaderThread even when its state is 0 and it is never started.
                    valreDexListFragment.loaderThread = companyLoadThread;
                    // The new task's state is read right after construction to decide whether to
                    // start it.
                    if(companyLoadThread.state != 0)
                        companyLoadThread.start();
                }
                break;
            case 14:
                progress = msg.getData().getInt("progress");
                JobDetailFragment jobDetailFragment = (JobDetailFragment) target;
                // Header and footer are hidden for every outcome.
                jobDetailFragment.headerView.setVisibility(View.GONE);
                jobDetailFragment.footerView.setVisibility(View.GONE);
                // data loaded
                if (progress > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jf_company", jobDetailFragment.extras);
                    bundle.putString("jf_name", jobDetailFragment.jobBean.title);
                    // Navigation goes through the parent fragment's view rather than this
                    // fragment's own view. The company extras and the job title go in the bundle.
                    Navigation.findNavController(jobDetailFragment.parentFragment.requireView()).navigate(R.id.mSBCompanyFragment_modular, bundle, null);
                } else {
                    Toast.makeText(jobDetailFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                }
                break;
            case 15:
                // Same tag scheme as types 5 and 11, for the job search list. A null tag throws in
                // the switch.
                String searchTag = msg.getData().getString("tag");
                progress = msg.getData().getInt("progress");
                JobSearchListFragment jobSearchListFragment = (JobSearchListFragment) target;
                switch (searchTag) {
                    case "GetJobsBufferThread": {
                        if (progress > 0) { // data loaded
                            JobSearchListFragment.updateNavButtons(jobSearchListFragment);
                            jobSearchListFragment.progressView.setVisibility(View.GONE);
                        } else {
                            switch (jobSearchListFragment.state) {
                                case -1:
                                    if (progress > -999 && jobSearchListFragment.isVisible()) {
                                        // In state -1 a failure above -999 restarts with a
                                        // JobFetchThread in mode 0, stored in refreshThread, only
                                        // while visible.
                                        jobSearchListFragment.refreshThread = new JobFetchThread(jobSearchListFragment, jobSearchListFragment.handler, 0);
                                        jobSearchListFragment.refreshThread.start();
                                    }
                                    break;
                                case 0:
                                    jobSearchListFragment.showNoNetworkDialog();
                                    break;
                                case 6:
                                    jobSearchListFragment.showMessage(R.string.msg_error_general, 1);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetJobsThread": {
                        if (progress > 0) { // data loaded
                            jobSearchListFragment.showJobs();
                            JobSearchListFragment.updateNavButtons(jobSearchListFragment);
                            jobSearchListFragment.actionButton.setEnabled(true);
                            jobSearchListFragment.progressView.setVisibility(View.GONE);
                        } else if(progress == 0){
                            // Zero is the empty case. Unlike type 11, it hides navigation through
                            // the static helper and shows errorView instead of a separate empty
                            // view.
                            JobSearchListFragment.hideNavButtons(jobSearchListFragment);
                            jobSearchListFragment.actionButton.setEnabled(false);
                            jobSearchListFragment.errorView.setVisibility(View.VISIBLE);
                            jobSearchListFragment.errorView.setEnabled(false);
                            jobSearchListFragment.progressView.setVisibility(View.GONE);
                        }
                        else {
                            // State 0 and state 6 set different title texts, default keeps the
                            // current text, and -1 retries without touching views.
                            switch (jobSearchListFragment.state) {
                                case 0:
                                    JobSearchListFragment.hideNavButtons(jobSearchListFragment);
                                    jobSearchListFragment.actionButton.setEnabled(false);
                                    jobSearchListFragment.errorView.setVisibility(View.VISIBLE);
                                    jobSearchListFragment.titleText.setText(R.string.gen_no_network);

                                    jobSearchListFragment.errorView.setEnabled(false);
                                    jobSearchListFragment.progressView.setVisibility(View.GONE);
                                    break;
                                case -1:
                                    if (jobSearchListFragment.isVisible()) {
                                        // The mode-1 retry is stored in pageThread and starts only
                                        // while the fragment is visible.
                                        jobSearchListFragment.pageThread = new JobFetchThread(jobSearchListFragment, jobSearchListFragment.handler, 1);
                                        jobSearchListFragment.pageThread.start();
                                    }
                                    break;
                                case 6:
                                    JobSearchListFragment.hideNavButtons(jobSearchListFragment);
                                    jobSearchListFragment.actionButton.setEnabled(false);
                                    jobSearchListFragment.errorView.setVisibility(View.VISIBLE);
                                    jobSearchListFragment.titleText.setText(R.string.msg_error_general);

                                    jobSearchListFragment.errorView.setEnabled(false);
                                    jobSearchListFragment.progressView.setVisibility(View.GONE);
                                    break;
                                default:
                                    JobSearchListFragment.hideNavButtons(jobSearchListFragment);
                                    jobSearchListFragment.actionButton.setEnabled(false);
                                    jobSearchListFragment.errorView.setVisibility(View.VISIBLE);
                                    jobSearchListFragment.errorView.setEnabled(false);
                                    jobSearchListFragment.progressView.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        break;
                    }
                    case "GetOrderThread":
                        // Zero navigates to the clip job list with type "J", only when the current
                        // destination is jobSearchListFragment. Any other value returns early and
                        // shows a toast above -999 while visible.
                        jobSearchListFragment.progressView.setVisibility(View.GONE);
                        if(progress == 0) {
                            if(jobSearchListFragment.isVisible()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "J");
                                bundle.putInt("page", jobSearchListFragment.currentPage);
                                bundle.putInt("position", jobSearchListFragment.scrollPosition);
                                bundle.putInt("maxPage", jobSearchListFragment.pageCount);
                                if(Navigation.findNavController(jobSearchListFragment.requireView()).getCurrentDestination().getId() == R.id.jobSearchListFragment)
                                    Navigation.findNavController(jobSearchListFragment.requireView()).navigate(R.id.clipJobListFragment_modular, bundle, null);
                            }
                            break;
                        }
                        if(progress > -999 && jobSearchListFragment.isVisible()){
                            Toast.makeText(jobSearchListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    case "HandleListClipJobThread":{
                        // Same bookmark update as types 5 and 11, indexing jobs by pos. Failure
                        // shows the no-network title.
                        if (progress > 0 ) {
                            int pos = msg.getData().getInt("pos");
                            ImageButton view = (ImageButton) jobSearchListFragment.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(R.id.button_job_bookmark);
                            jobSearchListFragment.progressView.setVisibility(View.GONE);
                            if (progress == 2) {
                                jobSearchListFragment.jobs.get(pos).clipped = true;
                                view.setImageDrawable(jobSearchListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_24, null));
                                view.setContentDescription(jobSearchListFragment.getString(R.string.gen_job_unclip));
                                jobSearchListFragment.showMessage(R.string.message_clip_job_success, 1);
                            }
                            else if (progress == 1) {
                                jobSearchListFragment.jobs.get(pos).clipped = false;
                                view.setContentDescription(jobSearchListFragment.getString(R.string.gen_job_clip));
                                view.setImageDrawable(jobSearchListFragment.getResources().getDrawable(R.drawable.ic_baseline_star_border_24, null));
                            }
                        } else {
                            jobSearchListFragment.showMessage(R.string.gen_no_network_title, 0);
                        }
                        break;
                    }
                }
                // handle error
                if (progress < 0 && progress > -999 && ((JobSearchListFragment) target).state == -1) {
                    // Same shared error path as types 5 and 11: between -998 and -1 with state -1,
                    // and only when isActive().
                    jobSearchListFragment = (JobSearchListFragment) target;
                    if (jobSearchListFragment.isActive()) {
                        jobSearchListFragment.progressView.setVisibility(View.GONE);
                        JobSearchListFragment.hideNavButtons(jobSearchListFragment);
                        Toast.makeText(jobSearchListFragment.requireContext(), R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 16:
                progress = msg.getData().getInt("progress");
                // getInt returns 0 when "errorCode" is absent, and 0 selects the no-network dialog
                // below. A sender therefore has to put -1 explicitly to reach the success path.
                int errorCode = msg.getData().getInt("errorCode");
                String navAction = msg.getData().getString("action");
                // The keys "1" and "2" flag which settings were sent. getBoolean returns false
                // when a key is missing, so that setting is not saved.
                boolean jobAlertSent = msg.getData().getBoolean("1");
                boolean whatsNewSent = msg.getData().getBoolean("2");
                PushNotiFragment pushNotiFragment = (PushNotiFragment) target;
                // The loading view is hidden whatever the error code.
                pushNotiFragment.loadingView.setVisibility(View.GONE);
                if (errorCode == -1) {
                    // data loaded
                    if (progress > 0) {
                        // Each sent setting is saved from the fragment's current field under its
                        // own key. The toast appears once even when both were saved.
                        boolean needUpdateFcmToken = false;
                        if(jobAlertSent) {
                            pushNotiFragment.prefs.edit().putInt("IES_PREF_JOBALERT", pushNotiFragment.jobAlertSetting).apply();
                            needUpdateFcmToken = true;
                        }
                        if(whatsNewSent){
                            pushNotiFragment.prefs.edit().putInt("IES_PREF_WHATSNEW", pushNotiFragment.whatsNewSetting).apply();
                            needUpdateFcmToken = true;
                        }
                        if(needUpdateFcmToken)
                            Toast.makeText(pushNotiFragment.requireContext(), R.string.msg_push_setting_sent, Toast.LENGTH_SHORT).show();
                        // Navigation happens on success even when neither setting was sent.
                        // NAV_MENU goes to the id of the stored menu item, NAV_UP pops back, and
                        // any other action stays on this screen.
                        if("NAV_MENU".equals(navAction))
                            Navigation.findNavController(pushNotiFragment.requireView()).navigate(pushNotiFragment.navMenuItem.getItemId(), null, null);
                        else if("NAV_UP".equals(navAction))
                            Navigation.findNavController(pushNotiFragment.requireView()).navigateUp();
                    }
                    // error, show message
                    else
                        Toast.makeText(pushNotiFragment.requireContext(), R.string.msg_push_setting_invalid, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 0) {
                    pushNotiFragment.showNoNetworkDialog();
                }
                else if(errorCode == 2 || errorCode == 4){
                    // Codes 2 and 4 share one message. Any other code, such as 1 or 3, only hides
                    // the loading view.
                    Toast.makeText(pushNotiFragment.requireContext(), R.string.msg_push_setting_invalid2, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Reached for every type outside 0 to 16, so target must be a SettingsFragment.
                // The message contents are not read, and the screen is reopened after the loading
                // view is hidden.
                SettingsFragment settingsFragment = (SettingsFragment) target;
                settingsFragment.loadingView.setVisibility(View.GONE);
                settingsFragment.reopenFragment();
                break;
        }
    }
}
