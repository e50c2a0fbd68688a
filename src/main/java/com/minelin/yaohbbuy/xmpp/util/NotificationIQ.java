/*
 * Smack IQ packet whose child element is a notification in the androidpn:iq:notification
 * namespace, carrying id, iqcode, token and message. getChildElementXML builds that XML from the
 * four fields each time it is called, so the setters must run before the packet is serialized.
 */
package com.minelin.yaohbbuy.xmpp.util;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 与服务器交互的通知IQ：id 为接口名，iqcode 为返回码，message 为GBK编码的内容
 */
public class NotificationIQ extends IQ {

	private String id;
	private String iqcode;
	private String token;
	private String message;

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// Opening and closing tags wrap the fields in a fixed order: id, iqcode, token, message.
		buf.append("<notification xmlns=\"androidpn:iq:notification\">");
		append(buf, "id", id);
		append(buf, "iqcode", iqcode);
		append(buf, "token", token);
		append(buf, "message", message);
		buf.append("</notification>");
		return buf.toString();
	}

	private static void append(StringBuilder buf, String name, String value) {
		// A null field is left out entirely. Non-null values are XML-escaped, so "a<b" is written
		// as a&lt;b.
		if (value != null) {
			buf.append("<").append(name).append(">").append(StringUtils.escapeForXML(value)).append("</").append(name).append(">");
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIqcode() {
		return iqcode;
	}

	public void setIqcode(String iqcode) {
		this.iqcode = iqcode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
