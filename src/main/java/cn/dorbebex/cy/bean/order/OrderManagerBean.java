/*
 * Serializable order for one company inside a checkout. It holds ids, the company name, an order
 * type, a business id, a product count, shipment text, a total amount kept as a string, and the
 * list of OrderItemBean lines.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderManagerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Readable only; nothing in this class sets it.
	 */
	private String id;
	/**
	 * memberId, orderType and businessId can be set here but are never read back in this class.
	 */
	private Integer memberId;
	private Integer companyId;
	private String companyName;
	private String orderType;
	/**
	 * Primitive, so it defaults to 0 when never set.
	 */
	private int businessId;
	private int productCount;
	/**
	 * shipment and totalAmount only have getters; both are text, not numbers.
	 */
	private String shipment;
	private String totalAmount;
	/**
	 * setOrderItemList stores the caller's list reference and the getter returns that same list,
	 * so changes made through either are shared.
	 */
	private List<OrderItemBean> orderItemList;

	public String getId() {
		return id;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getShipment() {
		return shipment;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public List<OrderItemBean> getOrderItemList() {
		return orderItemList;
	}

	public void setOrderItemList(List<OrderItemBean> orderItemList) {
		this.orderItemList = orderItemList;
	}
}
