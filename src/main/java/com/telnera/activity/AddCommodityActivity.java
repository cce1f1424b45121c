/*
 * Creates a product for the company whose id is passed in the intent's "extra" bundle. Picking a
 * photo opens PictureSelector with request code 21. The result is previewed with Glide, passed
 * through qualityCompress and uploaded, and the server's returned string becomes img. Submitting
 * requires all seven text fields and a finished upload, then sends a ProductEditBean through
 * productEdit. On success it posts "MyStores" and closes. The negotiable checkbox locks the price
 * field, and in that case the product is sent with price "0" and negotiable set to true.
 */
package com.telnera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.ProductEditBean;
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

public class AddCommodityActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private View btn_phonto;
    private ImageView img_head;
    private CheckBox checkBox;
    private EditText et_name;
    private EditText et_specifications;
    private EditText et_num;
    private EditText et_danwei;
    private EditText et_bianhao;
    private EditText et_money;
    private EditText et_explain;
    private String companyId;
    private String name;
    private String specs;
    /**
     * Empty until an upload succeeds, and cleared again when a new upload starts. This blocks
     * submitting while an upload is pending or after it has failed.
     */
    private String img = "";
    private String quantity;
    private String price;
    private String unit;
    private String code;
    private String description;
    private File mFile;
    private String id;
    private Switch switch1;
    private TextView txt_paytext;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        btn_phonto = findViewById(R.id.btn_phonto);
        img_head = findViewById(R.id.img_head);
        checkBox = findViewById(R.id.cb_check);
        et_name = findViewById(R.id.et_name);
        et_specifications = findViewById(R.id.et_specifications);
        et_num = findViewById(R.id.et_num);
        et_danwei = findViewById(R.id.et_danwei);
        et_bianhao = findViewById(R.id.et_bianhao);
        et_money = findViewById(R.id.et_money);
        et_explain = findViewById(R.id.et_explain);
        img_head.setOnClickListener(this);
        btn_phonto.setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        // Toggles the price field between a locked placeholder and free entry.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("onCheckedChanged", isChecked + "***");
                if (isChecked) {
                    // The placeholder text also lets the empty-price check in onClick pass,
                    // because the user types nothing. Disabling focus keeps it from being edited.
                    et_money.setText("面议");
                    et_money.setFocusable(false);//disable editText
                    et_money.setFocusableInTouchMode(false);
                } else {
                    // Unchecking clears the placeholder and restores focus, so a real price must
                    // be typed before submitting.
                    et_money.setText("");
                    et_money.setFocusableInTouchMode(true);
                    et_money.setFocusable(true);
                    et_money.requestFocus();
                }
            }

        });
    }

    @Override
    public void initData() {
        // The activity must be started with a bundle under "extra" that holds "id"; without the
        // bundle, getString is called on null and startup fails.
        Bundle bundle = getIntent().getBundleExtra("extra");
        companyId = bundle.getString("id");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("新增商品");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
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
    public int initLayout() {
        return R.layout.activity_add_commodity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.btn_phonto:
                // Request code 21 is the one onActivityResult checks for the picked image.
                PictureSelector.create(this, 21).selectPicture(false);
                break;
            case R.id.b_next:
                name = et_name.getText().toString();
                if (showErr(name, "请输入产品名称"))
                    return;
                specs = et_specifications.getText().toString();
                if (showErr(specs, "请输入产品规格"))
                    return;
                quantity = et_num.getText().toString();
                if (showErr(quantity, "请输入产品数量"))
                    return;
                unit = et_danwei.getText().toString();
                if (showErr(unit, "请输入产品单位"))
                    return;
                code = et_bianhao.getText().toString();
                if (showErr(code, "请输入产品编号"))
                    return;
                // While negotiable, this reads the placeholder text; addProduct then replaces it
                // with "0".
                price = et_money.getText().toString();
                if (showErr(price, "请输入产品价格"))
                    return;
                description = et_explain.getText().toString();
                if (showErr(description, "请输入产品描述"))
                    return;
                // An empty img means no upload has finished, so the product cannot be saved
                // without an image reference from the server.
                if (img.length() == 0) {
                    showText("请选择商品图片");
                    return;
                }
                addProduct();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 21) {
            // A null data intent skips both the preview and the upload.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // A cropped picture is loaded by file path and an uncropped one by URI. The
                // preview is drawn now, but img_head only becomes visible after the upload
                // succeeds.
                Glide.with(this)
                        .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                        .apply(RequestOptions.centerCropTransform())
                        .into(img_head);
                Log.e("3233", pictureBean.getPath());
                // The upload sends the path that qualityCompress returns, not the picked file
                // directly.
                uploadimg(qualityCompress(pictureBean.getUri(), pictureBean.getPath()));
            }
        }
    }

    public void uploadimg(String path) {
        Log.e("3233path:", path);
        mFile = new File(path);
        // Reset before the request so a previous image cannot be submitted while this upload is in
        // flight or after it fails.
        img = "";
        Log.e("3233", mFile.getName());
        Log.e("3233", mFile.getPath());
        Log.e("3233", mFile.length() + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), "abc");
        RequestBody requestBodyImg = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        // The image is sent as a multipart part named "file" under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                mFile.getName(), requestBodyImg);
        RetrofitFactory.getInstence().API().upload(part)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> entity) throws Exception {
                        Log.e("!1", "22");
                        Log.e("!1", new Gson().toJson(entity));

                        // The returned data string is what addProduct sends as the product image.
                        // The photo button is then hidden in favour of the preview.
                        img = entity.getData();
                        btn_phonto.setVisibility(View.GONE);
                        img_head.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                    }
                });
    }

    public void addProduct() {
        // Balanced by hideLoading in both callbacks below.
        showLoading();

        ProductEditBean productEditBean = new ProductEditBean();

        productEditBean.setCompanyId(companyId);
        productEditBean.setName(name);
        productEditBean.setSpecs(specs);
        productEditBean.setUnit(unit);
        productEditBean.setCode(code);
        productEditBean.setPrice(price);
        productEditBean.setDescription(description);
        productEditBean.setImg(img);
        productEditBean.setQuantity(quantity);

        // This overrides the price set above: checked sends "0" with negotiable true, while
        // unchecked sends the typed text, e.g. "25", with negotiable false.
        if (checkBox.isChecked()) {
            productEditBean.setPrice("0");
        } else {
            productEditBean.setPrice(price);
        }
        productEditBean.setNegotiable(checkBox.isChecked());

        Log.e("!1", new Gson().toJson(productEditBean));
        // Bound to DESTROY like the upload, so a response after closing is dropped.
        RetrofitFactory.getInstence().API().productEdit(productEditBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> entity) throws Exception {
                        Log.e("!1", "22");
                        showText("添加成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("MyStores");
                        // "MyStores" is posted before finish so a store screen listening for it
                        // can reload its products.
                        EventBus.getDefault().post(messageEvent);
                        hideLoading();
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> entity) throws Exception {
                        Log.e("ee", "key1");
                        showText(entity.getMsg());
                        // After a server error the form and the uploaded img are kept, so
                        // submitting again reuses them.
                        hideLoading();
                    }
                });
    }
}
