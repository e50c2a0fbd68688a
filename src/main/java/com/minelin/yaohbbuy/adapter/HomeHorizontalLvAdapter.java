/*
 * Uses the same rows and binding as HomeLvAdapter for a list of Ad entries. The constructor only
 * forwards the context and the list.
 */
package com.minelin.yaohbbuy.adapter;

import android.content.Context;

import cn.dorbebex.cy.bean.entity.Ad;

import java.util.List;

/**
 * 首页横向广告条：与 HomeLvAdapter 相同的行，由横向容器排列
 */
public class HomeHorizontalLvAdapter extends HomeLvAdapter {

	public HomeHorizontalLvAdapter(Context context, List<Ad> list) {
		super(context, list);
	}
}
