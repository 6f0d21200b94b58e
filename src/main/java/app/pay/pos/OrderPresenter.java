/*
 * Presenter holding an activity and a ChainedResultCallback view; OrderCallback uses both to route
 * order replies.
 */
package app.pay.pos;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;

public class OrderPresenter extends BasePresenter<ChainedResultCallback> {

    public OrderPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }
}
