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
    public void onFocusChange(View arg0, boolean arg1) {
        // 焦点改变
        Logger.log("MipcaActivity-onFocusChange", "MipcaActivity-onFocusChange=" + arg1);
        if (arg1) {
            if (MipcaActivityCapture.getTimerTask(activity) != null) {
                MipcaActivityCapture.getTimerTask(activity).cancel();
            }
        }

    }

}
