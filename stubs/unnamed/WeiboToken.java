// Stand-in for the Weibo SDK's access token.
package unnamed;

public class WeiboToken {
    final String accessToken, expiresIn;

    public WeiboToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
