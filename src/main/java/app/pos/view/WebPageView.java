package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the web page screen; declares no methods of its own.
 */
public interface WebPageView extends ResponseListener {

}
