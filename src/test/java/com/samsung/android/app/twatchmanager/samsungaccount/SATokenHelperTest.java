/*
 * Checks token requests made through a bound account service under Robolectric. setUp registers a
 * RequestService instance as the bind target for its action, so the helper's bind reaches a real
 * service, and the service's reply comes back through the callback. request calls the background
 * variant and idles the main looper so the callback has run before any assertion, while the
 * activity variant is called directly. The tests cover a first token, a forced replacement,
 * repeated expired requests, a sign-in screen that cannot start, and no account at all.
 */
package com.samsung.android.app.twatchmanager.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvalor.sa.service.RequestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Token requests on a device with the account app: they reach the account service stand-in,
 * bound by the app's action, and its answer comes back to the caller and into the token store.
 */
@RunWith(RobolectricTestRunner.class)
public class SATokenHelperTest {
    private Application app;
    /**
     * One-element arrays let the lambdas store results that the test reads after the looper has
     * run.
     */
    private final Bundle[] answer = new Bundle[1];
    private final boolean[] success = new boolean[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("samsung");
        // The intent the helper is expected to bind with: the service's action plus an explicit
        // package and class.
        Intent intent = new Intent(RequestService.ACTION).setClassName("com.osp.app.signin", "com.solvalor.sa.service.RequestService");
        RequestService service = Robolectric.setupService(RequestService.class);
        // Binding with this intent returns the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.osp.app.signin", "com.solvalor.sa.service.RequestService"), service.onBind(intent));
    }

    private void request(boolean tokenExpired) {
        // Cleared so that an answer left over from an earlier call cannot pass the checks.
        answer[0] = null;
        SATokenHelper.getInstance().requestSATokenDataOnBackground(app, tokenExpired, (isSuccess, bundle) -> {
            success[0] = isSuccess;
            answer[0] = bundle;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenComesBackFromTheAccountService() {
        // An account of the account app's type has to exist for the service to return a token.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));

        request(false);
        assertTrue(success[0]);
        String token = answer[0].getString("access_token");
        assertEquals("user@example.com", answer[0].getString("user_id"));
        assertEquals(token, SATokenHelper.getInstance().getTokenFromPref());
        // After the answer arrives, the helper is no longer bound to the service.
        assertFalse(SATokenHelper.getInstance().isServiceBound());

        // an expired token is handed back and replaced
        request(true);
        assertTrue(success[0]);
        // Passing true for expired stores a different token.
        assertNotEquals(token, SATokenHelper.getInstance().getTokenFromPref());
    }

    @Test
    public void everyExpiredTokenIsReplaced() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Four requests in a row check that every expired request gets an answer, not just the
        // first.
        for (int i = 1; i <= 4; i++) {
            answer[0] = null;
            SATokenHelper.getInstance().requestSATokenData(host, true, (isSuccess, bundle) -> answer[0] = bundle);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("request " + i, answer[0]);
        }
    }

    @Test
    public void signInThatCannotBeShownIsAFailedAnswer() {
        // no account, and no sign-in screen to start
        shadowOf(app).checkActivities(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        success[0] = true;
        // No looper idle follows, so the failure has to be reported during the call itself.
        SATokenHelper.getInstance().requestSATokenData(host, false, (isSuccess, bundle) -> success[0] = isSuccess);
        assertFalse(success[0]);
    }

    @Test
    public void noAccountIsAFailedAnswer() {
        request(false);
        assertFalse(success[0]);
        // A failed request leaves an empty stored token and no bound service.
        assertEquals("", SATokenHelper.getInstance().getTokenFromPref());
        assertFalse(SATokenHelper.getInstance().isServiceBound());
    }
}
