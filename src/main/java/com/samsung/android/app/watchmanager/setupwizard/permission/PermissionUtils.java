/*
 * Decides which runtime permissions the setup flow needs, checks whether they are granted, and for
 * denied ones shows a dialog listing them by permission group with a button to the app's settings
 * page. INITIAL_PERMISSION is fixed once at class load from the SDK level and whether
 * PlatformUtils reports a Samsung device, and arePermissionsGranted checks against it.
 * showPermissionDialogBox drives the popup path: getPopupItemView gets one item per distinct group
 * label from getPermissionDialogItemList, initRecyclerView binds those items to a list, and the
 * positive button opens settings. Request codes and per-code never-show flags, kept in a private
 * SharedPreferences file of the application context, are exposed through separate static methods.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.SemRoleManager;
import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

import samsung.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getSimpleName();
    /**
     * Name of the SharedPreferences file that setNeverShow writes and isNeverShowEnabled reads;
     * both must use the same name to see the same flags.
     */
    private static final String PREF_PERMISSION_NEVER_SHOW = "pref_permission_never_show";
    /**
     * Maps permission names to the codes getRequestCode returns; it is filled with every known
     * permission regardless of SDK level or device, so it can hold entries that INITIAL_PERMISSION
     * lacks.
     */
    private static final HashMap<String, Integer> PERMISSION_REQUEST_CODE_MAP;

    /**
     * Shared instance through which the static methods reach the private popup-building methods;
     * the private constructor stops other classes from creating more.
     */
    public static final PermissionUtils INSTANCE = new PermissionUtils();
    /**
     * Permissions the setup flow requires on this device, computed once in the static block; its
     * contents therefore depend on the SDK level and device type at class load.
     */
    public static final ArrayList<String> INITIAL_PERMISSION;

    /**
     * Each permission has its own code, and getRequestCode returns 0 for unmapped permissions, so
     * 0 never collides with any of these.
     */
    private static final int REQUEST_CODE_PERMISSION_BLUETOOTH_SCAN = 5001;
    private static final int REQUEST_CODE_PERMISSION_BLUETOOTH_CONNECT = 5002;
    private static final int REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION = 5003;
    private static final int REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 5005;
    private static final int REQUEST_CODE_PERMISSION_READ_PHONE_NUMBERS = 5007;
    private static final int REQUEST_CODE_PERMISSION_NEARBY_WIFI_DEVICES = 5004;

    static {
        PERMISSION_REQUEST_CODE_MAP = new HashMap<>();

        INITIAL_PERMISSION = new ArrayList<>();

        // Example: on API 31 the list becomes BLUETOOTH_SCAN, BLUETOOTH_CONNECT,
        // ACCESS_FINE_LOCATION; on API 33 NEARBY_WIFI_DEVICES takes the place of the location
        // permission.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.S) {
            INITIAL_PERMISSION.add(Manifest.permission.BLUETOOTH_SCAN);
            INITIAL_PERMISSION.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        // Location is requested up to API 32 and the nearby Wi-Fi permission from API 33 on;
        // because this is an if/else, exactly one of the two is always in the list.
        if (sdkVersion <= Build.VERSION_CODES.S_V2) {
            INITIAL_PERMISSION.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            INITIAL_PERMISSION.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        // Phone-state permissions are added only when PlatformUtils does not report a Samsung
        // device, and READ_PHONE_NUMBERS additionally requires API 30 or higher.
        if (!PlatformUtils.isSamsungDevice()) {
            INITIAL_PERMISSION.add(Manifest.permission.READ_PHONE_STATE);

            if (sdkVersion >= Build.VERSION_CODES.R) {
                INITIAL_PERMISSION.add(Manifest.permission.READ_PHONE_NUMBERS);
            }
        }

        // Registered unconditionally, so a code lookup succeeds even for a permission this device
        // never requests.
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.BLUETOOTH_SCAN, PermissionUtils.REQUEST_CODE_PERMISSION_BLUETOOTH_SCAN);
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.BLUETOOTH_CONNECT, PermissionUtils.REQUEST_CODE_PERMISSION_BLUETOOTH_CONNECT);
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtils.REQUEST_CODE_PERMISSION_ACCESS_FINE_LOCATION);
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.READ_PHONE_STATE, PermissionUtils.REQUEST_CODE_PERMISSION_READ_PHONE_STATE);
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.READ_PHONE_NUMBERS, PermissionUtils.REQUEST_CODE_PERMISSION_READ_PHONE_NUMBERS);
        PERMISSION_REQUEST_CODE_MAP.put(Manifest.permission.NEARBY_WIFI_DEVICES, PermissionUtils.REQUEST_CODE_PERMISSION_NEARBY_WIFI_DEVICES);
    }

    private PermissionUtils() {}

    /**
     * Returns true only when the context is non-null and every entry of INITIAL_PERMISSION is
     * granted; a null context yields false without any check.
     */
    public static final boolean arePermissionsGranted(Context context) {
        boolean allGranted = false;

        if (context != null) {
            allGranted = true;

            // The loop does not stop at the first denial so that every missing permission is
            // logged.
            for (String permssion : INITIAL_PERMISSION) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permssion) != PackageManager.PERMISSION_GRANTED) {
                    Logger2.warn(TAG, "arePermissionsGranted", permssion + " is not granted");

                    allGranted = false;
                }
            }
        }

        return allGranted;
    }

    /**
     * True only with a non-null context on a device PlatformUtils reports as Samsung at API 31 or
     * higher, and only when the registry query returns at least one device row.
     */
    public static final boolean canRequestPermissionCorrection(Context context) {
        Logger2.debug(TAG, "canRequestPermissionCorrection() context : " + context);

        boolean result = false;
        if (context != null && (PlatformUtils.isSamsungDevice()) && Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            Collection deviceList = RegistryDbManagerWithProvider.queryAllDeviceRegistryData(context);
            boolean isListEmpty = deviceList.isEmpty();
            result = !isListEmpty;
        }

        return result;
    }

    /**
     * Returns one popup item per distinct group label, in the order the permissions first resolve
     * to that label; for example, if two permissions resolve to the same label, only the first one
     * produces an item.
     */
    private final ArrayList<PermissionPopupItemAdapter.PermissionPopupItem> getPermissionDialogItemList(Activity activity, ArrayList<String> permissionList) {
        HashSet permissionGroupSet = new HashSet();
        ArrayList permissionDialogModel = new ArrayList();

        for (String permission : permissionList) {
            // Failures for a single permission, such as getPermissionInfo throwing for an unknown
            // name, are caught inside the loop, so the remaining permissions are still processed.
            try {
                if (activity != null) {
                    PackageManager pm = activity.getPackageManager();
                    if (pm != null) {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        if (permissionInfo != null) {
                            CharSequence charSequence = permissionInfo.group;

                            boolean isEmpty = (charSequence == null || charSequence.length() == 0);

                            // A permission with no group or the UNDEFINED group falls back to
                            // PermissionGroupInfo lookups keyed by a group derived from the
                            // permission name itself.
                            if (isEmpty || "android.permission-group.UNDEFINED".equalsIgnoreCase(permissionInfo.group)) {
                                PermissionGroupInfo info = PermissionGroupInfo.INSTANCE;

                                String groupFromPermission = info.getGroupFromPermission(permission);

                                String groupName = info.getTitle(activity, groupFromPermission);
                                Logger2.info(TAG, "getPermissionDialogItemList", "groupName from HardCoding : " + groupName);

                                // The title string is the dedup key, so two groups with identical
                                // titles collapse into a single item.
                                if (!permissionGroupSet.contains(groupName)) {
                                    permissionGroupSet.add(groupName);

                                    String permissionDescription = info.getDescription(activity, groupFromPermission);
                                    Drawable groupPermissionIcon = info.getGroupPermissionIcon(activity, groupFromPermission);

                                    PermissionPopupItemAdapter.PermissionPopupItem item = new PermissionPopupItemAdapter.PermissionPopupItem(groupName, permissionDescription, groupPermissionIcon);
                                    permissionDialogModel.add(item);
                                }
                            } else {
                                // Here the label and icon come from the PackageManager group info,
                                // while the description is fetched from PermissionGroupInfo keyed
                                // by that loaded label.
                                String permissionGroup = permissionInfo.group;

                                PackageItemInfo groupInfo = pm.getPermissionGroupInfo(permissionGroup, PackageManager.GET_META_DATA);

                                String groupName = groupInfo.loadLabel(pm).toString();
                                Logger2.info(TAG, "getPermissionDialogItemList", "groupName from PackageManager : " + groupName);

                                if (!permissionGroupSet.contains(groupName)) {
                                    permissionGroupSet.add(groupName);
                                    String permissionDescription = PermissionGroupInfo.INSTANCE.getDescription(activity, groupName);

                                    PermissionPopupItemAdapter.PermissionPopupItem item = new PermissionPopupItemAdapter.PermissionPopupItem(groupName, permissionDescription, groupInfo.loadIcon(pm));
                                    permissionDialogModel.add(item);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.info(TAG, "getPermissionDialogItemList", "can't get the permission group info for " + permission + " permission");
                e.printStackTrace();
            }
        }

        // The logged set holds the labels that produced items, so its size equals the returned
        // list's size.
        Logger2.info(TAG, "getPermissionDialogItemList", "permissionGroupSet : " + permissionGroupSet);

        return permissionDialogModel;
    }

    /**
     * Returns the PackageManager label of the group, falling back to the PermissionGroupInfo title
     * when that label has length zero; if the group lookup throws, the exception is caught and the
     * label stays empty.
     */
    public static final String getPermissionLabel(Context context, String groupPermission) {
        String label = "";
        try {
            PackageManager pm = context != null ? context.getPackageManager() : null;
            PackageItemInfo groupInfo = pm != null ? pm.getPermissionGroupInfo(groupPermission, PackageManager.GET_META_DATA) : null;

            label = String.valueOf(groupInfo != null ? groupInfo.loadLabel(pm) : null);
            if (label.length() == 0) {
                label = PermissionGroupInfo.INSTANCE.getTitle(context, groupPermission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info(TAG, "getPermissionLabel", "will return " + label);

        return label;
    }

    /**
     * Returns the inflated popup body with its list and message filled in, or null when no item
     * could be built, the activity is null, or inflation fails to produce a view;
     * showPermissionDialogBox treats null as "do not show".
     */
    private final View getPopupItemView(Activity activity, ArrayList<String> permissionList) {
        ArrayList permissionDialogModel = getPermissionDialogItemList(activity, permissionList);

        Logger2.info(TAG, "getPopupItemView", "permissionDialogModel size : " + permissionDialogModel.size());
        if (!permissionDialogModel.isEmpty() && activity != null) {
            Object inflaterService = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater inflater = inflaterService instanceof LayoutInflater ? (LayoutInflater) inflaterService : null;

            if (inflater != null) {
                // Inflated with a null parent because the view is handed to the dialog builder
                // through setView rather than attached here.
                View view = inflater.inflate(R.layout.permission_popup_view, null);

                if (view != null) {
                    initRecyclerView(activity, view, permissionDialogModel);

                    String appName = activity.getString(R.string.app_name);

                    // The message resource takes the app name as its format argument.
                    String title = activity.getString(R.string.permission_popup_message, appName);

                    ((TextView) view.findViewById(R.id.message_text)).setText(title);
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Returns the mapped code, or 0 for any permission not in the map, for example an arbitrary
     * string or null.
     */
    public static final int getRequestCode(String permission) {
        Logger2.debug(TAG, "getRequestCode() permission:" + permission);

        HashMap<String,Integer> map = PERMISSION_REQUEST_CODE_MAP;
        int requestCode = map.containsKey(permission) ? map.get(permission).intValue() : 0;

        Logger2.debug(TAG, "getRequestCode() permission:" + permission + " return:" + requestCode);

        return requestCode;
    }

    /**
     * Returns the target SDK declared by the named package, or 0 if the lookup throws, for example
     * when the package is not installed; the context must be non-null because getPackageManager is
     * called on it directly.
     */
    public static final int getTargetSDKVersion(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        int target = 0;
        try {
            target = packageManager.getApplicationInfo(packageName, 0).targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.debug(TAG, "getTargetSDKVersion() : " + packageName + " returns is " + target);

        return target;
    }

    /**
     * Uses PermissionPopupLayoutManager so the item list inside the dialog can scroll only
     * vertically.
     */
    private final void initRecyclerView(Activity activity, View view, List<PermissionPopupItemAdapter.PermissionPopupItem> permissionDialogModel) {
        PermissionPopupItemAdapter adapter = new PermissionPopupItemAdapter(permissionDialogModel);
        RecyclerView recyclerview = view.findViewById(R.id.permission_item_recyclerview);
        LinearLayoutManager layoutManager = new PermissionPopupLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
    }

    /**
     * Reads the flag stored under "#" followed by the code, defaulting to false when never set;
     * for example, code 5003 reads key "#5003".
     */
    public static final boolean isNeverShowEnabled(int requestCodeUniqueIdentifier) {
        SharedPreferences pref;
        String key;
        Context appContext = TWatchManagerApplication.getAppContext();
        pref = appContext.getSharedPreferences(PREF_PERMISSION_NEVER_SHOW, Context.MODE_PRIVATE);
        // This key format must stay identical to the one in setNeverShow so both methods address
        // the same entry.
        key = "#" + requestCodeUniqueIdentifier;
        boolean result = pref.getBoolean(key, false);

        Logger2.debug(TAG, "isNeverShowEnabled()  requestCodeUniqueIdentifier:" + requestCodeUniqueIdentifier + " result:" + result);

        return result;
    }

    /**
     * Asks SemRoleManager to add this package as holder of the companion watch role for the
     * current user, under the same device and SDK conditions that canRequestPermissionCorrection
     * checks; any exception is logged rather than thrown.
     */
    public static final void requestPermissionCorrection(Context context) {
        if (PlatformUtils.isSamsungDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context != null) {
            try {
                Logger2.debug(TAG, "requestPermissionThroughRoleManager : " + context.getPackageName());
                (new SemRoleManager(context)).addRoleHolderAsUser("android.app.role.COMPANION_DEVICE_WATCH", context.getPackageName(), 0, Process.myUserHandle(), context.getMainExecutor(),
                    success -> Logger2.debug(TAG, "requestPermissionThroughRoleManager - successful"));
            } catch (Exception e) {
                Logger2.debug(TAG, e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes with apply(), which updates the in-memory preferences at once, so an
     * isNeverShowEnabled call right after already sees the new value.
     */
    public static final void setNeverShow(int requestCodeUniqueIdentifier, boolean value) {
        SharedPreferences pref;
        String key;
        Logger2.debug(TAG, "setNeverShow() requestCodeUniqueIdentifier:" + requestCodeUniqueIdentifier + " value:"+ value);
        Context appContext = TWatchManagerApplication.getAppContext();
        pref = appContext.getSharedPreferences(PREF_PERMISSION_NEVER_SHOW, Context.MODE_PRIVATE);
        key = "#" + requestCodeUniqueIdentifier;

        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * If no popup view can be built, nothing is shown, false is returned and the activity keeps
     * running. Both dialog buttons finish the activity.
     */
    public static final boolean showPermissionDialogBox(Activity activity, ArrayList<String> deniedPermissions) {
        // Builds the view first; a null result means no item could be resolved, so no dialog is
        // created.
        View popupItemView = INSTANCE.getPopupItemView(activity, deniedPermissions);

        boolean isPopupShown = false;
        if (popupItemView != null && activity != null) {
            // show the permission dialog
            Dialog dialog = UIUtils.getAlertDialogBuilder(activity)
                .setPositiveButton(R.string.settings, (di, which) -> {
                    // Dismisses the dialog before finishing so it is not left attached to an
                    // activity that is going away.
                    if (di != null) {
                        di.dismiss();
                    }
                    // The activity finishes whether or not the settings launch succeeded, because
                    // startManagePermissionsActivity only logs a missing handler.
                    INSTANCE.startManagePermissionsActivity(activity);
                    activity.finish();
                })
                .setNegativeButton(R.string.cancel, (di, which) -> {
                    if (di != null) {
                        di.dismiss();
                    }
                    activity.finish();
                })
                .setView(popupItemView)
                .setCancelable(false)
                .create();

            // Together with setCancelable(false), this blocks outside taps and back presses, so
            // leaving the dialog goes through one of the buttons, each of which finishes the
            // activity.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            isPopupShown = true;
        }
        if (!isPopupShown) {
            Logger2.info(TAG, "showPermissionDialogBox", "couldn't show the permission dialog by some reason, but go to the next step anyway...");
        }
        return isPopupShown;
    }

    /**
     * Opens the system app-details settings screen for this package; if no activity handles that
     * action, the error is logged and nothing else happens.
     */
    private final void startManagePermissionsActivity(Activity activity) {
        Logger2.debug(TAG, "startManagePermissionsActivity");
        Intent intent = new Intent();
        // NEW_TASK starts the settings screen in its own task, apart from the activity that
        // finishes right after the launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "No app can handle Settings.ACTION_APPLICATION_DETAILS_SETTINGS");
        }
    }
}
