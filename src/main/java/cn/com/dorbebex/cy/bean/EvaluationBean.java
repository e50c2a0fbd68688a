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

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
