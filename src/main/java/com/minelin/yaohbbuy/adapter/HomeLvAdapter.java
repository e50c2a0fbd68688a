/*
 * Binds a list of Ad entries to rows that hold a title and an image, looking both views up by id
 * on every bind. Images load through the shared Universal Image Loader instance, so that loader
 * has to be configured before getView runs.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.Ad;

import com.minelin.yaohbbuy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页滚动广告：图片加标题
 */
public class HomeLvAdapter extends BaseAdapter {
	private List<Ad> list;
	private LayoutInflater inflater;

	public HomeLvAdapter(Context context, List<Ad> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Ad getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the row root's layout parameters
			// and leaves attaching the row to the list.
			convertView = inflater.inflate(R.layout.home_lv_item, parent, false);
		}
		Ad ad = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_ad_title)).setText(ad.getTitle());
		// This runs on every bind, including for recycled rows, so the image view is pointed at
		// the current ad's path each time.
		ImageLoader.getInstance().displayImage(ad.getPath(), (ImageView) convertView.findViewById(R.id.iv_ad));
		return convertView;
	}
}
