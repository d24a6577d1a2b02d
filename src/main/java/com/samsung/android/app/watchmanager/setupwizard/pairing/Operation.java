/*
 * Pairing stages that PairingFragmentUIHelper.setOperation turns into view changes and visual
 * animation steps.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

public enum Operation {
    PAIRING_START,
    PASSKEY_GENERATED,
    SET_PROGRESS_AFTER_START,
    BOND_SUCCESSFUL,
    TRANSFER_PROGRESSING
}
