package app.net.http;

import android.util.Log;

import j.c0;
import j.e_2;

import java.io.IOException;

/**
 * JSON POST result handler; IO failures are turned into user text via toErrorMessage.
 */
public class PostCallback implements j.f_2 {
    public final ResponseCallback callback;
    public final HttpClient client;

    public PostCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(e_2 call, IOException e) {
        client.postFailure(HttpClient.errorMessageOf(client, e.toString()), callback);
        Log.d(HttpClient.TAG, "访问失败 --->" + e.toString());
    }

    @Override
    public void a(e_2 call, c0 response) {
        if (response.i()) {
            String body = response.g.l();
            HttpClient.postSuccess(client, body, callback);
        } else {
            // response.c and response.d are appended straight after the prefix with no separator.
            HttpClient.postFailureWith(client, "服务器错误" + response.c + response.d, callback);
        }
    }
}
