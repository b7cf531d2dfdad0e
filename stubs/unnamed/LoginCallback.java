// Stand-in for the Twitter client's login callback.
package unnamed;

public interface LoginCallback {
    void onSuccess(String result);

    void onFailure(String error);
}
