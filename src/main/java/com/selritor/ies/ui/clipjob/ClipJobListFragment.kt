/*
 * Shows one page at a time of job search results, with first, previous, next and last buttons and
 * a long-press menu to jump to any page. Pages are kept in the shared FavouriteStore cache, keyed
 * by zero-based page number. goToPage either shows a cached page at once or starts a
 * GetJobsThread, which reports back through uiHandler on the main looper. loadPageState and
 * loadPage fill the cache from JobDataStore and work out pageCount from the result's total count.
 * currentPage, pageCount, firstLoad and reloading are shared between these paths, so they must be
 * updated in the order the methods use them.
 */
package com.selritor.ies.ui.clipjob

import android.database.Cursor
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseListFragment
import androidx.activity.OnBackPressedCallback
import com.selritor.ies.R
import app.handler.ActionCallback
import app.handler.ActionClickListener
import app.handler.SyncTask
import app.handler.FragmentMessageHandler
import data.JobDataStore
import entity.JobItem
import joblist.JobListAdapter
import listener.AdapterListener
import listener.DataObserver
import jobsearch.listeners.ListViewModel
import store.FavouriteStore

class ClipJobListFragment : BaseListFragment() {

    lateinit var viewModel: ListViewModel
    @JvmField var cursor: Cursor? = null
    lateinit var dbHelper: JobDataStore
    @JvmField var language: String? = "zh"

    lateinit var progressView: View
    lateinit var loadingView: View
    lateinit var errorView: View
    lateinit var backButton: ImageButton

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: JobListAdapter
    lateinit var clipJobs: MutableList<JobItem>
    lateinit var items: java.util.ArrayList<JobItem>
    lateinit var cache: HashMap<Any, Any>
    @JvmField var currentPage = 0
    lateinit var pageCache: FavouriteStore
    @JvmField var comeFrom: String? = null
    /**
     * Bound to the main looper, so the messages it handles run on the UI thread, where touching
     * the views is allowed.
     */
    @JvmField val handler = FragmentMessageHandler(this, Looper.getMainLooper(), 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            comeFrom = it.getString("comeFrom", null)
        }
        // The key is "DefaultKey:" plus the class's qualified name, the same key
        // ViewModelProvider.get(Class) uses, so this is the same ListViewModel a default lookup on
        // this fragment's store would return. qualifiedName is null only for local or anonymous
        // classes.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = ListViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)
        val view = inflater.inflate(
            R.layout.activity_clip_job_list,
            container, false)
        initView(view, R.string.empty_list)
        progressView = view.findViewById(R.id.progress_view)
        loadingView = view.findViewById(R.id.loading_view)
        errorView = view.findViewById(R.id.empty_view)
        backButton = view.findViewById(R.id.back_href_a)

        clipJobs = ArrayList<JobItem>()
        items = java.util.ArrayList()
        cache = HashMap<Any, Any>()
        viewModel.setList(clipJobs)
        language = util.AppHelpers.getLanguage(requireContext())
        loadingView.visibility = View.GONE
        pageCache = FavouriteStore.newInstance()
        dbHelper = JobDataStore(requireContext(), 21)
        recyclerView = view.findViewById(R.id.list_view)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = JobListAdapter(AdapterListener(this, 0), context)
        adapter.itemClickListener = AdapterListener(this, 1)
        recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner rather than the fragment drops the observer when the
        // view is destroyed, so a recreated view never keeps a stale second observer.
        viewModel.listData.observe(viewLifecycleOwner, DataObserver(this, 0))
        // Started last, once recyclerView, adapter and the listData observer have all been
        // assigned.
        SyncTask(this, handler, 1).start()
        view.findViewById<TextView>(R.id.empty_text).setText(R.string.clip_empty_list)
        view.findViewById<View>(R.id.search_hint_container).visibility = View.GONE
        backButton.setContentDescription(getString(R.string.goto_text) + " " + getString(R.string.back_href_title))
        backButton.setOnClickListener(ActionClickListener(this, 2))
        return view
    }

    override fun onDestroyView() {
        // The adapter field outlives the view. Detaching it here lets the old RecyclerView be
        // released instead of staying registered with the adapter.
        this.recyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added with viewLifecycleOwner, so the dispatcher removes it when the view is destroyed.
        // It is enabled at once, so it takes back presses from the moment the view exists.
        val callback: OnBackPressedCallback = ActionCallback(this, 3)
        callback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

}
