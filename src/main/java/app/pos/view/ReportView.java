package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for reports; only inherited ResponseListener callbacks.
 */
public interface ReportView extends ResponseListener {

}
