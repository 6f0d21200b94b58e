package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ecloud.com.base.BaseApplication;

import f.g.a.i_2;
import f.g.a.j_2;

import app.util.AppUtils;
import app.util.FileUtil2;

import j.b0;
import j.c0;
import j.e_2;
import j.l_2;
import j.m;
import j.r;
import j.u;
import j.w;
import j.x;
import j.z;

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

    private static final w FORM_TYPE = w.b("application/x-www-form-urlencoded;charset=utf-8");
    public static final w JSON_TYPE = w.b("application/json;charset=utf-8");
    private static final w MARKDOWN_TYPE = w.b("application/x-markdown;charset=utf-8");
    private static final w BINARY_TYPE = w.b("application/octet-stream");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built client.
     */
    public volatile static HttpClient instance = null;
    public Handler mainHandler;
    public x client;

    /**
     * 实例
     *
     * @return client
     */
    public static HttpClient getInstance() {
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
        // Log lines starting with "{" or "[" are passed on unchanged; request and response lines
        // carrying "-->" or "<--" in their first four characters get a "Method" prefix; anything
        // else is prefixed "params:".
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                String left_1 = msg.substring(0, 1);
                String left_4 = msg.substring(0, 4);
                if ("{".equals(left_1) || "[".equals(left_1)) {
                    i_2.a.a(msg);
                    return;
                }
                if (left_4.contains("-->") || left_4.contains("<--")) {
                    String finalMsg = "Method" + msg;
                    i_2.a.a((Object) finalMsg);
                } else {
                    String finalMsg = "params:" + msg;
                    i_2.a.a((Object) finalMsg);
                }
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        x.b_2 builder = new x.b_2();
        // Three timeouts on the builder, all 10 seconds.
        builder.y = j.h0.c_2.a("timeout", 10L, TimeUnit.SECONDS);
        builder.z = j.h0.c_2.a("timeout", 10L, TimeUnit.SECONDS);
        builder.A = j.h0.c_2.a("timeout", 10L, TimeUnit.SECONDS);
        // Cookies are kept per url.d value. A save for the same key replaces the whole list, and a
        // key with nothing saved yields an empty list, never null.
        builder.i = new m() {
            @Override
            public void a(u url, List<l_2> cookieList) {
                cookies.put(url.d, cookieList);
            }

            @Override
            public List<l_2> a(u url) {
                List<l_2> cookieList = cookies.get(url.d);
                return cookieList != null ? cookieList : new ArrayList<l_2>();
            }
        };
        builder.e.add(logInterceptor);
        client = new x(builder);
        // Bound to the main looper so every result, failure and progress update reaches callbacks
        // on the UI thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 0 = GET, 1 = JSON POST, 2 = form POST. Any other value sends nothing and never calls the
     * callback.
     */
    public <T> void request(String actualUrl, int mRequestTypeOfGet, HashMap<String, String> params, ResponseCallback<T> callback) {
        switch (mRequestTypeOfGet) {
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
     * @param headers   json参数
     * @param callback  请求回调接口ResponseCallback
     */
    private <T> void postWithJson(String actualUrl, HashMap<String, String> headers, final ResponseCallback<T> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are URL-encoded before going into the JSON, so the server receives
                // percent-encoded strings inside the JSON body.
                jsonObject.put(key, URLEncoder.encode(headers.get(key), "utf-8"));
            }
            b0 body = b0.a(JSON_TYPE, String.valueOf(jsonObject));
            j_2 printer = i_2.a;
            printer.b("url");
            // The "?" plus JSON is only for the log; the JSON travels in the body.
            printer.a("最终的URL--->" + actualUrl + "?" + jsonObject, new Object[0]);
            z.a_2 builder = newRequestBuilder();
            // newRequestBuilder already put a form Content-Type on this builder; this call
            // supplies the JSON one.
            builder.c.a("Content-Type", "application/json;charset=utf-8");
            builder.a(actualUrl);
            builder.a(body);
            z request = builder.a();
            client.a(request).a(new PostCallback(this, callback));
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
     * @param headers   表单参数
     * @param callback  请求回调接口ResponseCallback
     */
    private <T> void postWithForm(String actualUrl, HashMap<String, String> headers, final ResponseCallback<T> callback) {
        try {
            List<String> names = new ArrayList<>();
            List<String> values = new ArrayList<>();
            StringBuilder log = new StringBuilder();
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headers.get(key);
                // A null value is sent as an empty string, while a null key aborts the whole
                // request.
                value = value != null ? value : "";
                if (key == null) {
                    throw new NullPointerException("name == null");
                }
                // Keys and values go through the same call with the same character set; names and
                // values stay index-aligned, so entry i of each forms one pair.
                names.add(u.a(key, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                values.add(u.a(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                // The log uses the raw value, so a null value shows as "null" here even though it
                // is sent empty.
                log.append(key).append("=").append(headers.get(key));
                if (iterator.hasNext()) {
                    log.append("&");
                }
            }
            r formBody = new r(names, values);
            j_2 printer = i_2.a;
            printer.b("url");
            printer.a("最终的URL--->" + actualUrl + "?" + log.toString(), new Object[0]);
            z.a_2 builder = this.newRequestBuilder();
            builder.a(actualUrl);
            builder.a(formBody);
            z request = builder.a();
            client.a(request).a(new FormCallback(this, callback));
        } catch (Exception e) {
            j_2 printer = i_2.a;
            printer.b(TAG);
            printer.a(null, e.toString(), new Object[0]);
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
            int position = 0;
            for (String key : params.keySet()) {
                if (position > 0) {
                    tempParams.append("&");
                }
                // Keys are appended as-is and only values are encoded, e.g. {q: "a b"} gives
                // "url?q=a+b". With no params the URL ends in a bare "?".
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                position++;
            }
            final String contactUrl = String.format("%s?%s", actualUrl, tempParams.toString());
            z.a_2 builder = newRequestBuilder();
            builder.a(contactUrl);
            z request = builder.a();
            client.a(request).a(new GetCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公用请求部分以便注入请求头
     *
     * @return 请求构建器
     */
    public final z.a_2 newRequestBuilder() {
        z.a_2 builder = new z.a_2();
        builder.c.a("Accept", "*/*");
        builder.c.a("Accept-Language", "zh-CN");
        builder.c.a("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        String systemModel = android.os.Build.MODEL;
        builder.c.a("phoneModel", systemModel);
        String deviceOsVersion = android.os.Build.VERSION.RELEASE;
        builder.c.a("systemVersion", deviceOsVersion);
        builder.c.a("Charset", "UTF-8");
        String token = "Bearer " + AppUtils.getString("appJwtToken", "");
        builder.c.a("Authorization", token);
        builder.c.a("Connection", "Keep-Alive");
        return builder;
    }

    /**
     * Static forms let the callback classes hop onto the main thread through this client's
     * handler.
     */
    public static void postSuccess(final HttpClient client, final Object data, final ResponseCallback callback) {
        client.mainHandler.post(new SuccessRunnable(client, callback, data));
    }

    public static void postFailureWith(final HttpClient client, final String message, final ResponseCallback callback) {
        client.mainHandler.post(new FailureRunnable(client, callback, message));
    }

    public final <T> void postFailure(final String message, final ResponseCallback<T> callback) {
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
        // Path and name are joined without a separator, so path must end with one, e.g. "/dir/" +
        // "a.apk".
        final File file = new File(path + fileName);
        String msgLog = "下载目录" + file.getAbsolutePath(); //文件绝对路径
        i_2.a.a((Object) msgLog);
        String dirLog = "下载目录" + file.getParentFile();  //文件目录
        i_2.a.a((Object) dirLog);
        // The parent directory must exist before writing; if it cannot be created the failure is
        // reported without any request.
        if (!FileUtil2.createParentDir(file)) {
            this.mainHandler.post(new FailureRunnable(this, callback, "目录创建异常"));
            return;
        }
        String msg_url_log = "fileUrl = " + fileUrl;
        i_2.a.a((Object) msg_url_log);
        z.a_2 builder = newRequestBuilder();
        builder.c.a("Accept-Encoding", "*");
        builder.a(fileUrl);
        z request = builder.a();
        client.a(request).a(new j.f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                i_2.a(TAG, "下载失败" + e.toString());
                postFailure("下载失败", callback);
            }

            @Override
            public void a(e_2 call, c0 response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                long total = response.g.i();
                long current = 0;
                try {
                    is = response.g.k().h();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // One progress update is posted per read of up to 2048 bytes.
                        mainHandler.post(new ProgressRunnable(HttpClient.this, callback, total, current));
                    }
                    fos.flush();
                    // Success is posted only after the whole stream is written and flushed.
                    postSuccess(HttpClient.this, file, callback);
                } catch (IOException e) {
                    i_2.a(TAG, e.toString());
                    postFailure("下载失败", callback);
                } finally {
                    // Close failures are only logged; the outcome already posted stands.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        i_2.a(TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this map exists before the cookie
     * handler can use it.
     */
    public final HashMap<String, List<l_2>> cookies = new HashMap<>();

    public static String errorMessageOf(HttpClient client, String msg) {
        return client.toErrorMessage(msg);
    }

    /**
     * 把异常信息转换为提示文字
     */
    public final String toErrorMessage(String msg) {
        if (msg.contains("SocketTimeoutException")) {
            return "网络连接超时，请检查网络情况稍后再试！";
        } else if (msg.contains("UnknownHostException")) {
            return "网络异常|联网失败，建议您检查网络后再试试！";
        } else {
            return "服务器访问失败";
        }
    }

}
