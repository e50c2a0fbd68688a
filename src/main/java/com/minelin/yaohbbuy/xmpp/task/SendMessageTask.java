/*
 * Sends one chat message built from a JDMessage to the user it names, and calls runTask on the
 * manager on both the success path and the failure path. run opens a chat through the connection's
 * chat manager. The static converters copy each non-null JDMessage field into a Smack Message as a
 * separate body under a fixed subject.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.util.Log;

import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.JDMessage;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * 异步发送消息任务类
 */
public class SendMessageTask implements Runnable {

	private static final String TAG = "SendMessageTask";
	private XMPPManager mXmppManager;
	private JDMessage mJdMessage;
	/**
	 * Appended to the bare recipient id to form a full XMPP address: a getTo of "u1" gives
	 * "u1@yhbapp/Smack", where yhbapp is the domain and Smack the resource.
	 */
	private static final String NAME_SPACE = "@yhbapp/Smack";

	public SendMessageTask(XMPPManager mXmppManager, JDMessage mJdMessage) {
		this.mXmppManager = mXmppManager;
		this.mJdMessage = mJdMessage;
	}

	@Override
	public void run() {
		try {
			// 发送消息
			Chat mChat = mXmppManager.getmConnection().getChatManager().createChat(mJdMessage.getTo() + NAME_SPACE, null);
			mChat.sendMessage(SendMessageTask.parseJDMessageToMessage(mJdMessage));
			mXmppManager.runTask();
			// The log converts mJdMessage again into a fresh Message. Its contents match what was
			// sent, but it is not the sent object.
			Log.e("debugtag555", TAG + ",ok," + mJdMessage.getTo() + "," + SendMessageTask.parseJDMessageToMessage(mJdMessage).toString());
		} catch (XMPPException | IllegalStateException e) {
			mXmppManager.runTask();
			Log.e("debugtag555", TAG + ",error");
			e.printStackTrace();
		}

	}

	/**
	 * Fills a new, empty Message.
	 */
	public static Message parseJDMessageToMessage(JDMessage mJdMessage) {
		return parseJDMessageToMessage(mJdMessage, new Message());
	}

	/**
	 * JDMessage--->Message
	 */
	public static Message parseJDMessageToMessage(JDMessage mJdMessage, Message mMessage) {
		// Smack's addBody takes a language tag first, so each field name below becomes the tag of
		// its own body. A null field is left out rather than sent empty.
		mMessage.setSubject("jiaodian");
		if (mJdMessage.getContent() != null) {
			mMessage.addBody("content", mJdMessage.getContent());
		}
		if (mJdMessage.getDate() != null) {
			mMessage.addBody("date", mJdMessage.getDate());
		}
		if (mJdMessage.getFilekind() != null) {
			mMessage.addBody("filekind", mJdMessage.getFilekind());
		}
		if (mJdMessage.getFileName() != null) {
			mMessage.addBody("fileName", mJdMessage.getFileName());
		}
		if (mJdMessage.getFileSize() != null) {
			mMessage.addBody("fileSize", mJdMessage.getFileSize());
		}
		if (mJdMessage.getFrom() != null) {
			mMessage.addBody("from", mJdMessage.getFrom());
		}
		if (mJdMessage.getFromHeadImage() != null) {
			mMessage.addBody("fromHeadImage", mJdMessage.getFromHeadImage());
		}
		if (mJdMessage.getFromNickName() != null) {
			mMessage.addBody("fromNickName", mJdMessage.getFromNickName());
		}
		if (mJdMessage.getGroupID() != null) {
			mMessage.addBody("groupID", mJdMessage.getGroupID());
		}
		if (mJdMessage.getType() != null) {
			mMessage.addBody("type", mJdMessage.getType());
		}
		if (mJdMessage.getMsgId() != null) {
			mMessage.addBody("msgId", mJdMessage.getMsgId());
		}
		if (mJdMessage.getTo() != null) {
			mMessage.addBody("to", mJdMessage.getTo());
		}
		if (mJdMessage.getUrl() != null) {
			mMessage.addBody("url", mJdMessage.getUrl());
		}
		if (mJdMessage.getFromJdid() != null) {
			mMessage.addBody("fromJdid", mJdMessage.getFromJdid());
		}
		if (mJdMessage.getGroupName() != null) {
			mMessage.addBody("groupName", mJdMessage.getGroupName());
		}
		// Returns the Message that was passed in, now changed, so a caller may pass one it already
		// holds.
		return mMessage;

	}

}
