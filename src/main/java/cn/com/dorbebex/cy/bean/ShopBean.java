/*
 * Mutable Serializable pair of shop id and shop name, each with a getter and a setter and no
 * validation, so either may be null.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
