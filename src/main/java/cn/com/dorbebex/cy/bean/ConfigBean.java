/*
 * Mutable Serializable holder for a single server address string, read and written through its
 * getter and setter without validation.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serverAddr;

	public String getServerAddr() {
		return serverAddr;
	}

	public void setServerAddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}
}
