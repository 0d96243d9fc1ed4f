/*
 * Tests the SDK's web screens: web pay, the player center, support, and the HTTP DNS lookup. The
 * setup initialises with a role name and enters the game, which supplies the role, server and
 * grade fields the pay address carries; login is left to each test. openedPage takes the next
 * started SdkActivity, checks that it shows WebModel and returns the last address its WebView
 * loaded. followPayPage hands the WebView client the result link from the pay page the loopback
 * server serves, which ends the screen.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.SdkTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.web.WebModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class SdkWebTest {
    private SdkTestSupport game;

    @Before
    public void loggedIn() throws Exception {
        game = new SdkTestSupport();
        GameConfig config = new GameConfig("1001");
        config.roleName = "Hero";
        game.init(config);
        SdkManager.getInstance().enterGame("s1", "r1", 5, 2, "", "");
    }

    /**
     * Afterwards the answers are init and the guest login.
     */
    private void logIn() throws Exception {
        SdkManager.getInstance().login(game.app, game);
        tap(game.openedScreen(), "Play as guest");
        game.awaitAnswers(2);
    }

    /** The page the web screen that opened shows. */
    private String openedPage() {
        SdkActivity screen = game.openedScreen();
        assertEquals(WebModel.class.getName(), screen.getIntent().getStringExtra("model"));
        // Robolectric's WebView records loads instead of fetching them, so the address is read
        // from its shadow.
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Feeds the web screen the result address the stand-in's page for its pay page links to. */
    private void followPayPage(String page) throws Exception {
        // The page is fetched from the address GtarcadeHttp.route gives for it.
        String routed = GtarcadeHttp.route(page);
        // The \A delimiter makes next() return the whole body at once.
        Scanner html = new Scanner(new URL(routed).openStream(), "UTF-8").useDelimiter("\\A");
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(html.next());
        assertTrue(link.find());
        WebView web = webView(game.screen.get().getWindow().getDecorView());
        // The relative link is resolved against the routed page address and offered to the client
        // as a navigation, which must finish the pay screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URI.create(routed).resolve(link.group(1)).toString());
        assertTrue(game.screen.get().isFinishing());
        game.screen.destroy();
    }

    @Test
    public void webPayOpensTheSignedPayPageAndAnswersItsResultOnce() throws Exception {
        PayConfig order = new PayConfig();
        order.orderId = "o1";
        order.price = "0.99";
        order.product_id = "gem_60";
        final ArrayList<String> paid = new ArrayList<String>();
        PayCallback callback = new PayCallback() {
            public void onSuccess(String orderId) {
                paid.add("paid " + orderId);
            }

            public void onFailed(int code, String msg) {
                paid.add("failed " + code);
            }
        };
        // Before login, webPay opens nothing; its failure becomes the first entry in paid.
        SdkManager.getInstance().webPay(game.app, order, callback);
        assertNull(game.openedScreen());

        logIn();
        SdkManager.getInstance().webPay(game.app, order, callback);
        String page = openedPage();
        // The page carries sequence 1 and the stored counter is 2 afterwards, so opening the page
        // both used and advanced the counter.
        assertTrue(page.startsWith("https://pay.gamesdk.example/mpay/sdk/index?sequence=1&app_id=1001&sessionId="));
        // Each field that the order, the role name and enterGame supplied must appear in the
        // query.
        for (String field : new String[]{"&ticket=", "&order_id=o1", "&price=0.99", "&product_id=gem_60", "&op_id=googleplay",
                "&role_name=Hero", "&server_id=s1", "&grade=5"}) {
            assertTrue(field, page.contains(field));
        }
        assertEquals(2, PreferenceTools.getInt(game.app, "sequence"));
        // With PAID false, the result page adds nothing to paid.
        followPayPage(page);
        // With the server reporting paid, following the result answers once with the order id.
        // PAID is reset in finally so other tests see unpaid.
        LoopbackServer.PAID = true;
        try {
            SdkManager.getInstance().webPay(game.app, order, callback);
            followPayPage(openedPage());
        } finally {
            LoopbackServer.PAID = false;
        }
        // Destroying a pay screen without following a result reports the failure that ends the
        // list.
        SdkManager.getInstance().webPay(game.app, order, callback);
        openedPage();
        game.screen.destroy();
        assertEquals("[failed 2, paid o1, failed -1]", paid.toString());
    }

    @Test
    public void centerOpensInTheDeviceLanguageAndItsLogoutAnswers() throws Exception {
        SdkManager.getInstance().myCenter(game.app, game);
        // myCenter without a login only shows a toast, and one looper pass delivers it.
        SdkTestSupport.await(() -> true);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        logIn();
        // After the device locale is switched to Korean, the center address uses the kr path.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        SdkManager.getInstance().myCenter(game.app, game);
        assertTrue(openedPage().startsWith("https://acct.gamesdk.example/kr/sdk?&sequence=1"));
        WebView center = webView(game.screen.get().getWindow().getDecorView());
        // Navigating to the center's logout address logs the player out and answers success
        // through the game callback.
        shadowOf(center).getWebViewClient().shouldOverrideUrlLoading(center, "https://acct.gamesdk.example/kr/logout");
        // The answers are now init, login and logout.
        game.awaitAnswers(3);
        assertEquals("success", game.answers.get(2));
        assertNull(SdkConfig.getInstance().getAccount());
    }

    @Test
    public void supportOpensTheServersSupportPageOrRefetchesIt() throws Exception {
        logIn();
        SdkManager.getInstance().support(game.app);
        assertTrue(openedPage().startsWith("https://support.gameportal.example/sdk/?sequence=1"));
        // Emptying the server configs removes the support address, so support opens nothing and
        // fetches the configuration again.
        SdkConfig.getInstance().setConfigs(new ArrayList<InitConfig>());
        SdkManager.getInstance().support(game.app);
        assertNull(game.openedScreen());
        // Waits until the refetch has stored the support config again; the toast asserted next is
        // shown on this path.
        SdkTestSupport.await(() -> SdkConfig.getInstance().getSupportConfig() != null);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpDnsAnswersThisMachinesAddresses() throws Exception {
        final String[] answer = new String[2];
        // Both lookups start before the wait, and each fills its own slot of answer.
        SdkManager.getInstance().getHttpDNS("localhost", json -> answer[0] = json);
        SdkManager.getInstance().getHttpDNS("no-such-host.invalid", json -> answer[1] = json);
        SdkTestSupport.await(() -> answer[0] != null && answer[1] != null);
        JSONObject local = new JSONObject(answer[0]);
        assertEquals("localhost", local.getString("host"));
        assertTrue(local.getJSONArray("ipv4").toString().contains("127.0.0.1"));
        // An unresolvable host still answers, with empty address lists.
        assertEquals("{\"host\":\"no-such-host.invalid\",\"ipv4\":[],\"ipv6\":[]}", answer[1]);
    }
}
