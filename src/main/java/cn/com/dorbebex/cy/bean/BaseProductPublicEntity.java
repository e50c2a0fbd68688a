/*
 * Serializable carrier for a single sn value, which can be set but has no getter.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class BaseProductPublicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sn;

	public void setSn(String sn) {
		this.sn = sn;
	}
}
