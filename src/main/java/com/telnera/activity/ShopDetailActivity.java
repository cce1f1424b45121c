/*
 * Shows one product read-only: initData parses the JSON string passed in the launching intent into
 * a ProductListBean.RecordsBean, sets it as the title and fills the text views and a rounded
 * image. Tapping the image opens BigImageActivity with that record's image address.
 * onActivityResult handles request code 21: it shows the picked picture and passes it to
 * uploadimg, which uploads a compressed copy and keeps the address the server returns in img.
 * Network callbacks are tied to this activity's lifetime through bindUntilEvent.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.telnera.bean.ProductListBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopDetailActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7;
    private ImageView img_head;
    /**
     * Address returned by the last successful upload; starts empty.
     */
    private String img = "";
    private File mFile;
    private ProductListBean.RecordsBean recordsBean;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_4 = findViewById(R.id.txt_4);
        txt_5 = findViewById(R.id.txt_5);
        txt_6 = findViewById(R.id.txt_6);
        txt_7 = findViewById(R.id.txt_7);
        img_head = findViewById(R.id.img_head);

        // Reads recordsBean when tapped, so it relies on initData having already filled that
        // field.
        findViewById(R.id.img_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", recordsBean.getImg());
                turnToActivity(BigImageActivity.class, bundle);
            }
        });


    }

    @Override
    public void initData() {
        // The launching intent must carry a bundle extra "extra" holding a JSON string under
        // "data"; when getBundleExtra finds no such bundle it returns null and this line throws.
        String data = getIntent().getBundleExtra("extra").getString("data");
        Log.e("initData", data);
        recordsBean = new Gson().fromJson(data, ProductListBean.RecordsBean.class);

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle(recordsBean.getName());
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        // Rounds the image corners by 5 dp converted to pixels, with a margin of 0.
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
        Glide.with(this).load(recordsBean.getImg()).apply(options).into(img_head);
        txt_1.setText(recordsBean.getName());
        txt_2.setText(recordsBean.getSpecs());
        txt_3.setText(recordsBean.getQuantity());
        txt_4.setText(recordsBean.getUnit());
        txt_5.setText(recordsBean.getCode());
        txt_6.setText(recordsBean.getPrice() + "");
        // A negotiable product shows 面议 instead of a number; otherwise the price is shown as text,
        // for example a price of 12.5 appears as "12.5".
        if(recordsBean.isNegotiable()){
            txt_6.setText("面议");
        }else{
            txt_6.setText(recordsBean.getPrice() + "");
        }
        txt_7.setText(recordsBean.getDescription());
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

            case R.id.title_left:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && data != null) {
            PictureBean item = data.getParcelableExtra("picture_result");
            // A cropped result is loaded from its file path, otherwise from its Uri.
            Glide.with(this).load(item.isCut() ? (Object) item.getPath() : (Object) item.getUri()).apply(RequestOptions.centerCropTransform()).into(img_head);
            Log.e("3233", item.getPath());
            // qualityCompress comes from the base activity; its returned path is what gets
            // uploaded, not the picked file itself.
            uploadimg(qualityCompress(item.getUri(), item.getPath()));
        }


    }

    public void uploadimg(String path) {
        showLoading();
        Log.e("3233path:", path);

        // mFile keeps the last file sent, so its name and length can be logged and used for the
        // part below.
        mFile = new File(path);

        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        Log.e("3233", mFile.length() + "");


        RequestBody body5 = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody body6 = RequestBody.create(MediaType.parse("image/jpg"), mFile);

        // The server receives the image as multipart field "file" with its file name and type
        // image/jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), body6);


        // The flow goes through the shared thread transformer and is cut off on DESTROY, so
        // neither callback runs after the activity is destroyed.
        RetrofitFactory.getInstence().API().upload(body)
                .compose(TransformerUtil.<BaseEntity<String>>setFlowableThread())
                .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(baseEntity));
                        // On success the returned data becomes img and the loading indicator is
                        // hidden; an error code instead shows the server message and also hides
                        // it.
                        img = baseEntity.getData();
                        hideLoading();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                        hideLoading();
                    }
                });

    }




    @Override
    public int initLayout() {
        return R.layout.activity_details_commodity;
    }

}
