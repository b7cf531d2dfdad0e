package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.common.MyApplication;

class UpdateHandler extends Handler {

    final UpdateDownloader owner;

    UpdateHandler(UpdateDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 is progress, 2 a finished download, 3 a failure.
        switch (msg.what) {
            case 1:
                owner.progressBar.setProgress(owner.progress);
                owner.progressText.setText(owner.context.getString(R.string.downprogess_note)+" "+owner.progress+"%");
                break;
            case 2:
                // The benchmark APK is fetched only when its checkbox was shown and ticked.
                if(owner.antutuCheckBox!=null&&owner.antutuCheckBox.isChecked()){
                    AppUtil.downloadFile(owner.context, "https://downloads.example/soft/benchmark.apk");
                }
                owner.installApk();
                // Runs right after the installer is launched.
                MyApplication.getInstance().exitApp(owner.context);
                break;
            case 3:
                // Shows the update prompt again so the user can retry the download.
                owner.progressDialog.dismiss();
                owner.updateDialog.show();
                Toast.makeText(owner.context, "下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
