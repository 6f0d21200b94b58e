/*
 * Routes the message page's banner reply. A successful RespClearBean reaches the presenter's view
 * under the banner URL, and other replies show their error on the presenter's activity. The data
 * must arrive as a RespClearBean, or the cast throws.
 */
package app.presenter2;

import app.config.MainUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class MessageBannerCallback implements ResponseCallback {

    public final MessagePresenter presenter;

    public MessageBannerCallback(MessagePresenter result) {
        this.presenter = result;
    }
    
    @Override
    public void onSuccess(Object data) {
        RespClearBean clearData = (RespClearBean) data;
        if (ResponseChecker.isSuccess(clearData)) {
            presenter.view.onResult(clearData, MainUrls.bannerUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, clearData);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
