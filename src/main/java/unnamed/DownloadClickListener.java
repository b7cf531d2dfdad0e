package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloader owner;
    private final Context context;

    DownloadClickListener(UpdateDownloader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Closes the update prompt first; the progress dialog that opens next also starts the
        // download.
        dialog.dismiss();
        owner.showProgressDialog(context);
    }
}
