package com.telnera.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telnera.bean.MessageEvent;
import com.telnera.config.EventBusId;
import com.telnera.utils.WxShareAndLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat starts with its answer to a sign-in or share request (the WeChat SDK names it
 * by this package and class). It hands the intent to the app's WXAPI; a granted sign-in is posted
 * as the WX_LOGIN_SUCCESS event with its auth code, which LoginActivity sends to the server.
 * Refused or cancelled answers post nothing. It shows nothing and finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MessageEvent<String> event = new MessageEvent<>();
            event.setId(EventBusId.WX_LOGIN_SUCCESS);
            event.setBody(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(event);
        }
    }
}
