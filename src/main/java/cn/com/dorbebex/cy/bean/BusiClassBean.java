/*
 * Serializable holder of one name, readable through its getter but never assigned here.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class BusiClassBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
