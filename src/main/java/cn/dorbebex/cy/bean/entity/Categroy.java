/*
 * Serializable category node holding an id, a name and a list of nested Categroy entries, so
 * categories can form a tree of any depth; the list is null when never filled.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

public class Categroy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private List<Categroy> categroys;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Categroy> getCategroys() {
		return categroys;
	}
}
