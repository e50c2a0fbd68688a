/*
 * Builds a platform support manager for AsyncTaskExecInterface, with DefaultAsyncTaskExecInterface
 * as its default.
 */
package com.dradadex.executor;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {
  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }
}
