/*
 * Runs a low-latency BLE scan restricted to two manufacturer IDs and posts each usable result on
 * EventBus. The object is itself the ScanCallback, so the stopScan(this) in stopDiscovery matches
 * the startScan in startDiscovery. Each result is passed to ManufacturerUtil. Results with no
 * extractable manufacturer data are dropped; the rest become DeviceFound events carrying the
 * device, its RSSI and the data bytes.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.greenrobot.eventbus.EventBus;

import com.samsung.android.app.twatchmanager.connectionmanager.event.DeviceFound;
import com.samsung.android.app.twatchmanager.connectionmanager.util.ManufacturerUtil;

import java.util.ArrayList;
import java.util.List;

import samsung.Logger2;

public class BluetoothLEScanner extends ScanCallback implements Scanner{

    static final String TAG = BluetoothLEScanner.class.getSimpleName();

    /**
     * Can be null, for example when Bluetooth is off; startDiscovery and stopDiscovery then return
     * false.
     */
    private BluetoothLeScanner mScanner = null;

    private final boolean mIsUsingCustomLEScan = false;


    private final int FAST_SCAN_INTERVAL = 60;
    private final int FAST_SCAN_WINDOW = 30;

    /**
     * The scanner is fetched once here, so a null result stays null until initialize is called
     * again.
     */
    public BluetoothLEScanner() {
        this.initialize();
    }

    @Override
    public void initialize() {
        mScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }

    /**
     * Builds one filter per ID, 0x0075 and its byte-swapped form 0x7500. Android matches a result
     * that passes any filter in the list. The empty data and mask accept any payload under that
     * ID.
     */
    private List<ScanFilter> getScanFilter() {
        final List<ScanFilter> filters = new ArrayList<>();
        byte[] data = new byte[0];
        byte[] mask = new byte[0];

        int[] company_id_list = { 0x0075, 0x7500 };

        for (int company_id : company_id_list) {
            ScanFilter filter = new ScanFilter.Builder()
                    .setManufacturerData(company_id, data, mask)
                    .build();
            filters.add(filter);
        }

        return filters;
    }

    private ScanSettings getScanSetting() {
        Logger2.d(TAG, "getScanSetting : mIsUsingCustomLEScan - false");
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        return builder.build();
    }


    @Override
    public void onScanResult(int callbackType, final ScanResult result) {
        if (result == null) {
            Logger2.e(TAG, "onScanResult - ScanResult is null");
            return;
        }

        // A null return means the result lacks the expected data and is skipped.
        byte[] manufacture_data = ManufacturerUtil.getManufacturerDataFromScanResult(result);

        if (manufacture_data == null) {
            Logger2.d(TAG, "onScanResult - manufacture_data is null");
            return;
        }

        Logger2.d(TAG, "onScanResult : " + result.getDevice().toString() + "/" + result.getDevice().getName() + " len - " + manufacture_data.length);

        // Unlike the classic scanner's events, this one carries RSSI and the raw manufacturer
        // bytes.
        EventBus.getDefault().post(new DeviceFound(result.getDevice(), result.getRssi(), manufacture_data));
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Only logged; no event is posted.
        Logger2.w(TAG, "onScanFailed() : errorCode : " + errorCode);
    }

    @Override
    public boolean startDiscovery() {
        Logger2.d(TAG, "startDiscovery");

        if (mScanner == null) {
            Logger2.d(TAG, "startDiscovery : mScanner is null");
            return false;
        }

        // Filters and settings are rebuilt on each start.
        mScanner.startScan(getScanFilter(), getScanSetting(), this);

        // True means the scan was requested; a later failure appears only through onScanFailed.
        return true;
    }

    @Override
    public boolean stopDiscovery() {
        Logger2.d(TAG, "stopDiscovery");

        if (mScanner == null) {
            Logger2.d(TAG, "startDiscovery : mScanner is null");
            return false;
        }

        mScanner.stopScan(this);

        return true;
    }

    @Override
    public void terminate() {
        Logger2.d(TAG, "terminate");
        stopDiscovery();
    }
}
