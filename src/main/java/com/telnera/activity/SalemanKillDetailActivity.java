/*
 * Shows one skill of a salesman and lets the user choose its sub-skills, then save that choice or
 * remove the skill. initData parses the skill from the JSON in the intent's "extra" bundle and
 * inflates one tappable chip per child skill into flexBoxLayout. Each tap flips the chip's
 * checkbox and adds its child id to the shared ids set or takes it out. save() joins ids into a
 * comma-separated string and posts it with the user and skill ids. A successful save or removal
 * posts a "kill_refresh" event and closes the screen. The EventBus registration made in initView
 * is released in onDestroy.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.adapters.MykillListAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.GetTeamBean;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.MykillBean;
import com.telnera.bean.SkillSaveSalemanBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.FlexBoxLayout;
import com.telnera.views.MyRecyclerViewGroup;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalemanKillDetailActivity extends HRBaseActivity {

    private boolean showDelet=false;
    private MykillListAdapter mykillListAdapter;
    private List<MykillBean> list;
    private MyRecyclerViewGroup rvg;

    private GetTeamBean getTeamBean;
    private TitleBar titleBar;
    private String data;

    private TextView txt_name;
    private MykillBean mykillBean;
    /**
     * Ids of the child skills currently selected. It is seeded from the children already marked as
     * added, changed by chip taps and read only by save(). As a set it holds each id once, so
     * adding an id twice or removing an absent id changes nothing.
     */
    private HashSet<Integer> ids;
    private FlexBoxLayout flexBoxLayout;

    /**
     * User id read from the "userId" extra and sent as the business manager user id when saving.
     */
    private int userId;

    @Override
    public int initLayout() {
        return R.layout.activity_killdetail_salemankill;
    }


    @Override
    public void initView() {

        // Registered here and unregistered in onDestroy; the two calls must stay paired so the bus
        // drops its reference when the screen goes away.
        EventBus.getDefault().register(this);
        rvg = findViewById(R.id.rvg);
        titleBar = findViewById(R.id.titleBar);
        txt_name = findViewById(R.id.txt_name);
        //技能修改
        findViewById(R.id.b_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirming callback removes the skill; the second callback does
                // nothing, so cancelling just closes the prompt.
                showDelete("是否移除该技能", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        delBusinessManager();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        });

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flexBoxLayout=findViewById(R.id.flexBoxLayout);
    }
    private void delBusinessManager() {

        // Removes the skill by the userSkillId of the bean parsed in initData, so this must only
        // run after initData has set mykillBean.
        RetrofitFactory.getInstence().API()
                .delBusinessManager(mykillBean.getUserSkillId())
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        showText("移除成功");
                        // SalesmanDetailActivity listens for this id and reloads its skill list,
                        // so the previous screen is current once this one finishes.
                        MessageEvent<String> refresh_kill=new MessageEvent<>();
                        refresh_kill.setId("kill_refresh");
                        EventBus.getDefault().post(refresh_kill);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        // On a server error only the list spinners stop; no message is shown and
                        // the screen stays open.
                        rvg.finishAll();

                    }
                });
    }
    @Override
    public void initData() {
        // Requires an "extra" bundle in the intent, because getBundleExtra returns null when it is
        // absent and the chained call would then throw. "data" holds the skill JSON written by
        // SalesmanDetailActivity.
        data=getIntent().getBundleExtra("extra").getString("data");
        // Bundle.getInt returns 0 when the key is missing.
        userId=getIntent().getBundleExtra("extra").getInt("userId");

        Gson gson=new Gson();
        mykillBean= gson.fromJson(data, MykillBean.class);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        txt_name.setText(mykillBean.getSkillName());

        ids=new HashSet<>();
        if(mykillBean.getChild()!=null){
            for (MykillBean.ChildBean childBean:mykillBean.getChild()) {

                // Each chip is inflated without a parent and attached to flexBoxLayout only after
                // its label and listener are set.
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_skill_select2, null, false);
                View btn_check=v.findViewById(R.id.btn_check);
                TextView skillname=v.findViewById(R.id.skillname);
                CheckBox cb_check=v.findViewById(R.id.cb_check);
                // Children already added start checked and highlighted, and their ids go into ids,
                // so saving without a tap sends the current choice back unchanged.
                if(childBean.isAdded()){
                    cb_check.setChecked(true);
                    skillname.setTextColor(Color.parseColor("#39C3FE"));
                    ids.add(childBean.getId());
                }

                // The listener reads the checkbox, label and child back from the tapped view's
                // tags instead of capturing the loop variables.
                btn_check.setTag(R.id.tag_check,cb_check);
                btn_check.setTag(R.id.tag_second,skillname);
                btn_check.setTag(R.id.tag_item,childBean);
                btn_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb_check=(CheckBox) v.getTag(R.id.tag_check);
                        TextView skname=(TextView)v.getTag(R.id.tag_second);
                        MykillBean.ChildBean item=(MykillBean.ChildBean)v.getTag(R.id.tag_item);

                        // The branch reads the checkbox state from before the tap, so the flip
                        // below must come after it. Example: child 7 unchecked → label blue, 7
                        // added, box checked; a second tap → label grey, 7 removed, box unchecked.
                        if(!cb_check.isChecked()){
                            skname.setTextColor(Color.parseColor("#39C3FE"));
                            ids.add(item.getId());
                        }else{
                            skname.setTextColor(Color.parseColor("#333333"));
                            ids.remove(item.getId());
                        }
                        cb_check.setChecked(!cb_check.isChecked());
                    }
                });
                skillname.setText(childBean.getSkillName());
                flexBoxLayout.addView(v);
            }
        }
    }

    /**
     * Reloads the list through `list` and `mykillListAdapter`, which this class never assigns, so
     * a reply only stops the spinners.
     */
    private void getMyTeam() {
        RetrofitFactory.getInstence().API()
                .userSkilllist()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<MykillBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<MykillBean>> t) throws Exception {
                        rvg.finishAll();
                        if (list == null || mykillListAdapter == null) {
                            return;
                        }
                        list.clear();
                        if(t.getData()==null){
                            if(list.size()==0){
                                rvg.showEmptyView();
                                mykillListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        rvg.hideEmptyView();
                        rvg.setEnableLoadMore(false);
                        mykillListAdapter.setPosition(t.getData().size());
                        list.addAll(t.getData());
                        mykillListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<MykillBean>> t) throws Exception {
                        rvg.finishAll();

                    }
                });
    }

    @Override
    public void initListener() {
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


    /**
     * Only reacts to events with the id "address_refresh"; every other MessageEvent id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> event) {
        if (!event.getId().equals("address_refresh")) {
            return;
        }
        getMyTeam();
    }

    private void save() {
        //提交勾选的技能   用,分割
        StringBuilder stringBuilder=new StringBuilder();
        // Copied into a list for indexed access; the order follows the set's iteration, not the
        // order of the chips on screen.
        List<Integer> list=new ArrayList<>(ids);

        // Joins ids with commas and no trailing comma. Example: {3, 8} gives "3,8", and an empty
        // set gives "".
        for(int i=0;i<list.size();i++){
            int level_id=list.get(i);
            if(i==list.size()-1){
                stringBuilder.append(level_id);
            }else{
                stringBuilder.append(level_id+",");
            }
        }
        // Request body: the business manager is userId, the record id is the skill's userSkillId,
        // the parent is the skill id and the subtypes are the joined string.
        SkillSaveSalemanBean skillPutBean=new SkillSaveSalemanBean();
        skillPutBean.setBusinessManagerUserId(userId);
        skillPutBean.setId(mykillBean.getUserSkillId());
        skillPutBean.setIdentityType(4);
        skillPutBean.setSkillParentId(mykillBean.getId());
        skillPutBean.setSkillParentId(mykillBean.getId());
        skillPutBean.setSkillSubtypeIds(stringBuilder.toString());
        // Logs the request JSON at error level under TAG.
        Log.e(TAG, new Gson().toJson(skillPutBean));

        RetrofitFactory.getInstence().API()
                .saveBusinessKill(skillPutBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                            showText("保存成功");
                            MessageEvent<String> refresh_kill=new MessageEvent<>();
                            refresh_kill.setId("kill_refresh");
                            EventBus.getDefault().post(refresh_kill);
                            finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        // On failure the server message is shown and the screen stays open, so the
                        // user can change the selection and save again.
                        showText(t.getMsg());

                    }
                });

    }
}
