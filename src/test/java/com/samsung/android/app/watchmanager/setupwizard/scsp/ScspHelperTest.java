package com.samsung.android.app.watchmanager.setupwizard.scsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.scsp.config.GWConfiguration;
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceDatabase;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeDevicePageModel;
import com.samsung.scsp.framework.core.ers.ErsImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import scsp.ScspServer;

/**
 * The cloud sync against the stand-in server: the configuration and the welcome images it serves
 * are fetched and kept where and as the app keeps them, and the welcome screen shows the served
 * image.
 */
@RunWith(RobolectricTestRunner.class)
public class ScspHelperTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGOQKn7xHwAElQJ1OydWnwAAAABJRU5ErkJggg==");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ScspServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Files.writeString(new File(folder.newFolder("configuration"), "galaxy-wearable-configuration-f778.json").toPath(),
                "{\"device_lists\": \"Galaxy Watch8, Galaxy Ring\"}");
        File images = folder.newFolder("resource", "gw-welcome-model-image");
        Files.write(new File(images, "welcome_watch.png").toPath(), PNG);
        Files.writeString(new File(images, "welcome_watch.tag.json").toPath(),
                "{\"title_id\": \"welcome_watch_title\", \"url\": \"https://example.com/served-watch\"}");
        server = new ScspServer(0, folder.getRoot().toPath());
        context.getSharedPreferences(ErsImpl.SETTINGS, Context.MODE_PRIVATE).edit().putString(ErsImpl.SERVER_URL, server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configurationIsFetchedOnceAndRead() throws Exception {
        assertTrue(ScspHelper.INSTANCE.initialize(null));
        ScspHelper.downloadConfiguration(context);
        File kept = new File(context.getFilesDir(), "scsp/configuration/galaxy_wearable_configuration.json");
        assertEquals("{\"device_lists\": \"Galaxy Watch8, Galaxy Ring\"}", Files.readString(kept.toPath()));
        assertEquals(Arrays.asList("Galaxy Watch8", "Galaxy Ring"), GWConfiguration.INSTANCE.getDataListFromString("device_lists", context));

        // unchanged on the server: the kept entity tag gets a 304 and nothing is fetched again
        assertTrue(kept.delete());
        ScspHelper.downloadConfiguration(context);
        assertFalse(kept.exists());
    }

    @Test
    public void welcomeScreenShowsServedImage() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, SetupWizardWelcomeActivity.class);
        Robolectric.buildActivity(SetupWizardWelcomeActivity.class, launcher).setup();

        // the welcome screen starts the resource sync in the background
        File image = new File(context.getFilesDir(), "scsp/model_image/welcome_watch.png");
        long deadline = System.currentTimeMillis() + 20000;
        while (ScspResourceDatabase.getInstance(context).scspResourceDao().get("welcome_watch") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertArrayEquals(PNG, Files.readAllBytes(image.toPath()));
        assertEquals("https://example.com/served-watch",
                ScspResourceDatabase.getInstance(context).scspResourceDao().get("welcome_watch").tagToJsonObject().get("url").getAsString());

        // the next auto swipe picks the finished sync up and shows the served page; the sync ends on
        // a pool thread after its turn on the main thread, in real time, while a swipe cycle of the
        // paused looper passes at once, so a cycle may come before the job is done
        WelcomeDevicePageModel.DevicePageData watch;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            watch = WelcomeDevicePageModel.INSTANCE.getMModelImageList().stream()
                    .filter(page -> page.getCategory() == WelcomeDevicePageModel.WelcomeDeviceCategory.WELCOME_WATCH).findFirst().get();
        } while (!"https://example.com/served-watch".equals(watch.getMUrl()) && System.currentTimeMillis() < deadline);
        assertEquals("https://example.com/served-watch", watch.getMUrl());
        assertNotNull(watch.getMImage());
    }
}
