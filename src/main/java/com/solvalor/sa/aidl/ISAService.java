/*
 * Client side of a binder interface that registers a callback, unregisters it and requests an
 * access token from a remote service. asInterface returns either a local implementation or a
 * proxy. The proxy packs arguments into a Parcel after the interface token and calls transact with
 * codes 1 (register), 2 (unregister) and 3 (token request), then reads the result from the reply.
 * registerCallback yields the registration code that the other two calls take.
 */
package com.solvalor.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISAService extends IInterface {

    abstract class Stub extends Binder implements ISAService {

        public static ISAService asInterface(IBinder oBinder) {
            if (oBinder == null) {
                return null;
            }
            // A local object registered under this descriptor means the service lives in the same
            // process, so it is returned directly without marshalling.
            IInterface iInterfaceQueryLocalInterface = oBinder.queryLocalInterface("com.solvalor.sa.aidl.ISAService");
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ISAService)) {
                return new ISAServiceProxy(oBinder);
            }
            return (ISAService) iInterfaceQueryLocalInterface;
        }

        public static class ISAServiceProxy implements ISAService {
            public IBinder remote;

            public ISAServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 2 with the registration code. Any nonzero reply int means it was unregistered.
             */
            @Override
            public boolean unregisterCallback(String registrationCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    data.writeString(registrationCode);
                    // Flag 0 makes this a blocking two-way call that waits for the reply.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the request id, the registration code and an options Bundle that may be null;
             * as with unregister, a nonzero reply int maps to true.
             */
            @Override
            public boolean requestAccessToken(int requestId, String registrationCode, Bundle options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    data.writeInt(requestId);
                    data.writeString(registrationCode);
                    // The Bundle goes through the nullable writer, so a null options value is sent
                    // as just a 0 marker.
                    ParcelableWriter.writeParcelable(data, options, 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the client id, secret, package name and callback binder; the reply string is
             * the registration code used by the other calls.
             */
            @Override
            public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    data.writeString(clientId);
                    data.writeString(clientSecret);
                    data.writeString(packageName);
                    // Writes the callback as a binder reference so the remote side can call back
                    // into this process.
                    data.writeStrongInterface(callback);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Helper for the nullable-parcelable wire format the proxy uses: an int presence flag, then
     * the object's own fields.
     */
    abstract class ParcelableWriter {
        public static void writeParcelable(Parcel oParcel, Parcelable p, int flags) {
            ParcelableWriter.writeNullableParcelable(oParcel, p, flags);
        }

        public static void writeNullableParcelable(Parcel oParcel, Parcelable oParcelable, int flags) {
            if (oParcelable != null) {
                // For example, a non-null Bundle writes 1 and then its contents, so the reader
                // must check this flag before reading.
                oParcel.writeInt(1);
                oParcelable.writeToParcel(oParcel, flags);
            } else {
                oParcel.writeInt(0);
            }
        }
    }

    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    boolean requestAccessToken(int requestId, String registrationCode, Bundle options) throws RemoteException;
}
