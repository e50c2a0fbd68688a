/*
 * Callback pair fired when a count goes up or down, passing the affected object and a total.
 */
package com.minelin.yaohbbuy.callback;

public interface CountChangedListener
{
	public void onCountPlus(Object object, int total);

	public void onCountMinus(Object object, int total);
}
