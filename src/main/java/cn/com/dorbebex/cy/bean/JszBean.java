/*
 * Serializable holder for one licence record and the cookie and code that go with it. Each field
 * has a plain getter and setter that store and return the value unchanged, and every field starts
 * as null.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class JszBean implements Serializable {
	
	/**
	 * Changing this value breaks loading of previously serialized JszBean data with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6324380229236313727L;
	private String jszdah;
	private String name;
	private String jszhm;
	private String jszlx;
	//经过验证码的cookie
	private String cookie;
	private String yzm;
	private String jf;
	private String qftime;
	private String hztime;
	/**
	 * 准驾初期
	 * @return
     */
	public String getQftime() {
		return qftime;
	}

	/**
	 * 准驾初期
	 * @param qftime
     */
	public void setQftime(String qftime) {
		this.qftime = qftime;
	}

	/**
	 * 下次换证时间
	 * @return
     */
	public String getHztime() {
		return hztime;
	}

	/**
	 * 下次换证时间
	 * @param hztime
     */
	public void setHztime(String hztime) {
		this.hztime = hztime;
	}
	/**
	 * mobile is declared between accessors; field position in the class body has no effect in
	 * Java.
	 */
	private String mobile;
	
	public String getCookie() {
		return cookie;
	}
	
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	
	/**
	 * jf is a String, so any numeric use needs parsing by the caller.
	 */
	public String getJf() {
		return jf;
	}
	
	public void setJf(String jf) {
		this.jf = jf;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getYzm() {
		return yzm;
	}
	
	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
	
	public String getJszdah() {
		return jszdah;
	}
	
	public void setJszdah(String jszdah) {
		this.jszdah = jszdah;
	}
	
	public String getJszlx() {
		return jszlx;
	}
	
	public void setJszlx(String jszlx) {
		this.jszlx = jszlx;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getJszhm() {
		return jszhm;
	}

	public void setJszhm(String jszhm) {
		this.jszhm = jszhm;
	}
}
