/*
 * Click handler that stops the download with the stored id through DownloadService, using the
 * clicked view's context, and then closes the StopDownLoadActivity.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.StopDownLoadActivity;
import com.talrotix.kjdashkl.download.DownloadService;

public class StopDownloadClickListener implements View.OnClickListener {
    final StopDownLoadActivity activity;

    private final int downloadId;

    public StopDownloadClickListener(StopDownLoadActivity stopDownLoadActivity, int downloadId) {
        this.activity = stopDownLoadActivity;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(View v) {
        // The stop call comes before finish(), while the view and its context are still attached.
        DownloadService.stopDownload(v.getContext(), downloadId);
        activity.finish();

    }

}
