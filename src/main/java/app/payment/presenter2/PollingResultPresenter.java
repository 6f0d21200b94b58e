/*
 * Presenter behind BillInputFragment's polling, with pollingModel carrying the requests. A
 * bill-poll reply reaching onResult opens the payment result page with the parsed bean. One
 * reaching onPollingResult is passed to the view, which schedules the next poll. Empty payloads
 * end the chain without any callback.
 */
package app.payment.presenter2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.presenter.callback.ChainedResultCallback;
import app.view.BasePage;
import app.util.ResponseChecker;
import app.payment.presenter.BillPollPresenter;
import app.payment.listener2.PollingInputListener;
import app.payment.view.PollingResultView;
import app.payment.fragment.PaymentResultFragment;
import app.utils.CommonUtils;
import app.core.payment.mvp.impl.BillPollingView;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;

public class PollingResultPresenter extends BasePage<PollingResultView>
        implements ChainedResultCallback, PollingInputListener, BillPollingView {

    public PollingResultPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * The field initializer runs after the base constructor returns and passes this presenter to
     * the model as its listener.
     */
    public BillPollPresenter pollingModel = new BillPollPresenter(activity, this);

    @Override
    public void onResult(RespClearBean responseBean, String url) {
        if (OrderUrls.yaoyaoBillPollUrl.equals(url)) {
            if (ResponseChecker.isDataEmpty(responseBean))
                return;
            YunPollingQueryBean pollingQueryBean = CommonUtils.fromJson(responseBean.getRespData(),
                    YunPollingQueryBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(YunPollingQueryBean.class.getSimpleName(),
                    pollingQueryBean);
            PaymentResultFragment fm = new PaymentResultFragment();
            fm.setArguments(bundle);
            showFragment(fm, R.id.fragment_frame);
        }
    }

    public void onPollingResult(RespClearBean responseBean, String url) {
        // Returning here means the view is not called, so no further poll is scheduled and no
        // timeout dialog appears.
        if (ResponseChecker.isDataEmpty(responseBean))
            return;
        YunPollingQueryBean pollingQueryBean = CommonUtils.fromJson(responseBean.getRespData(),
                YunPollingQueryBean.class);
        view.showPollingResult(pollingQueryBean);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.title_left == vid)
            popFragmentTo(0);
    }
}
