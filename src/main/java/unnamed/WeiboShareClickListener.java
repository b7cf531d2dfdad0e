/*
 * Weibo share button that records event_sinaweibo_y, gets the Weibo authenticator for the given
 * app key and redirect address, and starts authorisation with a WeiboAuthCallback.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class WeiboShareClickListener implements View.OnClickListener {
    final ShareDialogActivity activity;

    /**
     * 构造器
     *
     * @param shareDialogActivity
     */
    public WeiboShareClickListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onClick(View v) {
        // Any exception, from analytics or from authorisation, is only printed, so a failed tap
        // leaves the screen open with no message.
        try {
            Analytics.getInstance(ShareDialogActivity.getContext(activity)).onEvent("event_sinaweibo_y");
            WeiboAuthenticator wbAuth = WeiboAuthenticator.getInstance("YOUR_WEIBO_APP_KEY", "http://www.vendor.example");
            wbAuth.authorize(ShareDialogActivity.getContext(activity), new WeiboAuthCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
