/*
 * Converts between ints and four-byte arrays with the least significant byte first, and logs both
 * forms at trace level.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication.endian;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import samsung.Logger2;

public final class LittleEndianConvertor extends EndianConvertor {

    private static final String TAG = "LittleEndianConvertor";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public int byteArray2Int(byte[] value) {
        Logger2.trace(TAG, "byteArray2Int() : >> [Byte] " + convertBytesToHex(value));
        // Byte 0 is the least significant, so 02 01 00 00 gives 258; an array shorter than four
        // bytes throws.
        int lowBytes = ((value[0] & 0xff) << 0) | ((value[1] & 0xff) << 8) | ((value[2] & 0xff) << 16);
        int result = ((value[3] & 0xff) << 24) | lowBytes;
        Logger2.trace(TAG, "byteArray2Int() : >> [Int] " + result);
        return result;
    }

    @Override
    public byte[] int2ByteArray(int i) {
        Logger2.trace(TAG, "int2ByteArray() : >> [Int] " + i);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The order must be set before putInt, because the default big-endian order would reverse
        // the bytes; with it set, 258 becomes 02 01 00 00.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(i);
        byte[] array = buffer.array();
        Logger2.trace(TAG, "int2ByteArray() : >> [Byte] " + convertBytesToHex(array));
        // Returns the same backing array that was just logged.
        return buffer.array();
    }
}
