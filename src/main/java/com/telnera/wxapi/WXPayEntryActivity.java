package com.telnera.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telnera.bean.MessageEvent;
import com.telnera.config.EventBusId;
import com.telnera.other.CommonConfig;
import com.telnera.utils.WxShareAndLoginUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat starts with its answer to a WeChat Pay request. It hands the intent to the
 * app's WXAPI; a finished payment is posted as the WXPAY event (WX_ORDER_PAY while an order fee is
 * being paid, CommonConfig.isPayOrder), and the paying screen then asks the server whether it was
 * paid. Refused or cancelled answers post nothing. It shows nothing and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxShareAndLoginUtils.api(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent<String> event = new MessageEvent<>();
            event.setId(CommonConfig.INSTANCE.isPayOrder() ? "WX_ORDER_PAY" : EventBusId.WXPAY);
            EventBus.getDefault().post(event);
        }
    }
}
