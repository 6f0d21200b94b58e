package app.core.payment.mvp.impl;

import ecloud.com.base.bean.RespClearBean;

/**
 * Receives a polling reply that asks to poll again (ResponseChecker.isRetryCode), tagged with the
 * polling URL.
 */
public interface BillPollingView {
    void onPollingResult(RespClearBean responseBean, String url);
}
