/*
 * View contract that receives one charge record's details to display.
 */
package app.pos.view;

import ecloud.com.base.bean.ChargeRecordDetailsBean;

import app.contract.ResponseListener;

public interface RecordDetailsView extends ResponseListener {

    void showRecordDetails(ChargeRecordDetailsBean model);
}
