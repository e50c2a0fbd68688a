/*
 * Binds each CommentGoods to a row showing its name, formatted price and image, with three buttons
 * that each open a text-input dialog and submit a review. Each button's callback builds a
 * CommodityReviewBean with a fixed score, the activity's userId, the trimmed text and the item's
 * order item and product. It serializes the bean with Gson, hands the JSON to the activity's
 * executeAddReviewForBase, then writes the row position into the activity's pos field. The adapter
 * relies on that activity's public userId, pos and submit method, so it only works with
 * AddCommentActivity.
 */
package com.minelin.yaohbbuy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.dto.CommentGoods;
import cn.com.dorbebex.cy.bean.dto.CommodityReviewBean;
import cn.dorbebex.cy.bean.entity.ProductBean;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.AddCommentActivity;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;

import java.util.List;

public class AddCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;  
	private AddCommentActivity ctx;
	private List<CommentGoods> dList;
	CompanyBean mCompanyBea;
	ProductBean mProductBean;
	public AddCommentAdapter(AddCommentActivity addCommentActivity,
			List<CommentGoods> model) {
		dList = model;
		ctx = addCommentActivity;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, because size() is called on it
		// directly.
		return dList.size();
	}

	@Override
	public Object getItem(int position) {
		return dList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		
		// Only a new row inflates the layout and caches its views in a ViewHolder stored as the
		// tag; a recycled row gets that holder back from the tag.
		if (convertView == null) {
		convertView = LayoutInflater.from(ctx).inflate( R.layout.add_comments_item, null );
		holder = new ViewHolder();
		holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.haoping = (Button) convertView.findViewById(R.id.haoping);
		holder.zhongping = (Button) convertView.findViewById(R.id.zhongping);
		holder.chaping = (Button) convertView.findViewById(R.id.chaping);
		convertView.setTag(holder);
		} else {
		holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the dialog callbacks below use this row's item when the user
		// finishes typing, not whatever the row shows later.
		final CommentGoods oi = dList.get(position);
		if (oi != null) {
			holder.tv_name.setText(oi.getFull_name());
			// The price is turned into a string with +"" for MTool.doubleFormat, and the yuan sign
			// is prefixed to the result.
			holder.tv_price.setText("¥"+MTool.doubleFormat(oi.getPrice()+""));
			if (!TextUtils.isEmpty(oi.getMin_image())) {
				ImageLoader.getInstance().displayImage(oi.getMin_image(),
						holder.iv_pic);
			} else {
				// An empty URL still goes through the loader, so the view is reset for this row
				// instead of keeping a recycled row's image.
				ImageLoader.getInstance().displayImage("",
						holder.iv_pic);
			}
		}
		// Listeners are set again on every bind, so a recycled row's buttons always submit for the
		// current position and item.
		holder.haoping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MTool.showEdittextDialog2(ctx, "填写评论", "请输入评论", new RespCallback() {

					@Override
					public void onFinished(Object object) {
						// Any exception while building or submitting the review is caught and
						// printed, so it never propagates out of the dialog callback.
						try {
							if (object.toString().trim()!= null) {
								CommodityReviewBean re = new CommodityReviewBean();
								// This button sends score 1; the other two buttons are identical
								// except for scores 2 and 3.
								re.setScore(1);
								re.setMember(ctx.userId);
								re.setContent(object.toString().trim());
								re.setEx_order_item(oi.getEx_order_item());
								re.setProduct(oi.getProduct());
								ctx.executeAddReviewForBase(new Gson().toJson(re));
								// pos is set only after executeAddReviewForBase returns, recording
								// which row submitted the review.
								ctx.pos = position;
							}

						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				});
			}
		});
		holder.zhongping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.showEdittextDialog2(ctx, "填写评论", "请输入评论", new RespCallback() {

					@Override
					public void onFinished(Object object) {
						try {
							if (object.toString().trim()!= null) {
								CommodityReviewBean re = new CommodityReviewBean();
								re.setScore(2);
								re.setMember(ctx.userId);
								re.setContent(object.toString().trim());
								re.setEx_order_item(oi.getEx_order_item());
								re.setProduct(oi.getProduct());
								ctx.executeAddReviewForBase(new Gson().toJson(re));
								ctx.pos = position;
							}

						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				});
			}
		});
		holder.chaping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MTool.showEdittextDialog2(ctx, "填写评论", "请输入评论", new RespCallback() {

					@Override
					public void onFinished(Object object) {
						try {
							if (object.toString().trim()!= null) {
								CommodityReviewBean re = new CommodityReviewBean();
								re.setScore(3);
								re.setMember(ctx.userId);
								re.setContent(object.toString().trim());
								re.setEx_order_item(oi.getEx_order_item());
								re.setProduct(oi.getProduct());
								ctx.executeAddReviewForBase(new Gson().toJson(re));
								ctx.pos = position;
							}

						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				});
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		public RadioGroup group;
		public TextView tv_name;
		public TextView tv_price;
		public ImageView iv_pic;
		public Button haoping;
		public Button zhongping;
		public Button chaping;
		
	}


	 
}
