/*
 * Shows a worker's card for the mobile number passed in the "extra" bundle. initData reads the
 * number and calls workCard. On success, workCard stores the WorkCardBean and calls setData to
 * fill the header fields, the rating, the skill text and the certificate images; a failure only
 * shows the server message. setData depends on workCard having set workCardBean first. The title
 * bar's back button finishes the activity through onClick.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.WorkCardBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.FlexBoxLayout;
import com.telnera.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.valvalix.xlhratingbar.XLHRatingBar;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LaborCardActivity extends HRBaseActivity implements View.OnClickListener  {

    private TitleBar titleBar;
    private String mobile;
    private ImageView img_icon;
    private TextView txt_name;
    private TextView txt_idcard;
    private TextView txt_phone;
    private TextView txt_skill;
    private XLHRatingBar ratingBar;
    private TextView txt_pf;
    private View view_zs;
    private FlexBoxLayout flexBoxLayout;
    private WorkCardBean workCardBean;
    private RequestOptions options;
    @Override
    public void initView() {
        titleBar =  findViewById(R.id.titleBar);
        img_icon =  findViewById(R.id.img_icon);
        txt_name =  findViewById(R.id.txt_name);
        txt_idcard =  findViewById(R.id.txt_idcard);
        txt_phone =  findViewById(R.id.txt_phone);
        txt_skill =  findViewById(R.id.txt_skill);
        ratingBar =  findViewById(R.id.ratingBar);
        txt_pf =  findViewById(R.id.txt_pf);
        view_zs =  findViewById(R.id.view_zs);
        flexBoxLayout =  findViewById(R.id.flexBoxLayout);
    }
    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // The caller must supply the "extra" bundle; getString then falls back to "" when "mobile"
        // is absent.
        Bundle bundle = getIntent().getBundleExtra("extra");
        mobile = bundle.getString("mobile", "");
        titleBar.setTitle("我的工作证");
        // Clicks from the title bar reach onClick, which finishes on the title_left id.
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);

        workCard();

    }
    private void workCard() {
        RetrofitFactory.getInstence()
                .API()
                .workCard(mobile)
                .compose(TransformerUtil.<BaseEntity<WorkCardBean>>setFlowableThread())
                .compose(this.<BaseEntity<WorkCardBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<WorkCardBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<WorkCardBean> o) throws Exception {
                        // Stored in a field because setData reads it from there rather than taking
                        // a parameter.
                        workCardBean = o.getData();
                        setData();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<WorkCardBean> o) throws Exception {
                        Log.e("ee", "key1");
                        showText(o.getMsg());
                    }
                });
    }

    public void setData(){
        // Corner radius of 5dp converted to pixels. Only the certificate thumbnails below apply
        // these options; the header image is loaded without them.
        options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
        Glide.with(this).load(workCardBean.getHeadUrl()).into(img_icon);
        txt_name.setText(workCardBean.getCardName());
        txt_idcard.setText(workCardBean.getCardNum());
        txt_phone.setText(workCardBean.getMobile());
        ratingBar.setRating(workCardBean.getServiceRating());
        // Disabled so the bar only displays the score; the same value is also shown as text with a
        // "分" suffix.
        ratingBar.setEnabled(false);
        txt_pf.setText(workCardBean.getServiceRating()+"分");
        if(workCardBean.getSkillNames() != null) {
            // split drops trailing empty strings, but an empty skillNames string still yields one
            // empty element, so the empty string is checked as well.
            String[] ss = workCardBean.getSkillNames().split(",");
            if (ss.length > 0 && !workCardBean.getSkillNames().isEmpty()) {
                String text = "";
                // Each comma-separated name is wrapped in brackets, e.g. "A,B" gives "【A】【B】".
                for (String s : ss) {
                    text = text + "【" + s + "】";
                }
                txt_skill.setText(text);
            } else {
                txt_skill.setText("暂无个人技能");
            }
        }else {
            // The same placeholder text is used whether skillNames is null or empty.
            txt_skill.setText("暂无个人技能");
        }
        if (workCardBean.getSkillImageList() != null) {

            // A blank or whitespace-only list hides the certificate section instead of adding
            // empty images.
            if(workCardBean.getSkillImageList().trim().length() == 0){
                view_zs.setVisibility(View.GONE);
            }else {
                // Each comma-separated entry is loaded as one image URL, e.g. "u1,u2" inflates two
                // item views.
                String[] ss = workCardBean.getSkillImageList().split(",");
                if (workCardBean.getSkillImageList() != null) {
                    if (ss.length > 0) {
                        view_zs.setVisibility(View.VISIBLE);
                        flexBoxLayout.setVerticalSpace(10);// 设置行间距
                        flexBoxLayout.setHorizontalSpace(10);// 设置列间距
                        for (int i = 0; i < ss.length; i++) {
                            Log.e("112", "i:" + i);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_img_skill, null, false);
                            ImageView img = view.findViewById(R.id.img_skill);
                            Glide.with(mContext).load(ss[i]).apply(options).into(img);
                            // Views are appended to whatever flexBoxLayout already holds; setData
                            // is called once for each successful workCard response.
                            flexBoxLayout.addView(view);
                        }
                    } else {
                        view_zs.setVisibility(View.GONE);
                    }
                } else {
                    view_zs.setVisibility(View.GONE);
                }
            }
        }else {
            view_zs.setVisibility(View.GONE);
        }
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
        // Only the title_left id is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }



    @Override
    public int initLayout() {
        return R.layout.activity_labor_card;
    }

}
