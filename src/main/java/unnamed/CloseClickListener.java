/*
 * Click handler that finishes the share dialog activity it holds. It closes the screen without
 * sharing and, unlike the share buttons, records no analytics event.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class CloseClickListener implements View.OnClickListener {
    final ShareDialogActivity activity;

    /**
     * 构造器
     *
     * @param shareDialogActivity
     */
    public CloseClickListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
