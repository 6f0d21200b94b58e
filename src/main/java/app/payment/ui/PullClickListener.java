/*
 * Click handler for a drop-down row's arrow icon. It holds that row's parameter bean and value
 * view, so a click opens the option popup through the adapter and the picked text is written into
 * that view.
 */
package app.payment.ui;

import android.view.View;
import android.widget.TextView;

import ecloud.com.yunpayment.bean.QueryPaymentBillParamModelListBean;

public class PullClickListener implements View.OnClickListener {

    public final PaymentItemAdapter adapter;
    public final QueryPaymentBillParamModelListBean paramBean;
    public final TextView valueView;

    public PullClickListener(PaymentItemAdapter adapter,QueryPaymentBillParamModelListBean bean, TextView valueView) {
        this.adapter = adapter;
        this.paramBean = bean;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        adapter.showOptionsDialog(paramBean,valueView);
    }
}
