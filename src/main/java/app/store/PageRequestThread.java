/*
 * Fetches one page of jobs on a worker thread and reports the outcome to a handler. run turns the
 * page number into a 1-based item range and writes it into search criteria taken from the shared
 * SearchPrefs template. It then picks the data-store call by mode, copies the returned rows into
 * the favourite store's page map under the page number, and sends a progress message.
 */
package app.store;

import android.content.Context;
import android.os.Message;

import app.codec.JobResponseHandler;
import app.jobalert.SearchPrefs;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobListSearchParams;
import app.jobs.search.JobSearchParams;
import app.labour.data.LabourDataStore;

import entity.JobItem;

import java.util.ArrayList;
import java.util.List;

import worker.ProgressThread;

import store.FavouriteStore;

import ui.jobcard.pager.PageLoadHandler;

/**
 * Loads one zero-based page of a job list into the page cache for the job card, with the criteria
 * the list was shown with: mode 0 a listing (or dedicated vacancies), 1 the job alert, 2 a job
 * search. The handler gets "progress" 1 when the page was stored, -1 otherwise.
 */
public final class PageRequestThread extends ProgressThread {
    /**
     * Rows per page; this sets the item range each page asks for.
     */
    public static final int PAGE_SIZE = 20;

    public final FavouriteStore store;
    public final Context context;
    public final int page;
    public final int mode;

    public PageRequestThread(FavouriteStore store, PageLoadHandler handler, Context context, int page, int mode) {
        super(handler);
        this.store = store;
        this.context = context;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void run() {
        state = 0;
        // Inclusive 1-based bounds: page 0 asks for items 1 to 20, and page 2 for items 41 to 60.
        String from = String.valueOf(page * PAGE_SIZE + 1);
        String to = String.valueOf((page + 1) * PAGE_SIZE);
        String language = util.AppHelpers.getLanguage(context);
        LabourDataStore dataStore = new LabourDataStore(context, 20);
        SearchPrefs prefs = SearchPrefs.getTemplate();
        JobResponseHandler result;
        // The criteria objects belong to the shared template and are changed in place, so the
        // range stays set on them after this call. Any mode other than 0 or 1 falls through to the
        // job search.
        switch (mode) {
            case 0:
                JobListSearchParams listing = (JobListSearchParams) prefs.cache;
                listing.recentFrom = from;
                listing.recentTo = to;
                result = dataStore.searchJobByListingWithCriteria(listing, language);
                break;
            case 1:
                DefaultJobSearchParams alert = (DefaultJobSearchParams) prefs.extra;
                alert.recentFrom = from;
                alert.recentTo = to;
                result = dataStore.retrieveJobs(alert, language);
                break;
            default:
                JobSearchParams search = (JobSearchParams) prefs.state;
                search.recentFrom = from;
                search.recentTo = to;
                result = dataStore.searchJobOrder(search, language);
                break;
        }
        int progress = -1;
        // A page is stored only when the call reports no error (-1) and returns data. Otherwise
        // the handler gets -1 and the cache is left as it was.
        if (result.errorCode == -1 && result.data != null) {
            List<JobItem> items = new ArrayList<>();
            // Each row is copied into a new JobItem, so the cached page holds objects built here
            // rather than the rows themselves.
            for (Object row : (List<?>) result.data) {
                items.add(new JobItem((JobItem) row));
            }
            store.pages.put(page, items);
            progress = 1;
        }
        Message message = createProgressMessage(progress);
        handler.sendMessage(message);
    }
}
