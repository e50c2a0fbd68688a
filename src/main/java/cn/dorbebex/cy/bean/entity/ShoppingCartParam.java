/*
 * Serializable request data for a shopping cart change: which user, shop and product, and how many
 * units. Values are written only through the four setters shown.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class ShoppingCartParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String shopId;
	private String productId;
	private Integer num;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
