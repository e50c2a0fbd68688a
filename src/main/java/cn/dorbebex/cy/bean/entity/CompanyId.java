/*
 * Pairs a merchant id with an order value; AdIssue keeps a list of these.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class CompanyId implements Serializable{
    private static final long serialVersionUID = -673883300094536107L;

    private Long companyId;

    /**
     * Boxed, so it is null until set.
     */
    private Integer order;

    public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

}
