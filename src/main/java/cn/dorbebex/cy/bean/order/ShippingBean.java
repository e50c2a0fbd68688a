/*
 * Serializable shipping address made of a consignee, phone, area, three name parts and a street
 * address. It exposes setters only.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;

public class ShippingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consignee;
	private String phone;
	private String area;
	/**
	 * name1, name2 and name3 are separate strings, each set on its own; nothing here combines or
	 * checks them.
	 */
	private String name1;
	private String name2;
	private String name3;
	private String address;

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
