/*
 * Lets a user choose skills for the salesman whose id arrives in the launching intent, attach
 * certificate images where a skill needs one, and pay for the registration. getMyTeam fills list
 * with MyNotKillBean rows, and a parallel addlist of AddSkillBean at the same indices records the
 * chosen subtype ids and uploaded image for each skill. Each adapter callback (addChildId,
 * deleteChildId, upload) edits both lists and then calls uoData, which rebuilds skillPayBean and
 * the price on the next button from addlist alone. The next button validates the order, save opens
 * the payment sheet, and payYer or payWx sends skillPayBean to saveBusinessKills. EventBus
 * messages carry user-info refreshes and payment results back; the subscription is registered in
 * initView and released in onDestroy.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.adapters.AddKillAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddSkillBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MyNotKillBean;
import com.telnera.bean.SkillSaveSalesmanBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.AddClick;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.PassValitationPopwindow;
import com.telnera.views.PayView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the AddClick callback for AddKillAdapter. It is passed as the last constructor argument
 * in initData, so item views call back into addChildId, deleteChildId, showview and uploadImg.
 */
public class AddSalesmanKillAcivity extends HRBaseActivity implements AddClick {
    private MyRecyclerViewGroup rvg;
    /**
     * Rows drawn by the adapter, replaced on every load. Index i here matches index i in addlist
     * because both are filled from the same response in the same loop.
     */
    private List<MyNotKillBean> list;
    private AddKillAdapter addKillAdapter;
    /**
     * Per-skill selection state, holding the chosen subtype ids, the image and the prices. uoData
     * reads only this list, not list, when it builds the order.
     */
    private List<AddSkillBean> addlist = new ArrayList<>();
    private boolean showDelet = false;
    private TitleBar titleBar;
    private GetTeamBean getTeamBean;
    private Button b_next;
    /**
     * Dimming overlay, created on first use by setDarkWindow and then only shown or hidden.
     */
    private View mDialogView;
    private int userId = 0;




    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        rvg = (MyRecyclerViewGroup) findViewById(R.id.rvg);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        b_next = (Button) findViewById(R.id.b_next);
        // Stops before payment with a prompt when the order is empty, or when any entry has ifCert
        // set but still has an empty image. Since uoData only puts skills with at least one chosen
        // subtype into the order, a certificate is demanded only for skills that are actually
        // selected.
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skillPayBean.getSkillOrderList().size() == 0) {
                    showText("请选择要注册技能");
                    return;
                }
                boolean ifupload = false;
                for (SkillSaveSalesmanBean.SkillOrderListBean bean : skillPayBean.getSkillOrderList()
                ) {
                    if (bean.isIfCert()) {
                        if (bean.getSkillImage().equals("")) {
                            ifupload = true;
                            break;
                        }
                    }
                }
                if (ifupload) {
                    showText("请选择上传证书");
                    return;
                }
                save();
            }
        });
    }

    /**
     * On the first call this adds a full-screen black view at 0.6 alpha to the window's content
     * FrameLayout. Every call, including the first, then sets its visibility, so repeated calls
     * never stack overlays.
     */
    public void setDarkWindow(boolean isDark) {
        if (mDialogView == null) {
            mDialogView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(params);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha(0.6f);
            FrameLayout decoreView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            decoreView.addView(mDialogView);
        }
        if (isDark) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * The order being paid. uoData replaces its cost and skillOrderList after each selection
     * change, while payYer and payWx set the payer id, method and password just before sending it.
     */
    public SkillSaveSalesmanBean skillPayBean = new SkillSaveSalesmanBean();
    @Override
    public void initData() {
        // The salesman id is read from the "id" int inside the "extra" bundle of the launching
        // intent and used for every load and payment.
        userId = getIntent().getBundleExtra("extra").getInt("id");

        // Without cached user info a getUserinfo request is broadcast. The answer is handled as an
        // updata_Userinfo event in onWeChatLoginSuccess.
        if (BaseConfig.userInfo == null) {
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent);
        } else {
            updata();
        }

        titleBar.setTitle("添加技能");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        list = new ArrayList<>();
        // Passing this as the AddClick argument ties the adapter's item events to the selection
        // methods of this activity.
        addKillAdapter = new AddKillAdapter(this, R.layout.item_addkill, list, this);
        rvg.setAdapter(addKillAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));

        addKillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Paging state starting at page 1 with 10 rows. The refresh and load-more listeners change
        // its current page, while getMyTeam sends only userId.
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam(userId);

    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets to page 1, reloads, and re-enables load-more, which a
                // successful load switches off.
                getTeamBean.setCurrent(1);
                getMyTeam(userId);
                rvg.setEnableLoadMore(true);
            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page number before reloading.
                getTeamBean.setCurrent(getTeamBean.getCurrent() + 1);
                getMyTeam(userId);
            }
        });
    }

    public void updata() {
    }

    @Override
    public void addChildId(int id, int child_id, int postion) {
        addlist.get(id).getChildId().add(child_id);
        list.get(id).getChild().get(postion).setIfCheck(true);
        uoData();
    }

    @Override
    public void deleteChildId(int id, int child_id, int postion) {
        // remove the child id by value, matching how addChildId stores it
        addlist.get(id).getChildId().remove(Integer.valueOf(child_id));
        // Clears the row's check flag so the subtype is drawn unselected. uoData then leaves the
        // skill out of the order if it has no subtype id left.
        list.get(id).getChild().get(postion).setIfCheck(false);
        uoData();
    }

    @Override
    public void showview(int postion, boolean show) {
        // Sets the row's expand flag and redraws the whole list, not only that row.
        list.get(postion).setIfShowC(show);
        addKillAdapter.notifyDataSetChanged();
    }

    /**
     * Row index of the skill awaiting a certificate image. uploadImg sets it and upload reads it
     * when the uploaded image value comes back.
     */
    public int postion;

    @Override
    public void uploadImg(int postion) {
        // Request code 21 is matched in onActivityResult. The picker result arrives later, so the
        // row index is kept in postion in the meantime.
        PictureSelector.create(this, 21)
                .selectPicture(false);
        this.postion = postion;
    }

    private void getMyTeam(int userId) {
        RetrofitFactory.getInstence().API()
                .businessaddednotSkill(userId)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MyNotKillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<MyNotKillBean>> baseEntity) throws Exception {
                        // Ends both the refresh and the load-more indicators before the list is
                        // changed.
                        rvg.finishAll();
                        list.clear();
                        // With no data the empty view shows and addlist is emptied. uoData then
                        // resets the order to no entries and the button to a cost of 0.0.
                        if (baseEntity.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                addKillAdapter.notifyDataSetChanged();
                            }
                            addlist.clear();
                            uoData();
                            return;
                        }
                        rvg.hideEmptyView();
                        // Load-more is switched off once a result arrives; the refresh listener
                        // turns it back on.
                        rvg.setEnableLoadMore(false);
                        list.addAll(baseEntity.getData());
                        addKillAdapter.notifyDataSetChanged();
                        // Clearing addlist drops every checked subtype and uploaded image, so a
                        // reload starts the selection over. The order is rebuilt after the loop,
                        // so skillPayBean matches the cleared selection.
                        addlist.clear();
                        for (int i = 0; i < list.size(); i++) {
                            log(list.get(i).getSignPrice() + "");
                            // One selection entry per row, carrying the id, signPrice, half and
                            // month prices, the cert flag and the name. Only signPrice feeds the
                            // cost computed in uoData.
                            addlist.add(new AddSkillBean("", list.get(i).getId(), list.get(i).getSignPrice(), list.get(i).isIfCert(), list.get(i).getSkillName(), list.get(i).getSignPriceHalf(), list.get(i).getSignPriceMonth()));

                        }
                        log(new Gson().toJson(addlist));
                        uoData();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MyNotKillBean>> baseEntity) throws Exception {
                        // On an error code only the indicators stop; the current rows and
                        // selections stay as they were.
                        rvg.finishAll();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_kill_salesman;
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
        // Releases the registration made in initView, so no event reaches this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every MessageEvent to each subscriber method here, whatever its type
     * argument, so each handler returns early unless the id matches its own string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("address_refresh"))
            return;
        //刷新地址
        getMyTeam(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_delete(MessageEvent<Integer> event) {
        if (!event.getId().equals("address_DELETE"))
            return;
        //确认删除地址
        shouDelete(event.getBody());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event) {
        if (!event.getId().equals("updata_Userinfo"))
            return;
        //更新用户信息
        updata();
    }

    public void shouDelete(int id) {
        // Shows a confirmation dialog. Only the button labelled with the affirmative answer calls
        // deleteCard; the other button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除该地址");
        //设置右边按钮
        builder.setPositiveButton("否", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("是", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        builder.show();
    }

    private void deleteCard(int id) {
        // Deletes the given id through addressDel. On success it reports the result and reloads
        // the rows through getMyTeam; on failure it shows the server's message.
        RetrofitFactory.getInstence().API()
                .addressDel(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        showText("删除成功");
                        getMyTeam(userId);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        showText(baseEntity.getMsg());
                    }
                });
    }

    public File mFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The intent null check skips the upload whenever the picker returns without an intent.
        if (requestCode == 21 && intent != null) {
            //从拍照页面返回的图片结果
            PictureBean pictureBean = intent.getParcelableExtra("picture_result");
            // qualityCompress returns the path of the compressed image, and that path is what gets
            // uploaded.
            String path = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
            uploadimg(path);
        }
    }

    /**
     * Wraps the file in a multipart part named "file" with type image/jpg. On success the server's
     * returned string is handed to upload as the image value for the row held in postion.
     */
    public void uploadimg(String path) {
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        "abc");

        RequestBody requestFile1 =
                RequestBody.create(
                        MediaType.parse("image/jpg"),
                        mFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", mFile.getName(), requestFile1);
        //  参数对应后台的名称


        RetrofitFactory.getInstence().API()
                .upload(body)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(baseEntity));
                        upload(baseEntity.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                    }
                });
    }

    public void upload(String data) {
        // Writes the returned image value into both the selection entry and the shown row at
        // postion, so the order and the item view agree. An image uploaded before any subtype is
        // chosen stays in addlist and enters the order once a subtype is picked.
        AddSkillBean bean = addlist.get(postion);
        bean.setSkillImage(data);
        addlist.set(postion, bean);

        MyNotKillBean bean1 = list.get(postion);
        bean1.setSkillImage(data);
        list.set(postion, bean1);
        Log.e("3123", new Gson().toJson(addlist));
        // Only the changed row is redrawn; uoData then copies the image into that skill's order
        // entry.
        addKillAdapter.notifyItemChanged(postion);
        uoData();
    }


    /**
     * Rebuilds the whole order from addlist on every call, so nothing from an earlier order
     * survives a deselection.
     */
    public void uoData() {

        List<SkillSaveSalesmanBean.SkillOrderListBean> skilist = new ArrayList<>();
        double cost = 0;
        for (AddSkillBean bean : addlist
        ) {
            // Skills with no chosen subtype are left out. This check also keeps the builder
            // non-empty, so the substring below cannot get a negative end index.
            if (bean.getChildId().size() > 0) {
                SkillSaveSalesmanBean.SkillOrderListBean skillOrderListBean = new SkillSaveSalesmanBean.SkillOrderListBean();
                skillOrderListBean.setSkillImage(bean.getSkillImage());
                skillOrderListBean.setSkillParentId(bean.getSkillParentId());
                skillOrderListBean.setIfCert(bean.isIfCert());

                List<Integer> childlist = new ArrayList<>();
                StringBuilder b = new StringBuilder();// 内容

                for (int item : bean.getChildId()) {
                    b.append(item + ",");//自己定义拼接方式
                }

                // The trailing comma is cut off. For example, subtype ids [4, 7] build "4,7," and
                // are sent as "4,7".
                skillOrderListBean.setSkillSubtypeIds(b.substring(0, b.length() - 1));
                skilist.add(skillOrderListBean);
                // signPrice is added once per selected skill, however many of its subtypes are
                // checked.
                cost = sum(cost, bean.getSignPrice());
            }
        }

        skillPayBean.setCost(cost);
        skillPayBean.setSkillOrderList(skilist);
        // The button shows the double as Java prints it, so a total of 30 appears as 30.0.
        b_next.setText("需支付:￥" + skillPayBean.getCost());
        log(new Gson().toJson(addlist));
        log(new Gson().toJson(skillPayBean));

    }

    /**
     * Adds through the decimal strings of both doubles rather than their binary values. For
     * example, 0.1 plus 0.2 gives 0.3 here, where a plain double sum gives 0.30000000000000004.
     */
    public double sum(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }


    private void save() {

        // The balance is read from BaseConfig.userInfo, so this dialog opens only after the user
        // info has been loaded; until then it is asked for again, as initData does.
        if (BaseConfig.userInfo == null) {
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent);
            showText("正在获取用户信息，请稍后再试");
            return;
        }
        // The sheet shows the total and the cached balance. Its callback reports a type code: 2
        // for balance, 0 for Alipay and 1 for WeChat Pay.
        PayView payView = new PayView(mContext, "支付金额" + skillPayBean.getCost() + "元", false, "", BaseConfig.userInfo.getBalance(), new PayView.onClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 2://余额支付
                        // Balance payment needs a payment password. Without one, the user is sent
                        // to ChangePayActivity to set it instead of paying.
                        if (BaseConfig.userInfo.isHasPayPwd()) {
                            // The dimming overlay stays up while the password popup is open, and
                            // its dismiss listener removes it.
                            setDarkWindow(true);
                            PassValitationPopwindow passValitationPopwindow = new PassValitationPopwindow(mContext, b_next, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                @Override
                                public void onSuccess(String phone) {
                                    payYer(phone);
                                }
                            });
                            passValitationPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setDarkWindow(false);
                                }
                            });


                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "设置支付密码");
                            turnToActivity(ChangePayActivity.class, bundle);
                        }
                        break;
                    case 0://支付宝支付
                        // The app's payment type is stored in patType so that the payWx callback
                        // can choose the matching payment flow; Alipay is sent as pay method 3.
                        patType = 3;
                        payWx(3);

                        break;
                    case 1://微信支付
                        // WeChat Pay is sent as pay method 2.
                        patType = 2;
                        payWx(2);
                        break;
                }
            }
        });

        new XPopup.Builder(mContext).asCustom(payView).show();
    }



    private void payYer(String pass) {
        // Balance payment is sent as pay method 1, together with the entered password.
        skillPayBean.setBusinessManagerUserId(userId);
        skillPayBean.setPayMethod(1);
        skillPayBean.setPaymentPassword(pass);
        RetrofitFactory.getInstence().API()
                .saveBusinessKills(skillPayBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        showText("已成功添加");
                        // On success it broadcasts kill_refresh so other screens can reload their
                        // skills, then closes this screen.
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("kill_refresh");
                        EventBus.getDefault().post(messageEvent);
                        finish();

                        // User info is requested again after the payment so the cached balance is
                        // reloaded.
                        MessageEvent<String> messageEvent1 = new MessageEvent<>();
                        messageEvent1.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent1);



                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        showText(baseEntity.getMsg());
                        // The refresh is also requested after a failed payment, so the shown
                        // balance is reloaded either way.
                        MessageEvent<String> messageEvent1 = new MessageEvent<>();
                        messageEvent1.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent1);
                    }
                });
    }

    private void payWx(int type) {
        // The method here is the server code (3 or 2), while patType keeps the same value for the
        // callback below.
        skillPayBean.setPayMethod(type);
        skillPayBean.setBusinessManagerUserId(userId);
        log(new Gson().toJson(skillPayBean));
        RetrofitFactory.getInstence().API()
                .saveBusinessKills(skillPayBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        // The server's data is cast to String and used as the payment number for
                        // the chosen provider. A patType other than 3 or 2 does nothing here.
                        if (patType == 3) {
                            zfb((String) baseEntity.getData());
                        } else if (patType == 2) {
                            wxpay((String) baseEntity.getData());
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        showText(baseEntity.getMsg());
                    }
                });
    }

    /**
     * Set in save just before payWx is called, and read when saveBusinessKills answers.
     */
    private int patType;

    /**
     * Reached after the external payment finishes. Both ids broadcast bank_refresh, show success
     * and close this screen; any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(MessageEvent<String> event) {
        if (event.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent);
            finish();
        } else if (event.getId().equals("wxpay")) {
            MessageEvent<String> messageEvent = new MessageEvent<>();
            messageEvent.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent);
            showText("支付成功");
            finish();
        }
    }


    private void zfb(String payNo) {
        // Asks the server for Alipay page content for the payment number, then opens
        // WebPayActivity with that content, a title and the number.
        RetrofitFactory
                .getInstence()
                .API()
                .aliWebPay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", baseEntity.getData());
                        bundle.putString("payNo", payNo);
                        turnToActivity(WebPayActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                        showText(baseEntity.getMsg());
                    }
                });
    }


    private void wxpay(String payNo) {
        // Fetches prepay fields for the payment number and copies them into a PayReq for the
        // WeChat SDK.
        RetrofitFactory
                .getInstence()
                .API()
                .wxPrePay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> baseEntity) throws Exception {
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WX_APP_ID";
                        request.partnerId = baseEntity.getData().getData().getPartnerid();
                        request.prepayId = baseEntity.getData().getData().getPrepayid();
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments, and the timestamp is converted to a string because the request
                        // field is a String.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = baseEntity.getData().getData().getNoncestr();
                        request.timeStamp = baseEntity.getData().getData().getTimestamp() + "";
                        request.sign = baseEntity.getData().getData().getSign();
                        // The result of this request arrives later, outside this method; payFinish
                        // closes the screen when a "wxpay" event is posted.
                        MyApplication.api.sendReq(request);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> baseEntity) throws Exception {
                        showText(baseEntity.getMsg());
                    }
                });
    }

}
