/*
 * Mutable Serializable reservation record holding ids, product and company names, a contact name,
 * phone and licenseNumber, type, state, num and numPrice, shopDate and shopTime, comments, msg and
 * tradeNo. Accessors are uneven: member_id, name, phoneNumber, licenseNumber and num can only be
 * set, productName, companyName and tradeNo can only be read, and the rest have both.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReservationRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are boxed Long and stay null until set, unlike num, which is a primitive int that
	 * defaults to 0.
	 */
	private Long id;
	private Long member_id;
	private Long product_id;
	private String productName;
	private String companyName;
	private String name;
	private String phoneNumber;
	private String licenseNumber;
	private String type;
	private String state;
	private int num;
	/**
	 * numPrice is a BigDecimal kept separately from num; nothing here recomputes one from the
	 * other.
	 */
	private BigDecimal numPrice;
	/**
	 * Date and time are held as separate unparsed strings.
	 */
	private String shopDate;
	private String shopTime;
	private String comments;
	private String msg;
	private String tradeNo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMember_id(Long member_id) {
		this.member_id = member_id;
	}

	public Long getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Long product_id) {
		this.product_id = product_id;
	}

	public String getProductName() {
		return productName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public BigDecimal getNumPrice() {
		return numPrice;
	}

	public void setNumPrice(BigDecimal numPrice) {
		this.numPrice = numPrice;
	}

	public String getShopDate() {
		return shopDate;
	}

	public void setShopDate(String shopDate) {
		this.shopDate = shopDate;
	}

	public String getShopTime() {
		return shopTime;
	}

	public void setShopTime(String shopTime) {
		this.shopTime = shopTime;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTradeNo() {
		return tradeNo;
	}
}
