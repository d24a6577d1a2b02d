/*
 * Runs SetupWizardWelcomeActivity under Robolectric as the launcher would and checks what it shows
 * or starts. The cases are the welcome fragment and its texts, a registered device's plugin, a
 * screen named by an intent extra, the permission request and device list behind the start button,
 * the page announcement on a tablet, paging while paused, and the privacy notice for a Chinese
 * SIM. launch() builds the activity and idles the looper, screen() reads the container fragment,
 * and tapStart and tapLink tap, then drain the looper so the change is visible. Robolectric gives
 * each test a fresh application, so permissions, registry rows and SIM country set in one test do
 * not carry into another.
 */
package com.samsung.android.app.watchmanager.setupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.autoswitch.BackgroundAutoSwitchWorker;
import com.samsung.android.app.twatchmanager.contentprovider.BaseContentProvider;
import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateCheckWorker;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragmentTest;
import com.samsung.android.app.watchmanager.setupwizard.history.HistoryDatabase;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;
import com.samsung.android.app.watchmanager.setupwizard.welcome.pn.SetupWizardPrivacyDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app as a phone starts it: the application from the manifest, then the launcher intent.
 * launcherIntentShowsWelcomeScreen prints the texts the first screen shows (the README's start
 * command). The screen is a phone's, tall enough for the welcome content to fit: on a shorter
 * one the button reads "More" and its first tap scrolls to the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SetupWizardWelcomeActivityTest {

    /**
     * Builds the intent the home screen sends; the overload below sets its component.
     */
    private static SetupWizardWelcomeActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * It is public so other tests can open this activity with their own intent. setClassName
     * replaces any component already set, so only the caller's action, categories and extras carry
     * over.
     */
    public static SetupWizardWelcomeActivity launch(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), SetupWizardWelcomeActivity.class.getName());
        ActivityController<SetupWizardWelcomeActivity> controller =
                Robolectric.buildActivity(SetupWizardWelcomeActivity.class, intent).setup();
        // Draining the main looper lets posted fragment commits and other queued work finish
        // before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Returns whatever fragment currently holds the container view, or null if none does.
     */
    private static Fragment screen(SetupWizardWelcomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Walks the view tree depth first and appends, in layout order, the non-empty texts of views
     * that are shown.
     */
    private static void collectTexts(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses such as buttons count too. Empty texts are left out so the list
        // holds only words on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void tapStart(SetupWizardWelcomeActivity activity) {
        activity.findViewById(R.id.positive_button).performClick();
        // The click may lead to a fragment change or a permission request through posted work;
        // idling lets it take effect before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link of a text and returns the linked words. */
    private static String tapLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Only the first clickable span is used. A text without spans throws
        // ArrayIndexOutOfBoundsException here, and one that is not Spanned fails the cast above.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        link.onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        // The span's start and end cut out the linked words; for a link over "Privacy policy",
        // that phrase is returned.
        return spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
    }

    @Test
    public void applicationStartsWithItsGraphAndWorkManager() {
        // Under RobolectricTestRunner the application is the class named in the manifest, so this
        // cast checks that it is the app's own class.
        TWatchManagerApplication application = (TWatchManagerApplication) RuntimeEnvironment.getApplication();
        assertSame(application, TWatchManagerApplication.getAppContext());
        // With a HiltWorkerFactory, workers are built through the dependency graph instead of by
        // reflection on a constructor.
        assertTrue(application.getWorkManagerConfiguration().getWorkerFactory() instanceof HiltWorkerFactory);
        assertTrue(WorkManager.isInitialized());
        // A non-null DAO shows that the history database was set up while the application started.
        assertNotNull(HistoryDatabase.getDao());
        // Neither worker has a (Context, WorkerParameters) constructor: only the graph's factory
        // can make them.
        assertTrue(TestListenableWorkerBuilder.from(application, BackgroundAutoSwitchWorker.class)
                .setWorkerFactory(application.getWorkManagerConfiguration().getWorkerFactory()).build()
                instanceof BackgroundAutoSwitchWorker);
        assertTrue(TestListenableWorkerBuilder.from(application, BackgroundUpdateCheckWorker.class)
                .setWorkerFactory(application.getWorkManagerConfiguration().getWorkerFactory()).build()
                instanceof BackgroundUpdateCheckWorker);
    }

    @Test
    public void launcherIntentShowsWelcomeScreen() {
        SetupWizardWelcomeActivity activity = launch();
        List<String> texts = new ArrayList<>();
        // Starting from the decor view also collects texts outside the fragment, such as those of
        // the action bar.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Visible texts of " + screen(activity).getClass().getSimpleName() + ":");
        for (String text : texts) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        assertTrue(screen(activity) instanceof WelcomeFragment);
        // Passing the list as the message prints every collected text when the start label is
        // missing.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.start_text)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.welcome_watch_title)));
    }

    @Test
    public void launcherIntentStartsThePluginOfARegisteredDeviceWhenNoLaunchIsRecorded() {
        // the band is bonded and in the device registry, but the launch history is still empty
        HMConnectFragmentTest.setUpPhone(RuntimeEnvironment.getApplication());
        // The address and package stored here are the ones the started intent is expected to carry
        // below.
        ContentValues values = new ContentValues();
        values.put(DeviceRegistryData.DEVICE_BT_ID, "00:11:22:AA:BB:CC");
        values.put(DeviceRegistryData.DEVICE_FIXED_NAME, "Galaxy Fit3 (AB12)");
        values.put(DeviceRegistryData.PACKAGE_NAME, "com.samsung.wearable.fit3plugin");
        // The row goes in through the app's content provider URI, the same way other code writes
        // to the registry.
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/DeviceRegistry"), values);

        SetupWizardWelcomeActivity activity = launch();
        // getNextStartedActivity takes the intent that the activity started during setup; if there
        // is none, the next line fails with a NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalConst.ACTION_START_DEVICE_PLUGIN, started.getAction());
        assertEquals("com.samsung.wearable.fit3plugin", started.getPackage());
        assertEquals("00:11:22:AA:BB:CC", started.getStringExtra(GlobalConst.EXTRA_BT_ADDR));
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void aTabletsSinglePageIsAnnouncedAsPageOneOfOne() {
        SetupWizardWelcomeActivity activity = launch();
        // The content description of the page layout ends with the page position; a sw600dp tablet
        // with a single page gives "Page 1 of 1".
        String description = activity.findViewById(R.id.page_layout).getContentDescription().toString();
        assertTrue(description, description.endsWith("Page 1 of 1"));
    }

    @Test
    public void pagesStopTurningWhileTheScreenIsPaused() {
        // The intent is built here instead of through launch() so that the controller stays at
        // hand for pause().
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SetupWizardWelcomeActivity.class.getName());
        ActivityController<SetupWizardWelcomeActivity> controller =
                Robolectric.buildActivity(SetupWizardWelcomeActivity.class, intent).setup();
        ViewPager2 pager = controller.get().findViewById(R.id.welcome_view_pager);
        // frames follow the clock, so the screen can be left while the first automatic turn
        // (after 4 s, taking 1 s) is under way
        ShadowChoreographer.setPaused(true);
        // This runs 4.5 s of the clock: the first turn starts at 4 s, so it is half done when the
        // activity pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        // Pausing in the middle of a turn is the case under test.
        controller.pause();
        // One more second lets the turn already under way finish, so the page read next is where
        // it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The settled page is recorded as it is, whichever page the interrupted turn left.
        int page = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds would cover at least two more 4 s turns if paging kept going; the same
        // item shows that it stopped.
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void aScreenRequestedByTheIntentIsShownInsteadOfTheWelcome() {
        // With no launcher action or category, the isDeviceList extra alone selects the screen.
        SetupWizardWelcomeActivity activity = launch(new Intent().putExtra("isDeviceList", true));
        assertTrue(screen(activity) instanceof DeviceListFragment);
    }

    @Test
    public void startButtonAsksForTheMissingPermissionsFirst() {
        SetupWizardWelcomeActivity activity = launch();
        tapStart(activity);
        // Comparing lists checks that the requested permissions come in the same order, not just
        // that they are the same set.
        assertEquals(PermissionUtils.INITIAL_PERMISSION,
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Without the permissions, the tap leaves the welcome screen in place.
        assertTrue(screen(activity) instanceof WelcomeFragment);
    }

    @Test
    public void startButtonWithPermissionsOpensTheDeviceListAndBackReturns() {
        // Every initial permission is granted before launch, so the start tap goes straight to the
        // device list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]));
        SetupWizardWelcomeActivity activity = launch();
        tapStart(activity);
        assertTrue(screen(activity) instanceof DeviceListFragment);
        activity.onBackPressed();
        // The back press is followed by idling so the fragment change completes before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof WelcomeFragment);
    }

    @Test
    public void chinaPhoneOpensThePrivacyNoticeWhoseLinkShowsThePolicy() {
        // The SIM country is set to cn before launch; that is what puts the privacy_notice_chn
        // text on the welcome screen in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("cn");
        SetupWizardWelcomeActivity activity = launch();
        // The first link in the notice opens the privacy detail screen.
        tapLink(activity.findViewById(R.id.privacy_notice_chn));
        assertTrue(screen(activity) instanceof SetupWizardPrivacyDetailFragment);

        assertEquals("Privacy policy", tapLink(screen(activity).requireView().findViewById(R.id.content_desc)));
        // The policy opens in a dialog, not a fragment, so its message view is looked up in the
        // latest dialog shown.
        TextView policy = ShadowDialog.getLatestDialog().findViewById(R.id.message_text);
        assertTrue(policy.isShown());
        assertTrue(policy.getText().toString().startsWith("This app collects"));
    }
}
