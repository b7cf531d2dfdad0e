/*
 * Dialog button handler that closes the dialog and opens the system uninstall screen for a fixed
 * package name, where the user still confirms.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class OldVersionConfirmListener implements DialogInterface.OnClickListener {

    final NewYanjiMainActivity activity;

    public OldVersionConfirmListener(NewYanjiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.antutu.yanji")));
    }
}
