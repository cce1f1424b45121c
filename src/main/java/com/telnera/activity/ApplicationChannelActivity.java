/*
 * Gives the user three application routes, one per button, each ending in MattersNeedingActivity
 * with a label and a type, unless the user's roles or existing verification records block it. On
 * start it posts a "getUserinfo" event and fetches verification data through userUserVerified,
 * which stores the worker, agent, company and business records in fields that onClick reads.
 * onClick first checks the role string in BaseConfig.userInfo through checkUser or checkUser1,
 * then walks each record's verifiesStatus to either show a message or call goApplication, which
 * closes this screen. Until the fetch succeeds all four records are null, so a tap then behaves as
 * if the user had no records.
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
import com.telnera.bean.MessageEvent;
import com.telnera.bean.UserVerifiedBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class ApplicationChannelActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    //个人
    private UserVerifiedBean.WorkerInfoDTOBean workerInfoDTOBean;
    //市代理
    private UserVerifiedBean.AgentInfoDTO agentInfoDTO;
    //企业
    private UserVerifiedBean.CompanyInfoDTO companyInfoDTO;
    //商家
    private UserVerifiedBean.BusinessInfoDTO businessInfoDTO;
    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.ac_btn1).setOnClickListener(this);
        findViewById(R.id.ac_btn2).setOnClickListener(this);
        findViewById(R.id.ac_btn3).setOnClickListener(this);
        MessageEvent event=new MessageEvent();
        event.setId("getUserinfo");
        EventBus.getDefault().post(event);

    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("申请通道");
        // This activity is the left-click listener, so that tap goes through onClick and finishes
        // the screen in the title_left case when the clicked view has that id.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Runs asynchronously; button taps before it returns see null records.
        userUserVerified();
    }

    @Override
    public void initListener() {
        Log.e("!!","33333");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_applicationchannel;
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
        switch (v.getId()){
            // Route with label worker_join and type 1: a company or business record with status 0
            // or 1 stops it first, then a worker record with status 0 or 1 stops it, while status
            // 2 or no worker record applies. Example: business status 2 and no worker record leads
            // to goApplication("worker_join", 1); any other worker status does nothing.
            case R.id.ac_btn1:
                if(!checkUser()) return;
                if (companyInfoDTO!=null){
                    if(companyInfoDTO.getVerifiesStatus()==0){
                        showText("商家正在审核中，请勿重复申请");
                        return;
                    }
                    else if (companyInfoDTO.getVerifiesStatus()==1) {
                        showText("您已是商家身份");
                        return;
                    }
                }
                if (businessInfoDTO!=null){
                    if(businessInfoDTO.getVerifiesStatus()==0){
                        showText("商家正在审核中，请勿重复申请");
                        return;
                    }
                    else if (businessInfoDTO.getVerifiesStatus()==1) {
                        showText("您已是商家身份");
                        return;
                    }
                }
                if (workerInfoDTOBean!=null){
                    if(workerInfoDTOBean.getVerifiesStatus()==0){
                        showText("个人技能正在审核中，请勿重复申请");
                        return;
                    }
                    else if (workerInfoDTOBean.getVerifiesStatus()==1) {
                        showText("您已拥有个人技能");
                        return;
                    }
                    else if (workerInfoDTOBean.getVerifiesStatus()==2) {
                        goApplication("worker_join",1);
                    }
                }else {
                    goApplication("worker_join",1);
                }

                break;
            // Agent route with label agent_join and type 3: status 0 or 5 shows the under-review
            // message, 1 opens CityAgentTrialActivity without closing this screen, 3 only shows a
            // message, 2 or 4 shows the failure text and reapplies, and any other status does
            // nothing.
            case R.id.ac_btn3:
                if(!checkUser1()) return;
                if (agentInfoDTO!=null){
                    if(agentInfoDTO.getVerifiesStatus()==0||agentInfoDTO.getVerifiesStatus()==5){
                        showText("正在审核中，请勿重复申请");
                        return;
                    }
                    else if (agentInfoDTO.getVerifiesStatus()==1) {
                        turnToActivity(CityAgentTrialActivity.class);
                        return;
                    }
                    else if (agentInfoDTO.getVerifiesStatus()==3) {
                        showText("您已是城市代理");
                        return;
                    }
                    else if (agentInfoDTO.getVerifiesStatus()==2||agentInfoDTO.getVerifiesStatus()==4) {
                        showText("审核失败");
                        goApplication("agent_join",3);
                        return;
                    }
                }else {
                    goApplication("agent_join",3);
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.ac_btn2:
                // Route with label company_join and type 2: a worker record with status 0 or 1
                // blocks it; otherwise the company record is checked before the business record.
                // Example: company status 2 with business status 0 shows the review message and
                // does not apply.
                if(!checkUser()) return;
                if (workerInfoDTOBean!=null){
                    if(workerInfoDTOBean.getVerifiesStatus()==1){
                        showText("您已拥有个人技能");
                    return;
                    }
                    else if (workerInfoDTOBean.getVerifiesStatus()==0){
                        showText("个人技能正在审核中，请勿重复申请");
                        return;
                    }
                }
                if (companyInfoDTO!=null){
                    if(companyInfoDTO.getVerifiesStatus()==0){
                        showText("企业正在审核中，请勿重复申请");
                        return;
                    }
                    else if (companyInfoDTO.getVerifiesStatus()==1) {
                        showText("您已是企业");
                        return;
                    }
                    else if(companyInfoDTO.getVerifiesStatus()==2) {
                        if (businessInfoDTO!=null){

                            if(businessInfoDTO.getVerifiesStatus()==0){
                                showText("正在审核中，请勿重复申请");
                                return;
                            }
                            else if (businessInfoDTO.getVerifiesStatus()==1) {
                                showText("您已是商家");
                                return;
                            }
                            else if (businessInfoDTO.getVerifiesStatus()==2) {
                                goApplication("company_join",2);
                            }
                        }else {
                            goApplication("company_join",2);
                        }

                    }
                    // Reached for every company status that did not return, so whenever a company
                    // record exists, the business block below is skipped.
                    break;
                }
                // Runs only when there is no company record: business status 0 or 1 blocks, while
                // status 2 or no business record applies.
                if (businessInfoDTO!=null){
                    if(businessInfoDTO.getVerifiesStatus()==0){
                        showText("商家正在审核中，请勿重复申请");
                        return;
                    }
                    else if (businessInfoDTO.getVerifiesStatus()==1) {
                        showText("您已是商家");
                        return;
                    }
                    else if (businessInfoDTO.getVerifiesStatus()==2) {
                        goApplication("company_join",2);
                    }
                }else {
                    goApplication("company_join",2);
                }

                break;


        }
    }
    /**
     * Role codes are found by substring search, so a "2" anywhere in the role string matches; the
     * else-if chain shows only the first matching message and returns false.
     */
    public boolean checkUser(){
        boolean ok=true;
        if(BaseConfig.userInfo.getUserRoles().indexOf("2")!=-1){
            showText("您已经拥有个人技能");
            ok=false;
        }
        else if(BaseConfig.userInfo.getUserRoles().indexOf("3")!=-1){
            showText("您已是企业身份");
            ok=false;
        }
        else if(BaseConfig.userInfo.getUserRoles().indexOf("5")!=-1){
            showText("您已是商家身份");
            ok=false;
        }
        return ok;
    }
    /**
     * The agent route is blocked only by role code "4"; the other role codes do not stop it.
     */
    public boolean checkUser1(){
        boolean ok=true;
        if(BaseConfig.userInfo.getUserRoles().indexOf("4")!=-1){
            showText("您已是城市代理身份");
            ok=false;
        }
        return ok;
    }
    /**
     * Closing this screen after starting MattersNeedingActivity means going back does not return
     * here.
     */
    public void goApplication(String join,int type){
        Bundle bundle=new Bundle();
        bundle.putString("label",join);
        bundle.putInt("type",type);
        turnToActivity(MattersNeedingActivity.class,bundle);
        finish();
    }
    private void userUserVerified(){
        RetrofitFactory.getInstence().API().userUserVerified()
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.< BaseEntity<UserVerifiedBean> >bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserVerifiedBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<UserVerifiedBean>  t) throws Exception {
                        // All four fields are overwritten on each success, so a record missing
                        // from the response clears any earlier value.
                        workerInfoDTOBean=t.getData().getWorkerInfoDTO();
                        agentInfoDTO=t.getData().getAgentInfoDTO();
                        companyInfoDTO=t.getData().getCompanyInfoDTO();
                        businessInfoDTO=t.getData().getBusinessInfoDTO();
                        // Reads agentInfoDTO only when the response carries an agent record.
                        if (agentInfoDTO!=null&&(agentInfoDTO.getVerifiesStatus()==1||agentInfoDTO.getVerifiesStatus()==1)){

                        }
                        else if (agentInfoDTO!=null&&agentInfoDTO.getVerifiesStatus()==3){

                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserVerifiedBean> t) throws Exception {
                        // On an error code the records keep their previous values, which are null
                        // on the first load, and the server message is shown.
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }
}
