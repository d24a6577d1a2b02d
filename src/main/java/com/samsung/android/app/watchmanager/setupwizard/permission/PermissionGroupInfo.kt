/*
 * Supplies labels, descriptions and icons that explain runtime permissions. Two maps are filled
 * once in init: one is keyed by permission-group name, the other by a sensitive permission (only
 * SYSTEM_ALERT_WINDOW). getGroupFromPermission converts an individual permission into the group
 * key that the group getters expect. Every getter degrades instead of failing: an unknown key or a
 * null context yields "", null or 0.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission

import android.Manifest
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import com.samsung.android.app.watchmanager.R
import samsung.Logger2

object PermissionGroupInfo {
    /**
     * Keys are permission-group names, not individual permissions. Passing READ_PHONE_STATE
     * directly finds nothing until it is mapped through getGroupFromPermission.
     */
    private val _groupPermissionMap = java.util.HashMap<String, ResourceInfo>()
    private val _sensitivePermissionMap = java.util.HashMap<String, ResourceInfo>()
    private val TAG = javaClass.simpleName

    init {
        PermissionGroupInfo._groupPermissionMap["android.permission-group.PHONE"] = ResourceInfo(
            R.string.permission_phone,
            R.string.permission_phone_contacts_description,
            R.drawable.ic_perm_group_phone
        )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.CONTACTS"] =
            ResourceInfo(
                R.string.permission_contacts,
                R.string.permission_phone_contacts_description,
                R.drawable.ic_perm_group_contacts
            )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.SMS"] = ResourceInfo(
            R.string.permission_sms,
            R.string.permission_sms_description,
            R.drawable.ic_perm_group_sms
        )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.CALENDAR"] =
            ResourceInfo(
                R.string.permission_calendar,
                R.string.permission_calendar_description,
                R.drawable.ic_perm_group_calendar
            )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.CALL_LOG"] =
            ResourceInfo(
                R.string.permission_call_log,
                R.string.permission_call_log_description,
                R.drawable.ic_perm_group_call_log
            )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.STORAGE"] =
            ResourceInfo(
                R.string.permission_storage,
                R.string.permission_storage_description,
                R.drawable.ic_perm_group_files_and_media
            )
        PermissionGroupInfo._groupPermissionMap["android.permission-group.NEARBY_DEVICES"] =
            ResourceInfo(
                R.string.permissions_nearby,
                R.string.permissions_nearby_description,
                R.drawable.ic_perm_group_nearby_devices
            )
        // The location description is chosen once, at init, from the running SDK level. Only API
        // 31 gets permission_location_description_1; every other level gets _2.
        PermissionGroupInfo._groupPermissionMap["android.permission-group.LOCATION"] =
            ResourceInfo(
                R.string.permission_location,
                if (Build.VERSION.SDK_INT != 31) R.string.permission_location_description_2 else R.string.permission_location_description_1,
                R.drawable.ic_perm_group_location
            )
        // Sensitive entries carry icon 0, meaning no icon.
        PermissionGroupInfo._sensitivePermissionMap["android.permission.SYSTEM_ALERT_WINDOW"] =
            ResourceInfo(
                R.string.permission_sensitive_system_alert_title,
                R.string.permission_sensitive_system_alert_desc,
                0
            )
    }

    /**
     * Returns "" both when the group is unknown and when context is null.
     */
    fun getDescription(context: Context?, permission: String): String {
        val desc =
            PermissionGroupInfo._groupPermissionMap.get(permission)
        return if (desc != null) {
            context?.getString(desc.descriptionId) ?: ""
        } else ""
    }

    fun getGroupFromPermission(permission: String): String {
        return when (permission) {
            // Only these five permissions are mapped; anything else returns "" and is logged. For
            // example, ACCESS_COARSE_LOCATION gives "" because only fine location maps to
            // LOCATION.
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS -> Manifest.permission_group.PHONE
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.NEARBY_WIFI_DEVICES ->
                Manifest.permission_group.NEARBY_DEVICES
            Manifest.permission.ACCESS_FINE_LOCATION -> Manifest.permission_group.LOCATION
            else -> ""
        }.also{
            if (it.isEmpty()) {
                Logger2.log(TAG, "getGroupFromPermission() unknown permission : $permission")
            }
        }

    }

    fun getGroupPermissionIcon(context: Context?, permission: String): Drawable? {
        // Returns null when the group is unmapped or the context is null.
        return PermissionGroupInfo._groupPermissionMap.get(permission)?.let {
            val drawable = context?.getDrawable(it.iconId)
            drawable
        }
    }

    /**
     * Returns 0 for an unmapped group, the same value PermissionDetailsAdapter treats as "hide the
     * icon".
     */
    fun getIconId(permission: String): Int {
        val ret =
            PermissionGroupInfo._groupPermissionMap.get(permission)?.iconId ?: 0
        return ret
    }

    /**
     * Like getDescription, but it reads the sensitive-permission map, so group names return "".
     */
    fun getSensitivePermissionDescription(context: Context?, permission: String): String {
        val desc =
            PermissionGroupInfo._sensitivePermissionMap.get(permission)
        return if (desc != null) {
            context?.getString(desc.descriptionId) ?: ""
        } else ""
    }

    fun getSensitivePermissionTitle(context: Context?, permission: String): String {
        val desc =
            PermissionGroupInfo._sensitivePermissionMap.get(permission)
        return if (desc != null) {
            context?.getString(desc.titleId) ?: ""
        } else ""
    }

    fun getTitle(context: Context?, permission: String): String {
        // The platform label from PermissionUtils takes priority, and the map title is used only
        // when that label is null or empty. The fallback assigns a String in every branch, so ret
        // is non-null at the return.
        var ret: String? = PermissionUtils.getPermissionLabel(context, permission)
        if (ret == null || ret.isEmpty()) {
            val desc =
                PermissionGroupInfo._groupPermissionMap.get(permission)
            ret = if (desc != null) {
                context?.getString(desc.titleId) ?: ""
            } else ""
        }
        return ret!!
    }

    /**
     * String and drawable resource ids for one entry; an iconId of 0 means no icon.
     */
    data class ResourceInfo(val titleId: Int, val descriptionId: Int, val iconId: Int)
}
