/*
 * View contract that receives each polling update; BillInputFragment answers by scheduling the
 * next poll.
 */
package app.payment.view;

import app.contract.ResponseListener;

import ecloud.com.yunpayment.bean.YunPollingQueryBean;

public interface PollingResultView extends ResponseListener {

    void showPollingResult(YunPollingQueryBean responseBean);
}
