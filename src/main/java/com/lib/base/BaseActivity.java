/*
 * Base activity of the app's screens. onCreate runs initLayout (which sets the layout named by
 * getLayoutId), then initView and initData. It also reads String extras of the starting intent by
 * key, posts delayed work on the main thread (dropped when the activity is destroyed) and starts
 * an activity by its class.
 */
package com.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /** Runs the postDelayed work; cleared in onDestroy. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    /** Layout resource of this screen; 0 or less sets no layout. */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Sets the layout from getLayoutId as the content view. */
    public void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /** The frame that holds the layout set by initLayout. */
    public ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    /** Extras of the intent that started this activity, or null when it has none. */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /** String extra of the intent that started this activity, or null when it has none. */
    public String getString(String key) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        return extras.getString(key);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
