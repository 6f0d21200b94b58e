/*
 * Listener that client.init uses when the service is not connected. Once connected it calls
 * client.init again, now connected, with an InitCallback. On disconnect it reports CA00C1 to the
 * caller and clears client.callback.
 */
package pos.client;

import pos.client.PosServiceClient.ConnectionListener;
import pos.client.PosServiceClient.ResultCallback;

class InitTask implements ConnectionListener {
    public final PosServiceClient client;
    public final ResultCallback callback;


    public InitTask(PosServiceClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }


    @Override
    public void onConnected() {
        client.isResult = false;
        client.result = client.init(new InitCallback(InitTask.this));
    }

    @Override
    public void onDisconnected() {
        callback.onError("CA00C1", "");
        client.callback = null;
    }
}
