package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.EditText;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Typing the phone's serial number instead of scanning. */
public class SerialTest extends AppTest {

	private MipcaActivityCapture capture() {
		app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, new Intent(app, MipcaActivityCapture.class)).setup().get();
		// Cancelling the timer keeps it from firing on its own; the second test runs it by hand at
		// a chosen point.
		MipcaActivityCapture.getTimerTask(capture).cancel();
		return capture;
	}

	private static void submit(MipcaActivityCapture capture, String serial) {
		((EditText) capture.findViewById(R.id.input_qrcodeET)).setText(serial);
		capture.findViewById(R.id.confirm_qrBT).performClick();
	}

	@Test
	public void registeredSerialReturnsItsPayload() throws Exception {
		// The result should be built from the first two fields of the server entry joined by "|";
		// the third field is not part of it.
		serve(data("phone.SN-7781", "C42,s3cret,3"));
		MipcaActivityCapture capture = capture();
		submit(capture, "SN-7781");
		waitFor(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals(JNILIB.getData("C42|s3cret", ""), shadowOf(capture).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void emptyOrUnknownSerialAndTimeout() throws Exception {
		serve(data("phone.SN-7781", "C42,s3cret,3"));
		MipcaActivityCapture capture = capture();
		// A serial of spaces only counts as empty: a toast, and no request is sent.
		submit(capture, "  ");
		assertEquals(app.getString(R.string.qrcode_null_note), ShadowToast.getTextOfLatestToast());

		// An unknown serial shows an error toast and leaves the screen open for another try.
		submit(capture, "SN-0000");
		String error = app.getString(R.string.qrcode_error_note);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(capture.isFinishing());

		// Running the timer task by hand ends the wait at once and brings up the failure dialog.
		MipcaActivityCapture.getTimerTask(capture).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.scan_qr_failed_note), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
