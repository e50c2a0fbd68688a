/*
 * Callback contract for a step that must finish before a request proceeds: subclasses supply done
 * and failed handlers, and requestType holds one of the *_TYPE codes.
 */
package com.minelin.yaohbbuy.xmpp;

public abstract class PreProccessListener {
	
	public boolean isAlreadyDone ;
	
	public int requestType = NORMAL_TYPE ;
	
	public final static int NORMAL_TYPE = 0 ;
	public final static int RE_LOGIN_AFTER_LOGIN_TYPE = 1 ;
	public final static int LOGOUT_TYPE = 3 ;
	public final static int REGIST_TYPE = 4 ;
	public final static int RE_LOGIN_AFTER_REGIST_TYPE = 5 ;
	public final static int FIRST_CONNECT_TYPE = 6 ;
	
	/**
	 * The FAILED_* codes sit in their own range (101 and up), apart from the request type codes (0
	 * to 6).
	 */
	public final static int FAILED_NETWORK = 101 ;
	public final static int FAILED_XMPP_LOGIN = 102 ;
	
	public abstract void preProccessDone();
	public abstract void preProccessFailed(int message);

	public PreProccessListener()
	{
		// A fresh listener always starts not done and of NORMAL_TYPE.
		isAlreadyDone = false ;
		requestType = NORMAL_TYPE ;
	}
}
