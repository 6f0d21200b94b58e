package app.payment.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.payment.listener2.PollingInputListener;

/**
 * Holds the activity and PollingInputListener view that BillPollCallback reports to.
 */
public class BillPollPresenter extends BasePresenter<PollingInputListener> {

    public BillPollPresenter(AppCompatActivity activity, PollingInputListener view) {
        super(activity, view);
    }
}
