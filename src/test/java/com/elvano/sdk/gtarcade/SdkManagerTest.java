/*
 * Checks SdkManager's lifecycle: init against the loopback server, refusals before init, the first
 * login screen's guest path with its cancel and failure reports, logout with session clearing, and
 * the language and role settings. Unlike the other test classes, the setup only builds
 * SdkTestSupport, so each test picks its own GameConfig and the init answer is answer 0.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.login.LoginModelNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private SdkTestSupport game;

    @Before
    public void fresh() throws Exception {
        game = new SdkTestSupport();
    }

    @Test
    public void initFetchesServerConfig() throws Exception {
        game.init(new GameConfig("1001"));
        assertEquals("[success]", game.answers.toString());
        // The support address and the channel are both read back after init fetched the server
        // configuration.
        assertEquals("https://support.gameportal.example/sdk/", SdkConfig.getInstance().getSupportConfig().getValue());
        assertEquals("googleplay", SdkManager.getInstance().getConfig().getChannel());
    }

    @Test
    public void nullConfigOnlyToastsAndCallsBeforeInitAreRefused() throws Exception {
        // A null config only shows a toast and never calls back. With a condition already true,
        // the wait below is a single looper pass.
        SdkManager.getInstance().init(game.app, null, game);
        SdkTestSupport.await(() -> true);
        assertEquals("The SDK is not initialized", ShadowToast.getTextOfLatestToast());
        game.init(new GameConfig(null));
        // A config with a null game id fails init with the code asserted here.
        assertEquals("[failed 2]", game.answers.toString());
        // After a failed init both calls are refused without a reply: no screen opens and the
        // failed init stays the only answer.
        SdkManager.getInstance().login(game.app, game);
        SdkManager.getInstance().logout(game.app, game);
        assertNull(game.openedScreen());
        assertEquals(1, game.answers.size());
    }

    @Test
    public void guestLoginFromTheFirstScreenIsStored() throws Exception {
        game.init(new GameConfig("1001"));
        SdkManager.getInstance().login(game.app, game);
        SdkActivity screen = game.openedScreen();
        assertEquals(LoginModelNew.class.getName(), screen.getIntent().getStringExtra("model"));
        SdkTestSupport.tap(screen, "Play as guest");
        game.awaitAnswers(2);
        assertTrue(game.answers.get(1).startsWith("login Guest"));
        assertTrue(game.account.isGuest());
        assertTrue(screen.isFinishing());
        assertEquals(game.account.getUserId(), DbHelper.getInstance().accounts(game.app).get(0).getUserId());
        assertEquals(game.account.getSessionId(), PreferenceTools.getString(game.app, "sessionId"));
        assertEquals(game.account.getUserId(), SdkConfig.getInstance().getAccount().getUserId());
    }

    @Test
    public void backCloseAndUnexpectedEndOfTheFirstScreenReport() throws Exception {
        GameConfig config = new GameConfig("1001");
        game.init(config);
        SdkManager.getInstance().login(game.app, game);
        SdkActivity screen = game.openedScreen();
        // Back on the first screen reports cancel and closes it.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("cancel", game.answers.get(1));

        SdkManager.getInstance().login(game.app, game);
        screen = game.openedScreen();
        // The title bar's close icon cancels in the same way.
        SdkTestSupport.close(screen);
        assertTrue(screen.isFinishing());
        assertEquals("cancel", game.answers.get(2));

        // With forceLogin set, back still reports cancel but the screen stays open.
        config.forceLogin = true;
        SdkManager.getInstance().login(game.app, game);
        screen = game.openedScreen();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("cancel", game.answers.get(3));

        SdkManager.getInstance().login(game.app, game);
        game.openedScreen();
        // Destroying the screen before any choice reports a failure rather than a cancel.
        game.screen.destroy();
        assertEquals("failed -1", game.answers.get(4));
    }

    @Test
    public void failedGuestLoginKeepsTheScreen() throws Exception {
        game.init(new GameConfig("1001"));
        SdkManager.getInstance().login(game.app, game);
        SdkActivity screen = game.openedScreen();
        String server = System.getProperty("stub.server");
        // Pointing stub.server at an unreachable server makes the guest request fail; the old
        // value is restored in finally.
        System.setProperty("stub.server", "http://127.0.0.1:1");
        try {
            SdkTestSupport.tap(screen, "Play as guest");
            SdkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("stub.server", server);
        }
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        // The failure shows a toast but keeps the screen open and adds no answer beyond init.
        assertFalse(screen.isFinishing());
        assertEquals(1, game.answers.size());
    }

    @Test
    public void logoutClosesTheSession() throws Exception {
        game.init(new GameConfig("1001"));
        SdkManager.getInstance().login(game.app, game);
        SdkTestSupport.tap(game.openedScreen(), "Play as guest");
        game.awaitAnswers(2);
        SdkManager.getInstance().logout(game.app, game);
        game.awaitAnswers(3);
        assertEquals("success", game.answers.get(2));
        // Logout clears the current account and empties the stored session id.
        assertNull(SdkConfig.getInstance().getAccount());
        assertEquals("", PreferenceTools.getString(game.app, "sessionId"));
        SdkManager.getInstance().logout(game.app, game);
        game.awaitAnswers(4);
        // A second logout, with no session left, fails.
        assertEquals("failed 4", game.answers.get(3));
    }

    @Test
    public void languageAndRoleReachTheSdk() throws Exception {
        game.init(new GameConfig("1001"));
        SdkManager.getInstance().setLanguageDir(game.app, "ja");
        assertEquals("ja", PreferenceTools.getString(game.app, "language_dir"));
        // Tools.getString still returns the English label after the language directory is set.
        assertEquals("Log in", Tools.getString(game.app, "gta_login"));
        SdkManager.getInstance().enterGame("s1", "r1", 5, 2, "", "");
        // levelUp overwrites the grade that enterGame set, from 5 to 6.
        SdkManager.getInstance().levelUp("s1", "r1", 6, 2, "", "");
        assertEquals(6, SdkManager.getInstance().getConfig().getGrade());
        assertEquals("r1", SdkManager.getInstance().getConfig().getRoleId());
        assertEquals("3.0.1", SdkManager.getVersion());
    }
}
