/*
 * Builds an order for one skill and publishes it. The skill JSON arrives from the previous screen
 * and fills the header and a row of checkbox chips, one per child skill. Ticked child ids are kept
 * in setid. On load, the address nearest the current location is taken from the user's saved list,
 * and it can be replaced through EventBus messages. Pressing next checks for an address, at least
 * one ticked type and the agreement box, then posts the order. On success it moves to
 * SeekLaborerActivity with the returned data and closes.
 */
package com.telnera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddressItemBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.PublishOrderBean;
import com.telnera.bean.PublishOrderReturnBean;
import com.telnera.bean.SkillBean;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.MapHelper;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.FlexBoxLayout;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTypeActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private FlexBoxLayout autoLinefeedLayout;


    private ImageView img_st;
    private TextView txt_titel;
    private TextView txt_content;
    private TextView txt_name;
    private TextView txt_phone;
    private TextView txt_address;
    private TextView cb_check1;
    private View ln_addresslist;
    private View btn_select;

    public CheckBox cb_check;

    /**
     * Ids of the ticked child skills, stored as strings; a HashSet keeps each id at most once
     * however often it is toggled.
     */
    private HashSet<String> setid;
    private int id;
    /**
     * Service type code from the previous screen (2 or 3 in SelectServiceActivity), passed into
     * the order and on to the next screen.
     */
    private int type;

    private SkillBean skillbean;
    /**
     * Address the order will use; null means none has been chosen yet, and it is set either by
     * getAddress or by a select_address event.
     */
    private AddressItemBean addressItemBean;

    private String data;


    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy; without the pair, the bus
        // would keep a reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        autoLinefeedLayout = (FlexBoxLayout) findViewById(R.id.autoLinefeedLayout);
        img_st = (ImageView) findViewById(R.id.img_st);
        txt_titel = (TextView) findViewById(R.id.txt_titel);
        txt_content = (TextView) findViewById(R.id.txt_content);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_address = (TextView) findViewById(R.id.txt_address);
        cb_check1 = (TextView) findViewById(R.id.cb_check1);

        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_select1).setOnClickListener(this);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.btn_xieyi).setOnClickListener(this);

        cb_check = (CheckBox) findViewById(R.id.cb_check);
        ln_addresslist = findViewById(R.id.ln_addresslist);
        btn_select = findViewById(R.id.btn_select);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("发单即同意《发布条款》，最终费用通知请和师傅协商");
        // The clickable range 5 to 11 covers characters 5 through 10 of the sentence, which is the
        // bracketed clause title including both brackets. Tapping it opens the same web page as
        // btn_xieyi.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "发布条款与知悉事项");
                bundle.putString("label", "release_clause");
                turnToActivity(WebActivity.class, bundle);
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan((new ForegroundColorSpan(Color.parseColor("#155DEC"))), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, so
        // the link would be colored but dead.
        cb_check1.setMovementMethod(LinkMovementMethod.getInstance());
        cb_check1.setText(spannableStringBuilder);

    }


    @Override
    public void initData() {
        setid = new HashSet<>();
        id = getIntent().getBundleExtra("extra").getInt("id");
        type = getIntent().getBundleExtra("extra").getInt("type");
        data = getIntent().getBundleExtra("extra").getString("data");


        skillbean = new Gson().fromJson(data, SkillBean.class);

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("选择类型");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        Log.e("datya", data);

        Glide.with(getBaseContext()).load(skillbean.getSkillImg()).into(img_st);
        txt_titel.setText(skillbean.getSkillName());
        txt_content.setText(skillbean.getSkillDetails());
        // A skill with no child list produces no chips, and then the next button can never pass
        // the type check.
        if (skillbean.getChild() != null) {
            for (SkillBean.ChildBean bean : skillbean.getChild()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_select, null, false);
                View btn_check = view.findViewById(R.id.btn_check);
                TextView txt_name = (TextView) view.findViewById(R.id.skillname);
                // This local variable and the txt_name above it shadow the fields of the same
                // names; they refer to the views inside each inflated row.
                CheckBox cb_check = (CheckBox) view.findViewById(R.id.cb_check);
                // The checkbox and its bean are stored as tags on the row, so one listener shape
                // can find both from the clicked view alone.
                btn_check.setTag(R.id.tag_check, cb_check);
                btn_check.setTag(R.id.tag_second, bean);
                btn_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb_view = (CheckBox) v.getTag(R.id.tag_check);
                        SkillBean.ChildBean bean = (SkillBean.ChildBean) v.getTag(R.id.tag_second);
                        // The set is updated from the state before the toggle. For example, if
                        // child id 7 is unchecked, "7" is added and the box becomes checked; a
                        // second tap removes "7" and unchecks it.
                        if (cb_view.isChecked()) {
                            setid.remove("" + bean.getId());
                        } else {
                            setid.add("" + bean.getId());
                        }
                        cb_view.setChecked(!cb_view.isChecked());
                    }
                });
                txt_name.setText(bean.getSkillName());

                autoLinefeedLayout.addView(view);

            }
        }

        getAddress();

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

    /**
     * Both subscribers receive every MessageEvent<String> on the main thread, so each filters by
     * event id. For select_address, the body is the chosen address as JSON, and it replaces the
     * current address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_refresh(MessageEvent<String> msg) {
        if (!msg.getId().equals("select_address")) {
            return;
        }
        addressItemBean = new Gson().fromJson(msg.getBody(), AddressItemBean.class);
        txt_name.setText(addressItemBean.getName());
        txt_phone.setText(addressItemBean.getMobile());

        txt_address.setText(addressItemBean.getAddress());

    }

    /**
     * A refreshed address list is fetched again, and the nearest address is picked anew, replacing
     * any address chosen earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address_add(MessageEvent<String> msg) {
        if (!msg.getId().equals("address_refresh")) {
            return;
        }
        //获取最近的地址
        getAddress();
    }


    @Override
    public void onClick(View view) {
        // The checks run in a fixed order (address, then types, then agreement), so only the first
        // missing item is reported.
        switch (view.getId()) {
            case R.id.b_next:
                if (addressItemBean == null) {
                    showText("请选择服务地址");
                    return;
                }
                if (setid.size() == 0) {
                    showText("请选择服务类型");
                    return;
                }

                if (setid.size() == 0) {
                    showText("请选择服务类型");
                    return;
                }

                // The field cb_check is the agreement box from the layout, not one of the per-row
                // chip checkboxes.
                if (!cb_check.isChecked()) {
                    showText("请同意发布条款与知悉事项");
                    return;
                }
                putOrder();
                break;
            case R.id.btn_xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("title", "发布条款与知悉事项");
                bundle.putString("label", "release_clause");
                turnToActivity(WebActivity.class, bundle);
                break;
            case R.id.btn_select:
                turnToActivity(AddAddressActivity.class);
                break;

            case R.id.btn_select1:
                turnToActivity(AddreListActivity.class);
                break;

            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_selecttype;
    }

    private void getAddress() {

        // The empty state is shown before the request, and it stays if the list is empty or the
        // server returns an error code, in which case addressItemBean keeps its previous value.
        ln_addresslist.setVisibility(View.GONE);
        btn_select.setVisibility(View.VISIBLE);
        RetrofitFactory.getInstence().API()
                .addressList()
                .compose(TransformerUtil.<BaseEntity<List<AddressItemBean>>>setFlowableThread())
                .compose(this.<BaseEntity<List<AddressItemBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<AddressItemBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<AddressItemBean>> baseEntity) throws Exception {
                        if (baseEntity.getData().size() == 0) {
                            ln_addresslist.setVisibility(View.GONE);
                            btn_select.setVisibility(View.VISIBLE);
                        } else {
                            ln_addresslist.setVisibility(View.VISIBLE);
                            btn_select.setVisibility(View.GONE);
                            // minAddre is only reached with a non-empty list, so it returns an
                            // address here and not null.
                            addressItemBean = minAddre(baseEntity.getData());
                            txt_name.setText(addressItemBean.getName());
                            txt_phone.setText(addressItemBean.getMobile());

                            txt_address.setText(addressItemBean.getAddress());
                        }
                    }


                    @Override
                    protected void onCodeError(BaseEntity<List<AddressItemBean>> baseEntity) throws Exception {
                    }
                });
    }

    /**
     * The first entry seeds the minimum, and later entries replace it on ties because the test is
     * <=. Distances 3, 1, 1 therefore select the third address. It reads the current position from
     * BaseConfig.aMapLocation, which must be set before this runs, and it passes the longitude
     * before the latitude.
     */
    private AddressItemBean minAddre(List<AddressItemBean> list) {
        double min = 0f;
        AddressItemBean minAddress = null;
        for (AddressItemBean bean : list) {
            double cal = MapHelper.distance(bean.getLng(), bean.getLat(), BaseConfig.aMapLocation.getLongitude(), BaseConfig.aMapLocation.getLatitude());
            if (minAddress == null) {
                min = cal;
                minAddress = bean;
            }
            if (cal <= min) {
                min = cal;
                minAddress = bean;
            }
        }
        return minAddress;
    }

    private void getSkill() {


    }

    private void putOrder() {

        PublishOrderBean publishOrderBean = new PublishOrderBean();
        // Latitude and longitude are sent as strings made by concatenation.
        publishOrderBean.setLat(addressItemBean.getLat() + "");
        publishOrderBean.setLng(addressItemBean.getLng() + "");
        publishOrderBean.setType(type);
        publishOrderBean.setSkillId(id);
        publishOrderBean.setUserAddressId(addressItemBean.getId());

        // The ids follow HashSet iteration order, not the order in which the user ticked them.
        List<String> ids = new ArrayList<>();
        String[] strings = setid.toArray(new String[0]);
        Iterator<String> iterator = setid.iterator();
        while (iterator.hasNext()) {
            ids.add("" + iterator.next());
        }
        publishOrderBean.setSkillContentId(ids);
        Log.e("asd", new Gson().toJson(publishOrderBean));
        RetrofitFactory.getInstence().API()
                .publishOrder(publishOrderBean)
                .compose(TransformerUtil.<BaseEntity<PublishOrderReturnBean>>setFlowableThread())
                .compose(this.<BaseEntity<PublishOrderReturnBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<PublishOrderReturnBean>() {
                    // The next screen receives the returned order as JSON, the same type code, and
                    // isReturn false; this screen then closes so going back does not return to the
                    // filled form.
                    @Override
                    protected void onSuccees(BaseEntity<PublishOrderReturnBean> baseEntity) throws Exception {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("data", new Gson().toJson(baseEntity.getData()));
                        bundle1.putInt("type", type);
                        bundle1.putBoolean("isReturn", false);

                        turnToActivity(SeekLaborerActivity.class, bundle1);
                        finish();
                    }


                    @Override
                    protected void onCodeError(BaseEntity<PublishOrderReturnBean> baseEntity) throws Exception {
                        // A server-side error code shows the server's message and keeps the form
                        // open so the user can try again.
                        showText(baseEntity.getMsg());
                    }
                });
    }


}
