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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotix.kjdashkl.activity.ExcepAppNewActivity;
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

	/**
	 * Grants the phone-state permission and sets the device id before the activity is built, since
	 * setup() runs onCreate at once.
	 */
	private HomeNewActivity start(String imei) {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
		return Robolectric.buildActivity(HomeNewActivity.class, new Intent(app, HomeNewActivity.class)).setup().get();
	}

	private String text(HomeNewActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Installs an app whose package file holds the given certificate; returns the certificate's md5. */
	private String installSigned(String pkg, String certText) throws Exception {
		// The certificate bytes mean nothing in themselves; only their MD5 matters, as the key the
		// server data is looked up by.
		byte[] cert = certText.getBytes();
		File apk = File.createTempFile(pkg, ".apk");
		// A plain zip with a single META-INF/CERT.RSA entry is enough here; it is not a working
		// package.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
			z.putNextEntry(new ZipEntry("META-INF/CERT.RSA"));
			z.write(cert);
		}
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		// Both source paths point at the temp file, so either one leads to the certificate.
		p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(p);
		// Signum 1 keeps a first byte of 0x80 or more from making the number negative, and "%032x"
		// restores leading zeros. A digest starting 0x00 0x1f would otherwise print as 30 digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
	}

	@Test
	public void deviceCheckShowsLevelAverageAndAppScore() throws Exception {
		String md5 = installSigned("com.bad.app", "cert-of-bad-app");
		serve(data("level.robolectric/robolectric", "4,35000", "app." + md5, "0,true,0"));

		HomeNewActivity a = start("860000000000001");
		assertEquals(app.getString(R.string.brand) + "robolectric", text(a, R.id.somedeviceinfoTV));
		assertEquals(app.getString(R.string.Phone) + "robolectric", text(a, R.id.device_modelTV));
		assertEquals(app.getString(R.string.system_versioncode) + Build.VERSION.RELEASE, text(a, R.id.device_sysosTV));

		// The check starts on this broadcast, not on launching the screen.
		app.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
		waitFor(() -> HomeNewActivity.isNetDataReady(a) && !text(a, R.id.verify_scoreTV).isEmpty());
		// Runs five seconds of looper time after the data arrives, so delayed view updates are
		// done before the level and average are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("4", text(a, R.id.levelstarBT));
		assertEquals("35000", text(a, R.id.avgscoreTV));
		assertEquals("应用安全评分:94", text(a, R.id.verify_scoreTV));
	}

	@Test
	public void appScanSortsFlaggedAppsIntoTheirRows() throws Exception {
		String fast = installSigned("com.fast.app", "cert-of-fast-app"), privacy = installSigned("com.privacy.app", "cert-of-privacy-app");
		serve(data("app." + fast, "0,false,1", "app." + privacy, "8,false,0"));
		HomeNewActivity a = start("860000000000001");
		app.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
		waitFor(() -> !text(a, R.id.verify_scoreTV).isEmpty());
		ListView rows = a.findViewById(R.id.app_resultLV);
		View row = rows.getAdapter().getView(3, null, rows);
		assertEquals("快速耗电 1", text(row));
		// Row 3 is passed back as the reused view, so the adapter must set the text again rather
		// than keep the old row's text.
		assertEquals("隐私应用 1", text(rows.getAdapter().getView(5, row, rows)));
		a.findViewById(R.id.see_excep_appLL).performClick();
		ListView flagged = Robolectric.buildActivity(ExcepAppNewActivity.class, nextStarted()).setup().get().findViewById(R.id.excep_appLV);
		// The privacy app is expected last in the flagged list.
		assertEquals("com.privacy.app", flagged.getAdapter().getItem(flagged.getAdapter().getCount() - 1));
	}

	private static String text(View row) {
		// Runs of spaces collapse to one, so the check does not depend on how label and count are
		// padded.
		return ((TextView) row.findViewById(R.id.apptypeTV)).getText().toString().replaceAll(" +", " ");
	}

	@Test
	public void noPasswordEndsInTimeoutMessage() throws Exception {
		serve(data());
		// With an empty device id and no server data, 15 seconds of looper time must end in the
		// timeout toast.
		HomeNewActivity a = start("");
		app.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> app.getString(R.string.verifyouttimenote).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void appScoreIsClampedAtFive() {
		HomeNewActivity a = start("");
		// An empty app list with a penalty of 100 would fall below five, but the shown score stops
		// at 5.
		HomeNewActivity.setUserAppList(a, new ArrayList());
		HomeNewActivity.setScorePenalty(a, 100);
		a.handler.sendEmptyMessage(111);
		// The score text is set from the handler message, so the looper runs before it is read.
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
