/*
 * Bill query pages receive results only through the chained result callback.
 */
package app.presenter.contract;

import app.presenter.callback.ChainedResultCallback;

public interface BillQueryView extends ChainedResultCallback {
}
