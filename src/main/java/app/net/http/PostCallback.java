/*
 * Handles the OkHttp result of a JSON post on OkHttp's thread and passes it to the
 * ResponseCallback through the client's handler. A transport error becomes a readable message
 * through toErrorMessage and is logged. A 2xx body goes to onSuccess as a String.
 */
package app.net.http;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

public class PostCallback implements okhttp3.Callback {
    public final ResponseCallback callback;
    public final HttpClient client;

    public PostCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.postFailure(client.toErrorMessage(e.toString()), callback);
        Log.d(HttpClient.TAG, "访问失败 --->" + e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Reading the body here keeps the network read off the main thread; only the finished
            // String is posted.
            String body = response.body().string();
            HttpClient.postSuccess(client, body, callback);
        } else {
            // response.code() and response.message() are appended straight after the prefix with no separator.
            client.postFailure("服务器错误" + response.code() + response.message(), callback);
        }
    }
}
