/*
 * Shows the payment result page and routes its three buttons: the complete button goes to the
 * presenter, while the voucher and bill-add buttons are handled here. The arguments it keeps are
 * the bundle built by PaymentPayFragment.onPayResult. Any key press finishes the activity.
 */
package payment.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.contract.KeyEventListener;
import app.net.ApiClient;
import app.pay.direct.PaymentResultPresenter;
import app.pay.pos.OrderPresenter;
import app.pay.pos.OrderCallback;
import app.util.AppUtils;

import ecloud.com.base.R;

import payment.view.PaymentResultView;

import java.util.HashMap;

/**
 * 支付结果页
 */
public class PaymentResultFragment extends InputFragment<PaymentResultPresenter>  implements PaymentResultView, View.OnClickListener, KeyEventListener {

    public TextView completeButton;
    public TextView voucherButton;
    public TextView manageButton;
    public Bundle resultArgs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_result;
    }

    @Override
    public void initData() {
        presenter = new PaymentResultPresenter(activity);
        presenter.view = this;
        super.initData();
        resultArgs = getArguments();
        // These buttons are found in setupView, which must run first; the complete button is
        // handled by PaymentResultPresenter.onClick, which finishes the activity.
        completeButton.setOnClickListener(presenter);
        manageButton.setOnClickListener(this);
        voucherButton.setOnClickListener(this);
    }

    @Override
    public void setupView(View rootView, boolean hasTitle) {
        super.setupView(rootView, hasTitle);
        viewHelper.setTitle("结果页", R.color.main_text);

        completeButton = rootView.findViewById(R.id.payment_complete);
        voucherButton = rootView.findViewById(R.id.charge_voucher);
        manageButton = rootView.findViewById(R.id.add_bill_num_manage_tv);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.payment_complete) {
            activity.finish();
        } else if (vid == R.id.charge_voucher) {
            // The voucher is built from the same result bundle, using its txnAmt, txnTime,
            // orderId, billKey and paymentItemName values.
            presenter.openChargeVoucher(resultArgs);
        } else if (vid == R.id.add_bill_num_manage_tv) {

            OrderPresenter orderPresenter = presenter.interactor;
            // The request sends the uuid from app storage, which is empty when absent, and the
            // orderNo that onPayResult put in the bundle. OrderCallback gets the presenter's
            // interactor, whose callback is PaymentResultPresenter; that presenter shows a reply
            // tagged with billAddByOrderUrl in a dialog.
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getString("uuid", ""));
            params.put("orderNo", resultArgs.getString("orderNo"));
            ApiClient.getInstance(orderPresenter.activity)
                    .postRequest(OrderUrls.billAddByOrderUrl,
                            params,
                            new OrderCallback(orderPresenter)
                    );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so any key, back included, simply closes the
        // activity.
        activity.finish();
        return true;
    }
}
