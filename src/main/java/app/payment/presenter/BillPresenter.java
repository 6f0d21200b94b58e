/*
 * Presenter pairing an activity with a PollingListener view; ClearPayCallback and
 * ClearQueryCallback report results through its view.
 */
package app.payment.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.payment.listener2.PollingListener;

public class BillPresenter extends BasePresenter<PollingListener> {

    public BillPresenter(AppCompatActivity activity, PollingListener view) {
        super(activity, view);
    }
}
