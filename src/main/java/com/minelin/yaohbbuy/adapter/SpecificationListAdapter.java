package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.Specification;

import java.util.List;

// SKELETON: to be written by its issue
public class SpecificationListAdapter extends BaseAdapter {

	private Context context;
	private List<List<Specification>> list;

	public SpecificationListAdapter(Context context, List<List<Specification>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public List<Specification> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(String.valueOf(getItem(position)));
		return tv;
	}
}
