/*
 * Shows category names from a list of ProductCategoryBean in grid cells, reusing recycled cells
 * through a ViewHolder kept as the view tag. The constructor builds image options with memory
 * caching and a stub drawable. getView loads no images.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.minelin.yaohbbuy.R;

import java.util.List;

public class HorizontalGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ProductCategoryBean> list;
	private LayoutInflater Inflater;
	DisplayImageOptions options;
	public HorizontalGridViewAdapter(Context context,List<ProductCategoryBean> model) {
		this.context = context;
		list = model;
		Inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory().showStubImage(R.drawable.ic_goods_default).build();
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called on it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = Inflater.inflate(R.layout.fragment_tao_adapter_item,
					null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.gv_tv);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		ProductCategoryBean pro = list.get(position);
		holder.tv.setText(pro.getTypeName());
		// A new cell gets its holder attached here; reused cells are simply tagged again with the
		// same holder.
		convertView.setTag(holder);
		return convertView;
	}

	class ViewHolder {
		private TextView tv;
	}
}
