package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;
import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsStore;

/** The main screen after the splash. */
public class MainScreenTest extends AppTest {

	private ActivityController<NewYanjiMainActivity> main() {
		return Robolectric.buildActivity(NewYanjiMainActivity.class, new Intent(app, NewYanjiMainActivity.class)).setup();
	}

	private String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void scanButtonOpensCaptureOrTellsNoNetwork() {
		NewYanjiMainActivity main = main().get();
		main.findViewById(R.id.scan_codeBT).performClick();
		// The capture screen is opened for a result with request code 1.
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(1, scan.requestCode);

		// A null active network counts as offline: only a toast appears and nothing is started.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main.findViewById(R.id.scan_codeBT).performClick();
		assertEquals(app.getString(R.string.prompt_net), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void oldVersionInstalledAsksToUninstallIt() {
		// An installed package named com.antutu.yanji brings up the uninstall prompt as soon as
		// the main screen starts.
		PackageInfo old = new PackageInfo();
		old.packageName = "com.antutu.yanji";
		old.applicationInfo = new ApplicationInfo();
		old.applicationInfo.packageName = old.packageName;
		shadowOf(app.getPackageManager()).installPackage(old);
		main();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.old_version_note), message(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent delete = nextStarted();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		// Confirming sends ACTION_DELETE with a package: URI naming that package.
		assertEquals("package:com.antutu.yanji", delete.getDataString());
	}

	@Test
	public void verificationFlagWarnsOnce() {
		// The flag is set before the screen starts, so the warning appears during setup.
		PrefsStore.putBoolean(app, "isOutCount", true);
		ActivityController<NewYanjiMainActivity> main = main();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.ip_outcount_note), message(warning));
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing and resuming must not show the warning again; the latest dialog stays the very
		// same object.
		main.pause().resume();
		assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backTwiceExits() {
		NewYanjiMainActivity main = main().get();
		// The first back press only shows a toast; the second finishes the screen and starts the
		// splash.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.tap_twice_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		Intent exit = nextStarted();
		assertEquals(StartActivity.class.getName(), exit.getComponent().getClassName());
		// The exit flag travels as the string "true", not as a boolean extra.
		assertEquals("true", exit.getStringExtra("exit"));
	}
}
