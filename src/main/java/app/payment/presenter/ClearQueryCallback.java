/*
 * Handles the item query response for a BillPresenter: an accepted RespClearBean goes to the
 * view's onResult tagged with the item-query URL, otherwise ResponseChecker shows the bean's error
 * on the activity.
 */
package app.payment.presenter;

import app.config.OrderUrls;
import app.util.ResponseChecker;
import app.net.http.ResponseCallback;

import ecloud.com.base.bean.RespClearBean;

public class ClearQueryCallback implements ResponseCallback {

    public final BillPresenter presenter;

    public ClearQueryCallback(BillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        RespClearBean bean = (RespClearBean) result;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, OrderUrls.yaoyaoItemQueryUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    @Override
    public void onFailure(String msg) {
    }
}
