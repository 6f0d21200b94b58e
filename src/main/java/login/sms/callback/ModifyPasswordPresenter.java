package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds the activity and view that ModifyPasswordCallback reports to.
 */
public class ModifyPasswordPresenter extends BasePresenter<ChainedResultCallback> {

    public ModifyPasswordPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
