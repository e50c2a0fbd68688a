/*
 * Serializable order line with product, name, price and quantity strings. All four can be set, but
 * only product and quantity can be read back.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product;
	private String name;
	private String price;
	/**
	 * quantity is a String and nothing checks that it is numeric, so totals need parsing.
	 */
	private String quantity;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
