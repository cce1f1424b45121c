/*
 * Handles a tap on a JPush notification that was delivered through a vendor channel, then finishes
 * at once without showing any screen. The JSON payload is taken from the intent's data URI, or
 * failing that from the "JMessageExtra" extra. The click is reported to JPush with the payload's
 * msg_id and channel code. The n_extras field is then parsed, and only types "2" and "3" are acted
 * on. Type 3 starts PopupActivity, and type 2 posts a "ReceivingOrders" EventBus event.
 */
package com.telnera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telnera.bean.MessageEvent;
import com.telnera.bean.PushDataBean;
import com.telnera.bean.WebScoketBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickOppoActivity extends Activity {
	private final static String TAG = "OpenClickActivity";
	private final static String KEY_TITLE = "n_title";
	private final static String KEY_CONTENT = "n_content";
	private final static String KEY_EXTRAS = "n_extras";
	private final static String KEY_MSGID = "msg_id";
	private final static String KEY_WHICH_PUSH_SDK = "rom_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleOpenClick();
		// Work started from handleOpenClick, such as a new activity or a posted event, goes on
		// after this activity closes.
		finish();
	}

	private void handleOpenClick() {
		Log.e(TAG, "用户点击打开了通知");

		//消息内容是json格式 按照下面的格式自己取出相应的值
		String data = null;
		// The data URI takes precedence; the extras bundle is read only when the URI is missing or
		// yields empty text.
		if (getIntent().getData() != null) {//oppo0级路由消息
			data = getIntent().getData().toString();
		}
		if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {//x厂商通道消息
			data = getIntent().getExtras().getString("JMessageExtra");
		}
		Log.e(TAG, "msg content is " + data);
		// With no payload there is nothing to report or route.
		if (TextUtils.isEmpty(data))
			return;

		try {
			JSONObject jsonObject = new JSONObject(data);
			// The opt getters never throw on missing keys: absent strings become "" and an absent
			// rom_type becomes 0, which is reported as the JPush channel.
			String msgId = jsonObject.optString(KEY_MSGID);
				/*
				* int 类型，表示消息的通道。SDK 向厂商上报消息点击事件时，回传这个字段的值即可。
				* 0：JPush 通道；1：小米通道；2：华为通道；3：魅族通道；8：FCM 通道；4：oppo通道； 5: vivo通道
				* */
			byte rom_type = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
			String title = jsonObject.optString(KEY_TITLE);
			String content = jsonObject.optString(KEY_CONTENT);
			String extras = jsonObject.optString(KEY_EXTRAS);

			Log.e(TAG, "msgId:" + msgId
					+ "\ntitle:" + title
					+ "\ncontent:" + content
					+ "\nextras:" + extras
					+ "\nplatform:" + getPushSDKName(rom_type));

			// The report uses the message id and channel code that came from the same payload, so
			// JPush can attribute the click to the right channel.
			JPushInterface.reportNotificationOpened(this, msgId, rom_type);

			// Gson returns null for empty extras. A missing type field is not routed.
			PushDataBean pushDataBean =new Gson().fromJson(extras,PushDataBean.class);
			//只处理类型 2 和 3 的推送
			if (pushDataBean != null && ("3".equals(pushDataBean.getType())||"2".equals(pushDataBean.getType()))){
				// The data field is itself a JSON string. It is parsed into DataBean and
				// serialized again, so both routes pass on the same normalized JSON.
				WebScoketBean.DataBean dataBean = new Gson().fromJson(pushDataBean.getData(), WebScoketBean.DataBean.class);

				//类型 3：打开弹窗页面
				if (pushDataBean.getType().equals("3")){
					Bundle bundle = new Bundle();
					bundle.putString("data", new Gson().toJson(dataBean));
					Intent intent = new Intent(this, PopupActivity.class);
					intent.putExtra("extra", bundle);
					// NEW_TASK together with CLEAR_TOP reuses an existing PopupActivity instance
					// in the task when one is present, and otherwise starts a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				//类型 2：推送接单信息
				if (pushDataBean.getType().equals("2")){
					MessageEvent messageEvent =new MessageEvent();
					messageEvent.setId("ReceivingOrders");
					messageEvent.setBody(new Gson().toJson(dataBean));
					// Only subscribers that are already registered when this post is made receive
					// the event.
					EventBus.getDefault().post(messageEvent);
				}
				// For other outcomes the activity is finished from onCreate.
				finish();
			}
		} catch (JSONException e) {
			// Malformed JSON skips the click report and the routing; onCreate still finishes the
			// activity.
			Log.e(TAG, "parse notification error");
		}
	}

	private String getPushSDKName(byte rom_type) {
		// Any code not listed, for example 7, falls through to the default branch and is shown as
		// "jpush".
		String name = "jpush";
		switch (rom_type) {
			case 1:
				name = "xiaomi";
				break;
			case 8:
				name = "fcm";
				break;
			case 2:
				name = "huawei";
				break;
			case 3:
				name = "meizu";
				break;
			case 4:
				name = "oppo";
				break;
			case 5:
				name = "vivo";
				break;
			case 0:
			default:
				name = "jpush";
				break;
		}
		return name;
	}
}
