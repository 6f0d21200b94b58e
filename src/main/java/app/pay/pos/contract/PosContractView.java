/*
 * Adds no members to ChainedResultCallback; it types the view of PosContractPresenter.
 */
package app.pay.pos.contract;

import app.presenter.callback.ChainedResultCallback;

public interface PosContractView extends ChainedResultCallback {

}
