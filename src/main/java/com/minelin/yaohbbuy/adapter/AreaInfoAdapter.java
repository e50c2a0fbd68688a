/*
 * Adapter that shows each AreaInfo name in one row. It keeps the caller's list by reference, so
 * changes show up after notifyDataSetChanged.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.AreaInfo;

import com.minelin.yaohbbuy.R;

import java.util.List;

/**
 * 省份/城市列表适配器
 */
public class AreaInfoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<AreaInfo> listDatas;

	public AreaInfoAdapter(Context context, List<AreaInfo> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listDatas = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem would still fail if it were called in that
		// state.
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public AreaInfo getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params, but not attached, so the ListView
			// can add the row itself.
			convertView = layoutInflater.inflate(R.layout.area_info_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.area_name);
		name.setText(getItem(position).getName());
		return convertView;
	}
}
