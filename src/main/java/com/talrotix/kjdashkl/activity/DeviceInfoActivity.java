/*
 * Shows a list of device facts. Titles come from string resources and values from DeviceInfoUtil
 * and CameraScanner, and both go to DetailInfoAdapter. CameraScanner.refresh is called before the
 * back and front camera getters are read.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.talrotix.kjdashkl.R;

import unnamed.CameraItem;
import unnamed.CameraScanner;
import unnamed.DetailInfoAdapter;
import unnamed.DeviceInfoUtil;

/**
 * 设备信息界面
 */
public class DeviceInfoActivity extends Activity {

	private Context context;
	private ListView infoList;
	private int mobileState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_info);
		context = this;
		mobileState = getIntent().getIntExtra("mobileState", 0);

		CameraScanner.refresh();
		// titles and contents are parallel arrays of eight entries each; adding a row means adding
		// to both at the same index.
		String[] titles = { getString(R.string.brand), getString(R.string.Phone),
				getString(R.string.system_versioncode), getString(R.string.resolution_note),
				getString(R.string.ram_note), getString(R.string.cpu_note),
				getString(R.string.back_camera_note), getString(R.string.front_camera_note) };
		String[] contents = { DeviceInfoUtil.getBrand(), DeviceInfoUtil.getModel(),
				DeviceInfoUtil.getSystemVersion(), DeviceInfoUtil.getResolution(),
				DeviceInfoUtil.getRamSize(context), DeviceInfoUtil.getCpuId(context),
				getCameraSize(CameraScanner.getBackCamera()), getCameraSize(CameraScanner.getFrontCamera()) };
		infoList = (ListView) findViewById(R.id.device_infoLV);
		infoList.setAdapter(new DetailInfoAdapter(context, titles, contents));
	}

	private static String getCameraSize(CameraItem camera) {
		// A missing camera gives an empty string; otherwise the text is width*height, for example
		// 3264*2448.
		return camera == null ? "" : camera.getWidth() + "*" + camera.getHeight();
	}
}
