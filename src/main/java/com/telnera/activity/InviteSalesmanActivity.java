/*
 * The invitee's page of a salesman invitation. The old message screens open it for a "业务员邀请"
 * message with the message's extras (the invitation as JSON, InviteSalesmanBean) under "extras"
 * and its content under "title". It shows whether the invitation is still open and lets the
 * invitee accept it (they become the inviting merchant's salesman) or decline it.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.InvitationStatuBean;
import com.telnera.bean.InviteSalesmanBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Both the status request in initData and the answer request in answer send invitation's id, so
 * the answer buttons depend on initData having parsed it first.
 */
public class InviteSalesmanActivity extends HRBaseActivity {
    private TitleBar titleBar;
    private TextView txtContent;
    private TextView txtStatus;
    private View btnAccept;
    private View btnDecline;
    private InviteSalesmanBean invitation;

    @Override
    public int initLayout() {
        return R.layout.activity_invite_salesman;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txtContent = findViewById(R.id.txt_content);
        txtStatus = findViewById(R.id.txt_status);
        btnAccept = findViewById(R.id.btn_determine);
        btnDecline = findViewById(R.id.btn_cancel);
    }

    @Override
    public void initData() {
        titleBar.setTitle("业务员邀请");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(v -> finish());
        // The caller's bundle is stored under "extra", and "extras" and "title" are keys inside
        // it, not intent extras of their own.
        Bundle extra = getIntent().getBundleExtra("extra");
        // The JSON under "extras" becomes an InviteSalesmanBean, whose id identifies this
        // invitation to the server in both requests below.
        invitation = new Gson().fromJson(extra.getString("extras"), InviteSalesmanBean.class);
        txtContent.setText(extra.getString("title"));
        // The current state comes from the server rather than the message, so the buttons show
        // only while the server still reports the invitation open; bindUntilEvent(DESTROY) ends
        // the subscription when the activity is destroyed, so no callback reaches its views after
        // that.
        RetrofitFactory.getInstence().API().invitationstatus(invitation.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<InvitationStatuBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<InvitationStatuBean> t) throws Exception {
                        show(t.getData().getStatus());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<InvitationStatuBean> t) throws Exception {
                        // On an error code only the server's message is shown, and the status text
                        // and buttons stay as the layout left them.
                        showText(t.getMsg());
                    }
                });
    }

    @Override
    public void initListener() {
        // The codes sent, 1 for accept and 2 for decline, are the same values that show reads
        // back.
        btnAccept.setOnClickListener(v -> answer(1));
        btnDecline.setOnClickListener(v -> answer(2));
    }

    /** Shows the state; only an open invitation can still be answered. */
    private void show(int status) {
        // 1 and 2 are the answered states; any other value, 0 included, reads as pending.
        txtStatus.setText(status == 1 ? "已同意" : status == 2 ? "已拒绝" : "待处理");
        // Only 0 keeps the buttons: status 1 hides both, and a value such as 3 shows "待处理" but
        // still hides them.
        int answerable = status == 0 ? View.VISIBLE : View.GONE;
        btnAccept.setVisibility(answerable);
        btnDecline.setVisibility(answerable);
    }

    /** 1 accepts, 2 declines. */
    private void answer(int status) {
        // The server takes the id and the answer as strings, so both ints are converted here.
        RetrofitFactory.getInstence().API()
                .acceptInvitation(String.valueOf(invitation.getId()), String.valueOf(status))
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText(status == 1 ? "已同意邀请" : "已拒绝邀请");
                        // The answered state is set locally from the code that was sent, with no
                        // second fetch; accepting, for example, shows "已同意" and hides both
                        // buttons, so the invitation can't be answered twice from this screen.
                        show(status);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        // After a failed answer the buttons stay visible, so the invitee can try
                        // again.
                        showText(t.getMsg());
                    }
                });
    }
}
