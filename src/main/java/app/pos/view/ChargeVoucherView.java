package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the charge voucher screen; only inherited callbacks.
 */
public interface ChargeVoucherView extends ResponseListener {

}
