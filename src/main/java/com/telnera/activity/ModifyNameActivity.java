/*
 * Edits the user's nickname. On start the field is filled from BaseConfig.userInfo, or, if that is
 * not loaded yet, a "getUserinfo" event is posted and the field is filled when "updata_Userinfo"
 * arrives. The title bar's right button sends the text to the server. On success another
 * "getUserinfo" event is posted and the screen closes.
 */
package com.telnera.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.UploadNamelBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改姓名
 */

public class ModifyNameActivity extends HRBaseActivity implements View.OnClickListener {
    /**
     * Holds the nickname being edited, filled from user info.
     */
    public EditText et_phone;
    private TitleBar titleBar;

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        et_phone = (EditText) findViewById(R.id.et_phone);

    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(ModifyNameActivity.this, ColorUtils.getColor(R.color.transparent));
        // Without user info it asks for a reload through EventBus; filling the field waits for the
        // "updata_Userinfo" event, because updata needs userInfo to be non-null.
        if (BaseConfig.userInfo == null) {
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent);
        } else {
            updata();
        }
        titleBar.setTitle("个人资料");
        // The same listener serves both title buttons; onClick tells them apart by view id.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setRightTxt("完成");
        titleBar.setOnRightClickListener(this);
    }


    @Override
    public void initListener() {
        Log.e("!!", "33333");

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        // Every String MessageEvent reaches this method, so only "updata_Userinfo" is acted on.
        if (!event.getId().equals("updata_Userinfo")) return;
        updata();
    }

    public void updata() {
        // Requires BaseConfig.userInfo to be non-null.
        et_phone.setText(BaseConfig.userInfo.getName());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                String str = et_phone.getText().toString();
                // When showErr returns true for this text, it shows the given prompt and nothing
                // is sent.
                if (showErr(str, "请输入昵称")) return;
                upload(str);
                break;
        }
    }

    public void upload(String names) {
        // On an error code the server message is shown and the screen stays open. On success the
        // "getUserinfo" event asks for a user info reload, then the screen finishes.
        RetrofitFactory.getInstence().API().user_editName(new UploadNamelBean(names)).compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<Object>() {
            @Override
            protected void onCodeError(BaseEntity<Object> t) throws Exception {
                Log.e("ee", "key1");
                showText(t.getMsg());
            }

            @Override
            protected void onSuccees(BaseEntity<Object> t) throws Exception {
                Log.e("!1", "22");
                showText("昵称更新成功");
                MessageEvent<String> messageEvent = new MessageEvent<>();
                messageEvent.setId("getUserinfo");
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_modifyname;
    }

}
