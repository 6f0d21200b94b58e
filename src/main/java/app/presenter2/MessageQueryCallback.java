/*
 * Routes the message list reply. Success passes the RespClearBean to the presenter's view under
 * the message query URL; otherwise the error is shown on the presenter's activity. A failure of
 * the request itself produces no callback to the view.
 */
package app.presenter2;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class MessageQueryCallback implements ResponseCallback {

    public final MessagePresenter presenter;

    public MessageQueryCallback(MessagePresenter result) {
        this.presenter = result;
    }

    @Override
    public void onSuccess(Object data) {
        RespClearBean clearData = (RespClearBean) data;
        if (ResponseChecker.isSuccess(clearData)) {
            presenter.view.onResult(clearData, UserUrls.msgQueryUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, clearData);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
