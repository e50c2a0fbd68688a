/*
 * Builds a NotificationIQ by reading child elements up to the closing notification tag. It copies
 * the text of id, iqcode, token and message into the matching setters and skips any other element.
 */
package com.minelin.yaohbbuy.xmpp.util;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析服务器返回的 notification IQ
 */
public class NotificationIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ notification = new NotificationIQ();
		// The loop stops only at an end tag named notification, so an end tag with any other name
		// does not end it.
		for (int eventType = parser.next(); !(eventType == XmlPullParser.END_TAG && "notification".equals(parser.getName())); eventType = parser.next()) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("id".equals(name)) {
					notification.setId(parser.nextText());
				} else if ("iqcode".equals(name)) {
					notification.setIqcode(parser.nextText());
				} else if ("token".equals(name)) {
					notification.setToken(parser.nextText());
				} else if ("message".equals(name)) {
					notification.setMessage(parser.nextText());
				}
			}
		}
		return notification;
	}
}
