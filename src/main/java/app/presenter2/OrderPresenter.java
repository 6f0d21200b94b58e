package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.contract.ClearFirstView;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

import java.util.HashMap;

public class OrderPresenter extends BasePresenter<ClearFirstView> {

    public OrderPresenter(AppCompatActivity activity, ClearFirstView view) {
        super(activity, view);
    }

    /**
     * The caller chooses whether a loading indicator shows. The reply is always handled by
     * OrderCallback.
     */
    public void submitOrder(HashMap<String, String> params, boolean loading) {
        ApiClient.getInstance(activity).postRequestWithLoading(OrderUrls.billQueryUrl, params, loading, new OrderCallback());
    }

    /**
     * Inner class, so it reports through the enclosing presenter's view and activity, tagged
     * billQueryUrl.
     */
    public class OrderCallback implements ResponseCallback
    {
        @Override
        public void onSuccess(Object response) {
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
