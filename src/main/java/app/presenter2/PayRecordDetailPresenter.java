package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

/**
 * Holds only the activity and callback that PayRecordDetailCallback reports through.
 */
public class PayRecordDetailPresenter extends BasePresenter<ChainedResultCallback> {

    public PayRecordDetailPresenter(AppCompatActivity activity, ChainedResultCallback callback) {
        super(activity, callback);
    }
}
