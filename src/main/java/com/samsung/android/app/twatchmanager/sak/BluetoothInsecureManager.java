/*
 * Runs a framed byte exchange with a device over an insecure RFCOMM socket and reports each step
 * to an InsecureConnectionCallback. connect() starts a ConnectThread that opens the socket. On
 * success that thread hands the socket to connected(), which starts a ConnectedThread that reads
 * frames and passes them to parser(); parser() reassembles chunked messages and dispatches them by
 * type. Outgoing data goes through send(), which splits it into frames with a 4-byte header and
 * writes them through the connected thread. Both directions are gated by mState (0 idle, 2
 * connecting, 3 connected) and by the timeout flag, and mCallback is set only by connect().
 */
package com.samsung.android.app.twatchmanager.sak;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

import samsung.Logger2;

public class BluetoothInsecureManager {
    /**
     * Creates the socket in connect()'s thread while the manager lock is held, then performs the
     * blocking connect on its own thread.
     */
    public class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final BluetoothSocket mmSocket;

        public ConnectThread(BluetoothDevice device) {
            this.mmDevice = device;
            BluetoothSocket tmp = null;
            try {
                // If creation fails, tmp stays null, and connect() sees the null mmSocket,
                // abandons the attempt and puts the state back to 0.
                tmp = device.createInsecureRfcommSocketToServiceRecord(BluetoothInsecureManager.UUID_INSECURE);
                Logger2.d(BluetoothInsecureManager.TAG, "Socket Type: created successfully");
            } catch (IOException e) {
                Logger2.w(BluetoothInsecureManager.TAG, "Socket Type: " + BluetoothInsecureManager.SOCKET_TYPE + "create() failed", e);
                BluetoothInsecureManager.this.mCallback.onError(2, 8);
            }
            this.mmSocket = tmp;
            // The state becomes 2 even when socket creation failed; connect() corrects it to 0 in
            // that case.
            BluetoothInsecureManager.this.mState = 2;
        }

        public void run() {
            Logger2.d(BluetoothInsecureManager.TAG, "BEGIN mConnectThread SocketType:" + BluetoothInsecureManager.SOCKET_TYPE);
            setName("ConnectThread" + BluetoothInsecureManager.SOCKET_TYPE);
            // Discovery is stopped first because an ongoing device inquiry slows down connection
            // setup.
            BluetoothInsecureManager.this.mBluetoothAdapter.cancelDiscovery();
            try {
                this.mmSocket.connect();
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.d(BluetoothInsecureManager.TAG, e.toString());
                try {
                    // On failure the error is reported before the socket is closed, and stop()
                    // then resets the state to 0 and drops both thread references.
                    BluetoothInsecureManager.this.mCallback.onError(1, 8);
                    this.mmSocket.close();
                } catch (IOException e2) {
                    Logger2.w(BluetoothInsecureManager.TAG, "unable to close() " + BluetoothInsecureManager.SOCKET_TYPE + " socket during connection failure", e2);
                    e.printStackTrace();
                }
                BluetoothInsecureManager.this.stop();
                return;
            }
            // Clears the reference under the manager lock before handing the socket on, so a later
            // stop() or connect() cannot close the socket that the ConnectedThread now uses.
            synchronized (BluetoothInsecureManager.this) {
                BluetoothInsecureManager.this.mConnectThread = null;
            }
            // Called outside this lock; connected() takes the lock itself.
            BluetoothInsecureManager.this.connected(this.mmSocket, this.mmDevice);
        }

