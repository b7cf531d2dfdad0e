/*
 * Worker thread that builds a payload with JNILIB.getData from the fixed state string and the main
 * screen's static scan secret. It then passes the payload, the static scan code and the activity's
 * context to JNILIB.notifyServer.
 */
package unnamed;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class ScanNotifyThread extends Thread {

	final NewYanjiMainActivity activity;

	/**
	 * 构造器
	 * @param newYanjiMainActivity
	 */
	public ScanNotifyThread(NewYanjiMainActivity newYanjiMainActivity) {
		this.activity = newYanjiMainActivity;
	}
	
	@Override
	public void run() {
		String state="scanned=1";
		String scanNotify=JNILIB.getData(state, NewYanjiMainActivity.scanSecret);
		JNILIB.notifyServer(NewYanjiMainActivity.getContext(activity), scanNotify, NewYanjiMainActivity.scanCode);
	}
	
}
