/*
 * Decides whether the device counts as a match by checking, in order, an excluded-model list, the
 * install-packages permission and the build manufacturer, and logs the result on the model and
 * manufacturer paths.
 */
package samsung;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class SamsungDeviceUtils {
    /**
     * A null context yields false after a log line instead of a permission check.
     */
    public static boolean hasInstallPermission(Context context) {
        if (context != null) {
            return ContextCompat.checkSelfPermission(context, "android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
        }
        Logger2.logForMethod("LogSamsungUtil", "hasInstallPermission","context is null, will return false ..");
        return false;
    }

    public static boolean isSamsungDevice2(Context context) {
        String logMessage;
        boolean isSamsung;
        if (isSamsungGedModel()) {
            isSamsung = false;
            logMessage = " isSamsungDevice() return false ";
        } else {
            // Without the permission the method returns early, skipping the log below.
            if (!hasInstallPermission(context)) {
                return false;
            }
            String manufacturer = Build.MANUFACTURER;
            // Matching ignores case; a null MANUFACTURER counts as no match.
            if (manufacturer != null && manufacturer.equalsIgnoreCase("SAMSUNG")) {
                isSamsung = true;
            } else {
                isSamsung = false;
            }
            logMessage = " isSamsungDevice() MANUFACTURER :" + manufacturer + " return :" + isSamsung;
        }
        Logger2.log("LogSamsungUtil", logMessage);
        return isSamsung;
    }

    public static boolean isSamsungGedModel() {
        String model = Build.MODEL;
        // This is a substring match, so any model string merely containing either identifier
        // counts.
        if (model != null && (model.contains("SM-G900FG") || model.contains("GT-I9505G"))) {
            Logger2.log("LogSamsungUtil", "SamsungGEDModel : " + model);
            return true;
        }
        return false;
    }
}
