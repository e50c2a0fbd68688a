/*
 * Serializable chat message record with fifteen string fields covering text, sender, recipient,
 * group, file attachment details and a message id. Every field has a plain getter and setter.
 * Nothing here checks or converts values, so dates and sizes stay in whatever string form they
 * were set with.
 */
package com.minelin.yaohbbuy.xmpp.util;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class JDMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * Free text; this class never parses it into a time.
	 */
	private String date;
	private String filekind;
	private String fileName;
	/**
	 * Kept as a string, so any numeric use has to parse it where it is read.
	 */
	private String fileSize;
	private String from;
	private String fromHeadImage;
	private String fromNickName;
	/**
	 * groupID and groupName are separate fields, and setting one does not change the other.
	 */
	private String groupID;
	private String type;
	private String msgId;
	private String to;
	private String url;
	private String fromJdid;
	private String groupName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFilekind() {
		return filekind;
	}

	public void setFilekind(String filekind) {
		this.filekind = filekind;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromHeadImage() {
		return fromHeadImage;
	}

	public void setFromHeadImage(String fromHeadImage) {
		this.fromHeadImage = fromHeadImage;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFromJdid() {
		return fromJdid;
	}

	public void setFromJdid(String fromJdid) {
		this.fromJdid = fromJdid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
