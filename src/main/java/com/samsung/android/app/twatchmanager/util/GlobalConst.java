/*
 * Collects the app's shared constants: intent extra keys, broadcast action names, URI schemes and
 * hosts, settings keys, launch-mode codes, Bluetooth state codes, timeouts, a set of phone model
 * names, a date formatter and a small enum of shortcut ids. There is no logic or mutable state
 * beyond the constants themselves. Senders and receivers of an intent or setting must read the
 * same constant for the two sides to match. The Bluetooth state codes are the values
 * HostManagerUtilsDBOperations compares against the registry's connection status.
 */
package com.samsung.android.app.twatchmanager.util;

import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Every top-level field is static and final, so callers read values through the class name and
 * never need an instance.
 */
public class GlobalConst {

    public static final String SCSP_GW_APP_ID_SEPLITE = "YOUR_SCSP_GW_APP_ID_SEPLITE";
    public static final String SCSP_GW_APP_ID= "YOUR_SCSP_GW_APP_ID";

    /**
     * The QR scheme string begins with the plain scheme string, so scheme checks must compare
     * whole strings; a prefix or startsWith test on galaxywearable would also match the QR
     * variant.
     */
    public static final String SCHEME_GALAXYWEARABLE_FROM_QR = "galaxywearablefromqr";
    public static final String SCHEME_GALAXYWEARABLE = "galaxywearable";

    // Action flags
    public static final int ACTION_ADD_DEVICE = 1;
    public static final int ACTION_REMOVE_DEVICE = 2;

    /**
     * The keys below are used as intent extra names, and lookups are exact and case-sensitive. For
     * example, EXTRA_DEVICE_ADDRESS and EXTRA_BT_ADDR are different keys, and a value stored under
     * one is not found under the other.
     */
    public static final String EXTRA_DEVICE_MODEL_NAME  = "device_model_name";
    public static final String EXTRA_DEVICE_OS_VERSION  = "device_os_version";
    public static final String EXTRA_DEVICE_ADDRESS     = "device_address";
    public static final String EXTRA_DEVICE_CATEGORY     = "device_category";
    public static final String EXTRA_UNPAIR_REQUEST_DEVICE_ADDRESS     = "unpair_device_address";
    public static final String EXTRA_EASY_PAIRING_REQUEST = "easyPairingRequest";
    public static final String EXTRA_FROM_SMART_SWITCH = "fromSmartSwitchType";
    public static final String EXTRA_CONNECTED_WEARABLE_ID  = "connected_wearable_id";
    /**
     * This key is upper case, unlike most keys here, so a hand-typed lower-case literal would miss
     * the value.
     */
    public static final String EXTRA_CALLER_PACKAGER_NAME   = "CALLER_PACKAGE";
    public static final String EXTRA_CLASSNAME              = "classname";
    public static final String EXTRA_LAUNCH_MANAGE_DEVICE = "isManageDevice";
    public static final String EXTRA_LAUNCH_HELP_GUIDE_POPUP = "isHelpGuidePopup";
    public static final String EXTRA_LAUNCH_GW_PERMISSION = "isGWPermission";
    public static final String EXTRA_LAUNCH_GW_FRAGMENT = "launchGWFragment";
    public static final String EXTRA_LAUNCH_UPDATE_SETTING = "isUpdateSetting";
    public static final String EXTRA_LAUNCH_DEVICE_LIST = "isDeviceList";
    public static final String EXTRA_LAUNCH_WATCHFACE_EXPERIENCE = "isWatchfaceExperience";
    public static final String EXTRA_REQUESTED_PACKAGE_NAME = "request_app_package_name";
    public static final String EXTRA_TARGET_PLUGIN_PAGE     = "target_plugin_page";
    public static final String EXTRA_CALL_PLUGIN_ADDRESS    = "call_plugin_address";

    public static final String EXTRA_LAUNCH_MODE            = "launch_mode";
    /**
     * The stored key is the bare word DATA rather than anything matching the constant's name, so
     * code must use this constant instead of guessing the literal.
     */
    public static final String EXTRA_MANUFACTURER_FROM_STUB = "DATA";
    public static final String EXTRA_DEVICE_ADDRESS_FROM_STUB = "BT_ADD_FROM_STUB";
    public static final String EXTRA_DATA_FROM_BT_SETTING   = "from_bt";
    public static final String EXTRA_DATA_FROM_TUHM   = "extra_data_from_tuhm";

