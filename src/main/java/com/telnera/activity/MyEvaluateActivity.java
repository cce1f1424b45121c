/*
 * Lets the user rate an order by picking tag labels. initData parses the order passed as JSON,
 * shows its id, creation time, skill name and address, and then calls userGetDictionary. That
 * method loads the "satisfied_comments" entries and inflates one toggleable label per entry into
 * the flex layout. The selected labels are kept in the comment set. Pressing commit sends them
 * with a score and the order id, and on success posts an "Order_refresh" event and closes. The set
 * is created in userGetDictionary, so the commit click relies on initData having run first.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.OrderBean;
import com.telnera.bean.OrderCommentBean;
import com.telnera.bean.UserGetDictionaryBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.DateTimeUtils;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.FlexBoxLayout;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyEvaluateActivity extends HRBaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private TextView txt_ordern, txt_statu, txt_type, txt_address;
    private FlexBoxLayout autoLinefeedLayout;
    /**
     * Holds the values of the currently selected labels. Being a HashSet, it ignores duplicates
     * and keeps no order. It is replaced each time userGetDictionary runs.
     */
    private HashSet<String> comment;
    /**
     * Holds the order being rated, parsed from the intent. Its id is sent with the comment.
     */
    private OrderBean.RecordsBean recordsBean;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        autoLinefeedLayout = findViewById(R.id.autoLinefeedLayout);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        txt_ordern = findViewById(R.id.txt_ordern);
        txt_statu = findViewById(R.id.txt_statu);
        txt_type = findViewById(R.id.txt_type);
        txt_address = findViewById(R.id.txt_address);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(MyEvaluateActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("我的评价");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        Bundle acticityBundle = getIntent().getBundleExtra("extra");
        String data = acticityBundle.getString("data");
        // The "data" string must hold JSON for an OrderBean.RecordsBean. A null string makes Gson
        // return null, and the next line then throws.
        recordsBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
        // The empty string turns the numeric id into text. TextView.setText(int) would treat the
        // number as a string resource id instead.
        txt_ordern.setText(recordsBean.getId() + "");
        // The pattern gives minute precision, as in "yyyy-MM-dd HH:mm".
        txt_statu.setText(DateTimeUtils.getDate(recordsBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        txt_type.setText(recordsBean.getSkillName());
        txt_address.setText(recordsBean.getAddress());
        userGetDictionary();
    }

    @Override
    public void initListener(){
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
            case R.id.btn_commit:
                // An empty set only shows a prompt and sends no request, so orderComment never
                // builds a comment from zero tags.
                if (comment.size() == 0) {
                    showText("请选择评论标签");
                } else {
                    orderComment();
                }
                break;
            case R.id.title_left:
                MyEvaluateActivity.this.finish();
                break;
        }
    }

    private void userGetDictionary() {
        // The set is created before the request is made, so the commit button can be checked even
        // if the request fails or returns no entries.
        comment = new HashSet<>();
        RetrofitFactory.getInstence().API().userGetDictionary("satisfied_comments")
                .compose(TransformerUtil.<BaseEntity<List<UserGetDictionaryBean>>>setFlowableThread())
                .compose(this.<BaseEntity<List<UserGetDictionaryBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<UserGetDictionaryBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<UserGetDictionaryBean>> t) throws Exception {
                        for (UserGetDictionaryBean bean : t.getData()) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, null, false);
                            TextView txt_name = view.findViewById(R.id.txt_name);
                            txt_name.setText(bean.getValue());
                            // The value is both the label text and its tag. The shared click
                            // handler reads it back to find the set element. Entries with equal
                            // values share one set element, so tapping either label flips
                            // membership for both, while each label keeps its own background.
                            txt_name.setTag(bean.getValue());
                            // tapping a tag toggles whether it is part of the comment
                            txt_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) v.getTag();
                                    TextView tv = (TextView) v;
                                    // The background and text colour are switched together with
                                    // set membership, so the look of each label shows whether its
                                    // value is selected.
                                    if (comment.contains(tag)) {
                                        comment.remove(tag);
                                        tv.setBackground(getResources().getDrawable(R.mipmap.comment_uncheck));
                                        tv.setTextColor(getResources().getColor(R.color.button_text_gray));
                                    } else {
                                        comment.add(tag);
                                        tv.setBackground(getResources().getDrawable(R.mipmap.comment_check));
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            });
                            autoLinefeedLayout.addView(view);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<UserGetDictionaryBean>> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }
    private void orderComment() {
        // Each value is appended followed by a comma, so the result ends with a trailing comma.
        // For example, {"A","B"} gives "A,B," or "B,A,", depending on the HashSet iteration order.
        Iterator<String> iterator = comment.iterator();
        String s = "";
        while (iterator.hasNext()) {
            String next = iterator.next();
            s = s + next + ",";
        }
        OrderCommentBean orderCommentBean = new OrderCommentBean();
        orderCommentBean.setComment(s);
        orderCommentBean.setId(recordsBean.getId());
        // score is the number of selected tags, capped at 5
        orderCommentBean.setCommentScore(comment.size() < 5 ? comment.size() : 5);
        // For example, 3 selected tags give a score of 3 and 7 tags give 5. Only onSuccees posts
        // the refresh event and closes the screen. onCodeError just shows the server's message and
        // leaves the selection in place for another try.
        RetrofitFactory.getInstence().API().orderComment(orderCommentBean)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("评价成功");
                        MessageEvent messageEvent = new MessageEvent();
                        // Subscribers tell events apart by this id string, so it must match the id
                        // the order list listens for.
                        messageEvent.setId("Order_refresh");
                        EventBus.getDefault().post(messageEvent);
                        // The event is posted before finish, so listeners can refresh while this
                        // screen closes.
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_evaluate;
    }
}
