/*
 * Base fragment that inflates a subclass layout, then calls initView with it and initData before
 * returning the view, and offers navigation, dialog and toast helpers. onAttach stores the host as
 * HRBaseActivity, so every host activity must extend that class. The helpers go through
 * getActivity(), so they need the fragment to be attached, and request codes come back to the
 * host's onActivityResult rather than the fragment's.
 */
package com.telnera.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.telnera.views.CurrencyOkView;
import com.telnera.views.CurrencyView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class HRBaseFragment extends RxFragment {
    protected HRBaseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // initView and initData run here, before onViewCreated.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not extend HRBaseActivity.
        this.activity = (HRBaseActivity) getActivity();
    }

    /**
     * 获取布局文件ID
     *
     * @return
     */
    public abstract int initLayout();

    public abstract void initView(View view);

    /**
     * Not called by this class. Subclasses must still implement it.
     */
    public abstract void setTitleBar(HRTitleBar titleBar);

    public abstract void initData();

    /**
     * 跳转页面
     *
     * @param clazz
     */
    public void turnToActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     * @param bundle
     */
    public void turnToActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("extra", bundle);
        //跳转Activity
        getActivity().startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz      要跳转的Activity
     * @param bundle     要携带参数
     * @param requestway 请求码
     */
    public void turnToActivityResult(Class<?> clazz, Bundle bundle, int requestway) {
        Intent intent = new Intent(getActivity(), clazz);
        // 如果intent中有bundle时携带Bundle
        if (null != bundle) {
            intent.putExtra("extra", bundle);
        }
        // Started from the activity, so the result arrives in the activity's onActivityResult, not
        // in this fragment's.
        getActivity().startActivityForResult(intent, requestway);
    }

    /**
     * 跳转页面
     *
     * @param clazz      要跳转的Activity
     * @param requestway 请求码
     */
    public void turnToActivityResult(Class<?> clazz, int requestway) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivityForResult(intent, requestway);
    }

    /**
     * Shows the popup on the host activity, so the fragment must be attached.
     */
    public void showDelete(String title, CurrencyView.onClickListener onclick, CurrencyView.onClickListener no) {
        new XPopup.Builder(getActivity())
                .asCustom(new CurrencyView(getActivity(), title, onclick, no))
                .show();
    }

    public void showOk(String title, CurrencyOkView.onClickListener onclick) {
        new XPopup.Builder(getActivity())
                .asCustom(new CurrencyOkView(getActivity(), title, onclick))
                .show();
    }

    public void showText(String str) {
        Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();//显示toast信息
    }

    public void log(String str) {
        // Uses the literal tag "TAG" rather than the class name.
        Log.e("TAG", str);
    }

    /**
     * 3 gives "03" and 0 gives "00". Negatives are not handled, so -3 gives "0-3".
     */
    public String buzero(int a) {
        if (a >= 10) {
            return a + "";
        } else {
            return "0" + a;
        }
    }

}
