package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view used by DeviceBindingPresenter; only inherited callbacks.
 */
public interface CashierView extends ResponseListener {

}
