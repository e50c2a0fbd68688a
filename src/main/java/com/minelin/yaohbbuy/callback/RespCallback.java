/*
 * Response callback in which only onFinished must be implemented; onError and onCancel default to
 * doing nothing.
 */
package com.minelin.yaohbbuy.callback;

public abstract class RespCallback {
	public void onError() {
	}

	public void onCancel() {
	}

	abstract public void onFinished(Object object);
}
