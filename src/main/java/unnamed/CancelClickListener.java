/*
 * Click handler that closes the StopDownLoadActivity it was built with and leaves any download
 * running; StopDownloadClickListener is the variant that also stops one.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.StopDownLoadActivity;

public class CancelClickListener implements View.OnClickListener {
    final StopDownLoadActivity activity;

    public CancelClickListener(StopDownLoadActivity stopDownLoadActivity) {
        this.activity = stopDownLoadActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
