package com.telnera.wxapi;

import com.telnera.bean.MessageEvent;
import com.telnera.config.EventBusId;
import com.telnera.other.CommonConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat starts with its answer to a WeChat Pay request; like WXEntryActivity it hands
 * the intent to the app's WXAPI and finishes. A finished payment is posted as the WXPAY event
 * (WX_ORDER_PAY while an order fee is being paid, CommonConfig.isPayOrder), and the paying screen
 * then asks the server whether it was paid. Refused or cancelled answers post nothing.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent<String> event = new MessageEvent<>();
            event.setId(CommonConfig.INSTANCE.isPayOrder() ? "WX_ORDER_PAY" : EventBusId.WXPAY);
            EventBus.getDefault().post(event);
        }
    }
}
