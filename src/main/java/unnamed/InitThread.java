/*
 * Background start-up thread that initialises the config loader and the session checker, waits for
 * session info, and then posts 115 so that StartHandler runs the update check.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.StartActivity;

public class InitThread extends Thread {
    final StartActivity activity;

    /**
     * 构造器
     *
     * @param startActivity
     */
    public InitThread(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void run() {
        try {
            ConfigLoader.getInstance().initialize(activity);
            SessionChecker.init(activity);
            // Polls every 200 ms; cnt first exceeds 25 on the 26th empty check, so the wait gives
            // up after about 5.2 s.
            int cnt = 0;
            while (true) {
                if (SessionChecker.isInfoNull()) {
                    Logger.log(StartActivity.getLogTag(activity) + "-GLINfoisNull", "GLINfoIsNull!!!!");
                    sleep(200);
                    cnt++;
                    if (cnt > 25) {
                        break;
                    }
                } else {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so it is sent after a timeout or an exception too, and
        // start-up still moves on.
        StartActivity.getHandler(activity).sendEmptyMessage(115);
    }
}
