/*
 * View contract whose only addition to ResponseListener is a refresh callback.
 */
package app.pos.view;

import app.contract.ResponseListener;

public interface RefreshView extends ResponseListener {

    void refresh();
}
