package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the mine screen; declares no methods of its own.
 */
public interface MineView extends ResponseListener {

}
