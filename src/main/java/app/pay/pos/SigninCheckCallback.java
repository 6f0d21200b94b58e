/*
 * Carries the sign-in reply. On success it calls the view's onResult tagged signinUrl, where
 * DirectPayPresenter records signed and may start payment; otherwise the server error is shown and
 * the view hears nothing.
 */
package app.pay.pos;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class SigninCheckCallback implements ResponseCallback {

    public final PosContractPresenter owner;

    public SigninCheckCallback(PosContractPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object respBody) {
        RespClearBean resp = (RespClearBean) respBody;
        if (ResponseChecker.isSuccess(resp)) {
            owner.view.onResult(resp, UserUrls.signinUrl);
        } else {
            // 错误提示
            ResponseChecker.showErrorMessage(owner.activity, resp);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
