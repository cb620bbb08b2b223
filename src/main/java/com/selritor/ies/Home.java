/*
 * Builds the home dashboard by applying the saved language and wiring each tile, link, menu item,
 * arrow, pager and tab row to its listener. It then builds the two banner pagers from the static
 * mainBanners and dedicatedBanners lists. The carousel pager gets a near-endless item count when
 * it holds more than one banner, and a main-looper Handler moves it one page every 5 s between
 * onResume and onPause. When either banner list is empty at start, a default-network callback is
 * registered for it. A to_tab_data extra on the launching intent opens the matching section in
 * TabStack at once.
 */
package com.selritor.ies;

import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.BannerItem;
import app.banner.HomeBannerItem;
import app.handler.AccessibilityDelegateImpl;
import app.handler.ActionCallback;
import app.handler.HomePagerTask;
import app.handler.LinkClickListener;
import app.handler.MenuItemListener;
import app.handler.NavClickListener;
import app.handler.NetworkReadyCallback;
import app.handler.PageArrowListener;
import app.handler.PageChangeListener;
import app.handler.TabSelectionListener;
import app.handler.TouchExplorationListener;
import app.jobalert.SearchPrefs;

import util.AppHelpers;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard Splash opens after the start-up sync: the main banner carousel (looping, auto
 * scrolling every 5 s), the tiles that open each section in TabStack, the dedicated banners and
 * the bottom menu. Back asks before leaving the app.
 */
public final class Home extends AppCompatActivity {
    /**
     * Copy of mainBanners that the carousel adapter holds, rebuilt on each showBanners call.
     */
    public static List carouselItems;
    /**
     * Number of real carousel banners, not the adapter's item count; the looping choice and the
     * auto scroll task both compare it with 1.
     */
    public static int carouselCount;
    /**
     * Number of dedicated banners, which is also the number of tabs in the secondary tab row.
     */
    public static int secondaryPageCount;
    /**
     * Null or empty means the list is not loaded yet, which makes onCreate register a network
     * callback for it.
     */
    public static List mainBanners;
    public static List dedicatedBanners;

    public long lastClickTime;
    /**
     * Read once in onCreate and passed to both adapters, so banner text and links follow it.
     */
    public String language;
    public View moreButton;
    public ViewPager2 carouselPager;
    public TabLayout carouselTabs;
    public ViewPager2 secondaryPager;
    public TabLayout secondaryTabs;
    /**
     * Re-posts itself every 5000 ms, so one post from onResume keeps it going until onPause
     * removes it.
     */
    public Runnable autoScrollTask;
    public Handler autoScrollHandler;
    /**
     * Checked on each tick; while false the task keeps re-posting but leaves the pager where it
     * is.
     */
    public boolean autoScrollEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.language = AppHelpers.getLanguage(this);
        // Done before setContentView so whatever it changes is in place when the layout is
        // inflated.
        AppHelpers.applyLanguage(this, this.language);
        setContentView(R.layout.activity_home);

