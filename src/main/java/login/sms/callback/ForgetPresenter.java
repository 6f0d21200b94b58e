package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds the activity and view that ForgetCodeCallback reports to.
 */
public class ForgetPresenter extends BasePresenter<ChainedResultCallback> {

    public ForgetPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
