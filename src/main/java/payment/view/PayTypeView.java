/*
 * Lets the pay-type page receive the list of pay types and the outcome of a payment.
 */
package payment.view;

import android.os.Bundle;

import app.contract.ResponseListener;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.payment.bean.PaymentPayTypeBean;

import java.util.List;

/**
 *支付方式列表
 */

public interface PayTypeView extends ResponseListener
{

    /**
     * 显示支付方式
     */
    void showPayTypes(List<PaymentPayTypeBean> payTypes);

    /**
     * The bundle must be non-null, because the PaymentPayFragment implementation adds keys to it.
     */
    void onPayResult(RespClearBean respPayResult, Bundle bundle);
}
