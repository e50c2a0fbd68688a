/*
 * Builds the conversation list for a message box. On a background thread it asks the local message
 * database for the distinct addresses of the logged-in user, reads the message cursor of each
 * address, and turns that cursor's last row into one MyMessageBean summary. On the UI thread the
 * results replace the adapter contents and end the pull-to-refresh animation. The username comes
 * from the application's cached login result, so a login must already be cached before the task
 * runs.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.adapter.MessageBoxAdapter;
import com.minelin.yaohbbuy.db.MessageDBAdapter;

import java.util.ArrayList;
import java.util.List;

public class InitMessageDataLoadTask extends
		AsyncTask<Void, Void, List<MyMessageBean>> {
	private static final String TAG = "InitBlogDataLoadTask";
	private MessageBoxAdapter mAdapter;
	private Context context;
	private PullToRefreshListView mPullRefreshListView;
	
	/**
	 * Only stores the adapter and list view for onPostExecute; no loading starts until the task is
	 * executed.
	 */
	public InitMessageDataLoadTask(Context c,MessageBoxAdapter adapter,
			PullToRefreshListView mPullRefreshListView
	){
		this.context=c;
		this.mAdapter=adapter;
		this.mPullRefreshListView=mPullRefreshListView;
	}
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected List<MyMessageBean> doInBackground(Void... params) {
		// Gets one entry per distinct address, in the order the distinct-address cursor returns
		// them.
		List<MyMessageBean> list=new ArrayList<MyMessageBean>();
		MessageDBAdapter dba =new MessageDBAdapter(context);
		dba.open();
		// The outer cursor yields one row per address that has messages for the current user; the
		// same username is read again inside the loop.
		Cursor c =dba.JDgetDistinctByAddress(MyApplication.getInstance()
				.getCacheBean().getLoginResult().getMemberResult()
				.getUsername());
		while(c.moveToNext()){
			Log.e("sy", "111111111");
			String address=c.getString(c.getColumnIndex("address"));
			String receive_id=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername();
			Cursor cur=dba.JDgetMessagesByAddress(address);
			// Only the last row of each address's cursor is used, so the summary shows whichever
			// message that query orders last.
			cur.moveToLast();
			
			Log.e("sy", "body="+cur.getString(cur.getColumnIndex("body")));
			Log.e("sy", "date="+cur.getString(cur.getColumnIndex("date")));
			Log.e("sy", "_id="+cur.getString(cur.getColumnIndex("_id")));
			Log.e("sy", "is_group="+cur.getString(cur.getColumnIndex("is_group")));
			Log.e("sy", "groupId="+cur.getString(cur.getColumnIndex("groupId")));
			Log.e("sy", "file_kind="+cur.getString(cur.getColumnIndex("file_kind")));
			Log.e("sy", "address="+cur.getString(cur.getColumnIndex("address")));
			Log.e("sy", "receive_screen="+cur.getString(cur.getColumnIndex("receive_screen")));
			Log.e("sy", "receive_head_image="+cur.getString(cur.getColumnIndex("receive_head_image")));
			Log.e("sy", "thread_name="+cur.getString(cur.getColumnIndex("thread_name")));
			// Copies the columns of that last row; the row's "address" becomes the receive id, so
			// each summary is keyed by the other party.
			MyMessageBean mm=new MyMessageBean();
			mm.setBody(cur.getString(cur.getColumnIndex("body")));
			mm.setDate(cur.getString(cur.getColumnIndex("date")));
			mm.setId(cur.getInt(cur.getColumnIndex("_id")));
			mm.setIsGroup(cur.getInt(cur.getColumnIndex("is_group")));
			mm.setGroupID(cur.getString(cur.getColumnIndex("groupId")));
			mm.setFileKind(cur.getInt(cur.getColumnIndex("file_kind")));
			mm.setRead(cur.getInt(cur.getColumnIndex("read")));
			mm.setReceiveJDId(cur.getString(cur.getColumnIndex("address")));//谁发的
			mm.setReceiveNickName(cur.getString(cur.getColumnIndex("receive_screen")));
			mm.setReceiveHeadImage(cur.getString(cur.getColumnIndex("receive_head_image")));
			mm.setThreadName(cur.getString(cur.getColumnIndex("thread_name")));
			// Closing the per-address cursor on each pass keeps only one inner cursor open at a
			// time.
			cur.close();
			list.add(mm);
		}
		// The outer cursor and the database are closed only after the loop, because every inner
		// query runs on the same open adapter.
		c.close();
		dba.close();
		Log.e("sy", "list="+list.size());
		return list;
	}

	@Override
	public void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(List<MyMessageBean> result) {
		// The adapter is emptied first, since every load returns the full list of conversations.
		mAdapter.clear();
		mAdapter.addList(result);
		mAdapter.notifyDataSetChanged();
		// Stops the pull-to-refresh indicator even when the list came back empty.
		mPullRefreshListView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
