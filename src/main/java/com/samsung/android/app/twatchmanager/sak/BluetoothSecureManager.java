/*
 * Opens a secure RFCOMM connection to a device and holds it open, reporting connection failures to
 * a SecureConnectionCallback. connect() starts a ConnectThread, which on success passes its socket
 * to connected(); that starts a ConnectedThread that keeps reading only to notice when the link
 * drops. mState moves from 0 to 2 to 3 as the threads are created. connectionFailed() and
 * connectionLost() reset it only when called from the thread still registered as current, so a
 * superseded attempt cannot tear down a newer one.
 */
package com.samsung.android.app.twatchmanager.sak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import samsung.Logger2;

public class BluetoothSecureManager {
    public class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;

        public ConnectThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;
            try {
                // If creation fails, mmSocket stays null. connect() in run() then throws
                // NullPointerException, which the catch of Exception routes through the same
                // failure path, and cancel() checks for null.
                tmp = device.createRfcommSocketToServiceRecord(BluetoothSecureManager.UUID_SECURE);
            } catch (IOException e) {
                Logger2.w(BluetoothSecureManager.TAG, "Socket Type: " + BluetoothSecureManager.SOCKET_TYPE + "create() failed", e);
            }
            this.mmSocket = tmp;
            // Set while connect() holds the manager lock.
            BluetoothSecureManager.this.mState = 2;
        }

        public void run() {
            Logger2.d(BluetoothSecureManager.TAG, "BEGIN mConnectThread SocketType:" + BluetoothSecureManager.SOCKET_TYPE);
            setName("ConnectThread" + BluetoothSecureManager.SOCKET_TYPE);
            try {
                this.mmSocket.connect();
            } catch (Exception e) {
                try {
                    Logger2.d(BluetoothSecureManager.TAG, "Failed to connect to secure socket, state: " + BluetoothSecureManager.this.mState);
                    // The callback receives the current state, normally 2 at this point.
                    BluetoothSecureManager.this.mSecureConnectionCallback.onError(BluetoothSecureManager.this.mState);
                    if (this.mmSocket != null) {
                        this.mmSocket.close();
                    }
                    // Has an effect only while this thread is still mConnectThread; it then sets
                    // the state to 0 and drops the reference.
                    BluetoothSecureManager.this.connectionFailed();
                } catch (IOException e2) {
                    Logger2.w(BluetoothSecureManager.TAG, "unable to close() " + BluetoothSecureManager.SOCKET_TYPE + " socket during connection failure", e2);
                    BluetoothSecureManager.this.connectionFailed();
                }
                return;
            }
            synchronized (BluetoothSecureManager.this) {
                // If connect() replaced this attempt while it was connecting, this socket is
                // closed instead of being installed.
                if (BluetoothSecureManager.this.mConnectThread != this) {
                    cancel();
                    return;
                }
                BluetoothSecureManager.this.mConnectThread = null;
                // connected() is called while the lock is still held; Java monitors are
                // re-entrant. No stop() or connect() can run between clearing this reference and
                // installing the new thread.
                BluetoothSecureManager.this.connected(this.mmSocket, BluetoothSecureManager.SOCKET_TYPE);
            }
        }

        public void cancel() {
            try {
                if (this.mmSocket != null) {
                    this.mmSocket.close();
                }
            } catch (IOException e) {
                Logger2.w(BluetoothSecureManager.TAG, "close() of connect " + BluetoothSecureManager.SOCKET_TYPE + " socket failed", e);
            }
        }
    }

    public class ConnectedThread extends Thread {
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private final BluetoothSocket mmSocket;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            Logger2.d(BluetoothSecureManager.TAG, "create ConnectedThread: " + socketType);
            this.mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Logger2.w(BluetoothSecureManager.TAG, "temp sockets not created", e);
            }
            this.mmInStream = tmpIn;
            this.mmOutStream = tmpOut;
            // Runs inside connected() under the lock; state 3 keeps run()'s loop going.
            BluetoothSecureManager.this.mState = 3;
        }

        public void run() {
            Logger2.d(BluetoothSecureManager.TAG, "BEGIN mConnectedThread");
            // The bytes read are discarded. The loop exists only so that a dropped link shows up
            // as an IOException.
            byte[] buffer = new byte[1024];
            while (BluetoothSecureManager.this.mState == 3) {
                try {
                    int len = this.mmInStream.read(buffer);
                    Logger2.d(BluetoothSecureManager.TAG, "read bytes: " + len);
                } catch (IOException e) {
                    Logger2.e(BluetoothSecureManager.TAG, "disconnected");
                    e.printStackTrace();
                    // If still the current connection, puts the state back to 0 and cancels any
                    // pending connect.
                    BluetoothSecureManager.this.connectionLost();
                    break;
                }
            }
        }

        public void write(byte[] buffer) {
            try {
                Logger2.d(BluetoothSecureManager.TAG, "write buffer, length = " + buffer.length);
                this.mmOutStream.write(buffer, 0, buffer.length);
            } catch (IOException e) {
                // Write errors are only logged; the state and the callback are left alone.
                Logger2.w(BluetoothSecureManager.TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                this.mmSocket.close();
            } catch (IOException e) {
                Logger2.w(BluetoothSecureManager.TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * mState takes only these three values in this class.
     */
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_NONE = 0;
    private static final String SOCKET_TYPE = "Secure";
    private static final String TAG = "SAK:BluetoothSecureManager";
    private static final UUID UUID_SECURE = UUID.fromString("0aa62597-f040-42ef-82e4-0314fdfb7478");
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState;
    private final SecureConnectionCallback mSecureConnectionCallback;

    public BluetoothSecureManager(SecureConnectionCallback callback) {
        this.mSecureConnectionCallback = callback;
    }

    /**
     * Closes both sockets and returns to idle. Unlike connectionFailed() and connectionLost(), it
     * acts whichever thread calls it.
     */
    public synchronized void stop() {
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.mState = 0;
    }

    /**
     * Cancels a pending attempt only while the state is 2, but always cancels an open connection,
     * then starts a new attempt.
     */
    public synchronized void connect(BluetoothDevice device) {
        Logger2.d(TAG, "connect to: " + device + " through " + SOCKET_TYPE);
        if (this.mState == 2 && this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.mConnectThread = new ConnectThread(device);
        this.mConnectThread.start();
    }

    public synchronized void connected(BluetoothSocket socket, String socketType) {
        Logger2.d(TAG, "connected, Socket Type:" + socketType);
        this.mConnectedThread = new ConnectedThread(socket, socketType);
        this.mConnectedThread.start();
    }

    private void connectionFailed() {
        synchronized (this) {
            // An attempt that connect() has already replaced returns here and leaves the newer
            // attempt's state untouched.
            if (Thread.currentThread() != this.mConnectThread) {
                return;
            }
            this.mState = 0;
            reset();
        }
    }

    private void connectionLost() {
        synchronized (this) {
            // Only the registered reader may reset the state, so a replaced connection's late
            // disconnect is ignored.
            if (Thread.currentThread() != this.mConnectedThread) {
                return;
            }
            this.mState = 0;
            reset();
        }
    }

    /**
     * Cancels only the pending connect thread; an open ConnectedThread is left to stop() or
     * connect().
     */
    public synchronized void reset() {
        Logger2.d(TAG, "reset");
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
    }
}
