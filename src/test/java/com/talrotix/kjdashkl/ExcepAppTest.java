package com.talrotix.kjdashkl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareModel;
import com.talrotix.kjdashkl.activity.ExcepAppNewActivity;
import com.talrotix.kjdashkl.activity.HomeNewActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The flagged apps list and its fix buttons. */
public class ExcepAppTest extends AppTest {

	/**
	 * Registers a package with only a name and a fixed label, so the list can show it by name
	 * without any package file.
	 */
	private void install(String pkg, String label) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	@Test
	public void listsFlaggedAppAndFixesWithDuba() throws Exception {
		install("com.example.bad", "坏应用");
		HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
		Map<Integer, Map<String, CloudApkInfo>> shared = HomeNewActivity.getSharedAppMap();
		// The shared map is static and outlives the activity, so keys 1 to 6 each get their own
		// empty map; only key 1 gets an entry.
		for (int i = 1; i <= 6; i++)
			shared.put(i, new HashMap<>());
		// The entry under key 1 is what the list shows as a virus app, while the label comes from
		// the installed package above.
		shared.get(1).put("com.example.bad", new CloudApkInfo(new MalwareModel("0", true, "")));
		home.findViewById(R.id.see_excep_appLL).performClick();
		ExcepAppNewActivity a = Robolectric.buildActivity(ExcepAppNewActivity.class, nextStarted()).setup().get();
		ListView list = a.findViewById(R.id.excep_appLV);
		assertEquals(1, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("坏应用", ((TextView) item.findViewById(R.id.excep_app_labelTV)).getText().toString());
		assertEquals(a.getString(R.string.virus_app), ((TextView) item.findViewById(R.id.excep_app_typeTV)).getText().toString());
		// The one-click button and the row's own fix button must behave alike, so each is tried in
		// turn.
		View[] fixes = {a.findViewById(R.id.oneclick_fixBT), item.findViewById(R.id.item_fixTV)};

		// With no cleaner installed, each fix click asks first, and confirming starts the download
		// service rather than an activity.
		for (View fix : fixes) {
			fix.performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(a.getString(R.string.install_duba_note), shadowOf(d).getMessage().toString());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The started service is only seen after the main looper has run its pending work.
			shadowOf(Looper.getMainLooper()).idle();
			Intent s = shadowOf(app).getNextStartedService();
			assertEquals("com.antutu.Utility.DOWNLOAD_START", s.getAction());
			assertEquals("https://downloads.example/soft/duba.apk", s.getStringExtra("url"));
		}

		// Once the package has a launcher activity, the same buttons open it directly with no
		// dialog.
		install("com.drarivik.duba", "毒霸");
		ComponentName duba = new ComponentName("com.drarivik.duba", "com.drarivik.duba.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(duba);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(duba, f);
		for (View fix : fixes) {
			fix.performClick();
			assertEquals(duba, nextStarted().getComponent());
		}
	}
}
