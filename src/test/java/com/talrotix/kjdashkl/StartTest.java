package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;
import com.talrotix.kjdashkl.activity.StartActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Splash screen: the version check and where it leads. */
public class StartTest extends AppTest {

	private StartActivity launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
	}

	/**
	 * Waits for a dialog other than the given one, since dialogs from earlier launches in the same
	 * test remain recorded.
	 */
	private static AlertDialog newDialog(AlertDialog before) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void sameVersionGoesOnToMainScreen() throws Exception {
		// A served version equal to the minimum and current goes straight on to the main screen
		// and finishes the splash.
		serve(data("version.code", "1", "version.min", "1"));
		StartActivity start = launch();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(NewYanjiMainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void newerVersionOffersUpdateForcedBelowMin() throws Exception {
		// A newer code above the minimum offers the update with a later button.
		serve(data("version.code", "2", "version.min", "1"));
		launch();
		AlertDialog offer = newDialog(null);
		assertEquals(app.getString(R.string.after_download_note), offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(app.getString(R.string.version_update_message), ((TextView) offer.findViewById(R.id.update_msgTV)).getText().toString());

		server.stop();
		// Raising the minimum to the new code makes the update forced: the later button is hidden
		// and nothing else is started.
		serve(data("version.code", "2", "version.min", "2"));
		launch();
		AlertDialog forced = newDialog(offer);
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals(app.getString(R.string.version_forceupdate_message), ((TextView) forced.findViewById(R.id.update_msgTV)).getText().toString());
		assertNull(nextStarted());
	}

	@Test
	public void noAnswerShowsNetworkDialogThatCloses() throws Exception {
		// Port 0 yields a free port, and closing the socket at once leaves nothing listening
		// there, so the connection fails.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("vendor.server", "http://127.0.0.1:" + port);
		StartActivity start = launch();
		AlertDialog dialog = newDialog(null);
		assertEquals(app.getString(R.string.prompt_net), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing the network dialog finishes the splash without opening any other screen.
		assertTrue(start.isFinishing());
		assertNull(nextStarted());
	}
}
