/*
 * Serializable record of one chat message. It holds the message and thread ids, the thread name,
 * group and file details, read state, body text, a date, a URL, and the receiver's id, nickname
 * and head image, plus a prepared display-time string. Every field except msgId and groupID has
 * both a getter and a setter; those two can be set but are not read anywhere in this class.
 */
package cn.dorbebex.cy.bean.message;

import java.io.Serializable;

public class MyMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Written through setMsgId only; nothing in this class reads it back.
	 */
	private int msgId;
	private int threadId;
	private String threadName;
	/**
	 * Set-only like msgId; no getter is defined for it.
	 */
	private String groupID;
	/**
	 * Primitive int, so an unset value reads as 0; this class gives its values no meaning.
	 */
	private int isGroup;
	private int fileKind;
	/**
	 * The size is kept as text, so no arithmetic or unit handling happens here.
	 */
	private String fileSize;
	/**
	 * Primitive int read state, defaulting to 0 until setRead is called.
	 */
	private int read;
	private String body;
	/**
	 * The date is a plain string in whatever form the caller sets; nothing here parses or
	 * validates it.
	 */
	private String date;
	private String url;
	private String receiveJDId;
	private String receiveNickName;
	private String receiveHeadImage;
	/**
	 * Text meant for display, stored separately from date; nothing here derives one from the
	 * other.
	 */
	private String showTimeText;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public int getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(int isGroup) {
		this.isGroup = isGroup;
	}

	public int getFileKind() {
		return fileKind;
	}

	public void setFileKind(int fileKind) {
		this.fileKind = fileKind;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReceiveJDId() {
		return receiveJDId;
	}

	public void setReceiveJDId(String receiveJDId) {
		this.receiveJDId = receiveJDId;
	}

	public String getReceiveNickName() {
		return receiveNickName;
	}

	public void setReceiveNickName(String receiveNickName) {
		this.receiveNickName = receiveNickName;
	}

	public String getReceiveHeadImage() {
		return receiveHeadImage;
	}

	public void setReceiveHeadImage(String receiveHeadImage) {
		this.receiveHeadImage = receiveHeadImage;
	}

	public String getShowTimeText() {
		return showTimeText;
	}

	public void setShowTimeText(String showTimeText) {
		this.showTimeText = showTimeText;
	}
}
