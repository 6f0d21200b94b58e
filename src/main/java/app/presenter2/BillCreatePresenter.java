package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that BillCreateCallback reports through.
 */
public class BillCreatePresenter extends BasePresenter<ChainedResultCallback> {


    public BillCreatePresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
