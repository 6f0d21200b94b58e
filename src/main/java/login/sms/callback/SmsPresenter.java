/*
 * Pairs an activity with an SmsView; each callback in this package built on SmsPresenter reports
 * through that view.
 */
package login.sms.callback;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import login.sms.view.SmsView;

public class SmsPresenter extends BasePresenter<SmsView> {

    public SmsPresenter(AppCompatActivity activity, SmsView view) {
        super(activity, view);
    }
}
