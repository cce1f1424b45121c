/*
 * Edits an existing product: initData parses the same JSON record the detail screen receives,
 * prefills seven EditTexts, sets the negotiable CheckBox and keeps the record's image address,
 * business id and id. Picking a picture (request code 21 through PictureSelector) uploads it and
 * replaces img with the server address. Pressing b_next reads and checks the fields in order,
 * stopping at the first empty one, and then addProduct sends a ProductEditBean. On success it
 * posts a "MyStores" event, hides loading and closes the screen.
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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.ProductEditBean;
import com.telnera.bean.ProductListBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ShopEditDetailActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private EditText txt_1;
    private EditText txt_2;
    private EditText txt_3;
    private EditText txt_4;
    private EditText txt_5;
    private EditText txt_6;
    private EditText txt_7;


    private CheckBox checkBox;
    /**
     * String form of the record's business id, sent as the company id on submit.
     */
    private String companyId;

    /**
     * The field values below are filled only in onClick right before addProduct, which reads them.
     */
    private String name;

    private String specs;

    private String quantity;

    private String unit;

    private String code;

    private String description;


    private String price;

    private ImageView img_head;
    /**
     * Image address sent on submit: starts as the record's current image and is replaced after an
     * upload succeeds.
     */
    private String img = "";
    private ProductListBean.RecordsBean recordsBean;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);

        txt_1 = findViewById(R.id.et_name);
        txt_2 = findViewById(R.id.et_specifications);
        txt_3 = findViewById(R.id.et_num);
        txt_4 = findViewById(R.id.et_danwei);
        txt_5 = findViewById(R.id.et_bianhao);
        txt_6 = findViewById(R.id.et_money);
        txt_7 = findViewById(R.id.et_explain);
        checkBox = findViewById(R.id.cb_check);
        img_head = findViewById(R.id.img_head);
        // A view keeps only one click listener; the one set on img_head in initData replaces this
        // one, so a tap opens the picker there once that registration has run.
        findViewById(R.id.img_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl", recordsBean.getImg());
                turnToActivity(BigImageActivity.class, bundle);
            }
        });
        findViewById(R.id.b_next).setOnClickListener(this);
        // Checked locks the price box showing 面议 (negotiable); unchecked clears it and makes it
        // editable again with focus.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                Log.e("onCheckedChanged", value + "***");
                if (value) {
                    txt_6.setText("面议");
                    txt_6.setFocusable(false);
                    txt_6.setFocusableInTouchMode(false);
                } else {
                    txt_6.setText("");
                    txt_6.setFocusableInTouchMode(true);
                    txt_6.setFocusable(true);
                    txt_6.requestFocus();
                }
            }
        });


    }

    @Override
    public void initData() {
        // Needs the same intent extras as the detail screen: bundle "extra" with JSON under
        // "data".
        String data = getIntent().getBundleExtra("extra").getString("data");
        recordsBean = new Gson().fromJson(data, ProductListBean.RecordsBean.class);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle(recordsBean.getName());
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0));
        // img is seeded with the existing address so that an edit without a new picture keeps the
        // old image.
        img = recordsBean.getImg();
        Glide.with(this).load(recordsBean.getImg()).apply(options).into(img_head);
        txt_1.setText(recordsBean.getName());
        txt_2.setText(recordsBean.getSpecs());
        txt_3.setText(recordsBean.getQuantity());
        txt_4.setText(recordsBean.getUnit());
        txt_5.setText(recordsBean.getCode());
        // If the initView listener is already attached, setChecked(true) fires it too and applies
        // the same locked 面议 state set here.
        if (recordsBean.isNegotiable()) {
            checkBox.setChecked(true);
            txt_6.setText("面议");
            txt_6.setFocusable(false);
            txt_6.setFocusableInTouchMode(false);
        } else {
            txt_6.setText(recordsBean.getPrice() + "");
            txt_6.setFocusableInTouchMode(true);
            txt_6.setFocusable(true);
            txt_6.requestFocus();
        }
        txt_7.setText(recordsBean.getDescription());
        // Concatenation with "" turns the business id into the String that ProductEditBean
        // expects.
        companyId = "" + recordsBean.getBusinessId();
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 21 is the one onActivityResult checks for.
                PictureSelector.create(mContext, 21)
                        .selectPicture(false);

            }
        });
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
            case R.id.b_next:
                // Each showErr that returns true ends the submit, so fields after the first
                // failing one are not read and no request is made.
                name = txt_1.getText().toString();
                if (showErr(name, "请输入产品名称")) return;
                specs = txt_2.getText().toString();
                if (showErr(specs, "请输入产品规格")) return;
                quantity = txt_3.getText().toString();
                if (showErr(quantity, "请输入产品数量")) return;
                unit = txt_4.getText().toString();
                if (showErr(unit, "请输入产品单位")) return;
                code = txt_5.getText().toString();
                if (showErr(code, "请输入产品编号")) return;
                price = txt_6.getText().toString();
                // With the checkbox on, the box holds 面议, so this check passes; addProduct then
                // sends "0" rather than that text.
                if (showErr(price, "请输入产品价格")) return;
                description = txt_7.getText().toString();
                if (showErr(description, "请输入产品描述")) return;

                addProduct();


                break;
        }
    }

    /**
     * Builds the edit request from the fields read in onClick plus companyId, img and the record
     * id, and shows loading until a callback hides it.
     */
    public void addProduct() {
        showLoading();
        ProductEditBean apiBean = new ProductEditBean();
        apiBean.setCompanyId(companyId);
        apiBean.setName(name);
        apiBean.setSpecs(specs);
        apiBean.setUnit(unit);
        apiBean.setCode(code);
        apiBean.setDescription(description);
        apiBean.setImg(img);
        apiBean.setQuantity(quantity);
        // The record id is what makes this an edit of the existing product rather than a new one.
        apiBean.setId(recordsBean.getId());
        // Example: negotiable checked sends price "0" and negotiable true; unchecked with 25
        // entered sends "25" and false.
        if (checkBox.isChecked()) {
            apiBean.setPrice("0");
        } else {
            apiBean.setPrice(price);
        }
        apiBean.setNegotiable(checkBox.isChecked());
        Log.e("!1", new Gson().toJson(apiBean));
        RetrofitFactory.getInstence().API().productEdit(apiBean)
                .compose(TransformerUtil.<BaseEntity<Object>>setFlowableThread())
                .compose(this.<BaseEntity<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("!1", "22");
                        showText("添加成功");
                        // Posting "MyStores" lets other screens on the EventBus react to the
                        // change before this screen finishes.
                        MessageEvent event = new MessageEvent<>();
                        event.setId("MyStores");
                        EventBus.getDefault().post(event);
                        hideLoading();
                        finish();

                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> baseEntity) throws Exception {
                        Log.e("ee", "key1");
                        showText(baseEntity.getMsg());
                        hideLoading();
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the picker that img_head opens; a null data means it was cancelled. The picked
        // image is shown and uploaded, and the address the server returns replaces img.
        if (requestCode == 21 && data != null) {
            PictureBean item = data.getParcelableExtra("picture_result");
            Glide.with(this).load(item.isCut() ? (Object) item.getPath() : (Object) item.getUri()).apply(RequestOptions.centerCropTransform()).into(img_head);
            // The compressed copy from qualityCompress is uploaded as multipart field "file" typed
            // image/jpg.
            File file = new File(qualityCompress(item.getUri(), item.getPath()));
            showLoading();
            RetrofitFactory.getInstence().API().upload(MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse("image/jpg"), file)))
                    .compose(TransformerUtil.<BaseEntity<String>>setFlowableThread())
                    .compose(this.<BaseEntity<String>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<String>() {
                        @Override
                        protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                            // img is read only when the form is submitted, so a submit made before
                            // this upload returns still sends the previous address.
                            img = baseEntity.getData();
                            hideLoading();
                        }

                        @Override
                        protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                            showText(baseEntity.getMsg());
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_details_commodity_edit;
    }

}
