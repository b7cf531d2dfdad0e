/*
 * Handles the server's version reply on the start screen. The update-checked flag lets only the
 * first of this callback and EnterHomeTimeout act. A null result sends 125 for the network error
 * dialog. Otherwise it stores the APK URL and compares the installed version code with the two
 * server codes, sending 118 or 113 to start an update, or 114 to open the main screen.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.StartActivity;

public class VersionCallback implements ResultCallback {
    final StartActivity activity;

    /**
     * 构造器
     *
     * @param startActivity
     */
    public VersionCallback(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onResult(Result result) {
        if (StartActivity.isUpdateChecked(activity))
            return;
        StartActivity.setUpdateChecked(activity, true);
        // 从网络请求得到Apk升级的版本
        if (result == null) {
            StartActivity.getHandler(activity).sendEmptyMessage(125);
        } else {
            VersionResult res = (VersionResult) result;

            String serversion = res.getServerVersion();
            int versionCode = res.getVersionCode();
            int realVversionCode = res.getRealVersionCode();
            int banVersionCode = res.getBanVersionCode();

            StartActivity.setApkUrl(activity, res.getApkUrl());


            final int versioncode = DeviceInfoUtil.getVersionCode(StartActivity.getContext(activity));
            Logger.log(StartActivity.getLogTag(activity) + "-getVersionCodeFromServer-returnData", "serverversion=" + serversion + "  downloadUrl="
                    + StartActivity.getApkUrl(activity));

            // An update starts only when the installed code matches neither server code. Installed
            // 5 with versionCode 6 and realVersionCode 5 gives 114; installed 4 gives 118 or 113.
            if (versioncode != versionCode && versioncode != realVversionCode) {
                // A banVersionCode of 1 picks 118, which StartHandler turns into startUpdate with
                // a first flag of true; any other value picks 113.
                if (banVersionCode == 1) {
                    StartActivity.getHandler(activity).sendEmptyMessage(118);
                } else {
                    StartActivity.getHandler(activity).sendEmptyMessage(113);
                }
            } else {
                StartActivity.getHandler(activity).sendEmptyMessage(114);
            }
        }

    }
}
