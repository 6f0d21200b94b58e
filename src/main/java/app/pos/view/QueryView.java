package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for queries; declares no methods of its own.
 */
public interface QueryView extends ResponseListener {

}
