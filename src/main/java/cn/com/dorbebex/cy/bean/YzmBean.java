/*
 * Write-only Serializable request with a mobile number and a type, both assigned through setters
 * and neither readable through a getter.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class YzmBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
