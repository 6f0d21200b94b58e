package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that SystemInfoCallback reports through.
 */
public class SystemInfoPresenter extends BasePresenter<ChainedResultCallback> {


    public SystemInfoPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
