/*
 * Handles the OkHttp result of a form post on OkHttp's thread and passes it to the
 * ResponseCallback through the client's handler. A transport error is logged and turned into a
 * readable message by toErrorMessage. A 2xx response passes its whole body to onSuccess as a
 * String. Any other status fails with the code and reason appended to the prefix.
 */
package app.net.http;

import com.orhanobut.logger.Logger;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

public class FormCallback implements okhttp3.Callback {
    public final ResponseCallback callback;
    public final HttpClient client;

    public FormCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.postFailure(client.toErrorMessage(e.toString()), callback);
        Logger.t(HttpClient.TAG).d((Object) e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            HttpClient.postSuccess(client, body, callback);
        } else {
            Logger.t("url").d("服务器错误" + response.code(), new Object[0]);
            client.postFailure("服务器错误" + response.code() + response.message(), callback);
        }
    }
}
