/*
 * Classifies problems that block pairing a wearable, in two stages. problemCheckBeforePairing runs
 * on the WearableDevice's flags and the phone's platform, while problemCheckAfterPairing also
 * needs the bonded BluetoothDevice so it can check region and service UUIDs. Both return a single
 * Problem, and the caller turns it into dialog text through getDialogTitleId and
 * getDialogDescriptionId. Those read dialogInfoMap, which init fills once when the object is first
 * touched. A Problem with no entry, such as NO_PROBLEM or WEAR_OS_NEED_TO_GMS_UPDATE, resolves to
 * 0 for both ids.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing

import android.bluetooth.BluetoothDevice
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.twatchmanager.util.GoogleRequirementUtils
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.setupwizard.utils.BluetoothUuidUtil

object PairingProblemChecker {
    private const val TAG = "PairingProblemChecker"
    /**
     * Public and mutable, keyed by Problem. WATCH_RESET_NEEDED_FOR_KIDS_MODE and
     * WATCH_RESET_OR_TRANSFER_NEEDED have entries here, but neither check in this object ever
     * returns them.
     */
    val dialogInfoMap = HashMap<Problem, ProblemDialogInfo>()

    enum class Problem {
        NO_PROBLEM, WEAR_OS_NOT_SUPPORTED_PHONE, WEAR_OS_NEED_TO_GMS_UPDATE, UNSUPPORTED_OS_VERSION_UNDER_MIN, UNSUPPORTED_OS_VERSION_OVER_MAX
        , UNSUPPORTED_TABLET, WATCH_RESET_NEEDED, WATCH_RESET_NEEDED_FOR_KIDS_MODE, WATCH_RESET_OR_TRANSFER_NEEDED, BAND_RESET_NEEDED
        , FAKE_BUDS
    }

    data class ProblemDialogInfo(var titleId : Int, var descId : Int)

    @JvmStatic
    fun getDialogDescriptionId(problem: Problem) : Int {
        /**
         * A 0 result means "no string resource", so callers must test for 0 before resolving it.
         * getDialogTitleId follows the same rule.
         */
        return dialogInfoMap[problem]?.descId ?: 0
    }

    @JvmStatic
    fun getDialogTitleId(problem: Problem) : Int {
        return dialogInfoMap[problem]?.titleId ?: 0
    }

    @JvmStatic
    fun problemCheckAfterPairing(wearableDevice: WearableDevice, bluetoothDevice: BluetoothDevice, skipRestoreCheck: Boolean, activity: FragmentActivity) : Problem {
        // This check returns only WEAR_OS_NOT_SUPPORTED_PHONE, WATCH_RESET_NEEDED, FAKE_BUDS or NO_PROBLEM.
        var problem = Problem.NO_PROBLEM
        // For Wear OS the region check wins. The restore check runs only when the region check
        // passes, so a watch that fails both reports WEAR_OS_NOT_SUPPORTED_PHONE.
        if (wearableDevice.isWearOSDevice) {
            if (PlatformUtils.checkDeviceRegion(activity, bluetoothDevice)) {
                problem = Problem.WEAR_OS_NOT_SUPPORTED_PHONE
            } else {
                if (wearableDevice.isRestoredDevice && !skipRestoreCheck) {
                    // A restored watch still in auto-connection mode was not reset for this phone.
                    if (BluetoothUuidUtil.isAutoConnectionMode(bluetoothDevice)) {
                        problem = Problem.WATCH_RESET_NEEDED
                    }
                }
            }
        } else if (wearableDevice.isEarBudType && PlatformUtils.isSamsungDevice() && wearableDevice.hasDeviceId()) {
            // Reached only for ear-bud devices with a device id, and only when the phone itself is
            // a Samsung device. The buds are flagged as FAKE_BUDS when their Bluetooth UUIDs do
            // not identify them as Samsung buds.
            if (!BluetoothUuidUtil.isSamsungBudsDevice(bluetoothDevice)) {
                problem = Problem.FAKE_BUDS
            }
        }
        return problem
    }

    @JvmStatic
    fun problemCheckBeforePairing(wearableDevice: WearableDevice, context: FragmentActivity?) : Problem {
        var problem : Problem
        // The first matching branch wins, so order is priority. For example, a Wear OS watch below
        // its minimum OS version, viewed on a tablet it doesn't support, gets
        // UNSUPPORTED_OS_VERSION_UNDER_MIN rather than UNSUPPORTED_TABLET.
        if (wearableDevice.isWearOSDevice && PlatformUtils.isNotSupportableVendorForWearOSWatch()) {
            problem = Problem.WEAR_OS_NOT_SUPPORTED_PHONE
        } else if (!(!wearableDevice.isWearOSDevice || PlatformUtils.isTablet() || GoogleRequirementUtils.isChinaEdition(context) || !GoogleRequirementUtils.isGooglePlayStoreAvailable(context))
            && !GoogleRequirementUtils.isMinimumGMSVersion(context, wearableDevice.rule?.minGMSVersion ?: 0)) {
            // The GMS update is demanded only for a Wear OS device on a phone that is not a tablet
            // and not a China edition and that has the Play Store. It applies when GMS is older
            // than the rule's minGMSVersion, which is 0 when the device has no rule.
            problem = Problem.WEAR_OS_NEED_TO_GMS_UPDATE
        } else if (wearableDevice.isNotSupportedOSVersionUnderMin) {
            problem = Problem.UNSUPPORTED_OS_VERSION_UNDER_MIN
        } else if (wearableDevice.isNotSupportedOSVersionOverMax) {
            problem = Problem.UNSUPPORTED_OS_VERSION_OVER_MAX
        } else if (PlatformUtils.isTablet() && !wearableDevice.isSupportTablet) {
            problem = Problem.UNSUPPORTED_TABLET
        } else if (wearableDevice.isNeedBandReset) {
            // Band reset is checked last, so it shows only when every version, tablet and GMS
            // check has passed.
            problem = Problem.BAND_RESET_NEEDED
        } else {
            problem = Problem.NO_PROBLEM
        }

        return problem
    }


    init {
        // Runs once, on first access to PairingProblemChecker. Several problems share
        // not_supportable_dialog_title and differ only in their description.
        dialogInfoMap[Problem.WEAR_OS_NOT_SUPPORTED_PHONE] = ProblemDialogInfo(
            R.string.not_supportable_dialog_title,
            R.string.not_supportable_dialog_description
        )
        dialogInfoMap[Problem.WATCH_RESET_NEEDED] = ProblemDialogInfo(
            R.string.not_supportable_dialog_title,
            R.string.reset_your_watch_then_try_again
        )
        dialogInfoMap[Problem.WATCH_RESET_NEEDED_FOR_KIDS_MODE] = ProblemDialogInfo(
            R.string.not_supportable_dialog_title,
            R.string.reset_kids_watch_then_try_again
        )
        dialogInfoMap[Problem.WATCH_RESET_OR_TRANSFER_NEEDED] = ProblemDialogInfo(
            R.string.transfer_or_reset_watch_title,
            R.string.transfer_or_reset_watch_description
        )
        dialogInfoMap[Problem.UNSUPPORTED_OS_VERSION_OVER_MAX] = ProblemDialogInfo(
            R.string.not_supported,
            R.string.support_has_ended
        )
        dialogInfoMap[Problem.UNSUPPORTED_OS_VERSION_UNDER_MIN] = ProblemDialogInfo(
            R.string.not_supported,
            R.string.check_for_update
        )
        dialogInfoMap[Problem.UNSUPPORTED_TABLET] = ProblemDialogInfo(
            R.string.can_not_open,
            R.string.can_not_connect_to_tablet_wearos
        )
        dialogInfoMap[Problem.FAKE_BUDS] = ProblemDialogInfo(
            R.string.fake_buds_title,
            R.string.fake_buds_desc
        )
        dialogInfoMap[Problem.BAND_RESET_NEEDED] = ProblemDialogInfo(
            R.string.not_supportable_dialog_title,
            R.string.reset_your_band_then_try_again
        )
    }
}
