/*
 * Runnable for the start screen: if no version result has been handled yet, it marks the check
 * done and sends 114 so StartHandler opens the main screen.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.StartActivity;

public class EnterHomeTimeout implements Runnable {
	final StartActivity activity;

	/**
	 * 构造器
	 * @param startActivity
	 */
	public EnterHomeTimeout(StartActivity startActivity) {
		this.activity = startActivity;
	}

	@Override
	public void run() {
		Logger.log(StartActivity.getLogTag(activity) + "-cutDownEnterHome", "It is time to cutdown enterHome receiveUpdateMsg=" + StartActivity.isUpdateChecked(activity));
		
		// The flag is set first, so a VersionCallback result that arrives later returns early and
		// the main screen is not started twice.
		if (!StartActivity.isUpdateChecked(activity)){
			StartActivity.setUpdateChecked(activity, true);
            StartActivity.getHandler(activity).sendEmptyMessage(114);
        }
	}
}
