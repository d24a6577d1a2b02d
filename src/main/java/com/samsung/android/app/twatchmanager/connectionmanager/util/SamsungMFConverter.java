package com.samsung.android.app.twatchmanager.connectionmanager.util;

/**
 * Earbuds advertise over LE with the upper three octets of their classic address and carry the
 * lower three in their manufacturer data (SamsungMFFormat.getBTMacAddress).
 */
public class SamsungMFConverter {
    private SamsungMFConverter() {
    }

    /**
     * "AA:BB:CC:11:22:33" with "DD:EE:FF" gives "AA:BB:CC:DD:EE:FF".
     */
    public static String convertLEtoBR(String leAddress, String btMacAddress) {
        return leAddress.substring(0, 9) + btMacAddress;
    }
}
