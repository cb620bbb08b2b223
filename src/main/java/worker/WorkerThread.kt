package worker

/** A list screen's background worker: the same thing as m3.ProgressThread (runState 0 while it runs). */
typealias WorkerThread = m3.ProgressThread
