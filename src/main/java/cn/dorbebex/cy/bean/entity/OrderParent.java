/*
 * Write-only Serializable holder for member_id, distribution, total_price and a list of Order
 * entries; each field has a setter and none has a getter. setList stores the caller's list
 * reference without copying it.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

public class OrderParent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String member_id;
	private String distribution;
	private String total_price;
	private List<Order> list;

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public void setList(List<Order> list) {
		this.list = list;
	}
}
