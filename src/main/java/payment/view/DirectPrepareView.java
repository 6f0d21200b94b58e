package payment.view;

import app.contract.ResponseListener;

import ecloud.com.payment.bean.PaymentDirectPrepareBean;

import java.util.List;

/**
 * 准备支付
 */

public interface DirectPrepareView extends ResponseListener {

    /**
     * 准备支付
     */
    void showPrepareResult(List<PaymentDirectPrepareBean> resultBeans);

}
