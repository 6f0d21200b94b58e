package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the charge record filter; only inherited callbacks.
 */
public interface ChargeRecordFilterView extends ResponseListener {

}
