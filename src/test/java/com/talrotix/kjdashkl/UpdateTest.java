package com.talrotix.kjdashkl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import com.talrotix.kjdashkl.activity.HomeNewActivity;
import com.talrotix.kjdashkl.activity.StartActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update dialog's two buttons. */
public class UpdateTest extends AppTest {
	/**
	 * Holds the package files the served data points to through "soft.dir".
	 */
	@Rule
	public TemporaryFolder soft = new TemporaryFolder();

	private AlertDialog updateDialog() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(StartActivity.class, launch).setup();
		// Any dialog at all is taken as the update offer, so only one launch may happen per test.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void laterOpensOldHome() throws Exception {
		// Code 2 above minimum 1 gives an offer that can be put off; the later button leads to the
		// old home screen.
		serve(data("version.code", "2", "version.min", "1"));
		updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomeNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void downloadFetchesApkAndAsksToInstall() throws Exception {
		// With external storage removed, the download has to land in the app's private
		// "updatedemo" directory, which is checked below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		byte[] apk = new byte[5000];
		// 5000 bytes of a repeating pattern (i * 7 wraps at 256), so a cut or reordered copy fails
		// the byte comparison.
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 7);
		Files.write(new File(soft.getRoot(), "yanji.apk").toPath(), apk);
		serve(data("version.code", "2", "version.min", "1", "version.apk", "yanji.apk", "soft.dir", soft.getRoot().getPath()));
		AlertDialog offer = updateDialog();
		((CheckBox) offer.findViewById(R.id.download_antutuCK)).setChecked(true);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.updateing_note), shadowOf(progress).getTitle().toString());
		List<Intent> started = new ArrayList<>();
		// All started intents are drained into a list, since others may be started before the
		// install view.
		waitFor(() -> {
			for (Intent i; (i = nextStarted()) != null; )
				started.add(i);
			return started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()));
		});
		Intent install = started.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertTrue(file.getPath().startsWith(app.getDir("updatedemo", 0).getPath()));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals("https://downloads.example/soft/benchmark.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));
	}

	@Test
	public void failedDownloadSaysSoAndOffersTheUpdateAgain() throws Exception {
		// A package name with no file behind it makes the download fail.
		serve(data("version.code", "2", "version.min", "1", "version.apk", "missing.apk"));
		AlertDialog offer = updateDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		// Shown dialogs keep their order: the offer at 0, the progress dialog at 1.
		AlertDialog progress = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
		assertEquals(app.getString(R.string.updateing_note), shadowOf(progress).getTitle().toString());
		// After the failure the progress dialog is closed and the offer is showing again.
		assertFalse(progress.isShowing());
		assertTrue(offer.isShowing());
	}
}
