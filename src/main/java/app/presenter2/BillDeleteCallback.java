package app.presenter2;

import app.config.OrderUrls;
import app.net.http.ResponseCallback;
import app.pos.presenter.BillNumManagePresenter;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

/**
 * The presenter's view must implement BillNumManagePresenter, or the cast on success throws. The
 * requestCode is passed back unchanged so the view knows which request replied.
 */
public class BillDeleteCallback implements ResponseCallback {
    public final BillQueryPresenter presenter;
    public final int requestCode;

    public BillDeleteCallback(BillQueryPresenter presenter, int requestCode) {
        this.presenter = presenter;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(Object response) {
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            ((BillNumManagePresenter) presenter.view).handleDeleteResult(respBean, OrderUrls.billDeleteUrl, requestCode);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
