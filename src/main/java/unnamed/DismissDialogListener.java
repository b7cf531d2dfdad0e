/*
 * Dialog button handler for the capture screen that only dismisses the dialog; the activity stays
 * open and its state does not change.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	final MipcaActivityCapture activity;

	/**
	 * 构造器
	 * @param mipcaActivity
	 */
	public DismissDialogListener(MipcaActivityCapture mipcaActivity) {
		this.activity = mipcaActivity;

	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
