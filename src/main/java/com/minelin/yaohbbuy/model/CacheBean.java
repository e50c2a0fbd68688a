/*
 * Holds data cached in memory for sharing between screens: an Android context, config and product
 * lists, the user's location, the login result, a typed JmsBean list, an untyped list and two scan
 * results. Each field has a plain getter and setter with no checks or copies, so a getter returns
 * null until its setter has run. Callers then share the very list instances they passed in.
 */
package com.minelin.yaohbbuy.model;

import android.content.Context;

import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.LoginResult;
import cn.dorbebex.cy.bean.entity.ProductBean;
import cn.dorbebex.cy.bean.entity.SweepResult;

import java.io.Serializable;
import java.util.List;

public class CacheBean implements Serializable {
	private static final long serialVersionUID = 1176637654013622180L;
	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * Only the context is set here. Every other field stays null until its own setter is called.
	 */
	public CacheBean(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Untyped list, so a reader must know what was stored and cast each element itself.
	 */
	private List<Object> listObjects;
	private List<ConfigBean> listConfigBeans;
	/**
	 * 当前用户位置信息   缓存起来
	 */
	private UserLocation userLocation;
	
	private LoginResult loginResult;

	/**
	 * Only this list uses JmsBean from this package, set and read as a whole.
	 */
	private List<JmsBean> listJmsBeansForType;
	
	private List<ProductBean> listProductBean;
	
	//扫二维码
	private MerchantBean sweepResult;
	
	//用户登录的二维码的结果
	private SweepResult sweepResult2;
	
	public List<Object> getListObjects() {
		return listObjects;
	}

	public void setListObjects(List<Object> listObjects) {
		this.listObjects = listObjects;
	}

	public List<ConfigBean> getListConfigBeans() {
		return listConfigBeans;
	}

	public void setListConfigBeans(List<ConfigBean> listConfigBeans) {
		this.listConfigBeans = listConfigBeans;
	}

	public UserLocation getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(UserLocation userLocation) {
		this.userLocation = userLocation;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	public List<JmsBean> getListJmsBeansForType() {
		return listJmsBeansForType;
	}

	public void setListJmsBeansForType(List<JmsBean> listJmsBeansForType) {
		this.listJmsBeansForType = listJmsBeansForType;
	}

	public List<ProductBean> getListProductBean() {
		return listProductBean;
	}

	public void setListProductBean(List<ProductBean> listProductBean) {
		this.listProductBean = listProductBean;
	}

	/**
	 * Returns the merchant from a QR-code scan. This is a MerchantBean, unlike the SweepResult
	 * held in sweepResult2 for the login scan.
	 */
	public MerchantBean getSweepResult() {
		return sweepResult;
	}

	public void setSweepResult(MerchantBean sweepResult) {
		this.sweepResult = sweepResult;
	}

	public SweepResult getSweepResult2() {
		return sweepResult2;
	}

	/**
	 * Kept apart from setSweepResult, so storing a login scan never replaces a cached merchant
	 * scan.
	 */
	public void setSweepResult2(SweepResult sweepResult2) {
		this.sweepResult2 = sweepResult2;
	}
	
}
