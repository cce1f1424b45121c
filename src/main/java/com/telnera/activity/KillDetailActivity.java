/*
 * Shows one skill, parsed from JSON in the intent's "extra" bundle, and lets the user tick its
 * sub-skills, then either save the selection or pay to renew the skill. initData builds one
 * checkable row per child and keeps the ticked child ids in the shared ids set, which save() joins
 * into a comma list for the server. Renewal goes through skillSkillRenew: the int overload gets an
 * order number and passes it to zfb or wxpay, chosen by the stored payType, while the String
 * overload pays with a payment password. EventBus is registered in initView and unregistered in
 * onDestroy; incoming events close the screen or reload data, and outgoing "kill_refresh" and
 * "getUserinfo" events tell other screens to refresh.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.MyApplication;
import com.telnera.R;
import com.telnera.adapters.MykillListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MykillBean;
import com.telnera.bean.RenewBean;
import com.telnera.bean.SkillPayBean;
import com.telnera.bean.SkillSaveBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.FlexBoxLayout;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.PassValitationPopwindow;
import com.telnera.views.PayView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KillDetailActivity extends HRBaseActivity {

    private TitleBar titleBar;
    private TextView txt_name;
    private View view_mian;
    private MyRecyclerViewGroup rvg;
    private List<MykillBean> list;
    private MykillListAdapter mykillListAdapter;
    private FlexBoxLayout flexBoxLayout;
    /**
     * Ids of the child skills that are ticked right now. Children already added start in the set,
     * and each row tap adds or removes one id. Because it is a set, an id is never held twice.
     */
    private HashSet<Integer> ids;
    /**
     * Parsed in initData. The title-right handler, save and both renew methods all read it, so
     * none of them can run before initData.
     */
    private MykillBean mykillBean;
    private String data;
    private GetTeamBean getTeamBean;


    /**
     * EventBus hands every MessageEvent to every subscriber that takes this parameter type, so
     * each handler filters on the id and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killFinish(MessageEvent<String> event) {
        if (!event.getId().equals("killFinish")) return;
        finish();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        txt_name = findViewById(R.id.txt_name);
        view_mian = findViewById(R.id.view_mian);
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(AddBankActivity.class);
            }
        });

        // This listener replaces the one set just above on the same view, so tapping b_next runs
        // save().
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-item renewal order with type 2 from the current skill. It copies
                // all three price fields and uses the skill's own id as skillParentId. The order
                // goes to NewBuySkillActivity as JSON under "skillPayBean".
                SkillPayBean skillPayBean = new SkillPayBean();
                List<SkillPayBean.SkillOrderListBean> skillOrderList = new ArrayList<>();
                SkillPayBean.SkillOrderListBean skillOrderListBean = new SkillPayBean.SkillOrderListBean();
                skillOrderListBean.setSignPrice(mykillBean.getSignPrice());
                skillOrderListBean.setSignPriceMonth(mykillBean.getSignPriceMonth());
                skillOrderListBean.setSignPriceHalf(mykillBean.getSignPriceHalf());
                skillOrderListBean.setSkillName(mykillBean.getSkillName());
                skillOrderListBean.setEffectiveTime(mykillBean.getEffectiveTime());
                skillOrderListBean.setSkillParentId(mykillBean.getId());
                skillOrderList.add(skillOrderListBean);
                skillPayBean.setSkillOrderList(skillOrderList);
                skillPayBean.setType(2);
                skillPayBean.setUserSkillId(mykillBean.getUserSkillId());
                Bundle bundle = new Bundle();
                bundle.putString("skillPayBean", new Gson().toJson(skillPayBean));
                turnToActivity(NewBuySkillActivity.class, bundle);
            }
        });
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        flexBoxLayout = findViewById(R.id.flexBoxLayout);
    }

    private boolean showDelet = false;

    @Override
    public void initData() {
        // getBundleExtra returns null when the intent has no "extra" bundle, so this screen must
        // be started with one whose "data" holds the skill JSON.
        data = getIntent().getBundleExtra("extra").getString("data");
        Log.e("getBundleExtra", getIntent().getBundleExtra("extra").getString("data"));

        mykillBean = new Gson().fromJson(data, MykillBean.class);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        txt_name.setText(mykillBean.getSkillName());

        ids = new HashSet<>();
        // With a null child list no rows are drawn and ids stays empty, so save() will refuse with
        // its prompt.
        if (mykillBean.getChild() != null) {
            for (final MykillBean.ChildBean str : mykillBean.getChild()) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_skill_select2, null, false);
                View btn_check = inflate.findViewById(R.id.btn_check);
                TextView textView = inflate.findViewById(R.id.skillname);
                CheckBox cb_check = inflate.findViewById(R.id.cb_check);
                // Children already added start checked and coloured #39C3FE, and their ids go into
                // ids. Saving without any tap therefore keeps the current selection.
                if (str.isAdded()) {
                    cb_check.setChecked(true);
                    textView.setTextColor(Color.parseColor("#39C3FE"));
                    ids.add(str.getId());
                }
                // The click handler reads its row's checkbox, label and bean back from these tags
                // rather than from the loop variables.
                btn_check.setTag(R.id.tag_check, cb_check);
                btn_check.setTag(R.id.tag_second, textView);
                btn_check.setTag(R.id.tag_item, str);
                btn_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v.getTag(R.id.tag_check);
                        TextView twosc = (TextView) v.getTag(R.id.tag_second);
                        MykillBean.ChildBean content = (MykillBean.ChildBean) v.getTag(R.id.tag_item);
                        // The checkbox is flipped only at the end, so this test sees the state
                        // before the tap. A ticked row turns #333333 and loses its id; an unticked
                        // row turns #39C3FE and gains it.
                        if (cb.isChecked()) {
                            twosc.setTextColor(Color.parseColor("#333333"));
                            ids.remove(content.getId());
                        } else {
                            twosc.setTextColor(Color.parseColor("#39C3FE"));
                            ids.add(content.getId());
                        }
                        cb.setChecked(!cb.isChecked());
                    }
                });
                textView.setText(str.getSkillName());
                flexBoxLayout.addView(inflate);
            }
        }
    }

    /**
     * Loads the user's skill list when an "address_refresh" event arrives. finishAll runs first,
     * on success and on error alike, so the list's loading state always ends. Nothing else happens
     * while list or the adapter is null.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence().API()
                .userSkilllist()
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<List<MykillBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MykillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<MykillBean>> listBaseEntity) throws Exception {
                        rvg.finishAll();
                        if (list == null || mykillListAdapter == null) {
                            return;
                        }
                        list.clear();
                        // A null payload leaves the list empty after the clear above, so the empty
                        // view shows and the adapter redraws the empty list.
                        if (listBaseEntity.getData() == null) {
                            if (list.size() == 0) {
                                rvg.showEmptyView();
                                mykillListAdapter.notifyDataSetChanged();
                            }
                            return;
                        } else {
                            rvg.hideEmptyView();
                        }
                        // The whole list comes back in one response, so load-more is switched off.
                        // The adapter is told the item count before the items are added.
                        rvg.setEnableLoadMore(false);
                        mykillListAdapter.setPosition(listBaseEntity.getData().size());
                        list.addAll(listBaseEntity.getData());

                        mykillListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MykillBean>> listBaseEntity) throws Exception {
                        rvg.finishAll();
                    }
                });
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("address_refresh")) return;
        getMyTeam();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_killdetail;
    }

    /**
     * Needs at least one ticked child, otherwise it shows a prompt and sends nothing. The ids are
     * joined with commas and no trailing comma, so a set holding 3 and 8 gives "3,8" or "8,3", in
     * the set's iteration order.
     */
    private void save() {
        StringBuilder stringBuilder = new StringBuilder();
        List<Integer> list1 = new ArrayList<>(ids);
        if (list1.size() == 0) {
            showText("您需要至少选择一项技能");
            return;
        }
        for (int i = 0; i < list1.size(); i++) {
            int i1 = list1.get(i);
            if (i == list1.size() - 1) {
                stringBuilder.append(i1);
            } else {
                stringBuilder.append(i1 + ",");
            }
        }
        SkillSaveBean skillSaveBean = new SkillSaveBean();
        // The record id is the user's skill id as a string, and the parent id is the skill's own
        // id. The role comes from the global BaseConfig.
        skillSaveBean.setId(mykillBean.getUserSkillId() + "");
        skillSaveBean.setIdentityType(BaseConfig.userRole);
        skillSaveBean.setSkillParentId(mykillBean.getId());
        skillSaveBean.setSkillImage(mykillBean.getSkillImg());
        skillSaveBean.setSkillSubtypeIds(stringBuilder.toString());
        Log.e(TAG, new Gson().toJson(skillSaveBean));
        RetrofitFactory.getInstence()
                .API()
                .skillSave(skillSaveBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> registerResBeanBaseEntity) throws Exception {
                        showText("保存成功");
                        MessageEvent<String> messageEvent1 = new MessageEvent<>();
                        messageEvent1.setId("kill_refresh");
                        EventBus.getDefault().post(messageEvent1);

                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> registerResBeanBaseEntity) throws Exception {
                        showText(registerResBeanBaseEntity.getMsg());
                    }
                });
    }

    // 3 goes to Alipay, 2 to WeChat Pay
    public int payType;

    /**
     * Opens the payment picker with the price in its title and the user's balance. The chosen
     * option decides which renewal path runs.
     */
    public void showPay(String price) {
        new XPopup.Builder(this).asCustom(new PayView(KillDetailActivity.this, "支付金额" + price + "元", false, "", BaseConfig.userInfo.getBalance(), new PayView.onClickListener() {
            @Override
            public void onClick(int type) {
                // Option 0 renews with payMethod 3 and option 1 with payMethod 2. Option 2 asks
                // for the payment password and then uses the password overload.
                switch (type) {
                    case 0:
                        skillSkillRenew(3);
                        break;
                    case 1:
                        skillSkillRenew(2);
                        break;
                    case 2:
                        // If the user has a payment password, the screen is dimmed and the
                        // password popup is shown; dismissing it removes the dimming. Without a
                        // password the user is sent to ChangePayActivity to set one, and no
                        // payment starts.
                        if (BaseConfig.userInfo.isHasPayPwd()) {
                            setDarkWindow(true);
                            PassValitationPopwindow sharePopwindow = new PassValitationPopwindow(KillDetailActivity.this, view_mian, new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                @Override
                                public void onSuccess(String number) {
                                    skillSkillRenew(number);
                                }
                            });
                            sharePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setDarkWindow(false);
                                }
                            });
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title", "设置支付密码");
                            turnToActivity(ChangePayActivity.class, bundle1);
                        }
                        //余额
                        break;
                }
            }
        })).show();
    }

    private View mDialogView;

    /**
     * On the first call it creates a full-screen black view at 0.6 alpha and adds it once to the
     * window's content container, which is cast to FrameLayout. Later calls only switch that
     * overlay between VISIBLE and GONE.
     */
    public void setDarkWindow(boolean isDark) {
        if (mDialogView == null) {
            mDialogView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(params);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha(0.6f);
            ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).addView(mDialogView);
        }

        if (isDark) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }
    }


    /**
     * 技能续费
     */
    private void skillSkillRenew(int payType) {
        // Kept in the field because the response callback uses it to choose the payment route. A
        // value other than 2 or 3 makes a successful response do nothing.
        this.payType = payType;
        RenewBean skillToRenewBean = new RenewBean();
        // The cost is always signPrice, not the monthly or half-period price.
        skillToRenewBean.setCost(mykillBean.getSignPrice());
        skillToRenewBean.setPayMethod(payType);
        skillToRenewBean.setUserSkillId(mykillBean.getUserSkillId());
        log(new Gson().toJson(skillToRenewBean));

        RetrofitFactory.getInstence()
                .API()
                .skillSkillRenew(skillToRenewBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> objectBaseEntity) throws Exception {
                        // On success the payload is cast to String and used as the order number
                        // for the Alipay or WeChat pay request.
                        if (KillDetailActivity.this.payType == 3) {
                            zfb((String) objectBaseEntity.getData());
                        } else if (KillDetailActivity.this.payType == 2) {
                            wxpay((String) objectBaseEntity.getData());
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> objectBaseEntity) throws Exception {
                        showText(objectBaseEntity.getMsg());
                    }
                });
    }

    /**
     * Pays with payMethod 1 and the entered password, so no third-party payment step follows. On
     * success it posts "kill_refresh", closes the screen and then posts "getUserinfo". On failure
     * it still posts "getUserinfo", so listeners reload user info either way.
     */
    private void skillSkillRenew(String pass) {

        RenewBean skillToRenewBean = new RenewBean();
        skillToRenewBean.setCost(mykillBean.getSignPrice());
        skillToRenewBean.setPayMethod(1);
        skillToRenewBean.setPaymentPassword(pass);
        skillToRenewBean.setUserSkillId(mykillBean.getUserSkillId());

        RetrofitFactory.getInstence()
                .API()
                .skillSkillRenew(skillToRenewBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> objectBaseEntity) throws Exception {
                        showText("续费成功");
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("kill_refresh");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                        MessageEvent<String> messageEvent1 = new MessageEvent<>();
                        messageEvent1.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent1);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> objectBaseEntity) throws Exception {
                        showText(objectBaseEntity.getMsg());
                        MessageEvent<String> messageEvent1 = new MessageEvent<>();
                        messageEvent1.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent1);
                    }
                });
    }

    /**
     * Requests the Alipay web payment content for the order number and opens WebPayKillActivity
     * with that content and the order number.
     */
    private void zfb(final String payNo) {
        RetrofitFactory.getInstence()
                .API()
                .aliWebPay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> listBaseEntity) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", listBaseEntity.getData());
                        bundle.putString("payNo", payNo);
                        turnToActivity(WebPayKillActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> listBaseEntity) throws Exception {
                        showText(listBaseEntity.getMsg());
                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the nested prepay data and sends it through the shared API
     * object in MyApplication. "Sign=WXPay" is the fixed package value that WeChat app payment
     * expects.
     */
    private void wxpay(String payNo) {
        RetrofitFactory.getInstence()
                .API()
                .wxPrePay(payNo)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<WxPrePayResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> listBaseEntity) throws Exception {
                        PayReq request = new PayReq();

                        request.appId = "YOUR_WX_APP_ID";
                        request.partnerId = listBaseEntity.getData().getData().getPartnerid();
                        request.prepayId = listBaseEntity.getData().getData().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = listBaseEntity.getData().getData().getNoncestr();
                        // The timestamp is made into a string by concatenation because PayReq
                        // holds it as a String.
                        request.timeStamp = listBaseEntity.getData().getData().getTimestamp() + "";
                        request.sign = listBaseEntity.getData().getData().getSign();

                        MyApplication.api.sendReq(request);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> listBaseEntity) throws Exception {
                        showText(listBaseEntity.getMsg());
                    }
                });
    }


    /**
     * "zfbpay" and "wxpay" are handled the same way: show success, post "kill_refresh" so
     * listeners reload skills, then close. Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(MessageEvent<String> stringMessageEvent) {
        if (stringMessageEvent.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("kill_refresh");
            EventBus.getDefault().post(messageEvent1);
            finish();
        } else if (stringMessageEvent.getId().equals("wxpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("kill_refresh");
            EventBus.getDefault().post(messageEvent1);
            finish();
        }

    }


}
