/*
 * Shows one saved job card in a pager, in the app's display language, with arrow buttons for
 * stepping through the cards of the current page. onCreate picks the language index, the store and
 * the page from the arguments. onCreateView fills the card's text from the local database through
 * fillDescription and queryNote. It then either prefetches the neighbouring jobs or, for type "C",
 * loads every still-stored card of the page into the pager. Background tasks report back through
 * the handler fields, each built with this fragment.
 */
package com.selritor.ies.ui.jobcard;

import app.labour.data.LabourDataStore;

import app.handler.ActionCallback;

import entity.JobItem;
import model.ClipItem;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import util.AppHelpers;

import com.selritor.ies.R;

import base.BaseFragment;

import ui.jobcard.pager.PageLoadHandler;
import ui.jobcard.pager.PageChangeListener;
import ui.jobcard.pager.PageArrowClickListener;
import ui.jobcard.pager.PageFetchThread;

import store.FavouriteStore;

import app.clipboard.ClipCheckTask;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobCardFragment extends BaseFragment {

    public String language;
    public int languageIndex;
	public FavouriteStore jobCardRepository;
    public ViewPager2 pager;
    public JobCentreFragmentAdapter pagerAdapter;
    public View progressView, contentView;
    public ImageButton prevButton, nextButton;
	public int page = 0, maxPage = 1, position = 0, loadedCount = 0;
	public boolean isSingleMode = false, isCombined = false;
	public TextView titleView;
	public List<JobItem> pageItems;
	public List<ClipItem> currentList;
	public String jobType;
	
	public boolean loaded = false, failed = false;

	public Cursor cursor;

	public LabourDataStore dataStore;

	/**
	 * Each handler is bound to the looper of the thread that builds the fragment, so task messages
	 * run there; the trailing number is all that tells the five instances apart.
	 */
	public final PageLoadHandler loadHandler = new PageLoadHandler(this, Looper.myLooper(), 0);
	public final PageLoadHandler resultHandler = new PageLoadHandler(this, Looper.myLooper(), 1);
	public final PageLoadHandler clipHandler = new PageLoadHandler(this, Looper.myLooper(), 2);
	public final PageLoadHandler updateHandler = new PageLoadHandler(this, Looper.myLooper(), 3);
	public final PageLoadHandler statusHandler = new PageLoadHandler(this, Looper.myLooper(), 4);
	public final PageChangeListener pagerListener = new PageChangeListener(this, 0);
	public final PageChangeListener pageChangeListener = new PageChangeListener(this, 1);
	public final ActionCallback backCallback = new ActionCallback(this, 11);

	/**
	 * Fills missing text on a card in place, so a card that is already filled costs no further
	 * queries. The points text joins the language column of every row of job_ps with "<br/>" after
	 * each row, so rows "A" and "B" give "A<br/>B<br/>". That text does not depend on which card
	 * is being filled.
	 */
	public final void fillDescription(final ClipItem item) {
        if (item.jobPoints == null || "".equals(item.jobPoints)) {
            dataStore.openDatabase();
            // "en" reads e_desc, "cn" reads sc_desc and any other language reads c_desc.
            final String column = language.equalsIgnoreCase("en") ? "e_desc" : language.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
            cursor = LabourDataStore.database.query(true, "job_ps", new String[]{"_id", column}, null,
                    null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            final StringBuilder sb = new StringBuilder();
            while (!cursor.isAfterLast()) {
                sb.append(cursor.getString(1));
                sb.append("<br/>");
                cursor.moveToNext();
            }
            cursor.close();
            dataStore.closeDatabase();
            item.jobPoints = sb.length() > 0 ? sb.toString() : "";
        }
        if (item.firstNote == null || item.firstNote.length() == 0) {
            item.firstNote = queryNote(item.pointsNote);
        }
        if (item.secondNote == null || item.secondNote.length() == 0) {
            item.secondNote = queryNote(item.secondNoteCode);
        }
    }

    /**
     * Joins the language column of every row matching the code with no separator, and turns each
     * literal backslash-n pair into a real line break; with no rows it returns "". String.valueOf
     * turns a null code into the text "null", which is then looked up as a code.
     */
    public final String queryNote(final String noteCode) {
        dataStore.openDatabase();
        final String column = language.equalsIgnoreCase("en") ? "e_desc" : language.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        cursor = LabourDataStore.database.query(true, "pointtonote", new String[]{"_id", column},
                "pointsnote_code = ?", new String[]{String.valueOf(noteCode)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        final StringBuilder sb = new StringBuilder();
        while (!cursor.isAfterLast()) {
            sb.append(cursor.getString(1));
            cursor.moveToNext();
        }
        final String noteText = sb.length() > 0 ? sb.toString().replace("\\n", "\n") : "";
        cursor.close();
        dataStore.closeDatabase();
        return noteText;
    }

	/**
	 * The list holds one entry per language, indexed by languageIndex; set writes the same filled
	 * object back.
	 */
	public final void showTitleAndFill(final List<ClipItem> items) {
        titleView.setText(items.get(languageIndex).jobTitle);
        final ClipItem item = items.get(languageIndex);
        fillDescription(item);
        items.set(languageIndex, item);
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requireActivity().getSharedPreferences("IES_PREF", 0);
		language = AppHelpers.getLanguage(requireContext());
        dataStore = new LabourDataStore(requireContext(), 21);
        // Java matches string cases by value, so default is taken only when neither "en" (index 0)
        // nor "cn" (index 2) matches.
        switch (language) {
			case "en":
				languageIndex = 0;
				break;
			default:
				languageIndex = 1;
				break;
            case "cn":
                languageIndex = 2;
                break;
		}
		if(getArguments()!=null){
			// Type "C" reads from the clip store and every other type from the main store. "U" and
			// "Q" keep the given type, show a single card and also run the clip check. Unlisted
			// types become "G".
			switch(getArguments().getString("type")){
				default:
					jobType = "G";
					jobCardRepository = FavouriteStore.getInstance();
					break;
				case "C":
					jobCardRepository = FavouriteStore.getClipInstance();
					jobType = "C";
					break;
				case "U":
                    jobType = getArguments().getString("type");
                    isSingleMode = true;
                    isCombined = true;
					jobCardRepository = FavouriteStore.getInstance();
					break;
                case "D":
                    jobCardRepository = FavouriteStore.getInstance();
                    jobType = "D";
                    break;
				case "Q":
                    jobType = getArguments().getString("type");
                    isSingleMode = true;
					isCombined = true;
					jobCardRepository = FavouriteStore.getInstance();
					break;
				case "A":
					jobType = "A";
                    jobCardRepository = FavouriteStore.getInstance();
					break;
			}
			page = getArguments().getInt("page");
			maxPage = getArguments().getInt("maxPage");
			position = getArguments().getInt("position");
		} else {
			jobType = "G";
			jobCardRepository = FavouriteStore.getInstance();
		}
		pageItems = jobCardRepository.getPage(page);
	}

    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_pagerview, container, false);
		initToolbar(view, R.string.jc);
		
		pager = view.findViewById(R.id.pager);
		progressView = view.findViewById(R.id.progressbar);
		contentView = view.findViewById(R.id.content);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);

		prevButton = view.findViewById(R.id.prev_btn);
		prevButton.setOnClickListener(new PageArrowClickListener(this, 0));
		nextButton = view.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new PageArrowClickListener(this, 1));

		if (isSingleMode) {
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.INVISIBLE);
			if (!isCombined) {
				progressView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
			}
		}

		currentList = new ArrayList<ClipItem>();
		titleView = view.findViewById(R.id.tpv_title);
		if (getResources().getConfiguration().fontScale > 1.0f) {
			AppHelpers.autoSizeText(titleView, 10, 17);
		}
		// The card comes from the entry under the store's current key, so that key must be set
		// before this fragment is shown.
		currentList = (List<ClipItem>) jobCardRepository.details.get(jobCardRepository.currentKey);
		showTitleAndFill((List<ClipItem>) jobCardRepository.details.get(jobCardRepository.currentKey));
		loadedCount = 0;

		if (!isSingleMode) {
			// Next is hidden on item 0 of page 0 and prev on the last item of the last page; for
			// example, with maxPage 3 and 10 items, prev hides at page 2, position 9.
			if (page == 0 && position == 0) {
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
			if (page == maxPage - 1 && position == pageItems.size() - 1) {
                prevButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
            }
		}
		if (isCombined) {
			// The check runs on its own thread over the current card list and reports to
			// clipHandler.
			ClipCheckTask query = new ClipCheckTask(requireContext(), clipHandler);
			query.action = "clip";
			query.items = currentList;
			query.start();
		}
		
		pagerAdapter = new JobCentreFragmentAdapter(this);
		pagerAdapter.setFragment(currentList.get(languageIndex));
		pager.setAdapter(pagerAdapter);

		if (!isSingleMode) {

			if(!"C".equals(jobType)){
				// Collects the jobIds on either side of the current item on this page; at position
				// 0 of five items only item 1's id is sent, and results arrive on loadHandler.
				final List<String> result = new ArrayList<String>();
				if (position > 0){
					result.add(pageItems.get(position - 1).jobId);
				}
				if (position + 1 < pageItems.size()){
					result.add(pageItems.get(position + 1).jobId);
				}
				final PageFetchThread fetchTask = new PageFetchThread(this, loadHandler, "load");
				fetchTask.urls = result.toArray(new String[0]);
				fetchTask.start();
			} else {
				// only keep the cards that are still stored, shifting the position past removed ones
				int offset = 0;
				List<JobItem> removedCards = new ArrayList<JobItem>();
				boolean first = true;
				int index = 0;
				for(JobItem jCard : pageItems){
					if(jobCardRepository.details.containsKey(jCard.jobId)){
						ClipItem itemCard = null;
						// The first stored card replaces the card set above and later ones are
						// appended, so pager indexes match pageItems after removals.
						if(first){
							itemCard = jobCardRepository.getDetails(jCard.jobId).get(languageIndex);
							fillDescription(itemCard);
							pagerAdapter.setFragment(itemCard);
							first = false;
						} else {
							itemCard = jobCardRepository.getDetails(jCard.jobId).get(languageIndex);
							fillDescription(itemCard);
							pagerAdapter.addFragment(itemCard);
						}
					} else {
						removedCards.add(jCard);
						if(index < position){
							offset ++;
						}
					}
					index++;
				}
				// Example: pageItems [a,b,c,d] at position 2 with b no longer stored gives offset
				// 1, so position 1 points at c in both the trimmed list and the pager.
				position = position - offset;
				pageItems.removeAll(removedCards);
				// The listener is registered before the jump, so it is attached when the pager
				// moves to the adjusted position.
				pager.registerOnPageChangeCallback(pageChangeListener);
				pager.setCurrentItem(position, false);
				contentView.setVisibility(View.GONE);
			}
        }
		// The callback is tied to the view's lifecycle, so the dispatcher drops it when the view
		// is destroyed.
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        return view;
    }

}
