package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for the collector add form; only inherited ResponseListener callbacks.
 */
public interface CollectorManageAddView extends ResponseListener {

}
