package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import entity.JobItem;
import model.ClipItem;

public class FavouriteStoreTest
{
	/** A list and the job card it opens read one store; the bookmarks list gets a fresh one of its own. */
	@Test
	public void listsShareTheCardStoreAndBookmarksKeepTheirOwn()
	{
		FavouriteStore shared = FavouriteStore.getInstance();
		assertSame(shared, FavouriteStore.forSoldaTra());
		assertSame(shared, FavouriteStore.forTypeD());
		assertSame(FavouriteStore.forJobAlert(), FavouriteStore.forTypeA());
		assertSame(FavouriteStore.forJobSearch(), FavouriteStore.forTypeG());
		FavouriteStore bookmarks = FavouriteStore.newInstance();
		assertSame(bookmarks, FavouriteStore.forTypeC());
		assertNotSame(shared, bookmarks);
		assertNotSame(bookmarks, FavouriteStore.newInstance());
	}

	/** Details saved by the order fetch are what the card reads under each name of the cache. */
	@Test
	public void detailsAreOneCacheUnderEveryName()
	{
		FavouriteStore store = new FavouriteStore();
		store.pages.put(0, new ArrayList<>(Collections.singletonList(new JobItem("1234-567-8901-X"))));
		store.saveOrder("1234-567-8901", Collections.singletonList(new ClipItem()));
		assertTrue(store.cache.containsKey("1234-567-8901"));
		assertSame(store.getDetails("1234-567-8901"), store.cards.get("1234-567-8901"));
		assertEquals("1234-567-8901-X", store.getPage(0).get(0).jobId);
		store.clear();
		assertTrue(store.getPage(0).isEmpty() && store.jobDetailCache.isEmpty());
	}
}
