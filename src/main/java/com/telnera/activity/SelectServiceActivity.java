/*
 * Lets the user pick which kind of service to order for one skill, using the skill id and skill
 * JSON passed in the "extra" bundle. initData reads those values, shows btn1 and/or btn2 according
 * to the skill type text, and then asks the server whether the user already has an order in
 * progress. That response sets ifFinish, which gates both buttons. While it is true, a click only
 * shows a message. Otherwise the click forwards the id, a type code and the skill JSON to
 * SelectTypeActivity and closes this screen.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.OrderBean;
import com.telnera.bean.SkillBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;

public class SelectServiceActivity extends HRBaseActivity implements View.OnClickListener {
    /**
     * Last in-progress order record from the server, kept so the dialog callbacks can read it
     * after the response handler returns.
     */
    private OrderBean.RecordsBean orderProgressBean;


    private View btn1;
    private View btn2;
    private TitleBar titleBar;
    private String data;

    private int id;
    /**
     * Blocks the service buttons while an unfinished order exists; it stays false until the
     * order-progress response says otherwise, so a click before the reply arrives goes through.
     */
    private Boolean ifFinish = false;

    @Override
    public void initView() {

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
    }


    @Override
    public void initData() {

        id = getIntent().getBundleExtra("extra").getInt("id");
        data = getIntent().getBundleExtra("extra").getString("data");
        Log.e("initData",data);
        SkillBean skillbean = new Gson().fromJson(data, SkillBean.class);

        // The skill type is matched by substring: a value such as "1,2" shows both buttons, while
        // "1" hides btn2 and shows only btn1.
        if (skillbean.getSkillType().indexOf("2") == -1){

            btn2.setVisibility(View.GONE);
        }else {
            btn2.setVisibility(View.VISIBLE);
        }

        if (skillbean.getSkillType().indexOf("1") == -1){

            btn1.setVisibility(View.GONE);
        }else {
            btn1.setVisibility(View.VISIBLE);
        }

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("选择服务商");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Started last, after both buttons already have their visibility, so the response only has
        // to adjust ifFinish and show dialogs.
        orderProgress();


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
    public void onClick(View view) {
        // btn1 sends type 2 and btn2 sends type 3 to the next screen, and both pass the original
        // skill JSON through unchanged; title_left arrives through the title bar listener set in
        // initData.
        switch (view.getId()) {
            case R.id.btn1:
                if (!ifFinish){
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", id);
                    bundle1.putInt("type", 2);
                    bundle1.putString("data", data);
                    turnToActivity(SelectTypeActivity.class, bundle1);
                    // Closing here removes this screen from the back stack, so going back from the
                    // type screen skips it.
                    finish();
                }else {
                    showText("请前往我的订单界面取消或完成正在进行中订单");
                }
                break;
            case R.id.btn2:
                if (!ifFinish){
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("id", id);
                    bundle2.putInt("type", 3);
                    bundle2.putString("data", data);
                    turnToActivity(SelectTypeActivity.class, bundle2);
                    finish();
                }else {
                    showText("请前往我的订单界面取消或完成正在进行中订单");
                }
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_selectservice;
    }

    /**
     * Runs the request with TransformerUtil's thread setup and ends the subscription on DESTROY,
     * so no callback touches views after the activity is gone.
     */
    public void orderProgress() {
        RetrofitFactory.getInstence().API()
                .orderProgress()
                .compose(TransformerUtil.<BaseEntity<OrderBean.RecordsBean>>setFlowableThread())
                .compose(this.<BaseEntity<OrderBean.RecordsBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OrderBean.RecordsBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<OrderBean.RecordsBean> baseEntity) throws Exception {
                        //  0 获取到等待 1 获取正在进行
                        orderProgressBean = baseEntity.getData();
                        // Status 0 counts as blocking only while its waiting time lies in the
                        // future; any status other than 0 or 1 leaves ifFinish unchanged.
                        if (orderProgressBean.getStatus() == 0) {
                            ifFinish = true;
                            // waitingTime is compared against the current epoch milliseconds; once
                            // it has passed, the waiting order no longer blocks and ifFinish is
                            // reset to false.
                            if (new Date().getTime() < orderProgressBean.getWaitingTime()) {
                                showDelete("有正在待完成的订单，点击确定前往查看",
                                        new CurrencyView.onClickListener() {
                                            @Override
                                            public void onClick() {
                                                Bundle bundle1 = new Bundle();
                                                // The waiting-order screen receives the whole record
                                                // as JSON, while the in-progress branch passes only
                                                // the id.
                                                bundle1.putString("data", new Gson().toJson(orderProgressBean));
                                                turnToActivity(SeekLaborerActivity.class,bundle1);

                                            }
                                        },
                                        new CurrencyView.onClickListener() {
                                            @Override
                                            public void onClick() {
                                                // Declining the dialog closes this screen instead of
                                                // leaving the user able to start a new order.
                                                finish();
                                            }
                                        }
                                );
                            } else {
                                ifFinish = false;
                            }
                        } else if (orderProgressBean.getStatus() == 1) {
                            ifFinish = true; //未完成

                            showDelete(
                                    "有正在进行中的订单，点击确定前往查看",
                                    new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            Bundle bundle1 = new Bundle();
                                            // The id goes into the bundle as a String built by
                                            // concatenation, not as an int.
                                            bundle1.putString("id", orderProgressBean.getId() + "");
                                            turnToActivity(LaborInformationActivity.class,bundle1);

                                        }
                                    },
                                    new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<OrderBean.RecordsBean> baseEntity) throws Exception {

                        // A server-side error code shows the message the server returned.
                        showText(baseEntity.getMsg());
                    }
                });
    }

}
