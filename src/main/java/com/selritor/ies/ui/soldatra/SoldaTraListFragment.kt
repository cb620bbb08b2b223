/*
 * Shows one page at a time of job search results, with first, previous, next and last buttons and
 * a long-press menu to jump to any page. Pages are kept in the shared FavouriteStore cache, keyed
 * by zero-based page number. goToPage either shows a cached page at once or starts a
 * GetJobsThread, which reports back through uiHandler on the main looper. loadPageState and
 * loadPage fill the cache from JobDataStore and work out pageCount from the result's total count.
 * currentPage, pageCount, firstLoad and reloading are shared between these paths, so they must be
 * updated in the order the methods use them.
 */
package com.selritor.ies.ui.soldatra

import android.database.Cursor
import android.os.Bundle
import android.os.Looper
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import androidx.activity.OnBackPressedCallback
import com.selritor.ies.R
import app.handler.ActionCallback
import app.handler.FragmentMessageHandler
import data.JobDataStore
import entity.JobItem
import joblist.JobListAdapter
import listener.DataObserver
import jobsearch.listeners.ListViewModel
import app.soldatra.ui.SoldaTraNavClickListener
import app.soldatra.ui.GetJobsThread
import app.soldatra.ui.OrderFetchThread
import app.soldatra.ui.OrderItemClickListener
import app.jobalert.SearchPrefs
import response.ConfigTaskResult
import app.jobs.search.JobListSearchParams
import store.FavouriteStore
import worker.WorkerThread

class SoldaTraListFragment : BaseFragment() {
    lateinit var viewModel: ListViewModel
    /**
     * The worker threads are kept in fields so that onDestroy can interrupt any of them that is
     * still running.
     */
    @JvmField var loadThread: GetJobsThread? = null
    @JvmField var prefetchThread: OrderFetchThread? = null
    @JvmField var prefetchThread2: GetJobsThread? = null
    @JvmField var imageThread: WorkerThread? = null
    @JvmField var comeFrom: String? = null
    /**
     * Bound to the main looper, so the thread results it handles run on the UI thread.
     */
    @JvmField val uiHandler = FragmentMessageHandler(this, Looper.getMainLooper(), 5)

