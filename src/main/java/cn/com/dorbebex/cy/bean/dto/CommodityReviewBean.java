/*
 * Serializable review holder whose fields split by accessor. product, member, ex_order_item,
 * score, currentPage and pageSize have setters only. username, avatar_url and create_date have
 * getters only, and content alone has both.
 */
package cn.com.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class CommodityReviewBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product;
	private String member;
	private String ex_order_item;
	private String content;
	/**
	 * score, currentPage and pageSize are primitive ints, so an unset value reads as 0 rather than
	 * null.
	 */
	private int score;
	private int currentPage;
	private int pageSize;
	private String username;
	private String avatar_url;
	private String create_date;

	public void setProduct(String product) {
		this.product = product;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public void setEx_order_item(String ex_order_item) {
		this.ex_order_item = ex_order_item;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getCreate_date() {
		return create_date;
	}
}
