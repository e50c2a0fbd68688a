/*
 * Serializable holder of one member's details as plain strings: mobile, name, flag, fflx, ffdqsj
 * and xxwb. Each field has a getter and setter with no checks.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class HyxxBean implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable while the field layout and this
	 * number are kept.
	 */
	private static final long serialVersionUID = -6324380229236313727L;

	private String mobile;// 手机号码
	private String name;
	private String ffdqsj;
	private String fflx;
	private String flag;// 标志
	private String xxwb;
	public String getXxwb() {
		return xxwb;
	}

	public void setXxwb(String xxwb) {
		this.xxwb = xxwb;
	}

	public String getFflx() {
		return fflx;
	}

	public void setFflx(String fflx) {
		this.fflx = fflx;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFfdqsj() {
		return ffdqsj;
	}

	public void setFfdqsj(String ffdqsj) {
		this.ffdqsj = ffdqsj;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
