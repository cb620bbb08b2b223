/*
 * Lists categories in a RecyclerView through a CategoryAdapter and starts a background SyncTask
 * whose results come back through mainHandler on the main looper. onCreate reads the display
 * language and the "comeFrom" argument. onCreateView builds the list. When the arguments carry a
 * title other than "", it also enables the Up button, stores the category id and title and
 * registers backPressCallback. onViewCreated then adds a second back callback, and onDestroyView
 * detaches the adapter.
 */
package com.selritor.ies.ui.soldatra;

import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ClickHandler;

import com.selritor.ies.R;

import base.BaseListFragment;

import app.soldatra.ui.SoldaTraBackPressedCallback;

import app.jobalert.SearchPrefs;

import adapters.CategoryAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class SoldaTraCatFragment extends BaseListFragment {
    public TextView titleView;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public View emptyView;
    /**
     * Empty until onCreate fills it from util.AppHelpers.getLanguage.
     */
    public String localeCode = "";
    /**
     * Stays 0 unless a titled argument bundle supplies "id"; Bundle.getInt also yields 0 when that
     * key is missing.
     */
    public int categoryId = 0;
    public String categoryTitle = "";
    public String sourcePage;
    public Cursor cursor;
    public final FragmentMessageHandler mainHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 4);
    public final SoldaTraBackPressedCallback backPressCallback = new SoldaTraBackPressedCallback(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.localeCode = util.AppHelpers.getLanguage(requireContext());
        Bundle args = getArguments();
        if (args != null) {
            this.sourcePage = args.getString("comeFrom", null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        View root = inflater.inflate(R.layout.soldatra_cat_fragment, view, false);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.recyclerView = root.findViewById(R.id.vacancy_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new CategoryAdapter(new ClickHandler(this, 3), getContext());
        this.recyclerView.setAdapter(this.adapter);
        this.titleView = root.findViewById(R.id.tv_title);
        setupToolbar(root, R.string.dedicated_vacancy_banner_title);
        Bundle catArgs = getArguments();
        if (catArgs != null) {
            String title = catArgs.getString("title");
            // A missing "title" key gives null, which differs from "" and so also enters this
            // branch.
            if (!"".equals(title)) {
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.categoryId = catArgs.getInt("id");
                this.categoryTitle = title;
                this.titleView.setText(title);
                util.AppHelpers.autoSizeText(this.titleView, 14, 23);
                // Added during onCreateView; the callback added in onViewCreated comes later, and
                // the dispatcher tries the most recently added enabled callback first.
                requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.backPressCallback);
            }
        }
        SearchPrefs.getTemplate().newAlertCriteria();
        this.recyclerView.setDescendantFocusability(262144);
        // A new SyncTask starts every time the view is created, including when the fragment
        // returns from the back stack.
        new SyncTask(this, this.mainHandler, 2).start();
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter makes the RecyclerView unregister from it, so the adapter field,
        // which outlives the view, is no longer tied to the destroyed list.
        this.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added after backPressCallback, so while both are enabled this one is called first.
        OnBackPressedCallback callback = new SoldaTraBackPressedCallback(this, 0);
        callback.setEnabled(true);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }
}
