/*
 * Shows reviews as rows of user name, star rating, text and time from a list of EvaluationBean. A
 * new row is inflated once, and its four child views are cached in a ViewHolder stored as the
 * row's tag. A recycled row reads that tag back, so every convertView passed in must have been
 * made by this adapter.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.EvaluationBean;

import com.minelin.yaohbbuy.R;

import java.util.List;

/**
 * 商家详情的评论列表
 */
public class ShopDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EvaluationBean> list;

	public ShopDetailsAdapter(Context context, List<EvaluationBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public EvaluationBean getItem(int position) {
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
			convertView = inflater.inflate(R.layout.shop_details_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.eval_name);
			holder.rating = (RatingBar) convertView.findViewById(R.id.eval_rating);
			holder.content = (TextView) convertView.findViewById(R.id.eval_content);
			holder.time = (TextView) convertView.findViewById(R.id.eval_time);
			// Storing the holder on the row lets the else branch skip findViewById for recycled
			// rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EvaluationBean bean = getItem(position);
		holder.name.setText(bean.getUsername());
		// A null score shows as zero stars. Otherwise the number is used as a float, so a score of
		// 4 shows 4.0 stars.
		holder.rating.setRating(bean.getScore() == null ? 0 : bean.getScore().floatValue());
		holder.content.setText(bean.getContent());
		holder.time.setText(bean.getTime());
		return convertView;
	}

	/**
	 * Caches the child views of one row. It is static, so it holds no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView name, content, time;
		RatingBar rating;
	}
}
