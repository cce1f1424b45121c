/*
 * Handles a user opening a system push notification from the Alibaba push SDK. The SDK base class
 * delivers the title, summary and extra map to onSysNoticeOpened. That method logs them, turns the
 * map into JSON and passes everything to MPSUtils.mpsToDo, then closes the activity.
 */
package com.telnera.ui.common;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.telnera.receiver.MPSUtils;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    static final String TAG = "MPS " + PopupPushActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MPS", PopupPushActivity.class.getSimpleName() + " onCreate");
        // finish() is called right after super.onCreate, so this activity never shows a screen of
        // its own.
        finish();
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.e("MPS ", PopupPushActivity.class.getSimpleName() + " onSysNoticeOpened");

        // toString() is the fallback text if Gson throws below; a null extMap would throw here,
        // before the try.
        String extMapStr = extMap.toString();
        try {
            extMapStr = GsonUtils.toJson(extMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.e("MPS onSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extMapStr);

        // The JSON string, not the map, is what mpsToDo receives, so it gets the toString() form
        // when serialization failed.
        MPSUtils.mpsToDo(PopupPushActivity.this,title,summary,extMapStr);
        finish();
    }
}
