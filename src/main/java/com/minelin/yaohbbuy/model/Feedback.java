/*
 * Serializable feedback record of shop id, content, status and username. Only content has a
 * getter; the other three fields can be set but not read here.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class Feedback implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String content;
	private String status;
	private String username;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
