/*
 * Drives PlatformElvano's static entry points the way the game's Lua does, inside a Robolectric
 * GameActivity, and checks three outputs: the strings handed back to Lua in
 * Cocos2dxLuaJavaBridge.RECEIVED, the calls recorded in SuperSDK.CALLS, and the DH tracking log of
 * the activity. The SuperSDK used here posts its answers to the main looper, so a test calls
 * idle() before reading lua(), and settle() before reading the log. answer() feeds the registered
 * listener directly, which lets tests inject results, such as failures or purchases, that this
 * SuperSDK never produces. Shared static state is reset before each test.
 */
package com.game.platform;

import static com.dh.log.DHTestSupport.logFile;
import static com.dh.log.DHTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dh.log.DHTestSupport;
import com.game.example.GameActivity;
import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformElvanoTest {
    /**
     * Built fresh for each test; logFile reads the DH log through it.
     */
    private GameActivity activity;

    @Before
    public void startGame() throws Exception {
        DHTestSupport.freshAgent();
        set("pushInit", false);
        set("arrProducts", new com.elvano.android.framework.json.JSONArray());
        // Cleared before buildActivity, so init's own calls, such as the single ad_open track,
        // stay while every earlier test's entries are dropped.
        Cocos2dxLuaJavaBridge.RECEIVED.clear();
        SuperSDK.CALLS.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Lets DH tracking write its startup record; initTracksAdOpenAndStartsDH reads the
        // appstart entry without settling again.
        settle();
    }

    private static void set(String field, Object value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, so such a change
        // fails every test in setup.
        Field f = PlatformElvano.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, where SuperSDK delivers each answer; without
        // it lua() would still show the previous answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calls that reached the platform layer under prefix, holding each of parts. */
    private static List<String> calls(String prefix, String... parts) {
        List<String> found = new ArrayList<String>();
        for (String call : SuperSDK.CALLS) {
            // A call matches when it starts with prefix and contains each part; with no parts the
            // prefix alone decides. calls("advert/track") also counts init's ad_open track, which
            // is why some tests subtract 1.
            boolean all = call.startsWith(prefix);
            for (String part : parts) {
                all &= call.contains(part);
            }
            if (all) {
                found.add(call);
            }
        }
        return found;
    }

    private static String lua() {
        // With nothing received this is get(-1), which throws, so a missing answer fails the test
        // instead of matching an old one.
        return Cocos2dxLuaJavaBridge.RECEIVED.get(Cocos2dxLuaJavaBridge.RECEIVED.size() - 1);
    }

    private static void answer(String module, String function, String result) throws Exception {
        // Calling the listener PlatformElvano registered runs synchronously on the test thread, so
        // no idle() is needed before checking the effect.
        Field f = PlatformElvano.class.getDeclaredField("mSuperSDKListener");
        f.setAccessible(true);
        ((OnSuperSDKListener) f.get(null)).onSuperSDK(module, function, result);
    }

    @Test
    public void initTracksAdOpenAndStartsDH() throws Exception {
        assertEquals(1, calls("advert/track {event_id=ad_open}").size());
        assertTrue(logFile(activity).contains("\"type\":\"appstart\""));
        assertTrue(Cocos2dxLuaJavaBridge.RECEIVED.isEmpty());
    }

    @Test
    public void failedInitRunsShowFailError() throws Exception {
        // Code 0 from init must make Lua run showFailError with an empty argument.
        answer("platform", "init", "{\"code\":0,\"msg\":\"down\"}");
        assertEquals("showFailError:", lua());
    }

    @Test
    public void loginAnswersFiveFieldsOnceRegisteringPushOnce() throws Exception {
        PlatformElvano.login(7, "en");
        idle();
        // lua() reads only the second answer, under id 8; its second field is the SuperSDK user
        // id, "u" plus a device-id hash.
        PlatformElvano.login(8, "en");
        idle();
        String[] fields = lua().split("\\|");
        assertEquals("8:success", fields[0]);
        assertEquals(5, fields.length);
        assertTrue(fields[1].startsWith("u"));
        // Two logins must register push once but bind the user twice: the bindUser count minus 1
        // equals 1.
        assertEquals(1, calls("push/registerPush").size());
        assertEquals(1, calls("push/bindUser").size() - 1);
        settle();
        assertTrue(logFile(activity).contains("\"account_id\":\"" + fields[1] + "\""));
        PlatformElvano.submitGameInfo("levelUp", "r1", "Hero", "s1", "9", "0", fields[1], "0", "S1");
        idle();
        // The levelUp call must carry opid=1 and yz_game_id=1001 among its params.
        assertTrue(calls("platform/levelUp").get(0).contains("opid=1"));
        assertTrue(calls("platform/levelUp").get(0).contains("yz_game_id=1001"));
    }

    @Test
    public void guestLoginNewUserAnswersAsGuestOtherwiseLogsIn() throws Exception {
        // "new" takes the guest path: SuperSDK answers through otherFunction with GuestLogin, and
        // the user id starts with "g".
        PlatformElvano.loginByGuestLogin(3, "new", "en");
        idle();
        String[] fields = lua().split("\\|");
        assertEquals("3:success", fields[0]);
        assertEquals(5, fields.length);
        assertTrue(fields[1].startsWith("g"));
        assertTrue(calls("push/bindUser").isEmpty());
        // hasGuest is true after a guest login, so the upgrade check answers isGuest; after the
        // normal login below it answers notGuest.
        PlatformElvano.guestUpgrade(4);
        idle();
        assertEquals("4:isGuest", lua());

        // "old" must take the normal login: a "u" id, and push registered for the first time in
        // this test.
        PlatformElvano.loginByGuestLogin(5, "old", "en");
        idle();
        assertTrue(lua().startsWith("5:success|u"));
        assertEquals(1, calls("push/registerPush").size());
        PlatformElvano.guestUpgrade(6);
        idle();
        assertEquals("6:notGuest", lua());
    }

    @Test
    public void logoutAndTipRunFloatSwitchAccount() {
        // Logout answers Lua through floatSwitchAccount rather than under callback id 2.
        PlatformElvano.logout(2);
        idle();
        assertEquals("floatSwitchAccount:", lua());
        // Cleared so that, if the dialog's button sends nothing, lua() throws instead of reading
        // the logout answer again.
        Cocos2dxLuaJavaBridge.RECEIVED.clear();
        PlatformElvano.changeAccountTip();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("floatSwitchAccount:", lua());
    }

    @Test
    public void productsAreFetchedOnceThenAnsweredFromCache() throws Exception {
        // SuperSDK answers with one object per id, its title equal to the id.
        PlatformElvano.googleProductsInfo(1, "gem_60,gem_300");
        idle();
        String first = lua();
        assertTrue(first.startsWith("1:success|[") && first.contains("\"productId\":\"gem_300\""));
        PlatformElvano.googleProductsInfo(2, "gem_60,gem_300");
        idle();
        // The second request is served from the cache: the same JSON under id 2, with still one
        // getProductsInfoJson call.
        assertEquals(first.replaceFirst("1:", "2:"), lua());
        assertEquals(1, calls("platform/getProductsInfoJson").size());
        assertEquals("gem_60", PlatformElvano.getProductInfo("gem_60").getString("title"));
        assertEquals(null, PlatformElvano.getProductInfo("none"));

        // An injected code 2 must reach Lua as false under id 2.
        answer("platform", "getProductsInfoJson", "{\"code\":2,\"msg\":\"no store\"}");
        assertEquals("2:false", lua());
    }

    @Test
    public void payUsesCachedProductAndFailsUnpaid() throws Exception {
        // With no cached products the order title comes from the argument "Gems"; SuperSDK answers
        // pay with code 0, which Lua sees as 3:fail.
        PlatformElvano.pay(3, "o1", "0.99", "Gems", "gem_60", "r1", "S1", "5", "s1", "Hero", "0", "10", "gem", "60", "u1");
        idle();
        assertEquals("3:fail", lua());
        assertTrue(calls("platform/pay").get(0).contains("orderTitle=Gems"));
        assertEquals(1, calls("advert/track {event_id=ad_payinciated}").size());
        settle();
        assertTrue(logFile(activity).contains("\"type\":\"pay\""));
        assertTrue(logFile(activity).contains("\"order_id\":\"o1\""));

        PlatformElvano.googleProductsInfo(4, "gem_60");
        idle();
        // Once gem_60 is cached, the order title is the cached title, here "gem_60".
        PlatformElvano.pay(5, "o2", "0.99", "Gems", "gem_60", "r1", "S1", "5", "s1", "Hero", "0", "10", "gem", "60", "u1");
        idle();
        assertTrue(calls("platform/pay").get(1).contains("orderTitle=gem_60"));
        // The 0.99 value is tracked only after a success: none after code 0, one after the
        // injected code 1.
        assertTrue(calls("advert/track", "event_value=0.99").isEmpty());
        answer("platform", "pay", "{\"code\":1}");
        assertEquals("5:success", lua());
        assertEquals(1, calls("advert/track", "event_value=0.99").size());
    }

    @Test
    public void exitCode105AnswersLua() {
        // SuperSDK answers exit with 105, which must go to Lua as success with that code while the
        // activity stays open.
        PlatformElvano.exitGame(9);
        idle();
        assertEquals("9:success|105", lua());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void userCenterContactAndUpgradeFollowLoginState() {
        // Before login SuperSDK reports no user center, so userCenter must send nothing, while
        // contactUs still reaches customer service.
        PlatformElvano.hasUserCenter(1);
        idle();
        assertEquals("1:false", lua());
        PlatformElvano.userCenter();
        PlatformElvano.contactUs(0);
        idle();
        assertTrue(calls("platform/openUserCenter").isEmpty());
        assertEquals(1, calls("platform/openCustomerService").size());
        PlatformElvano.login(2, "en");
        idle();
        PlatformElvano.hasUserCenter(3);
        PlatformElvano.userCenter();
        idle();
        assertEquals("3:true", lua());
        assertEquals(1, calls("platform/openUserCenter").size());
    }

    @Test
    public void submitGameInfoReachesEveryService() throws Exception {
        // An empty role name must go out as "default".
        PlatformElvano.submitGameInfo("createRole", "r1", "", "s1", "1", "0", "u1", "0", "S1");
        PlatformElvano.submitGameInfo("loginSuccess", "r1", "Hero", "s1", "1", "0", "u1", "0", "S1");
        PlatformElvano.submitGameInfo("inHome", "r1", "Hero", "s1", "1", "0", "u1", "0", "S1");
        idle();
        assertTrue(calls("platform/createRole").get(0).contains("role_name=default"));
        assertEquals(1, calls("xsdk/createRole").size());
        assertEquals(1, calls("advert/track", "event_value=u1", "ad_charcomplete").size());
        assertEquals(1, calls("xsdk/enterGame").size());
        assertEquals(1, calls("platform/openHomePage").size());
        // reportDHPayEvent must write a pay_client record; idle then settle before reading the
        // log.
        PlatformElvano.reportDHPayEvent("s1", "r1", "10", "60", "0.99", "10", "6", "o9", "1", "gem_60", "5");
        idle();
        settle();
        String log = logFile(activity);
        assertTrue(log.contains("\"type\":\"create_char\""));
        assertTrue(log.contains("\"type\":\"login\""));
        assertTrue(log.contains("\"type\":\"pay_client\"") && log.contains("\"order_id\":\"o9\""));
    }

    @Test
    public void adMilestonesSendTheirEventIds() {
        PlatformElvano.doSubmitADInfo("checkPoint10", "r1", "10");
        PlatformElvano.doSubmitADInfo("vip8", "r1", "");
        PlatformElvano.doSubmitADInfo("unknown", "r1", "");
        // checkPoint10 and vip8 send a track each and unknown sends none, so advert/track holds
        // two calls beyond init's ad_open.
        assertEquals(2, calls("advert/track").size() - 1);
        assertEquals(1, calls("advert/track", "event_value=10", "event_id=ad_effectivelevel").size());
        assertEquals(1, calls("advert/track {event_id=ad_vip8}").size());
    }

    @Test
    public void purchasesAreConsumedAndOtherAnswersOnlyLogged() throws Exception {
        // Only the purchases answer with non-empty data may lead to a consume call passing that
        // data as orders; the other answers must reach neither SuperSDK nor Lua.
        answer("platform", "purchases", "{\"code\":1,\"data\":\"a|b\"}");
        answer("platform", "purchases", "{\"code\":1,\"data\":\"\"}");
        answer("platform", "payOrderId", "{\"code\":1,\"data\":\"o1\"}");
        answer("tools", "alert", "{\"code\":1,\"data\":\"hi\"}");
        answer("tools", "getClientIPInfo", "{\"code\":1,\"data\":\"1.2.3.4\"}");
        answer("push", "receiveRemoteNotification", "{\"code\":1,\"data\":{\"title\":\"t\"}}");
        // CALLS records params through the map's toString, hence the braces.
        assertEquals("[platform/consume {orders=a|b}]", calls("platform/consume").toString());
        assertTrue(Cocos2dxLuaJavaBridge.RECEIVED.isEmpty());
    }
}
