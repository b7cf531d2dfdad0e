/*
 * Handles the submit button on the capture screen. It reads the typed code, then either shows a
 * progress dialog and submits the code as a serial number, or shows a toast when the code is
 * blank.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class CaptureSubmitClickListener implements View.OnClickListener {

	/**
	 * 主要是点击提交按钮
	 */
	
	final MipcaActivityCapture activity;

	/**
	 * 构造器
	 * @param mipcaActivity
	 */
	public CaptureSubmitClickListener(MipcaActivityCapture mipcaActivity) {
		this.activity = mipcaActivity;

	}


	@Override
	public void onClick(View arg0) {
		// The text is trimmed, so input of only spaces takes the toast branch.
		String qrcode=MipcaActivityCapture.getInputEditText(activity).getText().toString().trim();
		if(qrcode!=null&&!qrcode.equals("")){
			MipcaActivityCapture.showProgressDialog(activity);
			MipcaActivityCapture.submitSerialNumber(activity, qrcode);
		}
		else{
			Toast.makeText(MipcaActivityCapture.getContext(activity), activity.getString(R.string.qrcode_null_note), Toast.LENGTH_LONG).show();
		}
	}

}
