/*
 * Exercises third-party login, guest upgrade and account linking through SdkManager against the
 * loopback server that SdkTestSupport starts. Each test starts from a freshly initialised SDK
 * whose init answer has been cleared, so answer indices count from the first login. The two
 * helpers each advance the shared answers list by exactly one entry. guestLogin taps the guest
 * button on the first screen. queryLinks asks for link status and returns the newest answer, which
 * SdkTestSupport records as "links" followed by the list.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.SdkTestSupport.tap;
import static com.elvano.sdk.gtarcade.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.login.LoginModelNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SdkLinkTest {
    private SdkTestSupport game;

    @Before
    public void inited() throws Exception {
        game = new SdkTestSupport();
        game.init(new GameConfig("1001"));
        // Init records one answer; clearing it makes the first login answer index 0, which every
        // index assertion below relies on.
        game.answers.clear();
    }

    private void guestLogin() throws Exception {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Play as guest");
        // Waits for one more answer than exists now, so the helper works whatever was answered
        // before it.
        game.awaitAnswers(game.answers.size() + 1);
    }

    private String queryLinks() throws Exception {
        SdkManager.getInstance().queryLinkStatus(game.app, game);
        game.awaitAnswers(game.answers.size() + 1);
        return game.answers.get(game.answers.size() - 1);
    }

    @Test
    public void thirdPartyLoginsFromTheFirstScreenAndFromTheGame() throws Exception {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Facebook");
        game.awaitAnswers(1);
        assertEquals("login facebook player", game.answers.get(0));
        assertEquals(2, game.account.getType());

        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // oauthLogin returns false for type 7 and adds no answer, and returns true for type 0. The
        // game's own activity passed in is still not finishing afterwards.
        assertFalse(SdkManager.getInstance().oauthLogin(gameActivity, game, 7, false));
        assertTrue(SdkManager.getInstance().oauthLogin(gameActivity, game, 0, true));
        // Only the accepted call answers, so the count reaches 2 (the first-screen login plus this
        // one), not 3.
        game.awaitAnswers(2);
        assertEquals("login google player", game.answers.get(1));
        assertFalse(gameActivity.isFinishing());

        SdkManager.getInstance().showLoginMenu(game.app, game);
        tap(game.openedScreen(), "Twitter");
        game.awaitAnswers(3);
        assertEquals("login twitter player", game.answers.get(2));
        // Only the last third-party login is reported as linked, not all three used in this test.
        assertEquals("links [twitter]", queryLinks());
    }

    @Test
    public void returningThirdPartyPlayerGetsTheFirstScreen() throws Exception {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Twitter");
        game.awaitAnswers(1);
        SdkManager.getInstance().login(game.app, game);
        // A second login after a third-party one opens the first login screen again, not the
        // returning-player screen that SdkLoginTest sees for registered accounts.
        assertEquals(LoginModelNew.class.getName(), game.openedScreen().getIntent().getStringExtra("model"));
    }

    @Test
    public void oauthLoginFromTheGameAnswersWhenTheServerIsUnreachable() throws Exception {
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The previous value is restored in finally, so later tests reach the loopback server
        // again.
        String server = System.getProperty("stub.server");
        System.setProperty("stub.server", "http://127.0.0.1:1");
        try {
            SdkManager.getInstance().oauthLogin(gameActivity, game, 1, false);
            game.awaitAnswers(1);
        } finally {
            System.setProperty("stub.server", server);
        }
        assertEquals("[failed -1]", game.answers.toString());
    }

    @Test
    public void guestUpgradesToAnEmailAccount() throws Exception {
        guestLogin();
        SdkManager.getInstance().guestUpgrade(game.app);
        tap(game.openedScreen(), "GTArcade");
        SdkActivity form = game.openedScreen();
        // A random suffix keeps the email from colliding with one already registered.
        String email = "bob" + UUID.randomUUID().toString().substring(0, 4) + "@example.org";
        type(form, "Email", email);
        type(form, "Password", "secret1");
        tap(form, "Sign up");
        // guestUpgrade takes no callback, so the test waits for the form to finish instead of
        // waiting for an answer.
        SdkTestSupport.await(() -> form.isFinishing());
        assertFalse(SdkConfig.getInstance().getAccount().isGuest());
        // The first stored account now carries the new email as its username.
        assertEquals(email, DbHelper.getInstance().accounts(game.app).get(0).getUsername());
        assertEquals("links [gtarcade]", queryLinks());
        SdkManager.getInstance().guestUpgrade(game.app);
        // The account is no longer a guest, so a second guestUpgrade opens no screen.
        assertEquals(null, game.openedScreen());
    }

    @Test
    public void guestLinkedToGoogleIsNoLongerAGuest() throws Exception {
        guestLogin();
        SdkManager.getInstance().guestUpgrade(game.app);
        SdkActivity tip = game.openedScreen();
        tap(tip, "Google");
        // Tapping a third-party button on the upgrade tip closes the tip once the link completes.
        SdkTestSupport.await(() -> tip.isFinishing());
        assertEquals(2, SdkConfig.getInstance().getAccount().getType());
        assertEquals("links [google]", queryLinks());
    }

    @Test
    public void accountLinkNeedsALoginAndUnlinks() throws Exception {
        SdkManager.getInstance().accountLink(game.app, 1, game);
        // Without a login the link call fails at once; no wait precedes this check.
        assertEquals("[failed -1]", game.answers.toString());
        guestLogin();
        SdkManager.getInstance().accountLink(game.app, 1, game);
        // The answers are the failure, the guest login, then the link, so the link reply is index
        // 2.
        game.awaitAnswers(3);
        assertEquals("linked 1", game.answers.get(2));
        assertEquals("links [facebook]", queryLinks());
        // The extra true argument undoes the link. It answers with the same linked reply, but link
        // status is then empty.
        SdkManager.getInstance().accountLink(game.app, 1, game, true);
        game.awaitAnswers(5);
        assertEquals("linked 1", game.answers.get(4));
        assertEquals("links []", queryLinks());
    }
}
