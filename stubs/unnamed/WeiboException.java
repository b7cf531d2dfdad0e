// Stand-in for the Weibo SDK's WeiboException.
package unnamed;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
