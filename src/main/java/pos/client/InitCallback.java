/*
 * Callback that InitTask passes to client.init when a plain init had to wait for a connection.
 * onResult and onError forward to the caller's callback. onSuccess sends service.init() again
 * under key 31100 and clears client.callback on failure.
 */
package pos.client;

import android.os.Bundle;
import android.os.RemoteException;

import pos.client.PosServiceClient.ResultCallback;

class InitCallback implements ResultCallback {
    private final InitTask task;
    public InitCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String data) {
        task.callback.onResult(data);
    }

    /**
     * Clearing client.callback keeps a later onServiceDisconnected from reporting a second error
     * through it.
     */
    @Override
    public void onError(String code, String message) {
        task.callback.onError(code, message);
        task.client.callback = null;
    }

    @Override
    public void onSuccess(Bundle data) {
        task.client.isResult = false;
        try {
            if(null != task.client.service){
                // client.init registers this same object under 31100 before its own
                // service.init(). So if that entry is still present here, result becomes -2 and no
                // second init is sent.
                if(task.client.pendingCallbacks.containsKey(31100)){
                    // 已存在相同的任务
                    task.client.result = -2;
                    return;
                }
                task.client.pendingCallbacks.put(31100, task.callback);
                task.client.result = task.client.service.init();
            }else{
                task.callback.onError("CA00C1", "");
                task.client.callback = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            task.client.pendingCallbacks.remove(31100);
            task.callback.onError("CA00C1", "");
            task.client.callback = null;
        }
    }
}
