package worker;

/** A list screen's background worker; runState 0 while it runs. */
public class WorkerThread extends Thread
{
	public int runState = 1;
}
