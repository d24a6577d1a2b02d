/*
 * Holds the transfer screen's state as a ViewModel and connects a WatchTransferRequester to the
 * UI. The requester is taken once from its provider at construction. startResetOrTransferProcess
 * hands it a callback that maps each outcome to a Status posted on internal LiveData, which the
 * fragment reads through the read-only status view of the same object. Both cancel and a
 * successful reset clear the stored launch intent, and a successful transfer rewrites the current
 * device before its status is posted.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.WearableBLEListener;
import com.samsung.android.app.twatchmanager.connectionmanager.define.DeviceMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import javax.inject.Provider;

public final class WatchTransferPresenter extends ViewModel {
    /**
     * The same object as internalStatus, but typed as LiveData so observers cannot set values.
     */
    private final LiveData<Status> status;
    private final MutableLiveData<Status> internalStatus;
    private final LaunchIntentRepository launchIntentRepository;
    private final WatchTransferRequester requester;

    /**
     * WatchTransferFragment matches these ordinals by number, so reordering or inserting constants
     * changes which UI branch each status takes.
     */
    public enum Status {
        NONE,
        START,
        USER_VERIFIED,
        WATCH_RESET_POPUP_NEEDED,
        WATCH_RESET_POPUP_NEEDED_FOR_KIDS_MODE,
        WATCH_TRANSFER_OR_RESET_POPUP_NEEDED,
        WATCH_IS_RESET_MODE,
        WATCH_IS_TRANSFER_MODE,
        FAIL
    }

    public WatchTransferPresenter(Provider requesterProvider, LaunchIntentRepository launchIntentRepository) {
        this.launchIntentRepository = launchIntentRepository;
        this.requester = (WatchTransferRequester) requesterProvider.get();
        // Starts at START so that a new observer first gets the progress state.
        MutableLiveData<Status> statusData = new MutableLiveData<>(Status.START);
        this.internalStatus = statusData;
        this.status = statusData;
    }

    public final LiveData<Status> getStatus() {
        return this.status;
    }

    public final void requestCancel() {
        LaunchIntentHolder.clear();
        this.launchIntentRepository.clear();
        this.requester.cancel();
    }

    public final void requestResetWatch() {
        this.requester.resetWatch();
    }

    public final void requestTransferWatch() {
        this.requester.transferWatch();
    }

    /**
     * Each call registers a new callback with the requester. Outcomes arrive through postValue,
     * which delivers on the main thread; if several are posted before it runs, only the last is
     * seen.
     */
    public final void startResetOrTransferProcess() {
        this.requester.startModeChangeProcess(new WatchTransferRequester.Callback() {
            @Override
            public void fail(WearableBLEListener.Reason reason) {
                // The reason is dropped, and every failure becomes the same FAIL status.
                WatchTransferPresenter.this.internalStatus.postValue(Status.FAIL);
            }

            @Override
            public void onUserVerified() {
                WatchTransferPresenter.this.internalStatus.postValue(Status.USER_VERIFIED);
            }

            @Override
            public void resetModeChangeSuccess() {
                // Cleared before the status is posted, so the launch intent is already gone when
                // the UI goes back to the device list.
                LaunchIntentHolder.clear();
                WatchTransferPresenter.this.launchIntentRepository.clear();
                WatchTransferPresenter.this.internalStatus.postValue(Status.WATCH_IS_RESET_MODE);
            }

            @Override
            public void resetOnlyNeeded() {
                WatchTransferPresenter.this.internalStatus.postValue(Status.WATCH_RESET_POPUP_NEEDED);
            }

            @Override
            public void resetOnlyNeededForKidsMode() {
                WatchTransferPresenter.this.internalStatus.postValue(Status.WATCH_RESET_POPUP_NEEDED_FOR_KIDS_MODE);
            }

            @Override
            public void resetOrTransferNeeded() {
                WatchTransferPresenter.this.internalStatus.postValue(Status.WATCH_TRANSFER_OR_RESET_POPUP_NEEDED);
            }

            @Override
            public void transferModeChangeSuccess(String address) {
                // The object from DeviceManager is changed in place and then set back, so it
                // already carries the new address, setup flag and phone-switching mode when the
                // pairing screen opens.
                WearableDevice currentDevice = DeviceManager.getCurrentDevice();
                currentDevice.address = address;
                currentDevice.isSetupMode = true;
                currentDevice.mode = DeviceMode.AC_SUPPORT_PHONE_SWITCHING_MODE;
                DeviceManager.setCurrentDevice(currentDevice);
                WatchTransferPresenter.this.internalStatus.postValue(Status.WATCH_IS_TRANSFER_MODE);
            }
        });
    }
}
