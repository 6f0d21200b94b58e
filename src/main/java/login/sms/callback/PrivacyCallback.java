/*
 * Routes an accepted system-info reply to the LoginPresenter's view tagged MainUrls.systemInfoUrl,
 * where LoginPage opens the first entry as a web page. A rejected reply shows its error.
 */
package login.sms.callback;

import ecloud.com.base.bean.RespClearBean;

import app.config.MainUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

public class PrivacyCallback implements ResponseCallback {

    public final LoginPresenter presenter;

    public PrivacyCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        RespClearBean bean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, MainUrls.systemInfoUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    /**
     * Transport errors are not reported anywhere.
     */
    @Override
    public void onFailure(String errorMsg) {
        /* errorMsg ignored */
    }
}
