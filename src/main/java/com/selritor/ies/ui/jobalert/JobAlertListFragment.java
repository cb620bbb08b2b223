/*
 * Lists the jobs returned for the saved job alert criteria through LabourDataStore.retrieveJobs,
 * one page of 20 at a time. onCreateView and goToPage start a JobsLoadThread, given handler on the
 * main looper. preparePage, meant to run off the main thread, loads the current page and any
 * missing neighbour into the shared FavouriteStore, recomputing pageCount from the server's total.
 * Pages already cached are shown at once while their neighbours are fetched. firstLoad makes the
 * first preparePage clear the store and tag it with source type 2, so pages cached by another list
 * are not reused.
 */
package com.selritor.ies.ui.jobalert;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelpers;
import com.selritor.ies.R;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.OnBackPressedCallback;
import app.clipboard.ClipListTask;
import app.codec.JobResponseHandler;
import app.handler.ActionCallback;
import app.handler.FragmentMessageHandler;
import app.jobalert.SearchPrefs;
import app.jobalert.listener.JobsLoadThread;
import app.jobalert.listener.ListClickListener;
import app.jobalert.listener.ListNavigationClickListener;
import app.jobs.search.DefaultJobSearchParams;
import app.labour.data.LabourDataStore;
import app.soldatra.ui.OrderFetchThread;
import base.BaseFragment;
import entity.JobItem;
import joblist.JobListAdapter;
import store.FavouriteStore;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The jobs the server matched to the device's job alert criteria, 20 a page, sorted by the order
 * kept in the template's slot 5. Pages are cached in the shared FavouriteStore by zero-based page
 * number; the page shown to the user is 1-based.
 */
public class JobAlertListFragment extends BaseFragment
{
	/**
	 * Also fixes the request range: page p asks for rows p*20+1 to (p+1)*20.
	 */
	public static final int PAGE_SIZE = 20;

