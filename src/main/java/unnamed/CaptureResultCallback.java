/*
 * Turns the result of a serial-number submission into a message for the capture activity's
 * handler: 130 when the result holds a non-empty string, and 129 otherwise.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class CaptureResultCallback implements ResultCallback {

	final MipcaActivityCapture activity;

	/**
	 * 构造器
	 * @param mipcaActivity
	 */
	public CaptureResultCallback(MipcaActivityCapture mipcaActivity) {
		this.activity = mipcaActivity;

	}

	@Override
	public void onResult(Result result) {
		// Casting null succeeds, so the null check below still catches a missing result.
		ScanResult ret = (ScanResult)result;
		if(ret == null){
			//提交流水号的回调函数
			activity.messageHandler.sendEmptyMessage(129);
		}else{
			// The string is saved on the activity before it is checked, so an empty or null value
			// also overwrites the earlier one.
			MipcaActivityCapture.setScanResult(activity, ret.getResult());
			if(MipcaActivityCapture.getScanResult(activity)!=null&&!MipcaActivityCapture.getScanResult(activity).equals("")){
				activity.messageHandler.sendEmptyMessage(130);
			}else{
				activity.messageHandler.sendEmptyMessage(129);
			}
		}
	}


}
