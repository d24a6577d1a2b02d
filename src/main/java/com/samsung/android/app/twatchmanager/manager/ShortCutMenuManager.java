/*
 * Publishes two dynamic launcher shortcuts that both open SetupWizardWelcomeActivity, one for the
 * update setting and one for adding a device. setShortCut checks the device type and SDK level and
 * builds a base intent for each shortcut with getLaunchBaseIntent. It adds the extra that tells
 * the screen which entry was used, then hands the intent to pushShortcut.
 */
package com.samsung.android.app.twatchmanager.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.samsung.android.app.twatchmanager.AppUtil;
import com.samsung.android.app.twatchmanager.util.StaticConstWrapper;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

import samsung.Logger2;

public final class ShortCutMenuManager {
    public static final ShortCutMenuManager INSTANCE = new ShortCutMenuManager();
    private static final String TAG = "ShortCutMenuManager";
    
    private ShortCutMenuManager() {
    }
    
    public final String getTAG() {
        return TAG;
    }
    
    /**
     * Does nothing unless isSamsungDevice holds and the SDK is 26 (O) or later; a null context is
     * also skipped.
     */
    public static final void setShortCut(Context context) {
        if (!AppUtil.isSamsungDevice() || StaticConstWrapper.getSdkInt() < Build.VERSION_CODES.O) {
            return;
        }
        Logger2.infoIn(TAG, "setShortCut", "starts ... will be supported from O OS and samsung device only...");
        if (context != null) {
            try {
                ShortCutMenuManager shortCutMenuManager = INSTANCE;
                // A fresh base intent is built for each shortcut, so the isUpdateSetting and
                // isDeviceList extras never end up on the same intent.
                Intent launchBaseIntent = shortCutMenuManager.getLaunchBaseIntent(context);
                launchBaseIntent.putExtra("isUpdateSetting", true);
                String updateTitle = context.getString(R.string.update_setting_title);
                Intrinsics.checkNotNullExpressionValue(updateTitle, "it.getString(R.string.update_setting_title)");
                shortCutMenuManager.pushShortcut(context, "AUTO_UPDATE", updateTitle, R.mipmap.ic_quick_update, launchBaseIntent);
                Intent deviceListIntent = shortCutMenuManager.getLaunchBaseIntent(context);
                deviceListIntent.putExtra("isDeviceList", true);
                String addDeviceTitle = context.getString(R.string.add_new_device);
                Intrinsics.checkNotNullExpressionValue(addDeviceTitle, "it.getString(R.string.add_new_device)");
                shortCutMenuManager.pushShortcut(context, "ADD_NEW_DEVICE", addDeviceTitle, R.mipmap.ic_quick_add_device, deviceListIntent);
            } catch (Exception e) {
                Logger2.infoIn(TAG, "pushShortcut", "can't set the shortcut " + e.getMessage());
            }
        }
    }
    
    private final Intent getLaunchBaseIntent(Context context) {
        // Explicit class and package with Uri.EMPTY data; isFromShortcutMenu marks every launch
        // that comes from a shortcut.
        Intent intent = new Intent("android.intent.action.MAIN", Uri.EMPTY, context, SetupWizardWelcomeActivity.class);
        intent.setPackage("com.samsung.android.app.watchmanager2");
        intent.putExtra("isFromShortcutMenu", true);
        return intent;
    }
    
    /**
     * Errors are caught here for each shortcut, so a failure on the first push does not stop the
     * second. Pushing an id that is already published updates that shortcut instead of adding
     * another, so repeated setShortCut calls still leave two shortcuts.
     */
    private final void pushShortcut(Context context, String shortcutId, String label, int iconResId, Intent intent) {
        try {
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, shortcutId).setShortLabel(label).setLongLabel(label).setIcon(IconCompat.createWithResource(context, iconResId)).setIntent(intent).build();
            Intrinsics.checkNotNullExpressionValue(shortcutInfo, "Builder(context, shortcu\u2026\n                .build()");
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfo);
        } catch (Exception e) {
            Logger2.infoIn(TAG, "pushShortcut", Intrinsics.stringPlus("can't set the shortcut ", e.getMessage()));
        }
    }
}