    public static final String EXTRA_DATA_ADD_TO_BACK_STACK = "add_to_back_stack";
    public static final String EXTRA_DATA_POP_BACK_STACK = "pop_back_stack";
    public static final String EXTRA_UPDATE_AVAILABLE = "updateAvailableForApps";
    public static final String EXTRA_MODEL_NAME             = "MODEL_NAME";
    public static final String EXTRA_BT_ADDR                = "bt_addr";
    public static final String EXTRA_PREVIOUS_DEVICE_ADDRESS = "prev_deviceid";
    public static final String EXTRA_DATA_UPDATE_PLUGIN_BTADDR_KEY = "update_plugin_btaddr";
    public static final String EXTRA_DATA_FROM_SHORTCUT = "isFromShortcutMenu";
    public static final String EXTRA_CONNECTION_REQUEST_TYPE = "connectionRequestType";

    /**
     * These two strings equal the Android framework's own Bluetooth bond-state extra and broadcast
     * action. Intents from the platform can therefore be matched with them directly.
     */
    public static final String EXTRA_BOND_STATE     = "android.bluetooth.device.extra.BOND_STATE";
    public static final String BOND_STATE_CHANGED   = "android.bluetooth.device.action.BOND_STATE_CHANGED";
    public static final String EXTRA_PACKAGENAME                = "packageName";


    public static final String DEVICE_ID                        = "device_id";
    public static final String LE_DEVICE_ADDRESS                = "le_device_address";
    /**
     * Broadcast action strings: a receiver registered for one of these only gets intents whose
     * action equals the full string.
     */
    public static final String ACTION_HM_DISCONNECT_DEVICE     = "com.samsung.android.watchmanager.ACTION_HM_REQUEST_DISCONNECT";
    public static final String ACTION_HM_UPDATE_DOWNLOAD_STARTED     = "com.samsung.android.watchmanager.ACTION_HM_UPDATE_DOWNLOAD_STARTED";

    public static final String ACTION_PLUGIN_SWIPE_SWITCHING    = "com.samsung.android.app.watchmanager.PLUGIN_SWIPE_SWITCHING";
    public static final String EXTRA_SWITCHING                  = "switching";

    public static final String EXTRA_FROM_PAIRING_SCREEN = "from_pairing_screen";
    public static final String EXTRA_IS_AUTO_SWITCH = "is_auto_switch";
    public static final String EXTRA_IS_FROM_EXTERNAL_APPLICATION = "isFromExternalApplication";
    public static final String EXTRA_IS_FROM_NFC = "isFromNFC";
    public static final String EXTRA_IS_FROM_PLUGIN = "isFromPlugin";
    public static final String EXTRA_IS_FROM_UPDATE_NOTIFICATION = "isFromUpdateNotification";
    public static final String EXTRA_IS_UPDATE_SUCCESS = "is_update_success";

    public static final String IS_UPDATE_NOTIFIED = "IsUpdateNotified";
    public static final String PREV_UPDATE_TIME = "prev_update_time";
    public static final int UPDATE_SKIP_LIMIT_COUNT = 3;
    public static final String DIRECT_FINISH = "direct_finish";

    public static final String ACTION_BACKGROUND_AUTO_SWITCH = "com.samsung.android.app.watchmanager.BACKGROUND_AUTO_SWITCH";
    public static final String ACTION_PLUGIN_UPDATE_FINISH_IN_TUHM = "com.samsung.android.app.watchmanager.PLUGIN_UPDATE_FINISH_IN_TUHM";
    public static final String ACTION_START_DEVICE_PLUGIN  = "com.samsung.android.app.watchmanager.ACTION_START_DEVICE_PLUGIN";

    public static final String HOST_BIXBY_TIPS_REQUEST = "bixby.tips.wearable.device";

    public static final String HOST_BIXBY_SEARCHING_REQUEST = "bixby.searching.wearable.device";

