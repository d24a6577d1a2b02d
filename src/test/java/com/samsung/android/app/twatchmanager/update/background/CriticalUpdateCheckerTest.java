/*
 * Checks how CriticalUpdateChecker picks critical updates from the configuration file
 * GWConfiguration reads under the app's files directory. A package is kept only if it is installed
 * below its listed target, and the server's version must then reach that target; a listed country
 * disables the whole check. The configuration is written first, packages are registered with bare
 * PackageInfo records, and each checker is built from a fresh read of the configuration.
 */
package com.samsung.android.app.twatchmanager.update.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.samsung.android.app.watchmanager.setupwizard.scsp.config.GWConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import app.devices.UpdateCheckResult;

/**
 * Critical updates as the downloaded configuration names them: an installed package below its
 * target version, in a country that doesn't turn them off, whose server version reaches the target.
 */
@RunWith(RobolectricTestRunner.class)
public class CriticalUpdateCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers only a name and a version, which is all the checker compares.
     */
    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Reads the list and country set anew on every call, so a checker made after the SIM country
     * changes sees the new country.
     */
    private CriticalUpdateChecker checker() {
        CriticalUpdateChecker checker = new CriticalUpdateChecker(GWConfiguration.INSTANCE.getCriticalUpdateList(app),
                GWConfiguration.INSTANCE.getCriticalUpdateDisableCountrySet(app));
        // Must run before the queries below.
        checker.init(app);
        return checker;
    }

    @Test
    public void onlyInstalledPackagesBelowATargetTheServerReachesAreCritical() throws Exception {
        File configuration = new File(app.getFilesDir(), "scsp/configuration/galaxy_wearable_configuration.json");
        configuration.getParentFile().mkdirs();
        // Four entries, the last without a ":version" target; the size check below shows that
        // entry is dropped, leaving three.
        Files.writeString(configuration.toPath(), "{\"critical_update_list\": \"com.example.low:130, com.example.done:50,"
                + " com.example.absent:10, com.example.noversion\", \"critical_update_disable_country\": \"FR\"}");
        install("com.example.low", 120);
        install("com.example.done", 60);
        assertEquals(3, GWConfiguration.INSTANCE.getCriticalUpdateList(app).size());

        CriticalUpdateChecker checker = checker();
        // low is installed at 120, below 130; done at 60 is already past 50; absent is not
        // installed.
        assertEquals(Collections.singleton("com.example.low"), checker.getCriticalUpdatePossiblePackages());
        HashMap<String, UpdateCheckResult.PackageResult> server = new HashMap<>();
        server.put("com.example.low", UpdateCheckResult.PackageResult.parse("{\"appId\":\"com.example.low\",\"resultCode\":\"2\",\"versionCode\":\"125\"}"));
        // The server's 125 is still below the target 130, so there is no critical update, and the
        // map is emptied (asserted next).
        assertFalse(checker.checkCriticalUpdateVersion(server));
        assertTrue(server.isEmpty());
        server.put("com.example.low", UpdateCheckResult.PackageResult.parse("{\"appId\":\"com.example.low\",\"resultCode\":\"2\",\"versionCode\":\"130\"}"));
        // The server's 130 equals the target, which is enough.
        assertTrue(checker.checkCriticalUpdateVersion(server));

        // A country the configuration lists has none.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        // The lowercase SIM code "fr" still matches the configured "FR", so no update is critical
        // there.
        assertFalse(checker().hasCriticalUpdate());
    }
}
