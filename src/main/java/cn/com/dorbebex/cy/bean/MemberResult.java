/*
 * Serializable member record with userId, username, password, mobile, jf and yzm. userId and jf
 * are read-only here, yzm is write-only, and username, password and mobile have both accessors.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class MemberResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String username;
	private String password;
	private String mobile;
	/**
	 * jf is a String rather than a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String jf;
	private String yzm;

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getJf() {
		return jf;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
