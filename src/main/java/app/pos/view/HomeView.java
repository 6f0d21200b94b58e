package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the home screen; only inherited callbacks.
 */
public interface HomeView extends ResponseListener {

}
