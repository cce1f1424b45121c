/*
 * Collects a company or merchant onboarding application. The user fills in applicant and company
 * fields, picks a location on a map screen, chooses a merchant type and selects four photos.
 * Picking the ID front photo or the business license photo sends it straight away for recognition,
 * which fills in the name, ID number, company name and registration number. On submit the fields
 * are checked, and the four compressed photos are uploaded one at a time. The uploadimg counter,
 * shared by comit and imgUrl, chains these uploads, and the form goes to the endpoint that busTyep
 * selects. Success then calls articleApply with the label id of the chosen type, and its success
 * closes the screen.
 */
package com.telnera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressEditBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.CompanyVerifiedBean;
import com.telnera.bean.LabelBean;
import com.telnera.bean.UploadBusinessLicenseBean;
import com.telnera.bean.UploadIdCardBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanySettlementActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public EditText et_name;
    public EditText et_idcard;
    public EditText et_phone;
    public EditText et_comname;
    public EditText et_comaddress;
    public EditText et_comaddress_map;
    public EditText et_type;
    public String name;
    public String phone;
    public String idcard;
    public String comname;
    public String comaddress;
    /**
     * Sent only by the merchant path (upload1), which reads it from et_businessUrl at submit time.
     */
    public String businessUrl="";
    /**
     * Filled only when business license recognition succeeds. It stays empty otherwise, and both
     * submit paths send it either way.
     */
    public String registerNumber="";
    public CheckBox cb_check;
    public PoiItem poiItem;
    /**
     * Stays -1 until a type is picked from the popup. After that it is the list position: 0 for
     * the first entry and 1 for the second. comit uses it to choose the endpoint, and articleApply
     * uses it as the index into Labelids.
     */
    public int busTyep=-1;
    /**
     * lat and lng come only from the map screen result (request 1009). A null lat means no map
     * location has been picked yet.
     */
    private String lat;
    private String lng;
    /**
     * Stays null until a merchant type is chosen, which is how the terms button (btn_tk) knows
     * whether a type exists yet.
     */
    private String content;
    public EditText et_com_tetil;
    public String businessTittle;

    /**
     * Parsed from the map screen's JSON result. It supplies lat and lng, and the merchant path
     * also reads its area code, lat and lng.
     */
    public AddressEditBean addressEditBean;

    public ImageView img_id1;
    public ImageView img_id2;
    public ImageView img_sbs;
    public ImageView img_pmz;
    /**
     * Paths of the compressed copies of the four picked photos. An empty string means the slot has
     * no photo yet, and the submit checks rely on that.
     */
    private String imgPath1 = "";
    private String imgPath2 = "";
    private String imgPath3 = "";
    private String imgPath4 = "";
    public EditText et_businessUrl;


    /**
     * Server URLs of the four photos, stored in order by imgUrl as the submit chain runs. imgURL1
     * can also be set earlier by ID card recognition, but the chain overwrites it.
     */
    private String imgURL1;
    private String imgURL2;
    private String imgURL3;
    private String imgURL4;

    /**
     * Counts how many chained uploads have started (0 to 4). Because comit increments it before
     * each upload, it equals the number of the photo whose response imgUrl is handling.
     */
    private int uploadimg = 0;
    private File mFile;
    /**
     * Index 0 holds the company_join label and index 1 the business_join label, both filled
     * asynchronously by getByLabel. Until the responses arrive, the entries keep these empty or
     * zero defaults.
     */
    private String[] titles={"",""};
    private String[] contents={"",""};
    private String[] imgUrls={"",""};
    private int[] Labelids={0,0};
    /**
     * Label values copied for the type picked in the popup; the terms screen reads title and
     * imgUrl.
     */
    private int Labelid;
    private String title;
    private String imgUrl;


    @Override
    public int initLayout() {
        return R.layout.activity_jioncompany;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_tk).setOnClickListener(this);
        et_comaddress_map = (EditText) findViewById(R.id.et_comaddress_map);
        // Making the field unfocusable stops the keyboard from opening, so a tap only reaches
        // onClick and opens the map screen. et_type below is set up the same way to open the type
        // popup.
        et_comaddress_map.setFocusable(false);
        et_comaddress_map.setFocusableInTouchMode(false);
        et_comaddress_map.setOnClickListener(this);
        et_type = (EditText) findViewById(R.id.et_type);
        et_type.setFocusable(false);
        et_type.setFocusableInTouchMode(false);
        et_type.setOnClickListener(this);
        cb_check = (CheckBox) findViewById(R.id.cb_check);
        et_com_tetil=findViewById(R.id.et_com_tetil);

        img_id1 = (ImageView) findViewById(R.id.img_id1);
        img_id2 = (ImageView) findViewById(R.id.img_id2);
        img_sbs = (ImageView) findViewById(R.id.img_sbs);
        img_pmz = (ImageView) findViewById(R.id.img_pmz);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_comname = (EditText) findViewById(R.id.et_comname);
        et_comaddress = (EditText) findViewById(R.id.et_comaddress);
        et_businessUrl=(EditText) findViewById(R.id.et_businessUrl);



    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("公司入驻");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);

        // Started here so the agreement texts for both types are usually loaded before the user
        // picks a type.
        getByLabel();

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
        switch (view.getId()) {
            case R.id.et_comaddress_map:
                // Request code 1009 is matched in onActivityResult, which reads the address and
                // AddressEditBean JSON from the result.
                turnToActivityResult(SelectMapActivity.class, 1009);

                break;
            case R.id.et_type:
                // The order of the list entries fixes the meaning of busTyep. Position 0 is a
                // company and uses the company_join label, and position 1 is a merchant and uses
                // the business_join label.
                new XPopup.Builder(this).isDarkTheme(true).isDestroyOnDismiss(true)
                        .asCenterList("请选择商户类型", new String[]{"企业","商家"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                busTyep=position;
                                et_type.setText(text);
                                // Copies that type's label into the single fields. For example,
                                // picking the second entry gives position 1 and copies titles[1],
                                // contents[1], imgUrls[1] and Labelids[1]. If getByLabel has not
                                // answered yet, these are the empty defaults, so content becomes
                                // "" rather than null.
                                if(position==0){
                                    title=titles[0];
                                    content=contents[0];
                                    imgUrl=imgUrls[0];
                                    Labelid=Labelids[0];
                                }else {
                                    title=titles[1];
                                    content=contents[1];
                                    imgUrl=imgUrls[1];
                                    Labelid=Labelids[1];
                                }

                            }
                        }).show();
                break;
            case R.id.btn_tk:
                // content is non-null only after a type has been picked, so this blocks opening
                // the terms screen before a choice.
                if(content==null){
                    showText("请选择商家类型");
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putString("title",title);
                bundle.putString("content",content);
                bundle.putString("imgUrl",imgUrl);
                turnToActivity(RichTextActivity.class,bundle);
                break;
            case R.id.b_next:
               // Nothing is validated or uploaded unless the agreement checkbox is ticked.
               if(cb_check.isChecked()){
                   phone = et_phone.getText().toString();
                   // Fields are read and checked in order, and the method returns at the first one
                   // for which showErr reports true. Only one prompt is shown per tap.
                   if (showErr(phone, "请输入手机号")) return;
                   name = et_name.getText().toString();
                   if (showErr(name, "请输入姓名")) return;
                   idcard = et_idcard.getText().toString();
                   if (showErr(idcard, "请再次输入身份证号码")) return;
                   comname = et_comname.getText().toString();
                   if (showErr(comname, "请输入公司名")) return;
                   phone = et_phone.getText().toString();
                   if (showErr(phone, "请输入手机号")) return;
                   comaddress = et_comaddress.getText().toString();
                   if (showErr(comaddress, "请输入公司地址")) return;
                   businessTittle = et_com_tetil.getText().toString();
                   if (showErr(businessTittle, "请输入商户名称")) return;

                   // Both this bean and lat come from the same map result, so a user who never
                   // returned from the map with RESULT_OK stops here.
                   if (addressEditBean==null) {
                       showText("请选择商户位置");
                       return;
                   }
                   if (busTyep<0) {
                       showText("请选择商户类型");
                       return;
                   }
                   if (lat==null) {
                       showText("请在地图上选址");
                       return;
                   }
                   // The four photo paths are checked last. Each stays empty until its picker
                   // result has arrived.
                   if (showErr(imgPath1, "请选择身份证正面照")) return;
                   if (showErr(imgPath2, "请选择身份证反面照")) return;
                   if (showErr(imgPath3, "请选择营业执照照片")) return;
                   if (showErr(imgPath4, "请选择公司门店照片")) return;
                   // Resetting the counter before calling comit makes a retried submit start again
                   // from the first photo rather than continuing a chain that failed earlier.
                   showLoading();
                   uploadimg=0;
                   comit();
               }else {
                   showText("请同意用户协议");
               }

                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_1:
                // Request codes 21 to 24 identify the four photo slots (ID front, ID back,
                // business license, storefront) in onActivityResult.
                PictureSelector
                        .create(CompanySettlementActivity.this, 21)
                        .selectPicture(false);
                break;
            case R.id.btn_2:
                PictureSelector
                        .create(CompanySettlementActivity.this, 22)
                        .selectPicture(false);
                break;
            case R.id.btn_3:
                PictureSelector
                        .create(CompanySettlementActivity.this, 23)
                        .selectPicture( false);
                break;
            case R.id.btn_4:

                PictureSelector
                        .create(CompanySettlementActivity.this, 24)
                        .selectPicture(false);
                break;

        }
    }

    // Uploads the four images one after another, then submits the form
    private void comit() {

        // Each branch increments the counter before starting its upload. A trace: submit sets it
        // to 0, so comit sets 1 and uploads imgPath1. The response calls imgUrl, which stores
        // imgURL1 and calls comit again, which sets 2 and uploads imgPath2. After the fourth
        // response stores imgURL4, comit finds 4 and submits the form.
        if(uploadimg==0){
            uploadimg++;
            uploadimg(imgPath1);
        }else if(uploadimg==1){
            uploadimg++;
            uploadimg(imgPath2);
        }else if(uploadimg==2){
            uploadimg++;
            uploadimg(imgPath3);
        }else if(uploadimg==3){
            uploadimg++;
            uploadimg(imgPath4);
        }else if(uploadimg==4){
            // 0 means the company entry was picked and goes to companyVerified; any other checked
            // value (1) goes to businessVerified.
            if(busTyep==0){
                upload();
            }else {
                upload1();
            }

        }
    }
    /**
     * Callback for each chained upload. It uses the counter to decide which slot gets the returned
     * URL, then calls comit to start the next step. A failed upload never reaches here, so the
     * chain stops.
     */
    public void imgUrl(String url){
        if(uploadimg==1){
            imgURL1=url;
        }else if(uploadimg==2){
            imgURL2=url;
        }else if(uploadimg==3){
            imgURL3=url;
        }else if(uploadimg==4){
            imgURL4=url;
        }
        comit();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each photo branch shows the picked image, keeping the cropped file path when isCut is
        // true and the original uri otherwise. It then stores a compressed copy's path for the
        // later chained upload.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this).load(pictureBean.isCut() ? (Object) pictureBean.getPath() : (Object) pictureBean.getUri()).apply(RequestOptions.centerCropTransform()).into(img_id1);
                Log.e("3233", pictureBean.getPath());
                imgPath1 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                // Besides storing the compressed path, the ID front photo is sent right away for
                // recognition using the picker's path, which fills in the name and ID number
                // fields.
                uploadIdCard(pictureBean.getPath());
            }
        } else if (requestCode == 22) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this).load(pictureBean.isCut() ? (Object) pictureBean.getPath() : (Object) pictureBean.getUri()).apply(RequestOptions.centerCropTransform()).into(img_id2);
                Log.e("3233", pictureBean.getPath());
                imgPath2 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
            }
        } else if (requestCode == 23) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this).load(pictureBean.isCut() ? (Object) pictureBean.getPath() : (Object) pictureBean.getUri()).apply(RequestOptions.centerCropTransform()).into(img_sbs);
                Log.e("3233", pictureBean.getPath());
                imgPath3 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                // The business license photo is likewise sent right away for recognition, which
                // fills in the company name and registerNumber.
                UploadBusinessLicense(pictureBean.getPath());
            }
        } else if (requestCode == 24) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this).load(pictureBean.isCut() ? (Object) pictureBean.getPath() : (Object) pictureBean.getUri()).apply(RequestOptions.centerCropTransform()).into(img_pmz);
                Log.e("3233", pictureBean.getPath());
                imgPath4 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
            }
        } else if (requestCode == 1009) {
            // Map results are handled only on RESULT_OK. The two extras are JSON strings that Gson
            // turns back into a PoiItem and an AddressEditBean.
            if (resultCode == Activity.RESULT_OK) {
                //保存返回的地址信息，更新UI
                Bundle bundle = data.getExtras();
                String addressstr = bundle.getString("address");
                String addressEditBean2 = bundle.getString("addressEditBean");
                poiItem = new Gson().fromJson(addressstr, PoiItem.class);
                addressEditBean = new Gson().fromJson(addressEditBean2, AddressEditBean.class);
                lat=addressEditBean.getLat();
                lng=addressEditBean.getLng();
                //把返回的信息显示在界面上
                et_comaddress.setText(poiItem.getSnippet());
                et_comaddress_map.setText(addressEditBean.getProvince() + addressEditBean.getCity() + addressEditBean.getArea());

                Log.e("PoiItem", addressstr);
                Log.e("PoiItem", addressstr);
                Log.e("PoiItem", addressstr);
                Log.e("PoiItem", addressstr);

            }

        }

    }
    /**
     * Sends one photo as a multipart part named file, together with the face argument, to the ID
     * card endpoint. On success it writes the recognized name and ID number into their fields, and
     * the user can still edit them before submitting.
     */
    public void uploadIdCard(String path) {
        Log.e("3233path:",path);
         mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());

        RequestBody sign = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFile.getName(), photo);
        RetrofitFactory.getInstence().API()
                .uploadIdCard(file,"face")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UploadIdCardBean>() {
                    @Override protected void onSuccees(BaseEntity<UploadIdCardBean> baseBean) throws Exception {
                        Log.e("!1","22");
                        Log.e("!1",new Gson().toJson(baseBean));
                        et_name.setText(baseBean.getData().getName());
                        et_idcard.setText(baseBean.getData().getIdnumber());
                        // This URL is replaced when the submit chain uploads imgPath1 with the
                        // counter at 1.
                        imgURL1=baseBean.getData().getImgUrl();
                    }

                    @Override protected void onCodeError(BaseEntity<UploadIdCardBean> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });


    }
    /**
     * Sends the business license photo as a multipart part named file. A success stores the
     * registration number and puts the recognized company name into et_comname.
     */
    public void UploadBusinessLicense(String path) {
        Log.e("3233path:",path);
         mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());

        RequestBody sign = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFile.getName(), photo);
        RetrofitFactory.getInstence().API()
                .UploadBusinessLicense(file)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UploadBusinessLicenseBean>() {
                    @Override protected void onSuccees(BaseEntity<UploadBusinessLicenseBean> baseBean) throws Exception {
                        Log.e("!1","22");
                        Log.e("!1",new Gson().toJson(baseBean));
                        registerNumber=baseBean.getData().getRegisterNumber();
                        et_comname.setText(baseBean.getData().getName());
                    }

                    @Override protected void onCodeError(BaseEntity<UploadBusinessLicenseBean> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });


    }
    /**
     * Generic upload step of the submit chain. Each call uploads one file and passes the returned
     * string, the photo URL, to imgUrl. mFile is overwritten each time, like the recognition
     * uploads do.
     */
    public void uploadimg(String path) {
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());

        RequestBody sign = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFile.getName(), photo);
        RetrofitFactory.getInstence().API()
                .upload(file)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override protected void onSuccees(BaseEntity<String> baseBean) throws Exception {
                        Log.e("!1","22");
                        Log.e("!1",new Gson().toJson(baseBean));
                        imgUrl(baseBean.getData());
                    }

                    @Override protected void onCodeError(BaseEntity<String> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                        // On failure the loading view is hidden and the chain stops here.
                        // Submitting again resets uploadimg to 0 and uploads all four photos anew.
                        hideLoading();
                    }
                });

    }
    /**
     * Company submission. It passes the lat and lng fields, but no area code or business URL, in
     * the argument order this CompanyVerifiedBean constructor takes.
     */
    public void upload(){
        CompanyVerifiedBean companyVerifiedBean=new CompanyVerifiedBean(imgURL1,imgURL2,imgURL3,comaddress,imgURL4,comname,name,idcard,phone,lat,lng,businessTittle,registerNumber);
        RetrofitFactory.getInstence().API()
                .companyVerified(companyVerifiedBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("!1","22");
                        hideLoading();
                        showText("已提交资料等待系统审核…");
                        // Only after the application is accepted is the agreement label for the
                        // chosen type applied; that call finishes the screen.
                        articleApply();
                    }

                    @Override protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                        hideLoading();
                    }
                });
    }
    /**
     * Merchant submission. It takes area code, lat and lng straight from addressEditBean and
     * includes businessUrl, read from the business URL field.
     */
    public void upload1(){
        // The business URL is read at submit time rather than validated earlier, so an empty field
        // is sent as an empty string.
        businessUrl=et_businessUrl.getText().toString();
        // This longer constructor adds the area code between phone and lat, and businessUrl before
        // registerNumber. Arguments must stay in this order to match it.
        CompanyVerifiedBean companyVerifiedBean=new CompanyVerifiedBean(imgURL1,imgURL2,imgURL3,comaddress,imgURL4,comname,name,idcard,phone,addressEditBean.getAreaCode(), addressEditBean.getLat(),
                addressEditBean.getLng(),businessTittle,businessUrl,registerNumber);
        RetrofitFactory.getInstence().API()
                .businessVerified(companyVerifiedBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("!1","22");
                        showText("已提交资料等待系统审核…");
                        articleApply();
                        hideLoading();
                    }

                    @Override protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                        hideLoading();
                    }
                });
    }
    /**
     * Fires two independent requests, one per label. Each writes only its own index (0 for
     * company_join, 1 for business_join), so the order in which they answer does not matter. A
     * failed request leaves that index at its empty defaults.
     */
    public void getByLabel(){
        RetrofitFactory.getInstence().API()
                .getByLabel("company_join")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override protected void onSuccees(BaseEntity<LabelBean> baseBean) throws Exception {
                        Log.e("!1","22");
                       titles[0]=baseBean.getData().getTitle();
                       contents[0]=baseBean.getData().getContent();
                       imgUrls[0]=baseBean.getData().getImgUrl();
                       Labelids[0]=baseBean.getData().getId();
                    }

                    @Override protected void onCodeError(BaseEntity<LabelBean> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });
        RetrofitFactory.getInstence().API()
                .getByLabel("business_join")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override protected void onSuccees(BaseEntity<LabelBean> baseBean) throws Exception {
                        Log.e("!1","22");
                        // Index 1 matches the second popup entry, so a merchant choice copies
                        // these values.
                        titles[1]=baseBean.getData().getTitle();
                        contents[1]=baseBean.getData().getContent();
                        imgUrls[1]=baseBean.getData().getImgUrl();
                        Labelids[1]=baseBean.getData().getId();
                    }

                    @Override protected void onCodeError(BaseEntity<LabelBean> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });
    }
    /**
     * Called only after a successful submission, when busTyep has passed the check that it is not
     * below 0, so it indexes Labelids with 0 or 1. The label id is read from the array, not from
     * the Labelid field set by the popup.
     */
    public void articleApply(){
        RetrofitFactory.getInstence().API()
                .articleApply(Labelids[busTyep])
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("!1","22");
                        // The screen closes only when this second request succeeds. On an error it
                        // shows the message and stays open, even though the application itself was
                        // already accepted.
                        finish();
                    }

                    @Override protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("ee","key1");
                        showText(baseBean.getMsg());
                    }
                });
    }

}
