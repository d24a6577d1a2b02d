/*
 * Checks the permission step for plugin launches through LaunchActivityFromPluginTest.launch, and
 * for the launcher's device list. Before each test, every permission in INITIAL_PERMISSION is
 * registered with the package manager. Tests answer the recorded request with answer, which calls
 * onRequestPermissionsResult directly, then read the refusal popup's group titles with
 * popupGroups. The expected titles in groups follow from whether INITIAL_PERMISSION holds
 * READ_PHONE_STATE.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPluginTest;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission step of a plugin launch. Missing permissions are asked for; granted, the
 * requested screen follows; refused, the popup lists their groups and its buttons finish the
 * launch. A permission refused for good is not asked again. From the launcher, the device list
 * finishes when they are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStepTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This keeps the order of INITIAL_PERMISSION, and the tests compare it to the requested array
     * in that order.
     */
    private final String[] permissions = PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]);
    // the phone permissions are asked for on phones of other makers only
    private final List<String> groups = PermissionUtils.INITIAL_PERMISSION.contains(Manifest.permission.READ_PHONE_STATE)
            ? Arrays.asList("Nearby devices", "Phone") : Arrays.asList("Nearby devices");

    @Before
    public void platformPermissionsHaveNoGroup() {
        // Since Android 10 the platform reports its permissions in the UNDEFINED group.
        for (String permission : permissions) {
            // Each permission gets a PermissionInfo from package android in the UNDEFINED group,
            // so any package manager lookup of it finds one.
            PermissionInfo info = new PermissionInfo();
            info.name = permission;
            info.packageName = "android";
            info.group = "android.permission-group.UNDEFINED";
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    private static void answer(BasePluginStartActivity activity, int result) {
        // The last recorded request supplies both the request code and the names, so the answer
        // matches the request the activity actually made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every permission gets the same result, so a partly granted answer is never tested.
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The result's UI work is posted, so the looper is idled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> popupGroups() {
        // This assumes the latest dialog is the popup. It fails if none is showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.permission_item_recyclerview);
        List<String> groups = new ArrayList<>();
        for (PermissionPopupItemAdapter.PermissionPopupItem item : ((PermissionPopupItemAdapter) list.getAdapter()).getData()) {
            groups.add(item.getTitle());
        }
        return groups;
    }

    @Test
    public void permissionsGrantedWhenAskedLeadToTheScreen() {
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isUpdateSetting");
        assertEquals(Arrays.asList(permissions),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The shadow grant comes before the answer, so a check of permission state after the
        // result sees them granted.
        shadowOf(app).grantPermissions(permissions);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UpdateSettingFragment);
    }

    @Test
    public void permissionsRefusedShowTheirGroupsAndFinish() {
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isUpdateSetting");
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(groups, popupGroups());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Finishing from the popup leaves the requested screen unshown.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void permissionsRefusedForGoodAreNotAskedAgain() {
        for (String permission : permissions) {
            // Each permission is marked never-show under its own request code before launch, as if
            // it had been refused for good.
            PermissionUtils.setNeverShow(PermissionUtils.getRequestCode(permission), true);
        }
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isUpdateSetting");
        // With every permission marked, no request is made, and the popup is shown straight away.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(groups, popupGroups());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The positive button opens the app's details page in system settings and also finishes
        // the launch.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theLauncherDeviceListFinishesWhenPermissionsAreRefused() {
        // The launcher path goes through the device list rather than a plugin screen, and requests
        // the same permissions.
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(new Intent().putExtra("isDeviceList", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(permissions), Arrays.asList(request.requestedPermissions));
        answer(activity, PackageManager.PERMISSION_DENIED);
        // no popup on this path: the device list finishes the launch itself
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDetailScreenListsTheGroupsOfItsMode() {
        // With every permission granted, the detail screen opens with no request in front of it.
        shadowOf(app).grantPermissions(permissions);
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isGWPermission");
        RecyclerView required = activity.findViewById(R.id.required_permissions_recycler_view);
        // nearby devices and location (with its precise-location note), then the five unified groups
        assertEquals(7, required.getAdapter().getItemCount());
    }
}
