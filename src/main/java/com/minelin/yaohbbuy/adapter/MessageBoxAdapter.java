/*
 * Fills a message-box list with one row per conversation, taking each row's name, time, preview
 * text and avatar from a MyMessageBean. Callers change the backing list through assignment, add,
 * addList, remove and clear, and must trigger a refresh themselves, since none of these notify.
 * getView recycles rows through a ViewHolder and asks the message database for the conversation's
 * unread count on every bind. It hands the avatar to the shared ImageLoader, whose listener fades
 * an image in only on its first successful load.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.FormatTimeString;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 消息盒子的Adapter
 */
public class MessageBoxAdapter extends BaseAdapter{
	private List<MyMessageBean> list;
	private LayoutInflater inflater;
	private PrettyTime ptime;
	private SimpleDateFormat sdf;
	
	/**
	 * Shows a stub image while loading and a fallback for empty or failing URIs, caches in memory
	 * and on disk, and rounds the corners with radius 20.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context ctx;
	public MessageBoxAdapter(Context context,List<MyMessageBean> list){
		this.ctx = context;
		inflater = LayoutInflater.from(context);
		// The caller's list is held as is, so the caller's own later edits to it appear on the
		// next refresh.
		this.list = list;
		ptime = new PrettyTime();
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_goods_default)
		.showImageForEmptyUri(R.drawable.no_company_image)
		.showImageOnFail(R.drawable.no_company_image)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
	}
	/**
	 * 直接赋值，覆盖原数据
	 */
	public void assignment(List<MyMessageBean> list){
		this.list = list;
	}
	/**
	 * 添加
	 */
	public void add(MyMessageBean bean){
		list.add(bean);
	}
	/**
	 * 添加数据
	 */
	public void addList(List<MyMessageBean> addList){
		list.addAll(addList);
	}
	public void remove(int position){
		list.remove(position);
	}
	/**
	 * 清空数据
	 */
	public void clear(){
		list.clear();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not stay with a message once remove shifts the
		// list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.message_box_item, parent,false);
			holder = new ViewHolder();
			holder.user_icon = (ImageView)convertView.findViewById(R.id.user_icon);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.iv_unread = (ImageView)convertView.findViewById(R.id.iv_unread);
		}else{
			// Every view this method returns is tagged with its holder at the end, so a recycled
			// view always carries one.
			holder = (ViewHolder)convertView.getTag();
		}
		MyMessageBean mm = list.get(position);
		/**
		 * 如果不是群消息
		 */
		if(mm.getIsGroup()==0){
			holder.name.setText(mm.getReceiveNickName());
		}else{
			holder.name.setText(mm.getThreadName());
		}
		if(TextUtils.isEmpty(mm.getDate())){
			holder.time.setVisibility(View.GONE);
		}else{
			holder.time.setVisibility(View.VISIBLE);
			// The date must be a numeric string, or Long.valueOf throws NumberFormatException.
			holder.time.setText(FormatTimeString.formatTimeString(Long.valueOf(mm.getDate())));
		}
		// 0语音 1图片 2视频 3文件 4文本
		switch(mm.getFileKind()){
		case 0:
			holder.content.setText("[语音]");
			break;
		case 1:
			holder.content.setText("[图片]");
			break;
		case 2:
			holder.content.setText("[视频]");
			break;
		case 3:
			holder.content.setText("[文件]");
			break;
		case 4:
			holder.content.setText(mm.getBody());
			break;
		}
		// Opens and closes the database once per bound row, so the dot reflects the unread count
		// at bind time.
		if(queryUnreadMessageNum(mm)>0){
			holder.iv_unread.setVisibility(View.VISIBLE);
		}else{
			holder.iv_unread.setVisibility(View.GONE); 
		}
		imageLoader.displayImage(mm.getReceiveHeadImage(), holder.user_icon, options,animateFirstListener);
		convertView.setTag(holder);
		return convertView;
	}
	private static class ViewHolder{
		ImageView user_icon;
		TextView name;
		TextView time;
		TextView content;
		ImageView iv_unread;
	}
	/**
	 * Counts unread messages for this bean's receiver id, opening a new MessageDBAdapter and
	 * closing it before returning.
	 */
	private int queryUnreadMessageNum(MyMessageBean mb){
		Log.e("linchao", "查询有多少条未读消息");
		//消息数据库适配器
		MessageDBAdapter dba = new MessageDBAdapter(ctx);
		//打开数据库
		dba.open();
		int num = dba.getAllUnreadWithOneUserMesCount(mb.getReceiveJDId());
		//关闭数据库
		dba.close();
		return num;
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the set of already faded URIs is shared by every adapter instance; URIs are
		 * only ever added.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load has a null bitmap and gets no animation, so the fade waits for the
			// first success; later loads of the same URI appear without it.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
