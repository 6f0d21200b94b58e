/*
 * Presenter pairing an activity with a ChainedResultCallback view; ClearBillCallback delivers
 * clear-bill results to that view.
 */
package app.payment.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class ClearPresenter extends BasePresenter<ChainedResultCallback> {

    public ClearPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
