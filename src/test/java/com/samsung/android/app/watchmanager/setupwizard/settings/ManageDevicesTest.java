/*
 * One test of the manage-devices screen. Three devices are written to the registry provider, two
 * sharing one plugin package, and the screen is opened through the isManageDevice extra. The first
 * two rows are selected and deleted. The test then checks that the confirm dialog lists only the
 * plugin no remaining device uses, that one registry row and one list row are left, and that
 * exactly one uninstall intent is started.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.contentprovider.BaseContentProvider;
import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The registered devices are listed; deleting some removes their registry rows and
 * uninstalls the plugins that no remaining device uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageDevicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds a registry row through the content resolver and installs a package of the same name on
     * the shadow package manager, so the device's plugin counts as installed.
     */
    private void register(String address, String name, String packageName) {
        ContentValues values = new ContentValues();
        values.put(DeviceRegistryData.DEVICE_BT_ID, address);
        values.put(DeviceRegistryData.DEVICE_NAME, name);
        // The fixed name is set to the same value as the name.
        values.put(DeviceRegistryData.DEVICE_FIXED_NAME, name);
        values.put(DeviceRegistryData.PACKAGE_NAME, packageName);
        // The URI is the provider's authority with the DeviceRegistry path, the same table
        // queryAllDeviceRegistryData reads below.
        app.getContentResolver().insert(
                Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/DeviceRegistry"), values);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void deletingDevicesRemovesThemAndThePluginsOnlyTheyUse() {
        shadowOf(app).grantPermissions(PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]));
        register("00:11:22:33:44:01", "Watch", "com.example.watchplugin");
        // This and the next device share one plugin, so deleting one of them must not remove it.
        register("00:11:22:33:44:02", "Buds", "com.example.budsplugin");
        register("00:11:22:33:44:03", "Buds Pro", "com.example.budsplugin");

        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(new Intent().putExtra("isManageDevice", true));
        RecyclerView list = activity.findViewById(R.id.device_item_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Children 0 and 1 are taken as the first two registered devices, as the later check that
        // only ...:03 remains depends on.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.delete_device_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView packages = dialog.findViewById(R.id.listview1);
        // the buds plugin stays: the third device still uses it
        assertEquals(1, packages.getAdapter().getCount());
        // Only the watch plugin is offered for removal, since the third device still uses the buds
        // plugin.
        assertEquals("com.example.watchplugin", packages.getAdapter().getItem(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion work the positive button posted before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<DeviceRegistryData> left = RegistryDbManagerWithProvider.queryAllDeviceRegistryData(app);
        assertEquals(1, left.size());
        assertEquals("00:11:22:33:44:03", left.get(0).deviceBtID);
        // The list drops the deleted rows in place, with no new screen.
        assertEquals(1, list.getAdapter().getItemCount());
        // Started intents come off a queue in order, so the null after the first shows exactly one
        // uninstall was started.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.watchplugin", uninstall.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
