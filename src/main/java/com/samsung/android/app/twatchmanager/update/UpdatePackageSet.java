/*
 * Builds the package-name set for one device once, at construction: the registered name always,
 * plus a rule-supplied additional package on non-Samsung platforms.
 */
package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.twatchmanager.rules.RuleUtil;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.HashSet;
import java.util.Set;

public class UpdatePackageSet {
    public static final String TAG = "[Update]" + UpdatePackageSet.class.getSimpleName();

    private Set<String> mTotalPackageSet;
    private final String mRegisteredPackageNameOnSamsungApps;
    private final String mDeviceName;

    public UpdatePackageSet(String deviceName, String registeredPackageNameOnSamsungApps) {
        mRegisteredPackageNameOnSamsungApps = registeredPackageNameOnSamsungApps;
        mDeviceName = deviceName;
        init();
    }

    /**
     * A HashSet collapses duplicates, so an additional package equal to the registered name leaves
     * one entry.
     */
    private void init() {
        mTotalPackageSet = new HashSet<>();
        mTotalPackageSet.add(mRegisteredPackageNameOnSamsungApps);
        // A null lookup result adds nothing.
        if (!PlatformUtils.isSamsungDevice()) {
            String additionalPackage = RuleUtil.Companion.getAdditionalPackage(mDeviceName);
            if (additionalPackage != null) {
                mTotalPackageSet.add(additionalPackage);
            }
        }
    }

    /**
     * Returns the internal set itself, so caller changes alter this object's contents.
     */
    public Set<String> get() {
        return mTotalPackageSet;
    }
}
