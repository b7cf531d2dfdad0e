package unnamed;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloader owner;

    ExitClickListener(UpdateDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // Ends the whole process, which also stops the download thread.
        System.exit(0);
    }
}
