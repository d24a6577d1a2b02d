/*
 * Runs Bluetooth pairing of one wearable inside the setup wizard. Once the view exists, a receiver
 * for pairing requests and bond changes is registered, and startPairingProcess either starts a
 * search or takes DeviceManager's current device into startPairing. startPairing checks for
 * problems, then bonds, checks setup mode first, or routes to another screen. Pairing requests set
 * the passkey on PairingFragmentUIHelper, and a finished bond runs PairingProblemChecker's
 * after-pairing check, with startNextFragment given to the UI helper as its callback to move on.
 * isBondRequested tells a failed bond from an unrelated unbond, and isFinished stops late
 * broadcasts and callbacks once the screen has handed off.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.DiscoveryCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.callback.ModeCheckCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.define.DeviceMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.ScannerMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DiscoveryManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.SetupModeManager;
import com.samsung.android.app.twatchmanager.manager.DevicePairingManager;
import com.samsung.android.app.twatchmanager.sak.VerificationManager;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.databinding.DeviceScanningLayoutBinding;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.CDMUnifiedPermissionHelper;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.dialog.GuideDialogFactory;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Locale;

import samsung.Logger2;

/**
 * Pairing screen. It pairs the device picked on the device list (DeviceManager's current device),
 * or, with "show_scanning_layout", first looks for one device of the asked category (a watch by
 * default) in setup mode nearby. The screen shows
 * the passkey of the pairing request, confirms it with the start button and ends on the finish
 * text, then moves on to the connection screen. A device that needs a reset or a transfer goes to
 * the matching screen or dialog, and a bond that fails shows the device's pairing guide.
 */
@AndroidEntryPoint
public class PairingFragment extends Hilt_PairingFragment implements OnBackKeyListener {
    private static final String TAG = "PairingFragment";
    /**
     * Handed to findCategoryDevice as the easy-pairing search limit; the unit is whatever
     * DiscoveryManager expects.
     */
    private static final long EASY_PAIRING_SCAN_TIMEOUT = 10000;

    public FragmentUpdater fragmentUpdater;

    /**
     * The device being paired; the bond receiver ignores every broadcast whose address differs
     * from it, and it stays null while an easy-pairing search runs.
     */
    protected WearableDevice mCurrentDevice;
    /**
     * Built in onCreateView; startPairing and startDiscoveryWithMode use it, so
     * startPairingProcess must run after the view exists.
     */
    protected PairingFragmentUIHelper uiHelper;
    /** Set when the user already chose this phone on the watch, so the passkey needs no tap. */
    protected boolean isUserVerifiedFromWatch = false;
    /**
     * Recomputed at each startPairing; when true, handleProblemAfterPaired leaves out
     * BOND_SUCCESSFUL and the screen waits on the unified permission path instead.
     */
    protected boolean mSupportUnifiedPermission = false;

    private DeviceScanningLayoutBinding binding;
    private DevicePairingManager mPairingManager;
    private DiscoveryManager mDiscoveryManager;
    private SetupModeManager mSetupModeManager;
    /**
     * Kept so that canShowDialogFragment can look at the last dialog before another is shown.
     */
    private PairingFailDialogFragment mErrorDialogFragment;
    /**
     * Guards unregisterBondReceiver so the receiver is unregistered only when it is registered,
     * once per registration.
     */
    private boolean isReceiverRegistered = false;
    /**
     * True from requestBond until the bond is made, fails or is cancelled; only while it is true
     * is a BOND_NONE broadcast read as a failure.
     */
    private boolean isBondRequested = false;
    /**
     * Set once the screen hands off to a dialog, another screen or a cancel; later bond and
     * discovery events then do nothing.
     */
    private boolean isFinished = false;

