/*
 * Handles an item-query reply for ItemQueryPresenter: success goes to the presenter's view tagged
 * with itemQueryUrl, otherwise the error message is shown on its activity.
 */
package app.presenter2;

import app.config.OrderUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class ItemQueryCallback implements ResponseCallback {
    public final ItemQueryPresenter presenter;

    public ItemQueryCallback(ItemQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws if the response is not a RespClearBean.
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, OrderUrls.itemQueryUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
