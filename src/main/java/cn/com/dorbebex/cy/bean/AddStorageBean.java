/*
 * Read-only Serializable holder for an image, a name, a price, a url and specification data; no
 * setter or constructor assigns the fields, so they are filled only by deserialization or
 * reflection.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;
import java.util.List;
import cn.dorbebex.cy.bean.entity.Specification;

public class AddStorageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bigimg;
	/**
	 * A nested list in which each inner list groups Specification entries, kept apart from the
	 * flat specifications list below.
	 */
	private List<List<Specification>> list;
	private String name;
	/**
	 * Boxed Double, so getPrice returns null when no price was filled in.
	 */
	private Double price;
	private List<Specification> specifications;
	private String url;

	public String getBigimg() {
		return bigimg;
	}

	public List<List<Specification>> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public List<Specification> getSpecifications() {
		return specifications;
	}

	public String getUrl() {
		return url;
	}
}
