package app.pos.view;

import app.contract.ResponseListener;
import app.presenter.callback.ChainedResultCallback;

/**
 * Marker view for a charge statistics page; declares no methods of its own.
 */
public interface ChargeStatisticsView extends ResponseListener, ChainedResultCallback {

}
