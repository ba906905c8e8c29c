/*
 * Collects integration diagnostics while the host calls the check methods, and shows them as a
 * report when checkExit runs. Every finding is appended to one StringBuilder through setContent.
 * Some calls also raise toasts on the UI thread. Flags and counters record which calls happened
 * and in what order: checkInit arms a one-time orientation check for the next checkLogin, and the
 * checkOnCreate/checkOnStart pair verifies that init ran before start. The exit dialog can copy
 * the whole report to the clipboard. getInstance shares one tool until destroy drops it.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * sdk接入检查工具：记录接入问题，退出时以对话框展示
 */
public class CheckTool {

	private boolean shown;
	Activity activity;
	/**
	 * The report buffer is only ever appended to. A fresh buffer appears only after destroy, when
	 * getInstance builds a new tool.
	 */
	StringBuilder content;

	private boolean userCenterCalled, roleInfoSet, onCreateCalled;
	/**
	 * initCount counts checkInit calls, and a count above 1 is flagged at exit.
	 * gameRoleInfoCallCount restarts at every checkLogin.
	 */
	private int initCount, gameRoleInfoCallCount;
	private boolean toastEnabled = true;
	/**
	 * Armed by checkInit and disarmed by checkLogin, so the orientation check runs at most once
	 * per init.
	 */
	private boolean loginCheckPending = true;
	private final String tag = "quicksdk apiadapter.undefined";
	private static CheckTool instance;

	public CheckTool(Activity activity) {
		shown = false;
		userCenterCalled = roleInfoSet = false;
		initCount = gameRoleInfoCallCount = 0;
		// Starts true so that the first checkOnStart verifies init ran beforehand.
		onCreateCalled = true;
		this.activity = activity;
		content = new StringBuilder();
	}

	private String getContent() {
		return content.toString();
	}

