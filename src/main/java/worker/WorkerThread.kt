package worker

/** A list screen's background worker: the same thing as ProgressThread (runState 0 while it runs). */
typealias WorkerThread = ProgressThread
