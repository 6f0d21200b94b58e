/*
 * View contract for the about page that adds nothing to ResponseListener.
 */
package app.pos.view;

import app.contract.ResponseListener;

public interface AboutView extends ResponseListener {

}
