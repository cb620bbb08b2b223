package infoui;

import android.view.View;

import com.selritor.ies.R;
import com.selritor.ies.ui.info.WhatsnewFragment;

import model.NewsItem;

/**
 * A tap on a What's New entry: its links and numbers (joined with "@@@" in the row's tags) become
 * the fragment's newsData, and the context menu offers them.
 */
public final class WhatsNewItemListener implements View.OnClickListener
{
	public final WhatsnewFragment fragment;

	public WhatsNewItemListener(WhatsnewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		String datas = (String) view.getTag(R.id.title);
		String titles = (String) view.getTag(R.id.subtitle);
		if (datas == null || datas.isEmpty()) {
			return;
		}
		NewsItem news = new NewsItem();
		news.targets = datas.split("@@@");
		news.labels = titles == null ? news.targets : titles.split("@@@");
		fragment.newsData = news;
		fragment.registerForContextMenu(view);
		fragment.requireActivity().openContextMenu(view);
		fragment.unregisterForContextMenu(view);
	}
}
