/*
 * Shows a two-level category list in which groups come from one list and each group's children
 * from the list at the same index in a parallel list of lists. The two lists must therefore line
 * up by index. Group and child rows both display only getTypeName. Every call inflates a new row
 * and ignores convertView.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.minelin.yaohbbuy.R;

import java.util.List;

public class ErJiFenLeiExpAdapter extends BaseExpandableListAdapter {

	private Context ctx;
	private List<ProductCategoryBean> listProductCategoryBean;
	private List<List<ProductCategoryBean>> listListProductCategoryBean;
	private LayoutInflater inflater;

	public ErJiFenLeiExpAdapter(Context ctx,
			List<ProductCategoryBean> listProductCategoryBean,
			List<List<ProductCategoryBean>> listListProductCategoryBean) {
		this.ctx = ctx;
		this.listProductCategoryBean = listProductCategoryBean;
		this.listListProductCategoryBean = listListProductCategoryBean;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getGroupCount() {
		return listProductCategoryBean != null ? listProductCategoryBean.size()
				: 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives zero children when the outer list is null or empty or the group's entry is null;
		// otherwise groupPosition must be a valid index into the outer list.
		return (listListProductCategoryBean != null) && (listListProductCategoryBean.size()>0)&&(listListProductCategoryBean.get(groupPosition)!=null)?listListProductCategoryBean
				.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (listProductCategoryBean != null && listProductCategoryBean.size()>0) ? listProductCategoryBean
				.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when the outer list is null or empty, or when childPosition is larger than
		// the group's size.
		return (listListProductCategoryBean != null && listListProductCategoryBean.size()>0 && (listListProductCategoryBean
				.get(groupPosition).size() >= childPosition)) ? listListProductCategoryBean
				.get(groupPosition).get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs are positions within their group, so they repeat across groups, which
		// hasStableIds reports as false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflating with parent and false applies the parent's layout parameters without attaching
		// the row, which the list does itself.
		View view = inflater.inflate(R.layout.explist_group_item, parent, false);
		TextView textview = (TextView) view.findViewById(R.id.tv1);
		textview.setText(listProductCategoryBean.get(groupPosition).getTypeName());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.explist_child_item, parent, false);
		TextView textview = (TextView) view.findViewById(R.id.tv2);
		textview.setText(listListProductCategoryBean.get(groupPosition).get(childPosition).getTypeName());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
