/*
 * Dialog button handler that restarts POS authentication. It creates an AuthManager for the stored
 * uuid, sets action 10003 and makes the presenter its callback, so a success leads to the
 * presenter's sign-in request.
 */
package app.pay.direct;

import android.content.DialogInterface;

import app.identity.AuthManager;
import app.util.AppUtils;

public class PosRebindClickListener implements DialogInterface.OnClickListener {

    public final DirectPayPresenter presenter;

    public PosRebindClickListener(DirectPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AuthManager authManager = new AuthManager(presenter.activity, AppUtils.getString("uuid", ""));
        authManager.lastAction = "10003";
        authManager.callback = presenter;
        authManager.retryInit();
    }
}
