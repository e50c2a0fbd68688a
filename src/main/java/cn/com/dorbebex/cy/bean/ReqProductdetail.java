/*
 * Serializable request carrying one commodityId, which can be set but has no getter.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ReqProductdetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commodityId;

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
}
