package jobsearch.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import entity.JobItem;

/** The rows a job list shows; the list screens observe listData. */
public class ListViewModel extends ViewModel
{
	public final MutableLiveData<List<JobItem>> listData = new MutableLiveData<>();

	public void setList(List<JobItem> list)
	{
		listData.setValue(list);
	}

	/** The same from any thread: the observers get the list on the main thread. */
	public void postList(List<JobItem> list)
	{
		listData.postValue(list);
	}
}
