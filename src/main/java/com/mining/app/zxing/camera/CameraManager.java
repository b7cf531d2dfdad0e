/*
 * Wraps one Android Camera for barcode scanning. init stores a single process-wide instance bound
 * to a Context, openDriver opens the back camera onto a surface and starts preview, and
 * requestPreviewFrame hands one preview frame to a Handler. Each request installs a one-shot
 * callback, so a caller must ask again for every frame. stopPreview and closeDriver clear any
 * pending handler, so a frame that arrives afterwards is not posted.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera cam) {
			// The handler is read and cleared before posting, so each request yields at most one
			// message even if the callback fires again.
			Handler handler = previewHandler;
			previewHandler = null;
			if (handler != null && data != null && camera != null) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			}
		}
	};

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// A different Context object replaces the instance with a fresh one that has no camera
		// open.
		if (cameraManager == null || cameraManager.context != context) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				throw new IOException("Cannot open camera", e);
			}
			if (camera == null) {
				throw new IOException("No back camera");
			}
		}
		camera.setPreviewDisplay(holder);
		startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		previewHandler = null;
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Sends the next preview frame (obj = NV21 bytes, arg1/arg2 = preview width/height) to handler as message what. */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}
}
