/*
 * Sends a pay-record query to the gateway and hands the reply to the view. queryPayRecords starts
 * the request. The inner PayRecordQueryCallback then reads the presenter's view and activity
 * fields directly: it passes a successful reply on tagged with payRecordQueryUrl, and shows the
 * server's error as a toast otherwise.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

import java.util.HashMap;

public class PayRecordQueryPresenter extends BasePresenter<ChainedResultCallback> {

    public PayRecordQueryPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }

    /**
     * The params go out as given, and the result arrives later through PayRecordQueryCallback, so
     * the view must handle onResult for the payRecordQueryUrl tag.
     */
    public void queryPayRecords(HashMap<String, String> params) {
        // Uses postRequest, which has no loading flag, unlike the loading variant used elsewhere.
        ApiClient.getInstance(activity).postRequest(OrderUrls.payRecordQueryUrl, params, new PayRecordQueryCallback());
    }

    /**
     * Inner class, so it reports through this presenter's view and activity, tagged
     * payRecordQueryUrl.
     */
    public class PayRecordQueryCallback implements ResponseCallback {
        @Override
        public void onSuccess(Object response) {
            // A null reply fails isSuccess, and showErrorMessage then returns without a toast.
            RespClearBean respOrder = (RespClearBean) response;
            if (ResponseChecker.isSuccess(respOrder)) {
                // The URL tag is how a view serving several requests tells this reply apart.
                view.onResult(respOrder, OrderUrls.payRecordQueryUrl);
            } else {
                ResponseChecker.showErrorMessage(activity, respOrder);
            }
        }

        @Override
        public void onFailure(String error) {

        }
    }
}
