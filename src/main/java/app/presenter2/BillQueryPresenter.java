/*
 * Posts bill queries and lets the inner BillQueryCallback pass successful replies to the
 * BillQueryView, tagged with billQueryUrl, or show the error message otherwise.
 */
package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.contract.BillQueryView;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

import java.util.HashMap;

public class BillQueryPresenter extends BasePresenter<BillQueryView> {

    public BillQueryPresenter(AppCompatActivity activity, BillQueryView view) {
        super(activity, view);
    }

    /**
     * The caller chooses whether a loading indicator shows. The reply is always handled by
     * BillQueryCallback.
     */
    public void queryBills(HashMap<String, String> params, boolean loading) {
        // The params go out unchanged, so the caller builds the whole query.
        ApiClient.getInstance(activity).postRequestWithLoading(OrderUrls.billQueryUrl, params, loading, new BillQueryCallback());
    }

    /**
     * As an inner class, it reads the outer presenter's view and activity at the moment the reply
     * arrives.
     */
    public class BillQueryCallback implements ResponseCallback
    {
        @Override
        public void onSuccess(Object response) {
            // The cast throws if the network layer hands back anything but a RespClearBean.
            RespClearBean respOrder = (RespClearBean) response;
            if (ResponseChecker.isSuccess(respOrder)) {
                view.onResult(respOrder, OrderUrls.billQueryUrl);
            } else {
                ResponseChecker.showErrorMessage(activity, respOrder);
            }
        }

        @Override
        public void onFailure(String error) {

        }
    }
}
