/*
 * Drives the start screen from background results. 115 from InitThread runs the update check, and
 * 113 and 118 start an update, differing only in the first flag. 125 shows the network error
 * dialog, and 114 opens the main screen with the ad URL and finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.activity.StartActivity;

public class StartHandler extends Handler {
    final StartActivity activity;

    /**
     * 构造器
     *
     * @param startActivity
     */
    public StartHandler(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 113:
                StartActivity.startUpdate(activity, false, true, false);
                break;
            case 114:
                try {
                    // This sleep runs on the handler's thread and blocks it for 2 s, so the start
                    // screen stays up that long before the main screen opens.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                Intent intent = new Intent(activity.getApplication(), NewYanjiMainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The static URL is read at this moment, so an ad result that arrives after this
                // is not passed on.
                intent.putExtra("adUrl", StartActivity.adUrl);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 115:
                StartActivity.checkUpdate(activity);
                break;
            case 118:
                // VersionCallback sends 118 when banVersionCode is 1; 113 sends the same call with
                // false as the first flag.
                StartActivity.startUpdate(activity, true, true, false);
                break;
            case 125:
                StartActivity.showNetErrorDialog(activity);
                break;

            default:
                break;
        }
    }
}
