package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds the activity and view that BannerCallback reports to.
 */
public class LoginHomePresenter extends BasePresenter<ChainedResultCallback> {

    public LoginHomePresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
