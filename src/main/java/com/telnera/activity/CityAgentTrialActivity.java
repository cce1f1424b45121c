/*
 * Collects a city agent's second-round verification data, meaning personal and company text fields
 * plus four photos (ID front, ID back, business license, storefront), and submits them. Picking
 * the ID-front or license photo at once sends it to a recognition endpoint that pre-fills name and
 * ID number or company name. On submit the four photos are uploaded one at a time: comit() starts
 * each upload, and imgUrl() stores the returned URL and calls comit() again, with the shared
 * uploadimg counter marking the slot in flight. After the fourth URL the whole form is posted,
 * then articleApply() is sent with the label id fetched on start-up, and the screen closes when
 * that succeeds.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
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
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CityAgentTrialActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    /**
     * Local paths of the four chosen photos, as returned by qualityCompress; they stay empty until
     * a photo is picked, and the submit handler checks each one with showErr before any upload
     * starts.
     */
    private String imgPath1 = "";
    private String imgPath2 = "";
    private String imgPath3 = "";
    private String imgPath4 = "";
    /**
     * Server URLs for the same four photos, filled in slot order by imgUrl() during the submit
     * chain; imgURL1 is also set earlier by the ID-card recognition reply, and the chain later
     * replaces it.
     */
    private String imgURL1;
    private String imgURL2;
    private String imgURL3;
    private String imgURL4;


    /**
     * Copied from the edit fields only when the form is submitted, then passed into
     * CompanyVerifiedBean by upload().
     */
    public String comaddress;
    public String comname;
    public String phone;
    public String name;
    public String idcard;

    public EditText et_name;
    public EditText et_idcard;
    public EditText et_phone;
    public EditText et_comname;
    public EditText et_comaddress;
    public CheckBox cb_check;
    public ImageView img_id1;
    public ImageView img_id2;
    public ImageView img_sbs;
    public ImageView img_pmz;
    /**
     * Shared by all three upload methods and overwritten on each call, so it only ever refers to
     * the most recent request's file.
     */
    private File mFile;
    // Index of the image currently being uploaded in the submit chain (0 = none yet, 4 = all done)
    private int uploadimg = 0;
    /**
     * Label image URL from getByLabel(), forwarded to the terms screen; unrelated to the imgUrl()
     * method despite the shared name.
     */
    private String imgUrl;
    /**
     * Stays 0 until getByLabel() succeeds, and articleApply() sends whatever value it holds at
     * that moment.
     */
    private int Labelid;

    /**
     * Filled from the business-license recognition reply.
     */
    public String registerNumber = "";

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_tk).setOnClickListener(this);
        cb_check = findViewById(R.id.cb_check);
        img_id1 = findViewById(R.id.img_id1);
        img_id2 = findViewById(R.id.img_id2);
        img_sbs = findViewById(R.id.img_sbs);
        img_pmz = findViewById(R.id.img_pmz);
        et_name = findViewById(R.id.et_name);
        et_idcard = findViewById(R.id.et_idcard);
        et_phone = findViewById(R.id.et_phone);
        et_comname = findViewById(R.id.et_comname);
        et_comaddress = findViewById(R.id.et_comaddress);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_city_trial;
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("填写资料");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Loads the terms label early so that the terms button and the final articleApply() call
        // have its data by the time the user reaches them.
        getByLabel();
        showText("恭喜你通过了初审，请填写资料二次审核");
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
    public void onClick(View v) {
        switch (v.getId()) {
            // title, content and imgUrl are null until getByLabel() has succeeded, so an early tap
            // passes nulls to the terms screen.
            case R.id.btn_tk:
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("imgUrl", imgUrl);
                turnToActivity(RichTextActivity.class, bundle);
                break;
            case R.id.title_left:
                finish();
                break;
            // Request codes 21 to 24 tie each button to one photo slot; onActivityResult switches
            // on the same codes to know which preview and path to update.
            case R.id.btn_1:
                PictureSelector.create(this, 21).selectPicture(false);
                break;
            case R.id.btn_2:
                PictureSelector.create(this, 22).selectPicture(false);
                break;
            case R.id.btn_3:
                PictureSelector.create(this, 23).selectPicture(false);
                break;
            case R.id.btn_4:
                PictureSelector.create(this, 24).selectPicture(false);
                break;
            case R.id.b_next:
                // Checks run in a fixed order, text fields first and then the four photos; the
                // first failing check shows its message and returns, so nothing is uploaded and no
                // loading state is shown.
                if (cb_check.isChecked()) {
                    phone = et_phone.getText().toString();
                    if (showErr(phone, "请输入手机号"))
                        return;
                    name = et_name.getText().toString();
                    if (showErr(name, "请输入姓名"))
                        return;
                    idcard = et_idcard.getText().toString();
                    if (showErr(idcard, "请再次输入身份证号码"))
                        return;
                    comname = et_comname.getText().toString();
                    if (showErr(comname, "请输入公司名"))
                        return;
                    phone = et_phone.getText().toString();
                    if (showErr(phone, "请输入手机号"))
                        return;
                    comaddress = et_comaddress.getText().toString();
                    if (showErr(comaddress, "请输入公司地址"))
                        return;
                    if (showErr(imgPath1, "请选择身份证正面照"))
                        return;
                    if (showErr(imgPath2, "请选择身份证反面照"))
                        return;
                    if (showErr(imgPath3, "请选择营业执照照片"))
                        return;
                    if (showErr(imgPath4, "请选择公司门店照片"))
                        return;
                    // The loading state stays up for the whole chain and is hidden only when
                    // upload() answers or a photo upload returns a code error.
                    showLoading();
                    comit();
                } else {
                    showText("请同意用户协议");
                }
                break;
        }

    }

    /**
     * A step of the sequential photo upload, driven by the uploadimg counter. Example: counter 0,
     * so it sets 1 and uploads imgPath1; on success imgUrl() stores the URL and calls back here
     * with counter 1, which sets 2 and uploads imgPath2. After the fourth reply the counter is 4,
     * so it resets to 0 and posts the form.
     */
    private void comit() {
        if (uploadimg == 0) {
            uploadimg = 1;
            uploadimg(imgPath1);
        } else if (uploadimg == 1) {
            uploadimg = 2;
            uploadimg(imgPath2);
        } else if (uploadimg == 2) {
            uploadimg = 3;
            uploadimg(imgPath3);
        } else if (uploadimg == 3) {
            uploadimg = 4;
            uploadimg(imgPath4);
        } else if (uploadimg == 4) {
            // Reset comes before upload(), so a later submit, after a failed form post for
            // example, uploads all four photos again from slot 1.
            uploadimg = 0;
            upload();
        }

    }


    /**
     * The parameter holds the URL for whichever slot is in flight, not only slot 1; the slot is
     * read from the counter that comit() set before starting the request, so a counter of 3 stores
     * into imgURL3.
     */
    public void imgUrl(String imgURL1) {
        if (uploadimg == 1) {
            this.imgURL1 = imgURL1;
        } else if (uploadimg == 2) {
            this.imgURL2 = imgURL1;
        } else if (uploadimg == 3) {
            this.imgURL3 = imgURL1;
        } else if (uploadimg == 4) {
            this.imgURL4 = imgURL1;
        }
        comit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null the picker returned no result, and that slot's preview and path are
        // left unchanged.
        switch (requestCode) {
            case 21:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    // A cropped result is previewed from its file path, an uncropped one from its
                    // content URI.
                    Glide.with(this).load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                            .apply(RequestOptions.centerCropTransform()).into(img_id1);
                    Log.e("3233", pictureBean.getPath());
                    // The compressed path is what the submit chain later uploads, while the
                    // recognition call below gets the uncompressed original path.
                    imgPath1 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                    // Only slots 21 (ID front) and 23 (business license) trigger recognition; the
                    // other two photos are just stored for the submit chain.
                    uploadIdCard(pictureBean.getPath());
                }
                break;
            case 22:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    Glide.with(this).load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                            .apply(RequestOptions.centerCropTransform()).into(img_id2);
                    Log.e("3233", pictureBean.getPath());
                    imgPath2 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                }
                break;
            case 23:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    Glide.with(this).load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                            .apply(RequestOptions.centerCropTransform()).into(img_sbs);
                    Log.e("3233", pictureBean.getPath());
                    imgPath3 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                    UploadBusinessLicense(pictureBean.getPath());
                }
                break;
            case 24:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    Glide.with(this).load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                            .apply(RequestOptions.centerCropTransform()).into(img_pmz);
                    Log.e("3233", pictureBean.getPath());
                    imgPath4 = qualityCompress(pictureBean.getUri(), pictureBean.getPath());
                }
                break;
            default:
                break;
        }


    }

    /**
     * Sends one photo as a multipart part named file, typed image/jpg, to the generic upload
     * endpoint; in this class it is called from comit(), which has already advanced the counter.
     */
    public void uploadimg(String path) {
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFile.getName(), imageBody);
        // On success the returned URL goes into the chain through imgUrl(). On a code error the
        // loading state is hidden, comit() is not called again and the counter goes back to 0,
        // so the next submit starts over from image 1.
        RetrofitFactory.getInstence().API().upload(part)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> response) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(response));
                        imgUrl(response.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> response) throws Exception {
                        Log.e("ee", "key1");
                        uploadimg = 0;
                        showText(response.getMsg());
                        hideLoading();
                    }

                });
    }

    public void uploadIdCard(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFile.getName(), imageBody);
        // The "face" argument goes with the ID-front photo. On success the recognised name and ID
        // number replace whatever the user typed, and imgURL1 gets the server's image URL.
        RetrofitFactory.getInstence().API().uploadIdCard(part, "face")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UploadIdCardBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<UploadIdCardBean> response) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(response));
                        et_name.setText(response.getData().getName());
                        et_idcard.setText(response.getData().getIdnumber());
                        imgURL1 = response.getData().getImgUrl();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UploadIdCardBean> response) throws Exception {
                        Log.e("ee", "key1");
                        showText(response.getMsg());

                    }

                });
    }

    public void UploadBusinessLicense(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFile.getName(), imageBody);
        // On success the recognised company name replaces the typed one, and the register number
        // is kept in registerNumber.
        RetrofitFactory.getInstence().API().UploadBusinessLicense(part)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UploadBusinessLicenseBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<UploadBusinessLicenseBean> response) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(response));
                        registerNumber = response.getData().getRegisterNumber();
                        et_comname.setText(response.getData().getName());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UploadBusinessLicenseBean> response) throws Exception {
                        Log.e("ee", "key1");
                        showText(response.getMsg());

                    }

                });
    }

    public void upload() {
        // Arguments follow the constructor's parameter order, with the address between the third
        // and fourth image URLs, so reordering fields here changes what the server receives.
        CompanyVerifiedBean bean = new CompanyVerifiedBean(imgURL1, imgURL2, imgURL3, comaddress, imgURL4, comname, name, idcard, phone);
        RetrofitFactory.getInstence().API().agentVerified(bean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> response) throws Exception {
                        Log.e("!1", "22");
                        showText("已提交资料等待系统审核…");
                        // The screen closes only if articleApply() also succeeds; if it fails, a
                        // message is shown and the user stays on the already-submitted form.
                        articleApply();
                        hideLoading();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> response) throws Exception {
                        Log.e("ee", "key1");
                        // The counter was already reset to 0 before this post, so pressing submit
                        // again re-uploads every photo before posting.
                        showText(response.getMsg());
                        hideLoading();
                    }

                });
    }

    private String title;
    private String content;

    public void getByLabel() {
        // Fetches the label keyed "agent_join"; its id is later applied to by articleApply() and
        // its text feeds the terms screen.
        RetrofitFactory.getInstence().API().getByLabel("agent_join")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> response) throws Exception {
                        Log.e("!1", "22");
                        title = response.getData().getTitle();
                        content = response.getData().getContent();
                        imgUrl = response.getData().getImgUrl();
                        Labelid = response.getData().getId();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<LabelBean> response) throws Exception {
                        Log.e("ee", "key1");
                        showText(response.getMsg());
                    }

                });
    }

    public void articleApply() {
        // Sent only after the form post succeeds; with a failed or unfinished label fetch the id
        // sent is 0.
        RetrofitFactory.getInstence().API().articleApply(Labelid)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> response) throws Exception {
                        Log.e("!1", "22");
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> response) throws Exception {
                        Log.e("ee", "key1");
                        showText(response.getMsg());
                    }

                });
    }
}
