/*
 * Lists the results of the job search form through LabourDataStore.searchJobOrder, one page of 20
 * at a time. The page to open is restored from the criteria's pageNumber, and preparePage writes
 * it back after a full load, so returning to the list reopens the same page. preparePage, meant to
 * run off the main thread, loads the current page and any missing neighbour into the shared
 * FavouriteStore, recomputing pageCount from the server's total. Each page change starts a
 * JobFetchThread given handler on the main looper. A context menu lists every page, and showPage
 * keeps choices within range.
 */
package com.selritor.ies.ui.jobsearch;

import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelpers;
import com.selritor.ies.R;

import java.util.ArrayList;
import java.util.List;

import app.clipboard.ClipListTask;
import app.codec.JobResponseHandler;
import app.handler.FragmentMessageHandler;
import app.jobalert.SearchPrefs;
import app.jobs.search.JobSearchParams;
import app.labour.data.LabourDataStore;
import app.soldatra.ui.OrderFetchThread;
import base.BaseFragment;
import entity.JobItem;
import joblist.JobListAdapter;
import jobsearch.listeners.JobFetchThread;
import jobsearch.listeners.JobSearchItemClickListener;
import jobsearch.listeners.JobSearchListClickListener;
import store.FavouriteStore;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Results of the job search form (criteria in the template's slot 1), 20 a page. Pages are cached
 * in the shared FavouriteStore by zero-based page number; the page shown to the user is 1-based.
 * The page number opens a menu of all pages.
 */
public class JobSearchListFragment extends BaseFragment
{
	/**
	 * Also fixes the request range: page p asks for rows p*20+1 to (p+1)*20.
	 */
	public static final int PAGE_SIZE = 20;

	/**
	 * Built on the main looper, so its messages are handled on the UI thread.
	 */
	public final FragmentMessageHandler handler = new FragmentMessageHandler(this, Looper.getMainLooper(), 15);
	public View progressView;
	public View loadingView;
	public View errorView;
	/**
	 * The page number view, used as the anchor for the go-to-page menu.
	 */
	public View contextMenuAnchor;
	public ImageButton actionButton;
	public TextView titleText;
	public TextView pageNumberView;
	public ImageButton firstPageButton;
	public ImageButton prevPageButton;
	public ImageButton nextPageButton;
	public ImageButton lastPageButton;
	public RecyclerView recyclerView;
	public JobListAdapter adapter;
	public List<JobItem> jobs = new ArrayList<>();
	/**
	 * Zero-based; seeded from the criteria's pageNumber in onCreateView.
	 */
	public int currentPage;
	/**
	 * Starts at 1 and is recomputed from the server's total each time a non-empty page loads; it
	 * bounds showPage and the page menu.
	 */
	public int pageCount = 1;
	public int scrollPosition;
	/**
	 * True until the first preparePage clears the store; while true, goToPage ignores the cache.
	 */
	public boolean firstLoad = true;
	public String localeCode;
	/**
	 * Kind 0, started for a cached page so its neighbours load behind it.
	 */
	public JobFetchThread refreshThread;
	/**
	 * Kind 1, started for the first load and for uncached pages while the progress view shows.
	 */
	public JobFetchThread pageThread;
	public OrderFetchThread prefetchThread;
	/**
	 * canStartRequest waits for this ClipListTask to finish.
	 */
	public ClipListTask listThread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.job_result_list, container, false);
		initToolbar(root, R.string.job_search_title);
		localeCode = AppHelpers.getLanguage(requireContext());
		progressView = root.findViewById(R.id.progress_view);
		// loadingView and progressView are the same view.
		loadingView = progressView;
		errorView = root.findViewById(R.id.empty_view);
		titleText = root.findViewById(R.id.titleText);
		// The info and criteria buttons of the shared layout are hidden for search results.
		root.findViewById(R.id.infoBtn).setVisibility(View.GONE);
		root.findViewById(R.id.criteriaBtn).setVisibility(View.GONE);
		actionButton = root.findViewById(R.id.sortBtn);
		// Listener codes follow the controls: 0 sort, 1 next, 2 previous, 3 first, 4 last, 5 page
		// number.
		actionButton.setOnClickListener(new JobSearchListClickListener(this, 0));
		actionButton.setEnabled(false);
		nextPageButton = root.findViewById(R.id.next_page_a);
		nextPageButton.setOnClickListener(new JobSearchListClickListener(this, 1));
		prevPageButton = root.findViewById(R.id.prev_page_a);
		prevPageButton.setOnClickListener(new JobSearchListClickListener(this, 2));
		firstPageButton = root.findViewById(R.id.first_page_a);
		firstPageButton.setOnClickListener(new JobSearchListClickListener(this, 3));
		lastPageButton = root.findViewById(R.id.last_page_a);
		lastPageButton.setOnClickListener(new JobSearchListClickListener(this, 4));
		pageNumberView = root.findViewById(R.id.page_number);
		pageNumberView.setOnClickListener(new JobSearchListClickListener(this, 5));
		contextMenuAnchor = pageNumberView;
		// Back from a job card, the page it was showing is kept in the criteria.
		currentPage = ((JobSearchParams) SearchPrefs.getTemplate().state).pageNumber;
		// The restored page is shown 1-based: a pageNumber of 2 shows 3.
		pageNumberView.setText(String.valueOf(currentPage + 1));
		hideNavButtons(this);
		recyclerView = root.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new JobListAdapter(new JobSearchItemClickListener(this, 0), requireContext());
		adapter.itemClickListener = new JobSearchItemClickListener(this, 1);
		recyclerView.setAdapter(adapter);
		progressView.setVisibility(View.VISIBLE);
		// The progress view is already visible, as goToPage does for an uncached page.
		pageThread = new JobFetchThread(this, handler, 1);
		pageThread.start();
		return root;
	}

	@Override
	public void onDestroyView()
	{
		// Detached so the RecyclerView lets go of the adapter and its views when the fragment's
		// view goes away.
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.go_to_page);
		// The order carries the zero-based page and the label shows it 1-based.
		for (int n = 0; n < pageCount; n++) {
			// Every item shares v's id, so only the order tells pages apart: with 3 pages the
			// labels read 1, 2, 3 and the orders 0, 1, 2.
			menu.add(0, v.getId(), n, getString(R.string.go_to_page_n, n + 1));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Routed through showPage, so an order outside 0 to pageCount - 1 is ignored.
		showPage(item.getOrder());
		return true;
	}

	/** A new request may start: the fragment is attached and no bookmark task is running. */
	public boolean canStartRequest()
	{
		// Also true when no ClipListTask has been started yet.
		return isReady() && (listThread == null || !listThread.isAlive());
	}

	/** Shows the zero-based page when it exists. */
	public void showPage(int page)
	{
		// Refuses pages outside the known range, even before the first load has finished.
		if (page >= 0 && page < pageCount) {
			goToPage(page);
		}
	}

	/** Shows the zero-based page, loading it first when it is not cached. */
	public void goToPage(int page)
	{
		// No range check here; showPage performs it.
		currentPage = page;
		scrollPosition = 0;
		pageNumberView.setText(String.valueOf(currentPage + 1));
		hideNavButtons(this);
		// The cache is skipped on the first load, because preparePage clears the store then.
		if (!firstLoad && FavouriteStore.getInstance().hasPage(currentPage)) {
			jobs = FavouriteStore.getInstance().getPage(currentPage);
			showJobs();
			// The neighbours are fetched behind the page shown.
			refreshThread = new JobFetchThread(this, handler, 0);
			refreshThread.start();
		} else {
			// Without a cached page the progress view shows until the load thread reports back.
			progressView.setVisibility(View.VISIBLE);
			pageThread = new JobFetchThread(this, handler, 1);
			pageThread.start();
		}
	}

	public void showJobs()
	{
		errorView.setVisibility(View.GONE);
		adapter.setItems(jobs);
		recyclerView.scrollToPosition(scrollPosition);
		pageNumberView.setText(String.valueOf(currentPage + 1));
	}

	public static void hideNavButtons(JobSearchListFragment fragment)
	{
		for (View button : new View[] {fragment.firstPageButton, fragment.prevPageButton, fragment.nextPageButton, fragment.lastPageButton}) {
			button.setEnabled(false);
			button.setVisibility(View.INVISIBLE);
		}
	}

	/** Shows the page buttons that lead somewhere from the current page. */
	public static void updateNavButtons(JobSearchListFragment fragment)
	{
		// On page 0 of 3, back is false and forward true, so only next and last show; on page 2 of
		// 3, forward is false.
		boolean back = fragment.currentPage > 0;
		boolean forward = fragment.currentPage + 1 < fragment.pageCount;
		for (View button : new View[] {fragment.firstPageButton, fragment.prevPageButton}) {
			button.setEnabled(back);
			button.setVisibility(back ? View.VISIBLE : View.INVISIBLE);
		}
		for (View button : new View[] {fragment.nextPageButton, fragment.lastPageButton}) {
			button.setEnabled(forward);
			button.setVisibility(forward ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Loads the current page and its missing neighbours (run off the main thread). Returns the
	 * number of jobs on the page, 0 for none, and a negative value on failure, when state holds
	 * the failure's code (0 no network).
	 */
	public static int preparePage(JobSearchListFragment fragment)
	{
		FavouriteStore store = FavouriteStore.getInstance();
		// Reset at the start of each run; only the failure paths below write a different value.
		fragment.state = -1;
		try {
			// Without a network, state becomes 0 and -1 is returned before the store is touched.
			if (!AppHelpers.isNetworkConnected(fragment.requireContext())) {
				fragment.state = 0;
				return -1;
			}
			if (fragment.firstLoad) {
				// Only the first run wipes the shared store and tags it with type 3, where the
				// alert list uses 2.
				store.clear();
				store.sourceType = 3;
				fragment.firstLoad = false;
			}
			// Every loadPage call changes the range fields of this one params object.
			JobSearchParams params = (JobSearchParams) SearchPrefs.getTemplate().state;
			// The current page is fetched only when it is missing; a failure leaves loadPage's
			// error code in state.
			if (!store.hasPage(fragment.currentPage) && !fragment.loadPage(params, fragment.currentPage)) {
				return -1;
			}
			List<JobItem> page = store.getPage(fragment.currentPage);
			// An empty page returns 0, skips the neighbours and leaves jobs and pageNumber as they
			// were.
			if (page.size() < 1) {
				return 0;
			}
			// pageCount here is the value set when the current page loaded: with 45 jobs on page
			// 1, pages are 3, so pages 2 and 0 are both fetched when missing. A failed neighbour
			// gives -2.
			if (fragment.currentPage + 1 < fragment.pageCount && !store.hasPage(fragment.currentPage + 1) && !fragment.loadPage(params, fragment.currentPage + 1)) {
				return -2;
			}
			if (fragment.currentPage > 0 && !store.hasPage(fragment.currentPage - 1) && !fragment.loadPage(params, fragment.currentPage - 1)) {
				return -2;
			}
			fragment.jobs = page;
			// Saved only after every load succeeds; onCreateView reads it to reopen on this page.
			params.pageNumber = fragment.currentPage;
			return page.size();
		} catch (IllegalStateException detached) {
			fragment.state = -999;
			return -999;
		}
	}

	/** Fetches one zero-based page into the shared store and updates pageCount. */
	public boolean loadPage(JobSearchParams params, int page)
	{
		// Row numbers are 1-based and inclusive: page 0 asks for rows 1 to 20.
		params.recentFrom = String.valueOf(page * PAGE_SIZE + 1);
		params.recentTo = String.valueOf((page + 1) * PAGE_SIZE);
		JobResponseHandler result = new LabourDataStore(requireContext(), 20).searchJobOrder(params, localeCode);
		// Only errorCode -1 together with data counts as success; any other code is kept in state.
		if (result.errorCode != -1 || result.data == null) {
			state = result.errorCode;
			return false;
		}
		List<JobItem> items = new ArrayList<>();
		for (Object row : (List<?>) result.data) {
			items.add(new JobItem((JobItem) row));
		}
		// Stored even when empty; preparePage reads it back and returns 0 for it.
		FavouriteStore.getInstance().pages.put(page, items);
		if (!items.isEmpty()) {
			// The first row's totalCount is taken as the overall total: 21 gives (21 + 19) / 20 =
			// 2 pages.
			int total = Integer.parseInt(items.get(0).totalCount);
			pageCount = (total + PAGE_SIZE - 1) / PAGE_SIZE;
			LabourDataStore store = new LabourDataStore(requireContext(), 21);
			// The database is opened once for the whole page and closed after the loop.
			store.openDatabase();
			for (JobItem item : items) {
				// The first 13 characters of each job id are looked up, so ids must have at least
				// 13; clipped is true when the cursor holds at least one row.
				android.database.Cursor cursor = LabourDataStore.queryJobOrderDetail(item.jobId.substring(0, 13));
				item.clipped = cursor.getCount() > 0;
				cursor.close();
			}
			store.closeDatabase();
		}
		return true;
	}
}
