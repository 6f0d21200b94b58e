package app.presenter.contract;

import app.presenter.callback.ResultCallback;

/**
 * The mine page receives results through the plain result callback.
 */
public interface MineView extends ResultCallback {

}
