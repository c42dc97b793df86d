/*
 * Robolectric tests of the sign-in screen against the server run by the Backend rule. type fills
 * the phone and password fields, and each test then checks either whether the button is enabled or
 * what a click leads to. Signing in answers asynchronously, so the click tests poll with
 * Backend.await until the activity is finishing or a toast exists. Only then do they read the
 * stored session, the next started activity or the toast.
 */
package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.prefs.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * activity. setup carries that activity through create, start and resume before any typing.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void type(String phone, String password) {
        login.mPhoneView.setText(phone);
        login.mPasswordView.setText(password);
    }

    @Test
    public void signInNeedsElevenPhoneCharactersAndSixPasswordCharacters() {
        // Ten phone digits with six password characters stay disabled, and eleven digits with five
        // characters stay disabled too; only eleven and six together enable the button.
        type("1380000000", "123456");
        assertFalse(login.mUserSignInButton.isEnabled());
        type("13800000001", "12345");
        assertFalse(login.mUserSignInButton.isEnabled());
        type("13800000001", "123456");
        assertTrue(login.mUserSignInButton.isEnabled());
    }

    @Test
    public void signingInStoresTheUserAndOpensTheMainScreen() {
        type("13800000002", "654321");
        login.mUserSignInButton.performClick();
        Backend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", UserSession.getUserId());
        assertEquals("九球阿芳", UserSession.getNickname());
        assertEquals("李芳", UserSession.getName());
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        // This is the phone of the account that signs in above, with another password, so the
        // server answers with its error text instead of a session.
        type("13800000002", "123456");
        login.mUserSignInButton.performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
