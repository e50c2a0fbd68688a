/*
 * Serializable class with no fields or methods beyond its serialVersionUID.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	
	private static final long serialVersionUID = -6324380229236313727L;
}
