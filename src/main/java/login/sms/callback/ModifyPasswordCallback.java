/*
 * Passes an accepted password-change reply to the ModifyPasswordPresenter's view tagged
 * UserUrls.modifyPwdUrl, the tag that triggers ModifyPasswordPage's notice dialog. A rejected
 * reply shows its error on the presenter's activity.
 */
package login.sms.callback;

import ecloud.com.base.bean.RespClearBean;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

public class ModifyPasswordCallback implements ResponseCallback {

    public final ModifyPasswordPresenter presenter;

    public ModifyPasswordCallback(ModifyPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        RespClearBean bean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(bean)) {
            presenter.view.onResult(bean, UserUrls.modifyPwdUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, bean);
        }
    }

    /**
     * A failed request shows nothing and leaves the page as it was.
     */
    @Override
    public void onFailure(String errorMsg) {
        /* errorMsg ignored */
    }
}
