/*
 * Shows the details of one payment record and offers two follow-up actions based on it. A
 * PayRecordDetailPresenter loads the record, and onResult keeps it in recordDetails and hands it
 * to the RecordDetailsView. The refund button opens a voucher fragment with that record. The repay
 * button starts a new payment through either the YunPayment flow or the regular flow, filled from
 * the record's fields. Both buttons read recordDetails, so they depend on a record having been
 * loaded first.
 */
package app.pos.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.ChargeRecordDetailsBean;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;

import app.charge.ui.ChargeVoucherFragment;
import app.config.OrderUrls;
import app.pos.view.RecordDetailsView;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.PayRecordDetailPresenter;
import app.util.ResponseChecker;
import app.utils.CommonUtils;
import app.view.BasePage;

//缴费记录详情
public class ChargeRecordDetailPresenter extends BasePage<RecordDetailsView> implements ChainedResultCallback {
    public PayRecordDetailPresenter model;
    /**
     * Null until the first non-empty payRecordGetOneUrl response arrives, and replaced by each
     * later one.
     */
    public ChargeRecordDetailsBean recordDetails;

    public ChargeRecordDetailPresenter(AppCompatActivity activity) {
        super(activity);
        model = new PayRecordDetailPresenter(activity, this);
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        //查询一笔缴费明细记录
        if (OrderUrls.payRecordGetOneUrl.equals(tag)) {
            // An empty response keeps the record already shown, if there is one.
            if (ResponseChecker.isDataEmpty(jsonResult)) return;

            recordDetails = CommonUtils.fromJson(
                    jsonResult.getRespData(),
                    ChargeRecordDetailsBean.class
            );
            view.showRecordDetails(recordDetails);
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.title_left:
                goBack(0);
                break;
            case R.id.btn_refund:
                bundle = new Bundle();
                // The record goes to the voucher fragment, serialized under its class's simple
                // name.
                bundle.putSerializable(ChargeRecordDetailsBean.class.getSimpleName(), recordDetails);

                ChargeVoucherFragment chargeVoucherFragment = new ChargeVoucherFragment();
                chargeVoucherFragment.setArguments(bundle);
                showFragment(chargeVoucherFragment, R.id.fragment_frame);
                break;
            case R.id.back_btn://重新缴费
                // String.valueOf compares the textual form of payType, so pay type 2 picks the
                // YunPayment flow and any other value picks the regular one.
                if ("2".equals(String.valueOf(recordDetails.getPayType()))) {
                    Intent intent = new Intent(activity, YunPaymentInputStep1Activity.class);
                    YunPaymentFlowBean cj = new YunPaymentFlowBean();

                    cj.setPaymentItemName(recordDetails.getPaymentItemName());
                    cj.setBillKey(recordDetails.getBillKey());
                    cj.setCategoryType(recordDetails.getPaymentBusinessCode());
                    cj.setCityName(recordDetails.getCityName());
                    // Both the item code and the Yaoyao item number come from getYaoyaoItemNo, and
                    // the category type comes from the business code.
                    cj.setPaymentItemCode(recordDetails.getYaoyaoItemNo());
                    cj.setPaymentItemNo(recordDetails.getPaymentItemNo());
                    cj.setYaoyaoItemNo(recordDetails.getYaoyaoItemNo());

                    intent.putExtra(YunPaymentFlowBean.class.getSimpleName(), cj);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PaymentInputActivity.class);
                    PaymentFlowBean paymentFlowBean = new PaymentFlowBean();

                    paymentFlowBean.setPaymentItemName(recordDetails.getPaymentItemName());
                    paymentFlowBean.setMerchantNo(recordDetails.getPaymentMerchantNo());
                    paymentFlowBean.setPaymentItemNo(recordDetails.getPaymentItemNo());
                    paymentFlowBean.setPaymentBizType(recordDetails.getPaymentBizType());
                    paymentFlowBean.setUnionpayMerId(recordDetails.getPayMerId());
                    paymentFlowBean.setUnionpayAcqInsCode(recordDetails.getPayAcqInsCode());
                    // Source "record" with the order number as source number ties the new payment
                    // to this record's order; page sequence is set to "1".
                    paymentFlowBean.setSource("record");
                    paymentFlowBean.setPageSequence("1");
                    paymentFlowBean.setSourceNo(recordDetails.getOrderNo());

                    intent.putExtra(PaymentFlowBean.class.getSimpleName(), paymentFlowBean);
                    activity.startActivity(intent);
                }
                break;
            default:
                // A click on any id other than the three handled ones throws, so every view wired
                // to this listener must be one of them.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }
}
