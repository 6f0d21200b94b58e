package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the settings screen; only inherited callbacks.
 */
public interface SetView extends ResponseListener {

}
