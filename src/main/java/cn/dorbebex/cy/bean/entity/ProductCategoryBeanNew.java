/*
 * Read-only Serializable pair of classId and typeName; it shares these two field names with
 * ProductCategoryBean but has no setters.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class ProductCategoryBeanNew implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classId;
	private String typeName;

	public String getClassId() {
		return classId;
	}

	public String getTypeName() {
		return typeName;
	}
}
