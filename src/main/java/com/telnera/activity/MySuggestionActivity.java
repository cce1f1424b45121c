/*
 * Collects a feedback text and one of two categories, then posts them. Tapping a category label
 * highlights it, greys the other one and sets type to 1 or 2. The submit button reads the text,
 * stops if showErr rejects it, and sends a FeedbackBean built from the current type and text. A
 * successful post closes the screen; an error code keeps it open and shows the server's message.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.FeedbackBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MySuggestionActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView tet_s1;
    private TextView tet_s2;
    /**
     * Category sent with the feedback: 1 for the first label and 2 for the second. initData sets
     * 1, so a submit with no label tapped sends category 1.
     */
    private int type;
    private String content;
    private EditText et_phone;

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tet_s1 = (TextView) findViewById(R.id.tet_s1);
        tet_s2 = (TextView) findViewById(R.id.tet_s2);
        tet_s1.setOnClickListener(this);
        tet_s2.setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        type = 1;
        titleBar.setTitle("意见反馈");
        // The activity itself is the title bar's left listener, so going back is handled by the
        // title_left case in onClick.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }


    @Override
    public int initLayout() {
        return R.layout.activity_mysuggestion;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_next:
                // The text is read at submit time from et_phone and stored in content, which
                // userFeedback reads.
                content = et_phone.getText().toString();
                // When showErr returns true, nothing is sent and the screen stays as it is.
                if (showErr(content, "请输入建议内容"))
                    return;
                userFeedback();
                break;
            case R.id.tet_s1:
                tet_s1.setBackgroundColor(Color.parseColor("#39C3FE"));
                tet_s2.setBackgroundColor(Color.parseColor("#c1c1c1"));
                type = 1;
                break;
            case R.id.tet_s2:
                tet_s2.setBackgroundColor(Color.parseColor("#39C3FE"));
                tet_s1.setBackgroundColor(Color.parseColor("#c1c1c1"));
                type = 2;

                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from type and content as they are at this call. Success shows a toast and
     * finishes the screen; an error code shows the server's message and leaves the screen open, so
     * the user can submit again.
     */
    private void userFeedback() {
        FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.setType(type);
        feedbackBean.setContent(content);
        RetrofitFactory.getInstence().API().userFeedback(feedbackBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("反馈成功");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }
}
