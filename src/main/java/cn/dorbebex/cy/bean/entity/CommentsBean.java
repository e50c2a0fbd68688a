/*
 * Read-only Serializable comment with username, avatar_url, content and create_date. The date is a
 * plain string, and no setter assigns any field.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class CommentsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String avatar_url;
	private String content;
	private String create_date;

	public String getUsername() {
		return username;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}
}
