/*
 * View contract for the finish page, adding nothing to ResponseListener.
 */
package app.payment.view;

import app.contract.ResponseListener;

public interface FinishView extends ResponseListener{
}
