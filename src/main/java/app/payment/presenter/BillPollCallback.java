package app.payment.presenter;

import app.config.OrderUrls;
import app.util.ResponseChecker;
import app.net.http.ResponseCallback;
import app.core.payment.mvp.impl.BillPollingView;

import ecloud.com.base.bean.RespClearBean;

/**
 * Like ClearPayCallback, but the retry branch needs the view to be a BillPollingView. Both
 * branches are tagged with the bill-poll URL.
 */
public class BillPollCallback implements ResponseCallback {

    public final BillPollPresenter presenter;

    public BillPollCallback(BillPollPresenter presenter) {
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

    /**
     * Network failures reach no view callback.
     */
    @Override
    public void onFailure(String msg) {

    }
}
