package app.pay.pos;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ResultCallback;

/**
 * 下单支付
 */
public class PosActivationPresenter extends BasePresenter<ResultCallback> {

    public PosActivationPresenter(AppCompatActivity activity, ResultCallback view) {
        super(activity, view);
    }
}
