/*
 * Smack packet listener that turns chat messages with one fixed subject into JDMessage objects and
 * broadcasts them inside the app. Each packet is logged. Only Message packets whose subject equals
 * the marker string are parsed and passed to sendBroadcast on the notification service held by the
 * XMPPManager. Any other packet is only logged.
 */
package com.minelin.yaohbbuy.xmpp;

import android.content.Intent;
import android.util.Log;

import com.minelin.yaohbbuy.xmpp.util.JDMessage;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class NotificationMessageListener implements PacketListener {
	private static final String TAG = "NotificationMessageListener";
	public static final String NEW_MESSAGE_ACTION = "com.minelin.yaohbbuy.Message.back.action";
	public static final String MESSAGE_INTENT_TAG = "MESSAGE_INTENT_TAG";

	/**
	 * Gives access to the notification service that sends the broadcast.
	 */
	private final XMPPManager mXMPPManager;

	public NotificationMessageListener(XMPPManager mXMPPManager) {
		super();
		this.mXMPPManager = mXMPPManager;
	}

	@Override
	public void processPacket(Packet packet) {
        Log.w("xmpplog555", "NotificationMessageListener.processPacket()...");
        Log.w("xmpplog555", "NotificationMessageListener.packet.toXML() =" + packet.toXML());

        if (packet instanceof Message) {
            Message msg = (Message) packet;
            Log.e("xmpplog555","msg.getSubject()="+msg.getSubject());
            // The literal comes first, so a null subject gives false instead of throwing.
            if ("jiaodian".equals(msg.getSubject())) {
                JDMessage mJdMessage = parseMessageToJDMessage(msg);
                Intent newMessageIntent = new Intent(NEW_MESSAGE_ACTION);
                // Receivers must read this extra key, not MESSAGE_INTENT_TAG. putExtra accepts a
                // JDMessage, so JDMessage is Serializable or Parcelable.
                newMessageIntent.putExtra("com.jd.Message.back.action", mJdMessage);
                mXMPPManager.getmNotificationService().sendBroadcast(
                        newMessageIntent);
            }

        }

	}

	/**
	 * Smack's getBody(String) returns the body for that xml:lang value. Each field therefore has
	 * to arrive as its own body element, tagged with the field name as its language. A field whose
	 * body element is missing comes back null.
	 */
	public static JDMessage parseMessageToJDMessage(Message msg) {
        JDMessage mJdMessage = new JDMessage();
        mJdMessage.setContent(msg.getBody("content"));
        mJdMessage.setDate(msg.getBody("date"));
        mJdMessage.setFilekind(msg.getBody("filekind"));
        mJdMessage.setFileName(msg.getBody("fileName"));
        mJdMessage.setFileSize(msg.getBody("fileSize"));
        mJdMessage.setFrom(msg.getBody("from"));
        mJdMessage.setFromHeadImage(msg.getBody("fromHeadImage"));
        mJdMessage.setFromNickName(msg.getBody("fromNickName"));
        mJdMessage.setGroupID(msg.getBody("groupID"));
        mJdMessage.setType(msg.getBody("type"));
        mJdMessage.setMsgId(msg.getBody("msgId"));
        mJdMessage.setTo(msg.getBody("to"));
        mJdMessage.setUrl(msg.getBody("url"));
        mJdMessage.setFromJdid(msg.getBody("fromJdid"));
        mJdMessage.setGroupName(msg.getBody("groupName"));
        return mJdMessage;

    }

}
