/*
 * Base class for converting ints to and from four-byte arrays in a fixed byte order, with a shared
 * helper that renders bytes as lowercase hex.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication.endian;

import java.util.Arrays;

public abstract class EndianConvertor {
    public abstract int byteArray2Int(byte[] value);

    public abstract byte[] int2ByteArray(int i);

    public final String convertBytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a negative Byte as its unsigned value, so -1 prints ff and 10 prints 0a;
            // an empty array gives an empty string.
            String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            builder.append(hex);
        }
        return builder.toString();
    }
}
