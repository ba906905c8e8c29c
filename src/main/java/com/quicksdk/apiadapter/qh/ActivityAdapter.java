/*
 * Passes host activity lifecycle callbacks to the Matrix SDK through one shared instance returned
 * by getInstance. Each callback only writes a log line under one tag. onDestroy is the only event
 * that also reaches Matrix, by calling Matrix.destroy with the activity.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.apiadapter.IActivityAdapter;

/**
 * 实现Activity生命周期接口
 * @see IActivityAdapter
 */
public class ActivityAdapter implements IActivityAdapter {
	private final String tag = "quicksdk apiadapter.360";
	/**
	 * 单例
	 * @return 返回SDK的ActivityAdapter导入类实例
	 */
	public static ActivityAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(tag, "onCreate");
	}

	@Override
	public void onStart(Activity activity) {
		// onStart and onApplicationInit log at debug level, while the other callbacks log at info
		// level.
		Log.d(tag, "onStart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(tag, "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(tag, "onPause");
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(tag, "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(tag, "onDestroy");
		Matrix.destroy(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(tag, "onRestart");
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
	}

	@Override
	public void onApplicationInit(Context context) {
		Log.d(tag,"onApplicationInit");
	}

	/**
	 * The instance is built when this holder class is first loaded, which happens on the first
	 * getInstance call, and the JVM runs that class initialisation only once.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter INSTANCE = new ActivityAdapter();
	}
}
