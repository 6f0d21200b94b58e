package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that ReceiptCallback reports through.
 */
public class ReceiptPresenter extends BasePresenter<ChainedResultCallback> {

    public ReceiptPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
