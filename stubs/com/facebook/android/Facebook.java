// Stand-in for the old Facebook Android SDK's Facebook: the feed dialog completes at once.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class Facebook {
    public Facebook(String appId) {
    }

    public void dialog(Context context, String action, Bundle params, DialogListener listener) {
        if ("feed".equals(action)) listener.onComplete(params);
        else listener.onError(new DialogError("unknown dialog " + action));
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
