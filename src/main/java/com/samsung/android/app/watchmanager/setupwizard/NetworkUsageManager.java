package com.samsung.android.app.watchmanager.setupwizard;

import android.content.Context;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;

/**
 * The user's consent to this app's use of the network on its own, as background update checks do.
 * Phones in China ask for that consent on the welcome screen, whose agree button starts a launch in
 * the foreground only; nothing records it for the background, so there it counts as not given.
 * Elsewhere it isn't asked and counts as given.
 */
public final class NetworkUsageManager {
    private NetworkUsageManager() {
    }

    public static boolean isAcceptedNetworkAgreement(Context context) {
        return context != null && !PlatformUtils.isChinaPhone(context);
    }
}
