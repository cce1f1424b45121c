/*
 * Shows a pending order while it waits for a laborer and counts down to the order's waiting
 * deadline. initData reads the order JSON from the intent, fills the views and starts a one-second
 * Timer. When the countdown reaches zero, it asks whether to move the order to the task hall. A
 * "ReceivingOrders" EventBus event forwards the received data to LaborInformationActivity and
 * closes the screen. The buttons cancel or transfer the order through Retrofit calls tied to the
 * DESTROY event, and onDestroy stops the timer and unregisters from EventBus.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.OrderBean;
import com.telnera.bean.TransferOrderBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.telnera.views.TransferOrderView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeekLaborerOrderActivity extends HRBaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ImageView img_gif;
    private TextView txt_name;
    private TextView txt_ordernum;
    private TextView txt_address;
    private TextView txt_time;
    /**
     * Seconds left until the order's waiting time. Only the timer task changes it, on the main
     * thread, once per tick.
     */
    public int time;
    public Timer timer;
    private OrderBean.RecordsBean recordsBean;
    /**
     * Transfer hour choices as decimal strings. This stays null until the timelist request
     * succeeds, and showtransferOrder passes it on as it is.
     */
    private List<String> list;
    private View ln1;
    private View ln2;
    /**
     * Last order data received over EventBus, kept only to re-serialize it for the next screen.
     */
    public WebScoketBean.DataBean dataBean;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        img_gif = findViewById(R.id.img_gif);
        txt_name = findViewById(R.id.txt_name);
        txt_ordernum = findViewById(R.id.txt_ordernum);
        txt_address = findViewById(R.id.txt_address);
        txt_time = findViewById(R.id.txt_time);
        Glide.with(this).load(R.mipmap.gif).into(img_gif);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        ln1 = (View) findViewById(R.id.ln1);
        ln2 = (View) findViewById(R.id.ln2);
    }

    @Override
    public void initData() {
        // Asynchronous, so the hour list fills in later, independent of the rest of this method.
        timelist();
        //订阅事件
        EventBus.getDefault().register(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // The caller must put a Bundle under "extra" whose "data" string is JSON for an
        // OrderBean.RecordsBean.
        String data = getIntent().getBundleExtra("extra").getString("data");
        recordsBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
        Log.e("111", data);
        titleBar.setTitle("寻找个人技能");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        txt_name.setText(recordsBean.getSkillName());
        txt_ordernum.setText("" + recordsBean.getId());
        txt_address.setText(recordsBean.getAddress());
        txt_name.setText(recordsBean.getSkillName());
        long now = new Date().getTime();
        long waitingTime = recordsBean.getWaitingTime();
        // waitingTime is compared with epoch milliseconds and converted to whole seconds. For
        // example, a deadline 125500 ms away gives 125, because integer division drops the
        // fraction.
        this.time = (int) ((waitingTime - now) / 1000);
        if (this.time < 0) {
            showText("订单已超时");
            finish();
        }
        timer = new Timer();
        // The task starts at once and then fires every 1000 ms on the Timer's own thread. View
        // updates are therefore posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Splits the seconds into h:m:s. For example, 3725 gives 1 hour, 2 minutes
                        // and 5 seconds, shown as "01:02:05". Hours are not wrapped, so 100 hours
                        // or more prints three digits.
                        int timesecond = time % 60;
                        int timemin = (time / 60) % 60;
                        int timeHour = time / 3600;
                        txt_time.setText(buzero(timeHour) + ":" + buzero(timemin)
                                + ":" + buzero(timesecond));
                        // The value is shown first and decremented after. The dialog therefore
                        // opens right after "00:00:01" is displayed. Because the check is for
                        // exactly 0, it opens once, and a countdown that starts at 0 skips it.
                        time--;
                        if (time == 0) {
                            showDelete("是否转入任务大厅", new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    showtransferOrder();
                                }
                            }, new CurrencyView.onClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public String buzero(int num) {
        if (num >= 10) {
            return num + "";
        }
        if (num <= 0) {
            return "00";
        }
        return "0" + num;
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_seeklabor;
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
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        // The body is JSON for WebScoketBean.DataBean. It is parsed and serialized again under
        // "data" for LaborInformationActivity, and this screen then closes.
        if (event.getId().equals("ReceivingOrders")) {
            dataBean = new Gson().fromJson(event.getBody(), WebScoketBean.DataBean.class);
            Bundle intent = new Bundle();
            intent.putString("data", new Gson().toJson(dataBean));
            turnToActivity(LaborInformationActivity.class, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar back arrow closes the screen and btn1 opens the transfer popup. btn2 and
        // btn3 share one cancel confirmation, whose second listener has an empty body.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn1:
                showtransferOrder();
                break;
            case R.id.btn2:
            case R.id.btn3:
                showDelete("确定取消订单", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        canelOrder();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                break;
        }
    }

    /**
     * Builds the popup from the current hour list. The first callback sends a transfer request for
     * the chosen hour, and the second closes the activity.
     */
    public void showtransferOrder() {
        new XPopup.Builder(SeekLaborerOrderActivity.this).asCustom(new TransferOrderView(this, list, new TransferOrderView.onClickListener() {
            @Override
            public void onClick(String hour) {
                transferOrder(hour);
            }
        }, new TransferOrderView.onClickListener() {
            @Override
            public void onClick(String hour) {
                finish();
            }
        })).show();
    }

    private void canelOrder() {
        // Cancels by order id. Binding to DESTROY drops the subscription when the activity is
        // destroyed, so a late response does not reach the callbacks. Success shows a message and
        // closes the screen, while a server error code shows the server's message.
        RetrofitFactory.getInstence().API().cancelOrder(recordsBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> data) throws Exception {
                        showText("取消成功");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> error) throws Exception {
                        showText(error.getMsg());
                    }
                });
    }

    /**
     * Same flow as canelOrder, but it calls the cancel-transfer endpoint for this order id.
     */
    private void canceltransferOrder() {
        RetrofitFactory.getInstence().API().canceltransferOrder(recordsBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> data) throws Exception {
                        showText("取消成功");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> error) throws Exception {
                        showText(error.getMsg());
                    }
                });
    }

    private void transferOrder(String str) {
        TransferOrderBean transferOrderBean = new TransferOrderBean();
        // Integer.valueOf throws on non-numeric text. The hours come from timelist, which builds
        // them from Integers, so they parse back cleanly.
        transferOrderBean.setHour(Integer.valueOf(str));
        transferOrderBean.setId(recordsBean.getId());
        RetrofitFactory.getInstence().API().transferOrder(transferOrderBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> data) throws Exception {
                        // A successful transfer keeps the activity open and swaps the ln1 view for
                        // ln2.
                        ln1.setVisibility(View.GONE);
                        ln2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> error) throws Exception {
                        showText(error.getMsg());
                    }
                });
    }

    private void timelist() {
        RetrofitFactory.getInstence().API().timelist()
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<List<Integer>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<Integer>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<Integer>> data) throws Exception {
                        // Each success replaces the whole list. Every Integer becomes its decimal
                        // string, so [1, 2, 4] becomes ["1", "2", "4"].
                        list = new ArrayList<>();
                        for (Integer f : data.getData()) {
                            list.add(f+"");
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<Integer>> error) throws Exception {
                        showText(error.getMsg());
                    }
                });
    }
}
