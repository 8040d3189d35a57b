/*
 * Checks that AuthenticatorActivity adds an account of the type com.calbelio.health.healthplatform
 * and finishes itself. Opening it a second time must still leave exactly one such account.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.keepAlive.authenticator.AuthenticatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The account MainActivity asks for when the app has none: added once, the screen closes itself. */
public class AccountTest extends AppTest {

    @Test
    public void authenticatorAddsOneAccountOfTheAppsType() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        AuthenticatorActivity first = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        // The screen is already finishing when setup returns, so it needs no input from the user.
        assertTrue(first.isFinishing());
        // This second launch must not add a duplicate account. The count below would be 2 if it
        // did.
        Robolectric.buildActivity(AuthenticatorActivity.class).setup();
        assertEquals(1, accounts.getAccountsByType("com.calbelio.health.healthplatform").length);
    }
}
