// Stand-in for the Weibo SDK's auth dialog error.
package unnamed;

public class WeiboDialogError extends Exception {
}
