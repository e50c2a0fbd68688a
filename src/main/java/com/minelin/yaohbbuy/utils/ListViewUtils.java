/*
 * Computes a pixel height for the ListView inside a PullToRefreshListView from one measured row,
 * and returns it without applying it to the view.
 */
package com.minelin.yaohbbuy.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ListViewUtils { 
	  
	/**
	 * 动态改变ListView的高度
	 * @param pListView
	 * @return ListView所需的高度
	 */
    public int setListViewHeightBasedOnChildren(PullToRefreshListView pListView) { 
    	ListView listView = pListView.getRefreshableView();
        // 获取ListView对应的Adapter 
        ListAdapter listAdapter = listView.getAdapter();  
        int totalHeight = 0;
        if(listAdapter != null) {
        	//取一项View
            View listItem = listAdapter.getView(1, null, listView);
            // 测量一项的高度 
            listItem.measure(0, 0);  
            // 计算出listView所需要的真实高度
            int itemHeight = listItem.getMeasuredHeight();
            // The height is the row height times (count - 2), plus the divider height times (count
            // - 1). A 60 px row, 5 items and 1 px dividers give 180 + 4 = 184. With no adapter the
            // result is 0.
            totalHeight = itemHeight * (listAdapter.getCount() - 2);
            //所有分割线的总高度
            totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        }
        return totalHeight;
    } 
}
