/*
 * Extends ProductBean with cart-style state: a checked flag, the chosen count, a total price, the
 * shop name, two money strings, the user and a nested product list. Only the two money getters do
 * more than return a field. They replace empty or literal "null" text with "0".
 */
package com.minelin.yaohbbuy.model;

import android.text.TextUtils;

import cn.dorbebex.cy.bean.entity.ProductBean;

import java.io.Serializable;
import java.util.List;

public class MyPackgeBean extends ProductBean implements Serializable {
	private static final long serialVersionUID = 6601496457766317601L;
	/**
	 * 选中
	 */
	private boolean isChecked;
	/**
	 * 店铺名称
	 */
	private String shopName;
	/**
	 * 补助金额
	 */
	private String shopAffe;
	/*
	 * 代付金额
	 */
	private String shopDffe;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getShopDffe() {
		// Example: a stored "null" or "" becomes "0" and is written back into the field. The first
		// get changes the object, and later calls return "0" without going through this branch
		// again.
		if (TextUtils.isEmpty(shopDffe) || "null".equals(shopDffe)) {
			shopDffe = "0";
		}
		return shopDffe;
	}

	public void setShopDffe(String shopDffe) {
		this.shopDffe = shopDffe;
	}

	/**
	 * 选择产品数量
	 */
	private int porductCount;

	/**
	 * Defaults to 0. Nothing here ties it to the size of listProductBean.
	 */
	public int getPorductCount() {
		return porductCount;
	}

	public void setPorductCount(int porductCount) {
		this.porductCount = porductCount;
	}

	/**
	 * 店铺名称
	 */
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * 产品信息
	 */
	private List<ProductBean> listProductBean;

	/**
	 * 使用人
	 */
	private String username;

	public List<ProductBean> getListProductBean() {
		return listProductBean;
	}

	public void setListProductBean(List<ProductBean> listProductBean) {
		this.listProductBean = listProductBean;
	}

	/**
	 * 产品总价
	 */
	private double totalPrice;

	/**
	 * Not computed from the product list or the count. It holds whatever the caller last set, 0.0
	 * by default.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getShopAffe() {
		// Same normalization as getShopDffe: "null" or "" becomes "0" and stays stored in the
		// field.
		if (TextUtils.isEmpty(shopAffe) || "null".equals(shopAffe)) {
			shopAffe = "0";
		}
		return shopAffe;
	}

	public void setShopAffe(String shopAffe) {
		this.shopAffe = shopAffe;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
