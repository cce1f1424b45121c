/*
 * Collects a worker's phone, name and ID number plus three ID photos, uploads the photos one at a
 * time, then sends a verification request and an application for a label fetched at start. Each
 * photo is picked through PictureSelector with request code 21, 22 or 23, and onActivityResult
 * answers it. The front photo is also sent at once to uploadIdCard, which fills the name and ID
 * fields and imgURL1 from the reply. On submit, comit and imgUrl form a chain driven by the
 * uploadimg counter, ending in upload and then articleApply. getByLabel runs from initData and
 * supplies the agreement text and the Labelid that articleApply needs.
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
import com.telnera.bean.LabelBean;
import com.telnera.bean.UploadIdCardBean;
import com.telnera.bean.VerifiedBean;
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

public class JionLaborerActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public CheckBox cb_check;
    /**
     * An empty string means no photo has been chosen yet, which the submit checks rely on before
     * any upload starts.
     */
    private String imgPath1 = "", imgPath2 = "", imgPath3 = "";
    public ImageView img_id1, img_id2, img_sbs;
    /**
     * Shared by both upload methods and overwritten by each call, so it only holds the file of the
     * most recent request.
     */
    private File mFile;//文件对象
    /**
     * Step counter for the submit chain: 0 before it starts, then 1, 2 or 3 while that photo
     * uploads, so imgUrl knows which URL field a reply belongs to.
     */
    private int uploadimg = 0;
    public String phone, name, idcard;
    public EditText et_name, et_idcard, et_phone;
    /**
     * Server URLs of the three photos, sent together in VerifiedBean; imgURL1 can be set first by
     * uploadIdCard and then again by the upload chain.
     */
    private String imgURL1, imgURL2, imgURL3;
    /**
     * Agreement title, body and image from getByLabel, passed on to RichTextActivity; they stay
     * null until that reply arrives.
     */
    private String imgUrl, title, content;
    /**
     * Label id from getByLabel, used by articleApply; it is 0 until the reply arrives.
     */
    private int Labelid;

    @Override
    public int initLayout() {
        return R.layout.activity_jionlaborer;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_tk).setOnClickListener(this);
        cb_check = findViewById(R.id.cb_check);

        img_id1 = findViewById(R.id.img_id1);
        img_id2 = findViewById(R.id.img_id2);
        img_sbs = findViewById(R.id.img_sbs);
        et_name = findViewById(R.id.et_name);

        et_idcard = findViewById(R.id.et_idcard);
        et_phone = findViewById(R.id.et_phone);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("填写资料");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // getByLabel runs asynchronously, so the agreement fields and Labelid are filled only
        // later, not by the time initData returns.
        getByLabel();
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
            // titleBar forwards its left click to this listener (set in initData), so that id is
            // handled here with the page's own buttons.
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_1:
                // Request code 21 is matched in onActivityResult to route the picked image into
                // img_id1 and imgPath1; 22 and 23 do the same for the other two photos.
                PictureSelector
                        .create(this, 21)
                        .selectPicture(false);
                break;
            case R.id.btn_2:
                PictureSelector
                        .create(this, 22)
                        .selectPicture(false);
                break;
            case R.id.btn_3:
                PictureSelector
                        .create(this, 23)
                        .selectPicture(false);
                break;
            case R.id.b_next:
                // The checks run in order and the first failure shows its message and returns, so
                // no upload starts until every field and all three photo paths pass showErr.
                if (!cb_check.isChecked()) {
                    showText("请同意用户协议");
                    return;
                }
                phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号"))
                    return;
                name = et_name.getText().toString();
                if (showErr(name, "请输入姓名"))
                    return;
                idcard = et_idcard.getText().toString();
                if (showErr(idcard, "请再次输入身份证号码"))
                    return;
                phone = et_phone.getText().toString();
                if (showErr(phone, "请输入手机号"))
                    return;
                if (showErr(imgPath1, "请选择身份证正面照"))
                    return;
                if (showErr(imgPath2, "请选择身份证反面照"))
                        return;
                if (showErr(imgPath3, "请选择手持身份证照"))
                    return;

                // The counter is reset so a retry starts again from the first photo, even if an
                // earlier attempt failed partway and left it at 1, 2 or 3.
                uploadimg = 0;
                comit();
                break;
            case R.id.btn_tk:
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("imgUrl", imgUrl);
                turnToActivity(RichTextActivity.class, bundle);
                break;
        }
    }

    // Uploads the three photos one after another, then submits the form
    private void comit() {
        // Runs once per step of the chain, so loading is shown before each photo upload and before
        // the form request.
        showLoading();
        // The counter is advanced before each request so that imgUrl sees the step just uploaded.
        // Trace: 0 becomes 1 and imgPath1 is sent; on success imgUrl stores imgURL1 and calls back
        // here; 1 becomes 2 for imgPath2, then 2 becomes 3 for imgPath3; finally 3 calls upload().
        if (uploadimg == 0) {
            uploadimg = 1;
            uploadimg(imgPath1);
        } else if (uploadimg == 1) {
            uploadimg = 2;
            uploadimg(imgPath2);

        } else if (uploadimg == 2) {
            uploadimg = 3;
            uploadimg(imgPath3);
        } else if (uploadimg == 3)
            upload();
    }

    /**
     * Stores a returned URL in the field chosen by the current step, then calls comit to continue
     * the chain.
     */
    public void imgUrl(String imgURL1) {
        if (uploadimg == 1)
            this.imgURL1 = imgURL1;
        else if (uploadimg == 2)
            imgURL2 = imgURL1;
        else if (uploadimg == 3)
            imgURL3 = imgURL1;
        comit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            // A null result, such as when the selector returns nothing, leaves the earlier photo
            // and path unchanged.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // The preview loads the file path when the image was cropped and the content URI
                // otherwise.
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .apply(RequestOptions.centerCropTransform())
                        .into(img_id1);
                Log.e("3233", pictureBean.getPath());
                // The path kept for the submit chain is the one returned by qualityCompress, not
                // the raw picked path.
                imgPath1 = qualityCompress((pictureBean.getUri()), pictureBean.getPath());
                // The raw picked path of the front photo is sent immediately, so the name and ID
                // fields can be filled before the user submits.
                uploadIdCard(pictureBean.getPath());
            }
        } else if (requestCode == 22) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .apply(RequestOptions.centerCropTransform())
                        .into(img_id2);
                Log.e("3233", pictureBean.getPath());
                imgPath2 = qualityCompress((pictureBean.getUri()), pictureBean.getPath());
            }
        } else if (requestCode == 23) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .apply(RequestOptions.centerCropTransform())
                        .into(img_sbs);
                Log.e("3233", pictureBean.getPath());
                imgPath3 = qualityCompress((pictureBean.getUri()), pictureBean.getPath());
            }
        }
    }
     public void uploadimg(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());

        RequestBody description = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                "abc");
        // The file is wrapped as an image/jpg multipart part under the form field name "file",
        // which is what the upload call receives.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);
        RetrofitFactory.getInstence().API().upload(body)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(t));
                        // The data string of the reply is passed to imgUrl, which stores it and
                        // moves the chain to the next step.
                        imgUrl(t.getData());

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        Log.e("ee", "key1");
                        // A failed upload hides loading and stops the chain; uploadimg keeps its
                        // value until the next submit resets it.
                        hideLoading();
                        showText(t.getMsg());

                    }
                });
    }

    public void uploadIdCard(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());

        RequestBody description = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                "abc");
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);
        // Sent with "face", for the front photo only; this request shows no loading, so its error
        // path hides none.
        RetrofitFactory.getInstence().API().uploadIdCard(body, "face")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UploadIdCardBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<UploadIdCardBean> t) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(t));
                        // The returned number and name replace whatever the user has typed in
                        // those fields.
                        et_idcard.setText(t.getData().getIdnumber());
                        et_name.setText(t.getData().getName());
                        imgURL1 = t.getData().getImgUrl();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UploadIdCardBean> t) throws Exception {
                        Log.e("ee", "key1");
                        showText(t.getMsg());

                    }
                });
    }
    public void upload() {
        // Uses the field values read at submit time and the three URLs collected by the chain.
        VerifiedBean verifiedBean = new VerifiedBean(name, idcard, imgURL1, imgURL2, phone, imgURL3);
        RetrofitFactory.getInstence().API().verified(verifiedBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");
                        showText("已提交资料等待系统审核…");
                        // Loading stays visible on success here; articleApply hides it when the
                        // final request finishes.
                        articleApply();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        hideLoading();
                        showText(t.getMsg());

                    }
                });
    }

    public void getByLabel() {
        // Fetches the label with key "worker_join", whose text backs the agreement page and whose
        // id is used by articleApply.
        RetrofitFactory.getInstence().API().getByLabel("worker_join")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<LabelBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<LabelBean> t) throws Exception {
                        Log.e("!1", "22");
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
    }

    /**
     * This is the last step of a successful submit. Loading is hidden here, on an error reported
     * by this call, and on an error from a photo upload or the verification request.
     */
    public void articleApply() {
        // Sends the Labelid stored by getByLabel.
        RetrofitFactory.getInstence().API().articleApply(Labelid)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {
                        Log.e("!1", "22");
                        hideLoading();
                        Bundle bundle = new Bundle();
                        // The next page is opened with an empty bundle, and finish closes this
                        // form so Back does not return to it.
                        turnToActivity(TextAgreementActivity.class, bundle);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        Log.e("ee", "key1");
                        hideLoading();
                        showText(t.getMsg());

                    }
                });
    }
}
