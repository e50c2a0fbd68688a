/*
 * Serializable login holder in which username and password have getters and setters, while
 * clentType and token can only be set; nothing validates them.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;

public class LoginMemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	/**
	 * The field is spelled clentType, and its setter is setClentType.
	 */
	private String clentType;
	private String token;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setClentType(String clentType) {
		this.clentType = clentType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
