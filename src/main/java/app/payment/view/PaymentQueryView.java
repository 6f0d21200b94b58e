/*
 * View contract for the query page: shows the queried item and receives polling updates forwarded
 * by PaymentQueryPresenter.
 */
package app.payment.view;

import app.contract.ResponseListener;

import ecloud.com.yunpayment.bean.YunPollingQueryBean;
import ecloud.com.yunpayment.bean.YunQueryItemBean;

public interface PaymentQueryView extends ResponseListener {
    void showQueryItem(YunQueryItemBean queryItem);

    void showPollingResult(YunPollingQueryBean responseBean);
}
