/*
 * WeChat API event handler for the share screen. Both its request and response callbacks are
 * empty, so WeChat events change nothing here.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WechatEventHandler implements IWXAPIEventHandler {
    final ShareDialogActivity activity;

    public WechatEventHandler(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
