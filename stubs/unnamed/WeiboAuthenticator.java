// Stand-in for the Weibo SDK's authenticator: signs in and hands the listener a token.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class WeiboAuthenticator {
    private final String appKey;

    private WeiboAuthenticator(String appKey) {
        this.appKey = appKey;
    }

    public static WeiboAuthenticator getInstance(String appKey, String redirectUrl) {
        return new WeiboAuthenticator(appKey);
    }

    public void authorize(Context context, WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", appKey + "." + UUID.randomUUID());
        values.putString("expires_in", "86400");
        listener.onComplete(values);
    }
}
