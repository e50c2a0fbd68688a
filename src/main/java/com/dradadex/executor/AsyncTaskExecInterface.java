package com.dradadex.executor;

import android.os.AsyncTask;

/**
 * Interface for AsyncTask-like methods.
 *
 */
public interface AsyncTaskExecInterface {
  <T> void execute(AsyncTask<T,?, ?> task, T... args);
}
