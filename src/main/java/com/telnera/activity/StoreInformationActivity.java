/*
 * Loads the current store record with storeMine, fills the form and switches from it, and keeps
 * the record in productEditBean. On submit, onClick copies the form values back into that same
 * object and then saves it. If a new picture path exists, uploadimg sends the file first, and its
 * success callback calls storeEdit. Otherwise the existing image URL is reused and storeEdit runs
 * at once. Time pickers, the map screen (request 1009) and the picture selector (request 21) feed
 * the hour/minute fields, the coordinates and path. A successful save posts an UP_DATA event and
 * closes the screen.
 */
package com.telnera.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MIssionBean;
import com.telnera.bean.MessageEvent;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class StoreInformationActivity extends HRBaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private ImageView img_headurl;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_distance;
    private EditText et_signature;
    private TextView txt_openingTime;
    private TextView txt_closingTime;
    private TextView txt_paytext;
    private EditText et_url;
    /**
     * Record returned by getData and sent back by storeEdit with the form's fields overwritten. It
     * is null until the fetch succeeds, so the map result is ignored before then.
     */
    private MIssionBean productEditBean;


    private Switch switch1;
    private Switch switch2;
    private File mFile;
    /**
     * Mirrors of switch1 and switch2, written by their change listeners and sent as-is with the
     * edit request.
     */
    private Boolean display;
    private Boolean ifDistribution;
    /**
     * img is the remote URL of the current image; path is a local file picked in this session. A
     * non-empty path makes the submit upload first.
     */
    private String img = "";
    private String path = "";
    private String id;
    /**
     * Set by the two status tabs and from the fetched record: txt_status0 means 1, txt_status1
     * means 0.
     */
    private int status;
    private double lat; // 纬度
    private double lng; // 经度
    private TextView txt_status0;
    private TextView txt_status1;
    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_img).setOnClickListener(this);
        findViewById(R.id.txt_openingTime).setOnClickListener(this);
        findViewById(R.id.txt_closingTime).setOnClickListener(this);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);

        // Keeps display in step with the switch so the submit can read it without touching the
        // view.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                display = arg1;
            }
        });

        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                ifDistribution = arg1;

            }
        });
        img_headurl = findViewById(R.id.img_headurl);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        et_distance = findViewById(R.id.et_distance);
        et_signature = findViewById(R.id.et_signature);
        txt_openingTime = findViewById(R.id.txt_openingTime);
        txt_closingTime = findViewById(R.id.txt_closingTime);
        et_url = findViewById(R.id.et_url);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.et_comaddress_map).setOnClickListener(this);
        txt_status0 = findViewById(R.id.txt_status0);
        txt_status1 = findViewById(R.id.txt_status1);
        txt_status0.setOnClickListener(this);
        txt_status1.setOnClickListener(this);

    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Requires the launching intent to carry a bundle extra named "extra"; a missing bundle
        // throws here before any data is fetched.
        id = getIntent().getBundleExtra("extra").getString("id");
        titleBar.setTitle("设置");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        getData(id);
    }

    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }
    @Override
    public int initLayout() {
        return R.layout.activity_store_information;
    }


    private void initTimePicker() {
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
    /**
     * Opening (O) and closing (C) hour and minute as 24-hour ints. getData fills them from the
     * HH:mm strings, the time pickers overwrite them, and the submit formats them back.
     */
    int hourOfDayO;
    int minuteO;
    int hourOfDayC;
    int minuteC;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.b_next:
                if (img.length() == 0&&path.length()==0) {
                    showText("请选择店铺头像");
                }
                String url = et_url.getText().toString();
                // Each check returns early when showErr reports the field, so the first empty
                // field stops the save before productEditBean is modified.
                if (showErr(url, "请输入店铺主页链接")) {
                    return;
                }
                String phone = et_phone.getText().toString();
                if (showErr(phone, "请输入公司手机号")) {
                    return;
                }
                String addre = et_address.getText().toString();
                if (showErr(addre, "请输入联系地址")) {
                    return;
                }
                String distance = et_distance.getText().toString();
                if (showErr(distance, "请输入配送距离")) {
                    return;
                }
                String signature = et_signature.getText().toString();
                if (showErr(signature, "请输入个性签名")) {
                    return;
                }
                if (productEditBean == null) {
                    return;
                }
                int distanceValue;
                try {
                    distanceValue = Integer.valueOf(distance);
                } catch (NumberFormatException e) {
                    showText("请输入配送距离");
                    return;
                }
                productEditBean.setBusinessUrl(url);
                productEditBean.setMobile(phone);
                productEditBean.setAddress(addre);
                // distanceValue was parsed above; text that is not a plain integer, e.g. "1.5",
                // stops the save there.
                productEditBean.setDistributionDistance(distanceValue);
                // Times are rebuilt from the int fields, not from the labels. For example,
                // hourOfDayO 9 and minuteO 5 give "09:05" with an ASCII colon, the form getData
                // splits on.
                productEditBean.setOpeningTime(hour(hourOfDayO) +":"+hour(minuteO));
                productEditBean.setClosingTime(hour(hourOfDayC) +":"+hour(minuteC));
                productEditBean.setStatus(status);
                productEditBean.setDisplay(display);
                productEditBean.setIfDistribution(ifDistribution);
                productEditBean.setSignature(signature);
                // With a freshly picked image, the upload's success callback sets img and calls
                // storeEdit. Without one, the fetched URL must be non-empty and is saved
                // immediately.
                if(path.length()>0){
                    uploadimg(path);
                }else {
                    if (showErr(img, "请选择店铺头像")) {
                        return;
                    }
                    productEditBean.setImg(img);
                    storeEdit();
                }
                // Both the upload and the edit callbacks call hideLoading, on success or on error.
                showLoading();
                break;
            case R.id.txt_status0:
                status =1;
                txt_status0.setBackgroundResource(R.drawable.bg_store_blue);
                txt_status1.setBackgroundResource(R.drawable.bg_store);
                break;
            case R.id.txt_status1:
                status =0;
                txt_status0.setBackgroundResource(R.drawable.bg_store);
                txt_status1.setBackgroundResource(R.drawable.bg_store_blue);
                break;
            case R.id.txt_openingTime:
                // Opens at 10:01 in 24-hour mode whatever the stored time is. The label uses a
                // full-width colon, which is display only; the saved value is rebuilt in onClick.
                TimePickerDialog dialogO = new TimePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                hourOfDayO = hourOfDay;
                                minuteO = minute;
                                txt_openingTime.setText(hour(hourOfDayO) + "："+hour(minuteO));
                            }
                        },
                        10, 1, true);
                dialogO.show();
                Window dialogWindowO = dialogO.getWindow();
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams lpO = dialogWindowO.getAttributes(); // 获取对话框当前的参数值
                lpO.width = (int) (d.getWidth() * 0.95); // 宽度为屏幕宽度的95%
                lpO.gravity = Gravity.CENTER;
                dialogWindowO.setAttributes(lpO);
                break;
            case R.id.txt_closingTime:
                TimePickerDialog dialogC = new TimePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Hours are compared first, and minutes only when the hours are
                                // equal. With an opening time of 09:30, closing times of 09:15 and
                                // 09:30 are refused, while 09:31 or 10:00 update the label.
                                if (hourOfDay<hourOfDayO){
                                    showText("关店时间不得早于开店时间");
                                    return;
                                }else if(hourOfDay==hourOfDayO){
                                    if (minute<=minuteO){
                                        showText("关店时间与开店时间一致");
                                        return;
                                    }
                                }
                                hourOfDayC = hourOfDay;
                                minuteC = minute;
                                txt_closingTime.setText(hour(hourOfDayC) + "："+hour(minuteC));
                            }
                        },
                        10, 1, true);
                dialogC.show();
                Window dialogWindowC = dialogC.getWindow();
                Display dC = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams lpC = dialogWindowC.getAttributes(); // 获取对话框当前的参数值
                lpC.width = (int) (dC.getWidth() * 0.95); // 宽度为屏幕宽度的95%
                lpC.gravity = Gravity.CENTER;
                dialogWindowC.setAttributes(lpC);
                break;
            case R.id.et_comaddress_map:
                // The result comes back in onActivityResult under request code 1009.
                turnToActivityResult(SelectMapActivity.class,1009);
                break;
            default:
                break;
        }
    }
    /**
     * Zero-pads to two digits and is used for minutes as well as hours, e.g. 7 gives "07" and 12
     * gives "12".
     */
    public String hour(int editable) {
        String hours = "";
        if (editable < 10) {
            hours = "0" + editable;
        } else {
            hours = editable + "";
        }
        return hours;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is used whenever data is present, without checking resultCode. The
        // preview shows the cropped path when isCut is true, otherwise the uri. path receives
        // qualityCompress's result, so the next submit uploads it.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .apply(RequestOptions.centerCropTransform()).into(img_headurl);
                Log.e("3233", pictureBean.getPath());
                path = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
            }
        }else if (requestCode == 1009 && resultCode == -1) {
            if (productEditBean == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            String s = bundle.getString("address");
            String addressEditBean = bundle.getString("addressEditBean");
            // The map screen returns two JSON strings. addressEditBean supplies lat/lng as
            // strings, parsed with Double.valueOf into the record. address deserializes to a
            // PoiItem whose toString fills the address field.
            AddressEditBean addressEditBean1 = new Gson().fromJson(addressEditBean, AddressEditBean.class);

            PoiItem poiItem  = new Gson().fromJson(s, PoiItem.class);
            productEditBean.setLat(Double.valueOf(addressEditBean1.getLat()));
            productEditBean.setLng(Double.valueOf(addressEditBean1.getLng()));
            et_address.setText(poiItem.toString());
            Log.e("PoiItem", s);
            Log.e("PoiItem", s);
            Log.e("PoiItem", s);
            Log.e("PoiItem", s);
        }
    }

    /**
     * Sends the file as a multipart part named "file" with type image/jpg. On success the returned
     * string becomes img and the record is saved. On error the message is shown and path stays
     * set, so the next submit retries the upload.
     */
    public void uploadimg(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        Log.e("3233", mFile.length()+"");
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                "abc"
        );

        RequestBody requestBody1 = RequestBody.create(
                MediaType.parse("image/jpg"),
                mFile
        );
        MultipartBody.Part part = MultipartBody
                .Part
                .createFormData("file", mFile.getName(), requestBody1);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so neither
        // callback touches views after that.
        RetrofitFactory.getInstence().API().upload(part)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(t));
                        img = t.getData();
                        productEditBean.setImg(img);
                        storeEdit();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");

                        showText(t.getMsg());
                        hideLoading();
                    }
                });
    }

    /**
     * 店铺信息
     */
    private void getData(String id) {
        // Fetches the signed-in store's record; the id argument is not passed to the request.
        // Status 0 highlights txt_status1 and any other value highlights txt_status0, matching how
        // the tabs set status.
        RetrofitFactory.getInstence().API().storeMine()
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<MIssionBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<MIssionBean> t) throws Exception {
                        productEditBean = t.getData();

                        Log.e("productEditBean", new Gson().toJson(productEditBean));
                        Log.e(TAG, "21");
                        if (productEditBean.getStatus()==0){
                            txt_status1.setBackgroundResource(R.drawable.bg_store_blue);
                            txt_status0.setBackgroundResource(R.drawable.bg_store);
                        }else {
                            txt_status1.setBackgroundResource(R.drawable.bg_store);
                            txt_status0.setBackgroundResource(R.drawable.bg_store_blue);
                        }
                        // Only a non-null URL replaces img, so a store without an image keeps ""
                        // and must pick one before saving.
                        if (productEditBean.getImg()!=null)
                        img = productEditBean.getImg();
                        status = productEditBean.getStatus();
                        Glide.with(mContext).
                                load(productEditBean.getImg()).
                                into(img_headurl);

                        et_url.setText(productEditBean.getBusinessUrl());
                        et_phone.setText(productEditBean.getMobile());
                        et_address.setText(productEditBean.getAddress());
                        et_distance.setText(productEditBean.getDistributionDistance()+"");
                        txt_openingTime.setText(productEditBean.getOpeningTime());
                        txt_closingTime.setText(productEditBean.getClosingTime());
                        et_signature.setText(productEditBean.getSignature());
                        String openingTime = productEditBean.getOpeningTime();
                        // Times must arrive as "H:mm"-style strings with an ASCII colon, e.g.
                        // "08:30" gives hourOfDayO 8 and minuteO 30. A null time or one without a
                        // colon throws here.
                        String[] openingTime1 = openingTime.split(":");
                        hourOfDayO = Integer.valueOf(openingTime1[0]);
                        minuteO = Integer.valueOf(openingTime1[1]);
                        String closingTime = productEditBean.getClosingTime();
                        String[] closing = closingTime.split(":");
                        hourOfDayC = Integer.valueOf(closing[0]);
                        minuteC = Integer.valueOf(closing[1]);
                        Log.e(TAG,"2"+productEditBean.getDisplay());
                        display = productEditBean.getDisplay();
                        ifDistribution = productEditBean.getIfDistribution();
                        // CompoundButton only calls the change listener when the checked state
                        // changes. For display and ifDistribution, the direct assignments above
                        // therefore keep the fields matching the record.
                        switch1.setChecked(productEditBean.getDisplay());
                        switch2.setChecked(productEditBean.getIfDistribution());
                        Log.e(TAG,"2");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MIssionBean> t) throws Exception {
                        showText(t.getMsg());
                    }
                });
    }

    /**
     * 修改店铺信息
     */
    private void storeEdit() {
        // Sends the whole record. On success it posts a MessageEvent with id UP_DATA on the
        // default EventBus and finishes. On error it shows the message and stays open for another
        // attempt.
        Log.e("productEditBean", new Gson().toJson(productEditBean));
        RetrofitFactory.getInstence().API().storeEdit(productEditBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        hideLoading();
                        showText("更新成功");
                        MessageEvent<String> messageEvent = new MessageEvent<>();
                        messageEvent.setId("UP_DATA");
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        showText(t.getMsg());
                        hideLoading();
                    }
                });
    }


}
