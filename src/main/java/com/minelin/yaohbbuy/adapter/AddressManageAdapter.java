/*
 * Binds saved AreaBook addresses to rows showing contact, phone, full address and a default tag,
 * and opens the edit screen when a row's edit area is tapped. The tap builds its intent from the
 * static AddressListActivity.addressactivity and starts the activity from there. That static
 * reference must be set while this list is shown. The extras carry the AreaBook under
 * "addressedit" and its index under "position".
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.AreaBook;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.AddRessEditActivity;
import com.minelin.yaohbbuy.activity.AddressListActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址管理适配器
 */
public class AddressManageAdapter extends BaseAdapter {
	private List<AreaBook> datas = null;
	private Context context = null;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 */
	public AddressManageAdapter(Context context, List<AreaBook> datas) {
		super();
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never asked for a position.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			
			convertView = inflater.inflate(
					R.layout.address_listview_item_new, null);
			
			viewholder.ll_address_item_alter = (LinearLayout) convertView
					.findViewById(R.id.ll_address_item_alter);
			viewholder.adrContacts = (TextView) convertView
					.findViewById(R.id.adrContacts);
			viewholder.adrPhone = (TextView) convertView
					.findViewById(R.id.adrPhone);
			viewholder.address = (TextView) convertView
					.findViewById(R.id.address);
			viewholder.address_def = (TextView) convertView
					.findViewById(R.id.address_def);
			convertView.setTag(viewholder);
			
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		AreaBook bean = datas.get(position);
		viewholder.adrContacts.setText(bean.getName());
		viewholder.adrPhone.setText(bean.getPhone());
		// The three region parts and the street address are joined directly, with no separator
		// between them.
		viewholder.address.setText(bean.getName1() + bean.getName2() + bean.getName3() + bean.getAddr());
		// Visibility is set on every bind, so a recycled row shows the default tag only for the
		// default address.
		if(bean.getIsDefault()){
			viewholder.address_def.setVisibility(View.VISIBLE);
		} else {
			viewholder.address_def.setVisibility(View.GONE);
		}
		viewholder.ll_address_item_alter.setOnClickListener(new View.OnClickListener() {
			// The index is copied into the listener, and the item is looked up from datas at click
			// time rather than at bind time.
			final int index = position;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressListActivity.addressactivity, AddRessEditActivity.class);
				Bundle bundle= new Bundle();
				// The cast requires the AreaBook to be Serializable; otherwise it throws
				// ClassCastException here.
				bundle.putSerializable("addressedit", (Serializable) datas.get(index));
				bundle.putInt("position", index);
				intent.putExtras(bundle);
				AddressListActivity.addressactivity.startActivity(intent);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		LinearLayout ll_address_item_alter;
		TextView adrContacts;
		TextView adrPhone;
		TextView address;
		TextView address_def;
		
	}

	/**
	 * Returns the adapter's own list rather than a copy, so callers that change it must call
	 * notifyDataSetChanged.
	 */
	public List<AreaBook> getDatas() {
		return datas;
	}
}
