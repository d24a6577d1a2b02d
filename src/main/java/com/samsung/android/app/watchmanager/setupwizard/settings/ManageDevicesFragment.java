/*
 * Fills mDeviceItems from the device registry and shows it through ManageDevicesItemAdapter, which
 * holds that same list. Every change to the list or to an item's checked state is therefore
 * followed by notifyDataSetChanged and updateSelection, which keep the title, the select-all box
 * and the delete button in step. The delete button opens a dialog built from the checked devices
 * and from the packages only they use, and confirming passes both lists to deleteDevices, which
 * then reloads the list from the registry.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.databinding.DeletePluginPackageItemBinding;
import com.samsung.android.app.watchmanager.databinding.DeletePluginPackagesDialogBinding;
import com.samsung.android.app.watchmanager.databinding.LayoutManageDevicesBinding;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.permission.CDMUnifiedPermissionHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import samsung.Logger2;

/**
 * Lists the devices of the device registry. The checked ones are deleted together: each is
 * forgotten (companion association, bond, registry row, launch history), and the plugin packages
 * that only they use are uninstalled through the system's uninstall screen.
 */
@AndroidEntryPoint
public final class ManageDevicesFragment extends Hilt_ManageDevicesFragment implements OnBackKeyListener {
    private static final String TAG = ManageDevicesFragment.class.getSimpleName();

    /**
     * Assigned by ManageDevicesFragment_MembersInjector through direct field access.
     */
    @Inject
    public LaunchHistoryTracker launchHistoryTracker;

