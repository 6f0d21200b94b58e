/*
 * Handles the clear-bill response: when ResponseChecker.isSuccess accepts the RespClearBean, the
 * presenter's view gets it tagged with the order-create URL; any other bean has its error shown on
 * the presenter's activity.
 */
package app.payment.presenter;

import app.config.OrderUrls;
import app.util.ResponseChecker;
import app.net.http.ResponseCallback;

import ecloud.com.base.bean.RespClearBean;

public class ClearBillCallback implements ResponseCallback {

    public final ClearPresenter presenter;

    public ClearBillCallback(ClearPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        RespClearBean bean = (RespClearBean) result;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, OrderUrls.yaoyaoOrderCreateUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
