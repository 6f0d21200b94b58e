package app.net.http;

import android.util.Log;

import j.c0;
import j.e_2;

import java.io.IOException;

/**
 * GET result handler. Any IO failure becomes the fixed text "访问失败" whatever the exception.
 */
public class GetCallback implements j.f_2 {
    public final ResponseCallback callback;
    public final HttpClient client;

    public GetCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(e_2 call, IOException e) {
        HttpClient.postFailureWith(client, "访问失败", callback);
    }

    @Override
    public void a(e_2 call, c0 response) {
        // The body is read on the network callback thread, then handed to the main thread.
        if (response.i()) {
            String body = response.g.l();
            Log.d(HttpClient.TAG, "response ---->" + body);
            HttpClient.postSuccess(client, body, callback);
        } else {
            HttpClient.postFailureWith(client, "服务器错误", callback);
        }
    }
}
