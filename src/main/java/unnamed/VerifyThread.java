/*
 * Verification worker that joins hardware info with the native device data and wraps the result
 * with the main screen's static scan secret. It sends that with the scan code through
 * JNILIB.verifyClient and maps the reply to a message for VerifyHandler.
 */
package unnamed;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.activity.VerifyActivity;

public class VerifyThread extends Thread {

	final VerifyActivity activity;

	/**
	 * 构造器
	 * @param verifyActivity
	 */
	public VerifyThread(VerifyActivity verifyActivity) {
		this.activity = verifyActivity;
	}
	
	@Override
	public void run() {
		// The raw native device data is not sent as it is; it first goes through JNILIB.getString
		// with an empty second argument.
		String deviceData = JNILIB.getDeviceData();
		// 获取机器码信息
		String deviceinfo = DeviceInfoUtil.getHardwareInfo(VerifyActivity.getContext(activity));// 获取硬件信息
		// 生成deviceData
		deviceData = deviceinfo + "&"
				+ JNILIB.getString(deviceData, "");

		String jsonData = JNILIB.getData(deviceData, NewYanjiMainActivity.scanSecret);

		String verifyResult = JNILIB.verifyClient(VerifyActivity.getContext(activity), jsonData, NewYanjiMainActivity.scanCode);
		Logger.log("VerifyActivity-starttest", "VerifyActivity-starttest-verifyResult=" + verifyResult);

		// Case is ignored, so "OK" also means success; "error" and any unrecognised reply both
		// become 126.
		if (verifyResult.equalsIgnoreCase("ok")) {
			activity.handler.sendEmptyMessage(100);
		} else if (verifyResult.equalsIgnoreCase("error")) {
			activity.handler.sendEmptyMessage(126);
		} else if (verifyResult.equalsIgnoreCase("upgrade")) {
			activity.handler.sendEmptyMessage(118);
		} else if (verifyResult.equalsIgnoreCase("ip")) {
			activity.handler.sendEmptyMessage(124);
		} else if (verifyResult.equalsIgnoreCase("signatureError")) {
			activity.handler.sendEmptyMessage(127);
		} else {
			activity.handler.sendEmptyMessage(126);
		}
		super.run();
	}

}
