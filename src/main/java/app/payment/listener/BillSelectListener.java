/*
 * Receives the bill row that was checked, along with its list position.
 */
package app.payment.listener;

import ecloud.com.yunpayment.bean.BillQueryResultDataModelListBean;

public interface BillSelectListener {
    void onBillChecked(BillQueryResultDataModelListBean bean, int position);
}
