package com.dradadex.executor;

import android.os.AsyncTask;

/**
 * Runs tasks on the thread pool executor.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

  @Override
  public <T> void execute(AsyncTask<T,?,?> task, T... args) {
    // Runs on the shared thread pool instead of the serial executor, so tasks do not queue behind
    // one another.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }
}
