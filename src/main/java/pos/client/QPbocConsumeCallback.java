/*
 * Init callback for a qPboc consume request that had to wait for a connection. QPbocConsumeTask
 * passes it to client.init, and its onSuccess logs the incoming Bundle, then sends
 * service.qPbocConsume with the task's encrypted params. onResult and onError forward to the
 * caller's callback held in mQPbocConsumeTask.
 */
package pos.client;

import android.os.Bundle;
import android.os.RemoteException;

import pos.client.PosServiceClient.ResultCallback;

class QPbocConsumeCallback implements ResultCallback {

    private QPbocConsumeTask mQPbocConsumeTask;
    public QPbocConsumeCallback(QPbocConsumeTask qPbocConsumeTask) {
        mQPbocConsumeTask = qPbocConsumeTask;
    }

    @Override
    public void onResult(String data) {
        mQPbocConsumeTask.callback.onResult(data);
    }

    /**
     * Clearing client.callback keeps a later onServiceDisconnected from reporting a second error
     * through it.
     */
    @Override
    public void onError(String code, String message) {
        mQPbocConsumeTask.callback.onError(code, message);
        mQPbocConsumeTask.client.callback = null;
    }

    @Override
    public void onSuccess(Bundle data) {
        mQPbocConsumeTask.client.isResult = false;
        PosUtil.logLong("UPPosAddon", "qPbocConsume:init onSuccess：" + data);
        try {
            if(null != mQPbocConsumeTask.client.service){
                // 32110 is also the key client.qPbocConsume uses, so a direct request and a
                // deferred one cannot both be registered. A clash only sets result to -2, and the
                // caller hears nothing.
                if(mQPbocConsumeTask.client.pendingCallbacks.containsKey(32110)){
                    // 已存在相同的任务
                    mQPbocConsumeTask.client.result = -2;
                    return;
                }
                mQPbocConsumeTask.client.pendingCallbacks.put(32110, mQPbocConsumeTask.callback);
                mQPbocConsumeTask.client.result = mQPbocConsumeTask.client.service.qPbocConsume(mQPbocConsumeTask.client.buildParams(mQPbocConsumeTask.params));
            }else{
                mQPbocConsumeTask.callback.onError("CA00C1", "");
                mQPbocConsumeTask.client.callback = null;
                PosUtil.logLong("UPPosAddon", "CA00C1");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Removing the entry stops a failed call from blocking later consume requests with -2.
            // Only RemoteException is caught here, while client.qPbocConsume catches any
            // Exception.
            mQPbocConsumeTask.client.pendingCallbacks.remove(32110);
            mQPbocConsumeTask.callback.onError("CA00C1", "");
            mQPbocConsumeTask.client.callback = null;
        }
    }
}
