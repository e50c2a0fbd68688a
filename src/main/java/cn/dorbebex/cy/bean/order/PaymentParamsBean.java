/*
 * Serializable wrapper for a single payment URL string, exposed read-only.
 */
package cn.dorbebex.cy.bean.order;

import java.io.Serializable;

public class PaymentParamsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
