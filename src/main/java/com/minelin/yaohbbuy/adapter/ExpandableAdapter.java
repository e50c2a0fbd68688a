/*
 * Builds a two-level category list from one flat list of ProductCategoryBean. Entries of grade "0"
 * become groups, and entries of grade "1" are gathered by parent id and then matched to groups by
 * class id. The constructor does this grouping once through subItem, so later changes to the
 * passed list never reach the adapter. Group and child rows show getTypeName and reuse recycled
 * views through a ViewHolder tag.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.minelin.yaohbbuy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context my_context;
	private List<ProductCategoryBean> pbList;
	private List<ProductCategoryBean> groupList;
    private List<List<ProductCategoryBean>> childList;
    private Map<String, List<ProductCategoryBean>> pbMap;
    private LayoutInflater inflater;

    public ExpandableAdapter(Context context, List<ProductCategoryBean> pList) {
        super();
        this.my_context = context;
        pbList = pList;
        this.inflater = LayoutInflater.from(context);
        groupList = new ArrayList<ProductCategoryBean>();
        childList = new ArrayList<List<ProductCategoryBean>>();
        pbMap = new HashMap<String, List<ProductCategoryBean>>();
        subItem();
    }
    
    // Splits the flat category list into top-level groups and their child lists
    private void subItem() {
    	// A null input list leaves groupList and childList empty, so the adapter reports zero
    	// groups.
    	if (pbList != null) {
    		for (ProductCategoryBean b : pbList) {
				if (b != null) {
					// The grade is compared as a string; entries of any other grade are ignored.
					if ("0".equals(b.getGrade())) {
						groupList.add(b);
					}else if ("1".equals(b.getGrade())) {
						if (!TextUtils.isEmpty(b.getParent()+"")) {
							// Children collect in input order under their parent id as a string
							// key; for example, entries A and B with parent 5 end up as [A, B]
							// under "5".
							List<ProductCategoryBean> cList = pbMap.get(b.getParent());
							if (cList == null) {
								cList = new ArrayList<ProductCategoryBean>();
							}
							cList.add(b);
							pbMap.put(b.getParent()+"", cList);
						}
					}
				}
			}
    		// Each group gets a child list, empty if it has none, so childList stays index-aligned
    		// with groupList. Grade "1" entries whose parent matches no group's class id are left
    		// out.
    		for (ProductCategoryBean p : groupList) {
				if (p != null) {
					List<ProductCategoryBean> pList = pbMap.get(p.getClassId());
					if (pList != null) {
						childList.add(pList);
					} else {
						childList.add(new ArrayList<ProductCategoryBean>());
					}
				}
			}
		}
    }
 
    @Override
    public int getGroupCount() {
        return groupList.size();
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }
 
    @Override
    public ProductCategoryBean getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }
 
    @Override
    public ProductCategoryBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        // The class id is parsed as a long, so a non-numeric id throws NumberFormatException.
        return Long.valueOf(groupList.get(groupPosition).getClassId());
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return Long.valueOf(childList.get(groupPosition).get(childPosition).getClassId());
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
        	// A new group row's holder is not tagged here; the setTag call after binding does it
        	// for both new and reused rows.
        	convertView = inflater.inflate(R.layout.sort_group_item,null);
        	holder = new ViewHolder();
        	holder.tv_name =(TextView) convertView.findViewById(R.id.tv_sort);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        ProductCategoryBean p = groupList.get(groupPosition);
        if (p != null) {
        	holder.tv_name.setText(p.getTypeName());
		}
        convertView.setTag(holder);
        
        return convertView;
    }
 
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
      	  // Child rows use a different layout but the same tv_sort view id, so one ViewHolder type
      	  // serves both.
      	  convertView = inflater.inflate(R.layout.sort_item,null);
        	holder = new ViewHolder();
        	holder.tv_name =(TextView) convertView.findViewById(R.id.tv_sort);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        ProductCategoryBean p = childList.get(groupPosition).get(childPosition);
        if (p != null) {
        	holder.tv_name.setText(p.getTypeName());
		}
        convertView.setTag(holder);
        return convertView;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private static class ViewHolder {
    	TextView tv_name;
        
    }
}
