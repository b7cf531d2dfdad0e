// Stand-in for the Twitter client: sign-in, post, sign-out.
package unnamed;

import android.content.Context;

public class TwitterClient {
    private boolean loggedIn;

    public TwitterClient(Context context) {
    }

    public void login(LoginCallback cb) {
        loggedIn = true;
        cb.onSuccess("twitter_user");
    }

    public boolean post(String text) {
        return loggedIn && text != null && !text.isEmpty();
    }

    public void logout() {
        loggedIn = false;
    }
}
