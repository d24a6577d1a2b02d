package com.solvalor.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder contract with three calls. The proxy below and the remote side must agree on the
 * descriptor string and on transaction codes 1 to 3.
 */
public interface ISAService extends IInterface {

    abstract class Stub extends Binder implements ISAService {

        /**
         * Returns null for a null binder, and the local object when the binder is in this process
         * and implements this interface. Otherwise it returns a proxy that marshals each call.
         */
        public static ISAService asInterface(IBinder oBinder) {
            if (oBinder == null) {
                return null;
            }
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
            public boolean unregisterCallback(String str) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    parcelObtain.writeString(str);
                    this.remote.transact(2, parcelObtain, parcelObtain2, 0);
                    // Rethrows an exception reported by the remote side before the result is read,
                    // so a failed call never yields a value.
                    parcelObtain2.readException();
                    int i = parcelObtain2.readInt();
                    boolean z = true;
                    if (i == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Sends code 3 with the int, the string and the nullable bundle, and the remote side
             * must read them in this order. A nonzero reply int means true.
             */
            @Override
            public boolean requestAccessToken(int i, String str, Bundle bundle) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    parcelObtain.writeInt(i);
                    parcelObtain.writeString(str);
                    ParcelableWriter.writeParcelable(parcelObtain, bundle, 0);
                    this.remote.transact(3, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    int i2 = parcelObtain2.readInt();
                    boolean z = true;
                    if (i2 == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            /**
             * Sends code 1 with three strings and then the callback binder. It returns whatever
             * string the remote side writes, which may be null.
             */
            @Override
            public String registerCallback(String str, String str2, String str3, ISACallback iSACallback) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.solvalor.sa.aidl.ISAService");
                    parcelObtain.writeString(str);
                    parcelObtain.writeString(str2);
                    parcelObtain.writeString(str3);
                    parcelObtain.writeStrongInterface(iSACallback);
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    return parcelObtain2.readString();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }

    abstract class ParcelableWriter {
        public static void writeParcelable(Parcel oParcel, Parcelable p, int flags) {
            ParcelableWriter.writeNullableParcelable(oParcel, p, flags);
        }

        /**
         * Writes a 1 marker before the payload, or only a 0 when the value is null, so the reader
         * must check the marker before unparceling.
         */
        public static void writeNullableParcelable(Parcel oParcel, Parcelable oParcelable, int flags) {
            if (oParcelable != null) {
                oParcel.writeInt(1);
                oParcelable.writeToParcel(oParcel, flags);
            } else {
                oParcel.writeInt(0);
            }
        }
    }

    String registerCallback(String str, String str2, String str3, ISACallback iSACallback) throws RemoteException;

    boolean unregisterCallback(String str) throws RemoteException;

    boolean requestAccessToken(int i, String str, Bundle bundle) throws RemoteException;
}
