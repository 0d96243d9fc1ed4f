/*
 * Robolectric tests of the compliance screens after init, with a config the tests change partway
 * through. Each test taps, closes or presses back on a screen and checks the answers the game
 * receives, in order. The tests cover the user agreement, the EU region choice and its saved
 * preference, cancelling logins around the region question, the Japanese age check at payment, and
 * the refund notice that fails a pending login.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.SdkTestSupport.close;
import static com.elvano.sdk.gtarcade.SdkTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.login.LoginModelNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkComplyTest {
    private SdkTestSupport game;
    /**
     * Kept in a field so tests can turn on showEUCompliance after init; isJumpEU reads the change.
     */
    private final GameConfig config = new GameConfig("1001");

    @Before
    public void inited() throws Exception {
        game = new SdkTestSupport();
        game.init(config);
        // init's own answer is cleared, so each expected list starts with the test's own calls.
        game.answers.clear();
    }

    @Test
    public void userAgreementAgreedOrNot() {
        SdkManager.getInstance().userAgreement(game.app, null, game);
        SdkManager.getInstance().userAgreement(game.app, "EU", game);
        // A null or unknown agreement type fails at once with -1.
        assertEquals("[failed -1, failed -1]", game.answers.toString());
        SdkManager.getInstance().userAgreement(game.app, "privacy", game);
        SdkActivity screen = game.openedScreen();
        tap(screen, "Agree");
        assertTrue(screen.isFinishing());
        SdkManager.getInstance().userAgreement(game.app, "privacy", game);
        tap(game.openedScreen(), "Disagree");
        SdkManager.getInstance().userAgreement(game.app, "privacy", game);
        close(game.openedScreen());
        // Agree answers success and finishes the screen; Disagree and closing both answer -2.
        assertEquals("[failed -1, failed -1, success, failed -2, failed -2]", game.answers.toString());
    }

    @Test
    public void euRegionIsChosenAndSavedOrRefused() {
        SdkManager.getInstance().euCompliance(game.app, game);
        // With showEUCompliance off, the call fails with 230.
        assertEquals("[failed 230]", game.answers.toString());
        config.showEUCompliance = true;
        assertTrue(Tools.isJumpEU());
        SdkManager.getInstance().euCompliance(game.app, game);
        tap(game.openedScreen(), "European Union");
        assertTrue(PreferenceTools.getBoolean(game.app, "gta_eu_data", "is_eu"));
        // Choosing a region saves is_eu and turns isJumpEU false.
        assertFalse(Tools.isJumpEU());
        SdkManager.getInstance().euCompliance(game.app, game);
        close(game.openedScreen());
        // Closing and then destroying the region screen gives a single -1.
        game.screen.destroy();
        assertEquals("[failed 230, eu true, failed -1]", game.answers.toString());
    }

    @Test
    public void closingALoginAnswersOnceTheGamesRegionQuestionIsOver() {
        config.showEUCompliance = true;
        SdkManager.getInstance().euCompliance(game.app, game);
        close(game.openedScreen());
        game.screen.destroy();
        SdkManager.getInstance().login(game.app, game);
        close(game.openedScreen());
        SdkManager.getInstance().euCompliance(game.app, game);
        tap(game.openedScreen(), "Other region");
        SdkManager.getInstance().login(game.app, game);
        close(game.openedScreen());
        // Each closed login gives one cancel, whether the region question was left unanswered or
        // answered with "Other region".
        assertEquals("[failed -1, cancel, eu false, cancel]", game.answers.toString());
    }

    @Test
    public void backAnswersAsTheCloseIconOfEachScreen() {
        SdkManager.getInstance().userAgreement(game.app, "privacy", game);
        // Back on the agreement answers -2, the same as its close; back on the age check answers
        // -1.
        game.openedScreen().onBackPressed();
        SdkManager.getInstance().jaPayCompliance(game.app, game, "o1");
        game.openedScreen().onBackPressed();
        SdkManager.getInstance().login(game.app, game);
        game.openedScreen();
        // The refund notice opens over the still-pending login; back finishes the notice and fails
        // that login with -1.
        SdkManager.getInstance().googleRefundOrder(game.app, "token-42");
        SdkActivity notice = game.openedScreen();
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
        assertEquals("[failed -2, failed -1, failed -1]", game.answers.toString());
    }

    @Test
    public void addingAnAccountAsksTheRegionFirst() throws Exception {
        config.showEUCompliance = true;
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Play as guest");
        game.awaitAnswers(1);
        SdkManager.getInstance().automaticLoginPage(game.app, game);
        tap(game.openedScreen(), "Add a new account");
        tap(game.openedScreen(), "Other region");
        SdkActivity first = game.openedScreen();
        // "Other region" leads on to the LoginModelNew login and leaves is_eu false.
        assertEquals(LoginModelNew.class.getName(), first.getIntent().getStringExtra("model"));
        assertFalse(PreferenceTools.getBoolean(game.app, "gta_eu_data", "is_eu"));
        close(first);
        // Closing that login gives cancel as the last answer.
        assertEquals("cancel", game.answers.get(game.answers.size() - 1));
    }

    @Test
    public void jaPayComplianceIsReportedOrRefused() throws Exception {
        SdkManager.getInstance().jaPayCompliance(game.app, game, "o1");
        tap(game.openedScreen(), "20 or older");
        game.awaitAnswers(1);
        SdkManager.getInstance().jaPayCompliance(game.app, game, "o2");
        tap(game.openedScreen(), "Under 20, without permission");
        game.awaitAnswers(2);
        SdkManager.getInstance().jaPayCompliance(game.app, game, "o3");
        close(game.openedScreen());
        // An adult answer is reported; under 20 without permission fails with 20; closing the
        // screen fails with -1.
        assertEquals("[ja adult, failed 20, failed -1]", game.answers.toString());
    }

    @Test
    public void refundNoticeClosedFailsTheLogin() {
        SdkManager.getInstance().login(game.app, game);
        game.openedScreen();
        SdkManager.getInstance().googleRefundOrder(game.app, "token-42");
        SdkActivity notice = game.openedScreen();
        // The notice text ends with the order token on its own line.
        assertNotNull(SdkTestSupport.find(notice.getWindow().getDecorView(),
                "A refunded purchase is still open on this account. Please settle it to keep playing.\ntoken-42"));
        close(notice);
        // Closing the notice fails the pending login once, with -1.
        assertEquals("[failed -1]", game.answers.toString());
    }
}
