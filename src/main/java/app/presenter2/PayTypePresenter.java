package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ResultCallback;

/**
 * BasePresenter is used raw here, so view is the untyped ResultCallback that PayTypeCallback
 * reports to.
 */
public class PayTypePresenter extends BasePresenter<ResultCallback> {
    public PayTypePresenter(AppCompatActivity activity, ResultCallback view) {
        super(activity, view);
    }
}
