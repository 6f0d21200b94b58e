/*
 * Sends GET, JSON-post and form-post requests and file downloads through one OkHttp client, and
 * delivers their results to a ResponseCallback on the main thread. request picks the sender by
 * type. Each sender builds a Request from newRequestBuilder, rewrites its URL with resolveUrl and
 * enqueues it with a callback class that runs on OkHttp's thread. Those callbacks and the download
 * code reach the caller only through postSuccess and postFailure, which post runnables to
 * mainHandler. One instance shares its cookies across all its requests through an in-memory map
 * keyed by host, and getInstance lazily builds a shared instance.
 */
package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ecloud.com.base.BaseApplication;

import com.orhanobut.logger.Logger;

import app.util.AppUtils;
import app.util.FileUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpClient封装
 *
 */
public class HttpClient {

    public final static String TAG = HttpClient.class.getSimpleName();

    private static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MARKDOWN_TYPE = MediaType.parse("application/x-markdown;charset=utf-8");
    private static final MediaType BINARY_TYPE = MediaType.parse("application/octet-stream");
    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built client.
     */
    public volatile static HttpClient instance = null;
    /**
     * Bound to the main looper in the constructor; every delivery posts through it, so
     * ResponseCallback methods run on the main thread.
     */
    public Handler mainHandler;
    /**
     * Built once in the constructor with 10-second connect, read and write timeouts; all requests
     * and downloads share it, its cookie jar and its logging.
     */
    public OkHttpClient client;

