/*
 * First-run guide. A ViewPager shows one centered white-text page for each entry of
 * R.array.guide_pages, and the start button is visible only on the last page. Pressing it stores
 * false under WelcomActivity.PREFS_IS_FIRST_GUIDE, opens MainActivity and finishes this screen.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;

/**
 * 首次启动的引导页：看完后记下已引导，进入主页面
 */
public class GuideActivity extends Activity {
	/**
	 * Background colors cycle by position modulo 3, so any number of pages works. For example, the
	 * fourth page (position 3) reuses the first color.
	 */
	private static final int[] PAGE_COLORS = { R.color.guide_page_0, R.color.guide_page_1, R.color.guide_page_2 };
	private ViewPager vp_guide;
	private Button btn_guide_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is added to the app's shared activity set only when that set exists.
		if(MyApplication.setActivities!=null)MyApplication.setActivities.add(this);
		setContentView(R.layout.guide);
		// Declared final so the adapter and the page listener can read the page texts.
		final String[] pages = getResources().getStringArray(R.array.guide_pages);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_guide_start = (Button) findViewById(R.id.btn_guide_start);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the TextView itself, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setText(pages[position]);
				page.setTextSize(24);
				page.setTextColor(getResources().getColor(R.color.white));
				page.setGravity(Gravity.CENTER);
				// Example: position 4 uses PAGE_COLORS[4 % 3], which is the second color.
				page.setBackgroundResource(PAGE_COLORS[position % PAGE_COLORS.length]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view undoes the addView done in instantiateItem, so the pager never
				// holds stale pages.
				container.removeView((View) object);
			}
		});
		vp_guide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: with 3 pages, only position 2 shows the button. onPageSelected fires
				// only on page changes, so the button's starting visibility comes from the layout.
				btn_guide_start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		btn_guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first-guide flag is written as false before leaving the screen.
				MSharePrefsUtils.storePrefs(WelcomActivity.PREFS_IS_FIRST_GUIDE, false, GuideActivity.this);
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
