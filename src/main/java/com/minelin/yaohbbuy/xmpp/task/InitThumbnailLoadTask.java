/*
 * Builds a width-by-height thumbnail off the UI thread and shows it in the given ImageView.
 * fileKind picks the source: 1 decodes an image file and 2 takes a micro-kind frame from a video.
 * Any other value yields null and leaves the view's image untouched. In every case the view is
 * made visible when the task ends.
 */
package com.minelin.yaohbbuy.xmpp.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.minelin.yaohbbuy.R;

@SuppressLint("NewApi")
public class InitThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private static final String TAG = "InitBlogDataLoadTask";
	private Context context;
	private ImageView icon;
	private String path;
	private int width;//缩略图宽度
	private int height;//缩略图高度
	private int fileKind;
	
	public InitThumbnailLoadTask(Context context,ImageView icon,String path,
			int width,int height,int fileKind){
		this.context=context;
		this.icon=icon;
		this.path=path;
		this.width=width;
		this.height=height;
		this.fileKind=fileKind;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@SuppressLint("NewApi")
	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap=null;
		switch (fileKind) {
		case 1:
			bitmap = BitmapFactory.decodeFile(path);
			// extractThumbnail centre-crops and scales the decoded bitmap to exactly width by
			// height.
			bitmap =ThumbnailUtils.extractThumbnail(bitmap, width, height);
			break;
		case 2:
			bitmap =ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.MICRO_KIND);
			// OPTIONS_RECYCLE_INPUT recycles the intermediate video frame, since only the scaled
			// copy is returned.
			bitmap=ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			break;
		default:
			break;
		}
		return bitmap;
	}

	@Override
	public void onProgressUpdate(Void... values) {
		
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		switch (fileKind) {
		case 1:
			if(result==null){
				icon.setImageResource(R.drawable.ic_error);
			}else{
				icon.setImageBitmap(result);
			}
			break;
		case 2:
			if(result==null){
				// For videos the error drawable is set as the background, not as the image, unlike
				// the image case above.
				icon.setBackgroundResource(R.drawable.ic_error);
			}else{
				icon.setImageBitmap(result);
			}
			break;
		default:
			break;
		}
		// Runs for every fileKind, including kinds for which nothing was loaded.
		icon.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}
}
