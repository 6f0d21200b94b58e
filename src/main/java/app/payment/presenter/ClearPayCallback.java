/*
 * Routes a BillPresenter pay response: success reaches the view's onResult, a retry code reaches
 * onPollingResult, which requires the view to be a BillPollingView or the cast throws, and
 * anything else shows an error; both view calls carry the bill-poll URL.
 */
package app.payment.presenter;

import app.config.OrderUrls;
import app.util.ResponseChecker;
import app.net.http.ResponseCallback;
import app.core.payment.mvp.impl.BillPollingView;

import ecloud.com.base.bean.RespClearBean;

public class ClearPayCallback implements ResponseCallback {

    public final BillPresenter presenter;

    public ClearPayCallback(BillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        RespClearBean bean = (RespClearBean) result;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, OrderUrls.yaoyaoBillPollUrl);
        } else if (ResponseChecker.isRetryCode(bean)) {
            ((BillPollingView) presenter.view).onPollingResult(bean, OrderUrls.yaoyaoBillPollUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
