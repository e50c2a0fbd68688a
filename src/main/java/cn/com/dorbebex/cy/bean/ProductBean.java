/*
 * Serializable product summary with ids, name, price, num, image, stock, flag and coordinates, all
 * stored as strings. Only productId and num can be set; the other fields are exposed through
 * getters alone.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String companyId;
	private String name;
	/**
	 * Price, stock and the coordinates are strings, so numeric use needs parsing, which fails on
	 * null or non-numeric text.
	 */
	private String price;
	private String num;
	private String image;
	private String stock;
	private String flag;
	private String longitude;
	private String latitude;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getImage() {
		return image;
	}

	public String getStock() {
		return stock;
	}

	public String getFlag() {
		return flag;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
