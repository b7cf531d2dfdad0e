package com.talrotix.kjdashkl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.activity.NativeLoader;
import com.talrotix.kjdashkl.activity.NewResultActivity;
import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.activity.VerifyActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsStore;

/** Verification: scan result, scan notice, native hand-over, the server's verdict. */
public class VerifyTest extends AppTest {
	@Rule
	public TemporaryFolder soft = new TemporaryFolder();

	@Test
	public void scanResultIsVerifiedAndShowsTheResult() throws Exception {
		serve(data("phone.SN1", "C1,S1,5"));
		NewYanjiMainActivity main = Robolectric.buildActivity(NewYanjiMainActivity.class).setup().get();
		main.findViewById(R.id.scan_codeBT).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", JNILIB.getData("C1", "")));
		assertEquals(app.getString(R.string.scan_error), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.scan_codeBT).performClick();
		scan = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", JNILIB.getData("C1|S1", "")));
		assertEquals("C1", NewYanjiMainActivity.scanCode);
		assertEquals("S1", NewYanjiMainActivity.scanSecret);
		waitFor(() -> server.isScanned("C1"));
		Intent loader = nextStarted();
		assertEquals(NativeLoader.class.getName(), loader.getComponent().getClassName());
		Robolectric.buildActivity(NativeLoader.class, loader).setup();
		Intent verify = nextStarted();
		assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
		VerifyActivity v = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
		waitFor(v::isFinishing);
		assertEquals(NewResultActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void verdictsMapToToastFlagsAndUpdate() throws Exception {
		Files.write(new File(soft.getRoot(), "yanji.apk").toPath(), new byte[3000]);
		Properties d = data("phone.SN1", "C1,S1,0", "soft.dir", soft.getRoot().getPath());
		serve(d);
		JNILIB.notifyServer(app, JNILIB.getData("scanned=1", "S1"), "C1");
		verify("C9", "S1");
		assertEquals(app.getString(R.string.verifyunknowerrornote), ShadowToast.getTextOfLatestToast());
		verify("C1", "S1");
		assertTrue(PrefsStore.getBoolean(app, "isOutCount"));
		verify("C1", "wrong");
		assertTrue(PrefsStore.getBoolean(app, "isSignError"));
		d.setProperty("version.min", "2");
		VerifyActivity v = verify("C1", "S1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(v.isFinishing());
		assertEquals(app.getString(R.string.version_forceupdate_message), shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !server.downloads.isEmpty());
		assertEquals("https://soft.vendor.example/soft/yanji.apk", server.downloads.get(0));
	}

	private VerifyActivity verify(String code, String secret) {
		NewYanjiMainActivity.scanCode = code;
		NewYanjiMainActivity.scanSecret = secret;
		VerifyActivity v = Robolectric.buildActivity(VerifyActivity.class).setup().get();
		waitFor(() -> v.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		return v;
	}
}
