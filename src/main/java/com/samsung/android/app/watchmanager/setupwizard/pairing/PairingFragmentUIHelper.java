/*
 * Drives the pairing screen's views through each pairing stage. The constructor finds every view
 * and wires the two bottom buttons and the permission link. initAfterPinCodeGenerated should run
 * before setOperation, because it picks the device type, header icon, name and pairing visual, and
 * setPinCode must come before PASSKEY_GENERATED for the right code to be shown. setOperation
 * applies the view changes for a stage, then passes the same stage to the pairing visual, or, when
 * there is none, finishes directly on BOND_SUCCESSFUL.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.rules.DeviceType;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.utils.SpannableUtils;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import java.util.Locale;

import samsung.Logger2;

public class PairingFragmentUIHelper {
    private static final String TAG = "PairingFragmentUIHelper";
    private final View mView;
    private final Context mContext;
    private final boolean isEasyPairing;

    private final ImageView headerIconImageView;
    private final TextView mTitleTextView;
    private final TextView mTitleSubTextView;
    private final BottomButtonLayout bottomButtonLayout;
    private final FrameLayout mPassKeyLayout;
    private final TextView mPassKey;
    private final TextView mTransferWatchName;
    private final CompatProgressBar progress_circle_scanning;
    private final TextView mPermissionTitle;

    /**
     * Stays WEAR_OS_WATCH until initAfterPinCodeGenerated reads a device rule, so the title texts
     * follow the watch branch until then.
     */
    private DeviceType currentWearableType = DeviceType.WEAR_OS_WATCH;
    private int currentHeaderIconId = 0;
    private DevicePairingVIBase.IListener mFinishListener;
    private DevicePairingVIBase mPairingVI;
    private String deviceName = "";
    /**
     * Defaults to 0, which would be shown as 000000 if PASSKEY_GENERATED arrives before
     * setPinCode.
     */
    private int pinCode;
    private View.OnClickListener unifiedPermissionLinkListener = null;
    /**
     * Set in initAfterPinCodeGenerated and read only on PAIRING_START, to decide whether the
     * permission text is shown.
     */
    private boolean mCdmUnifiedPermissionSupported = false;

    public PairingFragmentUIHelper(Context context, View view, boolean isEasyPairing,
                                   View.OnClickListener startClickListener, View.OnClickListener endClickListener,
                                   View.OnClickListener unifiedPermissionLinkListener) {
        mView = view;
        mContext = context;
        this.isEasyPairing = isEasyPairing;
        headerIconImageView = mView.findViewById(R.id.header_icon);
        mTitleTextView = mView.findViewById(R.id.main_title_textview);
        mTitleSubTextView = mView.findViewById(R.id.main_title_sub_textview);
        bottomButtonLayout = mView.findViewById(R.id.bottom_button_layout);
        mPassKeyLayout = mView.findViewById(R.id.passkey_layout);
        mPassKey = mView.findViewById(R.id.passkey);
        mTransferWatchName = mView.findViewById(R.id.transfer_watch_text);
        progress_circle_scanning = mView.findViewById(R.id.progress_circle_scanning);
        mPermissionTitle = mView.findViewById(R.id.permission_detail_text);

        // The negative button is wired to the end listener and the positive button to the start
        // listener.
        bottomButtonLayout.setButtonClickListener(DialogInterface.BUTTON_NEGATIVE, endClickListener);
        bottomButtonLayout.setButtonClickListener(DialogInterface.BUTTON_POSITIVE, startClickListener);

        // The permission link is wired only when a context exists. The click lambda reads the
        // field when clicked, not when it is built.
        if (context != null) {
            this.unifiedPermissionLinkListener = unifiedPermissionLinkListener;
            String permissionDescriptionString = context.getResources().getString(R.string.permission_link_description);
            SpannableUtils.INSTANCE.makeSingleClickableSpanText(
                    context.getResources(),
                    mPermissionTitle,
                    permissionDescriptionString,
                    1,
                    2,
                    R.color.gray_scale_text_color2,
                    () -> {
                        // The link click forwards a null view to the stored listener.
                        this.unifiedPermissionLinkListener.onClick(null);
                        return null;
                    }
            );
        }
    }

    /**
     * Spells the code out with a space after each character, so "012345" becomes "0 1 2 3 4 5 "
     * and is announced digit by digit. Empty or null input gives an empty string.
     */
    private String getContentDescriptionForPinCode(String pinCode) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(pinCode)) {
            char[] array = pinCode.toCharArray();
            for (char c : array) {
                sb.append(c + " ");
            }
        }
        return sb.toString();
    }

    private void setHeaderIconImage() {
        headerIconImageView.setVisibility(View.VISIBLE);
        headerIconImageView.setImageResource(currentHeaderIconId);
    }

    private void setPairingStartText() {	// pairing start with pin code
        // The types are checked in order: earbuds, ring, band, then watch. A type matching none
        // leaves the title as it was.
        if (currentWearableType.isEarBudsType()) {
            mTitleTextView.setText(R.string.pairing_check_pin_number_earbud);
        } else if(currentWearableType.isRingType()){
            mTitleTextView.setText(R.string.pairing_check_pin_number_ring);
        } else if (currentWearableType.isBandType()) {
            mTitleTextView.setText(R.string.pairing_check_pin_number_band);
        } else if (currentWearableType.isWatchType()){
            mTitleTextView.setText(R.string.pairing_check_pin_number_watch);
        }
    }

    private void setPinCodeText() {
        // Any exception while formatting or updating views is printed and swallowed, so the rest
        // of the stage update still runs.
        try {
            // %06d pads with zeros to six digits, so 1234 becomes "001234"; values with more
            // digits are not cut.
            String pinNumber = String.format(Locale.US, "%06d", pinCode);
            mTransferWatchName.setVisibility(View.GONE);
            mPassKey.setText(pinNumber);
            String pinNumberDescription = getContentDescriptionForPinCode(pinNumber);
            mPassKeyLayout.setContentDescription(pinNumberDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPairingCompleteText() {
        // Only band and watch types get a finish title; other types keep their previous title.
        if (currentWearableType.isBandType()) {
            mTitleTextView.setText(R.string.pairing_finish_band);
        } else if (currentWearableType.isWatchType()) {
            mTitleTextView.setText(R.string.pairing_finish_watch);
        }
    }

    private void setTransferWatchText() {
        // The passkey is hidden and the device name is shown in its place, as both text and
        // content description.
        mPassKey.setVisibility(View.GONE);
        mTransferWatchName.setText(deviceName);
        mTransferWatchName.setContentDescription(deviceName);
        mTitleTextView.setText(R.string.transfer_watch_title);
    }

    private void uiChangeProcess(Operation op) {
        switch (op) {
            case PAIRING_START: {
                // On a Samsung phone this stage changes no views here, though the visual still
                // receives it in setOperation.
                if(!PlatformUtils.isSamsungDevice()) {
                    setHeaderIconImage();
                    setPairingStartText();
                    progress_circle_scanning.setVisibility(View.VISIBLE);
                    mTitleTextView.setVisibility(View.VISIBLE);

                    if (mCdmUnifiedPermissionSupported) {
                        mPermissionTitle.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case PASSKEY_GENERATED: {
                setHeaderIconImage();
                setPinCodeText();
                setPairingStartText();
                progress_circle_scanning.setVisibility(View.GONE);
                // ui show with delay.
                new Handler().postDelayed(
                        () -> bottomButtonLayout.setVisibility(View.VISIBLE), 250);
                break;
            }
            case SET_PROGRESS_AFTER_START: {
                // Once pairing starts, the positive button shows progress and the negative button
                // is disabled.
                bottomButtonLayout.enablePositiveProgress(mContext);
                bottomButtonLayout.setEnabled(DialogInterface.BUTTON_NEGATIVE, false);
                break;
            }
            case BOND_SUCCESSFUL: {
                setPairingCompleteText();
                break;
            }
            case TRANSFER_PROGRESSING: {
                setHeaderIconImage();
                setTransferWatchText();
                progress_circle_scanning.setVisibility(View.GONE);
                mTitleTextView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button area's layout space, unlike GONE.
                bottomButtonLayout.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void initAfterPinCodeGenerated(boolean isCdmSupported, WearableDevice device, DevicePairingVIBase.IListener finishListener) {
        // Without a device or a rule, the type, icon and name keep their defaults, though the
        // factory is still called.
        if (device != null && device.rule != null) {
            currentWearableType = device.rule.getWearableDetailType();
            currentHeaderIconId = device.rule.getHeaderIconId();
            deviceName = device.name;
        }
        mFinishListener = finishListener;
        // A new factory is built on each call. mPairingVI ends up null when there is no context or
        // the device lacks number confirmation.
        mPairingVI = (new DevicePairingVIFactory(mContext, mFinishListener)).createVIForDevice(device);
        if (mPairingVI != null) {
            mPairingVI.init(mView, isCdmSupported);
        }
        // The flag is stored after the visual's init and only affects a later PAIRING_START.
        mCdmUnifiedPermissionSupported = isCdmSupported;
    }

    public void setContentMargins() {
        UIUtils.setContentMargin(mContext, mTitleTextView);
        UIUtils.setContentMargin(mContext, mTitleSubTextView);
        UIUtils.setContentMargin(mContext, mPermissionTitle);
        bottomButtonLayout.updateButtonGap();
    }

    /**
     * View changes always run first; only then is the same stage given to the visual.
     */
    public void setOperation(Operation operation) {
        Logger2.debug(TAG, "ANIM::setOperation operation = " + operation);
        uiChangeProcess(operation);	// ui
        if (mPairingVI != null) {   // animation
            mPairingVI.animationProcess(operation);
        } else {
            // pairingvi is null, just move next step.
            if (operation == Operation.BOND_SUCCESSFUL && mFinishListener != null) {
                mFinishListener.onEnd();
            }
        }
    }

    public void setPinCode(int setPinCode) {
        this.pinCode = setPinCode;
    }
}
