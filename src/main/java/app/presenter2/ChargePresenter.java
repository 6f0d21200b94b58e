package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that ChargeCallback reports through.
 */
public class ChargePresenter extends BasePresenter<ChainedResultCallback> {


    public ChargePresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
