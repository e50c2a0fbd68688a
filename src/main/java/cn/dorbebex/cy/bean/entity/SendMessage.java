/*
 * Read-only Serializable pair of type1 and content; no setter assigns either field.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class SendMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type1;
	private String content;

	public String getType1() {
		return type1;
	}

	public String getContent() {
		return content;
	}
}
