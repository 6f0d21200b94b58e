/*
 * Handles the two direct-mode order replies. The prepare reply is parsed into a list of prepare
 * beans for the view. The order-create reply copies the new item number and order number into
 * paymentFlow, with source "record", and then opens the pay fragment carrying both beans. Back
 * pops to the first fragment.
 */
package app.pay.direct;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.pay.pos.DirectOrderModel;
import app.presenter.callback.ResultCallback;
import app.util.ResponseChecker;
import app.utils.CommonUtils;
import app.view.BasePage;

import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.payment.R;
import ecloud.com.payment.bean.DirectOrderCreateBean;
import ecloud.com.payment.bean.PaymentDirectPrepareBean;

import payment.ui.PaymentPayFragment;
import payment.view.DirectPrepareView;

import java.util.List;

/**
 * 直连模式下单
 */
public class DirectOrderPresenter extends BasePage<DirectPrepareView> implements ResultCallback {

    /**
     * Must be set before the order-create reply arrives, because onResult writes into it without a
     * null check.
     */
    public PaymentFlowBean paymentFlow;
    public DirectOrderModel orderModel;

    public DirectOrderPresenter(AppCompatActivity activity) {
        super(activity);
        // Passes this presenter as the model's view, so it is the ResultCallback that the model is
        // built with.
        this.orderModel = new DirectOrderModel(this.activity, DirectOrderPresenter.this);
    }

    @Override
    public void onResult(RespClearBean resp, String url) {
        if (OrderUrls.directPrepareUrl.equals(url)) {
            // An empty reply returns here without telling the view anything.
            if (ResponseChecker.isDataEmpty(resp)) {
                return;
            }
            List<PaymentDirectPrepareBean> respList = CommonUtils.fromJsonList(resp.getRespData(), PaymentDirectPrepareBean.class);
            view.showPrepareResult(respList);
        } else if (OrderUrls.directOrderCreateUrl.equals(url)) {
            if (ResponseChecker.isDataEmpty(resp)) {
                return;
            }
            DirectOrderCreateBean orderBean = CommonUtils.fromJson(resp.getRespData(), DirectOrderCreateBean.class);
            // The order-create reply fills in paymentFlow in place. Whatever the caller stored
            // earlier is kept, except these three fields.
            paymentFlow.setPaymentItemNo(orderBean.getPaymentItemNo());
            paymentFlow.setSource("record");
            paymentFlow.setSourceNo(orderBean.getOrderNo());

            Bundle bundle = new Bundle();
            // Both beans are stored under their simple class names.
            bundle.putSerializable(PaymentFlowBean.class.getSimpleName(), paymentFlow);
            bundle.putSerializable(DirectOrderCreateBean.class.getSimpleName(), orderBean);
            PaymentPayFragment payFragment = new PaymentPayFragment();
            payFragment.setArguments(bundle);
            showFragment(payFragment, R.id.fragment_frame);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            // Back returns to the first fragment on the stack.
            popFragmentTo(0);
        }
    }
}
