/*
 * Sends signed POST requests through HttpClient: postRequest decides whether a loading dialog is
 * shown, and postRequestWithLoading adds the stored token, adds a fresh response key on the two
 * login URLs, signs the map and decodes the reply through SignatureHelper. The ResponseChecker
 * static counters errorCount and pendingRequests decide when the loading dialog and the failure
 * dialog appear, and the reply paths reset or lower them. The single instance holds the activity
 * of the latest getInstance caller, which all its dialogs use.
 */
package app.net;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import ecloud.com.base.bean.RespClearBean;

import app.config.OrderUrls;
import app.config.UserUrls;
import app.net.http.HttpClient;
import app.net.http.ResponseCallback;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.SignatureHelper;
import app.util.dialog.DialogHelper;
import app.util.dialog.LoadingDialog;

import java.util.HashMap;

public class ApiClient {

    public volatile static ApiClient instance = null;
    public AppCompatActivity activity;
    public LoadingDialog loadingDialog;

    /**
     * Double-checked locking on the volatile field yields one shared instance; the activity is
     * replaced on every call, including calls from other screens.
     */
    public static ApiClient getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        instance.activity = activity;

        return instance;
    }

    public void postRequest(final String url, HashMap<String, String> data, final ResponseCallback<RespClearBean> callback) {
        // The monthly statistics and day ranking URLs run without a loading dialog; every other
        // URL shows one.
        if (OrderUrls.monthStatisUrl.equals(url)) {
            postRequestWithLoading(url, data, false, callback);
        } else if (OrderUrls.dayRankUrl.equals(url)) {
            postRequestWithLoading(url, data, false, callback);
        } else {
            postRequestWithLoading(url, data, true, callback);
        }
    }

    public void request(String url, HashMap<String, String> data, ResponseCallback<RespClearBean> callback) {
        postRequest(url, data, callback);
    }

    public void post(String url, HashMap<String, String> data, ResponseCallback<RespClearBean> callback) {
        postRequest(url, data, callback);
    }

    public void postRequestWithLoading(final String url, HashMap<String, String> data, boolean isShowLoadingView, final ResponseCallback<RespClearBean> callback) {
        // The caller's map is changed in place: the stored token is added, and "" is sent when
        // none is stored.
        data.put("appJwtToken", AppUtils.getString("appJwtToken", ""));
        if (UserUrls.loginUrl.equals(url) || UserUrls.loginCodeUrl.equals(url)) {
            // Login requests get a new random 16-character key, saved under "u_a" and sent as
            // "sA1".
            String responseKey = CommonUtils.randomAlphanumeric(16);
            AppUtils.putString("u_a", responseKey);
            data.put("sA1", responseKey);
        }
        final HashMap<String, String> reqData = SignatureHelper.getInstance().signParams(url, data);

        // A dialog is shown only when loading is wanted and both counters are at most 1; otherwise
        // the field keeps whatever dialog it held before.
        if (ResponseChecker.errorCount <= 1 && isShowLoadingView && ResponseChecker.pendingRequests <= 1) {
            loadingDialog = new LoadingDialog(activity, "");
            loadingDialog.showLoading();
        }
        // Each reply dismisses the dialog its own request showed, even when a later request has put
        // another one in the field.
        final LoadingDialog requestLoading = loadingDialog;

        HttpClient.getInstance().request(url, 2, reqData, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                String strRespMsg = (String)data;
                RespClearBean respClearBean = SignatureHelper.getInstance().decodeResponse(activity, url, strRespMsg);
                if (!ResponseChecker.isSuccess(respClearBean)) {
                    // A failed reply with a retry code keeps errorCount until it reaches 5, then
                    // resets it; any other failed reply resets it to 0 at once.
                    if (ResponseChecker.isRetryCode(respClearBean)) {
                        if (ResponseChecker.errorCount >= 5) {
                            ResponseChecker.errorCount = 0;
                        }
                    } else {
                        ResponseChecker.errorCount = 0;
                    }
                }
                if (OrderUrls.dayStatisUrl.equals(url) || OrderUrls.monthStatisUrl.equals(url) || OrderUrls.dayRankUrl.equals(url)) {
                    // Any of the three statistics URLs clears the pending counter when it replies.
                    ResponseChecker.pendingRequests = 0;
                }
                if (requestLoading != null) {
                    requestLoading.dismissLoading();
                }
                // A reply that decodes to null is dropped without calling the callback.
                if (respClearBean != null) {
                    callback.onSuccess(respClearBean);
                }
            }

            @Override
            public void onFailure(final String t) {
                ResponseChecker.pendingRequests = ResponseChecker.pendingRequests - 1;
                if (requestLoading != null) requestLoading.dismissLoading();
                // The error dialog appears only when this decrement brings the counter to exactly
                // 0, and the caller's onFailure runs only when the user taps its button.
                if (ResponseChecker.pendingRequests == 0) {
                    DialogHelper.Builder dialogBuilder = new DialogHelper.Builder(activity);
                    if (t.contains("|")) {
                        // For "500|Server error" the title becomes "500" and the message "Server
                        // error".
                        String errCode = t.split("\\|")[0];
                        String errMsg = t.split("\\|")[1];
                        dialogBuilder.helper.title = errCode;
                        dialogBuilder.helper.message = errMsg;
                    } else {
                        dialogBuilder.helper.message = t;
                    }
                    dialogBuilder.helper.positiveText = "确定";
                    dialogBuilder.helper.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onFailure(t);
                        }
                    };
                    dialogBuilder.create().showDialog();
                }
            }
        });
    }
}
