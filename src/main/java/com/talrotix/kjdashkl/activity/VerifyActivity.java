/*
 * Shows the verifying screen and starts a VerifyThread with this activity in onCreate. The public
 * handler, a VerifyHandler, exists from construction, before the thread starts.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.talrotix.kjdashkl.R;

import unnamed.VerifyHandler;
import unnamed.VerifyThread;

/**
 * 验机中界面
 */
public class VerifyActivity extends Activity {

	public Handler handler = new VerifyHandler(this);
	private Context context;

	public static Context getContext(VerifyActivity activity) {
		return activity.context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		context = this;
		new VerifyThread(this).start();
	}
}
