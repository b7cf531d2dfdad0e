/*
 * Handler for the main screen. Its only handled message, 112, clears the activity's back-pressed
 * flag, and every other code is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class MainHandler extends Handler {
	final NewYanjiMainActivity activity;

	/**
	 * 构造器
	 * @param newYanjiMainActivity
	 */
	public MainHandler(NewYanjiMainActivity newYanjiMainActivity) {
		this.activity = newYanjiMainActivity;
	}


	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 112:
			NewYanjiMainActivity.setBackPressed(activity, false);
			break;

		default:
			break;
		}
    }
};
