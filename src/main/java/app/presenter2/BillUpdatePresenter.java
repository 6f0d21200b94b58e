package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that BillUpdateCallback reports through.
 */
public class BillUpdatePresenter extends BasePresenter<ChainedResultCallback> {

    public BillUpdatePresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
