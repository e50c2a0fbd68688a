package com.minelin.yaohbbuy.model;

import android.content.Context;

import java.io.Serializable;

/**
 * The second in-memory cache MyApplication creates beside CacheBean; like CacheBean it keeps the
 * context it is given.
 */
public class ResponseLoginCacheBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds a strong reference to the given context for as long as this object lives.
	 */
	private Context context = null;

	public ResponseLoginCacheBean(Context context) {
		super();
		this.context = context;
	}
}
