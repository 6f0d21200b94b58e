/*
 * Reports an operator-add result through the owning DeviceBinder. It logs progress, and on error
 * or success it dismisses the owner's dialog and notifies the owner's listener under
 * "operatorAdd", handing over the owner's client on success.
 */
package app.pos.binding;

import android.os.Bundle;

import log.AppLog;

import pos.client.PosServiceClient;

public class OperatorAddCallback implements PosServiceClient.ResultCallback {
    /**
     * The binder's fields are read when each callback fires, so a listener or dialog swapped on
     * the binder later is the one used.
     */
    public final DeviceBinder owner;

    public OperatorAddCallback(DeviceBinder binder) {
        owner = binder;
    }

    @Override
    public void onResult(String msg) {
        AppLog.logger.info("添加店员-onProgress " + msg);
    }

    @Override
    public void onError(String errorCode, String msg) {
        AppLog.logger.info("添加店员-onError " + errorCode + "-" + msg);
        owner.loadingDialog.dismiss();
        if (owner.listener != null)
            owner.listener.onError("operatorAdd", errorCode, msg);

    }

    @Override
    public void onSuccess(Bundle bundle) {
        AppLog.logger.info("添加店员-onSuccess " + bundle);
        owner.loadingDialog.dismiss();
        if (owner.listener != null) {
            owner.listener.onSuccess("operatorAdd", bundle, owner.posAddon);
        }
    }
}
