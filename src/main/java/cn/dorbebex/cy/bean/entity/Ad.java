/*
 * Read-only Serializable item with title, path and productId; it has no setters, so the fields
 * come from deserialization or reflection.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class Ad implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String path;
	private String productId;

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public String getProductId() {
		return productId;
	}
}
