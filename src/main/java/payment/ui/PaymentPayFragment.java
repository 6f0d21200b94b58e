/*
 * Shows the checkout page for a direct order and hands taps to DirectPayPresenter. It reads the
 * order and payment flow from its arguments and lists pay types through PayTypeAdapter. setupView
 * must run before initData, because initData uses the views that setupView finds. initData asks
 * for the sign-in status; a pay tap then either pays at once or first asks for face sign-in. When
 * a payment is reported, onPayResult adds order fields to the bundle and swaps in
 * PaymentResultFragment.
 */
package payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.pay.direct.DirectPayPresenter;
import app.pay.direct.PosRebindClickListener;
import app.util.DebouncedClickListener;
import app.util.dialog.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.utils.CommonUtils;

import ecloud.com.base.R;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.payment.bean.DirectOrderCreateBean;
import ecloud.com.payment.bean.PaymentPayTypeBean;

import com.orhanobut.logger.Logger;

import payment.list.PayTypeAdapter;
import payment.view.PayTypeView;

import java.util.List;

/**
 * 支付方式
 */

public class PaymentPayFragment extends InputFragment<DirectPayPresenter> implements PayTypeView, View.OnClickListener {

    public TextView amountView;
    public TextView payButton;
    public RecyclerView payTypeList;
    public PayTypeAdapter payTypeAdapter;
    public DirectOrderCreateBean directOrder;
    public PaymentFlowBean paymentFlow;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_pay;
    }

    @Override
    public void initData() {
        // The presenter is built and linked back to this view before super.initData(), so it
        // already exists for the base setup and for every step below.
        presenter = new DirectPayPresenter(activity);
        presenter.view = this;
        super.initData();
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Both beans are read under their simple class names, so the sender must store them
            // with the same keys; without arguments both stay null.
            directOrder = (DirectOrderCreateBean) bundle.getSerializable(DirectOrderCreateBean.class.getSimpleName());
            paymentFlow = (PaymentFlowBean) bundle.getSerializable(PaymentFlowBean.class.getSimpleName());
        }

        // The presenter keeps its own references, and the pay tap compares against presenter.order
        // rather than the field here.
        presenter.order = directOrder;
        presenter.paymentFlow = paymentFlow;

        viewHelper.setTitle("收银台", R.color.main_text);
        viewHelper.setBackIcon(presenter, R.mipmap.nav_icon_back_b);

        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping again for the order recorded after codes 200065/200067 pays it again
                // without asking for sign-in. orderNo must not be null, or equals throws.
                if (presenter.orderNo.equals(presenter.order.getOrderNo())) {
                    presenter.startPay();
                } else if (!presenter.signed) {
                    // not signed in yet: ask for face recognition sign-in first
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(presenter.activity);
                    builder.dialog.message = "为了确保您的身份无误，请进行人脸识别签到";
                    builder.dialog.negativeText = "取消";
                    builder.dialog.positiveText = "确定";
                    builder.dialog.confirmListener = new PosRebindClickListener(presenter);
                    builder.create().show();
                } else {
                    presenter.startPay();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        payTypeList.setLayoutManager(layoutManager);

        // The adapter starts with no items; showPayTypes fills it later.
        payTypeAdapter = new PayTypeAdapter(activity, R.layout.item_payment_pay_type, null);
        payTypeList.setAdapter(payTypeAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_list));
        payTypeList.addItemDecoration(decoration);
        // Taps on a pay-type row go to the presenter.
        payTypeAdapter.listener = presenter;
        // Precondition: the arguments carried a DirectOrderCreateBean, because directOrder is used
        // here.
        amountView.setText(directOrder.getBillAmount());

        // Delivers an empty response tagged with payTypeUrl through the sign-in presenter's view,
        // so whatever that view does for payTypeUrl runs without a request being sent.
        presenter.signinPresenter.view.onResult(new RespClearBean(), OrderUrls.payTypeUrl);
        // The reply sets signed, which decides whether a pay tap asks for face sign-in first.
        presenter.querySigninStatus();

    }

    @Override
    public void setupView(View rootView, boolean hasTitle) {
        super.setupView(rootView, hasTitle);
        amountView = rootView.findViewById(R.id.pay_amount);
        payTypeList = rootView.findViewById(R.id.pay_type_rv);
        payButton = rootView.findViewById(R.id.payment_pay);
    }

    @Override
    public void showPayTypes(List<PaymentPayTypeBean> payTypes) {
        // Replaces the list's items with the pay types the presenter sends.
        payTypeAdapter.setItems(payTypes);
    }

    @Override
    public void onPayResult(RespClearBean respPayResult, Bundle bundle) {
        // The cast selects Logger's Object overload, so the text is logged as is rather than used
        // as a format pattern.
        Logger.d((Object) (className + "- respPayResult = " + respPayResult + ", Thead = " + Thread.currentThread().getName()));
        // PaymentResultFragment reads orderNo for its bill-add request, and openChargeVoucher
        // reads billKey and paymentItemName; txnAmt, txnTime and orderId must already be in the
        // presenter's bundle.
        bundle.putString("billKey", directOrder.getBillKey());
        bundle.putString("paymentItemName", directOrder.getPaymentItemName());
        bundle.putString("orderNo", directOrder.getOrderNo());
        PaymentResultFragment resultFragment = new PaymentResultFragment();
        resultFragment.setArguments(bundle);
        // The result page replaces this one in the same frame.
        presenter.showFragment(resultFragment, R.id.fragment_frame);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d((Object) ("requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data));
        // Only the request and result codes go to the presenter; the returned Intent is only
        // logged.
        presenter.onPosInstallResult(requestCode, resultCode);
    }

    @Override
    public void onClick(View v) {

    }
}
