/*
 * Reports QR scan outcomes on the capture screen: 128 shows the scan-failed dialog, 129 closes the
 * progress dialog and shows an error toast, and 130 closes the dialog and returns the scanned text
 * to the caller. Other message codes are ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class QrCaptureHandler extends Handler {
	
	final MipcaActivityCapture activity;
	
    public QrCaptureHandler(MipcaActivityCapture activity) {
    	
    	this.activity = activity;
    	
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 128:
			MipcaActivityCapture.showScanFailedDialog(activity);
			break;
		case 129:
			// Cancelled only when a dialog exists and is showing, so a missing or already closed
			// dialog is skipped.
			if ((MipcaActivityCapture.getProgressDialog(activity) != null) && (MipcaActivityCapture.getProgressDialog(activity).isShowing()))
				MipcaActivityCapture.getProgressDialog(activity).cancel();

			Toast.makeText(MipcaActivityCapture.getContext(activity), activity.getString(R.string.qrcode_error_note), Toast.LENGTH_LONG).show();
			break;
		case 130:
			if ((MipcaActivityCapture.getProgressDialog(activity) != null) && (MipcaActivityCapture.getProgressDialog(activity).isShowing()))
				MipcaActivityCapture.getProgressDialog(activity).cancel();

			// The result intent is built, set with RESULT_OK and the activity finished; the
			// context from getContext is cast to Activity for both calls.
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the scanned string from the "result" extra.
			bundle.putString("result", MipcaActivityCapture.getScanResult(activity));
			resultIntent.putExtras(bundle);
			((Activity)MipcaActivityCapture.getContext(activity)).setResult(Activity.RESULT_OK, resultIntent);
			((Activity)MipcaActivityCapture.getContext(activity)).finish();
		}
	}
}
