/*
 * Connects QuickSDK's user calls to the Matrix SDK by sending intents that open ContainerActivity.
 * login stores the activity and orientation and starts the login screen. Its callback either
 * reports a cancel or builds the shared static UserInfo and access token and passes them to
 * Connect.login. logout sends a logout intent only when a UserInfo exists, and it clears that
 * UserInfo in the callback. The anti-addiction query and the user center reuse the activity,
 * landscape flag, userInfo and accessToken that login stored, so they need a completed login
 * first.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {
	private final String tag = "quicksdk apiadapter.360";

	Activity activity;

	boolean landscape = false;

	/**
	 * Static, so every caller shares it. It stays null until a login callback succeeds and goes
	 * back to null after a logout callback.
	 */
	static UserInfo userInfo = null;

	/**
	 * Stays empty until a login callback stores a parsed token. doSdkAntiAddictionQuery treats an
	 * empty value as not logged in.
	 */
	String accessToken="";

	public static UserAdapter getInstance(){
		// The holder class is loaded on the first call, which creates the single instance lazily
		// without explicit locking.
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		Log.d(tag, "getUserInfo");
		return userInfo;
	}

	@Override
	public void login(Activity activity) {
		// Exceptions raised while reading AppConfig or building and dispatching the login intent
		// are reported as a failed login rather than thrown to the caller.
		try {
			Log.d(tag, "login");
			this.activity = activity;
			landscape = AppConfig.getInstance().isLandScape();
			launchLogin(landscape);
		} catch (Exception e) {
			if (QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			// When no user is logged in, executeLogout does nothing, so neither success nor
			// failure reaches the logout notifier.
			executeLogout();
		} catch (Exception e) {
			if (QuickSDK.getInstance().getLogoutNotifier() != null) {
				QuickSDK.getInstance().getLogoutNotifier().onFailed("注销失败", e.toString());
			}
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
	}

	protected final void openUserCenter(){
		// Dereferences userInfo, so calling this before a successful login throws
		// NullPointerException.
		String qId = userInfo.getUID();
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", landscape);
		bundle.putString("qihoo_user_id", qId);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 260);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		IDispatcherCallback callback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				System.out.println("intent callback >>"+data);
			}
		};
		// The bundle matches createUserCenterIntent, but it is dispatched through invokeActivity,
		// and the result is only printed.
		Matrix.invokeActivity(activity,intent,callback);
	}

	public void doSdkAntiAddictionQuery() {
		String qId = userInfo.getUID();
		// A UID of "0" or an empty token skips the query entirely, and nothing is reported.
		if ((qId.equals("0")) || ("".equals(accessToken))) {
			return;
		}
		Intent intent = createTokenIntent(accessToken, qId);
		Matrix.execute(activity, intent, new IDispatcherCallback() {


			@Override
			public void onFinished(String data) {
				if(TextUtils.isEmpty(data)) return;
				try {
					JSONObject json = new JSONObject(data);
					// optInt returns 0 when error_code is absent, so a reply without that key is
					// handled as a success.
					if(json.optInt("error_code")==0){
						JSONObject antiConsumeJson = json.getJSONObject("content");
						if(antiConsumeJson!=null){
							// A missing content or ret key throws JSONException, which the catch
							// below absorbs.
							JSONArray ret = antiConsumeJson.getJSONArray("ret");
							if(ret!=null && ret.length()>0){
								JSONObject jsonObject = ret.getJSONObject(0);
								int status = jsonObject.optInt("status");
								// Only the first ret entry counts. For example,
								// {"error_code":0,"content":{"ret":[{"status":1}]}} shows the
								// toast, status 0 opens the user center, and any other status does
								// nothing.
								switch (status){
									case 1:Toast.makeText(activity, "合理安排游戏时间",Toast.LENGTH_LONG).show();break;
									case 0:openUserCenter();break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}




	private void launchLogin(boolean landscape) {
		Intent intent = createLoginIntent(landscape);
		IDispatcherCallback callback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				// Only a parseable reply whose errno is absent or -1 counts as a cancel.
				// Unparseable data falls through to the success branch.
				if (isLoginCancelled(data)) {
					Log.d(tag, "login cancel");
					// cancel login 用户取消登录
					if (QuickSDK.getInstance().getLoginNotifier() != null) {
						QuickSDK.getInstance().getLoginNotifier().onCancel();
					}
				} else {
					// The token comes from data.access_token and is null if parsing fails. The
					// user name and the UID "0" are fixed values.
					userInfo = new UserInfo();
					userInfo.setToken(parseAccessToken(data));
					userInfo.setUserName("userName");
					userInfo.setUID("0");
					// 登录成功
					Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
					// Parses the same reply a second time. The result is the token that
					// doSdkAntiAddictionQuery later checks.
					accessToken = parseAccessToken(data);
				}
			}
		};
		Matrix.execute(activity, intent, callback);
	}

	private Intent createLoginIntent(boolean landscape) {
		Intent i = new Intent(activity, ContainerActivity.class);
		i.putExtra("screen_orientation", landscape);
		i.putExtra("function_code", 257);
		i.putExtra("login_show_close_icon", true);// 登录界面是否显示关闭按钮
		i.putExtra("support_offline", false); // 是否支持离线游戏
		i.putExtra("show_autologin_switch", true); // 是否显示切换账号按钮
		i.putExtra("hide_wellcom", true); // 欢迎界面是否隐藏
		i.putExtra("autologin_noui", false); // 自动登录时是否隐藏界面
		i.putExtra("show_dlg_on_failed_autologin", false);
		i.putExtra("social_share_debug", AppConfig.getInstance().getDebugMode());
		return i;
	}

	private static class AdapterHolder{
		static final UserAdapter instance = new UserAdapter();
	}

	/**
	 * For {"data":{"access_token":"abc"}} this returns "abc". Any parse failure or missing key
	 * returns null after printing the stack trace.
	 */
	static String parseAccessToken(String data) {
		String token = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONObject result = json.getJSONObject("data");
			token = result.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	private void executeLogout() {
		if (userInfo != null) {
			Intent intent = createLogoutIntent();
			Matrix.execute(activity, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					// Clears the user whatever the callback data says, then reports success.
					userInfo = null;
					if (QuickSDK.getInstance().getLogoutNotifier() != null) {
						QuickSDK.getInstance().getLogoutNotifier().onSuccess();
					}
				}
			});
		}
	}

	private static Intent createLogoutIntent() {
		// Unlike the other intents, this one has no target component. Only the function code is
		// set.
		Intent intent = new Intent();
		intent.putExtra("function_code", 265);
		return intent;
	}

	static boolean isLoginCancelled(String data) {
		boolean isCancelled = false;
		try {
			// For example, {"errno":0} gives false, while {} and {"errno":-1} give true.
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				isCancelled = true;
			}
		} catch (Exception e) {
		}
		return isCancelled;
	}

	/**
	 * Builds the anti-addiction query intent from the stored token and the user's UID.
	 */
	private Intent createTokenIntent(String token,String qid){
		Bundle bundle = new Bundle();
		bundle.putString("access_token", token);
		bundle.putString("qihoo_user_id",qid);
		bundle.putInt("function_code", 2052);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Produces the same bundle that openUserCenter builds inline, but takes the orientation and
	 * user id as arguments.
	 */
	private Intent createUserCenterIntent(boolean screen, String qId){
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", screen);
		bundle.putString("qihoo_user_id", qId);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 260);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}


}
