package payment.view;

import app.contract.ResponseListener;

/**
 * 结果页
 */
public interface PaymentResultView extends ResponseListener
{


}
