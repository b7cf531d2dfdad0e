/*
 * Logs every focus change on a capture-screen view and, when the view gains focus, cancels the
 * activity's timer task if one exists.
 */
package unnamed;

import android.view.View;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

public class CaptureFocusChangeListener implements View.OnFocusChangeListener {
    final MipcaActivityCapture activity;

    /**
     * 构造器
     *
     * @param mipcaActivity
     */
    public CaptureFocusChangeListener(MipcaActivityCapture mipcaActivity) {
        this.activity = mipcaActivity;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 焦点改变
        Logger.log("MipcaActivity-onFocusChange", "MipcaActivity-onFocusChange=" + hasFocus);
        // Losing focus leaves the timer running; only gaining focus cancels it, so
        // CaptureTimerTask's message 128 is no longer scheduled.
        if (hasFocus) {
            if (MipcaActivityCapture.getTimerTask(activity) != null) {
                MipcaActivityCapture.getTimerTask(activity).cancel();
            }
        }

    }

}
