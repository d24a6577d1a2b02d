/*
 * Extracts and reshapes manufacturer-specific advertising data. Scan results are walked as
 * length-type-value entries, which keeps the payloads of type 0xFF entries whose two id bytes are
 * 0x75 and 0x00 in either order and joins them. Bonded-device data goes through
 * getSingleManufacturerData, which collapses a two-entry buffer into one. addHeaderFromScanResult
 * rebuilds the 4-byte entry header that WatchMFFormat's fixed offsets expect, and printRawDataByte
 * logs hex dumps only on engineering builds.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.samsung.android.app.twatchmanager.factory.BluetoothDeviceFactory;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

import samsung.Logger2;

public class ManufacturerUtil {
    private static final String TAG = "ManufacturerUtil";

    /**
     * The size byte counts the type byte, both id bytes and the payload, as in a real entry: a
     * 10-byte payload gives a 14-byte array starting 13, FF, 75, 00. Null in gives null out.
     */
    public static byte[] addHeaderFromScanResult(byte[] data) {
        if (data != null) {
            byte[] newData = new byte[(data.length + 4)];
            newData[0] = (byte) (data.length + 3); // size
            newData[1] = (byte) 0xFF; // type
            newData[2] = (byte) 0x75;
            newData[3] = 0;
            int index = 4;
            for (byte b : data) {
                newData[index++] = b;
            }
            return newData;
        } else {
            return null;
        }
    }

    /**
     * Any exception from the factory or from the collapse step is swallowed and yields null.
     */
    public static byte[] getManufacturerData(BluetoothDevice device) {
        try {
            return getSingleManufacturerData(BluetoothDeviceFactory.get().getManufacturerData(device));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] getManufacturerDataFromScanResult(ScanResult result) {
        try {
            byte[] data = result.getScanRecord().getBytes();
            if (data != null) {
                printRawDataByte("getManufacturerDataFromScanResult - raw : ", data);
                List<byte[]> dataList = new ArrayList<>();
                int index = 0;
                int length_size = 0;
                // Walk the length-type-value entries and collect the manufacturer-specific ones
                while (data.length - 1 > index) {
                    // Each length byte covers the type byte and the value, so the next entry
                    // starts ltvLength + 1 bytes later. Example: 05 FF 75 00 AA BB copies AA BB
                    // and advances 6; a zero length byte just steps over one byte of padding.
                    int ltvLength = data[index];
                    if (data[index + 1] == (byte) 0xFF) {
                        // A length below 3 makes this allocation throw, and a length running past
                        // the array makes the copy throw; either is caught below and the method
                        // returns null.
                        byte[] ltvValue = new byte[ltvLength - 3];
                        if ((data[index + 2] == 0x75 && data[index + 3] == 0x00)
                                || (data[index + 2] == 0x00 && data[index + 3] == 0x75)) {
                            System.arraycopy(data, index + 4, ltvValue, 0, ltvLength - 3);
                            Logger2.logDetail(TAG, "getManufacturerDataFromScanResult - ltv_l - size : " + ltvLength);
                            Logger2.logDetail(TAG, "getManufacturerDataFromScanResult - data - size : " + data.length);
                            printRawDataByte("getManufacturerDataFromScanResult - item : ", ltvValue);
                            dataList.add(ltvValue);
                            length_size += ltvLength - 3;
                        }
                    }
                    index += ltvLength + 1;
                }
                Logger2.log(TAG, "getManufacturerDataFromScanResult - " + result.getDevice().toString() + " , size : " + dataList.size());
                int listIndex = 0;
                // length_size was summed during the walk, so the merged array is filled exactly;
                // when no entries match, the result is an empty array, not null.
                byte[] mergedData = new byte[length_size];
                for (byte[] item : dataList) {
                    System.arraycopy(item, 0, mergedData, listIndex, item.length);
                    listIndex += item.length;
                }
                printRawDataByte("getManufacturerDataFromScanResult - merge : ", mergedData);
                return mergedData;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "getManufacturerDataFromScanResult - data is wrong");
        }
        return null;
    }

    public static byte[] getSingleManufacturerData(byte[] data) {
        // data[0] is the first entry's length; if everything after it fits inside that entry, the
        // buffer holds one entry and is returned unchanged, and null is returned as is.
        if (data == null || data.length - 1 <= data[0]) {
            Logger2.log(TAG, "getSingleManufacturerData - single data");
            return data;
        }
        Logger2.log(TAG, "getSingleManufacturerData - multi data");
        // Keep the first entry and drop the 4-byte header of the following one
        byte[] returnData = new byte[(data.length - 4)];
        int index = 0;
        int index2 = 0;
        while (true) {
            if (index > data[0]) {
                break;
            }
            int index3 = index2 + 1;
            returnData[index2] = data[index];
            index++;
            index2 = index3;
        }
        // Example: 20 bytes with data[0] = 12 keeps bytes 0-12, drops 13-16 and keeps 17-19,
        // giving 16 bytes.
        for (int index4 = index2 + 4; index4 < data.length; index4++) {
            int index5 = index2 + 1;
            returnData[index2] = data[index4];
            index2 = index5;
        }
        return returnData;
    }

    /**
     * Each byte becomes two upper-case hex digits and a space, so {0x0A, -1} logs "0A FF ".
     */
    public static void printRawDataByte(String tag, byte[] data) {
        try {
            if (!PlatformUtils.isEngBuild()) {
                return;
            }
            if (data == null || data.length == 0) {
                Logger2.logError(TAG, "printRawDataByte - data is wrong");
                return;
            }
            StringBuilder rawData = new StringBuilder();
            for (byte temp : data) {
                rawData.append(String.format("%02X", temp));
                rawData.append(" ");
            }
            Logger2.log(TAG, "printRawDataByte - " + tag);
            Logger2.log(TAG, "printRawDataByte - length : " + data.length + "  raw : " + rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
