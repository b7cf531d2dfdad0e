/*
 * Shows a camera preview that decodes barcodes and also offers a manual entry field with a confirm
 * button. The camera opens only once a preview surface exists: either from surfaceCreated, or
 * straight from onResume when the surface survived a pause. A successful open creates a
 * CaptureActivityHandler. handleDecode beeps and vibrates, returns any non-empty decoded text
 * under "result" with RESULT_OK, and finishes. Static wrappers taking the activity instance let
 * the separately defined listeners, timer task and handler reach the private fields, dialogs and
 * the "sn_no" request.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.Logger;
import unnamed.QrCaptureHandler;
import unnamed.PlaybackRestartListener;
import unnamed.CaptureFocusChangeListener;
import unnamed.CaptureSubmitClickListener;
import unnamed.CaptureTimerTask;
import unnamed.DismissDialogListener;
import unnamed.CaptureResultCallback;
import unnamed.DownloadRequest;
import unnamed.ScanResult;
import unnamed.DeviceInfoUtil;

/**
 * 扫描二维码界面
 */
public class MipcaActivityCapture extends Activity implements Callback {

	/**
	 * Created in initCamera only while null, and cleared in onPause after quitSynchronously, so
	 * each resume builds a new one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now or waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume, so the handler is built with null formats and a null
	 * character set.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	/**
	 * Applied to both the left and right channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private Context context;
	private String scanResult;
	private TextView versionText;
	private Timer timer;
	private TimerTask timerTask;
	
	private Button confirmButton;
	private EditText inputEditText;
	private ProgressDialog progressDialog;
	
	/**
	 * These static accessors take the instance so that code outside the class can read or set the
	 * activity's private state.
	 */
	public static Context getContext(MipcaActivityCapture activity) {
		return activity.context;
	}
	
	public static void setScanResult(MipcaActivityCapture activity, String result) {
		activity.scanResult = result;
	}
	
	public static String getScanResult(MipcaActivityCapture activity) {
		return activity.scanResult;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		context = this;
		// Must run before any CameraManager.get(), which initCamera and onPause both call.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		versionText = (TextView)findViewById(R.id.title_version_TV);
		versionText.setText("V" + DeviceInfoUtil.getVersionName(context));
		
		initInputViews();
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		// Scheduled last, once the views and listeners exist.
		startTimeoutTimer();
	}
	
	private void initInputViews() {
		confirmButton = (Button)findViewById(R.id.confirm_qrBT);
		inputEditText = (EditText)findViewById(R.id.input_qrcodeET);
		inputEditText.setOnFocusChangeListener(new CaptureFocusChangeListener(this));
		confirmButton.setOnClickListener(new CaptureSubmitClickListener(this));
	}

	private void startTimeoutTimer() {
		timer = new Timer();
		timerTask = new CaptureTimerTask(this);
		// A one-shot delay of 15 × 1000 = 15000 ms; java.util.Timer runs the task on its own
		// background thread, and onDestroy cancels it.
		timer.schedule(timerTask, 15 * 1000);
	}
	
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.verify_ing_note));
		// Not cancelable, so only code can dismiss it; onDestroy cancels it if it is still
		// showing.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void showScanFailedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.scan_qr_failed_note)).setMessage(getString(R.string.scan_qr_message))
		.setPositiveButton(getString(R.string.confirm), new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void submitSerialNumber(String serialNumber) {
		HashMap<String, String> postParams = new HashMap<String, String>();
		// The request body carries a single key, "sn_no", holding the entered value.
		postParams.put("sn_no", serialNumber);
		DownloadRequest httpTask = new DownloadRequest(context,
				"https://api.example/api/?action=yj&act=api&q=getHWNo", new ScanResult(),
				postParams, false, 1);
		// The reply is delivered through this listener, which is registered before start().
		httpTask.setListener(new CaptureResultCallback(this));
		httpTask.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			boolean initCameraResult = initCamera(surfaceHolder);
			Logger.log("Mipca", "frame initCamera=" + initCameraResult);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces were required for camera preview on older Android versions;
			// newer ones ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn off the beep; vibration is re-enabled on every
		// resume regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds the player only once, because it checks that mediaPlayer is still null.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Decoding is stopped before the camera driver is closed; clearing the field makes the
			// next initCamera create a fresh handler.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer task and the timer, releases the beep player, and cancels any progress
		// dialog still showing before the superclass teardown.
		if (inactivityTimer != null)
		inactivityTimer.shutdown();
		if (timerTask != null)
		timerTask.cancel();
		if (timer != null)
		timer.cancel();
		if (mediaPlayer != null)
		mediaPlayer.release();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 扫描二维码成功后调用
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		// Resets the inactivity timer because a decode counts as activity.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = obj.getText();
		// Empty text skips setResult, so the caller receives the default RESULT_CANCELED; both
		// branches finish the activity.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// For example, decoded text "ABC" is returned as extra "result" = "ABC".
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		MipcaActivityCapture.this.finish();
	}

	private boolean initCamera(SurfaceHolder surfaceHolder) {
		try {
			// An IOException or RuntimeException here means the camera could not be opened; false
			// is returned and no handler is created.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera; hasSurface stays true until surfaceDestroyed.
		if (!hasSurface) {
			hasSurface = true;
			boolean initCameraResult = initCamera(holder);
			Logger.log("Mipca", "frame surfaceCreated initCamera="
					+ initCameraResult);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The descriptor is closed right after setDataSource; if setup throws IOException the
			// player field is dropped, and playBeepAndVibrate then skips the beep.
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Registered as the beep player's completion listener in initBeepSound.
	 */
	private final OnCompletionListener beepListener = new PlaybackRestartListener(this);

	public static TimerTask getTimerTask(MipcaActivityCapture activity) {
		return activity.timerTask;
	}
	
	public static EditText getInputEditText(MipcaActivityCapture activity) {
		return activity.inputEditText;
	}
	
	public static ProgressDialog getProgressDialog(MipcaActivityCapture activity) {
		return activity.progressDialog;
	}
	
	public Handler messageHandler = new QrCaptureHandler(this);
	
	/**
	 * These static wrappers let outside listeners trigger the private dialogs and the
	 * serial-number request.
	 */
	public static void showProgressDialog(MipcaActivityCapture activity) {
		activity.showProgressDialog();
	}

    public static void showScanFailedDialog(MipcaActivityCapture activity) {
        activity.showScanFailedDialog();
    }
    
    public static void submitSerialNumber(MipcaActivityCapture activity, String serialNumber) {
    	activity.submitSerialNumber(serialNumber);
    }
}
