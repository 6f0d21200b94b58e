/*
 * Handles an operator-query reply for OperatorQueryPresenter: success reaches the presenter's view
 * tagged with UserUrls.dgappUserUrl, otherwise ResponseChecker shows the error on the presenter's
 * activity.
 */
package app.presenter2;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class OperatorQueryCallback implements ResponseCallback {
    public final OperatorQueryPresenter presenter;

    public OperatorQueryCallback(OperatorQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws if the response is not a RespClearBean.
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, UserUrls.dgappUserUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity,respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
