/*
 * Turns WeChat's payment answer into a PayRepo result and hands its JSON to the callback held by
 * the sticky WechatPayEvent taken from RxBus. onCreate must find that event first, because it
 * supplies both the app id for the API object and the callback used in onResp; without it the
 * screen closes at once. Every response, payment or not, ends in finish.
 */
package com.galdevo.richinmed.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdevo.richinmed.entity.js.PayRepo;
import com.galdevo.richinmed.event.WechatPayEvent;
import com.galdevo.richinmed.net.RxBus;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its answer to a payment; the answer goes back to the page that
 * asked for the payment (the sticky WechatPayEvent), and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private WechatPayEvent mEvent;
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEvent = RxBus.getInstance().removeStickyEvent(WechatPayEvent.class);
        if (mEvent == null) {
            finish();
            return;
        }
        mApi = WXAPIFactory.createWXAPI(this, mEvent.getAppId(), false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery; mApi is still null when
        // onCreate closed early, so that case handles nothing.
        setIntent(intent);
        if (mApi != null) {
            mApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 支付成功，-2 用户取消，其余为失败
            PayRepo payRepo = new PayRepo();
            // Example: errCode -2 gives result 2, and any other non-zero code such as -1 gives 3;
            // errStr is passed on unchanged as the message.
            if (resp.errCode == 0) {
                payRepo.setResult(0);
            } else if (resp.errCode == -2) {
                payRepo.setResult(2);
            } else {
                payRepo.setResult(3);
            }
            payRepo.setMsg(resp.errStr);
            mEvent.getFunction().onCallBack(new Gson().toJson(payRepo));
        }
        finish();
    }
}
