/*
 * Dialog button handler for the main screen that only dismisses the dialog and leaves the app
 * state unchanged; ConfirmDialogListener is the variant that can also clear the cache.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {

	final NewYanjiMainActivity activity;

	/**
	 * 构造器
	 * @param newYanjiMainActivity
	 */
	public CloseDialogListener(NewYanjiMainActivity newYanjiMainActivity) {
		this.activity = newYanjiMainActivity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
