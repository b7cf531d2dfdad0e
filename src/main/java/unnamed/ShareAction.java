/*
 * Names the share step that a result toast refers to; TwitterLoginCallback uses TWITTER_LOGIN.
 */
package unnamed;

public enum ShareAction {
    TWITTER_POST,
    TWITTER_LOGIN;
}
