package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.talrotix.kjdashkl.activity.HomeNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Old home screen: device facts, password, level check, app scan and the app score. */
public class HomeTest extends AppTest {

	private HomeNewActivity start(String imei) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
		return Robolectric.buildActivity(HomeNewActivity.class, new Intent(app, HomeNewActivity.class)).setup().get();
	}

	private String text(HomeNewActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void deviceCheckShowsLevelAverageAndAppScore() throws Exception {
		byte[] cert = "cert-of-bad-app".getBytes();
		File apk = File.createTempFile("bad", ".apk");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
			z.putNextEntry(new ZipEntry("META-INF/CERT.RSA"));
			z.write(cert);
		}
		PackageInfo p = new PackageInfo();
		p.packageName = "com.bad.app";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(p);
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
		serve(data("level.robolectric/robolectric", "4,35000", "app." + md5, "0,true,0"));

		HomeNewActivity a = start("860000000000001");
		assertEquals(app.getString(R.string.brand) + "robolectric", text(a, R.id.somedeviceinfoTV));
		assertEquals(app.getString(R.string.Phone) + "robolectric", text(a, R.id.device_modelTV));
		assertEquals(app.getString(R.string.system_versioncode) + Build.VERSION.RELEASE, text(a, R.id.device_sysosTV));

		app.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
		waitFor(() -> HomeNewActivity.isNetDataReady(a) && !text(a, R.id.verify_scoreTV).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("4", text(a, R.id.levelstarBT));
		assertEquals("35000", text(a, R.id.avgscoreTV));
		assertEquals("应用安全评分:94", text(a, R.id.verify_scoreTV));
	}

	@Test
	public void noPasswordEndsInTimeoutMessage() throws Exception {
		serve(data());
		HomeNewActivity a = start("");
		app.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> app.getString(R.string.verifyouttimenote).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void appScoreIsClampedAtFive() {
		HomeNewActivity a = start("");
		HomeNewActivity.setFakeAppList(a, new ArrayList());
		HomeNewActivity.setListIndex(a, 100);
		a.handler.sendEmptyMessage(111);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("应用安全评分:5", text(a, R.id.verify_scoreTV));
	}

	@Test
	public void benchmarkEntryOffersOrStartsAntutu() {
		HomeNewActivity a = start("");
		a.findViewById(R.id.testLL).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.install_antutu_note), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent s = shadowOf(app).getNextStartedService();
		assertEquals("com.antutu.Utility.DOWNLOAD_START", s.getAction());
		assertEquals("https://downloads.example/soft/benchmark.apk", s.getStringExtra("url"));

		ComponentName antutu = new ComponentName("com.antutu.ABenchMark", "com.antutu.ABenchMark.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(antutu);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(antutu, f);
		a.findViewById(R.id.testLL).performClick();
		assertEquals(antutu, nextStarted().getComponent());
	}
}
