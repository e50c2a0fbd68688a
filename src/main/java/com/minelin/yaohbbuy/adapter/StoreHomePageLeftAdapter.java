/*
 * Feeds a vertical category list in which the row whose position equals checkId is drawn with the
 * selected background and green text, and every other row gets the normal background and grey
 * text. setCheckID moves the highlight and redraws only when the new position differs from the
 * last one recorded in mSelect.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.ProductCategoryBeanNew;

import com.minelin.yaohbbuy.R;

import java.util.List;

public class StoreHomePageLeftAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductCategoryBeanNew> productBeanList;
	private Context ctx;
	/**
	 * Position of the highlighted row; it starts at 0, so the first row is highlighted before any
	 * call to setCheckID.
	 */
	private int checkId;
	/**
	 * Last position that triggered a redraw; it also starts at 0, so setCheckID(0) at startup
	 * causes no redraw.
	 */
	int mSelect = 0;

	public StoreHomePageLeftAdapter(Context ctx,
			List<ProductCategoryBeanNew> productBeanList) {
		this.ctx = ctx;
		this.productBeanList = productBeanList;
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Example: with mSelect 0, setCheckID(3) sets both fields to 3 and redraws, while a second
	 * setCheckID(3) changes nothing.
	 */
	public void setCheckID(int mCheckedID) {
		checkId = mCheckedID;
		if (checkId != mSelect) {
			mSelect = checkId;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return productBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return productBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods_category_list,
					null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.goodsCategoryName);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The category name comes from getTypeName of the bean at this position.
		ProductCategoryBeanNew pro = productBeanList.get(position);
		holder.tv_title.setText(pro.getTypeName());
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// other state.
		if (checkId == position) {
			convertView
					.setBackgroundResource(R.drawable.goods_category_list_bg_select);
			holder.tv_title.setTextColor(Color.rgb(0x09, 0xcb, 0x46));
		} else {
			convertView
					.setBackgroundResource(R.drawable.goods_category_list_bg_normal);
			holder.tv_title.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		}
		convertView.setTag(holder);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
	}
}
