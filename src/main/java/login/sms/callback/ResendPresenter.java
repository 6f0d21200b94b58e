/*
 * Gives BasePresenter an activity and a ChainedResultCallback view, which ResendCodeCallback and
 * ResetCodeCallback use to report.
 */
package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class ResendPresenter extends BasePresenter<ChainedResultCallback> {

    public ResendPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
