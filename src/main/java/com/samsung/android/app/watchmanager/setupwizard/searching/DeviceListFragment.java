/*
 * Runs the scan screen that finds nearby wearables over Bluetooth. It lists paired or restored
 * devices and newly found ones in two RecyclerViews, and starts pairing when the user taps a row.
 * On startup, onViewCreated checks permissions and baseInit makes sure Bluetooth is on.
 * baseInitInternal then builds the list views and doDiscovery starts a DiscoveryManager, whose
 * callback passes each report through checkValidationForFoundDevice and addFoundDevice into the
 * shared DeviceListHelper. Discovery runs in two passes chained by onDiscoveryFinished, and
 * stopConnectUI then ends the scanning state. A tap goes through a click guard, doItemClickProcess
 * and connect, and a successful pairing or permission result reaches handleAfterPairedCheck, which
 * launches the device's plugin or falls back to HMConnectFragment.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.DiscoveryCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.define.ScannerMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DiscoveryManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.featureutil.FeatureUtil;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.update.PluginExecutor;
import com.samsung.android.app.twatchmanager.util.AnimationHelper;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.BluetoothEnabler;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.EntryFlag;
import com.samsung.android.app.watchmanager.setupwizard.EntryValue;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin;
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.permission.CDMUnifiedPermissionHelper;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;
import com.samsung.android.app.watchmanager.setupwizard.searching.dialog.GuideDialogFactory;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;
import com.samsung.android.app.watchmanager.setupwizard.utils.SpannableUtils;
import com.samsung.android.app.watchmanager.setupwizard.utils.TTSHelper;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import samsung.Logger2;

public class DeviceListFragment extends Hilt_DeviceListFragment implements OnBackKeyListener {

    private static final String TAG = DeviceListFragment.class.getSimpleName();
    protected static String EXTRA_DEVICE_ADDRESS = "device_address";
    private final TTSHelper mTTSHelper = new TTSHelper();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It is used only for the click re-enable timeout.
     */
    private final Handler enableClickHandler = new Handler();
    /**
     * Holds the addresses already reported in the current scan, so each address is accepted at
     * most once per scan. It is cleared in doDiscoveryAfterGranted before every scan.
     */
    private final Set<String> mFoundDeviceAddressSet = new HashSet<>();
    @Inject
    LaunchHistoryCollector launchHistoryCollector;
    @Inject
    LaunchHistoryTracker launchHistoryTracker;
    @Inject
    FragmentUpdater fragmentUpdater;
    protected BluetoothAdapter mBtAdapter;
    protected FragmentActivity mActivity;
    /**
     * Shared model holding the paired, restored and newly found devices that both adapters
     * display.
     */
    protected DeviceListHelper mDeviceListModel = new DeviceListHelper();
    /**
     * Set by cancelBTAdapter whenever discovery is stopped, and reset to false by the
     * permission-granted task just before a new scan.
     */
    protected boolean cancelBTAdapterCalled = false;
    protected DeviceListItemAdapter.IItemSelectedListener mDeviceClickListener;
    /**
     * Maps a device name to the last address seen for devices that report isNeedWearOSReset. When
     * such a device shows up again under a new address, its old row can be dropped. It is cleared
     * at every scan start.
     */
    Map<String, String> nameRPAAddressMap = new HashMap<>();
    private DiscoveryManager mDiscoveryManager;
    private Toolbar mToolbar;
    private TextView mTitleTextView;
    private TextView helpGuideTextView;
    private NestedScrollView contentScrollView;
    private LinearLayout deviceListLayout;
    private RecyclerView pairedDevicesRecyclerView;
    private RecyclerView availableDevicesRecyclerView;
    private BottomButtonLayout bottomButtonLayout;
    private TextView pairedDevicesTextView;
    private CompatProgressBar progressBar;
    private DeviceListItemAdapter pairedDevicesItemAdapter;
    private DeviceListItemAdapter availableDevicesItemAdapter;
    private View inflateView;

    /**
     * Posted 2000 ms after an accepted tap so taps come back even if no pairing callback ever
     * arrives.
     */
    private final Runnable enableClickRunnable = () -> {
        Logger2.d(TAG, "TimeOut: enable click");
        enableClick = true;
    };


    private String mUnpairRequestBTAddress;
    private String mPairedBTAddress;
    /**
     * Makes baseInitInternal do its one-time setup only once; every later call just refreshes the
     * lists.
     */
    private boolean basInitCalledOnce = false;
    private WearableDevice mClickedDevice;
    private CompatProgressBar mClickedProgressBar;
    /**
     * Tap guard: it goes false when a tap is accepted and true again on the timeout, a pairing
     * cancel, or the answer to the Bluetooth-enable prompt.
     */
    private boolean enableClick = true;
    private WearableDeviceController mDeviceController;
    /**
     * Written by stopConnectUI as whether the found list was non-empty. The rescan button uses it
     * to pick which log event to send. It starts true.
     */
    private boolean deviceFound = true;
    /**
     * Rescan button. It shows the toolbar again, since stopConnectUI hides the action bar when
     * nothing was found. Then it calls baseInit, which after the first setup rebuilds the lists,
     * restarts discovery and shows the scanning UI.
     */
    private final View.OnClickListener mSearchButtonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Logger2.d(TAG, "inside mIconOnClickListener");
            setToolbar();
            SALogUtil.insertSALog(deviceFound ? "512" : "513", "5128", "Scan for nearby device");
            baseInit();
        }
    };
    /**
     * Set true once a device has been handled or back is pressed, so onPause then leaves the
     * rescan button hidden. startConnectUI clears it.
     */
    private boolean finishDeviceSelect = false;
    /**
     * Current discovery pass. doDiscovery picks the first pass and onDiscoveryFinished moves to
     * the second.
     */
    private ScannerMode mScannerMode = ScannerMode.DEVICE_LIST_ALL;
    /**
     * Receives the outcome of WearableDeviceController.requestPairing started in connect.
     */
    private final WearableDeviceController.IPairingListener wearableListener = new WearableDeviceController.IPairingListener() {
        public void onCancel() {
            Logger2.d(TAG, "onCancel()");
            // A cancelled pairing hides the tapped row's spinner and accepts taps again; the 2000
            // ms timeout may still be pending.
            if (mClickedProgressBar != null) {
                mClickedProgressBar.setVisibility(View.GONE);
            }
            enableClick = true;
        }

        public void onPaired(BluetoothDevice device) {
            Logger2.d(TAG, "onPaired() device [" + device + "]");
            // Kept so a failed unified-permission result in onCreate's listener can remove this
            // bond again.
            mPairedBTAddress = device.getAddress();
            // Continues with the tapped WearableDevice rather than the BluetoothDevice passed in,
            // because the plugin launch needs the device's rule and mode flags.
            handleAfterPairedCheck(mClickedDevice);
        }
    };

    public DeviceListFragment() {
        // Shared by both adapters as the row tap handler. It stops discovery, ends the scanning
        // UI, and makes sure Bluetooth is on before doItemClickProcess starts pairing.
        this.mDeviceClickListener = new DeviceListItemAdapter.IItemSelectedListener() {
            public void onItemSelected(WearableDevice device, CompatProgressBar clickedProgressBar, boolean isNewRow) {
                Logger2.i(TAG, "onItemSelected", "enableClick: " + enableClick);
                if (!enableClick) {
                    return;
                }
                // Only one re-enable is ever pending: any earlier timeout is dropped before the
                // new one is posted. For example, a tap at 0 ms re-enables taps at 2000 ms unless
                // a pairing callback does it first.
                enableClickHandler.removeCallbacksAndMessages(null);
                enableClick = false;
                enableClickHandler.postDelayed(enableClickRunnable, 2000);
                mClickedDevice = device;
                mClickedProgressBar = clickedProgressBar;
                // A null device still uses up the tap, so taps stay blocked until the timeout.
                if (mClickedDevice == null) {
                    return;
                }
                if (mDiscoveryManager != null) {
                    mDiscoveryManager.stopDiscovery();
                }

                // Ends the scanning state and shows the rescan button, so an abandoned pairing can
                // be followed by a new scan.
                stopConnectUI(true);
                // The row's own spinner is shown only when isNewRow is false.
                if (!isNewRow) {
                    if (mClickedProgressBar != null) {
                        mClickedProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                // Without an adapter, which is fetched in the first baseInitInternal, the tap
                // stops here after discovery has been stopped.
                if (mBtAdapter != null) {
                    cancelBTAdapter();
                    if (!mBtAdapter.isEnabled()) {
                        Logger2.i(TAG, "onItemSelected", "BT is not enabled ... enable and proceed");
                        // Asks the user to turn Bluetooth on. A refusal hides the spinner;
                        // acceptance continues with the same clicked device 500 ms later. Either
                        // way taps are accepted again.
                        BluetoothEnabler.turnOnBT(getActivity(), isOn -> {
                            enableClick = true;
                            if (!isOn) {
                                mClickedProgressBar.setVisibility(View.GONE);
                            } else {
                                new Handler().postDelayed(() -> doItemClickProcess(), 500);
                            }
                        });
                        return;
                    }

                    doItemClickProcess();
                }
            }
        };
    }

    /**
     * Records the address as seen, then places the device. A device already known as paired (by
     * address) or restored (by name) only refreshes its stored entry and gets no new row. Anything
     * else goes to the found list, after the address-change check for classifiable devices.
     */
    private void addFoundDevice(WearableDevice device) {

        mFoundDeviceAddressSet.add(device.address);

        if (mDeviceListModel.isPairedDevice(device.address) || mDeviceListModel.isRestoredDevice(device.name)) {
            Logger2.w(TAG, "addFoundDevice", "already added in paired/restored list - update wearableDevice only");
            mDeviceListModel.updatePairedDevice(device);
            return;
        }

        if (!mDeviceListModel.isUnclassifiableDevice(device)) {
            checkWearOSWatchAddressChange(device);
        }

        mDeviceListModel.addNewDevicesArrayList(device);
    }


    private void addSALoggingForDeviceSelect() {
        SALogUtil.insertSALog("512", "5106", "Select device");
    }


    /**
     * The first call fetches the default adapter if none is set, creates the pairing controller,
     * then builds the lists and starts discovery. Later calls go through doRefreshList, which also
     * refreshes the address list and switches to the scanning UI.
     */
    private void baseInitInternal() {
        Logger2.i(TAG, "baseInitInternal", "starts ... basInitCalledOnce : " + basInitCalledOnce);

        if (!basInitCalledOnce) {
            basInitCalledOnce = true;
            if (mBtAdapter == null) {
                mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            mDeviceController = new WearableDeviceController(mActivity);
            createDeviceListView();
        } else {
            doRefreshList();
        }
    }

    /**
     * Accepts a report only if it has a non-empty name, its address was not yet seen in this scan,
     * and BluetoothApiUtil.isShowingCondition allows it. For example, a second report from the
     * same address during one scan returns false and is only logged.
     */
    private boolean checkValidationForFoundDevice(WearableDevice device) {
        boolean deviceNameExist = !TextUtils.isEmpty(device.name);
        boolean firstFoundDevice = !mFoundDeviceAddressSet.contains(device.address);
        boolean showingCondition = BluetoothApiUtil.isShowingCondition(device);

        if (deviceNameExist && firstFoundDevice && showingCondition) {
            return true;
        }

        Logger2.w(TAG, "checkValidationForFoundDevice",
                "[deviceNameExist/firstFoundDevice/showingCondition]" + deviceNameExist + "/" + firstFoundDevice + "/" + showingCondition);

        return false;
    }


    /**
     * Applies only to devices that report isNeedWearOSReset. If name W was first listed at address
     * A and now appears at B, the map becomes W to B and row A is removed, leaving addFoundDevice
     * to add B. A name seen for the first time is just recorded.
     */
    private void checkWearOSWatchAddressChange(WearableDevice wearableDevice) {
        boolean acModeWearOSWatch = wearableDevice.isNeedWearOSReset();
        Logger2.i(TAG, "checkWearOSWatchAddressChange", "acModeWearOSWatch : " + acModeWearOSWatch);

        if (acModeWearOSWatch) {
            if (nameRPAAddressMap.containsKey(wearableDevice.name)) {
                // already added same wearOS watch to device list
                String oldAddress = nameRPAAddressMap.get(wearableDevice.name);
                nameRPAAddressMap.put(wearableDevice.name, wearableDevice.address);
                mDeviceListModel.removeFromDevicesArrayList(oldAddress);
                Logger2.i(TAG, "checkWearOSWatchAddressChange",
                        wearableDevice.name + " address is changed from " + oldAddress + " to " + wearableDevice.address);
            } else {
                nameRPAAddressMap.put(wearableDevice.name, wearableDevice.address);
            }
        }
    }

    /**
     * A null address ends here, so the spinner stays and taps wait for the timeout. Pairing is
     * requested only while Bluetooth is on. Restored devices are first converted with
     * DeviceListHelper.getRestoreWearableDevice, and the result arrives at wearableListener.
     */
    private void connect(WearableDevice device) {
        Logger2.d(TAG, "connect() address : " + device.address);
        if (device.address == null) {
            Logger2.e(TAG, "connect() address is null");
            return;
        }

        // Discovery is stopped again here, since connect can also run after the delayed
        // Bluetooth-enable path.
        cancelBTAdapter();

        if (BluetoothApiUtil.isEnabled()) {
            addSALoggingForDeviceSelect();

            mDeviceController.requestPairing(device.isRestoredDevice() ?
                    DeviceListHelper.getRestoreWearableDevice(device) : device, wearableListener);

        } else {
            Logger2.d(TAG, " connect() Exceptional case BT is off");
        }
    }

    /**
     * For a bonded device, the entry from the paired list with the same address replaces the
     * tapped one when it exists. The chosen device is handed to EntryPointHelper before pairing.
     * Any exception from connect is printed and swallowed, leaving the spinner shown.
     */
    private void doItemClickProcess() {
        Logger2.i(TAG, "doItemClickProcess", "mClickedDevice : " + mClickedDevice);

        if (mClickedDevice != null) {
            if (mClickedDevice.isBonded) {
                WearableDevice pairedDevice = mDeviceListModel.getPairedDevice(mClickedDevice.address);
                if (pairedDevice != null) { //use pairedDevice
                    mClickedDevice = pairedDevice;
                }
            }

            EntryPointHelper.INSTANCE.setDeviceFromOnClick(mClickedDevice);
            try {
                Logger2.v(TAG, "doItemClickProcess", "enter");
                connect(mClickedDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reached from onPaired or from a successful unified-permission result. It marks the selection
     * finished so onPause will not show the rescan button. A missing device or address goes to
     * HMConnectFragment. Otherwise the device rule's plugin package is started if it is enabled,
     * and if not, HMConnectFragment is shown.
     */
    private void handleAfterPairedCheck(WearableDevice wearableDevice) {
        Logger2.v(TAG, "handleAfterPairedCheck", "" + wearableDevice);
        finishDeviceSelect = true;

        if (mActivity instanceof BasePluginStartActivity) {
            ((BasePluginStartActivity) mActivity).setLaunchMode(GlobalConst.LAUNCH_MODE_DEVICE_LIST);
        }

        if (wearableDevice == null || wearableDevice.address == null) {
            fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
        } else {
            String packageName = wearableDevice.rule.getPackageName();
            Logger2.v(TAG, "handleAfterPairedCheck", " call plugin directly : " + packageName);

            if (PlatformPackageUtils.verifyPluginEnabled(mActivity, packageName)) {
                boolean isPhoneBackupMode = wearableDevice.isPhoneSwitchingMode();
                // Starts the plugin in device-list launch mode, passing the phone-switching flag.
                // Launch history and used-device logging are then recorded, and the transition
                // animation is turned off with zero animations.
                PluginExecutor.getInstance().requestStartPlugin((BasePluginStartActivity) mActivity,
                        wearableDevice, null, GlobalConst.LAUNCH_MODE_DEVICE_LIST, false, null, isPhoneBackupMode);
                launchHistoryTracker.addLaunchHistory(wearableDevice);
                PluginExecutor.getInstance().statusLoggingForUsedDevices(mActivity, launchHistoryCollector);
                UIUtils.overridePendingTransition(mActivity, 0, 0);
            } else {
                fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
            }
        }
    }

    /**
     * The adapter starts with an empty list and is filled later through setItems. Both scroll
     * directions are disabled on the layout manager, so scrolling is left to the enclosing
     * NestedScrollView that holds both lists.
     */
    private DeviceListItemAdapter initDeviceListRecyclerView(RecyclerView recyclerView) {

        DeviceListItemAdapter adapter = new DeviceListItemAdapter(mActivity, Collections.emptyList(), mDeviceClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        return adapter;
    }

    private void initHelpGuideText(){
        // The help text is the no-device description and the link text joined with a space.
        String descriptionWithLink = getString(R.string.no_gear_description1) + " " + getString(R.string.discovery_guide_description_link);
        // Makes part of the text clickable; the 1 and 2 arguments are passed to SpannableUtils as
        // given. A click logs the event and opens the search guide dialog. The callback returns
        // null because it must return a value.
        SpannableUtils.INSTANCE.makeSingleClickableSpanText(getResources(),
                helpGuideTextView,
                descriptionWithLink,
                1, 2,
                R.color.scan_help_link_text_color, () -> {
                    SALogUtil.insertSALog("513", "5101", "Need help");
                    showSearchGuideBottomDialog();
                    return null;
                });
    }

    /**
     * Called on view creation and on every configuration change, so the title, help text and list
     * follow the current screen margins.
     */
    private void setContentMargins() {
        UIUtils.setContentMargin(getContext(), mTitleTextView);
        UIUtils.setContentMargin(getContext(), helpGuideTextView);
        UIUtils.setContentMargin(getContext(), deviceListLayout);
    }

    /**
     * Turns on the options menu and installs the fragment's own toolbar as the action bar, with
     * its title hidden and the bar shown. Hosts that are not an AppCompatActivity get no toolbar
     * or menu.
     */
    private void setToolbar() {
        if (mActivity instanceof AppCompatActivity) {
            setHasOptionsMenu(true);
            AppCompatActivity activity = (AppCompatActivity) mActivity;
            activity.setSupportActionBar(mToolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().show();
        }
    }

    private void setWearableDeviceName(WearableDevice wearableDevice) {
        // The alias comes from the BluetoothDevice looked up by the device's address.
        wearableDevice.alias = BluetoothApiUtil.getAliasName(BluetoothApiUtil.getBluetoothDevice(wearableDevice.address));
        // On eng builds only, devices not in setup mode get a trailing marker character added to
        // their name.
        if (Build.TYPE.equals("eng")) {
            wearableDevice.name = wearableDevice.isSetupMode ? wearableDevice.name : wearableDevice.name + "\u25C0";
        }
    }

    private void showSearchGuideBottomDialog() {
        GuideDialogFactory.Companion.createGuideDialog(getActivity()).showDialog();
    }

    /**
     * When Bluetooth is off, the enable prompt is posted 100 ms later. Acceptance continues into
     * baseInitInternal, and refusal leaves the screen the same way as the back key.
     */
    public void baseInit() {
        boolean enabled = BluetoothApiUtil.isEnabled();
        Logger2.i(TAG, "baseInit", "starts ... isBTEnabled : " + enabled);

        if (!enabled) {
            new Handler().postDelayed(() -> BluetoothEnabler.turnOnBT(getActivity(), isOn -> {
                Logger2.w(TAG, "baseInit", "BT is turned on ? " + isOn);
                if (isOn) {
                    baseInitInternal();
                } else {
                    onBackPressed();
                }
            }), 100);
        } else {
            baseInitInternal();
        }
    }

    /**
     * Stops any running scan and records that it was cancelled. This is safe before a
     * DiscoveryManager exists, because the null check skips the stop.
     */
    public void cancelBTAdapter() {
        cancelBTAdapterCalled = true;

        if (mDiscoveryManager != null) {
            mDiscoveryManager.stopDiscovery();
        }
    }

    public void createDeviceListView() {
        Logger2.d(TAG, "inside createDeviceListView()");
        doCreateDeviceListView();
        doDiscovery();
    }

    /**
     * The stored devices are reloaded, and a pending unpair request is applied once before the
     * field is set to empty. These model updates happen even when there is no view. The adapters
     * are filled only when the view exists, and the paired header and list are hidden while the
     * paired list is empty.
     */
    public void doCreateDeviceListView() {
        Logger2.d(TAG, "doCreateDeviceListView()");

        mDeviceListModel.refreshStoredDevice(getContext());
        /** unpair the device which user requested **/

        if (!TextUtils.isEmpty(mUnpairRequestBTAddress)) {
            mDeviceListModel.removePairedDevice(mUnpairRequestBTAddress);
            mUnpairRequestBTAddress = "";
        }

        if (getView() == null) {
            Logger2.d(TAG, "doCreateDeviceListView() getView() == null");
            return;
        }

        if (mDeviceListModel.getPairedDeviceList().isEmpty()) {
            pairedDevicesTextView.setVisibility(View.GONE);
            pairedDevicesRecyclerView.setVisibility(View.GONE);
        } else {
            pairedDevicesTextView.setVisibility(View.VISIBLE);
            pairedDevicesRecyclerView.setVisibility(View.VISIBLE);
            pairedDevicesItemAdapter.setItems(mDeviceListModel.getPairedDeviceList());
            pairedDevicesItemAdapter.notifyDataSetChanged();
        }
        availableDevicesItemAdapter.setItems(mDeviceListModel.getDeviceList());
        availableDevicesItemAdapter.notifyDataSetChanged();
    }

    /**
     * Each scan first re-checks the initial permissions; the scan runs only from the granted task.
     */
    public void doDiscovery() {
        PermissionFragment.verifyPermissions(mActivity, new PermissionFragment.IGrantedTask() {
            public void doTask() {
                Logger2.d(TAG, "mLaunchPluginTask :: allPermissionGranted");
                if (mActivity != null && mActivity instanceof BasePluginStartActivity) {
                    ((BasePluginStartActivity) mActivity).registerUUIDLanguage();
                }
                cancelBTAdapterCalled = false;
                // With supportSem the passes are DEVICE_LIST_ALL then DEVICE_LIST_BLE_AC; without
                // it they are DEVICE_LIST_DEVICE_ID then DISCOVERY_FOR_ICONX.
                mScannerMode = (FeatureUtil.supportSem()) ? ScannerMode.DEVICE_LIST_ALL : ScannerMode.DEVICE_LIST_DEVICE_ID;
                doDiscoveryAfterGranted();
            }
        }, PermissionUtils.INITIAL_PERMISSION, false);
    }

    public void doDiscoveryAfterGranted() {
        // A new callback object is built on every call, but it is only used when the manager is
        // created below. A reused manager keeps the callback it was created with.
        DiscoveryCallback discoveryCallback = new DiscoveryCallback() {

            @Override
            public void onDeviceFound(WearableDevice device) {
                Logger2.i(TAG, "onDeviceFound", String.valueOf(mScannerMode) + " - " + device.toString());
                // The list model is updated in the callback, but the adapter refresh is posted
                // with runOnUiThread.
                if (checkValidationForFoundDevice(device)) {
                    setWearableDeviceName(device);
                    addFoundDevice(device);

                    mActivity.runOnUiThread(() -> {
                        Logger2.v(TAG, "onDeviceFound", "will be added (" + device.alias + "/" + device.category + "/ " + device.address + ")");
                        notifyDataSetChangedMethod();
                    });
                }
            }


            @Override
            public void onDiscoveryFinished() {
                Logger2.d(TAG, "onDiscoveryFinished");

                // Chains the two passes: finishing a first-pass mode switches to its second mode
                // and restarts discovery. Finishing any other mode ends the scanning UI with the
                // rescan button.
                if (mScannerMode == ScannerMode.DEVICE_LIST_DEVICE_ID) {
                    Logger2.d(TAG, "onDiscoveryFinished()::start DISCOVERY_FOR_ICONX");
                    mScannerMode = ScannerMode.DISCOVERY_FOR_ICONX;

                } else if (mScannerMode == ScannerMode.DEVICE_LIST_ALL) {
                    Logger2.d(TAG, "onDiscoveryFinished()::start DEVICE_LIST_BLE_AC");
                    mScannerMode = ScannerMode.DEVICE_LIST_BLE_AC;

                } else {
                    if (mActivity != null) {
                        mActivity.runOnUiThread(() -> stopConnectUI(true));
                    }
                    return;
                }
                mDiscoveryManager.setDiscoveryMode(mScannerMode);
                mDiscoveryManager.startDiscovery();
            }
        };

        // Per-scan state is reset before discovery starts, so devices seen in an earlier scan can
        // be reported and accepted again.
        nameRPAAddressMap.clear();
        mFoundDeviceAddressSet.clear();

        if (mDiscoveryManager == null) {
            mDiscoveryManager = new DiscoveryManager(mActivity, mScannerMode, discoveryCallback);
        } else {
            mDiscoveryManager.setDiscoveryMode(mScannerMode);
        }

        mDiscoveryManager.startDiscovery();
    }

    /**
     * The order matters: the lists are rebuilt and discovery starts, then the address list is
     * refreshed, then the scanning UI is shown.
     */
    public void doRefreshList() {
        createDeviceListView();
        mDeviceListModel.refreshDeviceAddressList();
        startConnectUI();
    }

    /**
     * Refreshes only the found-device list; the paired list is updated in doCreateDeviceListView.
     */
    public void notifyDataSetChangedMethod() {
        availableDevicesItemAdapter.setItems(mDeviceListModel.getDeviceList());
        availableDevicesItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity, which most methods read through mActivity instead of calling
        // getActivity.
        mActivity = getActivity();
    }

    @Override
    public boolean onBackPressed() {

        boolean fromShortCut = LaunchIntentHolder.getFlag(EntryFlag.FROM_SHORTCUT);

        Logger2.v(TAG, "onBackPressed", "fromShortCut ? " + fromShortCut);
        cancelBTAdapter();
        mBtAdapter = null;

        finishDeviceSelect = true;
        Activity activity = getActivity();

        if (fromShortCut) {
            if (activity != null) {
                UIUtils.overridePendingTransition(activity, R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                activity.finish();
            }
        } else if (LaunchIntentHolder.getFlag(EntryFlag.FROM_PLUGIN)) {

            if (activity instanceof SetupWizardWelcomeActivity) {
                boolean isPluginStarted = ((SetupWizardWelcomeActivity) activity).startLastLaunchedPlugin(false);
                Logger2.d(TAG, "isPluginStarted : " + isPluginStarted + " mActivity :" + activity);
                if (!isPluginStarted) {
                    fragmentUpdater.updateFragment(WelcomeFragment.class, FragmentOption.PRESET_REPLACE);
                }
            }
            if (activity instanceof LaunchActivityFromPlugin) {
                activity.finish();
                PlatformUtils.handleTaskInternal();
            }
        } else {
            fragmentUpdater.updateFragment(WelcomeFragment.class, FragmentOption.PRESET_REPLACE);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.d(TAG, "onConfigurationChanged");
        setContentMargins();
        bottomButtonLayout.updateButtonGap();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.d(TAG, "Inside onCreate");

        enableClick = true;
        // The listener key is the select-device request code as a string. On success the flow
        // continues as if pairing had finished. Otherwise the bond with the address from onPaired
        // is removed and the cancel path re-enables taps.
        getParentFragmentManager().setFragmentResultListener(String.valueOf(CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE), this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                Logger2.i(TAG, "onFragmentResult", "unified permission - result : " + result);
                if (result.getBoolean("success")) {
                    handleAfterPairedCheck(mClickedDevice);
                } else {
                    BluetoothApiUtil.removeBond(BluetoothApiUtil.getBluetoothDevice(mPairedBTAddress));
                    wearableListener.onCancel();
                }
            }
        });

        // An unpair request from the launch intent removes the bond here if it exists. The value
        // is cleared from LaunchIntentHolder so it is handled only once. The field is kept so
        // doCreateDeviceListView can drop the device from the paired list.
        mUnpairRequestBTAddress = (String) LaunchIntentHolder.getValue(EntryValue.UNPAIR_REQUEST_DEVICE_ADDRESS);
        if (!TextUtils.isEmpty(mUnpairRequestBTAddress)) {
            BluetoothDevice device = BluetoothApiUtil.getBluetoothDevice(mUnpairRequestBTAddress);

            Logger2.i(TAG, "onCreate", "unpair requested, try to remove bond if it is bonded" + mUnpairRequestBTAddress);
            if (BluetoothApiUtil.isBondedDevice(device)) {
                BluetoothApiUtil.removeBond(device);
            }
            LaunchIntentHolder.clearValueAfterUsed(EntryValue.UNPAIR_REQUEST_DEVICE_ADDRESS);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The update-setting item is shown only when the PlatformUtils device check passes.
        inflater.inflate(R.menu.options, menu);
        MenuItem item = menu.findItem(R.id.update_setting);
        if (item != null) {
            item.setVisible(PlatformUtils.isSamsungDevice());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.i(TAG, "onCreateView", "starts...");

        // Only the toolbar is looked up here; all other views are found in onViewCreated.
        inflateView = inflater.inflate(R.layout.device_list_fragment, container, false);
        mToolbar = inflateView.findViewById(R.id.toolbar);
        mToolbar.setContentInsetStartWithNavigation(0);

        return inflateView;
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "Inside onDestroy");
        mBtAdapter = null;
        if (mDeviceController != null) {
            mDeviceController.destroy();
            mDeviceController = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Update setting ends the scanning UI and adds the settings fragment on top, keeping this
        // one. Notice opens the notice page in a browser, using a staging address in update test
        // mode. Both cases then defer to super for the return value.
        switch (item.getItemId()) {
            case R.id.update_setting:
                stopConnectUI(true);
                SALogUtil.insertSALog("512", "5005", "Auto update Galaxy Wearable");
                fragmentUpdater.updateFragment(UpdateSettingFragment.class, FragmentOption.PRESET_ADD);

                break;
            case R.id.notice:
                String url = UpdateUtil.isTestMode4Update()
                        ? "https://stg.legal-notice.example/privacy/notice.html"
                        : "https://legal-notice.example/privacy/notice.html";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Leaving the screen always stops discovery. The rescan button appears only if no device
        // was chosen and back was not pressed.
        Logger2.v(TAG, "onPause", "starts...");

        cancelBTAdapter();
        stopConnectUI(!finishDeviceSelect);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.d(TAG, "Inside onResume()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.d(TAG, "onViewCreated()");
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        contentScrollView = view.findViewById(R.id.device_list_scrollview);

        pairedDevicesRecyclerView = view.findViewById(R.id.paired_devices);
        availableDevicesRecyclerView = view.findViewById(R.id.available_devices);

        deviceListLayout = view.findViewById(R.id.devices_list_layout);
        mTitleTextView = view.findViewById(R.id.main_title_textview);
        pairedDevicesTextView = view.findViewById(R.id.paired_devices_text);

        helpGuideTextView = view.findViewById(R.id.help_guide_text);

        bottomButtonLayout = view.findViewById(R.id.bottom_button_layout);
        bottomButtonLayout.setButtonVisibility(BottomButtonLayout.BUTTON_POSITIVE, View.GONE);
        bottomButtonLayout.setButtonClickListener(BottomButtonLayout.BUTTON_POSITIVE, mSearchButtonClickListener);
        bottomButtonLayout.setButtonClickListener(BottomButtonLayout.BUTTON_NEGATIVE, v -> {
            SALogUtil.insertSALog("512", "5001", "Cancel");
            onBackPressed();
        });

        progressBar = view.findViewById(R.id.progress_bar);
        // Moves the content below the status bar. If the layout params are not ConstraintLayout
        // params, the exception is printed and the margin is left unchanged.
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentScrollView.getLayoutParams();
            layoutParams.topMargin = UIUtils.getStatusBarHeight(getActivity());
            contentScrollView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentMargins();
        setToolbar();
        initHelpGuideText();
        pairedDevicesItemAdapter = initDeviceListRecyclerView(pairedDevicesRecyclerView);
        availableDevicesItemAdapter = initDeviceListRecyclerView(availableDevicesRecyclerView);

        PermissionFragment.verifyPermissions(getActivity(),
                () -> {
                    if (mActivity != null) {
                        boolean permissionsGranted = PermissionUtils.arePermissionsGranted(mActivity);
                        Logger2.d(TAG, "doTask() starts.. permissionsGranted : " + permissionsGranted);
                        if (permissionsGranted) {
                            baseInit();
                        } else {
                            mActivity.finish();
                        }
                    }
                }, PermissionUtils.INITIAL_PERMISSION, false);

    }

    /**
     * Enters the scanning state: it clears finishDeviceSelect, shows the list and spinner, hides
     * rescan and sets the scanning title. The title animates only if it was not already visible.
     */
    public void startConnectUI() {
        Logger2.d(TAG, "startConnectUI()");
        finishDeviceSelect = false;

        deviceListLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        bottomButtonLayout.setButtonVisibility(BottomButtonLayout.BUTTON_POSITIVE,  View.GONE);
        mTitleTextView.setText(mActivity.getResources().getString(R.string.scan_for_wearable_devices));
        if (mTitleTextView.getVisibility() != View.VISIBLE) {
            AnimationHelper.startTitleAnimation(mTitleTextView);
        }
    }

    /**
     * Logs the found-device count and stores whether it was non-zero. With 3 devices, the plural
     * string for 3 is spoken and the pick title is animated. With 0, the action bar and list are
     * hidden and the no-device message is both spoken and shown as the title. The spinner is
     * always hidden, and rescan appears only when showRescanButton is true.
     */
    public void stopConnectUI(boolean showRescanButton) {
        int deviceCount = mDeviceListModel.getDeviceCount();
        SALogUtil.insertSALog("512", "5107", "Searched devices", String.valueOf(deviceCount));
        Logger2.d(TAG, "stopConnectUI()::mDeviceList size is:: " + deviceCount);
        deviceFound = (deviceCount > 0);

        if (deviceFound) {
            String deviceCountText = getResources().getQuantityString(R.plurals.found_device_count_after_bt_scan, deviceCount, deviceCount);
            mTTSHelper.speakTTS(getActivity(), deviceCountText);
            mTitleTextView.setText(mActivity.getResources().getString(R.string.pick_gear));
            AnimationHelper.startTitleAnimation(mTitleTextView);
        } else {
            if (mActivity instanceof AppCompatActivity) {
                ((AppCompatActivity) mActivity).getSupportActionBar().hide();
            }
            String description = getResources().getString(R.string.no_device_nearby);
            mTTSHelper.speakTTS(getActivity(), description);
            deviceListLayout.setVisibility(View.GONE);
            mTitleTextView.setText(description);
        }

        progressBar.setVisibility(View.GONE);
        if (showRescanButton) {
            bottomButtonLayout.setButtonVisibility(BottomButtonLayout.BUTTON_POSITIVE,  View.VISIBLE);
        }
    }

}
