/*
 * Listener that client.bindOwner hands to bind when the service is not connected; it holds the
 * caller's callback and params. On connect it runs client.init with an OwnerBindingCallback, which
 * sends bindOwner once init succeeds. On disconnect it reports CA00C1 and clears client.callback.
 */
package pos.client;

import android.os.Bundle;

import pos.client.PosServiceClient.ConnectionListener;
import pos.client.PosServiceClient.ResultCallback;

class OwnerBindingTask implements ConnectionListener {

    public final PosServiceClient client;
    public final ResultCallback callback;
    public final Bundle        params;

    public OwnerBindingTask(PosServiceClient client, ResultCallback callback, Bundle params) {
        this.client = client;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onConnected() {
        client.isResult = false;
        client.result = client.init(new OwnerBindingCallback(OwnerBindingTask.this));
    }

    @Override
    public void onDisconnected() {
        callback.onError("CA00C1", "");
        client.callback = null;
    }
}
