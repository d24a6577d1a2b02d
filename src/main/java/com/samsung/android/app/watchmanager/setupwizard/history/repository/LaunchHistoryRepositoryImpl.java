/*
 * Keeps a per-device launch history in the history database, ranked by launch order so the device
 * just launched gets the top value. addLaunchHistory is the write path: it reads the row count and
 * the device's own row, then refreshes the row that is already last, renumbers the rows, or
 * inserts a row one past the count. Every DAO call checks for a missing DAO and catches
 * exceptions, turning failures into -1, null, an empty list or a skipped write. When the history
 * is empty, readers get one unsaved entry built from the device registry instead.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.repository;

import android.content.Context;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.setupwizard.history.HistoryDatabase;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistoryDao;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryRepository;

import org.joda.time.DateTime;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import samsung.Logger2;

import kotlin.collections.CollectionsKt;

public final class LaunchHistoryRepositoryImpl implements LaunchHistoryRepository {
    private final Context context;
    private final String TAG;
    
    public LaunchHistoryRepositoryImpl(Context context) {
        this.context = context;
        TAG = "LaunchHistoryRepositoryImpl";
    }
    
    /**
     * Inserts a row for an address not yet in the history, ranked one past the current count; e.g.
     * with 3 rows the new row gets launch order 4. A missing rule or package name is stored as an
     * empty package name.
     */
    private final void addNewLastHistoryData(int historyCount, WearableDevice wearableDevice) {
        String address = wearableDevice.address;
        String category = wearableDevice.category;
        int integerDeviceId = wearableDevice.integerDeviceId;
        WearableDeviceRule rule = wearableDevice.rule;
        String packageName;
        if (rule == null || (packageName = rule.getPackageName()) == null) {
            packageName = "";
        }
        int newOrder = historyCount + 1;
        String timeStamp = DateTime.now().toString(GlobalConst.DATE_TIME_FORMATTER);
        // the id is left to its default value
        insert(new LaunchHistory(0, address, integerDeviceId, category, packageName, newOrder, timeStamp));
        Logger2.i(TAG, "addLaunchHistory", "add new device launch history");
    }
    
    /**
     * Renumbers the rows when a known device that is not the last entry launches again. The device
     * gets newOrder (the row count), and each other row, in the DAO's order, gets one less than
     * the one before. For example, rows A, B, C with B launched and newOrder 3 become A=2, B=3,
     * C=1. Each row's timestamp is also set to now.
     */
    private final void arrangeAndUpdateHistoryData(int newOrder, WearableDevice deviceInfo) {
        Logger2.i(TAG, "arrangeAndUpdateHistoryData", "arrange launch order ...");
        // newOrder equals the row count, so limit < size is false and the whole list comes back.
        List<LaunchHistory> historyList = getHistoryListWithLimitedCount(newOrder);
        if (historyList != null) {
            int order = newOrder;
            for (LaunchHistory history : historyList) {
                history.setTimeStamp(DateTime.now().toString(GlobalConst.DATE_TIME_FORMATTER));
                String deviceAddress = history.getDeviceAddress();
                // Rows without an address are neither renumbered nor written back, and they use up
                // no order value.
                if (deviceAddress != null) {
                    if (Intrinsics.areEqual(deviceAddress, deviceInfo.address)) {
                        // Only the relaunched device's row can pick up a device id here.
                        history.setDeviceId(getNewDeviceIdIfNotSet(history, deviceInfo.integerDeviceId));
                        history.setLaunchOrder(newOrder);
                    } else {
                        order--;
                        history.setLaunchOrder(order);
                    }
                    update(history);
                }
            }
        }
    }
    
    /**
     * Scans the registry twice, keeping the first bonded device and the first connected one. It
     * prefers the connected one and returns null when neither exists.
     */
    private final DeviceRegistryData findLastConnectedOrPairedFromDeviceDB() {
        Iterable<DeviceRegistryData> allDeviceList = RegistryDbManagerWithProvider.queryAllDeviceRegistryData(context);
        DeviceRegistryData pairedDevice = null;
        for (DeviceRegistryData data : allDeviceList) {
            if (BluetoothApiUtil.isBondedDevice(data.deviceBtID)) {
                pairedDevice = data;
                break;
            }
        }
        DeviceRegistryData connectedDevice = null;
        for (DeviceRegistryData data : allDeviceList) {
            // isConnected == 2 marks a connected device
            if (data.isConnected == 2) {
                connectedDevice = data;
                break;
            }
        }
        Logger2.i(TAG, "findLastConnectedOrPairedFromDeviceDB",
                "there is no last launched device, pick one paired or connected");
        return connectedDevice != null ? connectedDevice : pairedDevice;
    }
    
    /**
     * Returns copies of the first limit rows, or of all rows when limit is zero, negative, or at
     * least the row count. For example, limit 2 of 5 rows gives 2, and limit 7 gives all 5. A
     * missing DAO, a null result or an exception yields an empty list, never null.
     */
    private final List<LaunchHistory> getHistoryListWithLimitedCount(int limit) {
        try {
            LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
            if (dao != null) {
                List<LaunchHistory> all = dao.getAll();
                if (all != null) {
                    // toList copies the rows, so callers hold their own list rather than a subList
                    // view into the DAO's list.
                    return limit > 0 && limit < all.size() ? CollectionsKt.toList(all.subList(0, limit)) : CollectionsKt.toList(all);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    
    /**
     * The registry's last launched device counts only while it is still bonded; otherwise null
     * sends the caller on to the connected-or-paired scan.
     */
    private final DeviceRegistryData getLastLaunchedFromDeviceDB() {
        DeviceRegistryData data = RegistryDbManagerWithProvider.queryLastLaunchDeviceRegistryData(context);
        if (data != null && BluetoothApiUtil.isBondedDevice(data.deviceBtID)) {
            Logger2.i(TAG, "migrationFromDB", data.deviceBtID + " will be the last launched device");
            return data;
        }
        return null;
    }
    
    /**
     * Keeps the stored device id unless it is 0 and the incoming id is non-zero; e.g. stored 0
     * with new 5 gives 5, while stored 3 with new 5 stays 3.
     */
    private final int getNewDeviceIdIfNotSet(LaunchHistory history, int newDeviceId) {
        if (history.getDeviceId() == 0 && newDeviceId != 0) {
            Logger2.i(TAG, "getUpdatedDeviceId", "deviceId will be updated to " + newDeviceId);
            return newDeviceId;
        }
        return history.getDeviceId();
    }
    
    /**
     * A missing DAO or a failed write is invisible to the caller; the exception is only printed.
     */
    private final void insert(LaunchHistory history) {
        try {
            LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
            if (dao != null) {
                dao.insert(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds, but does not store, a single history entry from the device registry. It uses the
     * last launched bonded device, or else the connected-or-paired pick. The entry gets id -1,
     * device id 0, launch order 1, the current time, and the simplified Bluetooth name where new
     * rows keep the category. Returns null when the registry gives no device.
     */
    private final LaunchHistory migrationFromDeviceDB() {
        String timeStamp = DateTime.now().toString(GlobalConst.DATE_TIME_FORMATTER);
        DeviceRegistryData lastLaunched = getLastLaunchedFromDeviceDB();
        if (lastLaunched == null) {
            lastLaunched = findLastConnectedOrPairedFromDeviceDB();
        }
        LaunchHistory history;
        if (lastLaunched != null) {
            history = new LaunchHistory(-1, lastLaunched.deviceBtID, 0,
                    BluetoothApiUtil.getSimpleBTNameByName(lastLaunched.deviceFixedName),
                    lastLaunched.packagename, 1, timeStamp);
        } else {
            history = null;
        }
        Logger2.i(TAG, "migrationFromDB", "migrated history : " + history);
        return history;
    }
    
    /**
     * True when the row has the same address as the row the DAO reports as last, meaning this
     * launch changes no order. With no last row, or one without an address, the row is compared
     * against an empty address.
     */
    private final boolean shouldUpdateLastHistory(LaunchHistory history) {
        String deviceAddress = history.getDeviceAddress();
        LaunchHistory lastLaunchHistory = getLastLaunchHistory();
        String lastDeviceAddress;
        if (lastLaunchHistory == null || (lastDeviceAddress = lastLaunchHistory.getDeviceAddress()) == null) {
            lastDeviceAddress = "";
        }
        return Intrinsics.areEqual(deviceAddress, lastDeviceAddress);
    }
    
    private final void update(LaunchHistory history) {
        try {
            LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
            if (dao != null) {
                dao.update(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Refreshes the row that is already last: copies the category into the name, fills a missing
     * device id and stamps the time, leaving launch order untouched.
     */
    private final void updateLastHistoryData(LaunchHistory history, WearableDevice deviceInfo) {
        Logger2.i(TAG, "updateLastHistoryData", "there is no order change, just update timestamp,");
        history.setDeviceName(deviceInfo.category);
        history.setDeviceId(getNewDeviceIdIfNotSet(history, deviceInfo.integerDeviceId));
        history.setTimeStamp(DateTime.now().toString(GlobalConst.DATE_TIME_FORMATTER));
        update(history);
    }
    
    @Override
    public void addLaunchHistory(WearableDevice wearableDevice) {
        Intrinsics.checkNotNullParameter(wearableDevice, "wearableDevice");
        int historyCount = getHistoryCount();
        Logger2.i(TAG, "addLaunchHistory", "newOrder : " + historyCount + ", device info to add : " + wearableDevice);
        // getHistoryCount gives -1 when the DAO is missing or throws, so no write is attempted in
        // that case.
        if (historyCount < 0) {
            return;
        }
        // A null address from the device finds no row here, so such a device is inserted as new.
        LaunchHistory launchHistory = getLaunchHistory(wearableDevice.address);
        if (launchHistory != null) {
            if (shouldUpdateLastHistory(launchHistory)) {
                updateLastHistoryData(launchHistory, wearableDevice);
            } else {
                arrangeAndUpdateHistoryData(historyCount, wearableDevice);
            }
        } else {
            addNewLastHistoryData(historyCount, wearableDevice);
        }
    }
    
    /**
     * Returns the stored row count, or -1 when the DAO is missing or the query throws, so an empty
     * history (0) can be told apart from an unavailable one.
     */
    @Override
    public int getHistoryCount() {
        int count = -1;
        try {
            LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
            if (dao != null) {
                count = dao.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.i(TAG, "getHistoryCount", "current item count : " + count);
        return count;
    }
    
    /**
     * Returns whichever row the DAO's getLast query selects, or null when there is none, the DAO
     * is missing or the query throws.
     */
    @Override
    public LaunchHistory getLastLaunchHistory() {
        LaunchHistory history = null;
        try {
            LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
            if (dao != null) {
                history = dao.getLast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }
    
    /**
     * The migrated entry is not saved, so each call repeats the registry lookup until a launch is
     * recorded. If that lookup also finds nothing, the empty list is returned, never null.
     */
    @Override
    public List<LaunchHistory> getLaunchHistories(int limit) {
        List<LaunchHistory> historyList = getHistoryListWithLimitedCount(limit);
        // with no stored history, fall back to the device registry
        if (historyList == null || historyList.isEmpty()) {
            LaunchHistory history = migrationFromDeviceDB();
            if (history != null) {
                historyList = new ArrayList<>();
                historyList.add(history);
            }
        }
        return historyList;
    }
    
    @Override
    public LaunchHistory getLaunchHistory(String address) {
        LaunchHistory history = null;
        // A null address returns null without touching the database.
        if (address != null) {
            try {
                LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
                if (dao != null) {
                    history = dao.get(address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return history;
    }
    
    public final String getTAG() {
        return TAG;
    }
    
    @Override
    public void removeLaunchHistory(String address) {
        // A null address is ignored; delete failures are printed and otherwise dropped.
        if (address != null) {
            try {
                LaunchHistoryDao dao = HistoryDatabase.Companion.getDao();
                if (dao != null) {
                    dao.delete(address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
