/*
 * Handles the card-query reply that DirectPayPresenter starts after an NFC bind success. It keeps
 * that callback's bundle so a successful reply reaches onNfcResult along with it, while a failed
 * reply shows the server error. The presenter's view must be a DirectPayPresenter, because it is
 * cast to one.
 */
package app.pay.pos;

import android.os.Bundle;

import app.config.FinanceUrls;
import app.net.http.ResponseCallback;
import app.pay.direct.DirectPayPresenter;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class NfcPayCallback implements ResponseCallback {

    public final PosContractPresenter presenter;
    public final Bundle bundle;

    public NfcPayCallback(PosContractPresenter presenter, Bundle bundle) {
        this.presenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(Object respBody) {
        RespClearBean resp = (RespClearBean) respBody;
        if (ResponseChecker.isSuccess(resp)) {
            ((DirectPayPresenter)presenter.view).onNfcResult(resp, FinanceUrls.cardQueryUrl, bundle);
        } else {
            // 错误提示
            ResponseChecker.showErrorMessage(presenter.activity, resp);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