	/**
	 * Walks down through ViewGroups and resizes only the leaf TextViews.
	 */
	private void setTextSizeRecursive(View view, int textSize) {
		if (view instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) view;
			int count = v.getChildCount();
			for (int i = 0; i < count; i++) {
				setTextSizeRecursive(v.getChildAt(i), textSize);
			}
		} else if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(textSize);
		}
	}

	private void showToastOnUiThread(final String msg) {
		if (toastEnabled)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(activity, msg,
							Toast.LENGTH_LONG);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
				}
			});
	}

	public static CheckTool getInstance(Activity activity) {
		// Not synchronized. The activity argument only matters when the instance is first created;
		// later calls ignore it until destroy.
		if (instance == null) {
			instance = new CheckTool(activity);
		}
		return instance;
	}

	public void checkCallFunction(int code) {
		isRunOnUiThread("callFunction");

		// Only codes 109 and 102 are recognised. Any other code records nothing beyond the thread
		// check.
		switch (code) {
		case 109:
			Log.d(tag, "callFunction:调用公告");
			showToastOnUiThread("公告接口被调用");
			break;

		case 102:
			Log.d(tag, "callFunction:调用个人中心");
			userCenterCalled = true;
			showToastOnUiThread("个人中心接口被调用");
			break;
		}
	}

	public void checkExit() {

		isRunOnUiThread("exit");

		if (!userCenterCalled) {
			setContent("提示：个人中心接口没有被调用");
		}
		if (!roleInfoSet) {
			setContent("提示：setGameRoleInfo接口没有被调用");
		}
		if (initCount > 1) {
			setContent("接入错误：初始化被调用了多次");
		}
		showDialog(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// showDialog has already copied the report, and copy adds its own time, so this
				// copy writes the same single-timestamp text.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					copy(getContent());
				}
			}
		});
	}

	public void checkInit() {
		isRunOnUiThread("init");
		// Init calls are counted, not blocked. A second call only shows up at exit as an error
		// note.
		initCount++;

		Log.d(tag, "isLandScape:" + AppConfig.getInstance().isLandScape());
		Log.d(tag, "isShowExistDialog:"
				+ AppConfig.getInstance().isShowExistDialog());
		setContent("code:" + AppConfig.getInstance().getProductCode());
		setContent("key:" + AppConfig.getInstance().getProductKey());

		// Re-arms the orientation comparison for the next checkLogin.
		loginCheckPending = true;
	}

	public void checkLogin() {
		isRunOnUiThread("login");
		
		if(loginCheckPending){
			Configuration config = activity.getResources().getConfiguration();
			// For example, a landscape device with isLandScape false records an error saying it
			// should be true.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (!AppConfig.getInstance().isLandScape()) {
					setContent("接入错误:isLandScape应设置为true");
				}
			} else {
				if (AppConfig.getInstance().isLandScape()) {
					setContent("接入错误:isLandScape应设置为false");
				}
			}
		}

		gameRoleInfoCallCount = 0;
		loginCheckPending = false;
	}

	public void checkOnCreate() {
		onCreateCalled = true;
	}

	/**
	 * Runs its check once after each checkOnCreate. If initCount is still 0, init was not called
	 * before start.
	 */
	public void checkOnStart() {
		if (onCreateCalled) {
			if (initCount == 0) {
				setContent("接入错误：init接口应在游戏的Activity的onCreate方法中被调用");
			}
			onCreateCalled = false;
		}
	}

	public void checkPay(String platformOrderId, String extraParam,
			OrderInfo payInfo, GameRoleInfo gameRoleInfo) {

		isRunOnUiThread("pay");

		StringBuilder builder = new StringBuilder();
		builder.append("支付信息参数\r\n");
		builder.append("orderId:").append(platformOrderId).append("\r\n");
		// payInfo must be non-null, because each getter is dereferenced directly.
		builder.append("amount:").append(payInfo.getAmount()).append("\r\n");
		builder.append("count:").append(payInfo.getCount()).append("\r\n");
		builder.append("cpOrderId:").append(payInfo.getCpOrderID())
				.append("\r\n");
		builder.append("goodsDes:").append(payInfo.getGoodsDesc())
				.append("\r\n");
		builder.append("goodsId:").append(payInfo.getGoodsID()).append("\r\n");
		builder.append("goodsName:").append(payInfo.getGoodsName())
				.append("\r\n");
		builder.append("price:").append(payInfo.getPrice()).append("\r\n");
		builder.append("quantifier:").append(payInfo.getQuantifier());
		Log.d(tag, builder.toString());
		setContent(builder.toString());
	}

	public void checkSetGameRoleInfo(GameRoleInfo data, boolean isCreate) {
		roleInfoSet = true;
		gameRoleInfoCallCount++;

		
		StringBuilder builder = new StringBuilder();
		builder.append("角色信息\r\n");
		builder.append("调用次数：").append(gameRoleInfoCallCount).append("\r\n");
		builder.append("createRole:").append(isCreate).append("\r\n");
		builder.append("ServerID:").append(data.getServerID()).append("\r\n");
		
		// The toast fires before the remaining fields are appended, so it shows only the header,
		// call count, createRole flag and ServerID. The report gets the full block.
		showToastOnUiThread(builder.toString());

		builder.append("GameBalance:").append(data.getGameBalance())
				.append("\r\n");
		builder.append("GameRoleID:").append(data.getGameRoleID())
				.append("\r\n");
		builder.append("GameRoleLevel:").append(data.getGameRoleLevel())
				.append("\r\n");
		builder.append("GameRoleName:").append(data.getGameRoleName())
				.append("\r\n");
		builder.append("PartyName:").append(data.getPartyName()).append("\r\n");
		builder.append("VipLevel:").append(data.getVipLevel()).append("\r\n");
		builder.append("ServerName:").append(data.getServerName())
				.append("\r\n");

		// A null, empty or whitespace-only server name adds an error note ahead of the role block.
		if (data.getServerName() == null
				|| "".equals(data.getServerName().trim())) {
			setContent("接入错误：serverName不能为空");
		}

		setContent(builder.toString());
		Log.d(tag, builder.toString());
	}

	public void copy(String text) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		ClipboardManager cm = (ClipboardManager) activity
				.getApplicationContext().getSystemService(
						Context.CLIPBOARD_SERVICE);
		// Always prefixes the copied text with the current time.
		cm.setPrimaryClip(ClipData.newPlainText("test", time + "\r\n" + text));
	}

	public void destroy() {
		// Clearing the static reference makes the next getInstance build a new tool with an empty
		// report.
		instance = null;
		userCenterCalled = roleInfoSet = false;
		initCount = 0;
	}

	public boolean isRunOnUiThread(String method) {
		// Compares the current thread with the main looper's thread. Callers here ignore the
		// returned value and rely on the recorded note.
		boolean onUiThread = Thread.currentThread() == Looper.getMainLooper()
				.getThread();
		if (!onUiThread)
			setContent("接入错误：" + method + "接口应在UI线程上调用");
		return onUiThread;
	}

	public boolean isShow() {
		return shown;
	}

	public void setContent(String log) {
		// Each entry is preceded by a separator line, which keeps the dialog and the copied text
		// readable.
		content.append("----\r\n").append(log).append("\r\n");
	}

	public void showDialog(DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(content.toString());
		// The positive button always copies the report first, then forwards to the optional
		// listener. The negative button gets the listener directly.
		builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				copy(getContent());
				if (listener != null)
					listener.onClick(dialog, which);
			}
		});
		builder.setNegativeButton("取消", listener);
		AlertDialog dialog = builder.show();
		View decorView = dialog.getWindow().getDecorView();
		// Resizing happens after show(), once the dialog's views exist, and affects every text
		// view in the window.
		setTextSizeRecursive(decorView, 12);
	}

}
