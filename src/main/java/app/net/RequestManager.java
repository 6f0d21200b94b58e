/*
 * Sends plain requests through HttpClient with mode 1 and the caller's map unchanged, unlike
 * ApiClient, with no signing or loading dialog; failures surface through ErrorDialogCallback.
 */
package app.net;

import androidx.appcompat.app.AppCompatActivity;

import app.net.http.HttpClient;
import app.net.http.ResponseCallback;

import java.util.HashMap;

public class RequestManager {

    public volatile static RequestManager instance = null;
    public AppCompatActivity activity;

    /**
     * Same double-checked singleton as ApiClient; each call replaces the activity used by later
     * error dialogs.
     */
    public static RequestManager getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        instance.activity = activity;

        return instance;
    }

    public void request(final String url, HashMap<String, String> data, final ResponseCallback callback) {
        HttpClient.getInstance().request(url, 1, data, new ErrorDialogCallback(this, callback));
    }
}
