/*
 * Serializable holder of a specification name and a products string, exposing only getters.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class Specification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String products;

	public String getName() {
		return name;
	}

	public String getProducts() {
		return products;
	}
}
