/*
 * Mutable record of one download: its URL, the resource ids used to build its notification, and
 * the last reported percent. It also links at runtime to its FileDownloader and Notification.
 * DownloadRunnable fills in the file path, downloader and notification, and
 * DownloadProgressReporter updates progress.
 */
package unnamed;

import android.app.Notification;

public class DownloadInfo {
	private int uid = 0;
	
	public String url = "";
	
	public int titleResId = 0;
	
	public int iconId = 0;
	public int layoutId = 0;
	public int textViewId = 0;
	public int progressTextId = 0;
	public int progressBarId = 0;
	/**
	 * Last percent sent to the service handler; DownloadProgressReporter posts a message only when
	 * the new value differs from this one.
	 */
	public int progress = 0;
	public int frequence = 0;
	
	public int stopButtonId = 0;
	public int cancelButtonId = 0;
	public int stopLayoutId = 0;
	
	/**
	 * Set to true by DownloadRunnable only when a non-empty message is used as the title.
	 */
	private boolean running = false;
	
	private String message = ""; 
	
	private String filePath = "";
	
	private FileDownloader downloader = null;

	private Notification notification = null;
	
	public boolean isRunning() {
		return running;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public Notification getNotification() {
		return this.notification;
	}
	
	public void setNotification(Notification notification) {
		this.notification = notification;
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public FileDownloader getDownloader() {
		return this.downloader;
	}
	
	public void setDownloader(FileDownloader downloader) {
		this.downloader = downloader;
	}
	
	public int getUid() {
		return this.uid;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	/**
	 * Requires a title, meaning either a positive titleResId or a non-empty message. It also
	 * requires positive icon, layout, text view, progress text and progress bar ids, plus a URL of
	 * at least 5 characters, so "http" (4 characters) fails. The stop, cancel and frequence fields
	 * are not checked.
	 */
	public boolean isValid() {
		return (this.titleResId > 0 || (this.message != null && this.message.length() >= 1)) && this.iconId > 0 && this.layoutId > 0 && this.textViewId > 0 && this.progressTextId > 0 && this.progressBarId > 0 && this.url != null && this.url.length() >= 5;
	}
}
