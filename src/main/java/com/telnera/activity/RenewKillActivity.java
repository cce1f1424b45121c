/*
 * Shows the activity_renew_new layout and leaves its view, data and listener setup hooks empty.
 */
package com.telnera.activity;

import com.telnera.R;
import com.telnera.base.HRBaseActivity;

public class RenewKillActivity extends HRBaseActivity  {
    @Override
    public int initLayout() {
        return R.layout.activity_renew_new;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
