/*
 * Serializable goods entry in which the caller sets companyId and ex_order_id, while
 * ex_order_item, product, full_name, min_image and price can only be read back.
 */
package cn.com.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class CommentGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyId;
	private String ex_order_id;
	private String ex_order_item;
	private String product;
	private String full_name;
	private String min_image;
	/**
	 * price is a String, so any sum or comparison needs parsing first.
	 */
	private String price;

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setEx_order_id(String ex_order_id) {
		this.ex_order_id = ex_order_id;
	}

	public String getEx_order_item() {
		return ex_order_item;
	}

	public String getProduct() {
		return product;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getMin_image() {
		return min_image;
	}

	public String getPrice() {
		return price;
	}
}
