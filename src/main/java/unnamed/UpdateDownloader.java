package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the update prompt, downloads the APK on a worker thread and lets UpdateHandler apply the
 * results on the handler's thread.
 */
public class UpdateDownloader {
    String downloadUrl  = "https://downloads.example/soft/checker-assistant.apk";
    String downloadDir  = "/sdcard/updatedemo/";
    String apkPath = downloadDir + "UpdateDemoRelease.apk";

    Dialog progressDialog,updateDialog;

    CheckBox antutuCheckBox;
    ProgressBar progressBar;
    TextView progressText;

    int progress;
    private Thread downloadThread;
    boolean cancelled = false;
    /**
     * Bound to the thread that builds this object, so construct it on the main thread for the
     * dialog updates to work.
     */
    Handler handler = new UpdateHandler(this);

    Context context;

    public UpdateDownloader(Context context,String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        // Without an SD card the APK goes to an app-private directory; world-readable mode and
        // chmod 644 let the package installer read it.
        if(!DeviceInfoUtil.hasSdCard()) {
            downloadDir = context.getDir("updatedemo",Context.MODE_PRIVATE|Context.MODE_WORLD_READABLE).getPath();
            apkPath = downloadDir + File.separator + "UpdateDemoRelease.apk";
            String[] command = { "chmod", "644", apkPath };
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
               builder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DownloadTask reads downloadUrl and apkPath only when it runs, so it sees the values the
     * constructor set.
     */
    private Runnable downloadTask = new DownloadTask(this);

    public void showUpdateDialog(Context context,boolean forceupdate,boolean showAntutu,boolean isTampered){
        AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(this.context);
        updateDialogBuilder.setTitle(context.getString(R.string.update_dialog_title)); //提示确定下载版本
        updateDialogBuilder.setPositiveButton(context.getString(R.string.kmob_btn_download_text),
                new DownloadClickListener(this,context));

        // The checkbox layout is used only when the benchmark app is missing and showAntutu is
        // set; otherwise antutuCheckBox can stay null, which UpdateHandler checks.
        if(!AppUtil.isInstalled(this.context,"com.antutu.ABenchMark")
                && showAntutu){
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            View checkLayoutView = layoutInflater.inflate(R.layout.include_item, null);
            antutuCheckBox = (CheckBox) checkLayoutView.findViewById(R.id.download_antutuCK);
            TextView rmindTV = (TextView) checkLayoutView.findViewById(R.id.update_msgTV);
            antutuCheckBox.setChecked(false);
            if(forceupdate) {
                rmindTV.setText(R.string.version_forceupdate_message);
            }else{
                rmindTV.setText(R.string.version_update_message);
            }

            updateDialogBuilder.setView(checkLayoutView);
        }else {
            if (forceupdate) {
                if (isTampered) {
                    updateDialogBuilder.setMessage("警告：应用被非法篡改，请前往官网下载最新应用！");
                } else {
                    updateDialogBuilder.setMessage(context.getString(R.string.version_forceupdate_message));
                }
            } else {
                updateDialogBuilder.setMessage(context.getString(R.string.version_update_message));
            }
        }

        // A forced update gets no "later" button, and with cancel disabled, download is the only
        // way out.
        if(!forceupdate) {
            updateDialogBuilder.setNegativeButton(context.getString(R.string.after_download_note),
                    new LaterClickListener(this,context));
        }
        // Kept so UpdateHandler can show it again after a failed download.
        updateDialog= updateDialogBuilder.create();
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    final void showProgressDialog(Context context){
        AlertDialog.Builder currentDialogbuilder = new AlertDialog.Builder(this.context);
        currentDialogbuilder.setTitle(context.getString(R.string.updateing_note));
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View checkLayoutView = layoutInflater.inflate(R.layout.download, null);
        // Assigned before startDownload because message 1 writes to these views.
        progressBar =(ProgressBar) checkLayoutView.findViewById(R.id.progress);
        progressText=(TextView) checkLayoutView.findViewById(R.id.download_progressTV);
        currentDialogbuilder.setView(checkLayoutView);
        currentDialogbuilder.setNegativeButton(context.getString(R.string.cancel),new ExitClickListener(this));
        progressDialog = currentDialogbuilder.create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }
    final void installApk(){
        File apkfile = new File(apkPath);
        // Returns quietly when no downloaded file exists.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

}