    /**
     * Set in onCreateView and cleared in onDestroyView; the listeners and updateSelection read it,
     * so they may run only while the view exists.
     */
    private LayoutManageDevicesBinding mBinding;
    private ManageDevicesItemAdapter mAdapter;
    /**
     * Shared by reference with mAdapter and refilled in place, so the adapter always sees the
     * current items.
     */
    private final List<ManageDevicesItemAdapter.ManageDeviceItem> mDeviceItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = LayoutManageDevicesBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is given updateSelection as its callback, so the header follows single-row
        // toggles too.
        mAdapter = new ManageDevicesItemAdapter(requireContext(), v -> updateSelection(), mDeviceItems);
        mBinding.deviceItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.deviceItemList.setAdapter(mAdapter);
        mBinding.checkboxContainer.setOnClickListener(v -> {
            // The new state is the reverse of the box. With 2 of 3 checked the box is unchecked,
            // so all 3 become checked; with 3 of 3 checked all become unchecked.
            boolean checkAll = !mBinding.allCheckbox.isChecked();
            for (ManageDevicesItemAdapter.ManageDeviceItem item : mDeviceItems) {
                item.setChecked(checkAll);
            }
            mAdapter.notifyDataSetChanged();
            updateSelection();
        });
        mBinding.deleteDeviceButton.setOnClickListener(v -> showDeleteDialog());
        // Loaded only after the adapter is attached, because loadDevices notifies it and updates
        // the header.
        loadDevices();
    }

    private void loadDevices() {
        mDeviceItems.clear();
        // Every registry row becomes an unchecked item, so a reload drops any earlier selection.
        for (DeviceRegistryData data : RegistryDbManagerWithProvider.queryAllDeviceRegistryData(getContext())) {
            mDeviceItems.add(new ManageDevicesItemAdapter.ManageDeviceItem(data, false));
        }
        Logger2.debug(TAG, "loadDevices() count : " + mDeviceItems.size());
        mAdapter.notifyDataSetChanged();
        updateSelection();
    }

    private List<DeviceRegistryData> getCheckedDevices() {
        List<DeviceRegistryData> checked = new ArrayList<>();
        for (ManageDevicesItemAdapter.ManageDeviceItem item : mDeviceItems) {
            if (item.isChecked()) {
                checked.add(item.getDeviceData());
            }
        }
        return checked;
    }

    private void updateSelection() {
        int checkedCount = getCheckedDevices().size();
        mBinding.manageDeviceTitle.setText(checkedCount == 0 ? getString(R.string.manage_devices_title)
                : getString(R.string.manage_devices_selected, checkedCount));
        // Checked only for a non-empty list with every item checked; an empty list leaves both the
        // box and the delete button off.
        mBinding.allCheckbox.setChecked(checkedCount > 0 && checkedCount == mDeviceItems.size());
        mBinding.deleteDeviceButton.setEnabled(checkedCount > 0);
    }

    /**
     * The installed plugin packages of the checked devices that no unchecked device uses.
     */
    private List<String> getPackagesToDelete() {
        // Linked sets merge devices that share a plugin and keep list order for the dialog.
        Set<String> packages = new LinkedHashSet<>();
        Set<String> stillUsed = new LinkedHashSet<>();
        for (ManageDevicesItemAdapter.ManageDeviceItem item : mDeviceItems) {
            String packageName = item.getDeviceData().packagename;
            if (packageName != null && !packageName.isEmpty()) {
                (item.isChecked() ? packages : stillUsed).add(packageName);
            }
        }
        // Example: checked A using P and B using Q, unchecked C using P; {P, Q} minus {P} leaves
        // {Q}.
        packages.removeAll(stillUsed);
        List<String> installed = new ArrayList<>();
        for (String packageName : packages) {
            // Packages no longer installed are left out, so no uninstall screen is opened for
            // them.
            if (PlatformPackageUtils.existPackage(requireContext(), packageName)) {
                installed.add(packageName);
            }
        }
        return installed;
    }

    private void showDeleteDialog() {
        // Both lists are fixed when the dialog opens; the confirm button uses these, not the
        // selection at click time.
        List<DeviceRegistryData> devices = getCheckedDevices();
        List<String> packages = getPackagesToDelete();
        Context context = requireContext();
        DeletePluginPackagesDialogBinding dialogBinding = DeletePluginPackagesDialogBinding.inflate(getLayoutInflater());
        // With no package to remove, the plain message is shown and the package section is hidden.
        dialogBinding.textview1.setText(packages.isEmpty() ? R.string.manage_devices_delete_message
                : R.string.manage_devices_delete_packages_message);
        dialogBinding.uninstallLayout.setVisibility(packages.isEmpty() ? View.GONE : View.VISIBLE);
        dialogBinding.listview1.setAdapter(new PackageListAdapter(context, packages));
        new AlertDialog.Builder(context)
                .setTitle(R.string.manage_devices_delete_title)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.manage_devices_delete, (dialog, which) -> deleteDevices(devices, packages))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void deleteDevices(List<DeviceRegistryData> devices, List<String> packages) {
        Context context = requireContext();
        for (DeviceRegistryData data : devices) {
            Logger2.info(TAG, "deleteDevices", "delete " + data.deviceBtID);
            // Each device is disassociated, unbonded, removed from the registry and dropped from
            // launch history, in that order; the last step is skipped while the tracker is null.
            CDMUnifiedPermissionHelper.disassociate(this, data.deviceBtID);
            BluetoothApiUtil.removeBond(BluetoothApiUtil.getBluetoothDevice(data.deviceBtID));
            RegistryDbManagerWithProvider.deleteDeviceRegistryDataDeviceID(context, data.deviceBtID);
            if (launchHistoryTracker != null) {
                launchHistoryTracker.removeLaunchHistory(data.deviceBtID);
            }
        }
        for (String packageName : packages) {
            Logger2.info(TAG, "deleteDevices", "uninstall " + packageName);
            // One uninstall request per package, each through the system's uninstall screen, so a
            // package stays installed if the user declines there.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
        }
        // The reload shows the registry after the deletes and clears every check.
        loadDevices();
    }

    @Override
    public boolean onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Pops the back stack when it has an entry, otherwise finishes the activity; either
            // way it returns true.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                activity.finish();
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not held.
        mBinding = null;
    }

    /**
     * One delete_plugin_package_item row per package: its icon and label.
     */
    private static final class PackageListAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<String> mPackages;

        PackageListAdapter(Context context, List<String> packages) {
            mContext = context;
            mPackages = packages;
        }

        @Override
        public int getCount() {
            return mPackages.size();
        }

        @Override
        public Object getItem(int position) {
            return mPackages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeletePluginPackageItemBinding itemBinding =
                    DeletePluginPackageItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            PackageManager pm = mContext.getPackageManager();
            String packageName = mPackages.get(position);
            try {
                itemBinding.packageIcon.setImageDrawable(pm.getApplicationIcon(packageName));
                itemBinding.packageName.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                itemBinding.packageName.setText(packageName);
            }
            return itemBinding.getRoot();
        }
    }
}
