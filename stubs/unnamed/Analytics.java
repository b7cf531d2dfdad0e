// Stand-in for the analytics service: logs the events.
package unnamed;

import android.content.Context;

public class Analytics {
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance(Context context) {
        return instance;
    }

    public void onEvent(String id) {
        Logger.log("Analytics", "event " + id);
    }
}
