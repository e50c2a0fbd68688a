/*
 * Serializable message holder in which callers set type, member, pageNo and pageSize, while title,
 * content and time can only be read; member alone has both a getter and a setter.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String member;
	/**
	 * Primitive ints, so unset paging values default to 0.
	 */
	private int pageNo;
	private int pageSize;
	private String title;
	private String content;
	private String time;

	public void setType(String type) {
		this.type = type;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
