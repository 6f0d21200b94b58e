package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds the activity and view that SmsCodeCallback reports to.
 */
public class BindPresenter extends BasePresenter<ChainedResultCallback> {

    public BindPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
