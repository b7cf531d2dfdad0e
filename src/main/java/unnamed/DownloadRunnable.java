/*
 * Worker body for one download. It builds a FileDownloader that reports to a
 * DownloadProgressReporter and calls download to get the target file. On success it records the
 * file and downloader in DownloadInfo, adds the info to the service's download list, posts an
 * ongoing notification whose tap opens StopDownLoadActivity, then calls start. A null file removes
 * the task, passing null as the info; an exception while notifying or starting removes this info
 * instead.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talrotix.kjdashkl.activity.StopDownLoadActivity;
import com.talrotix.kjdashkl.download.DownloadService;

import java.io.File;

public class DownloadRunnable implements Runnable {

	/**
	 * Package-visible so DownloadProgressReporter can get the service's handler through it.
	 */
	final DownloadService service;
	private final File targetFile;
	private final DownloadInfo downloadInfo;
	
	public DownloadRunnable(DownloadService service, final DownloadInfo downloadInfo, final File targetFile) {
	    this.service = service;
	    this.downloadInfo = downloadInfo;
	    this.targetFile = targetFile;
	    
	}

	@Override
	public void run() {
		final DownloadProgressReporter downloadProgressReporter = new DownloadProgressReporter(
			this, this.downloadInfo);

		FileDownloader downloader = new FileDownloader(this.service,
			this.downloadInfo.url, this.targetFile, 1,
			downloadProgressReporter);

		final File finalFile = downloader.download();

		// The removal passes null rather than this info, because on this path the info was never
		// added to the download list.
		if (finalFile == null) {
			DownloadService.dispatchRemoveTask(this.service, null);
		} else {
			this.downloadInfo.setFilePath(finalFile.getAbsolutePath());

			this.downloadInfo.setDownloader(downloader);

			final Notification notification = new Notification();
			this.downloadInfo.setNotification(notification);

			String contentTitle = this.downloadInfo.getMessage();
			// A non-empty message becomes the title and marks the info running. Otherwise the
			// title is read from the titleResId string resource.
			if (contentTitle != null && contentTitle.length() >= 1) {
				this.downloadInfo.setRunning(true);

			} else {
				contentTitle = this.service
						.getString(this.downloadInfo.titleResId);
			}
			// The info is listed before the notification is built, which is why the catch below
			// removes this same info.
			DownloadService.getDownloads(this.service).add(
				this.downloadInfo);

			try {
				notification.icon = this.downloadInfo.iconId;
				notification.tickerText = contentTitle;
				// FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
				notification.flags = Notification.FLAG_ONGOING_EVENT;

				final Intent notificationIntent = new Intent(this.service,
						StopDownLoadActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The uid and the stop, cancel and layout ids are passed to StopDownLoadActivity
				// as the extras uid, id1, id2 and id3.
				notificationIntent.putExtra("uid",
						this.downloadInfo.getUid());
				notificationIntent.putExtra("id1", this.downloadInfo.stopButtonId);
				notificationIntent.putExtra("id2", this.downloadInfo.cancelButtonId);
				notificationIntent.putExtra("id3", this.downloadInfo.stopLayoutId);
				// The uid is used as the request code, so each download gets its own
				// PendingIntent. With FLAG_UPDATE_CURRENT, a later intent for the same uid
				// replaces the earlier extras.
				notification.contentIntent = PendingIntent.getActivity(
					this.service,
					this.downloadInfo.getUid(),
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentView = new RemoteViews(
					this.service.getPackageName(),
					this.downloadInfo.layoutId);

				notification.contentView.setTextViewText(
					this.downloadInfo.textViewId, notification.tickerText);
				// The notification id is uid plus 17250; for example, uid 3 posts as 17253. The
				// same id is needed to update or cancel this notification later.
				DownloadService.getNotificationManager(this.service).notify(
					this.downloadInfo.getUid() + 17250, notification);
				// The transfer starts only after the notification is shown, and an exception from
				// start also lands in the catch.
				downloader.start();

			} catch (Exception e) {
				e.printStackTrace();
				DownloadService
						.dispatchRemoveTask(this.service, this.downloadInfo);
			}
		}
	}
}
