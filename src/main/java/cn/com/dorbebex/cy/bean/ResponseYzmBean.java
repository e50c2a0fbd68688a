/*
 * Serializable response with one bs string, readable but never assigned here.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ResponseYzmBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bs;

	public String getBs() {
		return bs;
	}
}
