/*
 * Backs a list view with JmsBean rows, showing each row's type name in one TextView. getCount,
 * getItem and getView all read the list reference given to the constructor.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.model.JmsBean;

import java.util.List;

/**
 * 分类弹窗列表：每行一个分类名
 */
public class GoodsCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JmsBean> list;

	public GoodsCategoryAdapter(Context context, List<JmsBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown. getItem and getView still assume the
		// list is non-null.
		return list == null ? 0 : list.size();
	}

	@Override
	public JmsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated. Inflating with no parent means the row root's layout
			// attributes are not resolved against the list.
			convertView = inflater.inflate(R.layout.item_goods_category_list, null);
		}
		((TextView) convertView.findViewById(R.id.goodsCategoryName)).setText(list.get(position).getTypeName());
		return convertView;
	}
}
