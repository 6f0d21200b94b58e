package app.payment.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.payment.listener2.PollingInputListener;

/**
 * Holds the activity and PollingInputListener view that ClearPayTypeCallback reports to.
 */
public class PayTypePresenter extends BasePresenter<PollingInputListener> {

    public PayTypePresenter(AppCompatActivity activity, PollingInputListener view) {
        super(activity, view);
    }
}