    lateinit var dbHelper: JobDataStore
    lateinit var progressView: View
    lateinit var loadingView: View
    lateinit var emptyView: View
    lateinit var emptyText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var parentTitleView: TextView
    lateinit var titleView: TextView
    lateinit var cancelButton: Button
    lateinit var confirmButton: Button
    @JvmField var keyword: String? = null
    @JvmField var language: String? = "zh"
    lateinit var adapter: JobListAdapter
    @JvmField var items: MutableList<JobItem>? = null
    lateinit var nextPageButton: ImageButton
    lateinit var prevPageButton: ImageButton
    lateinit var lastPageButton: ImageButton
    lateinit var firstPageButton: ImageButton
    lateinit var pageNumberView: TextView
    /**
     * currentPage is zero-based, and the page label always shows it plus one. pageCount stays 1
     * until loadPage reads a total count.
     */
    @JvmField var currentPage: Int = 0
    @JvmField var pageCount: Int = 1
    @JvmField var scrollPosition = 0
    @JvmField var reloading: Boolean = false
    /**
     * firstLoad stays true until the first loadPageState run, which clears the page cache.
     * goToPage also forces a fresh load while it is set. hasLoaded makes onResume show its text
     * only once per instance.
     */
    @JvmField var firstLoad: Boolean = true
    @JvmField var hasLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // comeFrom is read here and checked in onViewCreated to decide whether this fragment
            // handles back presses.
            comeFrom = it.getString("comeFrom", null)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Each menu item's order is the zero-based page index, so it goes straight to goToPage.
        goToPage(item.order)
        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle(R.string.go_to_page)
        // One entry per page. For example, pageCount 3 gives labels for pages 1, 2 and 3 with
        // orders 0, 1 and 2.
        for (i in 0 until pageCount) {
            menu.add(0, v.getId(), i, getString(R.string.go_to_page_n, i + 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = ListViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Same default-key lookup as ViewModelProvider.get(Class). It is done before inflation so
        // viewModel exists when setList runs below.
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.activity_dedic_vac_order_list,
            container, false)
        this.progressView = view.findViewById(R.id.progress_view)
        progressView.visibility = View.VISIBLE
        this.loadingView = view.findViewById(R.id.loading_view)
        emptyView = view.findViewById(R.id.empty_view)
        emptyText = view.findViewById(R.id.empty_text)
        loadingView.visibility = View.GONE
        emptyView.isEnabled = true
        parentTitleView = view.findViewById(R.id.parent_title)
        titleView = view.findViewById(R.id.title)
        reloading = false
        items = ArrayList()
        viewModel.setList(items)
        language = util.AppHelpers.getLanguage(requireContext())
        emptyText.setText(R.string.vacancies_empty_list);
        cancelButton = view.findViewById(R.id.cancel_button)
        confirmButton = view.findViewById(R.id.confirm_button)
        confirmButton.setText(R.string.alt_btn_text)
        cancelButton.setText(R.string.cancel_btn_text)
        // The confirm button starts disabled.
        confirmButton.isEnabled = false
        val extras = arguments
        if (extras != null) {
            keyword = extras.getString("keyword")
            val parentTitle: String? = extras.getString("parentTitle")
            val title: String? = extras.getString("title")
            // With no parentTitle, the title moves into the parent slot and titleView stays blank.
            // With both missing, both views are blank.
            if (parentTitle == null || "" == parentTitle) {
                if (title == null || "" == title) {
                    titleView.text = ""
                    parentTitleView.text = ""
                } else {
                    parentTitleView.text = title
                    titleView.text = ""
                }
            } else {
                parentTitleView.text = parentTitle
                titleView.text = title
            }
            // The "cru" comparison ignores case.
            if ("cru".equals(keyword, true)) {
                cancelButton.visibility = View.GONE
            }
        }
        util.AppHelpers.autoSizeText(parentTitleView, 12, 23)
        util.AppHelpers.autoSizeText(titleView, 10, 20)
        confirmButton.setOnClickListener(SoldaTraNavClickListener(this, 0))
        cancelButton.setOnClickListener(SoldaTraNavClickListener(this, 1))
        nextPageButton = view.findViewById(R.id.next_page_a)
        nextPageButton.setOnClickListener(SoldaTraNavClickListener(this, 2))
        prevPageButton = view.findViewById(R.id.prev_page_a)
        prevPageButton.setOnClickListener(SoldaTraNavClickListener(this, 3))
        firstPageButton = view.findViewById(R.id.first_page_a)
        firstPageButton.setOnClickListener(SoldaTraNavClickListener(this, 4))
        lastPageButton = view.findViewById(R.id.last_page_a)
        lastPageButton.setOnClickListener(SoldaTraNavClickListener(this, 5))
        // The page held before this view is built must be read before currentPage is overwritten,
        // so reloading can compare the two.
        val previousPage = currentPage
        // This cast throws if the template's cache holds anything other than JobListSearchParams.
        // loadPage later changes this same object's recent range.
        var params: JobListSearchParams =
            SearchPrefs.getTemplate().cache as JobListSearchParams
        currentPage = params.pageNumber
        // reloading is true when the saved pageNumber differs from the page held here. On first
        // creation that is any saved page other than 0. showJobs then restores scrollPosition.
        reloading = previousPage != currentPage
        scrollPosition = (SearchPrefs.getTemplate().cache as JobListSearchParams).scrollPosition
        pageNumberView = view.findViewById(R.id.page_number)
        pageNumberView.text = (currentPage + 1).toString()
        recyclerView = view.findViewById(R.id.list_view)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = JobListAdapter(
            OrderItemClickListener(this, 0),
            context
        )
        adapter.itemClickListener = OrderItemClickListener(this, 1)
        recyclerView.adapter = adapter
        viewModel.listData.observe(viewLifecycleOwner, DataObserver(this, 1))
        // Empties the shared page cache, so pages held from an earlier showing are never shown for
        // this one.
        FavouriteStore.getInstance().clear()
        dbHelper = JobDataStore(requireContext(), 21)
        loadThread = GetJobsThread(this, uiHandler, 1)
        loadThread!!.start()
        pageNumberView.setOnClickListener(SoldaTraNavClickListener(this, 6))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadThread != null) {
            // Only a thread whose runState reads 0 is interrupted. Null fields and threads in
            // other states are left alone.
            if (loadThread!!.runState == 0) {
                loadThread!!.interrupt()
            }
        }
        if (prefetchThread != null) {
            if (prefetchThread!!.runState == 0) {
                prefetchThread!!.interrupt()
            }
        }
        if (prefetchThread2 != null) {
            if (prefetchThread2!!.runState == 0) {
                prefetchThread2!!.interrupt()
            }
        }
        if (imageThread != null) {
            if (imageThread!!.runState == 0) {
                imageThread!!.interrupt()
            }
        }
    }

