package app.pos.view;

import app.contract.ResponseListener;

/**
 * Marker view for settings; declares no methods of its own.
 */
public interface SettingsView extends ResponseListener {

}
