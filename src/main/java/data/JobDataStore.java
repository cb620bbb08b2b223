/*
 * Wraps a LabourDataStore for the job list screens. Opening and closing the database and the order
 * detail query are passed straight through. A listing search reply is turned into a
 * ConfigTaskResult whose data is a new list of JobItem rows.
 */
package data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.codec.JobResponseHandler;
import app.jobs.search.JobListSearchParams;
import app.labour.data.LabourDataStore;
import entity.JobItem;
import response.ConfigTaskResult;

/**
 * The job store of the list screens: LabourDataStore's database and listing search, with the
 * rows of a reply as list rows (entity.JobItem).
 */
public class JobDataStore
{
	public final LabourDataStore store;

	public JobDataStore(Context context, int type)
	{
		this.store = new LabourDataStore(context, type);
	}

	public void openDatabase()
	{
		store.openDatabase();
	}

	public void closeDatabase()
	{
		store.closeDatabase();
	}

	/**
	 * Static, so it needs no instance and no call to openDatabase on this object.
	 */
	public static Cursor queryJobOrderDetail(String ordNo)
	{
		return LabourDataStore.queryJobOrderDetail(ordNo);
	}

	public ConfigTaskResult searchJobByListingWithCriteria(JobListSearchParams params, String lang)
	{
		JobResponseHandler reply = store.searchJobByListingWithCriteria(params, lang);
		ConfigTaskResult result = new ConfigTaskResult();
		// The error code is copied in every case; data stays unset when the reply has none.
		result.errorCode = reply.errorCode;
		if (reply.data != null) {
			List<JobItem> rows = new ArrayList<>();
			// Each row must be a JobItem, or the cast throws ClassCastException. A new JobItem is
			// built from each row, in the reply's order.
			for (Object row : (List<?>) reply.data) {
				rows.add(new JobItem((JobItem) row));
			}
			result.data = rows;
		}
		return result;
	}
}
