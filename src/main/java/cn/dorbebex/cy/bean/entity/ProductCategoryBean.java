/*
 * Serializable category entry in which classId and typeName have both accessors, grade and parent
 * are read-only, and min_image is write-only.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class ProductCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classId;
	private String typeName;
	private String grade;
	/**
	 * grade and parent are strings; nothing here links parent to another ProductCategoryBean
	 * object.
	 */
	private String parent;
	private String min_image;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getGrade() {
		return grade;
	}

	public String getParent() {
		return parent;
	}

	public void setMin_image(String min_image) {
		this.min_image = min_image;
	}
}
