/*
 * Serializable line of an order: product id, full name, image address, unit price and quantity.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed and set-only, so it stays null unless setProduct is called.
	 */
	private Integer product;
	private String fullName;
	private String imageAddress;
	/**
	 * BigDecimal keeps decimal price amounts exact, unlike double.
	 */
	private BigDecimal price;
	/**
	 * Primitive int, so an unset quantity reads as 0 rather than null.
	 */
	private int quantity;

	public void setProduct(Integer product) {
		this.product = product;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getImageAddress() {
		return imageAddress;
	}

	public void setImageAddress(String imageAddress) {
		this.imageAddress = imageAddress;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
