package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for binding screens; only inherited callbacks.
 */
public interface BindingView extends ResponseListener {

}
