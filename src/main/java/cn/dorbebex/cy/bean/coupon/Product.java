/*
 * Serializable type with no fields of its own beyond the fixed serial version.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;

public class Product implements Serializable {

	private static final long serialVersionUID = 1L;
}
