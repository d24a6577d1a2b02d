package com.samsung.android.app.twatchmanager.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The network checks that download and background-update decisions rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformNetworkUtilsTest {

    private static NetworkCapabilities capabilities(int transport, boolean internet) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return caps;
    }

    @Test
    public void networkChecksFollowTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = cm.getActiveNetwork();

        shadowOf(cm).setNetworkCapabilities(active, capabilities(NetworkCapabilities.TRANSPORT_WIFI, true));
        assertTrue(PlatformNetworkUtils.isWifiNetworkConnected(context));
        assertTrue(PlatformNetworkUtils.isDataNetworkConnected(context));

        // Mobile data counts as a data network but not as Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(active, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, true));
        assertFalse(PlatformNetworkUtils.isWifiNetworkConnected(context));
        assertTrue(PlatformNetworkUtils.isDataNetworkConnected(context));

        // A network that can't reach the internet is no data network.
        shadowOf(cm).setNetworkCapabilities(active, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, false));
        assertFalse(PlatformNetworkUtils.isDataNetworkConnected(context));

        // No network at all, and no context.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(PlatformNetworkUtils.isDataNetworkConnected(context));
        assertFalse(PlatformNetworkUtils.isWifiNetworkConnected(context));
        assertFalse(PlatformNetworkUtils.isDataNetworkConnected(null));
    }
}
