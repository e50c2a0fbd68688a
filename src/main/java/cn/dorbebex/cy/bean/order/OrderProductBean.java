/*
 * Serializable read-only pair of a product id and its stock, both kept as strings.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;

public class OrderProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String stock;

	public String getId() {
		return id;
	}

	public String getStock() {
		return stock;
	}
}
