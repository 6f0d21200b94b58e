/*
 * Handles a bill-update reply for BillUpdatePresenter: success reaches the presenter's view tagged
 * with billUpdateUrl, while a failed business response has its message shown on the presenter's
 * activity.
 */
package app.presenter2;

import app.config.OrderUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class BillUpdateCallback implements ResponseCallback {
    public final BillUpdatePresenter presenter;

    public BillUpdateCallback(BillUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws if the response is not a RespClearBean.
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, OrderUrls.billUpdateUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
