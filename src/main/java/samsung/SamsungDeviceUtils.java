package samsung;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class SamsungDeviceUtils {
    public static boolean hasInstallPermission(Context context) {
        if (context != null) {
            // A null context is reported as lacking the permission, after logging.
            return ContextCompat.checkSelfPermission(context, "android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
        }
        Logger2.logForMethod("LogSamsungUtil", "hasInstallPermission","context is null, will return false ..");
        return false;
    }

    /**
     * Returns true only when MANUFACTURER equals SAMSUNG ignoring case. This method logs nothing
     * when the permission check fails.
     */
    public static boolean isSamsungDevice2(Context context) {
        String str;
        boolean z;
        // The GED check runs first, so those models report false even with the install permission.
        if (isSamsungGedModel()) {
            z = false;
            str = " isSamsungDevice() return false ";
        } else {
            if (!hasInstallPermission(context)) {
                return false;
            }
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null && manufacturer.equalsIgnoreCase("SAMSUNG")) {
                z = true;
            } else {
                z = false;
            }
            str = " isSamsungDevice() MANUFACTURER :" + manufacturer + " return :" + z;
        }
        Logger2.log("LogSamsungUtil", str);
        return z;
    }

    public static boolean isSamsungGedModel() {
        String str = Build.MODEL;
        // Matching uses contains, so any model string holding either code counts.
        if (str != null && (str.contains("SM-G900FG") || str.contains("GT-I9505G"))) {
            Logger2.log("LogSamsungUtil", "SamsungGEDModel : " + str);
            return true;
        }
        return false;
    }
}
