/*
 * Single-method callback that receives a region detail string when a title is selected.
 */
package com.minelin.yaohbbuy.callback;

public interface OnTitleSelectedListener {
	public void onTitleSelected(String regionDetail);
}
