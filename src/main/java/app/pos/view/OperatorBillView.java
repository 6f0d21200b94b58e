/*
 * View contract for operator bills. It shows the bill list and updates the page for a deleted
 * row's position.
 */
package app.pos.view;

import ecloud.com.pos.bean.OperatorBillQueryBean;

import app.contract.ResponseListener;

public interface OperatorBillView extends ResponseListener {

    void showBillList(OperatorBillQueryBean model);

    void showBillPage(int deletePostion);
}
