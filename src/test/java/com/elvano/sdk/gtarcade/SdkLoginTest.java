/*
 * Drives the account-login screens end to end: registering from the login form, logging out,
 * returning through the returning-player screen, password recovery, duplicate names, wrong
 * passwords followed by a captcha, and stored guests. Each test builds a fresh SdkTestSupport and
 * initialises it, so answer 0 is the init reply and the first login is answer 1. The helpers chain
 * together. accountLoginForm opens the login form, and register with fillRegistration adds one
 * answer through the sign-up form. registeredLoginForm leaves a logged-out registered account on
 * its login form with three answers recorded.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.SdkTestSupport.tap;
import static com.elvano.sdk.gtarcade.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.view.AccountselectBottomLayout;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayoutNew;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew;
import com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel;
import com.elvano.sdk.gtarcade.module.register.RegisterModelNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    private SdkTestSupport game;
    /**
     * A random suffix keeps each test's account name free, since a taken name is refused on
     * sign-up.
     */
    private final String name = "alice" + UUID.randomUUID().toString().substring(0, 6);

    @Before
    public void fresh() throws Exception {
        game = new SdkTestSupport();
        game.init(new GameConfig("1001"));
    }

    /** From the first login screen to the account login form. */
    private SdkActivity accountLoginForm() {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "GTArcade");
        SdkActivity form = game.openedScreen();
        // The intent's "model" extra names the screen model class that the SdkActivity shows;
        // every screen check in these tests reads it.
        assertEquals(GtarcadeLoginModelNew.class.getName(), form.getIntent().getStringExtra("model"));
        return form;
    }

    private void register(String account) throws Exception {
        tap(accountLoginForm(), "Quick registration");
        fillRegistration(account);
    }

    private void fillRegistration(String account) throws Exception {
        SdkActivity register = game.openedScreen();
        assertEquals(RegisterModelNew.class.getName(), register.getIntent().getStringExtra("model"));
        type(register, "Account", account);
        type(register, "Password", "secret1");
        tap(register, "Sign up");
        // A successful sign-up answers once, with the login reply.
        game.awaitAnswers(game.answers.size() + 1);
    }

    private void logIn(SdkActivity form, String password) throws Exception {
        type(form, "Password", password);
        // A login attempt ends with either a toast (refusal) or a new answer (success). Counting
        // both before the tap lets the wait stop at whichever comes first.
        int toasts = ShadowToast.shownToastCount();
        int answers = game.answers.size();
        tap(form, "Log in");
        SdkTestSupport.await(() -> ShadowToast.shownToastCount() > toasts || game.answers.size() > answers);
    }

    /** A registered account, logged out, on its login form through the returning-player screen. */
    private SdkActivity registeredLoginForm() throws Exception {
        register(name);
        SdkManager.getInstance().logout(game.app, game);
        // The answers are now init, the registration login and the logout.
        game.awaitAnswers(3);
        SdkManager.getInstance().automaticLoginPage(game.app, game);
        // After a logout, the returning screen's Log in button opens the account's login form.
        tap(game.openedScreen(), "Log in");
        return game.openedScreen();
    }

    @Test
    public void registeredAccountLogsInAndComesBackThroughTheReturningPlayerScreen() throws Exception {
        register(name);
        // Answer 1 follows the init answer at index 0.
        assertEquals("login " + name, game.answers.get(1));
        assertFalse(game.account.isGuest());

        SdkManager.getInstance().logout(game.app, game);
        game.awaitAnswers(3);
        SdkManager.getInstance().login(game.app, game);
        SdkActivity returning = game.openedScreen();
        assertEquals(SecondaryLoginModel.class.getName(), returning.getIntent().getStringExtra("model"));
        // The returning-player screen shows the stored account name.
        assertTrue(SdkTestSupport.find(returning.getWindow().getDecorView(), name) != null);
        tap(returning, "Log in");
        SdkActivity form = game.openedScreen();
        // The login form arrives with the name filled in, so only the password is typed.
        assertEquals(name, ((android.widget.TextView) SdkTestSupport.find(form.getWindow().getDecorView(), name)).getText().toString());
        logIn(form, "secret1");
        // Answers 2 and 3 are the logout and this password login.
        assertEquals("login " + name, game.answers.get(3));

        // With the session still open, the same tap logs in at once instead of opening a form, so
        // answer 4 arrives without typing.
        SdkManager.getInstance().automaticLoginPage(game.app, game);
        tap(game.openedScreen(), "Log in");
        game.awaitAnswers(5);
        assertEquals("login " + name, game.answers.get(4));
    }

    @Test
    public void forgotPasswordLeadsBackToTheLoginWithTheName() throws Exception {
        tap(registeredLoginForm(), "Forgot password?");
        // Backing out of the recovery screen and destroying it brings the login form up again; it
        // must still show the name.
        game.openedScreen().onBackPressed();
        game.screen.destroy();
        SdkActivity again = game.openedScreen();
        assertTrue(SdkTestSupport.find(again.getWindow().getDecorView(), name) != null);
        logIn(again, "secret1");
        assertEquals("login " + name, game.answers.get(3));
    }

    @Test
    public void takenNameIsRefusedOnRegistration() throws Exception {
        register(name);
        // Opens the registration screen directly, skipping the login form.
        UiManager.getInstance().register(game.app, null);
        // The reset makes the latest-toast check reflect only this attempt.
        ShadowToast.reset();
        fillRegistration(name);
        SdkTestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("This account already exists", ShadowToast.getTextOfLatestToast());
        // The refused sign-up adds no answer: only init and the first registration are recorded.
        assertEquals(2, game.answers.size());
    }

    @Test
    public void wrongPasswordIsRefusedThenACaptchaIsAsked() throws Exception {
        SdkActivity form = registeredLoginForm();
        // Each of three wrong passwords is refused with a toast and adds no answer.
        for (int i = 1; i <= 3; i++) {
            ShadowToast.reset();
            logIn(form, "wrong" + i + "xx");
            assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, game.answers.size());
        View input = SdkTestSupport.find(form.getWindow().getDecorView(), "Enter the verification code");
        // The input found by its hint sits two levels inside the captcha layout.
        CaptchaLayoutNew captcha = (CaptchaLayoutNew) input.getParent().getParent();
        // The captcha key arrives asynchronously; waiting for it ensures the challenge is loaded
        // before the code is typed.
        SdkTestSupport.await(() -> captcha.getCaptchaKey() != null);
        assertEquals(View.VISIBLE, captcha.getVisibility());
        // Takes the first code held in the loopback server's captcha map.
        type(form, "Enter the verification code", LoopbackServer.CAPTCHAS.values().iterator().next());
        logIn(form, "secret1");
        // The right password together with the code logs in. Answer 3 follows init, registration
        // and logout.
        assertEquals("login " + name, game.answers.get(3));
    }

    @Test
    public void storedGuestLogsInAgainFromTheReturningPlayerScreen() throws Exception {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Play as guest");
        game.awaitAnswers(2);
        String guest = game.account.getUserId();
        SdkManager.getInstance().automaticLoginPage(game.app, game);
        SdkActivity returning = game.openedScreen();
        tap(returning, "Log in");
        // The stored guest logs in again straight from the returning screen, with the same user
        // id. That screen closes and opens no other.
        game.awaitAnswers(3);
        assertTrue(game.account.isGuest());
        assertEquals(guest, game.account.getUserId());
        assertTrue(returning.isFinishing());
        assertNull(game.openedScreen());
    }

    @Test
    public void accountSelectBarShowsTheIconItIsGiven() {
        AccountselectBottomLayout bar = new AccountselectBottomLayout(game.app);
        Drawable guest = DrawableUtils.getDrawable(game.app, "yz_ic_guest");
        bar.setImageDrawable(guest);
        // Child 1 of the bar is the image view that setImageDrawable fills, and it must hold the
        // very drawable instance given.
        assertSame(guest, ((ImageView) bar.getChildAt(1)).getDrawable());
    }
}
