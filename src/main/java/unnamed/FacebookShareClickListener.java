/*
 * Facebook share button handler that records the analytics event event_facebook_y and then starts
 * the Facebook login on the share activity.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class FacebookShareClickListener implements View.OnClickListener {
    final ShareDialogActivity activity;

    /**
     * 构造器
     *
     * @param shareDialogActivity
     */
    public FacebookShareClickListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before login starts, so it counts taps whatever the login's outcome.
        Analytics.getInstance(ShareDialogActivity.getContext(activity)).onEvent("event_facebook_y");
        ShareDialogActivity.loginFacebook(activity);
    }
}
