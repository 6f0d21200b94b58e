/*
 * Shows an input form for one payment item and turns the filled rows into an order request. The
 * flow bean arrives as an intent extra in initView. initData uses it to set the title and post a
 * prepare request, and the returned rows are shown through showPrepareResult. A click on the
 * next-step button reads the attached rows, stops at the first empty value, and posts the flow
 * fields plus each tagged row's value as a create-order request. Activity results and back presses
 * are passed on to whatever fragment sits in fragment_frame.
 */
package ecloud.com.payment.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.KeyEventListener;
import app.utils.CommonUtils;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.widget.FullRecyclerView;
import ecloud.com.payment.R;
import ecloud.com.payment.bean.PaymentDirectPrepareBean;

import app.config.OrderUrls;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import payment.list.PaymentItemAdapter;
import app.pay.pos.CreateOrderCallback;
import app.pay.pos.DirectOrderModel;
import app.pay.pos.PrepareResultCallback;
import app.pay.direct.DirectOrderPresenter;
import payment.view.DirectPrepareView;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own DirectPrepareView and as the click listener for the next-step button.
 */
public class PaymentInputActivity extends BaseActivityImpl<DirectOrderPresenter> implements
        DirectPrepareView, View.OnClickListener {

    public FullRecyclerView paymentInputList;
    public PaymentItemAdapter inputAdapter;
    public TextView nextStepButton;

    /**
     * Filled in initView before initData reads it. It is then handed to the presenter, so both
     * hold the same object.
     */
    public PaymentFlowBean paymentFlow;

    @Override
    public void initView(boolean init) {
        super.initView(init);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra's key is the bean class's simple name. A missing extra falls back to an
            // empty bean, so the later getters are called on an object rather than on null.
            paymentFlow = (PaymentFlowBean) intent.getSerializableExtra(PaymentFlowBean.class.getSimpleName());
            if (paymentFlow == null)
                paymentFlow = new PaymentFlowBean();
        }

        paymentInputList = findViewById(R.id.payment_input_rv);
        nextStepButton = findViewById(R.id.next_step);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_payment_input;
    }

    @Override
    public void initData() {
        // The view is passed to the constructor and also set on presenter.view. The presenter
        // already exists when super.initData() runs.
        presenter = new DirectOrderPresenter(this);
        presenter.view = this;
        super.initData();

        titleBar.setTitle(paymentFlow.getPaymentItemName(), ecloud.com.base.R.color.main_text);
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        paymentInputList.setLayoutManager(layoutManager);
        // Starts with no items; rows appear only when showPrepareResult calls setItems.
        inputAdapter = new PaymentItemAdapter(this, null);
        paymentInputList.setAdapter(inputAdapter);
        ListDividerDecorationHolder.apply(this, paymentInputList);
        nextStepButton.setOnClickListener(this);

        presenter.paymentFlow = paymentFlow;
        HashMap<String, String> params = new HashMap<>();
        // The uuid is read from saved preferences and sent as an empty string when none is stored.
        // pageSequence is fixed at 1 for this request.
        params.put("uuid", AppUtils.getSpString("uuid", ""));
        params.put("paymentItemNo", paymentFlow.getPaymentItemNo());
        params.put("pageSequence", "1");
        params.put("source", paymentFlow.getSource());
        params.put("sourceNo", paymentFlow.getSourceNo());
        DirectOrderModel model = presenter.orderModel;
        // Posts through the client for the model's context, with a callback built on the same
        // model the presenter owns.
        ApiClient.getInstance(model.context).post(OrderUrls.directPrepareUrl, params, new PrepareResultCallback(model));
    }

    @Override
    public void showPrepareResult(List<PaymentDirectPrepareBean> result) {
        inputAdapter.setItems(result);
    }

    /**
     * The POS-app install requests (20002, 20003) are started from this activity; their results
     * go on to the page shown in fragment_frame (the cashier).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragmentById gives null when fragment_frame holds nothing, and then the result ends
        // after the default handling.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (page != null) page.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back on a page that handles keys (the result page) goes to that page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // The fragment is asked only about the back key. If it returns false, the default activity
        // handling runs, as it does for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && page instanceof KeyEventListener && ((KeyEventListener) page).onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getSpString("uuid", ""));
            params.put("paymentItemNo", paymentFlow.getPaymentItemNo());
            params.put("paymentBizType", paymentFlow.getPaymentBizType());
            params.put("paymentMerchantNo", paymentFlow.getMerchantNo());
            params.put("payAcqInsCode", paymentFlow.getUnionpayAcqInsCode());
            params.put("payMerId", paymentFlow.getUnionpayMerId());
            params.put("phone", AppUtils.getSpString("operPhone", ""));
            params.put("name", AppUtils.getSpString("operName", ""));
            // getChildCount counts only the row views currently attached to the list. Values are
            // therefore read from those views in screen order, not from the adapter's data.
            for (int i = 0; i < paymentInputList.getChildCount(); i++) {
                View child = paymentInputList.getChildAt(i);
                TextView title = child.findViewById(R.id.item_payment_title);
                TextView value = child.findViewById(R.id.item_payment_value);
                String key = "";
                // A row with no tag keeps an empty key. Its value is still checked for emptiness
                // but is not sent.
                if (title.getTag() != null)
                    key = title.getTag().toString();
                // Row values are put after the fixed fields. A row tagged phone would replace the
                // operator phone read above, and when two rows share a tag the later row's value
                // wins.
                String val = value.getText().toString();
                if (TextUtils.isEmpty(val)) {
                    // an empty field shows its hint as the prompt and stops the submit
                    DialogHelper.AlertDialogBuilder builder =
                            new DialogHelper.AlertDialogBuilder(this);
                    builder.params.message = value.getHint().toString();
                    builder.build().show();
                    return;
                } else if (!TextUtils.isEmpty(key))
                    params.put(key, val);
            }
            // Reached only when no row was empty; the early return sends no request at all.
            DirectOrderModel model = presenter.orderModel;
            ApiClient.getInstance(model.context).post(OrderUrls.directOrderCreateUrl, params, new CreateOrderCallback(model));
        }
    }
}
