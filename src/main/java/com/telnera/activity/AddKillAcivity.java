/*
 * Lists the skills the user can still add, lets them tick subtypes and attach certificate images,
 * and turns those choices into a SkillPayBean order handed on to NewBuySkillActivity. getMyTeam
 * fills two parallel lists: list backs the adapter, and addlist holds each skill's chosen subtype
 * ids and image at the same index. Adapter callbacks through AddClick change both lists by row
 * index and then call uoData, which rebuilds skillPayBean's order list and cost. EventBus,
 * registered in initView and unregistered in onDestroy, drives reloads, the delete dialog, closing
 * and payment completion, while the pay methods post the order and route to a second request by
 * pay type.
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
import com.telnera.bean.SkillPayBean;
import com.telnera.bean.WxPrePayResBean;
import com.telnera.config.AddClick;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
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
 * 添加技能
 */
public class AddKillAcivity extends HRBaseActivity implements AddClick {
    private TitleBar titleBar;
    private AddKillAdapter addKillAdapter ;
    private MyRecyclerViewGroup rvg;
    /**
     * Backing list of the adapter, cleared and refilled in place so the adapter keeps the same
     * reference; row i here matches addlist entry i.
     */
    private List<MyNotKillBean> list;
    /**
     * Paging state, set to page 1 with size 10 in initData; refresh resets the page and load-more
     * advances it.
     */
    private GetTeamBean getTeamBean;
    /**
     * Dim overlay created lazily by setDarkWindow and then only shown or hidden.
     */
    private View mDialogView;
    private Button b_next;
    /**
     * One AddSkillBean per row of list, holding the chosen subtype ids and uploaded image; uoData
     * reads only this list to build the order.
     */
    private List<AddSkillBean> addlist = new ArrayList<>();
    /**
     * Order rebuilt by uoData after every selection or upload; it is serialized for the next
     * screen and is also the payload of the payment calls.
     */
    public SkillPayBean skillPayBean = new SkillPayBean();
    public File mFile;
    /**
     * Row whose certificate is being uploaded; uploadImg sets it and upload reads it once the
     * server answers.
     */
    public int postion;
    private int patType;
    private boolean showDelet = false;
    private View txtEmpty;

    @Override
    public int initLayout() {
        return R.layout.activity_add_kill;
    }

    public void updata() {
    }

