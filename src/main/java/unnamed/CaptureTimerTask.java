/*
 * Timer task that runs on the timer's thread and only posts message 128 to the capture activity's
 * handler, so the real work happens on the handler's own thread.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.MipcaActivityCapture;

import java.util.TimerTask;

public class CaptureTimerTask extends TimerTask {
    final MipcaActivityCapture activity;

    public CaptureTimerTask(MipcaActivityCapture mipcaActivity) {
        this.activity = mipcaActivity;

    }


    @Override
    public void run() {


        activity.messageHandler.sendEmptyMessage(128);
    }

}
