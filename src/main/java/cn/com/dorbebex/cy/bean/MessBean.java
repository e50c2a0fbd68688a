/*
 * Read-only Serializable title and content pair; no setter assigns either field here.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class MessBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
