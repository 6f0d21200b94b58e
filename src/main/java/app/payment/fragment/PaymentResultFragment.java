/*
 * Builds the page from the polling bean in the fragment arguments. initData creates the
 * SuccessPresenter and sets it as the back handler. It then reads the bean and adds company, item
 * and bill key rows through the confirm page's shared row helper. A missing bundle, bean or result
 * model leaves the bill container empty, but the page still shows.
 */
package app.payment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.InputFragment;
import app.payment.presenter2.SuccessPresenter;
import app.payment.view.SuccessView;

import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.BillQueryResultModelBean;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;

/**
 * Yun result page, opened by PollingResultPresenter with the final poll reply (business flow 2).
 * It lists the company, item and bill key; payment_complete closes the payment screen, back
 * returns to the first step (SuccessPresenter).
 */
public class PaymentResultFragment extends InputFragment<SuccessPresenter>
        implements SuccessView, View.OnClickListener {

    public YunPollingQueryBean pollingQueryBean;
    public LinearLayout billContainer;
    public TextView completeButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_payment_result;
    }

    @Override
    public void setupView(View v, boolean hasTitle) {
        super.setupView(v, hasTitle);
        billContainer = v.findViewById(R.id.bill_container);
        completeButton = v.findViewById(R.id.payment_complete);
    }

    @Override
    public void initData() {
        // The presenter and its view are set before super.initData, so the presenter already
        // exists when setLeftButton receives it below.
        presenter = new SuccessPresenter(activity);
        presenter.view = this;
        super.initData();

        Bundle argument = getArguments();
        if (argument != null) {
            // Read under the bean's simple class name, which is the key the opener must use.
            pollingQueryBean = (YunPollingQueryBean) argument.getSerializable(YunPollingQueryBean.class.getSimpleName());
        }
        viewHelper.setTitle(getString(R.string.payment_result_title), R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
        completeButton.setOnClickListener(this);

        // Null-safe in two steps: a missing bean or a missing result model both skip every row.
        BillQueryResultModelBean result = pollingQueryBean != null ? pollingQueryBean.getBillQueryResultModel() : null;
        if (result != null) {
            addRow(getString(R.string.payment_label_company), result.getCompanyName());
            addRow(getString(R.string.payment_label_item), result.getPaymentItemName());
            addRow(getString(R.string.payment_label_bill_key), result.getBillKey());
        }
    }

    /**
     * Rows with an empty value are left out.
     */
    public void addRow(String name, String value) {
        // Delegates to the static helper so both Yun pages inflate the same row layout, with the
        // unit view hidden.
        PaymentConfirmFragment.addLabelRow(billContainer, name, value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payment_complete) {
            // Finishes the whole activity, not just this fragment, which ends the payment screen.
            activity.finish();
        }
    }
}
