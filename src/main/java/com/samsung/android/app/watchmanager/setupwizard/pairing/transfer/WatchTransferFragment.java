/*
 * Shows the screen where the user chooses to transfer or reset a watch, and turns the presenter's
 * status stream into UI changes and navigation. When the view is created, it sets margins, wires
 * the three buttons to presenter requests, and subscribes to the status LiveData with the view
 * lifecycle; only then does it start the mode-change process. Each status either switches between
 * the progress view and the content, opens a PairingFailDialogFragment, or replaces this fragment
 * through the injected FragmentUpdater. The presenter and updater must be assigned before
 * onViewCreated runs.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.databinding.WatchTransferFragmentBinding;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFailDialogFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingProblemChecker;
import com.samsung.android.app.watchmanager.setupwizard.pairing.WearOSWatchPairingFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import log.Logger;

public final class WatchTransferFragment extends Hilt_WatchTransferFragment implements OnBackKeyListener {
    private WatchTransferFragmentBinding binding;
    /**
     * showErrorDialog creates this on first need and then keeps it, so every later dialog reuses
     * this instance together with the problem and device it was built with.
     */
    private PairingFailDialogFragment errorDialogFragment;

    /**
     * The members injector assigns this before the view exists; every navigation away from this
     * screen goes through it.
     */
    public FragmentUpdater fragmentUpdater;

    /**
     * The members injector assigns this; the fragment only forwards button taps to it and observes
     * its status.
     */
    public WatchTransferPresenter presenter;
    private final String TAG = "WatchTransferFragment";

    private static final void onTransferButtonClick(WatchTransferFragment watchTransferFragment, View view) {
        watchTransferFragment.getPresenter().requestTransferWatch();
    }

    private static final void onResetButtonClick(WatchTransferFragment watchTransferFragment, View view) {
        watchTransferFragment.getPresenter().requestResetWatch();
    }

    /**
     * Cancel leaves without waiting for any status. The presenter clears the stored launch intent
     * and cancels the requester, then the device list replaces this screen.
     */
    private static final void onCancelButtonClick(WatchTransferFragment watchTransferFragment, View view) {
        watchTransferFragment.getPresenter().requestCancel();
        watchTransferFragment.getFragmentUpdater().updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
    }

    /**
     * Runs on the main thread for each status the presenter posts, and once right after
     * subscribing with the current value, which starts as START.
     */
    private static final void onStatusChanged(WatchTransferFragment watchTransferFragment, WatchTransferPresenter.Status status) {
        Logger.i(watchTransferFragment.TAG, "status.observe", "status ... " + status);
        // Cases are the ordinals of WatchTransferPresenter.Status; a null status falls to default
        switch (status == null ? -1 : status.ordinal()) {
            // START shows only the progress indicator.
            case 1:
                View view = watchTransferFragment.binding.watchTransferScrollview;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View view2 = watchTransferFragment.binding.bottomButtonLayout;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = watchTransferFragment.binding.waitingProgress;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // USER_VERIFIED is the reverse of START: the content and buttons appear and the
            // progress indicator hides, so the user can pick transfer or reset.
            case 2:
                View view4 = watchTransferFragment.binding.watchTransferScrollview;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                }
                View view5 = watchTransferFragment.binding.bottomButtonLayout;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                }
                View view6 = watchTransferFragment.binding.waitingProgress;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                    return;
                }
                return;
            // Each of the three popup statuses picks its matching PairingProblemChecker problem
            // and shows it for the device DeviceManager reports at that moment.
            case 3:
                PairingProblemChecker.Problem problem = PairingProblemChecker.Problem.WATCH_RESET_NEEDED;
                WearableDevice currentDevice = DeviceManager.getCurrentDevice();
                watchTransferFragment.showErrorDialog(currentDevice, problem);
                return;
            case 4:
                PairingProblemChecker.Problem problem2 = PairingProblemChecker.Problem.WATCH_RESET_NEEDED_FOR_KIDS_MODE;
                WearableDevice currentDevice2 = DeviceManager.getCurrentDevice();
                watchTransferFragment.showErrorDialog(currentDevice2, problem2);
                return;
            case 5:
                PairingProblemChecker.Problem problem3 = PairingProblemChecker.Problem.WATCH_RESET_OR_TRANSFER_NEEDED;
                WearableDevice currentDevice3 = DeviceManager.getCurrentDevice();
                watchTransferFragment.showErrorDialog(currentDevice3, problem3);
                return;
            // WATCH_IS_RESET_MODE: the presenter has already cleared the launch intent, and the
            // flow goes back to the device list.
            case 6:
                watchTransferFragment.getFragmentUpdater().updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
                return;
            // WATCH_IS_TRANSFER_MODE: the presenter has already stored the new address and mode on
            // the current device. The pairing fragment that replaces this one receives
            // needToStartModeChangeDiscovery set to true.
            case 7:
                Bundle arguments = new Bundle();
                arguments.putBoolean("needToStartModeChangeDiscovery", true);
                watchTransferFragment.getFragmentUpdater().updateFragment(WearOSWatchPairingFragment.class, arguments, FragmentOption.PRESET_REPLACE);
                return;
            // FAIL shows the same reset-needed problem as WATCH_RESET_POPUP_NEEDED, whatever
            // reason the requester reported.
            case 8:
                PairingProblemChecker.Problem problem4 = PairingProblemChecker.Problem.WATCH_RESET_NEEDED;
                WearableDevice currentDevice4 = DeviceManager.getCurrentDevice();
                watchTransferFragment.showErrorDialog(currentDevice4, problem4);
                return;
            // Reached for NONE and for a null status; both also show the reset-needed dialog.
            default:
                PairingProblemChecker.Problem problem5 = PairingProblemChecker.Problem.WATCH_RESET_NEEDED;
                WearableDevice currentDevice5 = DeviceManager.getCurrentDevice();
                watchTransferFragment.showErrorDialog(currentDevice5, problem5);
                return;
        }
    }

    /**
     * Needs binding from onCreateView. Each lambda passes this fragment to a static handler that
     * forwards the tap to the presenter.
     */
    private final void initListeners() {
        this.binding.transferButton.setOnClickListener(view -> onTransferButtonClick(this, view));
        this.binding.resetButton.setOnClickListener(view -> onResetButtonClick(this, view));
        this.binding.cancelButton.setOnClickListener(view -> onCancelButtonClick(this, view));
    }

    private final void initPresenter() {
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again on the next onViewCreated.
        getPresenter().getStatus().observe(getViewLifecycleOwner(), status -> onStatusChanged(this, status));
    }

    /**
     * Runs on view creation and on each configuration change. Any exception, such as
     * requireActivity failing while detached, is printed, and the remaining margins are skipped.
     */
    private final void setContentMargins() {
        try {
            FragmentActivity requireActivity = requireActivity();
            UIUtils.setContentMargin(requireActivity, this.binding.transferWatchTitleText);
            FragmentActivity requireActivity2 = requireActivity();
            UIUtils.setContentMargin(requireActivity2, this.binding.transferWatchDescriptionText);
            FragmentActivity requireActivity3 = requireActivity();
            UIUtils.setContentMargin(requireActivity3, this.binding.bottomButtonLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void showErrorDialog(WearableDevice wearableDevice, PairingProblemChecker.Problem problem) {
        Logger.e(this.TAG, "showErrorDialog() problem = " + problem + " (" + wearableDevice.name + ")");
        try {
            // Goes ahead only when UIUtils allows a dialog for this activity and the current
            // dialog. Otherwise the problem is logged and nothing is shown, and exceptions from
            // the check or from show() are printed and swallowed.
            if (UIUtils.canShowDialogFragment(getActivity(), this.errorDialogFragment)) {
                if (this.errorDialogFragment == null) {
                    this.errorDialogFragment = new PairingFailDialogFragment(problem, wearableDevice);
                }
                PairingFailDialogFragment pairingFailDialogFragment = this.errorDialogFragment;
                if (pairingFailDialogFragment != null) {
                    pairingFailDialogFragment.show(requireActivity().getSupportFragmentManager(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final FragmentUpdater getFragmentUpdater() {
        return this.fragmentUpdater;
    }

    public final WatchTransferPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Applied again so the three views get margins computed for the new configuration.
        setContentMargins();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WatchTransferFragmentBinding inflate = WatchTransferFragmentBinding.inflate(layoutInflater, viewGroup, false);
        // Kept for the listeners, the status handler and the margin code, which all read views
        // through it.
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setContentMargins();
        initListeners();
        initPresenter();
        // Called last, after the listeners and observer exist, so every callback result reaches
        // the UI. Each new view creation starts the process again.
        getPresenter().startResetOrTransferProcess();
    }

    public final void setFragmentUpdater(FragmentUpdater fragmentUpdater) {
        this.fragmentUpdater = fragmentUpdater;
    }

    public final void setPresenter(WatchTransferPresenter watchTransferPresenter) {
        this.presenter = watchTransferPresenter;
    }
}
