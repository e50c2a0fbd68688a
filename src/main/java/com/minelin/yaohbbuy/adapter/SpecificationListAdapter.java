/*
 * Lists specification combinations. Each row is one inner list of Specification, shown as its
 * names joined by single spaces.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.Specification;

import com.minelin.yaohbbuy.R;

import java.util.List;

/**
 * 商品规格列表：每行是一种规格组合，显示各规格名
 */
public class SpecificationListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Each element is one combination, and getItem returns the whole inner list for that row.
	 */
	private List<List<Specification>> list;

	public SpecificationListAdapter(Context context, List<List<Specification>> list) {
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.specification_list_item, null);
		}
		StringBuilder names = new StringBuilder();
		for (Specification s : list.get(position)) {
			// A space goes before every name except the first. For example, "Red" then "XL" shows
			// as "Red XL", and an empty combination shows an empty string.
			names.append(names.length() > 0 ? " " : "").append(s.getName());
		}
		((TextView) convertView.findViewById(R.id.tv_spe_name)).setText(names);
		return convertView;
	}
}
