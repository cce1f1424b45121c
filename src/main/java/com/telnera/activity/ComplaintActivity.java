/*
 * Lets the user file a complaint against one order. The order arrives as JSON under "data" in the
 * "extra" bundle and is shown in four text views. Complaint labels fetched from the dictionary
 * service are laid out as toggle chips, and tapping a chip adds or removes its text in the shared
 * comment set. The commit button requires at least one label, joins the labels and sends them with
 * the order id. On success it posts an "Order_refresh" MessageEvent on the default EventBus and
 * closes the screen.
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

public class ComplaintActivity extends HRBaseActivity implements View.OnClickListener {
    private FlexBoxLayout autoLinefeedLayout;
    private TextView txt_ordern;
    private TextView txt_statu;
    private TextView txt_type;
    private TextView txt_address;
    private TitleBar titleBar;
    /**
     * Labels currently selected. The set is created in userGetDictionary, so the size check in
     * onClick depends on initData having run first.
     */
    private HashSet<String> comment;
    /**
     * Order parsed from the intent. Its id is shown on screen and sent with the complaint.
     */
    private OrderBean.RecordsBean recordsBean;

    @Override
    public int initLayout() {
        return  R.layout.activity_complaint;
    }

    @Override
    public void initView() {
        titleBar=findViewById(R.id.titleBar);
        autoLinefeedLayout=findViewById(R.id.autoLinefeedLayout);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        txt_ordern=findViewById(R.id.txt_ordern);
        txt_statu=findViewById(R.id.txt_statu);
        txt_type=findViewById(R.id.txt_type);
        txt_address=findViewById(R.id.txt_address);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(ComplaintActivity.this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("申诉");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // getBundleExtra returns null when the extra is absent, so the caller must supply the
        // "extra" bundle with the order JSON under "data".
        Bundle bundle=getIntent().getBundleExtra("extra");
        String dataJson=bundle.getString("data");
        recordsBean=new Gson().fromJson(dataJson, OrderBean.RecordsBean.class);
        // Concatenating with "" turns the id into text, whatever its numeric type.
        txt_ordern.setText(""+recordsBean.getId());
        // The status view receives the order's creation time, formatted to the minute with the
        // pattern yyyy-MM-dd HH:mm.
        txt_statu.setText(DateTimeUtils.getDate(recordsBean.getCreateTime(),"yyyy-MM-dd HH:mm"));
        txt_type.setText(recordsBean.getSkillName());
        txt_address.setText(recordsBean.getAddress());
        // Runs last, so the chips are added asynchronously after the order details are already on
        // screen.
        userGetDictionary();

    }
    @Override
    public void initListener() {
        Log.e("!!","33333");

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
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_commit:
                // An empty selection blocks submission and shows a prompt instead of sending.
                if(comment.size()==0){
                    showText("请选择评论标签");
                    return;
                }
                orderComment();
                break;
        }
    }


    private void userGetDictionary(){
        // The set is created before the request, so it exists even if the request fails or returns
        // no labels.
        comment= new HashSet<>();
        // Fetches the "complaint_label" dictionary. TransformerUtil sets the threads, and the
        // subscription is dropped when the activity is destroyed.
        RetrofitFactory.getInstence().API().userGetDictionary("complaint_label")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<UserGetDictionaryBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<UserGetDictionaryBean>> t) throws Exception {
                        for(UserGetDictionaryBean userGetDictionaryBean:t.getData()){
                            // Each label gets its own inflated item. Because the parent is null,
                            // the item root's layout attributes are not applied, and addView gives
                            // the item the container's default params.
                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_complaint, null,false);
                            TextView txt_name=inflate.findViewById(R.id.txt_name);
                            txt_name.setText(userGetDictionaryBean.getValue());
                            // The label text doubles as the tag, which the click handler reads
                            // back as the set key. Two labels with equal text therefore share one
                            // entry.
                            txt_name.setTag(userGetDictionaryBean.getValue());
                            // Toggles the label in the selection and updates its look
                            txt_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String value= (String) view.getTag();
                                    TextView textView= (TextView) view;
                                    if(comment.contains(value)){
                                        comment.remove(value);
                                        // An unselected chip uses complain_btn_2 with gray text; a
                                        // selected one uses complain_btn_1 with white text.
                                        textView.setBackground(ComplaintActivity.this.getResources().getDrawable(R.mipmap.complain_btn_2));
                                        textView.setTextColor(ComplaintActivity.this.getResources().getColor(R.color.button_text_gray));
                                    }else{
                                        comment.add(value);
                                        textView.setBackground(ComplaintActivity.this.getResources().getDrawable(R.mipmap.complain_btn_1));
                                        textView.setTextColor(ComplaintActivity.this.getResources().getColor(R.color.white));
                                    }
                                }
                            });
                            autoLinefeedLayout.addView(inflate);
                        }



                    }
                    @Override
                    protected void onCodeError(BaseEntity<List<UserGetDictionaryBean>> t) throws Exception {
                        // A non-success code shows the server message and adds no chips.
                        showText(t.getMsg());
                    }
                });
    }



    private void orderComment(){
        // Appends a comma after every label, so a set holding "A" and "B" gives "A,B,". The order
        // follows HashSet iteration, not the order in which the chips were tapped.
        String comment2="";
        Iterator<String> iterator = comment.iterator();
        while (iterator.hasNext()) {
            comment2+=iterator.next()+",";
        }
        // Sends the joined labels and the order id, both as text.
        RetrofitFactory.getInstence().API().orderComplaint(comment2,""+recordsBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("投诉成功");
                        MessageEvent messageEvent=new MessageEvent();
                        messageEvent.setId("Order_refresh");
                        // Lets subscribers listening for the "Order_refresh" id react before this
                        // screen closes.
                        EventBus.getDefault().post(messageEvent);
                        ComplaintActivity.this.finish();
                    }
                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }
}
