/*
 * Pairs an activity with a ChainedResultCallback view through BasePresenter; the login callbacks
 * read both fields to report results or errors.
 */
package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class LoginPresenter extends BasePresenter<ChainedResultCallback> {

    public LoginPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
