package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ResultCallback;

/**
 * BasePresenter is used raw here, so view is the untyped ResultCallback that ProfileCallback
 * reports to.
 */
public class ProfilePresenter extends BasePresenter<ResultCallback> {
    public ProfilePresenter(AppCompatActivity activity, ResultCallback view) {
        super(activity, view);
    }
}
