/*
 * Serves a configuration file from a local ScspServer and downloads it through ScspHelper. It then
 * opens ContactUsSelectDeviceActivity for a result from a plain host activity and checks the
 * device list, its icons and the picked device returned. The download has to finish before the
 * activity is built, because the list combines the served names with the default ones. The server
 * is stopped in a finally block so a failed download still releases it.
 */
package com.samsung.android.app.watchmanager.setupwizard.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper;
import com.samsung.scsp.framework.core.ers.ErsImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import scsp.ScspServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsSelectDeviceActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.deviceIcon);
        // getCreatedFromResId returns the drawable resource the icon was loaded from, so icons are
        // compared by resource id rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsServedDevicesFirstAndReturnsThePickedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file sits in a configuration folder under the temporary root, which the server below
        // serves from.
        Files.writeString(new File(folder.newFolder("configuration"), "galaxy-wearable-configuration-f778.json").toPath(),
                "{\"device_lists\": \"Galaxy Watch8, Galaxy Ring\"}");
        // Port 0 lets the system pick a free port; url() reports the address the server actually
        // got.
        ScspServer server = new ScspServer(0, folder.getRoot().toPath());
        try {
            // commit() writes synchronously, so the server URL is stored before ScspHelper is
            // initialized and reads its settings.
            context.getSharedPreferences(ErsImpl.SETTINGS, Context.MODE_PRIVATE).edit().putString(ErsImpl.SERVER_URL, server.url()).commit();
            ScspHelper.INSTANCE.initialize(null);
            ScspHelper.downloadConfiguration(context);
        } finally {
            server.stop();
        }

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result records the intent, and the activity is then built from that
        // recorded intent so its result goes back to this caller.
        caller.startActivityForResult(new Intent().setClassName(caller, ContactUsSelectDeviceActivity.class.getName()), 1);
        ContactUsSelectDeviceActivity activity = Robolectric.buildActivity(ContactUsSelectDeviceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // the served device that is not a default comes first; "Galaxy Ring" stays once, among the defaults
        assertEquals(25, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Galaxy Watch8", ((TextView) first.itemView.findViewById(R.id.deviceName)).getText().toString());
        // a name the rules don't know has no icon, known names show theirs
        assertNull(((ImageView) first.itemView.findViewById(R.id.deviceIcon)).getDrawable());
        assertEquals(R.drawable.ic_watch, iconOf(list, 1));
        // Position 5 is a default entry whose name maps to the ring icon.
        assertEquals(R.drawable.ic_ring, iconOf(list, 5));

        first.itemView.performClick();
        TextView next = activity.findViewById(R.id.btnNext);
        // The button label counts the selected devices, which is one after tapping the first item.
        assertEquals("Next (1 device)", next.getText().toString());
        next.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked name comes back prefixed with # and followed by a space in the preloadBody
        // extra.
        assertEquals("#Galaxy Watch8 ", shadowOf(activity).getResultIntent().getStringExtra("preloadBody"));
    }
}