        // One intent and one extras bundle are shared by every tile and by the bottom menu
        // listener.
        Intent intent = new Intent().setClassName(this, "com.selritor.ies.TabStack");
        Bundle extras = new Bundle();
        int[] tiles = {R.id.home_tile_job_search, R.id.home_tile_clip_jobs, R.id.home_tile_job_fairs,
                R.id.home_tile_esls, R.id.home_tile_whats_new, R.id.home_tile_job_centres,
                R.id.home_tile_qr_scan, R.id.home_tile_ded_vac, R.id.home_tile_emp_info,
                R.id.home_tile_job_alert};
        // The loop index is the kind passed to NavClickListener, so the order of the tiles array
        // fixes what each tile sends: job search 0, clip jobs 1, up to job alert 9.
        for (int kind = 0; kind < tiles.length; kind++) {
            findViewById(tiles[kind]).setOnClickListener(new NavClickListener(this, intent, extras, kind));
        }
        findViewById(R.id.home_link_rea).setOnClickListener(new LinkClickListener(0, this, SearchPrefs.getDefault()));
        findViewById(R.id.home_link_gba).setOnClickListener(new LinkClickListener(1, this, SearchPrefs.getDefault()));

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_view);
        // Selected before the listener is added, so this initial selection never reaches
        // MenuItemListener.
        bottomNav.setSelectedItemId(R.id.fragment_more);
        this.moreButton = bottomNav.findViewById(R.id.fragment_more);
        bottomNav.setOnItemSelectedListener(new MenuItemListener(intent, extras, this));

        this.carouselPager = findViewById(R.id.home_carousel_pager);
        this.carouselTabs = findViewById(R.id.home_carousel_tabs);
        this.secondaryPager = findViewById(R.id.home_secondary_pager);
        this.secondaryTabs = findViewById(R.id.home_secondary_tabs);
        // The second argument tells the shared listener classes which control they serve: 0 for
        // previous and for the carousel, 1 for next and for the secondary pager.
        findViewById(R.id.home_carousel_previous).setOnClickListener(new PageArrowListener(this, 0));
        findViewById(R.id.home_carousel_next).setOnClickListener(new PageArrowListener(this, 1));
        this.carouselPager.setAccessibilityDelegate(new AccessibilityDelegateImpl(this, 0));
        this.carouselPager.registerOnPageChangeCallback(new PageChangeListener(this, 0));
        this.secondaryPager.registerOnPageChangeCallback(new PageChangeListener(this, 1));
        this.carouselTabs.addOnTabSelectedListener(new TabSelectionListener(this, 0));
        this.secondaryTabs.addOnTabSelectedListener(new TabSelectionListener(this, 1));
        // Needs all four views found above, since it sets the pager adapters and rebuilds the tab
        // rows.
        showBanners();
        // Registered with this activity as owner, so ActionCallback handles back only while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, new ActionCallback(this, 0));

        // Main looper, so the pager is moved on the UI thread.
        this.autoScrollHandler = new Handler(Looper.getMainLooper());
        this.autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // With 0 or 1 banners the adapter does not loop, so the task only reschedules.
                if (autoScrollEnabled && carouselCount > 1) {
                    carouselPager.setCurrentItem(carouselPager.getCurrentItem() + 1, true);
                }
                // Re-posted even when nothing moved, keeping the 5 s rhythm alive until onPause.
                autoScrollHandler.postDelayed(this, 5000L);
            }
        };
        AccessibilityManager accessibility = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        TouchExplorationListener touchListener = new TouchExplorationListener(this);
        accessibility.addTouchExplorationStateChangeListener(touchListener);
        // Fed the current state once, because the listener otherwise only hears later changes.
        touchListener.onTouchExplorationStateChanged(accessibility.isTouchExplorationEnabled());

        // Banners missing because the network was down are loaded once it is back.
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        // One callback per missing list: argument 0 for main banners, 1 for dedicated ones.
        if (mainBanners == null || mainBanners.isEmpty()) {
            connectivity.registerDefaultNetworkCallback(new NetworkReadyCallback(this, 0));
        }
        if (dedicatedBanners == null || dedicatedBanners.isEmpty()) {
            connectivity.registerDefaultNetworkCallback(new NetworkReadyCallback(this, 1));
        }

        // fragment_url is handled only when the intent also carries a data URI, which is passed on
        // as the url extra.
        String toTab = getIntent().getStringExtra("to_tab_data");
        if ("fragment_url".equals(toTab) && getIntent().getData() != null) {
            Bundle urlExtras = new Bundle();
            urlExtras.putString("url", getIntent().getData().toString());
            openFragment(new Intent().setClassName(this, "com.selritor.ies.TabStack"), "fragment_url", urlExtras);
        } else if ("fragment_jobalert".equals(toTab)) {
            openFragment(new Intent().setClassName(this, "com.selritor.ies.TabStack"), "fragment_jobalert", new Bundle());
        }
    }

    /** Fills both pagers and their tab rows from the loaded banners. */
    public final void showBanners() {
        // Copied, so later changes to mainBanners do not alter the list the adapter is reading.
        carouselItems = mainBanners == null ? new ArrayList() : new ArrayList(mainBanners);
        carouselCount = carouselItems.size();
        // Loops only with 2 or more banners; a single banner is shown as one fixed page.
        this.carouselPager.setAdapter(new BannerAdapter(carouselItems, carouselCount > 1, this.language));
        // Cleared first so a repeated call does not append to the old tabs; one tab is added per
        // real banner, not per adapter item.
        this.carouselTabs.removeAllTabs();
        for (int i = 0; i < carouselCount; i++) {
            // false stops addTab from selecting each new tab.
            this.carouselTabs.addTab(this.carouselTabs.newTab(), false);
        }
        if (carouselCount > 1) {
            // Run directly on the calling thread, and only for a looping carousel.
            new HomePagerTask(this, 4).run();
        }
        // Used as is, not copied, and never looping.
        List secondary = dedicatedBanners == null ? new ArrayList() : dedicatedBanners;
        secondaryPageCount = secondary.size();
        this.secondaryPager.setAdapter(new BannerAdapter(secondary, false, this.language));
        this.secondaryTabs.removeAllTabs();
        for (int i = 0; i < secondaryPageCount; i++) {
            this.secondaryTabs.addTab(this.secondaryTabs.newTab(), false);
        }
    }

    /** Opens a section in TabStack: the extras go as "tab_data", with "tab" naming the section. */
    public final void openFragment(Intent intent, String tab, Bundle extras) {
        // The section name is written into the caller's own bundle before it is attached.
        extras.putString("tab", tab);
        intent.putExtra("tab_data", extras);
        startActivity(intent);
    }

    /** Shows a tab of a pager's tab row as chosen or not. */
    public final void updateTabView(View view, boolean selected) {
        view.setSelected(selected);
        // Tabs that are not chosen are dimmed to 40% opacity.
        view.setAlpha(selected ? 1.0f : 0.4f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single pending run even after repeated resumes.
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
        this.autoScrollHandler.postDelayed(this.autoScrollTask, 5000L);
    }

    @Override
    protected void onPause() {
        // Stops the carousel while the activity is not in front; onResume restarts it with a full
        // 5 s delay.
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
        super.onPause();
    }

    /**
     * One page per banner, showing its text in the app language and opening its link when
     * tapped; a looping pager repeats them over a very long range.
     */
    static final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List items;
        /**
         * When true, getItemCount reports Integer.MAX_VALUE and positions wrap onto the items.
         */
        final boolean looping;
        final String language;

        BannerAdapter(List items, boolean looping, String language) {
            this.items = items;
            this.looping = looping;
            this.language = language;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a single text row stretched to fill the pager, since ViewPager2
            // requires full-size pages.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions wrap onto the list: with 3 banners, position 7 shows banner 1. The list is
            // never empty here, because with no items the count is 0.
            BannerItem banner = (BannerItem) this.items.get(position % this.items.size());
            boolean en = "en".equals(this.language);
            boolean cn = "cn".equals(this.language);
            // en picks the e fields, cn the sc fields, and any other value, including null, the c
            // fields.
            String text = en ? banner.eDesc : cn ? banner.scDesc : banner.cDesc;
            // Banners of type HomeBannerItem show their title on a line above the text.
            if (banner instanceof HomeBannerItem) {
                HomeBannerItem titled = (HomeBannerItem) banner;
                String title = en ? titled.eTitle : cn ? titled.scTitle : titled.cTitle;
                text = title + "\n" + text;
            }
            String link = en ? banner.eLink : cn ? banner.scLink : banner.cLink;
            ((TextView) holder.itemView).setText(text);
            // A null or empty link clears the listener, so the page does nothing when tapped;
            // otherwise the link opens through ACTION_VIEW.
            holder.itemView.setOnClickListener(link == null || link.isEmpty() ? null
                    : v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }

        @Override
        public int getItemCount() {
            // A near-endless count lets a looping pager keep moving forward without reaching an
            // end.
            return this.looping ? Integer.MAX_VALUE : this.items.size();
        }
    }
}
