package com.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dh.log.DHTestSupport;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.SdkTestSupport;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.game.platform.PlatformElvano;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: the game starts, then its Lua logs in, asks for products, pays and
 * reports its progress; its account part starts the account SDK and logs in as guest. Prints what
 * Lua received, what DH tracking wrote and what the account SDK answered.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        DHTestSupport.freshAgent();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        DHTestSupport.settle();
        PlatformElvano.login(1, "en");
        step();
        String uid = Cocos2dxLuaJavaBridge.RECEIVED.get(0).split("\\|")[1];
        PlatformElvano.googleProductsInfo(2, "gem_60,gem_300");
        step();
        PlatformElvano.pay(3, "order-1", "0.99", "60 gems", "gem_60", "role-1", "S1", "5", "1", "Hero", "0", "10", "gem", "60", uid);
        step();
        PlatformElvano.submitGameInfo("loginSuccess", "role-1", "Hero", "1", "5", "0", uid, "0", "S1");
        PlatformElvano.doSubmitADInfo("level3", "role-1", "3");
        step();
        System.out.println("== Lua received");
        for (String answer : Cocos2dxLuaJavaBridge.RECEIVED) {
            System.out.println(answer);
        }
        System.out.println("== DH tracking wrote");
        System.out.print(DHTestSupport.logFile(game));

        // The game's account part: init, then once inited, login; the player taps "Play as guest".
        SdkTestSupport sdk = new SdkTestSupport();
        SdkManager.getInstance().init(game, new GameConfig("1001"), sdk);
        sdk.awaitAnswers(1);
        System.out.println("== Account SDK\ninit answered: " + sdk.answers.get(0));
        SdkManager.getInstance().login(game, sdk);
        SdkActivity screen = sdk.openedScreen();
        System.out.println("screen opened: " + screen.getIntent().getStringExtra("model"));
        SdkTestSupport.tap(screen, "Play as guest");
        sdk.awaitAnswers(2);
        System.out.println("login answered: " + sdk.answers.get(1) + (sdk.account.isGuest() ? " (guest)" : ""));
    }

    private static void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        DHTestSupport.settle();
    }
}
