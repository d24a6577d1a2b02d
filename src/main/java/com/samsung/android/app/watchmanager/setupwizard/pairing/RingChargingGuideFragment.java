/*
 * Runs the ring reset flow through the BLE manager. onViewCreated gives the manager a
 * RingDataManager that reports to ringEventCallback, then starts it on the current device's
 * address with bleListener. Both callbacks post their work to the UI thread and share
 * isResetRequested: the event callback sets it once the ring needs no more input, and the listener
 * uses it to tell a finished reset from an early success. Every exit (back, failure or reset done)
 * replaces this screen with the device list. onDestroyView completes and destroys the manager.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.BLERingEventCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.callback.WearableBLEListener;
import com.samsung.android.app.twatchmanager.connectionmanager.communication.RingDataManager;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.BLEDeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.databinding.RingChargingGuideFragmentBinding;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.DeviceModule;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.dialog.GuideDialogFactory;

import dagger.hilt.android.AndroidEntryPoint;

import samsung.Logger2;

/**
 * Guides the reset of a ring that is not in setup mode. Over BLE the ring reports its status, the
 * user puts it on the charger (and presses its button when it has one), and the ring resets itself;
 * the device list then finds it in setup mode. A broken exchange shows the ring's pairing guide.
 */
@AndroidEntryPoint
public class RingChargingGuideFragment extends Hilt_RingChargingGuideFragment implements OnBackKeyListener {
    private static final String TAG = "RingChargingGuideFragment";

    public FragmentUpdater fragmentUpdater;

    private RingChargingGuideFragmentBinding binding;
    private BLEDeviceManager bleDeviceManager;
    private WearableDevice device;
    /**
     * Set only when the ring reports no next action. Until then a successful completion is
     * ignored.
     */
    private boolean isResetRequested = false;

    /**
     * ACCEPT_INPUT_PUSH shows the button guide, and a null next action switches to the waiting
     * view and reports the verified user action to the manager. Any other next action is only
     * logged. The binding check drops events that arrive after the view is gone.
     */
    private final BLERingEventCallback ringEventCallback = (action, nextAction) -> runOnUiThread(() -> {
        Logger2.i(TAG, "onUserVerified", action + " next : " + nextAction);
        if (binding == null) {
            return;
        }
        if (nextAction == RingDataManager.UserAction.ACCEPT_INPUT_PUSH) {
            binding.resetGuideFrameLayout.setVisibility(View.VISIBLE);
            binding.pointResetButtonVi.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.ring_press_button_title);
        } else if (nextAction == null) {
            isResetRequested = true;
            binding.resetGuideFrameLayout.setVisibility(View.GONE);
            binding.resetWaitingFrameLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.ring_resetting_title);
            bleDeviceManager.success(WearableBLEListener.Reason.USER_ACTION_VERIFIED);
        }
    });

    /**
     * A success before the reset was requested falls through both branches and changes nothing. A
     * failure shows the device's guide dialog when both the activity and the device are known,
     * then returns to the device list either way.
     */
    private final WearableBLEListener bleListener = (isSuccess, reason) -> runOnUiThread(() -> {
        Logger2.i(TAG, "onComplete", "isSuccess : " + isSuccess + " reason : " + reason);
        if (isSuccess && isResetRequested) {
            fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        } else if (!isSuccess) {
            FragmentActivity activity = getActivity();
            if (activity != null && device != null) {
                GuideDialogFactory.Companion.createGuideDialog(activity, device).showDialog(device.name);
            }
            fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        }
    });

    /**
     * Once the fragment is detached there is no activity, and the runnable is dropped without
     * running.
     */
    private void runOnUiThread(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RingChargingGuideFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both frames stay hidden until the ring reports what it needs next.
        binding.resetGuideFrameLayout.setVisibility(View.GONE);
        binding.resetWaitingFrameLayout.setVisibility(View.GONE);
        binding.bottomButtonLayout.setButtonClickListener(android.content.DialogInterface.BUTTON_NEGATIVE, v -> onBackPressed());
        device = DeviceManager.getCurrentDevice();
        bleDeviceManager = DeviceModule.INSTANCE.provideBLEDeviceManager();
        // The data manager is set before start, so ringEventCallback is in place when the exchange
        // begins.
        bleDeviceManager.setDataManager(new RingDataManager(requireContext(), ringEventCallback));
        bleDeviceManager.start(device.address, bleListener);
    }

    @Override
    public void onDestroyView() {
        // The manager is null when the view was destroyed before onViewCreated ran. It is
        // completed before it is destroyed.
        if (bleDeviceManager != null) {
            bleDeviceManager.complete();
            bleDeviceManager.destroy();
        }
        // Clearing the binding makes later posted callbacks return at their null check.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Leaves without waiting for the ring. Returning true marks the back key as handled, and
        // onDestroyView then stops the BLE exchange.
        fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        return true;
    }
}
