/*
 * Dialog with stop and cancel buttons. The intent can override which view ids are used, through
 * id1 and id2, and passes uid (default 0) to StopDownloadClickListener.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.talrotix.kjdashkl.R;

import unnamed.CancelClickListener;
import unnamed.StopDownloadClickListener;

/**
 * 停止下载对话框
 */
public class StopDownLoadActivity extends Activity {

	private Button stopButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stop_download);
		Intent intent = getIntent();
		// A custom id that is not in activity_stop_download makes findViewById return null, and
		// the setOnClickListener call below then throws.
		stopButton = (Button) findViewById(intent.getIntExtra("id1", R.id.stop_downloadBT));
		cancelButton = (Button) findViewById(intent.getIntExtra("id2", R.id.cancel_downloadBT));
		stopButton.setOnClickListener(new StopDownloadClickListener(this, intent.getIntExtra("uid", 0)));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
}
