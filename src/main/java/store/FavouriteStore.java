package store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import entity.JobItem;
import model.ClipItem;

/**
 * The cache that a job list and the job card share: the list's pages by zero-based page number,
 * and the details of each opened job (three languages) by its 13-character order number.
 * Search, listing and alert results share one store, since one list is shown at a time; the
 * bookmarks list keeps its own.
 */
public class FavouriteStore
{
	private static FavouriteStore instance;
	private static FavouriteStore clipInstance;

	public final Map<Integer, List<JobItem>> pages = new HashMap<>();
	// Order number -> the job's details in en, zh, cn.
	public final Map<String, List<ClipItem>> details = new HashMap<>();
	public String currentKey;
	// Which list filled the pages: 1 listing, 2 alert, 3 search.
	public int sourceType;

	public static synchronized FavouriteStore getInstance()
	{
		if (instance == null) {
			instance = new FavouriteStore();
		}
		return instance;
	}

	/** A fresh store for the bookmarks list, which the job card reads as type C. */
	public static synchronized FavouriteStore newInstance()
	{
		clipInstance = new FavouriteStore();
		return clipInstance;
	}

	public static synchronized FavouriteStore getClipInstance()
	{
		if (clipInstance == null) {
			clipInstance = new FavouriteStore();
		}
		return clipInstance;
	}

	public boolean hasPage(int page)
	{
		return pages.containsKey(page);
	}

	/** The jobs of a page; an empty list when the page is not held. */
	public List<JobItem> getPage(int page)
	{
		List<JobItem> jobs = pages.get(page);
		return jobs != null ? jobs : new ArrayList<JobItem>();
	}

	public void clear()
	{
		pages.clear();
		details.clear();
	}

	public void put(String key, List<ClipItem> list)
	{
		details.put(key, list);
	}

	public List<ClipItem> getDetails(String key)
	{
		return details.get(key);
	}
}
