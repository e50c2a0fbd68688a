/*
 * Backs a chat conversation list, building a right-aligned bubble for a MyMessageBean whose
 * threadId is 0 and a left-aligned one otherwise. Built rows are cached by position in viewMap and
 * returned unchanged on later calls, so a row is laid out once until the map is cleared or
 * replaced. Each bubble gets click and long-click handlers: voice plays through the one shared
 * MediaPlayer with an animated icon, images and videos open viewers, and long presses offer
 * deleting (database, list, local file) or copying text. Reading a received message marks it read
 * in the database and refreshes the list.
 */
package com.minelin.yaohbbuy.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.bean.message.MyMessageBean;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.JDImageShowActivity;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.db.MessageDBAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.widget.CustomTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 聊天对话消息的Adapter
 */
public class MessageDialogAdapter extends BaseAdapter {
	private Context ctx;
	private List<MyMessageBean> list;
	private LayoutInflater inflater;
	private PrettyTime ptime;
	private SimpleDateFormat sdf;
	private long lasttime = 0;
	/**
	 * Static, so the playing flag is shared by every instance; it is set in the prepared callback
	 * and cleared only by stopPlayRecord.
	 */
	public static boolean isPlaying = false;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable ad;
	/**
	 * The animation of the voice icon that is currently playing, kept so either stop method can
	 * halt it.
	 */
	private AnimationDrawable anim;
	/**
	 * Finished rows keyed by list position; getView returns these in place of convertView, so any
	 * change that shifts positions needs the map cleared or replaced.
	 */
	private Map<Integer, View> viewMap;
	private ImageView voiceView;
	/**
	 * Holds the threadId of the last clicked voice message, not a list position.
	 */
	private int positon;

	public List<MyMessageBean> getList() {
		return list;
	}

