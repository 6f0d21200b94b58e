package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that ConfirmCallback reports through.
 */
public class ConfirmPresenter extends BasePresenter<ChainedResultCallback> {

    public ConfirmPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
