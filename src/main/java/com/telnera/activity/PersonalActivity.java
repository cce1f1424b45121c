/*
 * Shows the user's name and avatar and lets them pick a new avatar or open name editing. initData
 * registers on EventBus (unregistered in onDestroy); without cached user info it posts a
 * getUserinfo event and fills the views when updata_Userinfo arrives. A picked image is previewed,
 * passed through qualityCompress and uploaded as multipart. The returned URL is saved through
 * user_edit, and then getUserinfo is posted again. One loading indicator covers both requests.
 */
package com.telnera.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.UploadheadUrlBean;
import com.telnera.config.BaseConfig;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends HRBaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ImageView img_icon;
    public TextView per_name;
    /**
     * File most recently sent by uploadimg.
     */
    private File mFile;


    @Override
    public void initView() {

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        findViewById(R.id.btn_1).setOnClickListener(this);

        findViewById(R.id.btn_2).setOnClickListener(this);

        img_icon = (ImageView) findViewById(R.id.img_icon);
        per_name = (TextView) findViewById(R.id.per_name);
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("个人资料 ");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Registering before the post below lets this activity receive the reply event; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // Without cached info the views cannot be filled yet, so the request event is posted and
        // updata waits for an updata_Userinfo event.
        if (BaseConfig.userInfo == null)
        {
            MessageEvent<String> event = new MessageEvent<>();
            event.setId("getUserinfo");
            EventBus.getDefault().post(event);
        }
        else
        {
            updata();
        }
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views; only the updata_Userinfo id redraws, and
     * every other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginSuccess(MessageEvent<String> event)
    {
        if (event.getId().equals("updata_Userinfo"))
        {
            updata();
        }

    }

    /**
     * Reads BaseConfig.userInfo directly, so it must only be called once that is set; the avatar
     * is drawn with a circle crop.
     */
    public void updata(){
        per_name.setText(BaseConfig.userInfo.getName());
        Glide.with(getBaseContext())
                .load(BaseConfig.userInfo.getHeadUrl())
                .centerCrop()

                .apply(RequestOptions.circleCropTransform())
                .into(img_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left://返回
                finish();
                break;
            case R.id.btn_1:
                // Request code 21 must match the check in onActivityResult.
                PictureSelector
                        .create(this, 21)
                        .selectPicture(false);
                break;
            case R.id.btn_2:
                turnToActivity(ModifyNameActivity.class);
                break;

        }
    }


    /**
     * 处理头像图片选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can return no Intent, so only a non-null result is handled.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .centerCrop()
                        .apply(RequestOptions.centerCropTransform())
                        .into(img_icon);
                Log.e("3233",pictureBean.getPath());

                // Both the uri and the path go to qualityCompress, and the path it returns is the
                // file that gets uploaded.
                String path =  qualityCompress(pictureBean.getUri(),pictureBean.getPath());

                uploadimg(path);
            }
        }

    }
    /**
     * Shows the loading indicator, which only this request's onCodeError or upload's callbacks
     * hide, so after a successful upload it stays on until the profile edit returns.
     */
    public void uploadimg(String path) {
        showLoading();
        Log.e("3233path:", path);
        mFile = new File(path);
        Log.e("3233",mFile.getName());
        Log.e("3233",mFile.getPath());
        Log.e("3233",mFile.length()+"");
        RequestBody type = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        /**
         * 构建文件上传请求需要的body
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);

        // Form field named file, carrying the file's own name and its bytes typed image/jpg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);

        RetrofitFactory.getInstence().API()
                .upload(filePart)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    protected void onSuccees(BaseEntity<String> baseBean) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1",new Gson().toJson(baseBean));
                        // The response data is used as the new avatar URL in the profile edit.
                        upload(baseBean.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseBean) throws Exception {
                        Log.e("ee", "key1");
                        // An upload failure shows the server message and ends the loading state;
                        // the profile is not edited.
                        showText(baseBean.getMsg());
                        hideLoading();
                    }
                });
    }


    /**
     * Second step of the avatar change: stores the URL on the profile, then asks for user info
     * again, whose reply redraws the name and avatar if it comes back as updata_Userinfo.
     */
    public void upload(String mImageHeadUrl ) {
        RetrofitFactory.getInstence().API()
                .user_edit(new UploadheadUrlBean(mImageHeadUrl))
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    protected void onSuccees(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("!1", "22");

                        showText("头像更新成功");
                        MessageEvent<String> event = new MessageEvent<>();
                        event.setId("getUserinfo");
                        EventBus.getDefault().post(event);
                        hideLoading();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseBean) throws Exception {
                        Log.e("ee", "key1");
                        // The picked image stays in the preview even though the edit failed.
                        showText(baseBean.getMsg());

                        hideLoading();

                    }
                });
    }


    @Override
    public int initLayout() {
        return R.layout.activity_personal;
    }
}
