/*
 * Receives the result of the ad request on the start screen and keeps the returned ad URL in a
 * static field of StartActivity. A null result leaves any earlier URL in place.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.StartActivity;

public class AdCallback implements ResultCallback {
    final StartActivity activity;

    /**
     * 构造器
     *
     * @param startActivity
     */
    public AdCallback(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onResult(Result result) {
        // 从网络请求得到广告图
        if (result != null) {
            AdResult res = (AdResult) result;
            // The field is static, so it outlives this activity instance; StartHandler reads it
            // when it opens the main screen.
            StartActivity.adUrl = res.getAdUrl();
            Logger.log(StartActivity.getLogTag(activity) + "-getADModel-returnData", "adUrl=" + StartActivity.adUrl);
        }
    }
}
