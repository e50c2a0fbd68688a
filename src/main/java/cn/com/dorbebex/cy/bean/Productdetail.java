/*
 * Serializable type with no fields of its own beyond the fixed serial version.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class Productdetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
