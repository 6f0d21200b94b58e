package app.net.http;

import f.g.a.i_2;
import f.g.a.j_2;

import j.c0;
import j.e_2;

import java.io.IOException;

/**
 * Form POST result handler; IO failures are mapped via toErrorMessage and the raw exception text
 * is logged.
 */
public class FormCallback implements j.f_2 {
    public final ResponseCallback callback;
    public final HttpClient client;

    public FormCallback(HttpClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(e_2 call, IOException e) {
        client.postFailure(HttpClient.errorMessageOf(client, e.toString()), callback);
        j_2 printer = i_2.a;
        printer.b(HttpClient.TAG);
        printer.a((Object) e.toString());
    }

    @Override
    public void a(e_2 call, c0 response) {
        if (response.i()) {
            String body = response.g.l();
            HttpClient.postSuccess(client, body, callback);
        } else {
            // The status failure is logged before the callback receives its text.
            j_2 printer = i_2.a;
            printer.b("url");
            printer.a("服务器错误" + response.c, new Object[0]);
            HttpClient.postFailureWith(client, "服务器错误" + response.c + response.d, callback);
        }
    }
}
