/*
 * Loads every message stored for one address and the logged-in user on a background thread, maps
 * each row into a MyMessageBean with its file, url, thread and message id fields, and swaps the
 * result into the dialog adapter on the UI thread. Before display, setShowTimeText decides which
 * messages carry a visible time stamp. The isTop flag given by the caller chooses where the list
 * is scrolled after the swap.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ListView;

import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.adapter.MessageDialogAdapter;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.FormatTimeString;

import java.util.ArrayList;
import java.util.List;

public class InitMessageDialogDataLoadTask extends
		AsyncTask<Void, Void, List<MyMessageBean>> {
	private static final String TAG = "InitBlogDataLoadTask";
	private MessageDialogAdapter mAdapter;
	private Context context;
	private ListView actualListView;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Chooses the scroll behaviour in onPostExecute; it has no effect on the query itself.
	 */
	private boolean isTop;
	private String address;

	public InitMessageDialogDataLoadTask(Context c, MessageDialogAdapter adapter,
			ListView actualListView,PullToRefreshListView mPullRefreshListView, boolean isTop,String address) {
		this.context = c;
		this.mAdapter = adapter;
		this.mPullRefreshListView = mPullRefreshListView;
		this.isTop = isTop;
		this.address=address;
		this.actualListView=actualListView;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected List<MyMessageBean> doInBackground(Void... params) {
		List<MyMessageBean> list = new ArrayList<MyMessageBean>();
		MessageDBAdapter dba = new MessageDBAdapter(context);
		dba.open();
		String userId=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername();
		// Rows are added to the list in the order this cursor returns them, and that order is the
		// display order.
		Cursor cur = dba.JDgetMessagesByID(address, userId);
		while (cur.moveToNext()) {
			MyMessageBean mm = new MyMessageBean();
			mm.setBody(cur.getString(cur.getColumnIndex("body")));
			mm.setDate(cur.getString(cur.getColumnIndex("date")));
			mm.setId(cur.getInt(cur.getColumnIndex("_id")));
			mm.setIsGroup(cur.getInt(cur.getColumnIndex("is_group")));
			mm.setGroupID(cur.getString(cur.getColumnIndex("groupId")));
			mm.setRead(cur.getInt(cur.getColumnIndex("read")));
			mm.setThreadName(cur.getString(cur.getColumnIndex("thread_name")));
			mm.setReceiveJDId(cur.getString(cur.getColumnIndex("address")));// 谁发的
			mm.setReceiveNickName(cur.getString(cur
					.getColumnIndex("receive_screen")));
			mm.setReceiveHeadImage(cur.getString(cur
					.getColumnIndex("receive_head_image")));
			mm.setFileSize(cur.getString(cur.getColumnIndex("filesize")));
			mm.setFileKind(cur.getInt(cur.getColumnIndex("file_kind")));
			mm.setUrl(cur.getString(cur.getColumnIndex("url")));
			mm.setThreadId(cur.getInt(cur.getColumnIndex("thread_id")));
			mm.setMsgId(cur.getInt(cur.getColumnIndex("msgId")));
			list.add(mm);
		}
		cur.close();
		dba.close();
		return list;
	}

	@Override
	public void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(List<MyMessageBean> result) {
		// A normal load replaces the list and scrolls to the newest message at the bottom; a pull
		// from the top also replaces it and keeps the position at the messages shown before.
		if(!isTop){
			mAdapter.clear();
			result=setShowTimeText(result);
			mAdapter.addList(result);
			mAdapter.notifyDataSetChanged();
			// Selecting at getCount() scrolls to the last item, the newest message.
			actualListView.setSelection(mAdapter.getCount());
		}else{
			// The count from before the swap gives the scroll offset: with 20 rows shown and 40
			// returned, the selection is 40 - 20 = 20, the first row that was already visible when
			// new rows come before it.
			int oldCount = mAdapter.getCount();
			mAdapter.clear();
			result=setShowTimeText(result);
			mAdapter.addList(result);
			mAdapter.notifyDataSetChanged();
			actualListView.setSelection(result.size() - oldCount);
		}
		mPullRefreshListView.onRefreshComplete();
		super.onPostExecute(result);
	}

	//设置时间显示的text，默认间隔1分钟后显示
	private List<MyMessageBean> setShowTimeText(List<MyMessageBean> list) {
		// The first message always gets a time text. Each later one gets it only if its date is at
		// least 60,000 ms after the previous message's date. Dates are parsed with Long.valueOf,
		// so a non-numeric date throws NumberFormatException. Example: dates 0, 30000, 90000 give
		// shown, blank, shown, because 90000 - 30000 = 60000 is not below the limit.
		String standard_time = "";
		for (int i = 0; i < list.size(); i++) {
			MyMessageBean mb = list.get(i);
			if (mb != null) {
				if (i == 0) {
					mb.setShowTimeText(FormatTimeString.formatTimeString(Long
							.valueOf(mb.getDate())));
				} else {
					if ((Long.valueOf(mb.getDate())
							- Long.valueOf(standard_time) < 60*1000)) {
						mb.setShowTimeText("");
					} else {
						mb.setShowTimeText(FormatTimeString
								.formatTimeString(Long.valueOf(mb.getDate())));
					}
				}
				// Updated after every non-null message, blank or not, so the gap is measured from
				// the previous message and not from the last visible stamp: dates 0, 30000, 70000
				// leave the third blank, since 70000 - 30000 = 40000.
				standard_time = mb.getDate();
			}
		}
		return list;
	}
}
