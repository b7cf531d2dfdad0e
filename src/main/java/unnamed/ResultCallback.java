/*
 * Receives a request's parsed Result on the UI thread, or null when the request produced none.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(Result result);
}
