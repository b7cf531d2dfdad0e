// Stand-in for the ad banner: a WebView showing the ad URL.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class UrlAdView extends WebView {
    public UrlAdView(Context context, String url, int xmlRes) {
        super(context);
        loadUrl(url);
    }
}
