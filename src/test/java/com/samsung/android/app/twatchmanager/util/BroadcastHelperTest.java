/*
 * Checks that BroadcastHelper.sendBroadcast delivers an intent to a receiver the app registered at
 * run time as not exported.
 */
package com.samsung.android.app.twatchmanager.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastHelperTest {
    private static final String ACTION = "com.samsung.android.app.watchmanager.TEST_EVENT";

    @Test
    public void aReceiverRegisteredAtRunTimeHearsTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Not exported, so it accepts only broadcasts sent from this app's own process.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);

        BroadcastHelper.sendBroadcast(app, new Intent(ACTION));
        // Delivery is posted to the main looper, so it must be idled before the receiver has run.
        shadowOf(Looper.getMainLooper()).idle();

        // The action was heard exactly once.
        assertEquals(List.of(ACTION), heard);
    }
}
