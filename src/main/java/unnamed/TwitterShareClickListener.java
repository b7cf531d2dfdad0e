/*
 * Twitter share button handler that records event_twitter_y before starting the Twitter login, so
 * the event counts taps whatever the login's outcome.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class TwitterShareClickListener implements android.view.View.OnClickListener {
    final ShareDialogActivity activity;

    public TwitterShareClickListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ShareDialogActivity.getContext(activity)).onEvent("event_twitter_y");
        ShareDialogActivity.loginTwitter(activity);
    }
}
