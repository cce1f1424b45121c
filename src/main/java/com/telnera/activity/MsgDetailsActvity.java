/*
 * Shows one message fetched by its id. initData reads the id from the "extra" bundle of the
 * launching intent and calls userMsgGetById, which requests the message and puts its title into
 * the title bar and its content into the text view. The title bar's left button closes the screen
 * through onClick. The request is bound to the DESTROY event, so a response that arrives after the
 * activity is destroyed is not delivered.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageDetailsBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MsgDetailsActvity extends HRBaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private TextView txt_content;
    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txt_content = findViewById(R.id.txt_content);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(MsgDetailsActvity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // The launching intent must carry a bundle under "extra". Without it, getBundleExtra
        // returns null and the next line throws. A missing "id" key makes getInt return 0, and
        // that 0 is still sent as the message id.
        Bundle acticityBundle = getIntent().getBundleExtra("extra");
        int id = acticityBundle.getInt("id");
        userMsgGetById(id);
    }
    private void userMsgGetById(int id) {
        // The response goes either to onSuccees, which fills the views, or to onCodeError, which
        // shows the entity's message as a toast. In both cases the views keep their layout
        // defaults until a response arrives.
        RetrofitFactory.getInstence().API().userMsgGetById(id)
                .compose(TransformerUtil.<BaseEntity<MessageDetailsBean>>setFlowableThread())
                .compose(this.<BaseEntity<MessageDetailsBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MessageDetailsBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MessageDetailsBean> t) throws Exception {
                        // This assumes getData() is non-null on success.
                        titleBar.setTitle(t.getData().getTitle());
                        txt_content.setText(t.getData().getContent());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MessageDetailsBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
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
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is registered with this listener, so that is the only
        // id handled here.
        switch (v.getId()) {
            case R.id.title_left:
                MsgDetailsActvity.this.finish();
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_msg_details;
    }
}