    public static final String ACTION_BIXBY_SHOW_HELP_MENU = "com.samsung.android.app.watchmanager.bixby.action.SHOW_HELP_MENU";
    public static final String ACTION_BIXBY_CONNECT_DEVICE = "com.samsung.android.app.watchmanager.bixby.action.CONNECT_DEVICE";

    public static final String ACTION_BACKUP_LOG = "com.samsung.android.plugin.BACKUP_LOG";


    // Bluetooth states
    public static final int BT_UNPAIRED = 0;
    /**
     * These codes line up with the registry status described on
     * HostManagerUtilsDBOperations.getConnectionStatus: 0 unpaired, 1 disconnected, 2 connected.
     * That method's -1 "no data" result has no constant here.
     */
    public static final int BT_DISCONNECTED = 1;
    /**
     * HostManagerUtilsDBOperations.isConnected tests only for this value, so an unpaired,
     * disconnected or unknown device all count as not connected.
     */
    public static final int BT_CONNECTED = 2;

    // package list
    public static final String PACKAGE_LIST = "PackageList";

    // Connection available set for old model
    public static final Set<String> CONNECTION_AVAILABLE_SET_OF_1G_PHONE = new HashSet<String>(Arrays.asList(
            "GT-I9300", "GT-I9300T", "SCH-I939", "SHW-M440S",
            "SGH-I748",
            "GT-9308", "GT-I9308",
            "GT-I9305", "GT-I9305T", "GT-I9305N", "SC-03E", "SGH-N035",
            "SCH-I939D",
            "GT-I9300I", "SCH-I939I",
            "GT-I9301I", "GT-I9301Q", "SHV-E210S", "SHV-E210K", "SHV-E210L",
            "GT-I9303T",
            "SGH-T999", "SGH-T999V", "SGH-I747", "SCH-I535", "SGH-I747M", "SCH-R530",
            "SC-06D", "SGH-N064",
            "SCH-L710", "SCL21", "SCH-J021",
            "SCH-R530C",
            "SGH-T999L", "SCH-S960L",
            "SGH-T999N",
            "SCH-R530X",
            "SCH-I535PP", "SPH-L710", "SGH-I747Z"
            ));

    public static final String PRD_NOTICE_URL = "https://notice.example/privacy/gw_legal_notice.html";
    public static final String STG_NOTICE_URL = "https://stg-notice.example/privacy/gw_legal_notice.html";
    public static final String SHOW_SCANNING_LAYOUT = "show_scanning_layout";
    public static final String IS_FROM_DEVICELIST = "is_from_devicelist";

    public static final String DO_NOT_SHOW_NETWORK_DIALOG = "DoNotShowNetworkDialog";
    public static final String QASTORE_CONFIRM = "QAStoreConfirm";

    public static final String MODEL_NAME_GEAR1 = "GALAXY Gear";
    public static final String PACKAGE_NAME_GEAR1 = "com.samsung.android.gear1plugin";

    public static final String PACKAGE_NAME_OLD_UNIFIED_HOST_MANAGER = "com.samsung.android.hostmanager.app";
    public static final int RULES_XML_COMPATIBLE_MAJOR_VERSION = 2;

    public static final String PACKAGE_NAME_PLAYSTORE = "com.android.vending";
    public static final String PACKAGE_NAME_SAMSUNG_ACCESSORY = "com.samsung.accessory";

    /* Samsung Members */
    public static final String PACKAGE_NAME_SAMSUNG_MEMBERS = "com.samsung.android.voc";

    // Launch Mode Type
    public static final int LAUNCH_MODE_IDLE = 1001;
    /**
     * Launch modes are plain int codes carried in the EXTRA_LAUNCH_MODE extra. Each code names one
     * entry point, as noted beside it.
     */
    public static final int LAUNCH_MODE_BT_SETTING = 1002;                      // From Settings > Bluetooth
    public static final int LAUNCH_MODE_DEVICE_LIST = 1003;                     // From device list
    public static final int LAUNCH_MODE_QUICK_PANNEL = 1004;                    // From quick panel
    public static final int LAUNCH_MODE_NFC = 1005;                             // From NFC
    public static final int LAUNCH_MODE_DRAWER = 1006;                           // From Apps Drawer
    public static final int LAUNCH_MODE_AFTER_UPDATE = 1007;                    // After update
    public static final int LAUNCH_MODE_AFTER_REINSTALL = 1008;                 // After reinstalling apps
    public static final int LAUNCH_MODE_AUTO_SWITCH = 1009;                      // Launch from auto switch
    /**
     * The codes jump from 1009 to 1011 and none of them is 1010, so code must not treat the launch
     * modes as a contiguous range.
     */
    public static final int LAUNCH_MODE_QR_SCANNER = 1011;                          // QR Scanner

