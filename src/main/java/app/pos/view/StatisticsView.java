/*
 * View contract for statistics that adds nothing to ResponseListener.
 */
package app.pos.view;

import app.contract.ResponseListener;

public interface StatisticsView extends ResponseListener {

}
