/*
 * Edits one saved address. The address arrives as JSON in the "extra" bundle, is copied field by
 * field into an AddressEditBean and shown in the form. Picking a place on the map screen with
 * request code 1009 replaces that bean with the one the picker returns and rewrites the detail and
 * region text. On save, the three inputs are checked, then the name, phone, detail address,
 * default flag and original id are written into the bean and sent to the address-edit endpoint.
 * Success posts an "address_refresh" MessageEvent and closes the screen. getLocation and getQx
 * request the location permission, with a retry dialog shown after a denial.
 */
package com.telnera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.AddressItemBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Mirrors the default switch and is updated only by its listener. It stays false while the
     * switch never changes.
     */
    private boolean ifDefault=false;
    public EditText et_name;
    public EditText et_phone;
    public EditText et_address;
    private String snippet="";
    public PoiItem poiItem;
    public TextView text_dizhi;
    public  Switch switch1;
    /**
     * Original address parsed from the intent; on save only its id is reused.
     */
    private AddressItemBean addressItemBean;
    /**
     * Bean sent on save. It also carries region names, codes and coordinates, which the form
     * itself does not edit.
     */
    public AddressEditBean addressEditBean;

    @Override
    public int initLayout() {
        return  R.layout.activity_addaddress;
    }


    @Override
    public void initView() {
        titleBar=findViewById(R.id.titleBar);
        et_name=  findViewById(R.id.et_name);
        et_phone=  findViewById(R.id.et_phone);
        et_address=  findViewById(R.id.et_address);
        text_dizhi=  findViewById(R.id.text_dizhi);
        switch1= (Switch)findViewById(R.id.switch1);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_select_map).setOnClickListener(this);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("23",b+"  v");
                ifDefault=b;
            }
        });
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(EditAddressActivity.this, ColorUtils.getColor(R.color.transparent));
        Bundle bundle=getIntent().getBundleExtra("extra");
        String datas=bundle.getString("data");
        Log.e("addressItemBean",datas);

        addressItemBean=new Gson().fromJson(datas, AddressItemBean.class);

        addressEditBean=new AddressEditBean();
        addressEditBean.setName(addressItemBean.getName());
        addressEditBean.setMobile(addressItemBean.getMobile());
        addressEditBean.setAddress(addressItemBean.getAddress());
        addressEditBean.setIfDefault(addressItemBean.isIfDefault());
        // The contact field is filled from the mobile number, just as addAddress later fills it
        // from the edited phone.
        addressEditBean.setContact(addressItemBean.getMobile());
        addressEditBean.setId(addressItemBean.getId());

        addressEditBean.setProvince(addressItemBean.getProvince());
        addressEditBean.setProvinceCode(addressItemBean.getProvinceCode());
        addressEditBean.setAreaCode(addressItemBean.getAreaCode());
        addressEditBean.setCityCode(addressItemBean.getCityCode());
        addressEditBean.setCity(addressItemBean.getCity());
        addressEditBean.setArea(addressItemBean.getArea());
        // Coordinates become strings by concatenating them with "".
        addressEditBean.setLat(addressItemBean.getLat()+"");
        addressEditBean.setLng(addressItemBean.getLng()+"");
        snippet=addressItemBean.getAddress();
        et_address.setText(addressItemBean.getAddress());
        // Province, city and area are joined with no separator, so "A", "B" and "C" give "ABC".
        text_dizhi.setText(addressEditBean.getProvince()+addressEditBean.getCity()+addressEditBean.getArea());
        et_name.setText(addressItemBean.getName());
        et_phone.setText(addressItemBean.getMobile());
        // setChecked fires the listener only when the state changes. Since ifDefault starts false,
        // it ends up equal to the saved flag either way.
        switch1.setChecked(addressItemBean.isIfDefault());


        titleBar.setTitle("编辑地址");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(this);

    }
    @Override
    public void initListener() {
        Log.e("!!","33333");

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
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_select_map:
                // The request code 1009 must match the one checked in onActivityResult.
                turnToActivityResult(SelectMapActivity.class,1009);
                break;
            // Fields are checked in the order name, phone, detail. The first field that showErr
            // rejects stops the save.
            case R.id.b_next: {
                String name=et_name.getText().toString();
                if(showErr(name,"请输入姓名"))
                    return;
                String phone= et_phone.getText().toString();
                if(showErr(phone,"请输入手机号号"))
                    return;
                String address=et_address.getText().toString();
                if(showErr(address,"请输入详细地址"))
                    return;
                addAddress(name,phone,address);
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the map picker: chosen place and its region data
        if(1009==requestCode&&Activity.RESULT_OK==resultCode)
        {
            Bundle bundle=data.getExtras();
            String address= bundle.getString("address");
            String addressEditBean2= bundle.getString("addressEditBean");
            poiItem=new Gson().fromJson(address, PoiItem.class);
            // The picker's bean replaces the whole edit bean, so its region, codes and coordinates
            // win. The name, phone, default flag and id are set again in addAddress.
            addressEditBean=new Gson().fromJson(addressEditBean2, AddressEditBean.class);
            // The detail text is the POI snippet followed by the POI's toString output.
            et_address.setText(poiItem.getSnippet()+poiItem.toString());
            snippet=poiItem.getSnippet()+poiItem.toString();
            text_dizhi.setText(addressEditBean.getProvince()+addressEditBean.getCity()+addressEditBean.getArea());

        }
    }



    private void addAddress(String name, String phone, String address){
        Log.e("11","213213");
        // Form values overwrite these fields just before sending, whatever the picker's bean held
        // for them.
        addressEditBean.setName(name);
        addressEditBean.setMobile(phone);
        addressEditBean.setAddress(address);
        addressEditBean.setIfDefault(ifDefault);
        // The id is taken from the original address, so the edit targets the address that was
        // opened even after the picker replaced the bean.
        addressEditBean.setId(addressItemBean.getId());
        addressEditBean.setContact(phone);
        Log.e("addressEditBean",new Gson().toJson(addressEditBean));
        RetrofitFactory.getInstence().API().addressEdit(addressEditBean)
                .compose(TransformerUtil.setFlowableThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1","3322:"+new Gson().toJson(t));
                        showText("保存成功");
                        MessageEvent messageEvent=new MessageEvent();
                        messageEvent.setId("address_refresh");
                        EventBus.getDefault().post(messageEvent);
                        EditAddressActivity.this.finish();
                    }
                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee","key1");
                        showText(t.getMsg());
                    }
                });
    }




    public void getLocation() {
        // Requests the LOCATION permission group. The rationale shows a prompt and then continues
        // the request through shouldRequest.again(true).
        PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                Log.e("11","ee1");
                showText("请重新获取权限");
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Log.e("11","ee2");
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Log.e("11","ee3");
                // After a denial, a dialog offers a retry through getQx; its second button does
                // nothing.
                showDelete("如果不能获取定位权限，将无法正常注册", new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                        getQx();
                    }
                }, new CurrencyView.onClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        }).request();
    }

    private void getQx() {
        // Second request: the rationale only shows a prompt, and a denial only shows a toast, with
        // no further dialog.
        PermissionUtils.permission("LOCATION").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                Log.e("11","ee1");
                showText("请重新获取权限");
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Log.e("11","ee2");
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Log.e("11","ee3");
                showText("请重手动权限");
            }
        })

                .request();
    }






}
