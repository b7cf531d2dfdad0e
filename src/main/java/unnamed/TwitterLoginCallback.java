/*
 * Receives the Twitter login outcome. On success it sends message 2, which ShareResultHandler
 * answers by posting to Twitter. On failure it shows the login-failed toast and logs the client
 * out.
 */
package unnamed;

import android.os.Message;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class TwitterLoginCallback implements LoginCallback {
    final ShareDialogActivity activity;

    public TwitterLoginCallback(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onSuccess(String result) {
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String error) {
        ShareDialogActivity.showResultToast(activity, ShareAction.TWITTER_LOGIN, ShareStatus.FAILED);
        ShareDialogActivity.getTwitterClient(activity).logout();
    }
}
