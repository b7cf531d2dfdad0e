/*
 * WeChat share button that records event_wechat_y, starts the share through the activity and then
 * finishes the activity at once, so the screen closes without waiting for a reply.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class WechatShareClickListener implements View.OnClickListener {

    final ShareDialogActivity activity;

    public WechatShareClickListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ShareDialogActivity.getContext(activity)).onEvent("event_wechat_y");
        ShareDialogActivity.shareToWeChat(activity);
        activity.finish();
    }
}
