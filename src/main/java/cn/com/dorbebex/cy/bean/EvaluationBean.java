/*
 * Read-only Serializable review entry with a user name, text, a score and a time; no setter
 * exists, so the fields are filled only by deserialization or reflection.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String content;
	private Double score;
	private String time;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public Double getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}
}
