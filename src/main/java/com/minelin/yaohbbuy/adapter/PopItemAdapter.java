/*
 * Backs a popup list of BusiClassBean entries, inflating one row layout per item that shows the
 * entry's name. For three exact name strings it also shows a matching icon, and for any other name
 * it hides the icon. Rows are recycled through a ViewHolder stored as the view's tag, so each call
 * to getView either builds a holder or reuses the one attached earlier. The list is read directly
 * on every call, and replacing it through assign takes effect at the next redraw.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.BusiClassBean;

import com.minelin.yaohbbuy.R;

import java.util.List;

public class PopItemAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * getCount reads size() from this reference directly, so the list must be non-null before the
	 * adapter is attached.
	 */
	private List<BusiClassBean> listDatas;
	/**
	 * Holds the item of the most recent getView call and is shared across all rows; it serves only
	 * as the null check before binding.
	 */
	private BusiClassBean mBusiClassBean;
	private Context mContext;

	/**
	 * Keeps the caller's list reference, so changes made to that list show once the adapter is
	 * asked to redraw.
	 */
	public PopItemAdapter(Context context, List<BusiClassBean> sbList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listDatas = sbList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public BusiClassBean getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	/**
	 * Caches the name TextView and the icon ImageView (textview2) so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		TextView textview;
		ImageView textview2;

	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must trigger the
	 * redraw.
	 */
	public void assign(List<BusiClassBean> sbList) {
		this.listDatas = sbList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row.
			convertView = layoutInflater.inflate(
					R.layout.pop_window_type_adapter, parent, false);
			holder = new ViewHolder();

			holder.textview = (TextView) convertView.findViewById(R.id.c_name);
			holder.textview2 = (ImageView) convertView.findViewById(R.id.icon);
		} else {
			// A reused view carries the holder set by setTag at the end of an earlier call.
			holder = (ViewHolder) convertView.getTag();
		}

		// An exception here, such as a position past the list end, is printed and the row keeps
		// whatever recycled content it had.
		try {
			mBusiClassBean = listDatas.get(position);
			if (mBusiClassBean != null) {
				holder.textview.setText(getItem(position).getName());
				// Each branch sets both visibility and image because a recycled row may still show
				// the icon of, or have hidden it for, a previous label.
				if ("能开发票".equals(getItem(position).getName())) {
					holder.textview2.setVisibility(View.VISIBLE);
					holder.textview2
							.setImageResource(R.drawable.shop_select_method_2);
				} else if ("免配送费".equals(getItem(position).getName())) {
					holder.textview2.setVisibility(View.VISIBLE);
					holder.textview2
							.setImageResource(R.drawable.shop_select_method_1);
				} else if ("新开的店".equals(getItem(position).getName())) {
					holder.textview2.setVisibility(View.VISIBLE);
					holder.textview2
							.setImageResource(R.drawable.shop_select_method_3);
				} else {
					holder.textview2.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tagging on every call guarantees the next recycle of this view finds its holder.
		convertView.setTag(holder);
		return convertView;
	}

}
