/*
 * Lists apps from the map that HomeNewActivity shares, through ExcepAppAdapter, and gives the fix
 * button to ExcepAppClickListener. The map is read once, in onCreate.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.talrotix.kjdashkl.R;

import unnamed.ExcepAppAdapter;
import unnamed.ExcepAppClickListener;

/**
 * 异常应用界面
 */
public class ExcepAppNewActivity extends Activity {

	private Context context;
	private ListView appList;
	private Button fixButton;

	/**
	 * Static accessor for the context field, which is set in onCreate and is null before it.
	 */
	public static Context getContext(ExcepAppNewActivity activity) {
		return activity.context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excep_app);
		context = this;
		appList = (ListView) findViewById(R.id.excep_appLV);
		fixButton = (Button) findViewById(R.id.oneclick_fixBT);
		appList.setAdapter(new ExcepAppAdapter(this, HomeNewActivity.getSharedAppMap()));
		fixButton.setOnClickListener(new ExcepAppClickListener(this));
	}
}
