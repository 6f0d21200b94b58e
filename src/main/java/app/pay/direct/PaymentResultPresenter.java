/*
 * Backs the payment result page: the complete button finishes the activity, the voucher button
 * opens the charge voucher fragment built from the result bundle, and a bill-add-by-order reply
 * shows the server's message in a dialog. The OrderPresenter it creates reports back to this
 * object through ChainedResultCallback, so onResult is where its replies land.
 */
package app.pay.direct;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.pay.pos.OrderPresenter;
import app.presenter.callback.ChainedResultCallback;
import app.util.dialog.DialogHelper;
import app.view.BasePage;

import app.utils.CommonUtils;

import ecloud.com.base.bean.ChargeRecordDetailsBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.payment.R;

import com.alibaba.android.arouter.launcher.ARouter;

import payment.view.PaymentResultView;

/**
 * 支付结果presenter
 */

public class PaymentResultPresenter extends BasePage<PaymentResultView> implements ChainedResultCallback
{

    /**
     * The result fragment's bill-add request is built on this interactor's activity and passed to
     * OrderCallback with the interactor.
     */
    public OrderPresenter interactor;

    public PaymentResultPresenter(AppCompatActivity activity) {
        super(activity);
        // Passing this as the callback routes the interactor's results to onResult below.
        interactor = new OrderPresenter(activity, this);
    }

    @Override
    public void onResult(RespClearBean respClearBean, String url) {
        // Calling equals on the constant keeps a null url from throwing; replies tagged with any
        // other url are ignored.
        if (OrderUrls.billAddByOrderUrl.equals(url)) {
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
            // A reply tagged with this url must carry a non-null bean, since its message is read
            // here.
            builder.dialog.message = respClearBean.getRespMsg();
            builder.create().show();
        }
    }

    /**
     * 显示支付记录
     */
    public void openChargeVoucher(Bundle bundle) {
        // The route must resolve to an InputFragment, or the cast throws.
        InputFragment voucher = (InputFragment) ARouter.getInstance().build("/app/ChargeVoucherFragment").navigation();
        Bundle voucherArgs = new Bundle();

        ChargeRecordDetailsBean chargeVoucher = new ChargeRecordDetailsBean();
        chargeVoucher.setPayAmount(CommonUtils.formatFenToYuan(bundle.getString("txnAmt")));
        chargeVoucher.setBillKey(bundle.getString("billKey"));
        chargeVoucher.setPaymentItemName(bundle.getString("paymentItemName"));
        String txnTime = bundle.getString("txnTime");
        // A missing txnTime becomes 0; a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        chargeVoucher.setTranDate(Long.valueOf(txnTime == null ? "0" : txnTime));
        chargeVoucher.setOrderNo(bundle.getString("orderId"));
        // The bean is stored under the key "ChargeRecordDetailsBean", so the voucher fragment must
        // read it with that same key.
        voucherArgs.putSerializable(ChargeRecordDetailsBean.class.getSimpleName(), chargeVoucher);
        voucher.setArguments(voucherArgs);
        showFragment(voucher, R.id.fragment_frame);

    }


    /**
     * Only the complete button is handled; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.payment_complete) {
            activity.finish();
        }

    }
}