	/**
	 * Built on the main looper, so its messages are handled on the UI thread.
	 */
	public final FragmentMessageHandler handler = new FragmentMessageHandler(this, Looper.getMainLooper(), 11);
	public View loadingView;
	public View emptyView;
	public View errorView;
	public ImageButton actionButton;
	public ImageButton infoButton;
	public Button criteriaButton;
	public TextView titleText;
	public TextView pageNumberView;
	public ImageButton firstPageButton;
	public ImageButton prevPageButton;
	public ImageButton nextPageButton;
	public ImageButton lastPageButton;
	public RecyclerView recyclerView;
	public JobListAdapter adapter;
	/**
	 * Jobs of the page on screen; preparePage replaces it only after the page and both neighbours
	 * have loaded.
	 */
	public List<JobItem> jobs = new ArrayList<>();
	/**
	 * Zero-based; the page label always shows currentPage + 1.
	 */
	public int currentPage;
	/**
	 * Starts at 1 and is recomputed from the server's total each time a non-empty page loads.
	 */
	public int pageCount = 1;
	public int scrollPosition;
	/**
	 * True until the first preparePage clears the store; while true, goToPage ignores the cache
	 * and the upper page limit.
	 */
	public boolean firstLoad = true;
	public String language;
	/**
	 * Taken from the comeFrom argument; back is routed through ActionCallback only when it is set.
	 */
	public String comeFrom;
	public JobsLoadThread listThread;
	public JobsLoadThread pageThread;
	public OrderFetchThread prefetchThread;
	public ClipListTask cacheThread;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			comeFrom = getArguments().getString("comeFrom", null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.job_result_list, container, false);
		initToolbar(root, R.string.service_job_alert);
		language = AppHelpers.getLanguage(requireContext());
		loadingView = root.findViewById(R.id.progress_view);
		emptyView = root.findViewById(R.id.empty_view);
		// The same view as emptyView, so errors and the empty list share one place.
		errorView = emptyView;
		titleText = root.findViewById(R.id.titleText);
		actionButton = root.findViewById(R.id.sortBtn);
		actionButton.setOnClickListener(new ListClickListener(this, 1));
		actionButton.setEnabled(false);
		infoButton = root.findViewById(R.id.infoBtn);
		infoButton.setOnClickListener(new ListClickListener(this, 0));
		criteriaButton = root.findViewById(R.id.criteriaBtn);
		criteriaButton.setOnClickListener(v -> {
			// While the device is not subscribed to job alerts, saving the criteria also subscribes it.
			Bundle args = new Bundle();
			// subJa is true unless IES_PREF_JOBALERT in IES_PREF is 1; a missing value reads as 0,
			// which gives true.
			args.putBoolean("subJa", requireContext().getSharedPreferences("IES_PREF", 0).getInt("IES_PREF_JOBALERT", 0) != 1);
			NavHostFragment.findNavController(this).navigate(R.id.jobAlertCriteriaFragment, args);
		});
		nextPageButton = root.findViewById(R.id.next_page_a);
		// Listener codes follow the buttons: 0 info, 1 sort, 2 next, 3 previous, 4 first, 5 last.
		nextPageButton.setOnClickListener(new ListClickListener(this, 2));
		prevPageButton = root.findViewById(R.id.prev_page_a);
		prevPageButton.setOnClickListener(new ListClickListener(this, 3));
		firstPageButton = root.findViewById(R.id.first_page_a);
		firstPageButton.setOnClickListener(new ListClickListener(this, 4));
		lastPageButton = root.findViewById(R.id.last_page_a);
		lastPageButton.setOnClickListener(new ListClickListener(this, 5));
		pageNumberView = root.findViewById(R.id.page_number);
		// Shows 1 before any load, since currentPage starts at 0.
		pageNumberView.setText(String.valueOf(currentPage + 1));
		// The page buttons stay hidden here; updateNavButtons is what shows them again.
		hideNavButtons();
		recyclerView = root.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new JobListAdapter(new ListNavigationClickListener(this, 0), requireContext());
		// Two ListNavigationClickListener kinds: 0 goes to the adapter's constructor, 1 becomes
		// the item click listener.
		adapter.itemClickListener = new ListNavigationClickListener(this, 1);
		recyclerView.setAdapter(adapter);
		loadingView.setVisibility(View.VISIBLE);
		// Kind 1 is the same kind goToPage starts for an uncached page, with the loading view
		// already visible.
		listThread = new JobsLoadThread(this, handler, 1);
		listThread.start();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Enabled at once but registered only when comeFrom is set, and tied to the view lifecycle
		// so it is dropped together with the view.
		OnBackPressedCallback callback = new ActionCallback(this, 10);
		callback.setEnabled(true);
		if (comeFrom != null) {
			requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Detached so the RecyclerView lets go of the adapter and its views when the fragment's
		// view goes away.
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	/** Shows the zero-based page, loading it first when it is not cached. */
	public void goToPage(int page)
	{
		// && binds tighter than ||: a negative page is always refused, a page past pageCount only
		// after the first load. With pageCount 3, page 3 is then ignored.
		if (page < 0 || page >= pageCount && !firstLoad) {
			return;
		}
		currentPage = page;
		// Every page change opens the new page at its top.
		scrollPosition = 0;
		pageNumberView.setText(String.valueOf(currentPage + 1));
		hideNavButtons();
		// The cache is skipped on the first load, because preparePage clears the store then.
		if (!firstLoad && FavouriteStore.getInstance().hasPage(currentPage)) {
			jobs = FavouriteStore.getInstance().getPage(currentPage);
			showJobs();
			// The neighbours are fetched behind the page shown.
			listThread = new JobsLoadThread(this, handler, 0);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			listThread = new JobsLoadThread(this, handler, 1);
		}
		// Each page change starts a fresh JobsLoadThread, whichever branch ran.
		listThread.start();
	}

	public void showJobs()
	{
		emptyView.setVisibility(View.GONE);
		adapter.setItems(jobs);
		recyclerView.scrollToPosition(scrollPosition);
		pageNumberView.setText(String.valueOf(currentPage + 1));
	}

	public void hideNavButtons()
	{
		for (View button : new View[] {firstPageButton, prevPageButton, nextPageButton, lastPageButton}) {
			button.setEnabled(false);
			button.setVisibility(View.INVISIBLE);
		}
	}

	/** Shows the page buttons that lead somewhere from the current page. */
	public static void updateNavButtons(JobAlertListFragment fragment)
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
	public static int preparePage(JobAlertListFragment fragment)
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
				// Only the first run wipes the shared store and tags it, so pages cached for
				// another list never show here.
				store.clear();
				store.sourceType = 2;
				fragment.firstLoad = false;
			}
			// Every loadPage call changes the range fields of this one params object.
			DefaultJobSearchParams params = (DefaultJobSearchParams) SearchPrefs.getTemplate().extra;
			// The current page is fetched only when it is missing; a failure leaves loadPage's
			// error code in state.
			if (!store.hasPage(fragment.currentPage) && !fragment.loadPage(params, fragment.currentPage)) {
				return -1;
			}
			List<JobItem> page = store.getPage(fragment.currentPage);
			// An empty page returns 0, skips the neighbours and leaves jobs as it was.
			if (page.size() < 1) {
				return 0;
			}
			// pageCount here is the value set when the current page loaded: with 45 jobs on page
			// 0, pages are 3, so page 1 is fetched and no earlier page. A failed neighbour gives
			// -2 even though the current page is cached.
			if (fragment.currentPage + 1 < fragment.pageCount && !store.hasPage(fragment.currentPage + 1) && !fragment.loadPage(params, fragment.currentPage + 1)) {
				return -2;
			}
			if (fragment.currentPage > 0 && !store.hasPage(fragment.currentPage - 1) && !fragment.loadPage(params, fragment.currentPage - 1)) {
				return -2;
			}
			// Set only once both neighbours are in place.
			fragment.jobs = page;
			return page.size();
		} catch (IllegalStateException detached) {
			fragment.state = -999;
			return -999;
		}
	}

	/** Fetches one zero-based page into the shared store and updates pageCount. */
	public boolean loadPage(DefaultJobSearchParams params, int page)
	{
		// Row numbers are 1-based and inclusive: page 2 asks for rows 41 to 60.
		params.recentFrom = String.valueOf(page * PAGE_SIZE + 1);
		params.recentTo = String.valueOf((page + 1) * PAGE_SIZE);
		JobResponseHandler result = new LabourDataStore(requireContext(), 20).retrieveJobs(params, language);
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
			// The first row's totalCount is taken as the overall total: 45 gives (45 + 19) / 20 =
			// 3 pages, and 40 gives exactly 2.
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
