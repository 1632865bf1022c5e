/*
 * Bridges an Android ServiceConnection to a client of type
 * com.google.android.gms.common.internal.a by posting messages to the client's Handler, client.e.
 * A null binder on connect posts a failure message. A real binder becomes a ServiceBrokerProxy
 * stored in client.h under the lock client.g, and disconnect clears client.h under the same lock.
 * connectionId goes out as arg1 of the connect-success and disconnect messages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.a client;
    public final int connectionId;
    public GmsServiceConnection(com.google.android.gms.common.internal.a client, int connectionId) {
        super();
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        IInterface iInterface;
        byte state;
        int what;
        com.google.android.gms.common.internal.a client = this.client;
        if (service == null) {
            Object lock = client.f;
            synchronized(lock) {
                state = client.m;
            }

            // State 3, read under client.f, selects message 5 and sets client.t; any other state
            // selects 4. Both messages carry client.v's current value as arg1 and 16 as arg2.
            if (state == 3) {
                client.t = true;
                what = 5;
            } else {
                what = 4;
            }

            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(what, client.v.get(), 16));
        }
        else {
            synchronized(client.g) {
                // A ServiceBrokerProxy returned by queryLocalInterface is reused as is. A null
                // result or another interface type gets the raw binder wrapped in a new
                // ServiceBrokerProxy.
                if ((iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker")) == null || !(iInterface instanceof ServiceBrokerProxy)) {
                    client.h = new ServiceBrokerProxy(service);
                }
                else {
                    client.h = ((ServiceBrokerProxy) iInterface);
                }
            }

            ConnectionCallback callback = new ConnectionCallback(this.client, 0, null);
            Handler handler = client.e;
            // Message 7 carries connectionId as arg1, -1 as arg2 and the ConnectionCallback as
            // obj.
            handler.sendMessage(handler.obtainMessage(7, this.connectionId, -1, callback));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        com.google.android.gms.common.internal.a client = this.client;
        synchronized(client.g) {
            client.h = null;
        }

        Handler handler = client.e;
        // client.h is cleared under the lock before message 6, with arg2 set to 1, is posted.
        handler.sendMessage(handler.obtainMessage(6, this.connectionId, 1));
    }
}
