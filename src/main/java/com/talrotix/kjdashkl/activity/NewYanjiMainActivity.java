/*
 * Main screen that starts the scan flow and launches the native loader. On creation it reads the
 * device model and, if the package "com.antutu.yanji" is installed, shows a non-cancelable
 * warning. A result for request code 1 is passed through JNILIB.getString and split on its first
 * "|" into the static scanCode and scanSecret. It then starts a ScanNotifyThread and NativeLoader.
 * onResume shows a warning for each set preference flag and clears it, and the back key needs two
 * presses to exit.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.common.MyApplication;

import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.NetworkScanClickListener;
import unnamed.NetworkScanButtonListener;
import unnamed.ConfirmDialogListener;
import unnamed.OldVersionConfirmListener;
import unnamed.CloseDialogListener;
import unnamed.ScanNotifyThread;
import unnamed.AppUtil;
import unnamed.DeviceInfoUtil;
import unnamed.NetworkUtil;
import unnamed.PrefsStore;

/**
 * 首页主界面
 */
public class NewYanjiMainActivity extends Activity {

	/**
	 * Static, so other classes can read the code and secret after a scan is split.
	 */
	public static String scanSecret;
	public static String scanCode;
	private RelativeLayout rootLayout;
	private TextView versionText;
	private ImageView scanNoteImage;
	private Button scanButton;
	private String className = NewYanjiMainActivity.class.getSimpleName();
	/**
	 * Flipped at the end of every startNativeLoader call that passes the network check.
	 */
	private boolean launchInProgress = false;
	private String model = "";
	private Context context;
	private boolean backPressed = false;

	public static Context getContext(NewYanjiMainActivity activity) {
		return activity.context;
	}
	
	/**
	 * Lets code outside the class reset the double-press exit flag.
	 */
	public static void setBackPressed(NewYanjiMainActivity activity, boolean result) {
		activity.backPressed = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmain);

		context = this;

		initViews();
		setListeners();
		initData();
	}

	private void initData() {
		model = DeviceInfoUtil.getModel();
		Logger.log(className + "-initData-model", "source model=" + model);
		checkOldVersion();
	}

	private void initViews() {
		scanButton = (Button) findViewById(R.id.scan_codeBT);
		rootLayout = (RelativeLayout) findViewById(R.id.newmainRL);
		scanNoteImage = (ImageView) findViewById(R.id.scanqr_noteIV);
		versionText = (TextView) findViewById(R.id.title_version_TV);
		versionText.setText("V" + DeviceInfoUtil.getVersionName(context));
	}

	private void setListeners() {
		scanButton.setOnClickListener(new NetworkScanClickListener(this));
		scanNoteImage.setOnClickListener(new NetworkScanButtonListener(this));
	}

	private void startNativeLoader() {
        try {
                // Without a network only a toast is shown; the return also skips the
                // launchInProgress toggle.
                if(!NetworkUtil.isNetworkAvailable(context)){
                        Toast.makeText(context, R.string.prompt_net, Toast.LENGTH_SHORT).show();
                        return;
                }
                Intent i = new Intent(getApplication(), NativeLoader.class);
                startActivity(i);
        } catch (Exception e) {
                e.printStackTrace();
        }

		if (!launchInProgress) {
			launchInProgress = true;
		} else {
			launchInProgress = false;
		}
	}
	
	private void checkOldVersion() {
		boolean exist = AppUtil.isInstalled(context, "com.antutu.yanji");
		if (exist) {
			showOldVersionDialog();
			// The flag is only written here, so this class still shows the dialog on every
			// creation while the package is installed.
			PrefsStore.putBoolean(context, "hasNotifyOldVersion", true);
		}
	}
	
	private void showWarningDialog(String message, boolean killProcess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.warning_note)).setMessage(message)
		.setPositiveButton(getString(R.string.confirm), new ConfirmDialogListener(this, killProcess));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void showOldVersionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.warning_note)).setMessage(R.string.old_version_note)
		.setPositiveButton(getString(R.string.confirm), new OldVersionConfirmListener(this)).setNegativeButton(getString(R.string.cancel), 
				new CloseDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// Null or text without "|" is treated as a scan error.
				String result = JNILIB.getString(bundle.getString("result"), "");
				if (result == null || !result.contains("|")) {
					Toast.makeText(context, getString(R.string.scan_error),
							Toast.LENGTH_LONG).show();
				} else {
					// Splits at the first "|": "ABC|xyz" gives code "ABC" and secret "xyz", while
					// "A|B|C" gives "A" and "B|C".
					scanCode = result.substring(0, result.indexOf("|"));
					scanSecret = result.substring(result.indexOf("|") + 1);
					// Runs after both static fields are set, so the thread and the loader see the
					// new values.
					startBackgroundTask();
					startNativeLoader();
				}
			}
			break;
		}
	}
	
	private void startBackgroundTask() {
		ScanNotifyThread thread = new ScanNotifyThread(this);
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isOutCount = PrefsStore.getBoolean(context, "isOutCount");
		boolean verifyTimeOut = PrefsStore.getBoolean(context, "testNotPass");
		boolean isSignError = PrefsStore.getBoolean(context, "isSignError");
		
		// Each flag is cleared once its warning is shown, so each warning appears once per time it
		// is set; several set flags show their dialogs in this order.
		if (isOutCount) {
			showWarningDialog(getString(R.string.ip_outcount_note), false);
			PrefsStore.putBoolean(context, "isOutCount", false);
		}
		if (verifyTimeOut) {
			showWarningDialog(getString(R.string.verifyouttimenote), false);
			PrefsStore.putBoolean(context, "testNotPass", false);
		}
		if (isSignError) {
			showWarningDialog(getString(R.string.sign_error_note), true);
			PrefsStore.putBoolean(context, "isSignError", false);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a toast and posts message 112 to exitHandler after 2000 ms; a
			// press while the flag is set finishes and calls exitApp.
			if (!backPressed) {
				backPressed = true;
				//退出提示
				Toast.makeText(context, getString(R.string.tap_twice_to_exit), Toast.LENGTH_SHORT).show();
				exitHandler.sendEmptyMessageDelayed(112, 2000);
			} else {
				finish();
				MyApplication.getInstance().exitApp(context);
			}
		}
		// False is returned for every key, and super.onKeyDown is never called.
		return false;
	}
	
	Handler exitHandler = new MainHandler(this);

}
