/*
 * Serializable group of cart products belonging to one shop: shop id, name, mobile, an affe
 * string, a shop-level select flag and its ProductBean list.
 */
package cn.dorbebex.cy.beannew;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String mobile;
	private String affe;
	/**
	 * Shop-level selection is stored apart from each product's selectForProduct, and nothing here
	 * keeps the two in step.
	 */
	private boolean select;
	/**
	 * The list reference is stored and returned directly, so edits made through getProducts change
	 * this object.
	 */
	private List<ProductBean> products;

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

	public String getMobile() {
		return mobile;
	}

	public String getAffe() {
		return affe;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<ProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<ProductBean> products) {
		this.products = products;
	}
}
