package app.net;

import app.net.http.ResponseCallback;
import app.util.dialog.DialogHelper;

/**
 * Wraps a ResponseCallback: success passes the body through as a String, and failure first informs
 * the wrapped callback, then always shows the error text in a dialog on the owner's current
 * activity.
 */
public class ErrorDialogCallback implements ResponseCallback {

    public final RequestManager owner;
    public final ResponseCallback callback;

    public ErrorDialogCallback(RequestManager owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        String strRespMsg = (String)data;
        callback.onSuccess(strRespMsg);
    }

    @Override
    public void onFailure(String t) {
        callback.onFailure(t);
        // The activity is read from the owner when the failure arrives, so it belongs to the
        // latest RequestManager.getInstance caller.
        DialogHelper.Builder dialogBuilder = new DialogHelper.Builder(owner.activity);
        dialogBuilder.helper.message = t;
        dialogBuilder.helper.positiveText = "确定";
        dialogBuilder.create().showDialog();
    }
}
