/*
 * Holds what the app knows about one Bluetooth wearable and answers capability checks from it.
 * Most constructors copy name, address, class and an optional two-byte id, then updateDeviceInfo
 * derives a category from the id or, failing that, from the name, and looks up a
 * WearableDeviceRule by that category. Most checks read the rule and return false when there is
 * none, while the OS-version, tablet and non-Samsung support checks return true instead. Fields
 * are public and mutable, and changing mode, name or isSetupMode later does not recompute the
 * rule.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.define;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.manager.DeviceNameManager;
import com.samsung.android.app.twatchmanager.rules.DeviceType;
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import app.devicerule.DeviceRuleRegistry;

import samsung.Logger2;

public class WearableDevice {
    private static final String TAG = "WearableDevice";
    public String address;
    public String alias;
    public String callerPackageName = "";
    public String category = "";
    public BluetoothClass bluetoothClass;
    /**
     * Two big-endian bytes; all zero means no id, so the category falls back to the name.
     */
    private byte[] deviceId = new byte[2];
    public String fixedName;
    public boolean isBonded = false;
    public boolean isCharging = false;
    private boolean isRestoredDeviceBySS = false;
    public boolean isSetupMode = true;
    public boolean isUnclassifiable = false;
    public DeviceMode mode = DeviceMode.DEFAULT;
    public String name;
    public int osVersion = 0;
    public WearableDeviceRule rule = null;
    /**
     * Set from deviceId by updateCategoryName; stays 0 until updateDeviceInfo runs.
     */
    public int integerDeviceId = 0;
    /**
     * Filled from BluetoothDevice.getType; stays 0 for the constructors that take a name and
     * address.
     */
    public int type = 0;

    /**
     * Copies Bluetooth properties without calling updateDeviceInfo, so category and rule stay
     * unset; the other BluetoothDevice constructors chain here and then call it.
     */
    public WearableDevice(BluetoothDevice remoteDevice) {
        this.name = remoteDevice.getName();
        this.address = remoteDevice.getAddress();
        this.bluetoothClass = remoteDevice.getBluetoothClass();
        this.type = remoteDevice.getType();
        boolean bonded = false;
        if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            bonded = true;
        }
        this.isBonded = bonded;
    }

    /**
     * Masks each byte with 255 so a negative byte does not sign-extend; {0x01, 0x2A} gives 256 +
     * 42 = 298 and {0xFF, 0x00} gives 65280.
     */
    private int convertByteToInt(byte[] bytes) {
        return ((bytes[0] & 255) << 8) | (bytes[1] & 255);
    }

    private void updateCategoryName() {
        int convertByteToInt = convertByteToInt(this.deviceId);
        this.integerDeviceId = convertByteToInt;
        // Ids 0 and 257 skip the lookup, and a null or empty lookup result leaves the name path
        // below to fill the category.
        if (!(convertByteToInt == 257 || convertByteToInt == 0)) {
            this.category = DeviceNameManager.Companion.getDeviceName(String.valueOf(convertByteToInt));
            Logger2.info(TAG, "updateCategoryName", "from id : " + this.category);
        }
        // Only an empty category is filled, so a category from an earlier call is kept when the id
        // lookup is skipped.
        if (TextUtils.isEmpty(this.category)) {
            this.category = removeBraceString(this.name);
            Logger2.info(TAG, "updateCategoryName", "from name : " + this.category);
        }
    }

    public int getPairingDeviceImage() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        if (wearableDeviceRule != null) {
            return wearableDeviceRule.getPairingVIDeviceImage();
        }
        return 0;
    }

    public boolean hasDeviceId() {
        byte[] deviceId = this.deviceId;
        // An id of 0x0000 counts as absent, while 0x0101 (257) counts as present even though
        // updateCategoryName ignores it.
        return (deviceId[0] == 0 && deviceId[1] == 0) ? false : true;
    }

    public boolean hasEnoughMemory() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        boolean enough = true;
        if (wearableDeviceRule != null) {
            // The comparison is strict, so equal sizes count as not enough; a GS3 model passes
            // regardless, and no rule means enough.
            boolean memoryLarger = wearableDeviceRule.getHostMinMemory() < PlatformUtils.getDeviceMemorySize(TWatchManagerApplication.getAppContext());
            if (!PlatformUtils.isGS3Model() && !memoryLarger) {
                enough = false;
            }
        }
        return enough;
    }

    public boolean hasRule() {
        return this.rule != null;
    }

    public boolean isBandDevice() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType() == DeviceType.RTOS_SAP_BAND;
    }

    public boolean isBandType() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType().isBandType();
    }

    public boolean isEarBudType() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType().isEarBudsType();
    }

    public boolean isNeedBandReset() {
        // isBandDevice has already checked that rule is non-null before isBLEOnlyDevice is called.
        return isBandDevice() && !this.isSetupMode && !this.rule.isBLEOnlyDevice();
    }

    public boolean isNeedWearOSReset() {
        Logger2.debug(TAG, "isNeedReset() -  isWearOSDevice() : " + isWearOSDevice() + ", isSetupMode : " + this.isSetupMode + ", type : " + this.type + ", isPhoneSwitchingMode() : " + isPhoneSwitchingMode());
        // Requires a Wear OS rule, a device out of setup mode, no bond and a mode other than
        // PHONE_SWITCHING_MODE.
        return isWearOSDevice() && !this.isSetupMode && !this.isBonded && !isPhoneSwitchingMode();
    }

    public boolean isNotSupportedOSVersionOverMax() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        if (wearableDeviceRule != null && wearableDeviceRule.getMaxSdkVersion() < Build.VERSION.SDK_INT) {
            Logger2.warning(TAG, "isNotSupportOS", "maxSdkVersion: " + this.rule.getMaxSdkVersion());
            return true;
        }
        return false;
    }

    public boolean isNotSupportedOSVersionUnderMin() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        if (wearableDeviceRule != null && wearableDeviceRule.getMinSdkVersion() > Build.VERSION.SDK_INT) {
            Logger2.verbose(TAG, "isNotSupportOS", "minSdkVersion: " + this.rule.getMinSdkVersion() + " phoneSdkVersion : " + Build.VERSION.SDK_INT);
            return true;
        }
        return false;
    }

    public boolean isPhoneSwitchingMode() {
        return this.mode == DeviceMode.PHONE_SWITCHING_MODE;
    }

    public boolean isRestoredDevice() {
        return this.isRestoredDeviceBySS;
    }

    /**
     * Reads mode only; DEVICE_CHARGING_MODE counts as setup too, and isSetupMode is not consulted.
     */
    public boolean isRingSetupMode() {
        DeviceMode deviceMode = this.mode;
        return deviceMode == DeviceMode.DEVICE_CHARGING_MODE || deviceMode == DeviceMode.SETUP_MODE;
    }

    public boolean isRingType() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType().isRingType();
    }

    public boolean isSharedUserIdPlugin() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.isSupportSharedUserId();
    }

    public boolean isSupportEasyPairing() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && (wearableDeviceRule.getWearableDetailType() == DeviceType.WEAR_OS_WATCH || this.rule.getWearableDetailType() == DeviceType.TIZEN_WATCH || this.rule.getWearableDetailType() == DeviceType.RTOS_SAP_BAND);
    }

    public boolean isSupportFeatureBasedScenario() {
        DeviceMode deviceMode = this.mode;
        return deviceMode == DeviceMode.AC_SUPPORT_PHONE_SWITCHING_MODE || deviceMode == DeviceMode.AC_AUTO_SWITCHING_MODE;
    }

    public boolean isSupportTablet() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getSupportTablet();
    }

    public boolean isSupportedNonSamsungDevice() {
        // True with no rule, on a Samsung host, or when the rule allows non-Samsung hosts.
        return this.rule == null || PlatformUtils.isSamsungDevice() || this.rule.getSupportNonSamsung();
    }

    public boolean isSupportedOSVersion() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        if (wearableDeviceRule == null) {
            return true;
        }
        String tag = TAG;
        Logger2.trace(tag, "isSupportedOSVersion", "minSdkVersion: " + this.rule.getMinSdkVersion() + " maxSdkVersion : " + this.rule.getMaxSdkVersion() + "current sdk version : " + Build.VERSION.SDK_INT);
        // Both ends are inclusive: with min 28 and max 34, SDK 34 passes and SDK 35 fails.
        if (this.rule.getMinSdkVersion() > Build.VERSION.SDK_INT || Build.VERSION.SDK_INT > this.rule.getMaxSdkVersion()) {
            return false;
        }
        return true;
    }

    public boolean isSupportedTablet() {
        // True with no rule, on a non-tablet host, or when the rule allows tablets.
        return this.rule == null || !PlatformUtils.isTablet() || this.rule.getSupportTablet();
    }

    public boolean isTizenDevice() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType() == DeviceType.TIZEN_WATCH;
    }

    public boolean isWatchType() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType().isWatchType();
    }

    public boolean isWearOSDevice() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType() == DeviceType.WEAR_OS_WATCH;
    }

    public boolean isWristWearable() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getWearableDetailType().isWristWearable();
    }

    public boolean possibleToConnectHFPOnTablet() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        // True only when the rule connects audio and does not support tablets.
        return wearableDeviceRule != null && wearableDeviceRule.getConnectAudio() && !this.rule.getSupportTablet();
    }

    /**
     * The brace is searched for in the untrimmed text, and no brace or one at index 0 returns the
     * whole trimmed text; "Watch (AB12)" gives "Watch", "(AB12)" stays "(AB12)", and null gives
     * null.
     */
    public String removeBraceString(String text) {
        String prefix;
        if (text == null) {
            return null;
        }
        String trim = text.trim();
        int indexOf = text.indexOf("(");
        return (indexOf <= 0 || (prefix = text.substring(0, indexOf)) == null) ? trim : prefix.trim();
    }

    public void setRestoredDevice(Boolean restored) {
        // Unboxes the argument, so a null Boolean throws.
        this.isRestoredDeviceBySS = restored.booleanValue();
    }

    public boolean supportNewDownloadVI() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getSupportNewDownloadVI();
    }

    public boolean supportPairingNumberConfirm() {
        // With no rule both checks are false, so number confirmation counts as supported.
        return (isEarBudType() || isRingType()) ? false : true;
    }

    public boolean supportPairingVI() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && wearableDeviceRule.getSupportPairingVI();
    }

    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("WearableDevice{name=");
            sb.append(this.name);
            sb.append(", category=");
            sb.append(this.category);
            sb.append(", address=");
            sb.append(this.address);
            sb.append(", isBonded=");
            sb.append(this.isBonded);
            sb.append(", bluetoothClass=");
            sb.append(this.bluetoothClass);
            sb.append(", setupMode=");
            sb.append(this.isSetupMode);
            sb.append(", restored=");
            sb.append(this.isRestoredDeviceBySS);
            sb.append(", type=");
            sb.append(this.type);
            // Each id byte prints as two hex digits, a negative byte shown unsigned, so {0x01,
            // 0xFF} prints as 01ff.
            sb.append(String.format(", device id= %02x%02x", new Object[]{Byte.valueOf(this.deviceId[0]), Byte.valueOf(this.deviceId[1])}));
            sb.append(", mode= ");
            sb.append(this.mode);
            sb.append(", osVersion= ");
            sb.append(this.osVersion);
            sb.append(", caller= ");
            sb.append(this.callerPackageName);
            sb.append(", rule= ");
            sb.append(this.rule);
            return sb.toString();
        } catch (Exception e) {
            Logger2.error(TAG, "toString", e.toString());
            return "WearableDevice - " + this.address;
        }
    }

    public void updateDeviceInfo() {
        // With no address nothing is derived: category stays empty, and rule and fixedName stay
        // null.
        if (this.address == null) {
            String tag = TAG;
            Logger2.warning(tag, "updateDeviceInfo", "address is null");
            return;
        }
        updateCategoryName();
        // The lookup uses the category computed just above, so these two steps must keep this
        // order.
        this.rule = DeviceRuleRegistry.INSTANCE.getRuleByName(this.category);
        // fixedName copies the name at this point; later writes to name do not change it.
        this.fixedName = this.name;
        Logger2.error(TAG, "updateDeviceInfo", toString());
    }

    public boolean useSemCreateBondDevice() {
        WearableDeviceRule wearableDeviceRule = this.rule;
        return wearableDeviceRule != null && (wearableDeviceRule.getWearableDetailType() == DeviceType.TIZEN_WATCH || this.rule.getWearableDetailType() == DeviceType.WEAR_OS_WATCH);
    }

    /**
     * The id is cleared so the category comes from the name; type and isBonded keep their
     * defaults.
     */
    public WearableDevice(String name, String address, BluetoothClass bluetoothClass, boolean isSetupMode) {
        this.name = name;
        this.address = address;
        this.bluetoothClass = bluetoothClass;
        this.isSetupMode = isSetupMode;
        byte[] idBytes = this.deviceId;
        idBytes[0] = 0;
        idBytes[1] = 0;
        updateDeviceInfo();
    }

    public WearableDevice(String name, String address, BluetoothClass bluetoothClass, boolean isSetupMode, byte[] deviceId) {
        this.name = name;
        this.address = address;
        this.bluetoothClass = bluetoothClass;
        this.isSetupMode = isSetupMode;
        // Copies only the first two bytes of the given id; a shorter or null array makes arraycopy
        // throw, and later changes to the caller's array do not reach this object.
        System.arraycopy(deviceId, 0, this.deviceId, 0, 2);
        updateDeviceInfo();
    }

    public WearableDevice(String name, String address, BluetoothClass bluetoothClass) {
        this.name = name;
        this.address = address;
        this.bluetoothClass = bluetoothClass;
        byte[] idBytes = this.deviceId;
        idBytes[0] = 0;
        idBytes[1] = 0;
        updateDeviceInfo();
    }

    /**
     * The id stays zero, so the category comes from the name passed here rather than the Bluetooth
     * name.
     */
    public WearableDevice(BluetoothDevice device, String name, boolean isSetupMode) {
        this(device);
        this.isSetupMode = isSetupMode;
        this.name = name;
        updateDeviceInfo();
    }

    public WearableDevice(BluetoothDevice device, String name, boolean isSetupMode, byte[] deviceId) {
        this(device);
        this.isSetupMode = isSetupMode;
        System.arraycopy(deviceId, 0, this.deviceId, 0, 2);
        this.name = name;
        updateDeviceInfo();
    }

    public WearableDevice(BluetoothDevice device, boolean isSetupMode, byte[] deviceId) {
        this(device);
        this.isSetupMode = isSetupMode;
        System.arraycopy(deviceId, 0, this.deviceId, 0, 2);
        updateDeviceInfo();
    }

    public WearableDevice(BluetoothDevice device, boolean isSetupMode, byte[] deviceId, DeviceMode mode) {
        // updateDeviceInfo runs inside the chained constructor before mode is set, so its log
        // shows DEFAULT; the rule lookup does not use mode.
        this(device, isSetupMode, deviceId);
        this.mode = mode;
    }

    public WearableDevice(BluetoothDevice device, boolean isSetupMode, byte[] deviceId, boolean isUnclassifiable) {
        this(device, isSetupMode, deviceId);
        // Set after the rule lookup, so it has no effect on category or rule.
        this.isUnclassifiable = isUnclassifiable;
    }

    public WearableDevice(BluetoothDevice device, boolean isSetupMode, byte[] deviceId, DeviceMode mode, int osVersion) {
        this(device, isSetupMode, deviceId, mode);
        // Likewise set after the rule lookup and its log line.
        this.osVersion = osVersion;
    }
}
