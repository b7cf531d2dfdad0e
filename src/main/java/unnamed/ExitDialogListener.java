/*
 * Dialog button handler for the start screen that dismisses the dialog and then finishes the start
 * activity, so the user leaves from that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrotix.kjdashkl.activity.StartActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    /**
     * 构造器
     *
     * @param startActivity
     */
    public ExitDialogListener(StartActivity startActivity) {
        this.activity = startActivity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
