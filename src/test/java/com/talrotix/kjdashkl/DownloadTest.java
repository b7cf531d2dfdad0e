package com.talrotix.kjdashkl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrotix.kjdashkl.activity.StopDownLoadActivity;
import com.talrotix.kjdashkl.download.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import unnamed.AppUtil;

/** Background download: notification progress, the finished APK offered for install, the stop dialog. */
public class DownloadTest extends AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void downloadsOffersInstallAndStops() throws Exception {
		File dir = tmp.newFolder();
		// 20000 zero bytes. The length of the installed file must match exactly.
		Files.write(new File(dir, "x.apk").toPath(), new byte[20000]);
		serve(data("soft.dir", dir.getPath()));
		AppUtil.downloadFile(app, "https://downloads.example/soft/x.apk");
		// downloadFile only starts the service, so the test builds and runs it by hand.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.antutu.Utility.DOWNLOAD_START", start.getAction());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		Notification[] posted = new Notification[1];
		Intent[] install = new Intent[1];
		// The notification is captured while it still exists, because it is gone once the install
		// intent has started.
		waitFor(() -> {
			if (posted[0] == null && !shadowOf(manager).getAllNotifications().isEmpty())
				posted[0] = shadowOf(manager).getAllNotifications().get(0);
			return (install[0] = nextStarted()) != null;
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(20000, new File(install[0].getData().getPath()).length());
		// No notification is left after the download completes.
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		Notification n = posted[0];
		View v = n.contentView.apply(app, null);
		// The captured notification shows the file name from the URL's last segment and full
		// progress.
		assertEquals("x.apk", ((TextView) v.findViewById(R.id.notify_titleTV)).getText().toString());
		assertEquals("100%", ((TextView) v.findViewById(R.id.notify_percentTV)).getText().toString());
		assertEquals(100, ((ProgressBar) v.findViewById(R.id.notify_progressPB)).getProgress());

		Intent dialog = shadowOf(n.contentIntent).getSavedIntent();
		StopDownLoadActivity stop = Robolectric.buildActivity(StopDownLoadActivity.class, dialog).setup().get();
		stop.findViewById(R.id.stop_downloadBT).performClick();
		Intent s = shadowOf(app).getNextStartedService();
		assertEquals("com.antutu.Utility.DOWNLOAD_STOP", s.getAction());
		// Stop sends DOWNLOAD_STOP with the uid that the notification put into the dialog intent.
		assertEquals(dialog.getIntExtra("uid", -1), s.getIntExtra("uid", -2));
		assertTrue(stop.isFinishing());
		StopDownLoadActivity cancel = Robolectric.buildActivity(StopDownLoadActivity.class, dialog).setup().get();
		cancel.findViewById(R.id.cancel_downloadBT).performClick();
		assertTrue(cancel.isFinishing());
		// Cancel only closes the dialog and starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
