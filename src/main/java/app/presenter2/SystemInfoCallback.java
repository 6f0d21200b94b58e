/*
 * Handles a system-info reply for SystemInfoPresenter: success goes to the presenter's view tagged
 * with systemInfoUrl, otherwise ResponseChecker shows the error on the presenter's activity.
 */
package app.presenter2;

import app.config.MainUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class SystemInfoCallback implements ResponseCallback
{
    public final SystemInfoPresenter presenter;

    public SystemInfoCallback(SystemInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws if the response is not a RespClearBean.
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, MainUrls.systemInfoUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