    override fun onDestroyView() {
        this.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs the showText call only on the first resume of this instance, not on later returns
        // to it.
        if (!hasLoaded) {
            hasLoaded = true
            showText(R.string.detail_text, 1);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback: OnBackPressedCallback = ActionCallback(this, 5)
        callback.isEnabled = true
        // Without comeFrom, no callback is added, so back presses get the activity's default
        // handling.
        if (comeFrom != null) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }

    fun goToPage(page: Int) {
        // A page change always starts at the top, so showJobs scrolls smoothly to position 0
        // unless reloading is set.
        scrollPosition = 0
        currentPage = page
        // Next and previous stay disabled until enableNavButtons runs again, which stops double
        // taps while a page is loading.
        nextPageButton.isEnabled = false
        prevPageButton.isEnabled = false
        // && binds tighter than ||. The first two branches start the same load, so together they
        // load whenever firstLoad is set or the page is not cached.
        if (firstLoad || currentPage + 1 == pageCount && !FavouriteStore.getInstance().hasPage(
                currentPage
            )
        ) {
            progressView.visibility = View.VISIBLE
            loadThread = GetJobsThread(
                this,
                uiHandler,
                1
            )
            loadThread!!.start()
        } else if (!FavouriteStore.getInstance().hasPage(currentPage)) {
            progressView.visibility = View.VISIBLE
            loadThread = GetJobsThread(
                this,
                uiHandler,
                1
            )
            loadThread!!.start()
        } else {
            // A cached page is shown at once. A GetJobsThread with mode 0 is then started, apart
            // from loadThread.
            showJobs()
            prefetchThread2 = GetJobsThread(
                this,
                uiHandler,
                0
            )
            prefetchThread2!!.start()
        }
        pageNumberView.text = (currentPage + 1).toString()
    }

    fun showJobs() {
        val pageCache = FavouriteStore.getInstance()
        // If the page is not cached, items is left as it was and the current list is set again.
        if (pageCache.hasPage(currentPage)) {
            items = pageCache.getPage(currentPage)
        }
        viewModel.setList(items)
        recyclerView.layoutManager
        // When reloading, or when a saved scrollPosition is above 0, the list jumps there without
        // animation. Otherwise it scrolls smoothly to the top.
        if (reloading) {
            recyclerView.scrollToPosition(scrollPosition)
        } else if (scrollPosition > 0) {
            recyclerView.scrollToPosition(scrollPosition)
        } else {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    companion object {

        /**
         * Loads the current page and, where needed, its neighbours.
         * Returns 2 if a neighbouring page was fetched, 1 otherwise,
         * 0 for an empty page and a negative value on failure.
         */
        @JvmStatic
        fun loadPageState(fragment: SoldaTraListFragment): Int {
            // -1 means no error. loadPage overwrites state only when the search reports
            // another code.
            fragment.state = -1
            val pageCache = FavouriteStore.getInstance()
            val searchPrefs = SearchPrefs.getTemplate()
            val params = searchPrefs.cache as JobListSearchParams
            var status: Int
            // The first call drops every cached page, so results from an earlier search are never
            // mixed in.
            if (fragment.firstLoad) {
                pageCache.clear()
                fragment.firstLoad = false
            }
            // The current page is fetched only when it is missing. loadPage also sets pageCount
            // from it, so the neighbour checks below use the new count.
            if (!pageCache.hasPage(fragment.currentPage)) {
                if (!fragment.loadPage(
                        params,
                        fragment.currentPage
                    )
                ) {
                    return -1
                }
                if (pageCache.getPage(fragment.currentPage).size <= 0) {
                    return 0 // no more jobs
                }
            }
            if (!pageCache.hasPage(fragment.currentPage)) {
                return -1
            }
            // The next page is fetched whenever one exists, even if cached, while the previous
            // page is fetched only when missing. For example, page 0 of 3 fetches page 1 and
            // returns 2. Page 2 of 3 skips the next page and returns 1, or 2 if page 1 had to be
            // fetched.
            if (fragment.currentPage + 1 < fragment.pageCount) {
                if (!fragment.loadPage(
                        params,
                        fragment.currentPage + 1
                    )
                ) {
                    return -2
                }
                status = 2
            } else {
                status = 1
            }
            if (fragment.currentPage > 0 && !pageCache.hasPage(fragment.currentPage - 1)) {
                if (!fragment.loadPage(
                        params,
                        fragment.currentPage - 1
                    )
                ) {
                    return -2
                }
                status = 2
            }
            if (pageCache.getPage(fragment.currentPage) == null
                || pageCache.getPage(fragment.currentPage).size < 1
            ) {
                return 0 // no more jobs
            }
            // items points at the cached list itself, and params, now carrying the range of the
            // last loadPage call, is saved back under criteria 2.
            fragment.items = pageCache.getPage(fragment.currentPage)
            searchPrefs.setCriteria(2, params)
            return status
        }

        @JvmStatic
        fun disableNavButtons(fragment: SoldaTraListFragment) {
            fragment.prevPageButton.isEnabled = false
            fragment.firstPageButton.isEnabled = false
            fragment.nextPageButton.isEnabled = false
            fragment.lastPageButton.isEnabled = false
            // INVISIBLE rather than GONE keeps each button's space, so the bar does not shift when
            // buttons come back.
            fragment.prevPageButton.visibility = View.INVISIBLE
            fragment.firstPageButton.visibility = View.INVISIBLE
            fragment.nextPageButton.visibility = View.INVISIBLE
            fragment.lastPageButton.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun enableNavButtons(fragment: SoldaTraListFragment) {
            fragment.prevPageButton.visibility = View.VISIBLE
            fragment.firstPageButton.visibility = View.VISIBLE
            fragment.nextPageButton.visibility = View.VISIBLE
            fragment.lastPageButton.visibility = View.VISIBLE
            fragment.prevPageButton.isEnabled = true
            fragment.firstPageButton.isEnabled = true
            fragment.nextPageButton.isEnabled = true
            fragment.lastPageButton.isEnabled = true
            // On page 0 of a single-page result both checks hold, so all four buttons end up
            // hidden.
            if (fragment.currentPage == 0) {
                fragment.prevPageButton.isEnabled = false
                fragment.firstPageButton.isEnabled = false
                fragment.prevPageButton.visibility = View.INVISIBLE
                fragment.firstPageButton.visibility = View.INVISIBLE
            }
            if (fragment.currentPage + 1 >= fragment.pageCount) {
                fragment.nextPageButton.isEnabled = false
                fragment.lastPageButton.isEnabled = false
                fragment.nextPageButton.visibility = View.INVISIBLE
                fragment.lastPageButton.visibility = View.INVISIBLE
            }
        }
    }

    fun loadPage(params: JobListSearchParams, pageNumber: Int): Boolean {
        var loadSuccess = false
        val pageCache = FavouriteStore.getInstance()
        val soldaTraOrderDAO: JobDataStore
        try {
            soldaTraOrderDAO = JobDataStore(
                requireContext(),
                20
            )
            val pageSize: Int = 20
            // The range is one-based and inclusive. For example, pageNumber 2 gives recentFrom
            // "41" and recentTo "60".
            params.recentFrom = (pageNumber * pageSize + 1).toString()
            params.recentTo = ((pageNumber + 1) * pageSize).toString()
            val result: ConfigTaskResult = soldaTraOrderDAO.searchJobByListingWithCriteria(
                params, language
            )
            if (result.errorCode == -1) {
                @Suppress("UNCHECKED_CAST")
                var jobItems: MutableList<JobItem>? = result.data as MutableList<JobItem>?
                pageCache.pages.put(pageNumber, jobItems)
                if (jobItems != null && jobItems.size > 0) {
                    // set page count
                    pageCount = jobItems[0].totalCount.toInt() / pageSize
                    if (jobItems[0].totalCount.toInt() % pageSize > 0) {
                        pageCount += 1
                    }
                    // Each item is marked favourited when queryJobOrderDetail finds at least one
                    // row for its listingNo. Each cursor is closed before the next query, all
                    // between openDatabase and closeDatabase.
                    dbHelper.openDatabase()
                    for (n in jobItems.indices) {
                        val listingNo = jobItems[n].listingNo
                        val cursor: Cursor =
                            JobDataStore.queryJobOrderDetail(
                                listingNo
                            )
                        val count = cursor.count
                        cursor.close()
                        jobItems.get(n).favourited = count > 0
                    }
                    dbHelper.closeDatabase()
                }
                if (jobItems != null) {
                    // Success means the search returned non-null data, even an empty list. Any
                    // other errorCode is copied into state and false is returned.
                    loadSuccess = true // could be empty list
                }
            } else {
                state = result.errorCode
            }
        } catch (ignored: IllegalStateException) {
        }
        return loadSuccess
    }
}
