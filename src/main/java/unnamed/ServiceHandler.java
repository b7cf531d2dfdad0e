/*
 * Forwards each message to DownloadService.dispatchMessage, taking the service from a weak
 * reference so a queued message does not keep the service alive. Exceptions from dispatch are
 * swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.talrotix.kjdashkl.download.DownloadService;

import java.lang.ref.WeakReference;

public class ServiceHandler extends Handler {

	WeakReference serviceRef;
	
	public ServiceHandler(DownloadService service) {
	    this.serviceRef = new WeakReference(service);
	    
	}

	@Override
	public void handleMessage(final Message msg) {
	    try {
		DownloadService.dispatchMessage((DownloadService) this.serviceRef.get(), msg);
	    } catch (Exception e) {    	
	    }
	}
	
}
