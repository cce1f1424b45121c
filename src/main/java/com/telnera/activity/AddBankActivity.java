/*
 * Adds a bank card for the user through the addUserAccount API. On start it fetches the
 * "bank_label" dictionary into a string array of bank names. Tapping the bank field shows those
 * names in an XPopup list and copies the chosen one into the field; if the names are not loaded
 * yet, it re-requests them. Submitting checks five fields, sends them as an AddBankBean, and on
 * success posts "bank_refresh" and closes.
 */
package com.telnera.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.AddBankBean;
import com.telnera.bean.BaseEntity;
import com.telnera.bean.MessageEvent;
import com.telnera.bean.UserGetDictionaryBean;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.TitleBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBankActivity extends HRBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    public EditText et_name;
    public EditText et_banknum;
    public EditText et_bank;
    public EditText et_idcad;
    public EditText et_select_bank;
    /**
     * Stays null until the dictionary request succeeds. onClick treats null as "not loaded yet"
     * and an empty array as "no banks available".
     */
    private String[] list;


    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        et_select_bank = findViewById(R.id.et_select_bank);
        et_name = findViewById(R.id.et_name);
        et_banknum = findViewById(R.id.et_banknum);
        et_bank = findViewById(R.id.et_bank);
        et_idcad = findViewById(R.id.et_idcad);
        findViewById(R.id.b_next).setOnClickListener(this);
        findViewById(R.id.et_select_bank).setOnClickListener(this);
        // Started in initView so the bank names are usually ready before the user taps the bank
        // field.
        userGetDictionary();
    }

    @Override
    public void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        titleBar.setTitle("添加银行卡");
        titleBar.setOnLeftClickListener(this);
        titleBar.setLeftVisibility(View.VISIBLE);
        titleBar.setOnLeftClickListener(this);

    }


    private void userGetDictionary() {
        RetrofitFactory.getInstence().API().userGetDictionary("bank_label")
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<UserGetDictionaryBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<UserGetDictionaryBean>> entity) throws Exception {
                        // The array is sized to the response and filled in response order with
                        // each entry's value, e.g. three dictionary entries give a three-element
                        // list shown in the same order in the popup.
                        list = new String[entity.getData().size()];
                        for (int i = 0; i < entity.getData().size(); i++) {
                            list[i] = entity.getData().get(i).getValue();
                        }
                        for (int i = 0; i < entity.getData().size(); i++) {

                            list[i] = entity.getData().get(i).getValue();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<UserGetDictionaryBean>> entity) throws Exception {
                        showText(entity.getMsg());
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
    public int initLayout() {
        return R.layout.activity_addbank;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_next:
                String name = et_name.getText().toString();
                // Checks run in screen order: name, card number, bank name, branch, ID number; the
                // first failing check shows its message and stops.
                if (showErr(name, "请输入姓名"))
                    return;
                String banknum = et_banknum.getText().toString();
                if (showErr(banknum, "请输入银行卡号"))
                    return;
                // The bank name comes from et_select_bank, which the popup selection fills.
                String bankName = et_select_bank.getText().toString();
                if (showErr(bankName, "请输入银行名称"))
                    return;
                String bank = et_bank.getText().toString();
                if (showErr(bank, "请输入开户行"))
                    return;
                String idcad = et_idcad.getText().toString();
                if (showErr(idcad, "请输入身份证号"))
                    return;
                // The values are passed in the order the AddBankBean constructor takes them here,
                // which differs from the order they were checked in.
                addBank(name, banknum, bankName, idcad, bank);


                break;
            case R.id.et_select_bank:
                // There are three outcomes: names not loaded, which re-requests them; loaded but
                // empty, which shows a notice; or loaded, which shows the picker.
                if (list != null) {
                    if (list.length == 0) {
                        showText("暂无可用银行信息..");
                        return;
                    }
                    // isDestroyOnDismiss(true) builds a fresh popup on each tap instead of reusing
                    // one.
                    new XPopup.Builder(this)
                            .isDarkTheme(true)
                            .isDestroyOnDismiss(true)
                            .asCenterList("请选择银行名称", list,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            et_select_bank.setText(text);
                                        }
                                    }).show();
                } else {
                    // The popup does not open when the names arrive, so the user must tap again.
                    // Each tap before the response sends another request.
                    showText("正在获取银行名称信息..");
                    userGetDictionary();
                }
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }


    private void addBank(String name, String banknum, String bankName, String idcad, String bank) {
        Log.e("11", "213213");
        AddBankBean addBankBean = new AddBankBean(name, banknum, bankName, idcad, bank);
        // Bound to DESTROY so the callbacks do not run after the activity is gone.
        RetrofitFactory.getInstence().API().addUserAccount(addBankBean)
                .compose(TransformerUtil.setFlowableThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    protected void onSuccees(BaseEntity<Object> entity) throws Exception {
                        Log.e("!1", "3322:" + new Gson().toJson(entity));
                        showText("添加银行卡成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setId("bank_refresh");
                        // "bank_refresh" lets a screen that lists cards reload before this one
                        // closes.
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> entity) throws Exception {
                        Log.e("ee", "key1");
                        // On a server error the message is shown and the form stays filled for
                        // another try.
                        showText(entity.getMsg());
                    }
                });
    }

}
