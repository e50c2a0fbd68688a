/*
 * Sets up a pull-to-refresh list of message conversations and its row actions. Each call turns
 * pulling on and flips the mode between BOTH and PULL_FROM_START; only state 0 does more work. In
 * state 0 pulling is turned off and an InitMessageDataLoadTask is started to fill a
 * MessageBoxAdapter. When refreshKind is not -1, the method first builds a new empty adapter and
 * attaches it, then registers the click and long-click listeners. When refreshKind is -1, it
 * reloads the existing adapter and keeps the old listeners, so an earlier call with another
 * refreshKind must have created that adapter.
 */
package com.minelin.yaohbbuy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.activity.MessageDialog;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.activity.MyMessageActivity;
import com.minelin.yaohbbuy.adapter.MessageBoxAdapter;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.xmpp.task.InitMessageDataLoadTask;

import java.util.ArrayList;

public class LoaderUtil {
	private Intent intent;
	/**
	 * Set by a full setup and read again by later -1 reloads and by the long-click handler when it
	 * runs, so all of them work on the adapter that was built last.
	 */
	private MessageBoxAdapter messageBoxAdapter;
	private boolean isEnd = false;
	private String token;

	public boolean setBlogDataToListView(final Context ctx,
			 int state,
			final PullToRefreshListView mPullRefreshListView,
			 ListView actualListView,  int refreshKind) {

		// 设置状态
		mPullRefreshListView.setPullToRefreshEnabled(true);
		// 改变模式
		mPullRefreshListView
				.setMode(mPullRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH ? PullToRefreshBase.Mode.PULL_FROM_START
						: PullToRefreshBase.Mode.BOTH);
		// For any state other than 0, only the enable-and-mode change above takes effect, and the
		// method still returns true.
		switch (state) {
		case 0:
			mPullRefreshListView.setPullToRefreshEnabled(false);
			// The break leaves the switch here, so the listeners set up by the earlier full call
			// stay in place.
			if(refreshKind==-1){
				// 仅重新加载数据，不重新设置适配器和监听
				new InitMessageDataLoadTask(ctx, messageBoxAdapter,
						mPullRefreshListView).execute();
				break;
			}else{
				
					// The adapter starts empty; the load task started just below fills it.
					messageBoxAdapter = new MessageBoxAdapter(ctx, new ArrayList<>());
				actualListView.setAdapter(messageBoxAdapter);
				new InitMessageDataLoadTask(ctx, messageBoxAdapter,
						mPullRefreshListView).execute();
			}
			actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row is read through the AdapterView, so the list works out the item from
					// the clicked position itself.
					MyMessageBean mb=(MyMessageBean)parent.getItemAtPosition(position);
					CompanyBean shopInfo=new CompanyBean();
					shopInfo.setLogoImg(mb.getReceiveHeadImage());
					shopInfo.setName("示例商家");
					shopInfo.setUsername("1234567890");
					// A value of 0 marks a private chat; any other value does nothing on click.
					if(mb.getIsGroup() == 0){//私聊
						Intent intent = new Intent(ctx,MessageDialog.class);
						// Concatenating with "" turns the receiver id into a String extra.
						intent.putExtra("address", mb.getReceiveJDId()+"");
						intent.putExtra("shopInfo", shopInfo);
						intent.putExtra("getShopInfo", true);
						ctx.startActivity(intent);
					}
				}
				
			});
			actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, final int position, long id) {
					// The item is read from the adapter at position minus one, and the same index
					// is removed at the delete step, so the entry shown and the entry deleted stay
					// the same row.
					final MyMessageBean mmb = (MyMessageBean)messageBoxAdapter.getItem(position-1);
					// The dialog has one item, so which is 0 when the delete entry is chosen.
					new AlertDialog.Builder(ctx).setItems(new String[]{"删除此条对话"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								MessageDBAdapter dba=new MessageDBAdapter(ctx);
								dba.open();
								// The logged-in member's username limits the database delete to
								// this user's copy of the conversation.
								String userId=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername();
								dba.JDdeleteMessageDialog(mmb.getReceiveJDId(),userId);
								messageBoxAdapter.remove(position-1);
								messageBoxAdapter.notifyDataSetChanged();
								// When the last row is removed on MyMessageActivity, the list is hidden
								// and img5 is shown; 0 and 8 are View.VISIBLE and View.GONE.
								if(messageBoxAdapter.getCount()<=0 && MyMessageActivity.myMessageActivity != null){
									MyMessageActivity.myMessageActivity.img5.setVisibility(0);
									MyMessageActivity.myMessageActivity.mPullRefreshListView.setVisibility(8);
									}
								// The database stays open until the adapter and visibility updates
								// are done, and is closed only on the delete path.
								dba.close();
								break;
							default:
								break;
							}
						}
					}).show();
					// Returning true consumes the long press, so no item click fires after it.
					return true;
				}
				
			});
			break;

		}
		return true;
	}
}
