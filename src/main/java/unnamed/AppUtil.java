package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.download.DownloadService;

public class AppUtil {

    /**
     * Returns true only when the package manager knows the name. A lookup miss reads as not
     * installed.
     */
    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void downloadFile(Context context, String url) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        // The title is the text after the last slash, so ".../soft/x.apk" gives "x.apk". A URL
        // without a slash keeps the whole string.
        info.setMessage(url.substring(url.lastIndexOf('/') + 1));
        // These ids must all belong to the download_notification layout, since the service fills
        // that layout.
        info.iconId = R.drawable.icon;
        info.layoutId = R.layout.download_notification;
        info.textViewId = R.id.notify_titleTV;
        info.progressBarId = R.id.notify_progressPB;
        info.progressTextId = R.id.notify_percentTV;
        info.stopButtonId = R.id.stop_downloadBT;
        info.cancelButtonId = R.id.cancel_downloadBT;
        info.stopLayoutId = R.id.stop_downloadRL;
        DownloadService.launchDownload(context, info);
    }

    public static void promptInstall(Context context) {
        prompt(context, R.string.install_duba_note, "https://downloads.example/soft/duba.apk");
    }

    /**
     * Package-private so that PackageUtil can share it. The positive button dismisses the dialog
     * first, then queues the download.
     */
    static void prompt(final Context context, int messageRes, final String url) {
        new AlertDialog.Builder(context).setMessage(messageRes)
                .setPositiveButton(R.string.kmob_btn_download_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadFile(context, url);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
