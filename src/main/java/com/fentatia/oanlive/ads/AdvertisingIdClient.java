/*
 * Fetches the advertising ID over a raw binder call. It binds the Play services service, waits on
 * a latch for the connection callback, sends transaction 1 with the interface token, and reads the
 * reply's string as the ID. A bind failure, timeout, interrupt or remote error surfaces as
 * IOException, and the finally block releases both parcels and the binding.
 */
package com.fentatia.oanlive.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising ID from Google Play services' advertising-ID service through its binder.
 * Call it off the main thread: the service connects on the main looper while this waits.
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
        // A one-element array, so the anonymous connection can hand the binder back to this
        // method's thread.
        final IBinder[] service = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = binder;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means nothing was bound, so it throws before the parcels are obtained and
        // there is nothing to release yet.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most 10 seconds. On the main thread the callback could not run during the
            // wait, so the call would time out; a null binder also fails here.
            if (!connected.await(10, TimeUnit.SECONDS) || service[0] == null) {
                throw new IOException("Advertising ID service not connected");
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            service[0].transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; only after a clean header is
            // the ID string read.
            reply.readException();
            return new AdInfo(reply.readString());
        } catch (InterruptedException | RemoteException e) {
            throw new IOException(e);
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
