/*
 * Dialog button handler for the main screen that dismisses the dialog and, when built with
 * clearCache set, asks the application singleton to clear its cache using the activity's context.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.common.MyApplication;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final NewYanjiMainActivity activity;
	/**
	 * Fixed at construction, so a given listener instance behaves the same way on every click.
	 */
	private final boolean clearCache;

	/**
	 * 构造器
	 * @param newYanjiMainActivity
	 */
	public ConfirmDialogListener(NewYanjiMainActivity newYanjiMainActivity,boolean clearCache) {
		this.activity = newYanjiMainActivity;
		this.clearCache=clearCache;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (clearCache){
			MyApplication.getInstance().clearCache(NewYanjiMainActivity.getContext(activity));
		}
	}

}
