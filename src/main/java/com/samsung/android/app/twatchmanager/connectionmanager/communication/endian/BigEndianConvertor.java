/*
 * Converts between ints and four-byte arrays with the most significant byte first, and logs both
 * forms at trace level.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication.endian;

import java.nio.ByteBuffer;

import samsung.Logger2;

public final class BigEndianConvertor extends EndianConvertor {

    private static final String TAG = "BigEndianConvertor";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public int byteArray2Int(byte[] value) {
        Logger2.trace(TAG, "byteArray2Int() : >> [Byte] " + convertBytesToHex(value));
        // Only the first four bytes are read, and a shorter array throws; for example, 00 00 01 02
        // gives 258.
        int lowBytes = ((value[3] & 0xff) << 0) | ((value[2] & 0xff) << 8) | ((value[1] & 0xff) << 16);
        int result = ((value[0] & 0xff) << 24) | lowBytes;
        Logger2.trace(TAG, "byteArray2Int() : >> [Int] " + result);
        return result;
    }

    @Override
    public byte[] int2ByteArray(int i) {
        Logger2.trace(TAG, "int2ByteArray() : >> [Int] " + i);
        // ByteBuffer defaults to big-endian order, so 258 becomes 00 00 01 02.
        byte[] result = ByteBuffer.allocate(4).putInt(i).array();
        Logger2.trace(TAG, "int2ByteArray() : >> [Byte] " + convertBytesToHex(result));
        return result;
    }
}
