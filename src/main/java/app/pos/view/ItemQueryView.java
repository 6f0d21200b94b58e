/*
 * View contract that receives an operator item query result to display.
 */
package app.pos.view;

import ecloud.com.pos.bean.OperatorItemQueryBean;

import app.contract.ResponseListener;

public interface ItemQueryView extends ResponseListener {

    void showItemQuery(OperatorItemQueryBean model);
}
