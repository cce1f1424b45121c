/*
 * Shows a live countdown for a published order while workers are sought, from an order record
 * passed as JSON in the launching intent's "extra" bundle. initData fills the labels from that
 * record and plays a sound. It also starts requests that fill shared fields: the hour options,
 * offline-labor data, a background image URL and a share URL. The timer tick reads these fields
 * later. onResume recomputes the remaining seconds and starts a one-second Timer, which onPause
 * and onStop cancel. When the count reaches zero the screen either closes, offers a
 * transfer-or-cancel dialog, or shows a popup of offline labor. Most transfer, cancel and offline
 * outcomes finish the activity.
 */
package com.telnera.activity;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.OffineLaborBena;
import com.telnera.bean.OfflineLlaborBean;
import com.telnera.bean.OrderBean;
import com.telnera.bean.ReqSmsBean;
import com.telnera.bean.TransferOrderBean;
import com.telnera.bean.WebScoketBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyGdView;
import com.telnera.views.CurrencyView;
import com.telnera.views.CurrencyView1;
import com.telnera.views.TitleBar;
import com.telnera.views.TransferOrderView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeekLaborerActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView txt_kill, txt_ordernum, txt_address, txt_time, txt_name;
    private ImageView img_gif, img_gif2;
    public WebScoketBean.DataBean dataBean;
    private RecyclerView rv_list;
    /**
     * Order type read from the extras; it picks one of two titles and is forwarded to
     * MissionHallActivity after a successful transfer.
     */
    public int type;
    private OrderBean.RecordsBean publishOrderReturnBean;
    /**
     * Remaining seconds until the order's waiting deadline, shared by onResume, which sets it, and
     * the timer tick, which shows and decrements it.
     */
    public int time;
    /**
     * Hours chosen in the transfer dialog, kept when transferOrder runs.
     */
    private int tTime;
    /**
     * Replaced by a new Timer on every onResume, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    public Timer timer;
    /**
     * Offline-labor popup; it is built only while null, so the tick path never stacks a second
     * copy.
     */
    private BasePopupView basePopupView;
    /**
     * Hour options from timelist, kept as strings for TransferOrderView; it stays null until that
     * request succeeds.
     */
    private List<String> list;
    /**
     * Read from the extras with a default of true; it controls both the back key and the title
     * bar's back arrow.
     */
    public Boolean isReturn;
    private View ln1, ln2;
    /**
     * Both values come from sysSetting requests and stay null until the responses arrive; the
     * popup receives whatever they hold at that moment.
     */
    private String offline_labor_background_img_url,shareUrl;
    private MediaPlayer mediaPlayer;
    /**
     * Offline-labor result for this order; a null value or a null list sends the end of the
     * countdown to the transfer-or-cancel dialog.
     */
    private OffineLaborBena offineLaborBena;

    @Override
    public void onBackPressed() {
        // When isReturn is false the back key is swallowed, so the user can leave only through a
        // dialog outcome.
        if (isReturn)
            super.onBackPressed();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txt_kill = findViewById(R.id.txt_kill);
        img_gif = findViewById(R.id.img_gif);
        img_gif2 = findViewById(R.id.img_gif2);
        txt_name = findViewById(R.id.txt_name);
        txt_ordernum = findViewById(R.id.txt_ordernum);
        txt_address = findViewById(R.id.txt_address);
        txt_time = findViewById(R.id.txt_time);
        Glide.with(this)
                .load(R.mipmap.ok)
                .into(img_gif);
        Glide.with(this)
                .load(R.mipmap.gif1)
                .into(img_gif2);
        // btn1 opens the transfer dialog, while btn2 and btn3 both open the cancel confirmation.
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        ln1 = findViewById(R.id.ln1);
        ln2 = findViewById(R.id.ln2);
    }

    @Override
    public void initData() {
        // Fetched first so the hour options are more likely loaded before the transfer dialog is
        // opened.
        timelist();
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        // The intent must carry an "extra" bundle with a "data" string, or these reads fail.
        String data = getIntent().getBundleExtra("extra").getString("data");
        type = getIntent().getBundleExtra("extra").getInt("type");
        isReturn = getIntent().getBundleExtra("extra").getBoolean("isReturn", true);
        Log.e("getIntent", data);
        publishOrderReturnBean = new Gson().fromJson(data, OrderBean.RecordsBean.class);
        Log.e("111", data);
        titleBar
                .setTitle(type == 2 ? "寻找个人技能" : "寻找企业");
        titleBar
                .setTitle("智能匹配需求");
        titleBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleBar.getTitleView().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.black));
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(isReturn ? View.VISIBLE : View.GONE);
        // Tapping the back arrow just finishes the activity, with no server call.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_name.setText(publishOrderReturnBean.getSkillName());

        txt_ordernum.setText(publishOrderReturnBean.getId() + "");
        txt_address.setText(publishOrderReturnBean.getAddress());
        txt_name.setText(publishOrderReturnBean.getSkillName());
        // Wraps each comma-separated skill item in brackets, so "a,b" becomes "【a】【b】" and an
        // empty string becomes "【】".
        String k = "";
        for (String i : publishOrderReturnBean.getSkillContentName().split(",")) {
            k = k + "【" + i + "】";
        }
        txt_kill.setText(k);


        // getWaitingTime is an absolute deadline in milliseconds, so deadline 1,000,090,000 minus
        // now 1,000,000,000 gives time = 90 seconds.
        long timestamp = new Date().getTime();

        // Transfer orders hide both ln views; their expiry is handled only by the timer, which
        // closes the screen at zero.
        if (publishOrderReturnBean.isTransfer()) {

            time = (int) ((publishOrderReturnBean.getWaitingTime() - timestamp) / 1000);

            ln1.setVisibility(View.GONE);
            ln2.setVisibility(View.GONE);
            Log.e("getIntent1", publishOrderReturnBean.isTransfer() + "**");
        } else {
            time = (int) ((publishOrderReturnBean.getWaitingTime() - timestamp) / 1000);
            // A non-transfer order already past its deadline shows a notice and finishes. The rest
            // of initData still runs, because finish does not return from the method.
            if (time < 0) {
                showText("订单已超时");
                finish();
            }
        }
        playMp3();
        offlineLabor();
        img_url();
        getShare();
    }


    /**
     * Loads the share URL setting into shareUrl for the offline-labor popup. A failure only shows
     * the server message.
     */
    private void getShare() {

        RetrofitFactory.getInstence().API().sysSetting("offline_labor_background_hret_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        shareUrl = t.getData();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Tells the server the countdown ended for this order key, just before the popup appears. A
     * success response is ignored.
     */
    public void countDown(String key) {
        RetrofitFactory.getInstence().API().countDown(key)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                    }
                });
    }

    /**
     * Reports that the service was connected offline; on success the screen closes, and on error
     * it stays open with the message.
     */
    public void offline(String key) {
        RetrofitFactory.getInstence().API().offline(key)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Makes two chained requests. It first fetches a key, and when the code is 200001 its data is
     * treated as a Base64 RSA public key. It encrypts the JSON of OfflineLlaborBean(from, "3",
     * order id) with RSA/ECB/PKCS1Padding at key size 1024, then posts the Base64 ciphertext in a
     * ReqSmsBean. Any other code passes the first response through unchanged, so the subscriber
     * reports its message.
     */
    private void sendCaptcha(final String from) {
        RetrofitFactory.getInstence().API().getCaptchaKey()
                .flatMap(new Function<BaseEntity<String>, Flowable<BaseEntity<String>>>() {
                    @Override
                    public Flowable<BaseEntity<String>> apply(BaseEntity<String> stringBaseEntity) throws Exception {
                        if (stringBaseEntity.getCode() == 200001) {
                            String token = stringBaseEntity.getData();
                            String timestamp = stringBaseEntity.getCurrentTime() + "";


                            byte[] encode = EncryptUtils.encryptRSA2Base64(GsonUtils.toJson(new OfflineLlaborBean(from, "3", publishOrderReturnBean.getId() + "")).getBytes(),

                                    Base64.decode(token, Base64.NO_WRAP),
                                    1024,
                                    "RSA/ECB/PKCS1Padding");  // RSA 加密 + RSA 公钥 + 无换行 + 公钥模长 + 填充方式
                            // encryptRSA2Base64 returns Base64 text as bytes, so it can be turned
                            // straight into a String.
                            String encrypt = new String(encode);
                            return RetrofitFactory.getInstence().API().offlineLlabor(new ReqSmsBean(encrypt));
                        }
                        return Flowable.just(stringBaseEntity);
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TransformerUtil.setFlowableThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                    }

                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {

                    }
                });
    }

    /**
     * Loads the popup background image URL into offline_labor_background_img_url; a failure leaves
     * it null.
     */
    private void img_url() {
        RetrofitFactory.getInstence().API().sysSetting("offline_labor_background_img_url")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        offline_labor_background_img_url = t.getData();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Fetches offline-labor data for this order. Whether this has succeeded by the time the
     * countdown hits zero decides which dialog the tick shows.
     */
    private void offlineLabor() {
        RetrofitFactory.getInstence().API().offlineLabor(publishOrderReturnBean.getId() + "")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OffineLaborBena>() {
                    @Override
                    protected void onSuccees(BaseEntity<OffineLaborBena> t) throws Exception {
                        offineLaborBena = t.getData();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<OffineLaborBena> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Only writes a log line; click listeners are attached in initView and initData instead.
     */
    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }


    /**
     * Stops ticking while the screen is hidden; onResume creates a fresh Timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("654654654", "onPause");
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("654654654", "onResume");

        // Recomputed on every resume, so time spent paused is subtracted instead of the count
        // resuming where it stopped.
        long timestamp = new Date().getTime();
        if (publishOrderReturnBean.isTransfer()) {
            time = (int) ((publishOrderReturnBean.getWaitingTime() - timestamp) / 1000);
        } else {
            time = (int) ((publishOrderReturnBean.getWaitingTime() - timestamp) / 1000);
        }

        Log.e("654654654", publishOrderReturnBean.getTransferTime() + "");
        Log.e("654654654", timestamp + "");
        Log.e("654654654", time + "");
        // Zero delay and a 1000 ms period, so the first tick runs at once.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view updates and dialogs are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int hour = time / 3600;
                        int minute = (time / 60) % 60;
                        int second = time % 60;
                        // The label is clamped at 0 for an already expired deadline; a negative
                        // time reaches the zero branch on the first tick.
                        if (time <= 0) {
                            txt_time.setText(0 + "");
                        } else {
                            txt_time.setText(time + "");
                        }
                        // Decrements after display, so with time = 3 the label shows 3, 2, 1, and
                        // the tick that shows 1 then leaves 0 and ends the countdown.
                        time--;
                        if (time <= 0) {
                            // Stops further ticks so the zero-branch dialogs open once per resume.
                            timer.cancel();

                            if (publishOrderReturnBean.isTransfer()) {
                                showText("订单已超时");
                                finish();
                            } else {

                                // This branch runs when the offline-labor request failed, has not
                                // answered yet or returned no list. It shows the server tips, or a
                                // default timeout text when there is no data. The first button
                                // opens the transfer dialog and the other cancels the order.
                                if (offineLaborBena == null || offineLaborBena.getOfflineLaborList() == null) {
                                    showDelete3(offineLaborBena == null ? "订单已超时" : offineLaborBena.getTips(), new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            showtransferOrder();
                                        }
                                    }, new CurrencyView.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            canelOrder();

                                        }
                                    });
                                } else {
                                    // Offline-labor data is present, so the server is notified and
                                    // the popup is built from the order, background URL, data and
                                    // share URL.
                                    countDown(publishOrderReturnBean.getId() + "");
                                    if (basePopupView == null) {
                                        // The popup ignores outside touches. Its first listener's
                                        // string callback forwards the chosen value to
                                        // sendCaptcha. Its second listener's boolean callback
                                        // asks, when true, whether the service was connected, with
                                        // offline() as the first button and transfer as the
                                        // second. When false it offers transfer or cancel.
                                        basePopupView = new XPopup.Builder(SeekLaborerActivity.this)
                                                .isClickThrough(true)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new CurrencyGdView(SeekLaborerActivity.this, publishOrderReturnBean, offline_labor_background_img_url,offineLaborBena,shareUrl,  new CurrencyGdView.onClickListener() {
                                                    @Override
                                                    public void onClick(String from) {
                                                        sendCaptcha(from);
                                                    }

                                                    @Override
                                                    public void onClick(Boolean is) {

                                                    }
                                                }, new CurrencyGdView.onClickListener() {
                                                    @Override
                                                    public void onClick(Boolean is) {
                                                        Log.e("onClick", "onClick:" + is);
                                                        if (is) {
                                                            showDelete2("您是否完成此项服务对接，如未对接完成我们将为您把需求转入任务大厅进行等待接单", new CurrencyView1.onClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    offline(publishOrderReturnBean.getId() + "");
                                                                }
                                                            }, new CurrencyView1.onClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                showtransferOrder();
                                                                }
                                                            },"已对接","转任务大厅");

                                                        } else {
                                                            showDelete3("已为您推荐服务人员，是否转入任务大厅", new CurrencyView.onClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    showtransferOrder();
                                                                }
                                                            }, new CurrencyView.onClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    canelOrder();

                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onClick(String from) {

                                                    }


                                                }))
                                                .show();
                                    }

                                    timer.cancel();
                                }
                            }
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Cancelled here as well, so no tick runs while the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and releases the sound player created by playMp3.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Any MessageEvent whose id is "ReceivingOrders" closes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        if (event.getId().equals("ReceivingOrders")) {
            finish();

        }
    }

    /**
     * The title_left case does nothing, because the back arrow has its own listener set in
     * initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:

                break;
            case R.id.btn1:
                showtransferOrder();

                break;
            case R.id.btn2:
            case R.id.btn3:
                showDelete3("确定取消订单", new CurrencyView.onClickListener() {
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
     * Opens the hour picker with the current list, which may be null if timelist has not returned.
     * A chosen value goes to transferOrder and the other callback just finishes.
     */
    public void showtransferOrder() {
        new XPopup.Builder(this)
                .asCustom(new TransferOrderView(this, list, new TransferOrderView.onClickListener() {
                    @Override
                    public void onClick(String is) {
                        transferOrder(is);
                    }
                }, new TransferOrderView.onClickListener() {
                    @Override
                    public void onClick(String is) {
                        finish();
                    }
                })
                ).show();
    }


    /**
     * Cancels the order by id and finishes whether the server succeeds or fails; only the message
     * shown differs.
     */
    private void canelOrder() {
        RetrofitFactory.getInstence().API().cancelOrder(publishOrderReturnBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("取消成功");
                        finish();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                        finish();

                    }
                });
    }

    /**
     * Cancels a transfer by order id; on success it shows a notice and finishes, and on error the
     * screen stays open.
     */
    private void canceltransferOrder() {
        RetrofitFactory.getInstence().API().canceltransferOrder(publishOrderReturnBean.getId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("取消成功");
                        finish();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());

                    }
                });
    }

    /**
     * The chosen option must be an integer string, as timelist produces; "24" becomes 24 hours
     * here, and a non-numeric value makes Integer.valueOf throw.
     */
    private void transferOrder(String is) {
        tTime = Integer.valueOf(is);
        TransferOrderBean params = new TransferOrderBean();
        params.setHour(Integer.valueOf(is));

        params.setId(publishOrderReturnBean.getId());

        // On success it opens MissionHallActivity with the same type and closes this screen; on
        // error it only shows the message.
        RetrofitFactory.getInstence().API().transferOrder(params)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        turnToActivity(MissionHallActivity.class, bundle);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * Converts the server's integer hour options to strings, so [1, 2, 3] becomes ["1", "2", "3"];
     * each successful call replaces the list.
     */
    private void timelist() {
        RetrofitFactory.getInstence().API().timelist()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<Integer>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<Integer>> t) throws Exception {
                        list = new ArrayList<>();

                        for (Integer item : t.getData()) {
                            list.add(item + "");
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<Integer>> t) throws Exception {
                        showText(t.getMsg());


                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_seeklabor;
    }

    /**
     * Plays the sound only when BaseConfig.isAudio is set; the player is kept in a field so
     * onDestroy can stop and release it.
     */
    public void playMp3() {
        if (!BaseConfig.isAudio) return;
        mediaPlayer = MediaPlayer.create(this, R.raw.v261_2);
        mediaPlayer.start();
    }


}
