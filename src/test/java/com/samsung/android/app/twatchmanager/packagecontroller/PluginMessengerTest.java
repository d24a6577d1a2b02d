/*
 * Tests that PluginMessenger binds to a plugin's switch service, and that PlatformPackageUtils
 * enables and disables the plugin by messaging it. The shadow package manager holds the plugin
 * package, its switch service with an intent filter for ACTION, and a second component whose
 * enabled state verifyPluginEnabled follows in this test. A Handler on the main looper plays the
 * plugin: it flips that component and replies with what + 100, and the replies reach the test as
 * PluginEvents on the default EventBus. The main looper must be idled after each call before any
 * message is delivered.
 */
package com.samsung.android.app.twatchmanager.packagecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.app.twatchmanager.packagecontroller.event.PluginEvent;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginMessengerTest {
    private static final String PLUGIN = "com.samsung.wearable.watch6plugin";
    private static final String ACTION = "com.samsung.android.app.watchmanager.PLUGIN_SWITCH_SERVICE";

    /**
     * Collects the what of each PluginEvent posted on the default EventBus, in the order they
     * arrive.
     */
    public static class Replies {
        final List<Integer> what = new ArrayList<>();

        @Subscribe
        public void onEvent(PluginEvent event) {
            what.add(event.what);
        }
    }

    @Test
    public void aPluginWithAComponentIsBoundAndSwitchedByMessages() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ShadowPackageManager shadowPm = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        shadowPm.installPackage(info);
        ComponentName switchService = new ComponentName(PLUGIN, PLUGIN + ".SwitchService");
        shadowPm.addServiceIfNotPresent(switchService);
        shadowPm.addIntentFilterForService(switchService, new IntentFilter(ACTION));
        ComponentName checked = new ComponentName(PLUGIN, "com.samsung.android.companionservice.service.WRCompanionService");
        shadowPm.addServiceIfNotPresent(checked);
        // the plugin's side: it switches its own component and answers what + 100
        Messenger plugin = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 100 only asks for a reply. 101 enables the checked component and any
                // other code disables it, and each is answered afterwards.
                if (msg.what != 100) {
                    pm.setComponentEnabledSetting(checked, msg.what == 101
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                }
                try {
                    // The reply carries what + 100 with arg1 set to 1. msg.replyTo must have been
                    // set by the sender, or this line throws a NullPointerException.
                    msg.replyTo.send(Message.obtain(null, msg.what + 100, 1, 0));
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Every bindService call for this intent receives the plugin handler's binder, so
        // PluginMessenger talks to the in-test plugin.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setComponent(switchService), switchService, plugin.getBinder());
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        try {
            // The checked component is still in its default state here, and the assertion expects
            // that state to count as enabled.
            assertTrue(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));
            PluginMessenger messenger = PluginMessenger.Companion.getInstance(app);
            // Binding completes asynchronously: before the main looper is idled the messenger
            // reports not bound, and after the idle it reports bound.
            assertFalse(messenger.isBoundAllComponentSwitchPackages());
            messenger.bindAllSupportSwitchConnection();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(messenger.isBoundAllComponentSwitchPackages());

            assertTrue(PlatformPackageUtils.disableApplication(app, PLUGIN));
            // The component changes only when the idle runs the plugin's handler, so the enabled
            // check comes after it.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));

            PlatformPackageUtils.enableApplication(app, PLUGIN);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PlatformPackageUtils.verifyPluginEnabled(app, PLUGIN));
            // Since each reply is what + 100, 200 answers a message 100, 202 answers the disable's
            // 102 and 201 answers the enable's 101, in that order.
            assertEquals(List.of(200, 202, 201), replies.what);
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(replies);
        }
    }
}
