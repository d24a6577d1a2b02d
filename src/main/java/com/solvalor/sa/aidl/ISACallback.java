/*
 * Provides the Binder stub that turns incoming callback transactions into calls on one of the six
 * abstract handler methods. Every transaction in range is read in a fixed order: the interface
 * token, the request id, a success int, then a presence int followed by a Bundle only when it is
 * nonzero. After the handler returns, the reply gets the no-exception marker and nothing else.
 */
package com.solvalor.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the account service answers through, registered with ISAService.registerCallback. The
 * app implements Stub; the service calls it with transaction codes 1 to 6, each carrying the
 * request id, the success flag and a nullable result bundle.
 */
public interface ISACallback extends IInterface {

    abstract class Stub extends Binder implements ISACallback {
        private static final String DESCRIPTOR = "com.solvalor.sa.aidl.ISACallback";

        public Stub() {
            // Registering the descriptor lets a lookup by the same descriptor in this process
            // return this object itself rather than a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including the Binder system codes, goes to Binder's own handling,
            // which decides what gets returned.
            if (code < 1 || code > 6) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException when the caller wrote a different
            // interface token.
            data.enforceInterface(DESCRIPTOR);
            int requestId = data.readInt();
            // Any nonzero int counts as success, so 1 and 7 give true and 0 gives false.
            boolean isSuccess = data.readInt() != 0;
            // A 0 marker means no Bundle bytes follow, and the handler gets null.
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            switch (code) {
                case 1:
                    onReceiveAccessToken(requestId, isSuccess, bundle);
                    break;
                case 2:
                    onReceiveAuthCode(requestId, isSuccess, bundle);
                    break;
                case 3:
                    onReceiveSCloudAccessToken(requestId, isSuccess, bundle);
                    break;
                case 4:
                    onReceivePasswordConfirmation(requestId, isSuccess, bundle);
                    break;
                case 5:
                    onReceiveChecklistValidation(requestId, isSuccess, bundle);
                    break;
                // Only code 6 can reach here, since the range check above already returned for
                // everything outside 1 to 6.
                default:
                    onReceiveDisclaimerAgreement(requestId, isSuccess, bundle);
                    break;
            }
            // Exceptions thrown by a handler skip this line and leave onTransact.
            reply.writeNoException();
            return true;
        }
    }

    void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

    void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;
}
