/*
 * Marker callback for polling, adding nothing to ChainedResultCallback.
 */
package app.payment.listener2;

import app.presenter.callback.ChainedResultCallback;

public interface PollingListener extends ChainedResultCallback {

}
