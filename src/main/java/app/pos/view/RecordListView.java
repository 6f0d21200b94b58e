/*
 * View contract that receives a page of charge records to display.
 */
package app.pos.view;

import ecloud.com.pos.bean.ChargeRecordBean;

import app.contract.ResponseListener;

public interface RecordListView extends ResponseListener {

    void showRecordList(ChargeRecordBean model);
}
