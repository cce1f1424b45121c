/*
 * Lets a merchant add a salesman by phone number. initData first fetches the business_manager
 * label id into Labelid. The search button needs the terms checkbox ticked and a phone entered; it
 * then calls workCard, which shows the returned card in a popup. Confirming the popup calls
 * articleApply with the stored label id and skillInvitation with the card's mobile, and a
 * successful invitation closes the screen. Every request is bound to DESTROY, so its callbacks do
 * not fire once the activity is destroyed.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.bean.SkillInvitationBean;
import com.telnera.bean.WorkCardBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.LaborCertificatesSalesmanView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 添加业务员
 */

public class AddSalesmanActivity extends HRBaseActivity implements View.OnClickListener {
    @Override
    public void initView() {
        // These fields are null until this runs; initData and onClick use them.
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_sousuo).setOnClickListener(this);
        findViewById(R.id.btn_tiaokuan).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        cb_check = findViewById(R.id.cb_check);
        et_phone = findViewById(R.id.et_phone);
    }

    private TitleBar titleBar;
    private CheckBox cb_check;
    private EditText et_phone;

    @Override
    public void initData() {
        // Makes the status bar transparent so the layout shows behind it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("添加商户业务员");

        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Fetched on entry so Labelid is usually set by the time the user confirms a popup and
        // articleApply sends it.
        getByLabel();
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
        switch (v.getId()) {
            // The title bar's left button reaches this listener through
            // setOnLeftClickListener(this) in initData.
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_tiaokuan:
                // The terms page uses the same business_manager label that getByLabel requests.
                Bundle b = new Bundle();
                b.putString("title", "商户添加业务员条款");
                b.putString("label", "business_manager");
                turnToActivity(WebActivity.class, b);
                break;
            case R.id.btn_1:
                if (cb_check.isChecked()) {
                    cb_check.setChecked(!cb_check.isChecked());
                }
                break;
            case R.id.btn_sousuo:
                // The search is gated on the terms checkbox; unticked, only a hint is shown and
                // nothing is sent.
                if (cb_check.isChecked()) {
                    String phone = et_phone.getText().toString();
                    // When showErr returns true for the phone text, the handler returns without
                    // sending a request.
                    if (showErr(phone, "请输入手机号")) {
                        return;
                    }
                    workCard(phone);
                } else {
                    showText("请先同意添加业务员条款");
                }
                break;
        }
    }

    /**
     * Last work card result; the popup's confirm callback reads its mobile, so it is assigned
     * before the popup is built.
     */
    private WorkCardBean bean;

    private void workCard(String phone) {

        // Runs on the threads chosen by setFlowableThread and is bound to DESTROY.
        RetrofitFactory.getInstence().API().workCard(phone)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WorkCardBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WorkCardBean> entity) throws Exception {
                        bean = entity.getData();
                        new XPopup.Builder(AddSalesmanActivity.this)
                                .asCustom(new LaborCertificatesSalesmanView(AddSalesmanActivity.this,
                                        new Gson().toJson(entity.getData()),
                                        new LaborCertificatesSalesmanView.onClickListener() {
                                            @Override
                                            public void onClick() {
                                                // Both requests start at once and do not wait for
                                                // each other; only skillInvitation's success closes
                                                // the screen.
                                                articleApply();
                                                skillInvitation(bean.getMobile());

                                            }
                                        })).show();
                    }


                    @Override
                    protected void onCodeError(BaseEntity<WorkCardBean> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }

    /**
     * An int, so it reads 0 until getByLabel succeeds; articleApply sends whatever value it holds
     * when called.
     */
    private int Labelid;

    private void skillInvitation(String phone) {
        // This local bean hides the WorkCardBean field of the same name within this method.
        SkillInvitationBean bean = new SkillInvitationBean();
        bean.setMobile(phone);
        RetrofitFactory.getInstence().API().skillInvitation(bean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {


                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("邀请成功");
                        // Closes the screen only after the server accepts the invitation; on an
                        // error code the screen stays open and shows the message.
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }

    public void getByLabel() {
        RetrofitFactory.getInstence().API().getByLabel("business_manager")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> entity) throws Exception {
                        // The only place Labelid is set.
                        Labelid = entity.getData().getId();
                    }


                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }

    public void articleApply() {
        // A success only logs; an error code shows the server message, and neither case changes
        // screen state.
        RetrofitFactory.getInstence().API().articleApply(Labelid)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }

    @Override
    public int initLayout() {
        // Layout that holds titleBar, cb_check, et_phone and the three buttons wired in initView.
        return R.layout.activity_add_salesman;
    }

}
