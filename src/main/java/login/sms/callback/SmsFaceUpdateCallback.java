/*
 * Mirrors FaceUpdateCallback for the SMS flow: an accepted reply goes to the SmsPresenter's view
 * tagged FinanceUrls.faceUpdateUrl, and a rejected one shows an error instead.
 */
package login.sms.callback;

import ecloud.com.base.bean.RespClearBean;

import app.config.FinanceUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

public class SmsFaceUpdateCallback implements ResponseCallback {

    public final SmsPresenter presenter;

    public SmsFaceUpdateCallback(SmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        RespClearBean bean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, FinanceUrls.faceUpdateUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    /**
     * No error is shown on transport failure.
     */
    @Override
    public void onFailure(String errorMsg) {
        /* errorMsg ignored */
    }
}
