/*
 * Drives the web sign-in flow: SALoginHelper starts SAWebViewActivity, which loads the sign-in
 * page in a WebView, and onPageRequested decides for each URL whether the page stays in the view
 * or ends the flow. A redirect URL with an access token finishes the activity and passes the token
 * to the login callback. On the plugin path, the kept token also answers the next SATokenHelper
 * request without the page. The two fields capture what the callback receives; JUnit creates a new
 * instance for each test, so both start as null.
 */
package com.samsung.android.app.watchmanager.setupwizard.contactus.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.samsung.android.app.twatchmanager.samsungaccount.SALoginHelper;
import com.samsung.android.app.twatchmanager.samsungaccount.SATokenHelper;
import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPluginTest;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Web sign-in where no account app is installed: SALoginHelper opens the sign-in page, and the
 * page's result comes back to the caller's login callback and is kept for later token requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SAWebViewActivityTest {
    /**
     * This is a boxed Boolean so that null shows the callback never ran, as the last test checks.
     */
    private Boolean loginResult;
    /**
     * Holds the bundle from the most recent callback; the second test reuses it for the token
     * reply.
     */
    private Bundle loginBundle;

    @Test
    public void signInResultReachesTheLoginCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SALoginHelper.getInstance().requestSALogin(host, (result, bundle) -> {
            loginResult = result;
            loginBundle = bundle;
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SAWebViewActivity.class.getName(), started.getComponent().getClassName());

        SAWebViewActivity activity = Robolectric.buildActivity(SAWebViewActivity.class, started).setup().get();
        // The web view is taken as the first child of the webv frame.
        WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.webv)).getChildAt(0);
        // The shadow records the last URL passed to the web view, so the page can be checked
        // without loading anything.
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertTrue(page.toString().startsWith(activity.getString(R.string.sa_signin_url)));
        // The query must ask for the store's open API scope.
        assertEquals("galaxystore.openapi", page.getQueryParameter("scope"));

        // another page of the sign-in flow stays in the web view
        assertFalse(activity.onPageRequested(Uri.parse("http://localhost:8080/account/next")));
        // A URL made from the page's own redirect_uri with a token query ends sign-in: the call
        // returns true and the activity finishes.
        assertTrue(activity.onPageRequested(Uri.parse(page.getQueryParameter("redirect_uri") + "?access_token=t0k&user_id=u1")));
        assertTrue(activity.isFinishing());
        // Idling first lets any posted delivery of the result run before the fields are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, loginResult);
        assertEquals("t0k", loginBundle.getString("access_token"));
        assertEquals("u1", loginBundle.getString("user_id"));
        // The refresh token was absent from the redirect and comes back as an empty string, not
        // null.
        assertEquals("", loginBundle.getString("refresh_token"));
    }

    @Test
    public void webSignInOfAPluginRequestIsKeptForTheNextTokenRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateTestSupport support = new UpdateTestSupport();
        try {
            HMConnectFragmentTest.setUpPhone(app);
            ShadowBuild.setManufacturer("Google");
            // commit() stores the test-mode flag synchronously, so it is set before the plugin
            // launch reads it.
            app.getSharedPreferences(UpdateUtil.PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(UpdateUtil.KEY_TEST_MODE, true).commit();
            // Version 2 of the watch-face app is offered for download.
            support.serve("com.samsung.wearable.watchfaceplugin", 2);
            LaunchActivityFromPlugin plugin = LaunchActivityFromPluginTest.launch("isWatchfaceExperience");
            // button1 is the dialog's positive button; tapping it accepts the install prompt and
            // starts the flow that needs sign-in.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

            // The sign-in page is started by work that runs after the tap, so the test waits for
            // it instead of reading it at once.
            Intent signIn = UpdateTestSupport.waitForStartedActivity();
            assertEquals(SAWebViewActivity.class.getName(), signIn.getComponent().getClassName());
            Robolectric.buildActivity(SAWebViewActivity.class, signIn).setup().get()
                    .onPageRequested(Uri.parse(SAWebViewActivity.REDIRECT_URI + "?access_token=t0k&user_id=u1"));
            // Once sign-in ends, the flow goes on to open the watch-face app.
            assertEquals("com.samsung.wearable.watchfaceplugin", UpdateTestSupport.waitForStartedActivity().getPackage());
            assertTrue(SALoginHelper.isSignedIn(app));

            // the next token request is answered from the kept token, without the sign-in page
            SATokenHelper.getInstance().requestSATokenData(plugin, false, (result, bundle) -> loginBundle = bundle);
            assertEquals("t0k", loginBundle.getString("access_token"));
            // No activity was started, so the sign-in page did not open a second time.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Stopping in finally releases what the update support holds even when an assertion
            // fails.
            support.stop();
        }
    }

    @Test
    public void resultWithoutTokenIsNoSignIn() {
        // Built without an intent, because only the handling of the redirect is tested here.
        SAWebViewActivity activity = Robolectric.buildActivity(SAWebViewActivity.class).setup().get();
        assertTrue(activity.onPageRequested(Uri.parse(SAWebViewActivity.REDIRECT_URI + "?error=access_denied")));
        assertTrue(activity.isFinishing());
        // An error result broadcasts nothing and leaves the login callback uncalled.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(loginResult);
    }
}
