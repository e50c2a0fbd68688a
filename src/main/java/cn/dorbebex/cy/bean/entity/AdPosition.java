/*
 * Serializable type with no fields of its own beyond the fixed serial version.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class AdPosition implements Serializable {

	private static final long serialVersionUID = 1L;
}
