package com.fentatia.oanlive.ads;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in, compiled with the tests only, for Google Play services' advertising-ID service, which
 * is not rebuilt here: a Binder that answers transaction 1 with an ID that it makes once.
 */
public class AdvertisingIdServiceStub extends Binder {
    public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";

    public final String id = UUID.randomUUID().toString();

    /** Makes a stand-in and lets Robolectric's host bind it for the service intent. */
    public static AdvertisingIdServiceStub bindTo(Application application) {
        AdvertisingIdServiceStub stub = new AdvertisingIdServiceStub();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", AdvertisingIdServiceStub.class.getName()), stub);
        return stub;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) return super.onTransact(code, data, reply, flags);
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
