/*
 * Serializable type with no fields of its own beyond the fixed serial version.
 */
package cn.dorbebex.cy.bean.base.review;

import java.io.Serializable;

public class ReviewPublic implements Serializable {

	private static final long serialVersionUID = 1L;
}
