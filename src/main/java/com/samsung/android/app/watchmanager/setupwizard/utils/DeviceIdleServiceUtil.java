/*
 * Adds a package to the device idle power-save allowlist through reflection on hidden platform
 * classes, but only when PowerManager says the package is not yet ignoring battery optimizations.
 * addToPowerSaveAllowlistApp runs a chain: find the Stub class nested in IDeviceIdleController,
 * bind it to the "deviceidle" binder from ServiceManager through asInterface, then call
 * addPowerSaveWhitelistApp on the proxy. Each step yields null or does nothing when its input is
 * null, and exceptions are printed instead of thrown, so a failure anywhere ends the chain
 * quietly. The only state is the INSTANCE singleton that the static entry point calls through.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import java.lang.reflect.Method;

import samsung.Logger2;
import kotlin.text.StringsKt;

public final class DeviceIdleServiceUtil {
    /**
     * Name of the binder looked up through ServiceManager.getService.
     */
    public static final String DEVICE_IDLE_SERVICE = "deviceidle";
    /**
     * The static entry point calls the private instance methods through this singleton.
     */
    public static final DeviceIdleServiceUtil INSTANCE = new DeviceIdleServiceUtil();

    public static final String TAG = "DeviceIdleServiceUtil";

    private DeviceIdleServiceUtil() {
    }

    // Obtains the device idle controller through the hidden ServiceManager API.
    private final Object getDeviceIdleService(Class<?> stubClass) {
        Object service = null;
        if (stubClass != null) {
            try {
                // asInterface(IBinder) wraps the raw binder in a proxy that implements the
                // controller interface.
                Method asInterfaceMethod = stubClass.getDeclaredMethod("asInterface", IBinder.class);
                if (asInterfaceMethod != null) {
                    Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                    Method declaredMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
                    if (declaredMethod != null) {
                        // asInterface and getService are static, so Method.invoke ignores the
                        // class passed as receiver. The binder from getService becomes the
                        // argument to asInterface, and a missing method leaves the result null.
                        service = asInterfaceMethod.invoke(stubClass, declaredMethod.invoke(serviceManagerClass, DEVICE_IDLE_SERVICE));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return service;
    }

    private final void invokeAddPowerSaveAllowListApp(Object service, String packageName) {
        if (service != null) {
            try {
                // getDeclaredMethod looks only at the runtime class of the proxy, not its
                // superclasses, so the method must be declared on that class itself.
                Method declaredMethod = service.getClass().getDeclaredMethod("addPowerSaveWhitelistApp", String.class);
                if (declaredMethod != null) {
                    Logger2.debug(TAG, "invokeAddPowerSaveAllowListApp", "call DeviceIdleService.addPowerSaveAllowlistApp");
                    declaredMethod.invoke(service, packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the package still needs the exemption. It returns false below API 23 or
     * when an exception is thrown.
     */
    private final boolean isIgnoringNeeded(Context context, String packageName) {
        boolean ignoringNeeded = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                Object systemService = context != null ? context.getSystemService(Context.POWER_SERVICE) : null;
                PowerManager powerManager = (systemService instanceof PowerManager) ? (PowerManager) systemService : null;
                // With a null context or no PowerManager, this stays false and the negation below
                // turns it into true, so the allowlist call is still tried.
                if (powerManager != null) {
                    ignoringNeeded = powerManager.isIgnoringBatteryOptimizations(packageName);
                }
                // Already ignoring optimizations gives false, so no allowlist call is made.
                ignoringNeeded = !ignoringNeeded;
            }
            Logger2.i(TAG, "isIgnoringNeeded", "isIgnoringNeeded : " + ignoringNeeded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ignoringNeeded;
    }

    /**
     * Exits after the check when the package is already exempt. Otherwise it resolves the stub,
     * then the service, then calls the allowlist method, in that order.
     */
    public static final void addToPowerSaveAllowlistApp(Context context, String packageName) {
        Logger2.debug(TAG, "addToPowerSaveAllowlistApp", "starts...");
        if (INSTANCE.isIgnoringNeeded(context, packageName)) {
            DeviceIdleServiceUtil deviceIdleServiceUtil = INSTANCE;
            deviceIdleServiceUtil.invokeAddPowerSaveAllowListApp(deviceIdleServiceUtil.getDeviceIdleService(deviceIdleServiceUtil.getDeviceIdleControllerStub()), packageName);
        }
    }

    // Finds the nested Stub class of the hidden IDeviceIdleController interface.
    private final Class<?> getDeviceIdleControllerStub() {
        Class<?> stubClass = null;
        try {
            // Takes the first nested class whose canonical name passes the StringsKt.endsWith check with
            // "Stub". The result is null when none matches or the interface cannot be loaded.
            Class<?>[] declaredClasses = Class.forName("android.os.IDeviceIdleController").getDeclaredClasses();
            if (declaredClasses != null) {
                int length = declaredClasses.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    Class<?> candidate = declaredClasses[index];
                    index++;
                    boolean isStub = false;
                    if (candidate != null) {
                        String canonicalName = candidate.getCanonicalName();
                        if (canonicalName != null) {
                            // Passing false as the third argument makes the suffix match
                            // case-sensitive.
                            if (StringsKt.endsWith(canonicalName, "Stub", false)) {
                                isStub = true;
                            }
                        }
                    }
                    if (isStub) {
                        stubClass = candidate;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stubClass;
    }
}
