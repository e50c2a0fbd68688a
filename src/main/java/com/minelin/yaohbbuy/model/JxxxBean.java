package com.minelin.yaohbbuy.model;

/**
 * 本地 np 表的一行：与 CjwtBean（faq 表）字段相同：id、title、content、datetime。
 */
public class JxxxBean extends CjwtBean {

	/**
	 * Adds nothing to CjwtBean; declared separately so each serializes under its own class.
	 */
	private static final long serialVersionUID = 1L;
}
