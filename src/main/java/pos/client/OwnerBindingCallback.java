/*
 * Init callback for an owner-binding request that had to wait for a connection. OwnerBindingTask
 * passes it to client.init, and its onSuccess then sends service.bindOwner with the task's
 * encrypted params. onResult and onError forward to the caller's callback stored in
 * mOwnerBindingTask.
 */
package pos.client;

import android.os.Bundle;
import android.os.RemoteException;

import pos.client.PosServiceClient.ResultCallback;

class OwnerBindingCallback implements ResultCallback {

    private final OwnerBindingTask mOwnerBindingTask;
    public OwnerBindingCallback(OwnerBindingTask ownerBindingTask) {
        mOwnerBindingTask = ownerBindingTask;
    }

    @Override
    public void onResult(String data) {
        mOwnerBindingTask.callback.onResult(data);
    }

    /**
     * Clearing client.callback keeps a later onServiceDisconnected from reporting a second error
     * through it.
     */
    @Override
    public void onError(String code, String message) {
        mOwnerBindingTask.callback.onError(code, message);
        mOwnerBindingTask.client.callback = null;
    }

    @Override
    public void onSuccess(Bundle data) {
        mOwnerBindingTask.client.isResult = false;
        try {
            if(null != mOwnerBindingTask.client.service){
                // 31200 is also the key client.bindOwner uses, so a direct request and a deferred
                // one cannot both be registered. A clash only sets result to -2, and neither the
                // caller nor this object is told.
                if(mOwnerBindingTask.client.pendingCallbacks.containsKey(31200)){
                    // 已存在相同的任务
                    mOwnerBindingTask.client.result = -2;
                    return;
                }
                mOwnerBindingTask.client.pendingCallbacks.put(31200, mOwnerBindingTask.callback);
                mOwnerBindingTask.client.result = mOwnerBindingTask.client.service.bindOwner(mOwnerBindingTask.client.buildParams(mOwnerBindingTask.params));
            }else{
                mOwnerBindingTask.callback.onError("CA00C1", "");
                mOwnerBindingTask.client.callback = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Removing the entry stops a failed call from blocking later owner-binding requests
            // with -2.
            mOwnerBindingTask.client.pendingCallbacks.remove(31200);
            mOwnerBindingTask.callback.onError("CA00C1", "");
            mOwnerBindingTask.client.callback = null;
        }
    }
}
