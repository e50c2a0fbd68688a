/*
 * Serializable product entry within a shop's cart list. It holds ids, the shop id, name and
 * mobile, product names, an image, price and cost, quantity, stock, sales, a pOrS string, a jl
 * value, a coupon indicator, and a selection flag that the client sets.
 */
package cn.dorbebex.cy.beannew;

import java.io.Serializable;

public class ProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set-only; getProductId returns productId, not this field.
	 */
	private String id;
	private String productId;
	private String companyId;
	private String companyName;
	private String mobile;
	private String name;
	/**
	 * Readable through getFull_name only; no setter exists.
	 */
	private String full_name;
	private String image;
	/**
	 * Boxed Double, so the price can be null when missing; callers that unbox it would throw on
	 * null.
	 */
	private Double price;
	private String cost;
	/**
	 * Quantity is a string with a setter; stock and sales are read-only strings.
	 */
	private String num;
	private String stock;
	private String sales;
	private String pOrS;
	/**
	 * Boxed and read-only, so it may be null.
	 */
	private Double jl;
	/**
	 * Primitive int that defaults to 0 when absent.
	 */
	private int isHavaCoupon;
	/**
	 * Primitive flag, false until setSelectForProduct sets it; it is separate from the shop-level
	 * flag in ShoppingCartResult.
	 */
	private boolean selectForProduct;

	public void setId(String id) {
		this.id = id;
	}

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

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getImage() {
		return image;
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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getStock() {
		return stock;
	}

	public String getSales() {
		return sales;
	}

	public String getpOrS() {
		return pOrS;
	}

	public Double getJl() {
		return jl;
	}

	public int getIsHavaCoupon() {
		return isHavaCoupon;
	}

	public boolean isSelectForProduct() {
		return selectForProduct;
	}

	public void setSelectForProduct(boolean selectForProduct) {
		this.selectForProduct = selectForProduct;
	}
}
