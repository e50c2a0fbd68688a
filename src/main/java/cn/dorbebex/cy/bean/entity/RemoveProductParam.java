/*
 * Write-only Serializable parameters made of a userId and a list of productIds; setProductIds
 * stores the caller's list reference without copying it.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

public class RemoveProductParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private List<String> productIds;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProductIds(List<String> productIds) {
		this.productIds = productIds;
	}
}
