/*
 * Full-screen image viewer that loads an image from the config server and closes when tapped.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.minelin.yaohbbuy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天图片大图显示，extra "weburl" 为图片在图片服务器上的路径
 */
public class JDImageShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jd_image_show);
		ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The URL is the server address of the first cached config entry, then "/", then the
		// "weburl" extra. At least one config entry is required, because get(0) throws on an empty
		// list.
		ImageLoader.getInstance().displayImage(MyApplication.getInstance().getCacheBean().getListConfigBeans().get(0).getServerAddr()
				+ "/" + getIntent().getStringExtra("weburl"), iv_image);
	}
}
