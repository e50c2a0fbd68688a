/*
 * Adapter for CommentsBean rows. It keeps a ViewHolder in each row's tag so recycled rows skip
 * findViewById. The avatar loads through ImageLoader, and rows without one are cleared.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.CommentsBean;

import com.minelin.yaohbbuy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品评论列表：头像、用户名、日期、内容
 */
public class DiscussAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CommentsBean> list;

	public DiscussAdapter(Context context, List<CommentsBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public CommentsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.check_pl_item, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			// The holder is stored on the tag, so the else branch can fetch it when the view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentsBean bean = list.get(position);
		// Rows with an avatar start an ImageLoader display into the recycled ImageView.
		if (!TextUtils.isEmpty(bean.getAvatar_url())) {
			ImageLoader.getInstance().displayImage(bean.getAvatar_url(), holder.iv_pic);
		} else {
			// Without an avatar, any pending load for this recycled ImageView is cancelled and its
			// image cleared. Otherwise another row's picture could appear here.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_pic);
			holder.iv_pic.setImageDrawable(null);
		}
		holder.tv_name.setText(bean.getUsername());
		holder.tv_date.setText(bean.getCreate_date());
		holder.tv_details.setText(bean.getContent());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_date;
		TextView tv_details;
	}
}
