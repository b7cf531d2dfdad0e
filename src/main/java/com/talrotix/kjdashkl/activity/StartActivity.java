package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import unnamed.AdCallback;
import unnamed.AdResult;
import unnamed.DeviceInfoUtil;
import unnamed.DownloadRequest;
import unnamed.EnterHomeTimeout;
import unnamed.ExitDialogListener;
import unnamed.InitThread;
import unnamed.StartHandler;
import unnamed.UpdateDownloader;
import unnamed.VersionCallback;
import unnamed.VersionResult;

/**
 * 启动界面
 */
public class StartActivity extends Activity {

	public static String adUrl;
	private String tag = StartActivity.class.getSimpleName();
	private Context context;
	private Handler handler;
	private boolean updateChecked = false;
	private String apkUrl;

	/**
	 * These static accessors let the helper classes reach this activity's private state.
	 */
	public static String getLogTag(StartActivity activity) {
		return activity.tag;
	}

	public static Handler getHandler(StartActivity activity) {
		return activity.handler;
	}

	public static Context getContext(StartActivity activity) {
		return activity.context;
	}

	public static boolean isUpdateChecked(StartActivity activity) {
		return activity.updateChecked;
	}

	public static void setUpdateChecked(StartActivity activity, boolean checked) {
		activity.updateChecked = checked;
	}

	public static String getApkUrl(StartActivity activity) {
		return activity.apkUrl;
	}

	public static void setApkUrl(StartActivity activity, String url) {
		activity.apkUrl = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent carrying exit=true only closes the activity. It returns before the layout is
		// set, so context and handler stay unset.
		if ("true".equals(getIntent().getStringExtra("exit"))) {
			finish();
			return;
		}
		setContentView(R.layout.activity_start);
		context = this;
		TextView versionText = (TextView) findViewById(R.id.title_version_TV);
		versionText.setText("V" + DeviceInfoUtil.getVersionName(context));

		// The handler is created before anything that receives this activity is started.
		handler = new StartHandler(this);
		new InitThread(this).start();
		DownloadRequest request = new DownloadRequest(context, "http://api.example/api/?action=yj&act=ad",
				new AdResult(), null, false, 1);
		request.setListener(new AdCallback(this));
		request.start();
		// EnterHomeTimeout is posted ten seconds out, whether or not the ad request has answered.
		handler.postDelayed(new EnterHomeTimeout(this), 10000);
	}

	/**
	 * Sends the installed version code as vc. VersionResult parses the reply and VersionCallback
	 * receives it.
	 */
	public static void checkUpdate(StartActivity activity) {
		DownloadRequest request = new DownloadRequest(activity.context,
				"http://api.example/api/?action=yj&act=version&vc=" + DeviceInfoUtil.getVersionCode(activity.context),
				new VersionResult(), null, false, 1);
		request.setListener(new VersionCallback(activity));
		request.start();
	}

	/**
	 * Uses the URL last stored through setApkUrl, which is null if none was stored yet.
	 */
	public static void startUpdate(StartActivity activity, boolean force, boolean showAntutu, boolean tampered) {
		new UpdateDownloader(activity.context, activity.apkUrl).showUpdateDialog(activity.context, force, showAntutu, tampered);
	}

	public static void showNetErrorDialog(StartActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle(R.string.warning_note)
				.setMessage(R.string.prompt_net)
				.setPositiveButton(R.string.confirm, new ExitDialogListener(activity)).create();
		// The dialog cannot be cancelled, so the confirm button and its ExitDialogListener are the
		// only way out.
		dialog.setCancelable(false);
		dialog.show();
	}
}
