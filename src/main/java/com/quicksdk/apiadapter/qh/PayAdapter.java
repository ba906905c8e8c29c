/*
 * Starts a payment through the Matrix container and turns the JSON result into calls on QuickSDK's
 * pay notifier. pay stores the activity, order, order id and role on the shared instance. It then
 * builds a Bundle of order and user extras and launches the container with payCallback. The
 * callback reads those stored fields only when the result arrives, so a second pay call before the
 * first finishes makes the earlier result report the later order. charge has an empty body and
 * getPayParams returns null.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现支付接口
 * @see IPayAdapter
 */
public class PayAdapter implements IPayAdapter {
	private final String tag = "quicksdk apiadapter.360";
	/**
	 * activity, orderInfo, orderId and gameRoleInfo are written by pay and read later by
	 * payCallback, and they keep the values from the last call.
	 */
	private Activity activity;
	OrderInfo orderInfo;
	String orderId;
	private GameRoleInfo gameRoleInfo;
	/**
	 * This is the base for notify_uri: the product code from AppConfig is appended directly, with
	 * no separator added.
	 */
	public static final String payNoticeUrl =  "http://callback.sdk.quicksdk.net/callback/12/";
	/**
	 * Expects JSON with an integer error_code, where 0 reports success, 1 a cancel and -1 a
	 * failure. Any other code notifies nobody. A missing key or bad JSON only prints a stack
	 * trace.
	 */
	protected IDispatcherCallback payCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(tag, "mPayCallback, data is " + data);
			JSONObject jsonRes;
			try {
				jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				switch (errorCode)
				{
					case 0:
						if (QuickSDK.getInstance().getPayNotifier() != null)
						{
							// The success report passes the stored order id first, then the game's
							// own order id and its extras.
							QuickSDK.getInstance().getPayNotifier().onSuccess(orderId ,orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
						}
						else
						{
							// Without a notifier, a success is only logged, while a cancel or
							// failure is dropped with no log at all.
							Log.i(tag, "pay success:" + orderInfo.getCpOrderID() + ",extras params:" + orderInfo.getExtrasParams());
						}
						break;
					case 1:
						if (QuickSDK.getInstance().getPayNotifier() != null)
						{
							QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
						}
						break;

					case -1:
						if (QuickSDK.getInstance().getPayNotifier() != null)
						{
							// The failure report sends fixed message strings and nothing taken
							// from the result data.
							QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID() ,"支付失败","未知错误");
						}

					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};


	private Intent buildPayIntent( boolean landscape){
		Bundle extras = new Bundle();

		extras.putBoolean(
				"screen_orientation", landscape); // 横竖屏

		extras.putString("access_token", UserAdapter.getInstance().getUserInfo(activity).getChannelToken()); //渠道token
		extras.putString("qihoo_user_id", UserAdapter.getInstance().getUserInfo(activity).getUID());
		extras.putString("amount",  BigDecimal.valueOf(orderInfo.getAmount()).movePointRight(2).intValue() + "");
		extras.putString("rate", "10");
		extras.putString("product_name", (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName());
		extras.putString("product_id", orderInfo.getGoodsID());
		extras.putString("notify_uri", payNoticeUrl+AppConfig.getInstance().getProductCode());
		extras.putString("app_name", "");
		extras.putString("app_user_name", gameRoleInfo.getGameRoleName());
		extras.putString("app_user_id", gameRoleInfo.getGameRoleID());
		extras.putString("app_ext_1", "");
		extras.putString("app_ext_2", "");
		extras.putString("app_order_id",  TextUtils.isEmpty(orderId)?orderInfo.getCpOrderID():orderId);//优先使用服务端订单号

		Intent intent = new Intent(activity,ContainerActivity.class);
		intent.putExtras(extras);
		return intent;
	}

	private void startPayContainer(boolean landscape) {

		Bundle extras = new Bundle();

		extras.putBoolean(
				"screen_orientation", landscape); // 横竖屏

		extras.putString("access_token",
				UserAdapter.getInstance().getUserInfo(activity).getChannelToken());
		extras.putString("qihoo_user_id", UserAdapter.getInstance().getUserInfo(activity).getUID());
		extras.putString("amount",  BigDecimal.valueOf(orderInfo.getAmount()).movePointRight(2).intValue() + "");
		extras.putString("rate", "10");
		extras.putString("product_name", (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				+ orderInfo.getGoodsName());
		extras.putString("product_id", orderInfo.getGoodsID());
		//回调地址
		extras.putString("notify_uri", payNoticeUrl+AppConfig.getInstance().getProductCode());
		extras.putString("app_name", "");
		extras.putString("app_user_name", gameRoleInfo.getGameRoleName());
		extras.putString("app_user_id", gameRoleInfo.getGameRoleID());
		extras.putString("app_ext_1", "");
		extras.putString("app_ext_2", "");

		extras.putString("app_order_id", TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId);//优先使用服务端订单号

		Intent intent = new Intent(activity,ContainerActivity.class);
		intent.putExtras(extras);
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(activity, intent, payCallback);
	}
	/**
	 * 单例
	 * @return 返回SDK的PayAdapter导入类实例
	 */
	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void charge(Activity act, OrderInfo oinfo, GameRoleInfo roleInfo) {
	}

	@Override
	public void pay(Activity act, String oid, String zoneId,OrderInfo oinfo, GameRoleInfo roleInfo) {
		orderInfo = oinfo;
		activity = act;
		orderId = oid;
		gameRoleInfo = roleInfo;
		Log.d(tag, "pay");
		// The fields are assigned before this check, so a null order still replaces the previously
		// stored order.
		if (orderInfo == null) {
			if (QuickSDK.getInstance().getPayNotifier() != null)
			{
				QuickSDK.getInstance().getPayNotifier().onFailed("","充值失败","订单信息为空");
			}
			else{
				Log.e(tag, "充值失败，订单信息为空");
			}
			return;
		}
		try {
			boolean landScape = AppConfig.getInstance().isLandScape();

			Bundle extras = new Bundle();

			extras.putBoolean(
					"screen_orientation", landScape); // 横竖屏

			// The channel token and UID come from the user info that UserAdapter returns for the
			// stored activity.
			extras.putString("access_token",
					UserAdapter.getInstance().getUserInfo(activity).getChannelToken());
			extras.putString("qihoo_user_id", UserAdapter.getInstance().getUserInfo(activity).getUID());
			// The amount's decimal value is multiplied by 100, truncated toward zero and sent as a
			// string: 6 becomes "600", 19.99 "1999", and any fraction below a hundredth is dropped.
			extras.putString("amount",  BigDecimal.valueOf(orderInfo.getAmount()).movePointRight(2).intValue() + "");
			extras.putString("rate", "10");
			// A count of 1 gives just the goods name, and any other count is prefixed as a number,
			// so count 3 with name Gem gives "3Gem".
			extras.putString("product_name", (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
					+ orderInfo.getGoodsName());
			extras.putString("product_id", orderInfo.getGoodsID());
			//回调地址
			extras.putString("notify_uri", payNoticeUrl+AppConfig.getInstance().getProductCode());
			extras.putString("app_name", "");
			extras.putString("app_user_name", gameRoleInfo.getGameRoleName());
			extras.putString("app_user_id", gameRoleInfo.getGameRoleID());
			extras.putString("app_ext_1", "");
			extras.putString("app_ext_2", "");
			// The game's order id is used only when orderId is null or of length zero.
			extras.putString("app_order_id", TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId);//优先使用服务端订单号

			Intent intent = new Intent(activity,ContainerActivity.class);
			intent.putExtras(extras);
			// function_code is put directly on the intent after the bundle is attached, so it
			// travels alongside the bundle values.
			intent.putExtra("function_code", 1025);
			Matrix.invokeActivity(activity, intent, payCallback);
		} catch (Exception ex) {
			if (QuickSDK.getInstance().getPayNotifier() != null)
			{
				QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), ex.getMessage(), Log.getStackTraceString(ex));
			}
			else{
				Log.e(tag, "充值失败:" + ex.getMessage());
				Log.e(tag, Log.getStackTraceString(ex));
			}
		}
	}

	/**
	 * The instance is created once, when this holder is first loaded by getInstance.
	 */
	private static class AdapterHolder {
		private static PayAdapter INSTANCE = new PayAdapter();
	}

}
