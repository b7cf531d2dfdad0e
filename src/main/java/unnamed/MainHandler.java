package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class MainHandler extends Handler {
	final NewYanjiMainActivity activity;

	/**
	 * 构造器
	 * @param mipcaActivity
	 */
	public MainHandler(NewYanjiMainActivity mipcaActivity) {
		this.activity = mipcaActivity;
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
