package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the main screen with its tabs; declares no methods of its own.
 */
public interface MainView extends ResponseListener {

}
