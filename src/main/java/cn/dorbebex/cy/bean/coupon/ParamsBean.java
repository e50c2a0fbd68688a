/*
 * Write-only Serializable parameters made of one variable string and a list of codes. setCodes
 * keeps the caller's list reference, so later changes to that list show through.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class ParamsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String variable;
	private List<String> codes;

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}
}
