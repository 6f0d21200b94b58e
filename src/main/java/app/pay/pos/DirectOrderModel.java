/*
 * Carries no logic of its own. It hands the activity and the callback to BasePresenter, which
 * DirectOrderPresenter supplies as itself.
 */
package app.pay.pos;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.BasePresenter;
import app.presenter.callback.ResultCallback;

/**
 * 下单支付
 */
public class DirectOrderModel extends BasePresenter<ResultCallback> {

    public DirectOrderModel(AppCompatActivity activity, ResultCallback view) {
        super(activity, view);
    }
}