    public static final int SUPPORTS_PAIRING = 1;

    /**
     * Gives each shortcut entry a fixed int id. toValue returns the number passed to the
     * constructor, not ordinal(), so reordering or inserting entries leaves existing ids
     * unchanged.
     */
    @ExcludeJacocoCoverageGenerated
    public static enum ShortcutMenu {

        /**
         * The ids 1001 and 1002 are the same numbers as LAUNCH_MODE_IDLE and
         * LAUNCH_MODE_BT_SETTING. A bare int therefore cannot tell which of the two sets it came
         * from; the context where it is read must decide.
         */
        AUTO_UPDATE(1001),
        ADD_NEW_DEVICE(1002);

        /**
         * Set once in the constructor and final, so an entry's id cannot change at run time.
         */
        private final int index;

        ShortcutMenu(int index) {
            this.index = index;
        }

        public int toValue() {
            return this.index;
        }
    }

    public static final int EXTRA_VALUE_SMART_SWITCH_AFTER_WATCH_BACKUP = 1;

    public static final String ACTION_VIEW_DETAIL = "com.samsung.android.spv.ACTION_VIEW_DETAIL";
    public static final String ACTION_STEALTH_MODE = "com.samsung.uhm.action.STEALTH_MODE";
    public static final String ACTION_STEALTH_FINISH = "com.samsung.uhm.action.STEALTH_FINISH";
    public static final String GROUP_NAME_ARG = "group_name";
    public static final String ACTION_UPDATE_AVAILABLE = "com.samsung.uhm.action.UPDATE_AVAILABLE";

    // Timeouts
    public static final int TIME_OUT = 12*60*60*1000; // 43200000 milli-sec 12hours
    /**
     * Like TIME_OUT, the value is in milliseconds and worked out in int arithmetic: 10*1000 =
     * 10,000 ms. The largest, TIME_OUT at 43,200,000 ms, uses about 2% of Integer.MAX_VALUE, so
     * none of these overflow.
     */
    public static final int TIME_OUT_FOR_FREQUENT_TESTING = 10*1000; // 10 sec
    /**
     * 5*60*1000 = 300,000 ms, which is five minutes.
     */
    public static final int TIME_OUT_FOR_SOMETIMES_TESTING = 5*60*1000; // 5min

    /* Broadcast requesting a DB update */
    public static final String ACTION_UPDATE_DB_REQUEST = "com.samsung.android.hostmanager.REQUEST_UPDATE_DB";

    // settings xml auto update
    public static final String XML_AUTO_UPDATE = "auto_update";
    /**
     * Use this constant rather than retyping the key: the stored key is promotion_update, while
     * the constant's name is spelled with PROMOTIOIN.
     */
    public static final String XML_PROMOTIOIN_IMAGES_AUTO_UPDATE = "promotion_update";
    public static final String XML_MULTIPLE_UPDATE = "multiple_update";

    /**
     * The pattern prints a four-digit year, two-digit month and day, a short day-of-week name from
     * E, and 24-hour time with seconds. Joda formatters are immutable and thread-safe, so one
     * shared static instance can serve every caller.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");

    // Reinstall Problem
    public static final String REINSTALL_PREFERENCE_APP_NAME = "reinstall_preference_app_name";

    // Unified Host Manager
    public static final String ACTION_UHM_DB_CONNECTION_UPDATED = "com.samsung.android.uhm.db.CONNECTION_UPDATED";
    /**
     * Permission name required by the unified host manager; it must match the declared permission
     * exactly for access checks to pass.
     */
    public static final String PERM_ACCESS_UNIFIED_HOST_MANAGER = "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER";
}
