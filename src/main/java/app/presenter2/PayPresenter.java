package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that PayInfoCallback reports through.
 */
public class PayPresenter extends BasePresenter<ChainedResultCallback> {


    public PayPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
