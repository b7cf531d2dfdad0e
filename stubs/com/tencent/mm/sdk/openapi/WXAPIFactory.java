// Stand-in for the WeChat SDK's WXAPIFactory: makes a WeChat handle that accepts text shares.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_command_type")) return false;
                handler.onResp(new BaseResp() {});
                return true;
            }

            public boolean sendReq(BaseReq req) {
                return req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).text != null;
            }
        };
    }
}
