/*
 * Result screen that only inflates its layout and shows "V" plus the app version name in the
 * title.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import unnamed.DeviceInfoUtil;

/**
 * 跑分结果界面
 */
public class NewResultActivity extends Activity {

	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newresult);
		versionText = (TextView) findViewById(R.id.title_version_TV);
		versionText.setText("V" + DeviceInfoUtil.getVersionName(this));
	}
}
