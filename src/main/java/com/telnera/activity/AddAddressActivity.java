/*
 * Collects a new delivery address and saves it through the addressEdit API. The phone field is
 * filled from BaseConfig.userInfo; if that is not loaded yet, a "getUserinfo" event is posted and
 * the fill waits for an "updata_Userinfo" reply on EventBus. The map button opens
 * SelectMapActivity with request code 1009, and its result supplies both poiItem and
 * addressEditBean. Submitting checks the fields in order, writes the form values into that same
 * addressEditBean, and on success posts "address_refresh" and closes. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.telnera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public EditText et_name;
    public TextView text_dizhi;
    public EditText et_phone;
    public EditText et_address;

    public Switch switch1;
    /**
     * Mirrors switch1 and changes only through its listener, so an untouched switch submits the
     * address as not default.
     */
    private boolean ifDefault = false;
    /**
     * poiItem and addressEditBean are assigned together in onActivityResult; addAddress writes
     * into addressEditBean, so submitting depends on the poiItem check in onClick having passed.
     */
    public PoiItem poiItem;
    public AddressEditBean addressEditBean;
    /**
     * Attached to et_name only; the phone and detail fields accept any characters.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole inserted source is checked, not just start..end, so one match anywhere in
            // a paste rejects all of it.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showText("不支持输入表情");
                // Returning "" drops the entire insertion, e.g. pasting "Tom" plus a matching
                // symbol inserts nothing; returning null keeps the input unchanged.
                return "";
            }

            return null;
        }


    };

    @Override
    public void initView() {
        // Registration must come before the "getUserinfo" post below, or the "updata_Userinfo"
        // reply could arrive with no subscriber and the phone would stay empty.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.titleBar);
        et_name = findViewById(R.id.et_name);
        et_name.setFilters(new InputFilter[]{inputFilter});
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        text_dizhi = findViewById(R.id.text_dizhi);
        switch1 = findViewById(R.id.switch1);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_select_map).setOnClickListener(this);

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("23", isChecked + "  v");
                ifDefault = isChecked;
            }
        });

        // When user info is missing, the phone is filled later by onWeChatLoginSuccess instead of
        // here.
        if (BaseConfig.userInfo == null) {
            Log.e("userInfo", "userInfo");
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setId("getUserinfo");
            EventBus.getDefault().post(messageEvent);
        } else {
            updata();
        }
    }

    /**
     * Only the "updata_Userinfo" id is handled; other ids fall through the switch. Delivery is on
     * the main thread because updata sets a view's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> messageEvent) {
        switch (messageEvent.getId()) {
            case "updata_Userinfo":
                updata();
                break;
        }
    }

    /**
     * Reads BaseConfig.userInfo without a null check, so it must only run once that info is set.
     */
    public void updata() {
        et_phone.setText(BaseConfig.userInfo.getLoginName());
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("新增地址");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(this);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_addaddress;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_next:
                // Fields are checked in screen order; the first one for which showErr returns true
                // shows its message and stops the submit.
                String name = et_name.getText().toString();
                if (showErr(name, "请输入姓名"))
                    return;
                String phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号号"))
                    return;
                // The map pick is required before the detail text is checked, because addAddress
                // needs the addressEditBean that arrives with it.
                if (poiItem == null) {
                    showText("请选择具体位置");
                    return;
                }

                String address = et_address.getText().toString();
                if (showErr(address, "请输入详细地址"))
                    return;
                addAddress(name, phone, address);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_select_map:
                // The request code 1009 must match the check in onActivityResult, or the picked
                // location is ignored.
                turnToActivityResult(SelectMapActivity.class, 1009);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("PoiItem12：", "54564");
        if (requestCode == 1009) {
            // 选择地址之后数据回传
            if (resultCode == Activity.RESULT_OK) {
                // Expects a PoiItem as JSON under "address" and an AddressEditBean as JSON under
                // "addressEditBean". A non-OK result leaves any earlier pick in place.
                Bundle bundle = data.getExtras();
                String mPoiItem = bundle.getString("address");
                String mAddress = bundle.getString("addressEditBean");
                poiItem = new Gson().fromJson(mPoiItem, PoiItem.class);
                addressEditBean = new Gson().fromJson(mAddress, AddressEditBean.class);
                // Prefills the detail field from the picked point; the user can still edit it
                // before submitting.
                et_address.setText(poiItem.getSnippet() + poiItem.toString());
                // The region label joins province, city and area with no separator.
                text_dizhi.setText(addressEditBean.getProvince() + addressEditBean.getCity() + addressEditBean.getArea());
                Log.e("PoiItem", mPoiItem);
                Log.e("PoiItem", mPoiItem);
                Log.e("PoiItem", mPoiItem);
                Log.e("PoiItem", mPoiItem);
            }
        }
    }

    /**
     * Modifies the bean that came from the map screen, so its region data is sent along with the
     * typed name, phone and detail. The phone is written both as mobile and as contact.
     */
    private void addAddress(String name, String phone, String address) {
        Log.e("11", "213213");
        addressEditBean.setName(name);
        addressEditBean.setMobile(phone);
        addressEditBean.setName(name);
        addressEditBean.setAddress(address);
        addressEditBean.setIfDefault(ifDefault);
        addressEditBean.setContact(phone);
        Log.e("addressEditBean:",new  Gson().toJson(addressEditBean));
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks below do not run on a closed screen.
        RetrofitFactory.getInstence().API().addressEdit(addressEditBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>(){
                    @Override
                    protected void onSuccees(BaseEntity<Object> entity) throws Exception {
                        Log.e("!1", "3322:" + new Gson().toJson(entity));
                        showText("添加成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("address_refresh");
                        // Posted before finish so an address list listening for "address_refresh"
                        // can reload.
                        EventBus.getDefault().post(messageEvent);

                         finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }
}
