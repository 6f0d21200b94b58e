/*
 * Handles the response to the access-token request that AuthManager.init sends after its first
 * failure. A successful response with data stores the trust token and re-runs init. A failed
 * response shows its error on the manager's activity.
 */
package app.identity;

import app.utils.CommonUtils;

import ecloud.com.base.bean.AuthenticationTokenBean;
import ecloud.com.base.bean.RespClearBean;

import app.util.AppUtils;
import app.util.ResponseChecker;
import app.net.http.ResponseCallback;

public class IdentityResultHandler implements ResponseCallback {

    public final AuthManager authManager;

    public IdentityResultHandler(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onSuccess(Object obj) {
        RespClearBean bean = (RespClearBean) obj;
        if (ResponseChecker.isSuccess(bean)) {
            if (!ResponseChecker.isDataEmpty(bean)) {
                AuthenticationTokenBean authenticationTokenBean = CommonUtils.fromJson(bean.getRespData(), AuthenticationTokenBean.class);
                // The token must be stored before init runs, because init and every later SDK call
                // read it from this key.
                AppUtils.putString("authenticationToken", authenticationTokenBean.getTrustToken());
                this.authManager.init();
                return;
            }
            // A successful response with empty data stores nothing and does not re-run init.
            return;
        }
        ResponseChecker.showErrorMessage(authManager.activity, bean);
    }

    @Override
    public void onFailure(String str) {
    }
}