	public void setList(List<MyMessageBean> list) {
		this.list = list;
		// Clearing the cache makes every row rebuild from the new list.
		viewMap.clear();
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public MessageDialogAdapter(Context context, List<MyMessageBean> list) {
		viewMap = new HashMap<Integer, View>();
		this.ctx = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		ptime = new PrettyTime();
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().displayer(new FadeInBitmapDisplayer(20))
				.build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(config);
		// One MediaPlayer serves every voice message; play resets it before each new source.
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * 直接赋值，覆盖原数据
	 */
	public void assignment(List<MyMessageBean> list) {
		this.list = list;
		viewMap.clear();
	}

	/**
	 * 添加
	 */
	public void add(MyMessageBean bean) {
		list.add(bean);
	}

	/**
	 * 添加数据
	 */
	public void addList(List<MyMessageBean> addList) {
		list.addAll(addList);
	}

	public void remove(int position) {
		list.remove(position);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		list.clear();
		viewMap.clear();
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyMessageBean mb = list.get(position);
		// A cached row is returned untouched, so later changes to its bean are not reapplied until
		// the map is reset.
		if (viewMap.containsKey(position)) {
			convertView = viewMap.get(position);
		} else {
			if (mb.getThreadId() == 0) {// threadId为0，消息在右边
				convertView = inflater.inflate(R.layout.message_dialog_right_item, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.message_dialog_left_item, parent, false);
			}
			final ViewHolder holder = new ViewHolder();

			holder.iv_read = (ImageView) convertView.findViewById(R.id.iv_read);
			holder.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.content = (CustomTextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.layout_bj = (LinearLayout) convertView.findViewById(R.id.layout_bj);
			holder.duration_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);

			// Sent rows get a fixed placeholder avatar; only received rows load the peer's head
			// image.
			if (mb.getThreadId() == 0) {// threadId为0，消息在右边
				holder.user_icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_empty));
			} else {
				imageLoader.displayImage(mb.getReceiveHeadImage(),holder.user_icon, options,animateFirstListener);
			}
			// The icon starts hidden and is shown only for the voice, image, video and file kinds.
			holder.icon.setVisibility(View.GONE);
			int fileKind = mb.getFileKind();
			switch (fileKind) {
				case 0: {// 语音
					System.out.println("音频");
					holder.icon.setVisibility(View.VISIBLE);
					// fileSize holds the voice length, shown with a trailing quote mark; it must
					// be numeric or Integer.valueOf below throws.
					holder.duration_time.setText(mb.getFileSize() + "\"");
					// The bubble text gets one backspace character per two units, so a fileSize of
					// 9 gives 4 characters and the padding grows with the length.
					int len = Integer.valueOf(mb.getFileSize()) / 2;
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < len; i++) {
						buffer.append("\b");
					}
					holder.content.setText(buffer.toString());
					if (mb.getThreadId() == 0) {
						holder.icon.setImageResource(R.drawable.voice_item_right_c);
					} else {
						holder.icon.setImageResource(R.drawable.voice_item_left_c);
						/** 如果没有读过 */
						if (mb.getRead() == 0) {
							Log.e("linchao", "181");
							holder.iv_read.setVisibility(View.VISIBLE);
						} else {
							holder.iv_read.setVisibility(View.GONE);
						}
					}
				}
					break;
				case 1: {// 图片
					System.out.println("图片");
					holder.icon.setVisibility(View.VISIBLE);
					holder.icon.setImageResource(R.drawable.ic_launcher);
					// Fixes the image at 300 by 300 pixels before loading, so the row's size does
					// not depend on the bitmap.
					ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
					lp.width = 300;
					lp.height = 300;
					holder.icon.setLayoutParams(lp);
					if (mb.getThreadId() == 0) {
						// Sent images are read from the local path through the file scheme;
						// received ones come from the first ConfigBean's server address joined to
						// the url with a slash.
						imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mb.getUrl()),holder.icon, options);
					} else {
						// Building a received image row marks it read and triggers a refresh.
						updateDataFromDatabase(mb);
						imageLoader.displayImage(	((ConfigBean) MyApplication.getInstance().getCacheBean().getListConfigBeans().get(0)).getServerAddr()
												+ "/" + mb.getUrl(),holder.icon, options,animateFirstListener);
					}
				}
					break;
				case 2: {// 视频
					System.out.println("视频");
					holder.icon.setVisibility(View.VISIBLE);
				}
					break;
				case 3:// 文件
					holder.icon.setVisibility(View.VISIBLE);
					break;
				case 4:// 文本
					// Only a threadId of exactly 1 marks a text message read when its row is
					// built.
					if (mb.getThreadId() == 1) {// 如果是接收的消息
						updateDataFromDatabase(mb);
					}
					holder.content.setText(mb.getBody() + "");
					break;
			}
			Log.e("guoj", "mb.getDate==" + mb.getDate());
			// The time header appears only when the bean carries a precomputed showTimeText.
			if (TextUtils.isEmpty(mb.getShowTimeText())) {
				holder.time.setVisibility(View.GONE);
			} else {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(mb.getShowTimeText());
			}
			// 把自定义View存到Map里
			viewMap.put(position, convertView);
			// Listeners are attached once, when the row is built, and capture this bean and
			// position.
			addListener(holder.layout_bj, holder.iv_read, holder.icon, mb,
					position);
		}
		return convertView;
	}

	public void addListener(LinearLayout layout_bj, final ImageView iv_read,
			final ImageView icon, final MyMessageBean mb, final int position) {
		layout_bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("linchao", "mb json=" + new Gson().toJson(mb));
				switch (mb.getFileKind()) {
					case 0: // 语音
						// The clicked icon and threadId are stored in fields so later code can
						// refer to the voice being played.
						voiceView = icon;
						Log.e("voiceView", voiceView + "icon-----:" + icon);
						positon = mb.getThreadId();
						Log.e("linchao", "mb =" + new Gson().toJson(mb));
						iv_read.setVisibility(View.GONE);
						updateDataFromDatabase(mb);
						// threadId is passed where the animation methods expect a side: 0 selects
						// the right-hand drawables.
						play(mb.getUrl(), icon, mb.getThreadId());
						break;
					case 1: // 图片
						// Sent images open in the system viewer from the local file; received ones
						// open JDImageShowActivity with the url as weburl.
						if (mb.getThreadId() == 0) {
							showImage(mb.getUrl());
						} else {
							Intent intent = new Intent(ctx,JDImageShowActivity.class);
							intent.putExtra("weburl", mb.getUrl());
							ctx.startActivity(intent);
						}
						break;
					case 2: // 视频
						// Only sent videos respond to a click.
						if (mb.getThreadId() == 0) {
							playVideo(mb.getUrl());
						}
						break;
				}
			}
		});
		layout_bj.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				switch (mb.getFileKind()) {
					case 0: // 语音
						mediaLongPressedDialog(mb, position);
						break;
					case 1: // 图片

						mediaLongPressedDialog(mb, position);
						break;
					case 2: // 视频
						mediaLongPressedDialog(mb, position);
						break;
					case 4: // 文本
						contentLongPressedDialog(mb, position);
						break;
				}
				// Returning false leaves the long press unconsumed, so the click handler may also
				// run when the finger lifts.
				return false;
			}
		});
	}

	/**
	 * Restores the static icon, stops the player and clears isPlaying; this runs when playback
	 * completes.
	 */
	public void stopPlayRecord(ImageView icon, int positoin) {
		stopRecordAnimation(icon, positoin);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		isPlaying = false;
	}

	/**
	 * Stops the current animation and player but, unlike stopPlayRecord, leaves the icon drawable
	 * and isPlaying as they are.
	 */
	public void stopPlay(){
		if (anim != null) {// 如果已经在播放一条语音
			anim.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
	/** 开启音频播放动画 */
	private void startRecordAnimation(ImageView icon, int position) {
		if (position == 0) {
			icon.setImageResource(R.anim.anim_chat_voice_right);
		} else {
			icon.setImageResource(R.anim.anim_chat_voice_left);
		}
		// The resource just set is an animation list, so the cast holds; keeping it in anim lets
		// either stop method halt it later.
		anim = (AnimationDrawable) icon.getDrawable();
		anim.start();
	}

	/** 结束播放动画 */
	private void stopRecordAnimation(ImageView icon, int position) {
		if (position == 0) {
			icon.setImageResource(R.drawable.voice_item_right_c);
		} else {
			icon.setImageResource(R.drawable.voice_item_left_c);
		}
		if (anim != null) {// 如果已经在播放一条语音
			anim.stop();
		}
	}

	/**
	 * 播放音频
	 */
	public void play(String path, final ImageView icon, final int position) {
		try {
			// reset returns the player to idle so a new source can be set even while a previous
			// clip is playing or has finished.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// prepare blocks until the source is ready; playback and the animation start only in
			// the prepared callback.
			mediaPlayer.prepare();
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer arg0) {
							isPlaying = true;
							arg0.start();
							startRecordAnimation(icon, position);
						}
					});
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							stopPlayRecord(icon, position);
						}
					});

		} catch (Exception e) {
			// Any failure, such as a bad path, is only printed, so nothing plays and isPlaying is
			// unchanged.
			e.printStackTrace();
			System.out.println("MessageDialogAdapter  播放报错");
		}
	}

	
	@SuppressLint("NewApi")
	private static class AnimateFirstDisplayListener extends	SimpleImageLoadingListener {

		/**
		 * Shared by all instances and only grows, so each URI fades in on its first successful
		 * load only.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

	private static class ViewHolder {
		ImageView user_icon;
		TextView username;
		CustomTextView content;
		TextView time;
		TextView duration_time;
		ImageView icon;
		LinearLayout layout_bj;
		ImageView iv_read;
	}

	private void showImage(String path) {
		File file = new File(path);
		// Opens a viewer only when the path names an existing regular file; otherwise the click
		// does nothing.
		if (file != null && file.isFile()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			ctx.startActivity(intent);
		}
	}

	private void playVideo(String videoPath) {
		try {
			Intent it = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(videoPath);
			it.setDataAndType(uri, "video/*");
			ctx.startActivity(it);
		} catch (Exception e) {
			// Reached when startActivity throws, for example when no installed app handles the
			// video intent, and reported as a toast.
			e.printStackTrace();
			MTool.ToastCustom(ctx, "未找到可用播放器");
		}
	}

	/** 长按之后提示对话框 */
	private void mediaLongPressedDialog(final MyMessageBean mb,
			final int position) {
		new AlertDialog.Builder(ctx).setItems(new String[] { "删除消息" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						switch (arg1) {
						case 0:
							// Deletes the message from the database and the list, then removes the
							// file at its url if it exists locally.
							deleteDataFromDatabase(mb, position);// 从数据库中删除该条数据
							File file = new File(mb.getUrl());
							if (file.exists()) {
								file.delete();// 删除本地文件
							}
							// A new map forces every row to rebuild, since removing one message
							// shifts the positions later rows are cached under.
							viewMap = new HashMap<Integer, View>();
							notifyDataSetChanged();
							break;
						}
					}
				}).show();
	}

	/** 长按文本之后提示对话框 */
	@SuppressWarnings("deprecation")
	private void contentLongPressedDialog(final MyMessageBean mb, final int position) {
		new AlertDialog.Builder(ctx).setItems(new String[] { "删除消息", "复制消息" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				switch (arg1) {
				case 0:
					deleteDataFromDatabase(mb, position);// 从数据库中删除该条数据
					// The text branch deletes the same way but removes no file;
					// deleteDataFromDatabase already refreshes the list.
					viewMap = new HashMap<Integer, View>();
					break;
				case 1:
					// Uses the older android.text ClipboardManager and copies the body as plain
					// text.
					ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(mb.getBody());
					break;
				}
			}
		}).show();
	}

	/**
	 * 从数据库中删除该条消息
	 */
	private void deleteDataFromDatabase(MyMessageBean mb,int position) {
		// 消息数据库适配器
		MessageDBAdapter dba = new MessageDBAdapter(ctx);
		// 打开数据库
		dba.open();
		// Deletes by the bean's id, then removes the list item by position, so that position must
		// still point at this bean when the dialog choice is made.
		dba.JDdeleteMessage(mb.getId());
		dba.close();
		remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 从数据库中更新数据这条消息为已读
	 */
	private void updateDataFromDatabase(MyMessageBean mb) {
		Log.e("linchao", "更新已读方法");
		// 消息数据库适配器
		MessageDBAdapter dba = new MessageDBAdapter(ctx);
		// 打开数据库
		dba.open();
		// Marks the message read by its id passed as a string, then refreshes; cached rows keep
		// their old look until viewMap is reset.
		dba.JDsetMessageReaded1(mb.getId() + "");
		dba.close();
		notifyDataSetChanged();
	}
}
