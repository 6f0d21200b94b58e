/*
 * Marker callback for polling input, adding nothing to ChainedResultCallback.
 */
package app.payment.listener2;

import app.presenter.callback.ChainedResultCallback;

public interface PollingInputListener extends ChainedResultCallback {
}
