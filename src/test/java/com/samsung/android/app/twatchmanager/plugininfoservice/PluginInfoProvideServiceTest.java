/*
 * Checks the plugin-info reply that PluginInfoProvideService sends to a bound client. The test
 * registers an installed plugin in the device registry under two addresses. It records launch
 * history for only one of them and stores an update-check result for the package, then binds to
 * the service through Robolectric's bind shadow. A MSG_REQUEST_PLUGIN_INFO message with a replyTo
 * messenger goes over the binder. The reply holds a JSON array of plugin entries, with this app
 * first and the launched device second, plus a JSON array describing the bundle keys.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.watchmanager.setupwizard.history.HistoryDatabase;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.devices.UpdateCheckResult;

@RunWith(RobolectricTestRunner.class)
public class PluginInfoProvideServiceTest {
    private static final String PLUGIN = "com.samsung.android.heartplugin";
    private static final String ADDRESS = "AA:BB:CC:DD:EE:05";

    @Test
    public void aBoundClientGetsThisAppAndEachLaunchedPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a watch whose plugin is installed, registered, launched and has an update
        PackageInfo info = new PackageInfo();
        info.packageName = PLUGIN;
        shadowOf(app.getPackageManager()).installPackage(info);
        ContentValues row = new ContentValues();
        row.put(DeviceRegistryData.DEVICE_BT_ID, ADDRESS);
        row.put(DeviceRegistryData.DEVICE_NAME, "My Watch");
        row.put(DeviceRegistryData.PACKAGE_NAME, PLUGIN);
        // The stored state 2 is expected back unchanged as isConnected 2 in the reply.
        row.put(DeviceRegistryData.IS_CONNECTED, 2);
        app.getContentResolver().insert(RegistryDbManagerWithProvider.DEVICE_REGISTRY_URI, row);
        // a registered device this app never launched is left out
        row.put(DeviceRegistryData.DEVICE_BT_ID, "AA:BB:CC:DD:EE:06");
        // The same values with only the address changed make a second row for the same package.
        app.getContentResolver().insert(RegistryDbManagerWithProvider.DEVICE_REGISTRY_URI, row);
        // Only ADDRESS gets launch history. The device name recorded here is the one the reply
        // reports, not the registry's My Watch.
        HistoryDatabase.getDao().insert(new LaunchHistory(0, ADDRESS, 0, "Galaxy Watch5", PLUGIN, 1, "t"));
        // A result code of 2 for the plugin package is what the test expects to surface as
        // updateAvailable true.
        UpdateHistoryManager.getInstance().setUpdateCheckResult(PLUGIN,
                UpdateCheckResult.PackageResult.parse("{\"resultCode\":\"2\"}"));

        PluginInfoProvideService service = Robolectric.buildService(PluginInfoProvideService.class).create().get();
        ComponentName component = new ComponentName(app, PluginInfoProvideService.class);
        Intent intent = new Intent().setComponent(component);
        // The service is created directly and its onBind binder is handed to the bind shadow, so
        // the bindService call below receives that same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        List<IBinder> binders = new ArrayList<>();
        // onServiceConnected runs only once the main looper is idled, which is why binders is read
        // after the idle.
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                binders.add(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> replies = new ArrayList<>();
        Message request = Message.obtain(null, MessageConfig.MSG_REQUEST_PLUGIN_INFO);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies each reply, because the looper recycles the original
                // once handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });
        new Messenger(binders.get(0)).send(request);
        // The request goes through a Messenger over the service's binder, and the idle lets the
        // queued work run until the reply reaches the handler.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MessageConfig.MSG_RESPONSE_PLUGIN_INFO, replies.get(0).what);
        JSONArray plugins = new JSONArray(replies.get(0).getData().getString(MessageConfig.Key.PLUGIN_DATA.KEY));
        assertEquals(2, plugins.length());
        assertEquals(app.getPackageName(), plugins.getJSONObject(0).getString("packageName"));
        // This app's own entry has isConnected -1 and, further down, updateAvailable false.
        assertEquals(-1, plugins.getJSONObject(0).getInt("isConnected"));
        JSONObject watch = plugins.getJSONObject(1);
        assertEquals(PLUGIN, watch.getString("packageName"));
        assertEquals(ADDRESS, watch.getString("deviceId"));
        assertEquals("Galaxy Watch5", watch.getString("deviceName"));
        assertEquals(2, watch.getInt("isConnected"));
        assertTrue(watch.getBoolean("isEnabled"));
        assertTrue(watch.getBoolean("updateAvailable"));
        // The test stored no pluginType, connectType or productLaunchYear, so these values come
        // from the service itself.
        assertEquals("WATCH", watch.getString("pluginType"));
        assertEquals("BT", watch.getString("connectType"));
        assertEquals(2022, watch.getInt("productLaunchYear"));
        assertFalse(plugins.getJSONObject(0).getBoolean("updateAvailable"));
        // The second bundle key lists the reply's keys: its first entry names pluginData with the
        // return type JSONArray.
        JSONArray keys = new JSONArray(replies.get(0).getData().getString(MessageConfig.Key.BUNDLE_KEY_INFO.KEY));
        assertEquals("pluginData", keys.getJSONObject(0).getString("bundleKey"));
        assertEquals("JSONArray", keys.getJSONObject(0).getString("returnType"));
    }
}
