/*
 * Sends broadcasts so that receivers declared in manifests still get them on API 26 and above.
 * When an intent lacks its component or package, the matching receivers are looked up through
 * PackageManager and one explicit copy is sent to each, followed by the original intent. The
 * permission form expands only for permissions whose base protection level is below signature. It
 * sends the original in a finally block, so the original still goes out when the permission lookup
 * fails. All entry points are static; INSTANCE is the only object and the constructor is private.
 */
package com.samsung.android.app.twatchmanager.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import samsung.Logger2;

public final class BroadcastHelper {
    public static final BroadcastHelper INSTANCE = new BroadcastHelper();
    /**
     * Uses INSTANCE, which works only because static fields initialize in declaration order and
     * INSTANCE is declared above.
     */
    private static final String DEBUG_TAG = "[" + INSTANCE.getClass().getSimpleName() + "]";

    /**
     * From API 26, implicit broadcasts no longer reach receivers declared in manifests. An intent
     * missing either its component or its package is therefore also sent as one explicit copy per
     * matching receiver. The intent itself is always sent, as the permission form below does.
     */
    public static final void sendBroadcast(Context context, Intent intent) {
        String message = "sendBroadcast";
        String logInfo = "";
        if (context != null) {
            ArrayList implicitIntent = new ArrayList();
            if (StaticConstWrapper.getSdkInt() >= 26) {
                // Either part missing is enough. An intent with a package but no component is
                // still expanded.
                if (intent != null && (intent.getComponent() == null || TextUtils.isEmpty(intent.getPackage()))) {
                    implicitIntent = INSTANCE.convertImplicitToExplicitForBroadCast(context, intent);
                    if (implicitIntent != null) {
                        Iterator localIterator = implicitIntent.iterator();

                        while (localIterator.hasNext()) {
                            Intent explicitIntent = (Intent) localIterator.next();
                            logInfo = message + " - " + explicitIntent.getAction();
                            Logger2.debug("BroadcastHelper", logInfo);
                            context.sendBroadcast(explicitIntent);
                        }
                    }
                }
            }
            // The original goes out after the copies, so receivers that are not reached by a copy
            // can still get it.
            if (intent != null) {
                context.sendBroadcast(intent);
            }
            // With a null context nothing is sent; only the log line records the case.
            message = DEBUG_TAG;
            logInfo = "sendBroadcast - Context is not null";
        } else {
            message = DEBUG_TAG;
            logInfo = "sendBroadcast - Context is null";
        }
        Logger2.log(message, logInfo);
    }

    public static final void sendBroadcast(Context context, Intent intent, String permission) {
        if (context != null) {
            PackageManager mPm = context.getPackageManager();
            try {
                PermissionInfo info = mPm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                // Masking drops flag bits and keeps only the base level. Normal (0) and dangerous
                // (1) pass the check. Signature (2), even with extra flags such as privileged,
                // does not, so only the original is sent.
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) < PermissionInfo.PROTECTION_SIGNATURE) {
                    ArrayList implicitIntent = new ArrayList();
                    if (StaticConstWrapper.getSdkInt() >= 26) {
                        if (intent != null && (intent.getComponent() == null || TextUtils.isEmpty(intent.getPackage()))) {
                            implicitIntent = INSTANCE.convertImplicitToExplicitForBroadCast(context, intent);
                            if (implicitIntent != null) {
                                Iterator iterator = implicitIntent.iterator();

                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    Intent explicitIntent = (Intent) next;
                                    context.sendBroadcast(explicitIntent, permission);
                                }
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                context.sendBroadcast(intent, permission);
            }

        }
    }

    private BroadcastHelper() {
    }

    /**
     * Resolves broadcast receivers for the intent with no query flags and builds one copy per
     * receiver, with the component set from that receiver's package and class names. The list is
     * empty when there is no PackageManager or no match, and is never null.
     */
    public static final ArrayList<Intent> convertImplicitToExplicitForBroadCast(Context context, Intent implicitIntent) {
        ArrayList explicitIntents = new ArrayList();
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<ResolveInfo> infoList = pm.queryBroadcastReceivers(implicitIntent, 0);
            if (infoList != null) {
                int i = 0;

                for (int size = infoList.size(); i < size; ++i) {
                    ActivityInfo activityInfo = infoList.get(i).activityInfo;
                    String packageName = activityInfo.packageName;
                    String packageClassName = activityInfo.name;
                    ComponentName componentName = new ComponentName(packageName, packageClassName);
                    // The copy keeps the action, data and extras, and only the copy gets the
                    // component; the caller's intent is not changed.
                    Intent explicitIntent = new Intent(implicitIntent);
                    explicitIntent.setComponent(componentName);
                    explicitIntents.add(explicitIntent);
                }
            }
        }

        return explicitIntents;
    }
}
