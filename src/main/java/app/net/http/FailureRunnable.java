/*
 * Carries a failure message to a callback so it can be run through the client's main-thread
 * handler; running it with a null callback does nothing.
 */
package app.net.http;

public class FailureRunnable implements Runnable {
    public final ResponseCallback callback;
    public final String message;

    public FailureRunnable(HttpClient client, ResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
