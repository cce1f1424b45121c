// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no registry serves:
// the activity a vendor-channel notification opens. No notification exists here, so
// onSysNoticeOpened is never called by the stand-in.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
