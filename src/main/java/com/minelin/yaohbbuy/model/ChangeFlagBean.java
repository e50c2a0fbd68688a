/*
 * Serializable pair of status and username. status can only be set, while username can be set and
 * read.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class ChangeFlagBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String username;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