        public void cancel() {
            try {
                this.mmSocket.close();
                Logger2.e(BluetoothInsecureManager.TAG, "close()");
            } catch (IOException e) {
                Logger2.w(BluetoothInsecureManager.TAG, "close() of connect " + BluetoothInsecureManager.SOCKET_TYPE + " socket failed", e);
                BluetoothInsecureManager.this.mCallback.onError(2, 8);
            }
        }
    }

    public class ConnectedThread extends Thread {
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private final BluetoothSocket mmSocket;

        /**
         * Runs inside connected() under the manager lock. If the streams cannot be obtained, they
         * stay null, yet the state still moves to 3.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Logger2.d(BluetoothInsecureManager.TAG, "create ConnectedThread: " + BluetoothInsecureManager.SOCKET_TYPE);
            this.mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = this.mmSocket.getInputStream();
                tmpOut = this.mmSocket.getOutputStream();
            } catch (IOException e) {
                Logger2.w(BluetoothInsecureManager.TAG, "temp sockets not created", e);
                BluetoothInsecureManager.this.mCallback.onError(2, 8);
            }
            this.mmInStream = tmpIn;
            this.mmOutStream = tmpOut;
            // State 3 is what the read loop, write() and send() check before doing anything.
            BluetoothInsecureManager.this.mState = 3;
        }

        public void run() {
            Logger2.d(BluetoothInsecureManager.TAG, "BEGIN mConnectedThread");
            byte[] buffer = new byte[BUFFER_SIZE];
            // Callbacks, including every one raised from parser(), run on this reader thread, not
            // on the caller's thread.
            BluetoothInsecureManager.this.mCallback.onInsecureConnected();
            // A timeout set through setValidate(true) ends the loop without closing the socket, so
            // stop() is still needed to release it.
            while (BluetoothInsecureManager.this.mState == 3) {
                if (!BluetoothInsecureManager.this.isValidateState()) {
                    Logger2.d(BluetoothInsecureManager.TAG, "Not valid state");
                    return;
                }
                try {
                    // Each read is treated as exactly one frame. parser() drops the data unless
                    // the length header equals the bytes read, so a frame split across reads, or
                    // two frames in one read, is lost. The buffer holds the largest frame, 990
                    // bytes.
                    int bytes = this.mmInStream.read(buffer);
                    Logger2.d(BluetoothInsecureManager.TAG, "read bytes: " + bytes);
                    byte[] value = Arrays.copyOfRange(buffer, 0, bytes);
                    BluetoothInsecureManager.this.parser(value);
                } catch (IOException e) {
                    Logger2.d(BluetoothInsecureManager.TAG, "disconnected");
                    e.printStackTrace();
                    // No error is reported: the caller's timer covers an unfinished exchange.
                    synchronized (BluetoothInsecureManager.this) {
                        // Stops only if this thread is still the current connection, so a reader
                        // replaced by a newer connect() cannot tear down the new link.
                        if (BluetoothInsecureManager.this.mConnectedThread == this) {
                            BluetoothInsecureManager.this.stop();
                        }
                    }
                    break;
                }
            }
        }

        /**
         * On failure, stop() runs before the error callback, so the state is already 0 when send()
         * checks it and abandons the remaining chunks.
         */
        private void write(byte[] buffer) {
            try {
                Logger2.d(BluetoothInsecureManager.TAG, "write buffer, length = " + buffer.length);
                this.mmOutStream.write(buffer, 0, buffer.length);
            } catch (IOException e) {
                Logger2.w(BluetoothInsecureManager.TAG, "Exception during write", e);
                BluetoothInsecureManager.this.stop();
                BluetoothInsecureManager.this.mCallback.onError(3, 8);
            }
        }

        public void cancel() {
            try {
                this.mmSocket.close();
                Logger2.v(BluetoothInsecureManager.TAG, "cancel() - mmSocket.close()");
            } catch (IOException e) {
                Logger2.w(BluetoothInsecureManager.TAG, "close() of connect socket failed", e);
                BluetoothInsecureManager.this.mCallback.onError(2, 8);
            }
        }
    }

    /**
     * Frame header: bytes 0-1 hold the big-endian total frame length including the header, byte 2
     * holds the data type, and byte 3 is the more-data flag, where 1 means more chunks follow.
     */
    private static final int HEADER_DATA_TYPE_IDX = 2;
    private static final int HEADER_LEN_IDX = 0;
    private static final int HEADER_LENGTH = 4;
    private static final int HEADER_MORE_DATA_IDX = 3;
    /**
     * Largest payload per frame. BUFFER_SIZE is 986 + 4 = 990, the largest whole frame and also
     * the read buffer size.
     */
    public static final int CHUNK_SIZE = 986;
    public static final int BUFFER_SIZE = CHUNK_SIZE + HEADER_LENGTH;
    private static final String SOCKET_TYPE = "Insecure";
    private static final String TAG = "SAK:BluetoothInsecureManager";
    private static final UUID UUID_INSECURE = UUID.fromString("0bb62597-f040-42ef-82e4-0314fdfb7478");
    private final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private InsecureConnectionCallback mCallback;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Set through setValidate(); while it is true, isValidateState() refuses both sending and
     * parsing.
     */
    private boolean mIsTimeout = false;
    /**
     * Collects payloads from frames flagged with more data until the final frame of a message
     * arrives.
     */
    private final ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    private int mState = 0;

    public BluetoothInsecureManager() {
        this.mOutputStream.reset();
    }

    /**
     * Replaces any earlier attempt or connection. A pending connect thread is cancelled only while
     * the state is 2, but a connected thread is always cancelled. When socket creation fails, the
     * ConnectThread constructor has already reported onError, and the method returns with the
     * state at 0.
     */
    public synchronized void connect(BluetoothDevice device, InsecureConnectionCallback callback) {
        Logger2.d(TAG, "connect to: " + device.getName());
        this.mCallback = callback;
        if (this.mState == 2 && this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.mConnectThread = new ConnectThread(device);
        if (this.mConnectThread.mmSocket == null) {
            this.mConnectThread = null;
            this.mState = 0;
            return;
        }
        this.mConnectThread.start();
    }

    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        Logger2.d(TAG, "connected, Socket Type: " + SOCKET_TYPE);
        this.mConnectedThread = new ConnectedThread(socket);
        this.mConnectedThread.start();
    }

    /**
     * True marks the exchange as timed out. Either value discards any partly reassembled message,
     * so the next exchange starts from an empty buffer.
     */
    public synchronized void setValidate(boolean isTimout) {
        this.mIsTimeout = isTimout;
        this.mOutputStream.reset();
    }

    private synchronized boolean isTimeout() {
        return this.mIsTimeout;
    }

    /**
     * Not synchronized itself: isTimeout() takes the lock, but mState is read without it.
     */
    public boolean isValidateState() {
        return !isTimeout() && this.mState == 3;
    }

    public synchronized int getState() {
        return this.mState;
    }

    /**
     * Closes whichever sockets are open and returns the state to 0. Both threads and every error
     * path call this, so the lock keeps it from interleaving with connect().
     */
    public synchronized void stop() {
        Logger2.d(TAG, "stop");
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
     * Example: the frame 00 20 02 00 followed by 28 payload bytes has a dataLen of 32, equal to
     * its length, type 2 and flag 0. Its payload is appended, the buffer is drained, and
     * onCertificateChainReceived gets the earlier chunks plus these 28 bytes.
     */
    private void parser(byte[] value) {
        if (isValidateState()) {
            if (value.length < HEADER_LENGTH) {
                Logger2.d(TAG, "Not sufficient length = " + value.length);
                return;
            }
            // Read as a signed short; frames are at most 990 bytes, so the value stays positive.
            short dataLen = byteArrayToShort(Arrays.copyOfRange(value, 0, 2));
            if (dataLen != value.length) {
                Logger2.d(TAG, "data length not matched. dataLen : " + dataLen + ", value.length : " + value.length);
                return;
            }
            boolean hasMoreData;
            // Masked with 255 so that the type byte is read as unsigned.
            int type = value[HEADER_DATA_TYPE_IDX] & 255;
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Only a flag byte of exactly 1 means more data; any other value ends the
                    // message.
                    if (value[HEADER_MORE_DATA_IDX] == (byte) 1) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                    Logger2.d(TAG, "length : " + dataLen + ", type : " + type + ", moreData : " + hasMoreData);
                    byte[] payload = Arrays.copyOfRange(value, HEADER_LENGTH, value.length);
                    Logger2.d(TAG, "payload : " + Arrays.toString(payload));
                    storeReceivedChunk(payload);
                    if (!hasMoreData) {
                        byte[] receivedData = getReceivedChunk();
                        Logger2.d(TAG, "Total Rx Data : " + Arrays.toString(receivedData));
                        handleReceivedData(receivedData, type);
                        return;
                    }
                    return;
                // Type 9 frames are not stored and only raise an error. Frames of any other
                // unlisted type are ignored and leave the partial buffer as it is.
                case 9:
                    Logger2.e(TAG, "Data type error");
                    this.mCallback.onError(3, 9);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Types 1 and 4, 2 and 5, and 3 and 6 each lead to the same callback.
     */
    private void handleReceivedData(byte[] receivedData, int dataType) {
        switch (dataType) {
            case 1:
            case 4:
                this.mCallback.onPublicKeyReceived(receivedData);
                break;
            case 2:
            case 5:
                this.mCallback.onCertificateChainReceived(receivedData);
                break;
            case 3:
            case 6:
                this.mCallback.onVerificationFinished();
                break;
            default:
                this.mCallback.onError(3, 9);
                break;
        }
    }

    /**
     * ByteBuffer writes big-endian, so 1 becomes 00 00 00 01 and goes out as a single 8-byte
     * frame.
     */
    public void send(int value, int type) {
        send(intToByteArray(value), type);
    }

    /**
     * Example with 2000 bytes: the frames carry 986, 986 and 28 payload bytes, with header lengths
     * 990, 990 and 32 and flags 1, 1 and 0. An empty array sends nothing and raises no completion
     * callback.
     */
    public void send(byte[] value, int type) {
        if (isValidateState()) {
            Logger2.d(TAG, "send! len: " + value.length);
            int frombyte = 0;
            int loopCount = value.length;
            boolean moreData = false;
            int size = -1;
            while (loopCount > 0) {
                if (loopCount > CHUNK_SIZE) {
                    size = CHUNK_SIZE;
                    loopCount -= size;
                    moreData = true;
                } else {
                    size = loopCount;
                    loopCount = 0;
                    moreData = false;
                }
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The largest value is 990, which fits in a short and in the receiver's
                    // buffer.
                    short len = (short) (size + HEADER_LENGTH);
                    try {
                        byte[] lenBuff = shortToByteArray(len);
                        stream.write(lenBuff);
                        stream.write(type & 255);
                        stream.write(moreData ? 1 : 0);
                        stream.write(value, frombyte, size);
                        frombyte += size;
                    } catch (IOException e) {
                        Logger2.d(TAG, "sendLargeDataExchangeData IOException : " + e);
                        this.mCallback.onError(3, 8);
                    }
                    Logger2.d(TAG, "hasMoreData = " + (moreData ? 1 : 0) + ", sending = " + size + ", remaining = " + loopCount + ", offset = " + frombyte);
                    write(stream.toByteArray());
                    // write() does nothing when the state is not 3, and a failed write sets it to
                    // 0. Either way the remaining chunks and the completion callback are skipped.
                    if (getState() != 3) {
                        Logger2.d(TAG, "Not connected");
                        return;
                    }
                    if (loopCount == 0) {
                        Logger2.d(TAG, "send complete");
                        // Only public-key and certificate-chain sends report completion; other
                        // types finish silently.
                        switch (type) {
                            case 1:
                            case 4:
                                this.mCallback.onPublicKeySent();
                                break;
                            case 2:
                            case 5:
                                this.mCallback.onCertificateChainSent();
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e2) {
                    Logger2.w(TAG, "Exception during send", e2);
                    this.mCallback.onError(3, 8);
                    return;
                }
            }
        } else {
            Logger2.d(TAG, "Not valid state");
        }
    }

    private void storeReceivedChunk(byte[] buffer) {
        try {
            this.mOutputStream.write(buffer);
        } catch (IOException e) {
            Logger2.d(TAG, "storeReceivedChunk, Fail to store. size = " + buffer.length);
        }
    }

    /**
     * Drains the buffer so that the next message starts empty.
     */
    private byte[] getReceivedChunk() {
        byte[] value = this.mOutputStream.toByteArray();
        this.mOutputStream.reset();
        return value;
    }

    /**
     * Big-endian: 990 becomes 0x03 0xDE.
     */
    private byte[] shortToByteArray(short value) {
        return new byte[]{(byte) ((value >> 8) & 255), (byte) (value & 255)};
    }

    /**
     * Expects a 2-byte array in the same order that shortToByteArray() writes.
     */
    private short byteArrayToShort(byte[] value) {
        ByteBuffer bb = ByteBuffer.wrap(value);
        bb.order(ByteOrder.BIG_ENDIAN);
        return bb.getShort();
    }

    /**
     * A new ByteBuffer is big-endian, so the int comes out most significant byte first.
     */
    private byte[] intToByteArray(int value) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(value);
        b.order(ByteOrder.BIG_ENDIAN);
        return b.array();
    }

    /**
     * Takes the current connected thread under the lock but writes outside it, so a blocking
     * socket write does not hold up stop() or connect().
     */
    private void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (this.mState != 3) {
                return;
            }
            r = this.mConnectedThread;
        }
        r.write(out);
    }
}
