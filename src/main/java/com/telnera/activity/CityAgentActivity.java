/*
 * Collects a name, a phone number and a district for an agent application, and submits it. At
 * start, getByLabel fires two independent requests. One fetches the "agent_join" label, whose
 * title and content feed the terms page and whose id is kept in Labelid; the other fetches the
 * region tree and builds a three-level picker. Submitting needs the agreement box, a name, a phone
 * and a chosen district. It then calls upload, whose success chains to articleApply with Labelid,
 * and the screen closes only when that second call succeeds.
 */
package com.telnera.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AgentSubmitBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.LabelBean;
import com.telnera.bean.RegionCityBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class CityAgentActivity extends HRBaseActivity implements View.OnClickListener {
    public EditText et_phone, et_name;
    CityPickerView mPicker = new CityPickerView();
    public CheckBox cb_check;
    public TextView etxt_city;
    /**
     * Id of the chosen district (third picker level). It stays 0 until a pick, and onClick treats
     * 0 as no city chosen.
     */
    public int cityId;
    public String name, phone, idcard;
    private String title, content, imgUrl;
    private TitleBar titleBar;
    /**
     * Set from the label response. It stays 0 if that request fails or has not returned, and
     * articleApply sends it as is.
     */
    private int Labelid;
    private CustomCityPicker customCityPicker = null;
    /**
     * Turns true only after the region tree has been turned into a picker.
     */
    private Boolean showpicker = false;
    /**
     * Province entries for the picker; each successful region load appends to this list.
     */
    private List<CustomCityData> mProvinceListData = new ArrayList<>();

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_tk).setOnClickListener(this);
        findViewById(R.id.etxt_city).setOnClickListener(this);
        etxt_city = findViewById(R.id.etxt_city);
        cb_check = findViewById(R.id.cb_check);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
    }

    @Override
    public void initData() {
        mPicker.init(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("填写资料");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Starts both the label and the region loads as soon as the screen is set up.
        getByLabel();

    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");

    }

    @Override
    public int initLayout() {
        return R.layout.activity_cityagent;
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
                // The agreement box is checked first; while it is unticked, no other field is
                // validated.
                if (cb_check.isChecked()) {
                    name = et_name.getText().toString();
                    if (showErr(name, "请输入姓名")) return;
                    phone = et_phone.getText().toString();
                    if (showErr(phone, "请输入手机号")) return;
                    // The city is checked last, after the name and phone have passed showErr.
                    if (cityId == 0) {
                        showText("请选择城市");
                        return;
                    }
                    upload();
                } else {
                    showText("请同意用户协议");
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_tk:
                // title and content stay null here until the label response has arrived.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                turnToActivity(WebActivity.class, bundle);
                break;
            case R.id.etxt_city:
                // The picker is only ready once the region list has loaded
                if (showpicker) {
                    customCityPicker.showCityPicker();
                } else {
                    showText("请稍后");
                }
                break;
            default:
                break;
        }
    }

    public void upload() {
        // Sends the district id, name and phone as one AgentSubmitBean.
        AgentSubmitBean agentSubmitBean = new AgentSubmitBean(cityId, name, phone);
        Log.e("AgentSubmitBean", new Gson().toJson(agentSubmitBean));
        RetrofitFactory.getInstence().API()
                .agentSubmit(agentSubmitBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");
                        showText("已提交资料等待系统审核…");
                        // The screen stays open until articleApply succeeds. If that call fails, a
                        // retry taps submit again and calls agentSubmit once more.
                        articleApply();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                });
    }


    /**
     * The two requests run independently, and either may finish first; nothing here depends on
     * their order.
     */
    public void getByLabel() {
        RetrofitFactory.getInstence().API()
                .getByLabel("agent_join")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("!1", "22");
                        // Reads every field straight from getData(), so a successful reply must
                        // carry a data object.
                        title = t.getData().getTitle();
                        content = t.getData().getContent();
                        imgUrl = t.getData().getImgUrl();
                        Labelid = t.getData().getId();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                });

        RetrofitFactory.getInstence().API()
                .userRegion()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<RegionCityBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<RegionCityBean>> t) throws Exception {
                        Log.e("!1", "22");

                        // A fresh picker is built on each successful load, replacing any earlier
                        // one.
                        customCityPicker = new CustomCityPicker(CityAgentActivity.this);
                        // Flattens the tree province → city → district into CustomCityData.
                        // Numeric ids become strings for the picker; for example id 42 becomes
                        // "42" and is parsed back to 42 when picked.
                        for (RegionCityBean regionCityBean : t.getData()) {
                            CustomCityData listBeen = new CustomCityData("" + regionCityBean.getId(), regionCityBean.getAreaName());

                            List<CustomCityData> cityList = new ArrayList<>();
                            for (RegionCityBean.ChildBeanX cityListBean : regionCityBean.getChild()) {
                                CustomCityData listBeenCity = new CustomCityData("" + cityListBean.getId(), cityListBean.getAreaName());
                                List<CustomCityData> areaList = new ArrayList<>();
                                for (RegionCityBean.ChildBeanX.ChildBean areaListBean : cityListBean.getChild()) {
                                    CustomCityData listBeenArea = new CustomCityData("" + areaListBean.getId(), areaListBean.getAreaName());
                                    areaList.add(listBeenArea);
                                }
                                listBeenCity.setList(areaList);
                                cityList.add(listBeenCity);
                            }
                            listBeen.setList(cityList);
                            Log.e("ycCity:",new Gson().toJson(listBeen));
                            mProvinceListData.add(listBeen);
                        }
                        // Five visible rows, and no level wraps from its last entry back to its
                        // first.
                        CustomConfig customConfig = new CustomConfig.Builder()
                                .title("选择城市")
                                .visibleItemsCount(5)
                                .setCityData(mProvinceListData)
                                .provinceCyclic(false)
                                .cityCyclic(false)
                                .districtCyclic(false)
                                .build();
                        customCityPicker.setCustomConfig(customConfig);

                        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
                            @Override
                            public void onSelected(CustomCityData customProvinceData, CustomCityData customCityData, CustomCityData customDistrictData) {
                                // A pick is ignored unless all three levels are present, so cityId
                                // only ever receives a district id.
                                if (customProvinceData == null || customCityData == null || customDistrictData == null) {
                                    return;
                                }
                                Log.e("445",customDistrictData.getId());
                                // Parses back the string id built in the loop above.
                                cityId = Integer.valueOf(customDistrictData.getId());
                                // Province, city and district names are joined with no separator.
                                etxt_city.setText(customProvinceData.getName() + customCityData.getName() + customDistrictData.getName());
                            }
                        });
                        // Set last, so a tap before this line shows the wait prompt instead of a
                        // half-built picker.
                        showpicker = true;
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<RegionCityBean>> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                });

    }


    /**
     * Posts the label id kept from getByLabel; the screen finishes only on success.
     */
    public void articleApply() {
        RetrofitFactory.getInstence().API()
                .articleApply(Labelid)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());
                    }

                });
    }

}
