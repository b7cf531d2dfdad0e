package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;
import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Reading a QR code from the camera. */
public class ScanTest extends AppTest {

	@Test
	public void frameWithCodeComesBackAsResult() throws Exception {
		// A back camera has to be registered before the capture screen can open one.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, new Intent(app, MipcaActivityCapture.class)).setup().get();
		// The timer task is cancelled so it cannot fire mid-test; SerialTest runs it by hand to
		// reach the failure dialog.
		MipcaActivityCapture.getTimerTask(capture).cancel();
		// The surface callback is invoked directly before a frame is fed in.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());

		String text = "QmF0Y2gtNDIvc2VjcmV0";
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// A YUV 4:2:0 frame: 640x480 luminance bytes plus half as many colour bytes, 460800 in
		// all. Luminance is filled white (255), and the code's dark modules are written as 0.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) 255);
		// The 300x300 code starts at x 170, y 90, which centres it: (640 - 300) / 2 = 170 and (480
		// - 300) / 2 = 90.
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				if (code.get(x, y))
					frame[(y + 90) * 640 + x + 170] = 0;
		// The camera is taken from a private field of the CameraManager.
		Camera cam = ReflectionHelpers.getField(CameraManager.get(), "camera");
		shadowOf(cam).invokePreviewCallback(frame);

		waitFor(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals(text, shadowOf(capture).getResultIntent().getStringExtra("result"));
	}
}
