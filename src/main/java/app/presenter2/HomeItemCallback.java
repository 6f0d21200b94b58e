/*
 * Routes the home item query reply. A successful RespClearBean goes to the presenter's view tagged
 * with the item query URL, any other reply shows its error on the presenter's activity, and a
 * failed request is not reported.
 */
package app.presenter2;

import app.config.OrderUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class HomeItemCallback implements ResponseCallback {

    public final HomeItemPresenter presenter;

    public HomeItemCallback(HomeItemPresenter result) {
        this.presenter = result;
    }

    @Override
    public void onSuccess(Object data) {
        RespClearBean clearData = (RespClearBean) data;
        if (ResponseChecker.isSuccess(clearData)) {
            presenter.view.onResult(clearData, OrderUrls.itemQueryUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, clearData);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
