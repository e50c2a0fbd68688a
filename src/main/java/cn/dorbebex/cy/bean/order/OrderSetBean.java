/*
 * Serializable checkout bundle that ties a list of OrderManagerBean orders to one ShippingBean and
 * an overall total string.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderSetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the list reference as given, so later changes to the caller's list show up
	 * here.
	 */
	private List<OrderManagerBean> orderList;
	private ShippingBean shipping;
	/**
	 * The overall total is text and has only a getter here.
	 */
	private String totalAamount;

	public List<OrderManagerBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderManagerBean> orderList) {
		this.orderList = orderList;
	}

	public ShippingBean getShipping() {
		return shipping;
	}

	public void setShipping(ShippingBean shipping) {
		this.shipping = shipping;
	}

	public String getTotalAamount() {
		return totalAamount;
	}
}
