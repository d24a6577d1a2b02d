package com.samsung.android.app.twatchmanager.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformPackageUtilsTest {
    // a plugin without a component of its own: the whole package is switched
    private static final String PLUGIN = "com.samsung.android.gearoplugin";

    @Test
    public void aSharedUserIdPluginIsDisabledAndEnabledInThePackageManager() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));

        // no request goes to the plugin: the app changes the package itself
        assertFalse(PlatformPackageUtils.disableApplication(app, PLUGIN));
        assertFalse(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));
        assertFalse(PlatformPackageUtils.isApplicationEnabled(app, PLUGIN));

        PlatformPackageUtils.enableApplication(app, PLUGIN);
        assertTrue(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));
        // not installed: never enabled
        assertFalse(PlatformPackageUtils.verifyPluginEnabled(app, "com.samsung.android.gearnplugin"));
    }
}
