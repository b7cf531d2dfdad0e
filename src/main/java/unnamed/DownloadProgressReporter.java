/*
 * Turns byte counts from a download into percent messages for the DownloadService handler. It
 * posts what=1 with the percent only when the whole-number value changes, and what=2 on
 * completion. The DownloadInfo travels as the message obj.
 */
package unnamed;

import android.os.Message;

import com.talrotix.kjdashkl.download.DownloadService;

class DownloadProgressReporter implements ProgressListener {

	final DownloadRunnable downloadRunnable;
	private final DownloadInfo downloadInfo;
	
	DownloadProgressReporter(DownloadRunnable downloadRunnable, DownloadInfo downloadInfo) {
	    this.downloadRunnable = downloadRunnable;
	    this.downloadInfo = downloadInfo;
	    
	}


	public void onProgress(int current, int total) {
		// The percent is truncated, so 995 of 1000 gives 99 and 1000 of 1000 gives 100. Float
		// rounding on large sizes can reach 100 before the last byte; clamping to 99 in that case
		// keeps 100 for when current equals total.
		int newProgress = (int) ((float) current / total * 100.0F);
		if ((newProgress >= 100) && (current < total)) {
			newProgress = 99;
		}
		if (newProgress != this.downloadInfo.progress) {
			this.downloadInfo.progress = newProgress;

			Message message = new Message();
			message.what = 1;
			message.obj = this.downloadInfo;
			message.getData().putInt("percent", newProgress);
			DownloadService.getHandler(this.downloadRunnable.service)
					.sendMessage(message);
		}
	}


	public void onComplete() {
		Message message = new Message();
		message.what = 2;
		message.obj = this.downloadInfo;

		DownloadService.getHandler(this.downloadRunnable.service)
				.sendMessage(message);
	}

}
