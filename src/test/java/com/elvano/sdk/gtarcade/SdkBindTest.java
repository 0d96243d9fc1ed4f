/*
 * Robolectric tests of email binding against the loopback server, run after init and a guest
 * login. sendCode opens the bind screen, types an address and asks for a code, then waits until
 * the server's outbox holds that address or the game has received an answer. The tests bind with
 * the mailed code and read back the bound address. They also check the refusals for a wrong code,
 * a destroyed screen and an address that is not an email.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.SdkTestSupport.tap;
import static com.elvano.sdk.gtarcade.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvano.sdk.gtarcade.config.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class SdkBindTest {
    private SdkTestSupport game;
    /**
     * A random suffix gives each run an address the server has not bound yet.
     */
    private final String email = "carol" + UUID.randomUUID().toString().substring(0, 4) + "@example.org";

    @Before
    public void loggedIn() throws Exception {
        game = new SdkTestSupport();
        game.init(new GameConfig("1001"));
        SdkManager.getInstance().isBindEmail(game.app, game);
        SdkManager.getInstance().bindEmail(game.app, game);
        // Before login, both calls fail at once; they follow init's success answer.
        assertEquals("[success, bound false uninitialized or not login, bind false uninitialized or not login]", game.answers.toString());
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Play as guest");
        // Three answers are already in the list, so waiting for 4 waits for the login's own
        // answer.
        game.awaitAnswers(4);
        game.answers.clear();
    }

    private SdkActivity sendCode(String to) throws Exception {
        SdkManager.getInstance().bindEmail(game.app, game);
        SdkActivity screen = game.openedScreen();
        type(screen, "Your email", to);
        tap(screen, "Send code");
        // Returns as soon as either the mail is sent or the screen answers, so a refusal does not
        // block the wait.
        SdkTestSupport.await(() -> LoopbackServer.OUTBOX.containsKey(to) || !game.answers.isEmpty());
        return screen;
    }

    private String checked() throws Exception {
        SdkManager.getInstance().isBindEmail(game.app, game);
        // Waits for one answer more than are already present, then returns that newest answer.
        game.awaitAnswers(game.answers.size() + 1);
        return game.answers.get(game.answers.size() - 1);
    }

    @Test
    public void emailIsBoundWithTheMailedCode() throws Exception {
        assertTrue(checked().startsWith("bound false"));
        SdkActivity screen = sendCode(email);
        type(screen, "Code from the email", LoopbackServer.OUTBOX.get(email));
        tap(screen, "Bind");
        game.awaitAnswers(2);
        assertEquals("bind true Email bound", game.answers.get(1));
        assertTrue(screen.isFinishing());
        assertEquals("bound true " + email, checked());
    }

    @Test
    public void wrongCodeAndBadEmailAreRefused() throws Exception {
        SdkActivity screen = sendCode(email);
        String code = LoopbackServer.OUTBOX.get(email);
        // Any code but the mailed one: 000000, unless that happens to be the real code.
        type(screen, "Code from the email", code.equals("000000") ? "111111" : "000000");
        tap(screen, "Bind");
        game.awaitAnswers(1);
        assertEquals("bind false wrong code", game.answers.get(0));
        assertFalse(screen.isFinishing());
        // Destroying the still-open screen cancels the bind with a second answer.
        game.screen.destroy();
        assertEquals("bind false bind cancelled", game.answers.get(1));

        sendCode("carol");
        // A name that is not an email is refused with an answer, and no mail is sent for it.
        assertEquals("bind false Please enter a valid account or email", game.answers.get(2));
        assertFalse(LoopbackServer.OUTBOX.containsKey("carol"));
        assertTrue(checked().startsWith("bound false"));
    }
}
