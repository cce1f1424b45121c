/*
 * Shows the names of the skills in an order, read from a SkillPayBean passed as JSON under
 * "skillPayBean" in the intent's "extra" bundle. initView sets up the title bar and back button,
 * then initData adds one row per order item to line1.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.SkillPayBean;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;

public class KillListActivity extends HRBaseActivity {

    private LinearLayout line1;
    private TitleBar titleBar;
    private SkillPayBean skillPayBean;

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        line1 = findViewById(R.id.line1);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("已选技能列表");
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The intent must carry the "extra" bundle with this key; getBundleExtra returns null
        // otherwise.
        skillPayBean = new Gson().fromJson(getIntent().getBundleExtra("extra").getString("skillPayBean"), SkillPayBean.class);

        for (int i = 0; i < skillPayBean.getSkillOrderList().size(); i++) {
            final SkillPayBean.SkillOrderListBean skillOrderListBean = skillPayBean.getSkillOrderList().get(i);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_addkill1, null);
            final TextView textView = inflate.findViewById(R.id.skillname);
            CheckBox cb_check = inflate.findViewById(R.id.cb_check);
            // The checkbox is set checked, made unclickable and hidden, so every row is a plain
            // black label and the selection cannot change here.
            cb_check.setChecked(true);
            cb_check.setClickable(false);
            cb_check.setVisibility(View.GONE);
            textView.setText(skillOrderListBean.getSkillName());
            textView.setTextColor(Color.BLACK);
            line1.addView(inflate);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.acitivity_killlist;
    }


}
