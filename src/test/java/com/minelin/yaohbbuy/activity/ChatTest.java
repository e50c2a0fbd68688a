/*
 * Tests chat between a logged-in member and a shop played by a second XMPP connection made in the
 * test. connectPeer registers the shop in the server state and logs it in with the store password,
 * then collects every incoming message into received. peerSends builds a JDMessage and converts it
 * with SendMessageTask's own converter, so the app gets the same packet shape it sends itself. The
 * tests drive the conversation list in MainActivity's notice fragment, the MessageDialog thread,
 * the notification, the image viewer and deletion. tearDown closes the peer.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import cn.com.dorbebex.cy.bean.CompanyBean;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.fragment.NoticeFragment;
import com.minelin.yaohbbuy.xmpp.NotificationMessageListener;
import com.minelin.yaohbbuy.xmpp.task.SendMessageTask;
import com.minelin.yaohbbuy.xmpp.util.JDMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.State;

/** Chat between a member (the app) and a pharmacy, whose side is a plain XMPP client on the stand-in, logged in as a store is. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private Server server;
	/**
	 * Stays null in tests that never call connectPeer, which is why tearDown checks it.
	 */
	private XMPPConnection peer;
	/**
	 * Smack calls packet listeners on its own thread while the test thread polls this list in
	 * Host.waitFor, so a thread-safe list is used.
	 */
	private final List<Message> received = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	@After
	public void tearDown() {
		if (peer != null)
			peer.disconnect();
	}

	/**
	 * The shop must be registered in the server state before login, or the login has no account to
	 * match. Because the listener is added after login, only messages arriving after this call are
	 * collected.
	 */
	private void connectPeer(String shop) throws Exception {
		server.state.register(shop, State.STORE_PASSWORD);
		ConnectionConfiguration config = new ConnectionConfiguration("im.example", Server.XMPP_PORT);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		// With SASL disabled, Smack logs in with the older non-SASL authentication, while TLS is
		// still required by the security mode above.
		config.setSASLAuthenticationEnabled(false);
		peer = new XMPPConnection(config);
		peer.connect();
		peer.login(shop, State.STORE_PASSWORD);
		// The cast holds because the PacketTypeFilter lets only Message packets through.
		peer.addPacketListener((Packet p) -> received.add((Message) p), new PacketTypeFilter(Message.class));
	}

	/**
	 * Plain text goes out with filekind "4" and no url. The image test sends "1" with a url
	 * instead.
	 */
	private void peerSays(String shop, String member, String text) {
		peerSends(shop, member, text, "4", null);
	}

	/**
	 * The nickname set here is what the conversation row and the thread title show ("药房" plus the
	 * shop name). msgId is fixed at "1", since each test sends at most one message from the shop.
	 * The packet goes as a chat message to the member's JID on the same domain the peer connects
	 * to.
	 */
	private void peerSends(String shop, String member, String text, String filekind, String url) {
		JDMessage jdm = new JDMessage();
		jdm.setContent(text);
		jdm.setDate(String.valueOf(System.currentTimeMillis()));
		jdm.setFilekind(filekind);
		jdm.setUrl(url);
		jdm.setType("0");
		jdm.setFrom(shop);
		jdm.setFromJdid(shop);
		jdm.setFromNickName("药房" + shop);
		jdm.setMsgId("1");
		jdm.setTo(member);
		peer.sendPacket(SendMessageTask.parseJDMessageToMessage(jdm, new Message(member + "@im.example", Message.Type.chat)));
	}

	/**
	 * Clicking rb_tab3 and settling lets the notice fragment attach. The fragment is then read
	 * through a static field, hence get(null).
	 */
	private static NoticeFragment openConversations(MainActivity main) throws Exception {
		main.findViewById(R.id.rb_tab3).performClick();
		Host.settle(100);
		java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mNoticeFragment");
		f.setAccessible(true);
		return (NoticeFragment) f.get(null);
	}

	/** The row the list shows for its first conversation (drawn afresh, as on the next redraw). */
	private static View row(ListView list) {
		// Position 0 is the pull-to-refresh header row, so the first conversation sits at 1.
		// Passing a null convertView makes the adapter build the row from its current data.
		return list.getAdapter().getView(1, null, list);
	}

	private static MessageDialog open(Intent intent) {
		return Robolectric.buildActivity(MessageDialog.class, intent).setup().get();
	}

	private static ListView thread(MessageDialog dialog) {
		// The pull-to-refresh wrapper holds the real ListView that the adapter and row counts come
		// from.
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) dialog.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	@Test
	public void incomingMessageIsListedUnreadUntilItsThreadIsOpened() throws Exception {
		MainActivity main = Host.member("chatin1", "pw1");
		connectPeer("shopin1");
		ListView list = openConversations(main).mPullRefreshListView.getRefreshableView();
		peerSays("shopin1", "chatin1", "有货吗");
		// The message arrives on Smack's thread, so the test polls until the fragment lists it,
		// not right after sending.
		Host.waitFor("conversation listed", () -> Host.rows(list) == 1);
		assertEquals("药房shopin1", ((TextView) row(list).findViewById(R.id.name)).getText().toString());
		assertEquals("有货吗", ((TextView) row(list).findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, row(list).findViewById(R.id.iv_unread).getVisibility());
		// the notification leads through the launcher to this chat
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must be posted for the one incoming message.
		assertEquals(1, shadowOf(nm).size());
		// The notification's PendingIntent opens WelcomActivity, which must forward to
		// MessageDialog with the sending shop as shopInfo.
		Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, tap).setup().get();
		Intent chat = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MessageDialog.class.getName(), chat.getComponent().getClassName());
		assertEquals("shopin1", ((CompanyBean) chat.getSerializableExtra("shopInfo")).getUsername());

		list.performItemClick(row(list), 1, 0);
		// Clicking the row starts MessageDialog from MainActivity. That intent is taken from the
		// shadow and built by hand, since Robolectric does not start it.
		MessageDialog dialog = open(shadowOf(main).getNextStartedActivity());
		Host.waitFor("thread shown", () -> Host.rows(thread(dialog)) == 1);
		assertEquals("药房shopin1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("有货吗", ((TextView) thread(dialog).getAdapter().getView(1, null, thread(dialog)).findViewById(R.id.content)).getText().toString());
		// A freshly drawn row shows the unread mark gone once the thread has been opened.
		assertEquals(View.GONE, row(list).findViewById(R.id.iv_unread).getVisibility());
	}

	@Test
	public void receivedImageOpensInTheImageViewer() throws Exception {
		// The image base comes from the seed config; the viewer is expected to load it joined to
		// the message's relative url.
		String images = server.state.seed.getAsJsonObject("config").get("imageServer").getAsString();
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("imageServer", images).commit(); // as an earlier start stored it
		MainActivity main = Host.member("chatimg1", "pw5");
		connectPeer("shopimg1");
		ListView list = openConversations(main).mPullRefreshListView.getRefreshableView();
		peerSends("shopimg1", "chatimg1", "", "1", "img/shopimg1.png");
		Host.waitFor("conversation listed", () -> Host.rows(list) == 1);
		// An image message has empty content, so the list shows a placeholder text in its place.
		assertEquals("[图片]", ((TextView) row(list).findViewById(R.id.content)).getText().toString());
		list.performItemClick(row(list), 1, 0);
		MessageDialog dialog = open(shadowOf(main).getNextStartedActivity());
		Host.waitFor("thread shown", () -> Host.rows(thread(dialog)) == 1);
		// Clicking the message bubble (layout_bj) must start the viewer with the relative url
		// under "weburl".
		thread(dialog).getAdapter().getView(1, null, thread(dialog)).findViewById(R.id.layout_bj).performClick();
		Intent show = shadowOf(dialog).getNextStartedActivity();
		assertEquals(JDImageShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("img/shopimg1.png", show.getStringExtra("weburl"));
		JDImageShowActivity viewer = Robolectric.buildActivity(JDImageShowActivity.class, show).setup().get();
		// The viewer must have requested the base plus "/img/shopimg1.png", as recorded by
		// StartTest.loadedImages. Tapping the picture then closes the viewer.
		Host.waitFor("the picture from the stand-in", () -> StartTest.loadedImages().contains(images + "/img/shopimg1.png"));
		viewer.findViewById(R.id.iv_image).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void memberSendsAMessageThePharmacyReceivesIt() throws Exception {
		Host.member("chatout1", "pw2");
		connectPeer("shopout1");
		// Only the username is needed to address the shop; the name is used for display.
		CompanyBean shop = new CompanyBean();
		shop.setUsername("shopout1");
		shop.setName("测试药房");
		MessageDialog dialog = open(new Intent(RuntimeEnvironment.getApplication(), MessageDialog.class).putExtra("shopInfo", shop));
		((EditText) dialog.findViewById(R.id.et_content)).setText("请问营业到几点");
		dialog.findViewById(R.id.btn_send).performClick();
		Host.waitFor("pharmacy receives", () -> !received.isEmpty());
		// Parsed back with the app's own listener parser, so content and from are checked in the
		// app's message format.
		JDMessage got = NotificationMessageListener.parseMessageToJDMessage(received.get(0));
		assertEquals("请问营业到几点", got.getContent());
		assertEquals("chatout1", got.getFrom());
		// The XMPP sender is the member's full JID, so only its prefix is fixed.
		assertTrue(received.get(0).getFrom().startsWith("chatout1@"));
		Host.waitFor("own message in the thread", () -> Host.rows(thread(dialog)) == 1);
		// A successful send clears the input box, and the member's own message appears as the
		// thread's one row.
		assertEquals("", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
	}

	@Test
	public void aMemberWritesToAStoreFromItsDetailsAndTheStoresReplyShowsInTheChat() throws Exception {
		MainActivity main = Host.member("chatstore1", "pw6");
		connectPeer("shop102");
		ShopDetailsActivity details = StoreScreensTest.openDetails(main, "仁心药店(华强北店)");
		// The button starts nothing until the store's details have loaded, so it is clicked on
		// every poll. peek does not consume the start, which leaves it for getNextStartedActivity
		// below.
		Host.waitFor("the store's chat", () -> {
			details.findViewById(R.id.option_3).performClick(); // 联系商家, once the store's details are in
			return shadowOf(details).peekNextStartedActivity() != null;
		});
		MessageDialog dialog = open(shadowOf(details).getNextStartedActivity());
		((EditText) dialog.findViewById(R.id.et_content)).setText("有布洛芬吗");
		dialog.findViewById(R.id.btn_send).performClick();
		Host.waitFor("the store receives", () -> !received.isEmpty());
		assertEquals("有布洛芬吗", NotificationMessageListener.parseMessageToJDMessage(received.get(0)).getContent());
		peerSays("shop102", "chatstore1", "有的");
		// The reply comes second, after the member's own message, so it is at adapter position 2.
		Host.waitFor("the reply in the chat", () -> Host.rows(thread(dialog)) == 2);
		assertEquals("有的", ((TextView) thread(dialog).getAdapter().getView(2, null, thread(dialog)).findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void emptyMessageIsNotSent() throws Exception {
		Host.member("chatempty1", "pw3");
		connectPeer("shopempty1");
		CompanyBean shop = new CompanyBean();
		shop.setUsername("shopempty1");
		MessageDialog dialog = open(new Intent(RuntimeEnvironment.getApplication(), MessageDialog.class).putExtra("shopInfo", shop));
		((EditText) dialog.findViewById(R.id.et_content)).setText("   ");
		dialog.findViewById(R.id.btn_send).performClick();
		// The fixed pause gives any wrongful send time to reach the peer before the asserts check
		// that nothing arrived.
		Host.settle(1000);
		assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
		assertTrue(received.isEmpty());
		assertEquals(0, Host.rows(thread(dialog)));
	}

	@Test
	public void longPressDeletesAConversation() throws Exception {
		MainActivity main = Host.member("chatdel1", "pw4");
		connectPeer("shopdel1");
		ListView list = openConversations(main).mPullRefreshListView.getRefreshableView();
		peerSays("shopdel1", "chatdel1", "您好");
		Host.waitFor("conversation listed", () -> Host.rows(list) == 1);
		// The long-click listener is called directly with the first conversation's row and
		// position 1. The first item of the dialog it opens is then chosen.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list), 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.waitFor("conversation removed", () -> Host.rows(list) == 0);
		// A newly built MyMessageActivity must also show no conversations and show img5, so the
		// deletion outlives the fragment's list.
		MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		Host.settle(300);
		assertEquals(View.VISIBLE, again.img5.getVisibility());
		assertEquals(0, Host.rows(again.mPullRefreshListView.getRefreshableView()));
	}
}