    @Override
    public void initView() {

        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        b_next = findViewById(R.id.b_next);
        txtEmpty = findViewById(R.id.txtEmpty);
        // Moves on only when at least one skill is ordered and every ordered skill that needs a
        // certificate has an image, e.g. two ordered skills, one with ifCert true and image "",
        // show the certificate prompt.
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uoData puts a skill into the order list only when at least one of its subtypes
                // is ticked, so size 0 means nothing is selected.
                if (skillPayBean.getSkillOrderList().size()==0){
                    showText("请选择要注册技能");
                    return;
                }
                boolean flag = false;
                for (SkillPayBean.SkillOrderListBean bean : skillPayBean.getSkillOrderList()  ) {
                    // The image is non-empty only after upload has stored the server's value for
                    // that row.
                    if (bean.isIfCert()&&bean.getSkillImage().equals("")){
                        flag = true;
                        break;
                    }
                }
                if (flag){
                    showText("请选择上传证书");
                    return;
                }
                Bundle bundle = new Bundle();
                // Type is set to 1 before serializing; the next screen receives the whole order as
                // a JSON string under the key "skillPayBean".
                skillPayBean.setType(1);
                bundle.putString("skillPayBean",new Gson().toJson(skillPayBean));
                turnToActivity(NewBuySkillActivity.class,bundle);
            }
        });

    }

    /**
     * 设置灰色背景
     *
     * @param show
     */
    public void setDarkWindow(boolean show) {
        // The overlay is a full-size black view at 60% opacity added once to the content
        // FrameLayout; later calls only switch it between VISIBLE and GONE.
        if (mDialogView == null) {
            mDialogView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mDialogView.setLayoutParams(layoutParams);
            mDialogView.setVisibility(View.VISIBLE);
            mDialogView.setBackgroundColor(Color.parseColor("#000000"));
            mDialogView.setAlpha(0.6f);
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            decorView.addView(mDialogView);
        }
        if (show) {
            mDialogView.setVisibility(View.VISIBLE);
        } else {
            mDialogView.setVisibility(View.GONE);
        }

    }


    @Override
    public void initData() {
        // With no user info loaded, a "getUserinfo" event is posted for whichever subscriber loads
        // it; otherwise updata runs at once.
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
        // The activity is passed as the AddClick listener, so checkbox, expand and upload actions
        // in a row call back into addChildId, deleteChildId, showview and uploadImg with that
        // row's index.
        addKillAdapter = new AddKillAdapter(this,R.layout.item_addkill,list,this);
        rvg.setAdapter(addKillAdapter);
        rvg.setLayoutManager(new LinearLayoutManager(this));
        addKillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // First page, 10 items, descending, empty condition, before the first load.
        getTeamBean = new GetTeamBean();
        getTeamBean.setAsc(false);
        getTeamBean.setCurrent(1);
        getTeamBean.setSize(10);
        getTeamBean.setCondition("");
        getMyTeam();

    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
        // Refresh clears the rows and redraws before reloading, so old rows are gone at once;
        // load-more is re-enabled because a successful load turns it off.
        rvg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        list.clear();
                        addKillAdapter.notifyDataSetChanged();
                        getTeamBean.setCurrent(1);
                        getMyTeam();
                        rvg.setEnableLoadMore(true);

            }
        });
        rvg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                        // Load-more advances the page and reloads, but getMyTeam clears list on
                        // success, so the response replaces the rows rather than adding to them.
                        getTeamBean.setCurrent(getTeamBean.getCurrent()+1);
                        getMyTeam();
            }
        });

    }

    @Override
    public void addChildId(int i, int id,int j) {
        addlist.get(i).getChildId().add(id);
        list.get(i).getChild().get(j).setIfCheck(true);
      uoData();
    }

    @Override
    public void deleteChildId(int i, int id,int j) {
        // Reverse of addChildId: drops the subtype from the row's ids, unticks it and rebuilds the
        // order.
        addlist.get(i).getChildId().remove(id);
        list.get(i).getChild().get(j).setIfCheck(false);
        uoData();

    }

    @Override
    public void showview(int i, boolean b) {
        // Toggles whether row i shows its subtypes and redraws only that row.
        list.get(i).setIfShowC(b);
        addKillAdapter.notifyItemChanged(i);
    }

    @Override
    public void uploadImg(int i) {
        // Request code 21 is what onActivityResult matches; the row index is kept because the
        // image comes back in a later callback.
        PictureSelector.create(this, 21).selectPicture(false);
        postion = i;
    }



    /**
     * Loads the addable skills on the scheduler from TransformerUtil and drops the callback once
     * the activity is destroyed; a success rebuilds list, addlist and the order together.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence()
                .API()
                .addedSkill()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MyNotKillBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<MyNotKillBean>> t) throws Exception {
                        // Ends the refresh or load-more animation whether data came back or not.
                        rvg.finishAll();
                        list.clear();
                            // A null payload empties both lists and the order (cost 0), shows the
                            // empty text and hides the next button; list was just cleared, so the
                            // size check below always passes.
                            if (t.getData()==null){
                                if (list.size()==0){
                                    rvg.showEmptyView();
                                    addKillAdapter.notifyDataSetChanged();
                                }
                                addlist.clear();
                                uoData();
                                txtEmpty.setVisibility(View.VISIBLE);
                                b_next.setVisibility(View.GONE);
                                return;
                            }
                                rvg.hideEmptyView();
                            // The whole list arrives in one response, so load-more is turned off
                            // once data is shown.
                            rvg.setEnableLoadMore(false);
                            list.addAll(t.getData());
                            addKillAdapter.notifyDataSetChanged();
                            addlist.clear();
                        // Builds addlist in the same order as list, each bean seeded with an empty
                        // string first and the row's id, sign prices, certificate flag and name,
                        // so index i in both lists is the same skill.
                        for (int i = 0; i < list.size(); i++) {
                            log(""+list.get(i).getSignPrice());
                            addlist.add(new AddSkillBean("",list.get(i).getId(),list.get(i).getSignPrice(),
                                    list.get(i).isIfCert(),list.get(i).getSkillName(),list.get(i).getSignPriceHalf(),list.get(i).getSignPriceMonth()));
                        }
                        Log.e("Gson**",new Gson().toJson(list));
                        log(new Gson().toJson(addlist));
                        // Rebuilds skillPayBean from the fresh addlist, so the order matches the
                        // newly loaded beans rather than earlier picks.
                        uoData();
                        // The next button is shown only when there is at least one row to choose
                        // from.
                        if (list.size()>0){
                            txtEmpty.setVisibility(View.GONE);
                            b_next.setVisibility(View.VISIBLE);
                        }else {
                            txtEmpty.setVisibility(View.VISIBLE);
                            b_next.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MyNotKillBean>> t) throws Exception {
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
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every MessageEvent post reaches each subscriber method here, so each one checks the id
     * first; this one reloads the skill list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> messageEvent) {
        if (!messageEvent.getId().equals("address_refresh")) {
            return;
        }
        getMyTeam();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_delete(MessageEvent<Integer> messageEvent) {
        if (!messageEvent.getId().equals("address_DELETE")) {
            return;
        }
        shouDelete(messageEvent.getBody());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        // Runs updata when user info has been updated.
        if (!messageEvent.getId().equals("updata_Userinfo")) {
            return;
        }
        updata();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killFinish(MessageEvent<String> messageEvent) {
        if (!messageEvent.getId().equals("killFinish")) {
            return;
        }
        finish();

    }

    /**
     * Only the "是" button, placed in the negative slot, calls deleteCard; "否" just closes the
     * dialog.
     */
    public void shouDelete(int id) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("是否删除该地址");
        dialog.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(id);
            }
        });
        dialog.show();
    }

    private void deleteCard(int id) {
        // On success shows a toast and reloads the list; on error shows the server's message.
        RetrofitFactory.getInstence()
                .API()
                .addressDel(id)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("删除成功");
                        getMyTeam();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这里拿到图片的路径
        if (requestCode == 21){
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // The picked image goes through qualityCompress, and the path it returns is what
                // gets uploaded.
                String path = qualityCompress(pictureBean.getUri(),pictureBean.getPath());
                uploadimg(path);
            }
        }

    }
    /**
     * Sends the file as a multipart part named "file" with type image/jpg; on success the value
     * returned by the server is stored on row postion through upload.
     */
    public  void uploadimg(String path){
        mFile = new File(path);
        Log.e("3233",mFile.getName());
        Log.e("3233",mFile.getPath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");

        RequestBody imageFileBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFile.getName(), imageFileBody);
        RetrofitFactory.getInstence()
                .API()
                .upload(part)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.e("!1","22");
                        Log.e("!1",new Gson().toJson(t));
                        upload(t.getData());
                    }
                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());

                    }
                });
    }

    /**
     * Writes the server's value into both parallel lists at postion, redraws that row and rebuilds
     * the order so the image reaches the SkillOrderListBean checked by the next button.
     */
    public void upload(String s) {
           AddSkillBean ntBean = addlist.get(postion);
           ntBean.setSkillImage(s);
           addlist.set(postion,ntBean);
        MyNotKillBean bean = list.get(postion);
        bean.setSkillImage(s);
        list.set(postion,bean);
           Log.e("3123",new Gson().toJson(addlist));
           addKillAdapter.notifyItemChanged(postion);
           uoData();
    }
    /**
     * Builds one order entry per skill with at least one chosen subtype, copying its name, image,
     * parent id, certificate flag and three prices, and sums only signPrice into the cost; e.g.
     * skills priced 99.9 and 0.2 with ticks give cost 100.1, while a skill with no ticks adds
     * nothing.
     */
    public void uoData(){
        List<SkillPayBean.SkillOrderListBean> slb  = new ArrayList<>();
        double s = 0.0;
        for (AddSkillBean bean : addlist ) {
           if (bean.getChildId().size()>0){
               SkillPayBean.SkillOrderListBean bean1 = new SkillPayBean.SkillOrderListBean();
               bean1.setSkillName(bean.getSkillName());
               bean1.setSkillImage(bean.getSkillImage());
               bean1.setSkillParentId(bean.getSkillParentId());
               bean1.setIfCert(bean.isIfCert());
               bean1.setSignPrice(bean.getSignPrice());
               bean1.setSignPriceHalf(bean.getSignPriceHalf());
               bean1.setSignPriceMonth(bean.getSignPriceMonth());
               List<Integer> BB = new ArrayList<>();
               StringBuilder sb = new StringBuilder();
               // Works on a copy of the subtype ids; the loop joins them with commas and no
               // trailing comma, e.g. [3, 7] gives "3,7" and [5] gives "5".
               BB =  new ArrayList<>(bean.getChildId());
               for (int ii = 0; ii < BB.size(); ii++) {
                   int jj = 0;
                   jj = BB.get(ii);
                   if (ii == BB.size() - 1) {
                       sb.append(jj);
                   } else {
                       sb.append(jj+",");
                   }
               }
            bean1.setSkillSubtypeIds(""+sb.toString());
               slb.add(bean1);
               BigDecimal b1 = new BigDecimal(bean.getSignPrice());
               BigDecimal b2 = new BigDecimal(s);
               // Adds through sum rather than "+" so repeated price additions do not pick up
               // binary rounding noise.
               s = sum(s,bean.getSignPrice());

           }
        }
        skillPayBean.setCost(s);
        skillPayBean.setSkillOrderList(slb);
        b_next.setText("付款");
        log(new Gson().toJson(addlist));
        log(new Gson().toJson(skillPayBean));
    }
    public  double sum(double v1,double v2){
        // Converting through Double.toString adds the decimal forms, e.g. 0.1 and 0.2 give exactly
        // 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 钱包支付
     * @param pwd
     */
    private void payYer(String pwd) {
        // Pay method 1 with the password is written onto the shared order before posting it;
        // success posts "kill_refresh", closes the screen and asks for user info again, and an
        // error shows the message and still asks for user info.
        skillPayBean.setPayMethod(1);
        skillPayBean.setPaymentPassword(pwd);
        RetrofitFactory.getInstence()
                .API()
                .orderPayment( skillPayBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {

                        showText("已成功添加");
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("kill_refresh");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                        MessageEvent<String> messageEvent2 = new MessageEvent<>();
                        messageEvent2.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent2);


                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("getUserinfo");
                        EventBus.getDefault().post(messageEvent);

                    }

                });


    }

    /**
     * 微信/支付宝支付
     *
     * @param type 1:钱包支付
     *             2：微信支付
     *             3：支付宝支付
     */
    private void payWx(int type) {
        // Uses the same order with method 2 or 3; on success the returned data is cast to String
        // and passed to the matching follow-up request, and any other type does nothing more.
        skillPayBean.setPayMethod(type);
        RetrofitFactory.getInstence()
                .API()
                .orderPayment(skillPayBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        if (type == 3) {//支付宝支付
                            zfb((String) t.getData());

                        } else if (type == 2) {//微信支付
                            wxpay((String) t.getData());

                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                    }

                });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(MessageEvent<String> messageEvent) {
        if (messageEvent.getId().equals("zfbpay")) {
            showText("支付成功");
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent1);
            finish();
        } else if (messageEvent.getId().equals("wxpay")) {
            MessageEvent<String> messageEvent1 = new MessageEvent<>();
            messageEvent1.setId("bank_refresh");
            EventBus.getDefault().post(messageEvent1);

            showText("支付成功");
            finish();
        }
    }

    private void zfb(String s) {
        // Sends the payment result string and opens WebPayActivity with the returned content,
        // keeping the same string as payNo.
        RetrofitFactory.getInstence()
                .API()
                .aliWebPay(s)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "支付宝支付");
                        bundle.putString("content", t.getData());
                        bundle.putString("payNo", s);
                        turnToActivity(WebPayActivity.class, bundle);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        showText(t.getMsg());
                    }

                });


    }

    private void wxpay(String s) {
        // Builds a WeChat PayReq from the nested prepay data, with the timestamp turned into a
        // string and a fixed package value, and sends it through the API instance held by
        // MyApplication.
        RetrofitFactory.getInstence()
                .API()
                .wxPrePay(s)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WxPrePayResBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<WxPrePayResBean> t) throws Exception {
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = t.getData().getData().getPartnerid();
                        req.prepayId = t.getData().getData().getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = t.getData().getData().getNoncestr();
                        req.timeStamp = t.getData().getData().getTimestamp() + "";
                        req.sign = t.getData().getData().getSign();
                        MyApplication.api.sendReq(req);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPrePayResBean> t) throws Exception {
                        // A server error is shown to the user and no pay request is sent.
                        showText(t.getMsg());

                    }

                });


    }

}
