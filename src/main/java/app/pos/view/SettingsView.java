package app.pos.view;

import app.contract.ResponseListener;
import app.presenter.callback.ChainedResultCallback;

/**
 * Marker view for settings; declares no methods of its own.
 */
public interface SettingsView extends ResponseListener, ChainedResultCallback {

}
