package app.presenter.callback;

import ecloud.com.base.bean.RespClearBean;

/**
 * Receives a gateway reply together with the URL tag of the request it answers.
 */
public interface ChainedResultCallback {
    void onResult(RespClearBean bean, String urlTag);
}