    private final BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Drops broadcasts for other devices, and all broadcasts while no device is chosen
            // yet, such as during an easy-pairing scan.
            if (device == null || mCurrentDevice == null || !device.getAddress().equals(mCurrentDevice.address)) {
                return;
            }
            String action = intent.getAction();
            Logger2.i(TAG, "onReceive", action);
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // A missing passkey extra reads as 0.
                onPairingRequest(device, intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, 0));
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // ERROR as the default makes a missing state match neither branch; BOND_BONDING is
                // ignored as well.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                if (state == BluetoothDevice.BOND_BONDED) {
                    onBonded(device);
                } else if (state == BluetoothDevice.BOND_NONE && isBondRequested) {
                    onBondFailed();
                }
            }
        }
    };

    private final DiscoveryCallback mDiscoveryCallback = new DiscoveryCallback() {
        @Override
        public void onDeviceFound(WearableDevice device) {
            Logger2.i(TAG, "onDeviceFound", "" + device);
            // Posted to the UI thread because the fields and views touched here belong to it; when
            // the fragment has no activity, the work is dropped.
            runOnUiThread(() -> {
                stopDiscovery();
                mCurrentDevice = device;
                DeviceManager.setCurrentDevice(device);
                startPairing();
            });
        }

        @Override
        public void onDiscoveryFinished() {
            Logger2.i(TAG, "onDiscoveryFinished", "device : " + mCurrentDevice);
            runOnUiThread(() -> {
                // A null manager means the search was stopped on purpose (device found, cancel or
                // error dialog); only a search that ran out while the screen is still open falls
                // back to the device list.
                if (mDiscoveryManager != null && !isFinished) {
                    mDiscoveryManager = null;
                    fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
                }
            });
        }
    };

    private final ModeCheckCallback mModeCheckCallback = new ModeCheckCallback() {
        @Override
        public void onModeFound(String address, boolean isSetupMode) {
            Logger2.i(TAG, "onModeFound", address + " setup mode : " + isSetupMode);
            if (isSetupMode) {
                requestBond();
            } else {
                // Outside setup mode no bond is requested; the reset-needed dialog is shown
                // instead.
                showErrorDialog(mCurrentDevice, PairingProblemChecker.Problem.WATCH_RESET_NEEDED);
            }
        }

        @Override
        public void onTimeout(String address) {
            // An unknown mode is treated like setup mode and the bond goes ahead.
            Logger2.w(TAG, "onTimeout", address + " mode unknown, pair it");
            requestBond();
        }
    };

    private void runOnUiThread(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and terminated in onDestroy, so it lives across view
        // recreation, unlike the receiver and the discovery.
        mPairingManager = new DevicePairingManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceScanningLayoutBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // The same argument that startPairingProcess reads, so the layout and the flow agree on
        // easy pairing.
        boolean isEasyPairing = args != null && args.getBoolean(GlobalConst.SHOW_SCANNING_LAYOUT, false);
        // The three listeners are the start button, cancel, and opening PermissionDetailFragment
        // added on top of this screen.
        uiHelper = new PairingFragmentUIHelper(getContext(), binding.getRoot(), isEasyPairing,
                v -> onStartClicked(), v -> doCancel(),
                v -> fragmentUpdater.updateFragment(PermissionDetailFragment.class, FragmentOption.PRESET_ADD));
        uiHelper.setContentMargins();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before pairing starts so that no pairing request or bond change raised by the
        // first bond request is missed.
        registerBondReceiver();
        startPairingProcess();
    }

    @Override
    public void onDestroyView() {
        // The receivers and the discovery stop with the view; the pairing manager stays until
        // onDestroy.
        unregisterBondReceiver();
        stopDiscovery();
        if (mSetupModeManager != null) {
            mSetupModeManager.unregisterReceiver();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPairingManager.terminate();
        super.onDestroy();
    }

    /**
     * The unified permission chooser answers here; the result is handed to the listeners of the
     * parent fragment manager under the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE) {
            Bundle result = new Bundle();
            // "success" is true only for RESULT_OK; listeners use the request code turned into a
            // string as the key.
            result.putBoolean("success", resultCode == Activity.RESULT_OK);
            getParentFragmentManager().setFragmentResult(String.valueOf(requestCode), result);
        }
    }

    @Override
    public boolean onBackPressed() {
        doCancel();
        // Back always cancels the pairing and is reported as handled.
        return true;
    }

    /**
     * With "show_scanning_layout" a watch in setup mode is searched first; otherwise the device
     * picked on the device list is paired.
     */
    public void startPairingProcess() {
        Bundle args = getArguments();
        if (args != null && args.getBoolean(GlobalConst.SHOW_SCANNING_LAYOUT, false)) {
            startDiscoveryWithMode(ScannerMode.EASY_PAIRING);
            return;
        }
        mCurrentDevice = DeviceManager.getCurrentDevice();
        // Without a chosen device there is nothing to pair, so the flow returns to the list.
        if (mCurrentDevice == null) {
            Logger2.e(TAG, "startPairingProcess", "no device to pair");
            doCancel();
            return;
        }
        startPairing();
    }

    /**
     * EASY_PAIRING looks for any device in setup mode of the category in the arguments'
     * "device_category" ("watch" when none); MODE_CHANGE waits for the current device to
     * come back in phone switching mode after the watch agreed to move to this phone.
     */
    public void startDiscoveryWithMode(ScannerMode mode) {
        Logger2.i(TAG, "startDiscoveryWithMode", "" + mode);
        // Ends any earlier search so that only one DiscoveryManager and its callback are live.
        stopDiscovery();
        mDiscoveryManager = new DiscoveryManager(requireContext(), mode, mDiscoveryCallback);
        boolean started;
        if (mode == ScannerMode.MODE_CHANGE) {
            mCurrentDevice = DeviceManager.getCurrentDevice();
            uiHelper.initAfterPinCodeGenerated(false, mCurrentDevice, this::startNextFragment);
            uiHelper.setOperation(Operation.TRANSFER_PROGRESSING);
            // The search does not start when there is no current device or the manager refuses it.
            started = mCurrentDevice != null && mDiscoveryManager.findSpecificModeDeviceWithAddress(
                    mCurrentDevice.address, DeviceMode.AC_SUPPORT_PHONE_SWITCHING_MODE);
        } else {
            binding.progressCircleScanning.setVisibility(View.VISIBLE);
            String category = requireArguments().getString(GlobalConst.EXTRA_DEVICE_CATEGORY, "watch");
            // The category is upper-cased with Locale.ROOT and looked up by name, so "watch"
            // becomes WATCH; a name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            started = mDiscoveryManager.findCategoryDevice(DiscoveryManager.DeviceCategory.valueOf(category.toUpperCase(Locale.ROOT)), EASY_PAIRING_SCAN_TIMEOUT);
        }
        if (!started) {
            Logger2.e(TAG, "startDiscoveryWithMode", "discovery not started");
            // Cleared so that a later finished callback does nothing; the list screen takes over.
            mDiscoveryManager = null;
            fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        }
    }

    private void stopDiscovery() {
        if (mDiscoveryManager != null) {
            // The field is cleared before stopping, so any onDiscoveryFinished raised by the stop
            // sees null and does not redirect to the list.
            DiscoveryManager discoveryManager = mDiscoveryManager;
            mDiscoveryManager = null;
            discoveryManager.stopDiscovery();
            discoveryManager.terminate();
        }
    }

    /**
     * Checks the device before bonding: a problem shows its dialog, a watch that must be reset or
     * transferred and a ring out of setup mode get their own screens.
     */
    private void startPairing() {
        WearableDevice device = mCurrentDevice;
        Logger2.i(TAG, "startPairing", "" + device);
        // Only a Wear OS device on a phone where the helper reports support uses unified
        // permission.
        mSupportUnifiedPermission = device.isWearOSDevice() && CDMUnifiedPermissionHelper.checkSupportUnifiedPermission();

        PairingProblemChecker.Problem problem = PairingProblemChecker.problemCheckBeforePairing(device, getActivity());
        if (problem != PairingProblemChecker.Problem.NO_PROBLEM) {
            handleProblem(problem);
            return;
        }
        // A watch coming back in switching mode after the transfer was agreed is paired as it is.
        if (!isUserVerifiedFromWatch && device.isNeedWearOSReset()) {
            // Watches that support the feature-based flow go to the transfer screen; others get
            // only the reset dialog.
            if (device.isSupportFeatureBasedScenario()) {
                fragmentUpdater.updateFragment(WatchTransferFragment.class, FragmentOption.PRESET_REPLACE);
            } else {
                showErrorDialog(device, PairingProblemChecker.Problem.WATCH_RESET_NEEDED);
            }
            return;
        }
        // A ring that is already bonded skips the charging guide even outside setup mode.
        if (device.isRingType() && !device.isRingSetupMode() && !device.isBonded) {
            fragmentUpdater.updateFragment(RingChargingGuideFragment.class, FragmentOption.PRESET_REPLACE);
            return;
        }

        // When the watch has already verified the user, the passkey UI is not set up and
        // onPairingRequest confirms by itself.
        if (!isUserVerifiedFromWatch) {
            uiHelper.initAfterPinCodeGenerated(mSupportUnifiedPermission, device, this::startNextFragment);
            uiHelper.setOperation(Operation.PAIRING_START);
        }
        BluetoothDevice bluetoothDevice = BluetoothApiUtil.getBluetoothDevice(device.address);
        // A device already bonded, by its own flag or by the system, goes straight to the
        // after-pairing check with no new bond.
        if (device.isBonded || BluetoothApiUtil.isBondedDevice(bluetoothDevice)) {
            onBonded(bluetoothDevice);
        } else if (device.isWearOSDevice() && device.isRestoredDevice()) {
            // A restored watch carries no advertised mode: its service records tell it.
            mSetupModeManager = new SetupModeManager(requireContext(), mModeCheckCallback);
            mSetupModeManager.checkSetupModeDevice(device.address);
        } else {
            requestBond();
        }
    }

    /**
     * A Wear OS watch is verified first when this phone can attest itself: the verification
     * bonds over its secure connection, or with createBond when it can't finish.
     */
    private void requestBond() {
        // Set before asking, so the BOND_NONE of a refused bond counts as a failure.
        isBondRequested = true;
        if (mCurrentDevice.isWearOSDevice() && VerificationManager.getInstance().isSupportSAKVerify()) {
            VerificationManager.getInstance().requestSAKVerify(BluetoothApiUtil.getBluetoothDevice(mCurrentDevice.address));
        } else if (!mPairingManager.requestPairing(mCurrentDevice)) {
            Logger2.e(TAG, "requestBond", "bond request failed");
            // A refused request fails at once, without waiting for a broadcast.
            onBondFailed();
        }
    }

    private void onPairingRequest(BluetoothDevice device, int passkey) {
        Logger2.i(TAG, "onPairingRequest", "verified from watch : " + isUserVerifiedFromWatch);
        if (isUserVerifiedFromWatch) {
            device.setPairingConfirmation(true);
            return;
        }
        // The passkey is shown and the screen waits for the start button, which confirms it in
        // onStartClicked.
        uiHelper.setPinCode(passkey);
        uiHelper.setOperation(Operation.PASSKEY_GENERATED);
        // Earbuds and rings show their passkey but have no number to confirm: no tap is awaited.
        if (!mCurrentDevice.supportPairingNumberConfirm()) {
            device.setPairingConfirmation(true);
        }
    }

    private void onStartClicked() {
        BluetoothDevice device = BluetoothApiUtil.getBluetoothDevice(mCurrentDevice.address);
        // Without a device object, only the screen moves on to its progress state.
        if (device != null) {
            device.setPairingConfirmation(true);
        }
        uiHelper.setOperation(Operation.SET_PROGRESS_AFTER_START);
    }

    private void onBonded(BluetoothDevice device) {
        // After a hand-off, a late bond broadcast is ignored.
        if (isFinished) {
            return;
        }
        isBondRequested = false;
        // The flag lets a later startPairing on this device go straight to onBonded.
        mCurrentDevice.isBonded = true;
        FragmentActivity activity = requireActivity();
        PairingProblemChecker.Problem problem = PairingProblemChecker.problemCheckAfterPairing(
                mCurrentDevice, device, isUserVerifiedFromWatch, activity);
        handleProblemAfterPaired(device, problem, activity);
    }

    private void onBondFailed() {
        Logger2.e(TAG, "onBondFailed", "" + mCurrentDevice);
        isBondRequested = false;
        // Marked finished so that startNextFragment and later bond broadcasts no longer act.
        isFinished = true;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The guide dialog needs the activity; the return to the list happens either way.
            GuideDialogFactory.Companion.createGuideDialog(activity, mCurrentDevice).showDialog(mCurrentDevice.name);
        }
        fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
    }

    public void handleProblem(PairingProblemChecker.Problem problem) {
        showErrorDialog(mCurrentDevice, problem);
    }

    /**
     * Without a problem the finish text shows, unless the unified permission request of a Wear OS
     * watch still has to answer first; a problem unpairs the device and shows its dialog.
     */
    public void handleProblemAfterPaired(BluetoothDevice bleDevice, PairingProblemChecker.Problem problem, Activity activity) {
        Logger2.i(TAG, "handleProblemAfterPaired", "problem : " + problem);
        if (problem == PairingProblemChecker.Problem.NO_PROBLEM) {
            // Stores the device, now marked bonded, as DeviceManager's current device for the
            // screens that follow.
            DeviceManager.setCurrentDevice(mCurrentDevice);
            if (!mSupportUnifiedPermission) {
                uiHelper.setOperation(Operation.BOND_SUCCESSFUL);
            }
        } else {
            // The bond is removed before the dialog shows, so a device with a problem does not
            // stay paired.
            BluetoothApiUtil.removeBond(bleDevice);
            handleProblem(problem);
        }
    }

    public void showErrorDialog(WearableDevice device, PairingProblemChecker.Problem problem) {
        Logger2.e(TAG, "showErrorDialog", "problem : " + problem);
        // Every problem ends the screen: further bond events and navigation calls are ignored.
        isFinished = true;
        stopDiscovery();
        // A new dialog is shown only when UIUtils allows it for the activity and the last dialog.
        if (UIUtils.canShowDialogFragment(getActivity(), mErrorDialogFragment)) {
            mErrorDialogFragment = new PairingFailDialogFragment(problem, device);
            mErrorDialogFragment.show(requireActivity().getSupportFragmentManager(), "PairingFailDialogFragment");
        }
    }

    /**
     * A bonded device goes on to the connection screen; one left unbonded returns to the list.
     */
    public void startNextFragment() {
        // Guards against navigating twice, for example after a cancel or an error dialog.
        if (isFinished) {
            return;
        }
        isFinished = true;
        BluetoothDevice device = mCurrentDevice == null ? null : BluetoothApiUtil.getBluetoothDevice(mCurrentDevice.address);
        // Decided by the system bond state at this moment, not by the isBonded flag.
        if (BluetoothApiUtil.isBondedDevice(device)) {
            fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
        } else {
            fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        }
    }

    /**
     * Stops the search, drops a bond still being made and returns to the device list.
     */
    public void doCancel() {
        Logger2.i(TAG, "doCancel", "" + mCurrentDevice);
        isFinished = true;
        stopDiscovery();
        // Only a bond still in progress is refused and removed; an earlier bond is left in place.
        if (isBondRequested && mCurrentDevice != null) {
            BluetoothDevice device = BluetoothApiUtil.getBluetoothDevice(mCurrentDevice.address);
            if (device != null) {
                device.setPairingConfirmation(false);
                BluetoothApiUtil.removeBond(device);
            }
            isBondRequested = false;
        }
        fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
    }

    private void registerBondReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        ContextCompat.registerReceiver(requireContext(), mBondReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        // Set after registration so that unregisterBondReceiver only unregisters what was
        // registered.
        isReceiverRegistered = true;
    }

    private void unregisterBondReceiver() {
        if (isReceiverRegistered) {
            isReceiverRegistered = false;
            requireContext().unregisterReceiver(mBondReceiver);
        }
    }
}
