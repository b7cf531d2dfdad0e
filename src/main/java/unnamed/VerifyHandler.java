/*
 * Handles the codes that VerifyThread posts for the verify screen. 100 opens the result screen,
 * and 118 shows an update dialog for a fixed download address. 124, 125 and 127 each store a
 * boolean flag in preferences and finish, and 126 shows an unknown-error toast and finishes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.NewResultActivity;
import com.talrotix.kjdashkl.activity.VerifyActivity;

public class VerifyHandler extends Handler {
	final VerifyActivity activity;

	/**
	 * 构造器
	 * @param verifyActivity
	 */
	public VerifyHandler(VerifyActivity verifyActivity) {
		this.activity = verifyActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Intent intent = new Intent(VerifyActivity.getContext(activity),
					NewResultActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		// Unlike every other handled code, this one leaves the activity open under the update
		// dialog.
		case 118:
			new UpdateDownloader(VerifyActivity.getContext(activity),
					"https://soft.vendor.example/soft/yanji.apk").showUpdateDialog(VerifyActivity.getContext(activity), true, false,
					false);
			break;
		case 125:
			// Each flag is saved before finish(), so it persists in preferences after this screen
			// closes.
			PrefsStore.putBoolean(VerifyActivity.getContext(activity), "testNotPass", true);
			activity.finish();
			break;
		case 124:
			PrefsStore.putBoolean(VerifyActivity.getContext(activity), "isOutCount", true);
			activity.finish();
			break;
		case 127:
			PrefsStore.putBoolean(VerifyActivity.getContext(activity), "isSignError", true);
			activity.finish();
			break;
		case 126:
			// 未知错误
			Toast.makeText(VerifyActivity.getContext(activity), R.string.verifyunknowerrornote,
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		default:
			break;
		}
	}
}
