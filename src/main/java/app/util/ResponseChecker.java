package app.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.bean.RespClearBean;

/**
 * Reply checks and the counters the request path shares: errorCount counts polling retries,
 * pendingRequests the requests in flight whose network failure may show a dialog (the splash and
 * statistics requests); requestCount is read by nothing.
 */
public class ResponseChecker {
    public static final String SUCCESS_CODE = "1000";
    /** The gateway's "still processing, ask again" reply to a polling request. */
    public static final String RETRY_CODE = "1001";

    public static int errorCount = 0;
    public static int pendingRequests = 0;
    public static int requestCount = 0;

    public static boolean isSuccess(RespClearBean bean) {
        return bean != null && SUCCESS_CODE.equals(bean.getRespCode());
    }

    public static boolean isDataEmpty(RespClearBean bean) {
        return bean == null || TextUtils.isEmpty(bean.getRespData());
    }

    public static boolean isRetryCode(RespClearBean bean) {
        return bean != null && RETRY_CODE.equals(bean.getRespCode());
    }

    /** Shows the server's message for a failed reply. */
    public static void showErrorMessage(AppCompatActivity activity, RespClearBean bean) {
        if (bean == null || activity == null) return;
        String msg = TextUtils.isEmpty(bean.getRespMsg()) ? bean.getRespCode() : bean.getRespMsg();
        AppUtils.showToast(msg);
    }
}
