/*
 * Shows a notes screen that leads to one of three follow-up screens, chosen by the integer type in
 * the "extra" bundle. initData reads type and a label, sets the title through getTItle and calls
 * getByLabel. On success, getByLabel renders the returned rich text and, for types 1 to 3, chains
 * sysSetting with a type-specific key to load the top image. The next button opens the matching
 * screen and finishes this one. type drives the title, the image key and the next target together,
 * so a new type needs a case in all three switches.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zzhoujay.richtext.RichText;

/**
 * 注意事项界面
 */
public class MattersNeedingActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private String passwordTitle;
    private ImageView img_top;
    private TextView txt_content;
    private TextView txt_paytext;
    private Switch switch1;
    private String content = "";
    /**
     * Values 1, 2 and 3 select the flow. getInt yields 0 when "type" is missing, which gives the
     * default title, no top image and a next button that only finishes.
     */
    private int type = 0;

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        img_top = (ImageView) findViewById(R.id.img_top);
        txt_content = (TextView) findViewById(R.id.txt_content);

        findViewById(R.id.b_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

        Bundle bundle = getIntent().getBundleExtra("extra");
       // Selects which content getByLabel requests.
       String label = bundle.getString("label");
        type = getIntent().getBundleExtra("extra").getInt("type");

        // type must already be set here because getTItle switches on it.
        titleBar.setTitle(getTItle());
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);

        getByLabel(label);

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
        switch (view.getId()) {
            case R.id.b_next:
                switch (type) {
                    case 1:
                        turnToActivity(JionLaborerActivity.class);
                        break;
                    case 2:
                        turnToActivity(CompanySettlementActivity.class);
                        break;
                    case 3:
                        turnToActivity(CityAgentActivity.class);
                        break;
                }
                // Finishes after starting the next screen so that going back from it skips this
                // page; for an unknown type this only closes the page.
                finish();

                break;
            case R.id.title_left:
                finish();
                break;
        }
    }


    @Override
    public int initLayout() {
        return R.layout.activity_matters_needing;
    }

    /**
     * Maps type to the title; any value other than 1, 2 or 3 falls through to the generic one.
     */
    public String getTItle() {
        String t = "";
        switch (type) {
            case 1:
                t = "个人技能入驻";

                break;
            case 2:
                t = "商家入驻";

                break;
            case 3:
                t = "城市代理入驻";

                break;
            default:
                t = "注意事项";
                break;
        }
        return t;
    }

    public void getByLabel(String label) {
        RetrofitFactory.getInstence()
                .API()
                .getByLabel(label)
                .compose(TransformerUtil.<BaseEntity<LabelBean>>setFlowableThread())
                .compose(this.<BaseEntity<LabelBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> o) throws Exception {
                        Log.e("!1", "22");
                        // The content is rendered first, and the image request starts only after
                        // this succeeds, so a failed label fetch leaves img_top empty.
                        content = o.getData().getContent();
                        RichText.from(content).type(0).into(txt_content);
                        switch (type) {
                            case 1:
                                sysSetting("skill_top_img_url");
                                break;
                            case 2:
                                sysSetting("company_top_img_url");
                                break;
                            case 3:
                                sysSetting("agent_top_img_url");
                                break;
                        }

                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> o) throws Exception {
                        Log.e("ee", "key1");
                        showText(o.getMsg());
                    }
                });
    }

    /**
     * key chooses which setting is read; the returned data is used as the image source for
     * img_top.
     */
    private void sysSetting(String key) {
        RetrofitFactory.getInstence()
                .API()
                .sysSetting(key)
                .compose(TransformerUtil.<BaseEntity<String>>setFlowableThread())
                .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    protected void onSuccees(BaseEntity<String> o) throws Exception {

                        // Using this activity as Glide's context ties the load to this activity's
                        // lifecycle.
                        Glide.with(MattersNeedingActivity.this).load(o.getData()).into(img_top);

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> o) throws Exception {
                        Log.e("ee", "key1");
                        showText(o.getMsg());
                    }
                });
    }
}
