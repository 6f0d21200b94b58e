/*
 * View contract that receives the pay-type list, as built by OrderCreatePresenter.
 */
package app.payment.view;

import app.contract.ResponseListener;

import ecloud.com.yunpayment.bean.YunPaymentPayTypeBean;

import java.util.List;

public interface PayTypeView extends ResponseListener {
    void showPayTypes(List<YunPaymentPayTypeBean> payTypes);
}
