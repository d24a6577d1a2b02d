/*
 * Turns two fixed broadcast actions into app launches through ApplicationLaunchManager. A
 * connect-device request becomes an easy-pairing launch that carries the device category. A
 * help-menu request becomes a launch that opens the help guide popup. A null intent, a missing
 * action or any other action is only logged.
 */
package com.samsung.android.app.twatchmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.manager.ApplicationLaunchManager;

import samsung.Logger2;

public final class BixbyRequestReceiver extends BroadcastReceiver {
    private final String TAG = "BixbyRequestReceiver";

    private final void handleConnectDevice(Context context, Intent intent) {
        Intent i = new Intent();
        // A null intent gives a null category, which is still put on the launch intent as a null
        // extra.
        String str = intent != null ? intent.getStringExtra("device_category") : null;
        i.putExtra("connectionRequestType", "easyPairingRequest");
        i.putExtra("device_category", str);
        ApplicationLaunchManager.getInstance().startApplication(context, i);
    }

    private final void handleHelpMenuPopup(Context context) {
        Intent i = new Intent();
        i.putExtra("launchGWFragment", "isHelpGuidePopup");
        ApplicationLaunchManager.getInstance().startApplication(context, i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Switch-style dispatch where the hash code only narrows the candidates and equals
            // confirms the match. Another string with the same hash therefore falls through to the
            // log below.
            int hashCode = action.hashCode();
            if (hashCode != -86344086) {
                if (hashCode == 1466899706 && action.equals("com.samsung.android.app.watchmanager.bixby.action.CONNECT_DEVICE")) {
                    handleConnectDevice(context, intent);
                    return;
                }
            } else if (action.equals("com.samsung.android.app.watchmanager.bixby.action.SHOW_HELP_MENU")) {
                handleHelpMenuPopup(context);
                return;
            }
        }
        // Reached for a null intent, a null action, or any action not matched above; nothing is
        // launched.
        Logger2.i(this.TAG, "onReceive", "unknown request : " + (intent != null ? intent.getAction() : null));
    }
}
