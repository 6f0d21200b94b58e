/*
 * Handles a profile reply for ProfilePresenter: a successful bean reaches the presenter's view
 * tagged with profileByPhoneUrl, while a failed business response has its message shown instead.
 */
package app.presenter2;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class ProfileCallback implements ResponseCallback {
    public final ProfilePresenter presenter;

    public ProfileCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws if the response is not a RespClearBean.
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, UserUrls.profileByPhoneUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
