/*
 * Carries a success value to a callback so it can be posted to the main thread; a null callback is
 * skipped.
 */
package app.net.http;

public class SuccessRunnable implements Runnable {
    public final ResponseCallback callback;
    public final Object data;

    public SuccessRunnable(HttpClient client, ResponseCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
