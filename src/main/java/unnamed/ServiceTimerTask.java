/*
 * One-shot timer job: when it fires, it cancels its own Timer, then asks DownloadService to remove
 * the given download. Cancelling first stops further runs even if the removal throws, and any
 * exception is swallowed.
 */
package unnamed;

import com.talrotix.kjdashkl.download.DownloadService;

import java.util.Timer;
import java.util.TimerTask;

public class ServiceTimerTask extends TimerTask {
	final DownloadService service;
	private final Timer timer;
	private final DownloadInfo downloadInfo;
	
	public ServiceTimerTask(DownloadService service, final Timer timer, final DownloadInfo downloadInfo) {
	    this.service = service;
	    this.timer = timer;
	    this.downloadInfo = downloadInfo;
	    
	}

	@Override
	public void run() {
	    try {
		this.timer.cancel();
		
		DownloadService.dispatchRemoveTask(this.service, downloadInfo);
	    } catch (Exception e) {
	    }
	}
}
