/*
 * Starts an activity with string extras and FLAG_ACTIVITY_CLEAR_TOP, then may apply a transition
 * animation. Each public method calls organizeAndStart, which builds and starts the intent, and
 * then applies its own animation pair. overridePendingTransition has to follow startActivity to
 * affect that launch. The static intent field holds whichever intent was built last.
 */
package com.minelin.yaohbbuy.utils;

import android.app.Activity;
import android.content.Intent;

import com.minelin.yaohbbuy.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * activity跳转封装工具类
 */

public class IntentUtil {
	
	private static Intent intent;
	
	public static void intentSacleRotation(Activity activity, Class<?> classes, Map<String, String> paramMap) {
		intent = new Intent(activity, classes);
		//把参数传递下一个activity。
		organizeAndStart(activity, classes, paramMap);
        activity.overridePendingTransition(R.anim.anim_sacle_rotation_out, R.anim.anim_sacle_rotation_in);  
	}
	
	
	public static void intentSlide(Activity activity, Class<?> classes, Map<String, String> paramMap){
		organizeAndStart(activity,classes,paramMap);
		
		//左边进入  右边退出 。。
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	public static void intentAlphaSacle(Activity activity, Class<?> classes, Map<String, String> paramMap) {
		organizeAndStart(activity, classes, paramMap);
		activity.overridePendingTransition(R.anim.anim_sacle_out, R.anim.anim_alpha);
	}
	
	/**
	 * There is no overridePendingTransition call here, so the system's default transition is used.
	 */
	public static void intentSysDefault(Activity activity, Class<?> classes, Map<String, String> paramMap) {
		organizeAndStart(activity, classes, paramMap);
	}
	
	/**
	 * 组装参数并启动activity
	 * @param activity
	 * @param classes
	 * @param paramMap
	 */
	private static void organizeAndStart(Activity activity, Class<?> classes, Map<String, String> paramMap) {
		intent = new Intent(activity, classes);
		// A null map starts the activity with no extras.
		if (paramMap != null) {
			Set<String> set = paramMap.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Each value is added as a String extra under its map key.
				intent.putExtra(key, paramMap.get(key));
			}
		}
		//清除目标activity之上的activity，再跳转到目标activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
}
