/*
 * View contract for the success page, adding nothing to ResponseListener.
 */
package app.payment.view;

import app.contract.ResponseListener;

public interface SuccessView extends ResponseListener {

}
