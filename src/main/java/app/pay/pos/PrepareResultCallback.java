/*
 * Forwards a successful direct prepare reply to the DirectOrderModel's view, tagged
 * directPrepareUrl for its URL dispatch. An unsuccessful reply shows the server error, and a
 * transport failure produces no callback or message.
 */
package app.pay.pos;

import app.config.OrderUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

public class PrepareResultCallback implements ResponseCallback {

    public final DirectOrderModel owner;

    public PrepareResultCallback(DirectOrderModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object respBody) {
        RespClearBean resp = (RespClearBean) respBody;
        if (ResponseChecker.isSuccess(resp)) {
            owner.view.onResult(resp, OrderUrls.directPrepareUrl);
        } else {
            // 错误提示
            ResponseChecker.showErrorMessage(owner.activity, resp);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
