/*
 * Listener that client.qPbocConsume hands to bind when the service is not connected; it holds the
 * caller's callback and params. On connect it logs isResult and runs client.init with a
 * QPbocConsumeCallback, which sends the consume once init succeeds. On disconnect it logs, reports
 * CA00C1 to the caller and clears client.callback.
 */
package pos.client;

import android.os.Bundle;

import pos.client.PosServiceClient.ConnectionListener;
import pos.client.PosServiceClient.ResultCallback;

class QPbocConsumeTask implements ConnectionListener {
    public final PosServiceClient client;
    public final ResultCallback callback;
    public final Bundle        params;

    public QPbocConsumeTask(PosServiceClient client, ResultCallback callback, Bundle params) {
        this.client = client;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onConnected() {
        client.isResult = false;
        PosUtil.logLong("UPPosAddon", "====" + "init" + "===" + "isResult=" + client.isResult + "");
        PosUtil.logLong("UPPosAddon", "====qPbocConsume onConnected====");
        client.result = client.init(new QPbocConsumeCallback(QPbocConsumeTask.this));
    }

    @Override
    public void onDisconnected() {
        PosUtil.logLong("UPPosAddon", "====qPbocConsume onDisconnected====");
        callback.onError("CA00C1", "");
        client.callback = null;
    }
}
