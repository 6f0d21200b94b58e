/*
 * Reports a scan payment result through the owning DeviceBinder under the same "payCardNFC" tag
 * used for card payment, so listeners receive both kinds of payment under one tag.
 */
package app.pos.binding;

import android.os.Bundle;

import log.AppLog;

import pos.client.PosServiceClient;

public class ScanPayCallback implements PosServiceClient.ResultCallback {
    public final DeviceBinder owner;

    public ScanPayCallback(DeviceBinder binder) {
        owner = binder;
    }

    @Override
    public void onResult(String msg) {
        // Each progress message shows the owner's dialog again; only the error or success callback
        // dismisses it.
        owner.loadingDialog.show();
        AppLog.logger.info("扫码支付 onProgress-" + msg);
    }

    @Override
    public void onError(String errorCode, String msg) {
        String text = "扫码支付 errorCode-" + errorCode + "-" + msg;
        AppLog.logger.info(text);
        owner.loadingDialog.dismiss();
        if (owner.listener != null) {
            owner.listener.onError("payCardNFC", errorCode, msg);
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        AppLog.logger.info("扫码支付 onSuccess-" + bundle);
        owner.loadingDialog.dismiss();
        if (owner.listener != null) {
            owner.listener.onSuccess("payCardNFC", bundle, owner.posAddon);
        }
    }
}
