/*
 * Handles the OkHttp result of a GET on OkHttp's thread and passes it to the ResponseCallback
 * through the client's handler. A 2xx body is logged and goes to onSuccess as a String. A
 * transport error or any other status fails with a fixed text that leaves out the exception and
 * the status code.
 */
package app.net.http;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

public class GetCallback implements okhttp3.Callback {
    public final ResponseCallback callback;
    public final HttpClient client;

    public GetCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.postFailure("访问失败", callback);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            Log.d(HttpClient.TAG, "response ---->" + body);
            HttpClient.postSuccess(client, body, callback);
        } else {
            client.postFailure("服务器错误", callback);
        }
    }
}
