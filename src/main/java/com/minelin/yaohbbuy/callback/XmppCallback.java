/*
 * Abstract callback whose one method receives an untyped object when a status changes.
 */
package com.minelin.yaohbbuy.callback;

public abstract class XmppCallback{

	abstract public void onStatusChanged(Object object);
}