    /**
     * 实例
     *
     * @return client
     */
    public static HttpClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(BaseApplication.context);
                }
            }
        }
        return instance;
    }

    /**
     * @param context context
     */
    public HttpClient(Context context) {
        // Routes each OkHttp log line by how it starts: an empty line is dropped, a line opening
        // with { or [ is printed as formatted JSON, a line whose first four characters hold --> or
        // <-- gets a Method prefix, and anything else gets a params: prefix.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                String firstChar = msg.substring(0, 1);
                String firstFour = msg.substring(0, 4);
                if ("{".equals(firstChar) || "[".equals(firstChar)) {
                    Logger.json(msg);
                    return;
                }
                if (firstFour.contains("-->") || firstFour.contains("<--")) {
                    Logger.d((Object) ("Method" + msg));
                } else {
                    Logger.d((Object) ("params:" + msg));
                }
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        // Cookies are kept per url host. A save for the same key replaces the whole list, and a
        // key with nothing saved yields an empty list, never null.
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookieList) {
                cookies.put(url.host(), cookieList);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookieList = cookies.get(url.host());
                return cookieList != null ? cookieList : new ArrayList<Cookie>();
            }
        });
        // Added as an application interceptor, so it logs each call once, as the app issued it.
        builder.addInterceptor(logInterceptor);
        client = builder.build();
        // getMainLooper gives the main thread's looper whichever thread builds the client.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * requestType 0 sends a GET with params in the query, 1 a JSON post and 2 a form post; any
     * other value sends nothing and calls no callback. params must not be null, since each sender
     * iterates it.
     */
    public <T> void request(String actualUrl, int requestType, HashMap<String, String> params, ResponseCallback<T> callback) {
        switch (requestType) {
            case 0:
                get(actualUrl, params, callback);
                break;
            case 1:
                postWithJson(actualUrl, params, callback);
                break;
            case 2:
                postWithForm(actualUrl, params, callback);
                break;
        }
    }

    /**
     * http post提交JSON类型参数
     *
     * @param actualUrl 请求地址
     * @param params    json参数
     * @param callback  请求回调接口ResponseCallback
     */
    private <T> void postWithJson(String actualUrl, HashMap<String, String> params, final ResponseCallback<T> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are URL-encoded before going into the JSON, so the server receives
                // percent-encoded strings inside the JSON body. A null value is sent as an empty
                // string, as in the form post.
                jsonObject.put(key, URLEncoder.encode(params.get(key) != null ? params.get(key) : "", "utf-8"));
            }
            RequestBody body = RequestBody.create(JSON_TYPE, String.valueOf(jsonObject));
            // The log shows the JSON after a ?, although the JSON travels in the body, not the
            // URL.
            Logger.t("url").d("最终的URL--->" + actualUrl + "?" + jsonObject, new Object[0]);
            Request.Builder builder = newRequestBuilder();
            // header replaces the form Content-Type that newRequestBuilder added with addHeader,
            // so only the JSON type is sent.
            builder.header("Content-Type", "application/json;charset=utf-8");
            builder.url(resolveUrl(actualUrl));
            builder.post(body);
            Request request = builder.build();
            client.newCall(request).enqueue(new PostCallback(this, callback));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * http post提交Form表单参数
     *
     * @param actualUrl 请求域名url
     * @param params    表单参数
     * @param callback  请求回调接口ResponseCallback
     */
    private <T> void postWithForm(String actualUrl, HashMap<String, String> params, final ResponseCallback<T> callback) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            StringBuilder log = new StringBuilder();
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                // A null value is sent as an empty string.
                value = value != null ? value : "";
                if (key == null) {
                    throw new NullPointerException("name == null");
                }
                // FormBody.Builder percent-encodes the key and value itself, so they are added
                // here unencoded.
                form.add(key, value);
                // The log uses the raw map value, so {a=1, b=null} logs as a=1&b=null while the
                // body carries b with an empty value.
                log.append(key).append("=").append(params.get(key));
                if (iterator.hasNext()) {
                    log.append("&");
                }
            }
            FormBody formBody = form.build();
            Logger.t("url").d("最终的URL--->" + actualUrl + "?" + log.toString(), new Object[0]);
            Request.Builder builder = this.newRequestBuilder();
            builder.url(resolveUrl(actualUrl));
            builder.post(formBody);
            Request request = builder.build();
            client.newCall(request).enqueue(new FormCallback(this, callback));
        } catch (Exception e) {
            Logger.t(TAG).e(null, e.toString(), new Object[0]);
            postFailure(toErrorMessage(e.toString()), callback);
        }
    }

    /**
     * http get请求
     *
     * @param actualUrl actualUrl格式
     * @param params    请求参数
     * @param callback  请求回调接口
     */
    private <T> void get(String actualUrl, HashMap<String, String> params, ResponseCallback<T> callback) {
        try {
            StringBuilder tempParams = new StringBuilder();
            // position keeps & only between pairs, so {a=1, b=x y} gives a=1&b=x+y.
            int position = 0;
            for (String key : params.keySet()) {
                if (position > 0) {
                    tempParams.append("&");
                }
                // Only the value is URL-encoded and the key goes in as it is. A null value makes
                // URLEncoder.encode throw, and that ends in the catch below.
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                position++;
            }
            // The ? is always added, so an empty map gives a URL ending in a bare ?.
            final String fullUrl = String.format("%s?%s", actualUrl, tempParams.toString());
            Request.Builder builder = newRequestBuilder();
            builder.url(resolveUrl(fullUrl));
            Request request = builder.build();
            client.newCall(request).enqueue(new GetCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            postFailure("访问失败", callback);
        }
    }

    /**
     * 公用请求部分以便注入请求头
     *
     * @return 请求构建器
     */
    public final Request.Builder newRequestBuilder() {
        // Every request, downloads included, starts here, so these headers go on all of them.
        // addHeader appends, so a caller needing another value uses header to replace it, as
        // postWithJson does.
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Accept", "*/*");
        builder.addHeader("Accept-Language", "zh-CN");
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        builder.addHeader("phoneModel", android.os.Build.MODEL);
        builder.addHeader("systemVersion", android.os.Build.VERSION.RELEASE);
        builder.addHeader("Charset", "UTF-8");
        // The token is looked up on every call, so a newly stored token applies from the next
        // request.
        builder.addHeader("Authorization", "Bearer " + AppUtils.getString("appJwtToken", ""));
        builder.addHeader("Connection", "Keep-Alive");
        return builder;
    }

    /**
     * The static form lets the callback classes hop onto the main thread through this client's
     * handler.
     */
    public static void postSuccess(final HttpClient client, final Object data, final ResponseCallback callback) {
        // data is the body String for requests and the saved File for downloads; a callback's type
        // parameter must match what its request delivers.
        client.mainHandler.post(new SuccessRunnable(client, callback, data));
    }

    public final <T> void postFailure(final String message, final ResponseCallback<T> callback) {
        // Posting keeps failure delivery on the main thread even when this is called from OkHttp's
        // thread.
        this.mainHandler.post(new FailureRunnable(this, callback, message));
    }

    /**
     * 普通文件下载
     *
     * @param fileUrl  下载路径
     * @param path     保存路径
     * @param fileName 文件名字
     * @param callback 回调
     */
    public <T> void downloadFile(final String fileUrl, String path, String fileName, final DownloadCallback<T> callback) {
        // path and fileName are joined as plain strings, so path must end with a separator:
        // /data/files and a.apk give /data/filesa.apk.
        final File file = new File(path + fileName);
        Logger.d((Object) ("下载目录" + file.getAbsolutePath())); //文件绝对路径
        Logger.d((Object) ("下载目录" + file.getParentFile()));  //文件目录
        // If the parent directory can't be made, the failure is posted and no request is sent.
        if (!FileUtil.createParentDir(file)) {
            this.mainHandler.post(new FailureRunnable(this, callback, "目录创建异常"));
            return;
        }
        Logger.d((Object) ("fileUrl = " + fileUrl));
        Request.Builder builder = newRequestBuilder();
        // Setting Accept-Encoding here stops OkHttp from adding gzip and unzipping on its own, so
        // the file gets the bytes as the server sends them.
        builder.addHeader("Accept-Encoding", "*");
        builder.url(resolveUrl(fileUrl));
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.t(TAG).e("下载失败" + e.toString());
                postFailure("下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An error status (such as 404) is a failed download, and its body is not saved.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure("下载失败", callback);
                    return;
                }
                InputStream is = null;
                // The body is copied in chunks of at most 2048 bytes; read may return fewer, so
                // only len bytes are written and counted.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                long total = response.body().contentLength();
                long current = 0;
                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // Each chunk posts its own update with its own total and current, so a
                        // 4096-byte body read in two full chunks shows 50% and then 100%.
                        mainHandler.post(new ProgressRunnable(HttpClient.this, callback, total, current));
                    }
                    fos.flush();
                    // Success is posted only after the whole body is written and flushed, and the
                    // File itself is the success data.
                    postSuccess(HttpClient.this, file, callback);
                } catch (IOException e) {
                    Logger.t(TAG).e(e.toString());
                    postFailure("下载失败", callback);
                } finally {
                    try {
                        // Both streams are closed whatever the outcome; an error on close is only
                        // logged and leaves the posted result as it is.
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Logger.t(TAG).e(e.toString());
                    }
                }
            }
        });
    }

    /**
     * As a field initializer it is set before the constructor body runs, so the cookie jar made
     * there can use it. Cookies are kept only in memory and last as long as this HttpClient.
     */
    public final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    /**
     * The URL as sent: trimmed, and when the system property {@code gateway.base} is set (for
     * example http://127.0.0.1:8080), the hosts the code names are sent there instead.
     */
    public static String resolveUrl(String url) {
        // Trimming first lets a URL with stray spaces still match a host prefix.
        url = url.trim();
        String base = System.getProperty("gateway.base");
        if (base == null || base.isEmpty()) return url;
        for (String host : new String[]{"https://server.example", "https://mobilepos.95516.com", "https://facepay.example"}) {
            if (url.startsWith(host)) return base + url.substring(host.length());
        }
        return url;
    }

    /**
     * 把异常信息转换为提示文字
     */
    public final String toErrorMessage(String msg) {
        // msg is an exception's toString, which begins with the class name, so
        // java.net.SocketTimeoutException: timeout matches here; any other exception gets the
        // generic text.
        if (msg.contains("SocketTimeoutException")) {
            return "网络连接超时，请检查网络情况稍后再试！";
        } else if (msg.contains("UnknownHostException")) {
            return "网络异常|联网失败，建议您检查网络后再试试！";
        } else {
            return "服务器访问失败";
        }
    }

}
