// Stand-in for the Weibo SDK's request listener.
package unnamed;

public interface WeiboRequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
