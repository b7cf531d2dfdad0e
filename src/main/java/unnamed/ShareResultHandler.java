/*
 * Turns share outcome codes into feedback on the share screen. Codes 105 to 109 and 116 show a
 * toast for a WeChat result, a Weibo result or a posted message, and then finish the activity.
 * Code 117 finishes it without a toast. Code 2 starts the Twitter post and keeps the screen open,
 * and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class ShareResultHandler extends Handler {
    final ShareDialogActivity activity;

    /**
     * 构造器
     *
     * @param shareDialogActivity
     */
    public ShareResultHandler(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
                Toast.makeText(activity.getApplicationContext(), "微信分享成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // 108 comes from WeiboAuthCallback when the post cannot be started, and from
            // WeiboShareCallback for any Weibo error that is not repeat content.
            case 106:
                Toast.makeText(activity.getApplicationContext(), "微信分享失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // WeiboShareCallback sends 107 whenever the post request completes, even if its reply
            // cannot be parsed.
            case 107:
                Toast.makeText(activity.getApplicationContext(), "微博分享成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 108:
                Toast.makeText(activity.getApplicationContext(), "微博分享失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // WeiboShareCallback sends 109 when the Weibo error text contains "repeat content!".
            case 109:
                Toast.makeText(activity.getApplicationContext(), "内容相同，请稍后再试！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 116:
                Toast.makeText(ShareDialogActivity.getContext(activity), "Posted Successfully", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 117:
                activity.finish();
                break;
            // TwitterLoginCallback sends 2 after a successful login; unlike every other handled
            // case, this one leaves the activity open while the post runs.
            case 2:
                ShareDialogActivity.postToTwitter(activity);
                break;

            default:
                break;
        }

    }
}
