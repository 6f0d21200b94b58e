/*
 * View contract that receives an operator item query result to display as a list.
 */
package app.pos.view;

import ecloud.com.pos.bean.OperatorItemQueryBean;

import app.contract.ResponseListener;

public interface ItemListView extends ResponseListener {

    void showItemList(OperatorItemQueryBean model);
}
