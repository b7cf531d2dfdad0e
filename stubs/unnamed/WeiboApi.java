// Stand-in for the Weibo SDK's status API: posts a text once.
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WeiboApi {
    private static final Set<String> posted = Collections.synchronizedSet(new HashSet<String>());
    private final WeiboToken token;

    public WeiboApi(WeiboToken token) {
        this.token = token;
    }

    public void postStatus(String text, String lat, String lon, WeiboRequestListener listener) {
        if (!posted.add(text)) listener.onWeiboException(new WeiboException("repeat content!"));
        else listener.onComplete("{\"user\":{\"screen_name\":\"user" + Math.abs(String.valueOf(token.accessToken).hashCode() % 10000) + "\"}}");
    }
}
