package com.samsung.android.app.twatchmanager.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The foreground-process checks that the stub receiver, auto switch and background updates rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformUtilsTest {

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void foregroundChecksMatchProcessNameAndImportance() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int foreground = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        int cached = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.app", cached),
                process("com.example.plugin:ui", foreground)));

        // A process in the background is not on the foreground.
        assertFalse(PlatformUtils.isPackageOnForeground(context, "com.example.app"));
        // A plugin's ":name" process counts for the plugin, but not as the package's own process.
        assertTrue(PlatformUtils.isPluginProcessTop(context, "com.example.plugin"));
        assertFalse(PlatformUtils.isPackageOnForeground(context, "com.example.plugin"));
        assertFalse(PlatformUtils.isPluginProcessTop(context, "com.example.plug"));

        shadowOf(am).setProcesses(Arrays.asList(process("com.example.app", foreground)));
        assertTrue(PlatformUtils.isPackageOnForeground(context, "com.example.app"));
    }
}
