package app.payment.listener;

/**
 * Marks the presenter that submits the Yun order; PayTypeListAdapter writes the chosen pay type
 * into it.
 */
public interface OrderSubmitListener {
}
