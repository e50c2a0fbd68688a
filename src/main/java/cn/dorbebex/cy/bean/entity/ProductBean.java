/*
 * Serializable product entry with ids, company name, product name, image, price, cost, sales and
 * coordinates. Most fields can be set and read, but companyName, cost and sales are read-only
 * here, and longitude and latitude are write-only.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class ProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String companyId;
	private String companyName;
	private String name;
	private String image;
	/**
	 * price is a boxed Double that reads null when unset, whereas the primitive coordinates
	 * default to 0.0.
	 */
	private Double price;
	/**
	 * cost and sales are strings even though price is numeric.
	 */
	private String cost;
	private String sales;
	private double longitude;
	private double latitude;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getCost() {
		return cost;
	}

	public String getSales() {
		return sales;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
