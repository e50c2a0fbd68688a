/*
 * Callback type; a subclass puts the action to run in execution().
 */
package com.minelin.yaohbbuy.update;

public abstract class DialogCallBack {
	/**
	 * 回调方法
	 */
	public abstract void execution();
}
