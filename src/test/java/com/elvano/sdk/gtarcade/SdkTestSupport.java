/*
 * Acts as the game for every SDK test. One object implements all the callback interfaces and
 * records each reply as a short string in answers, so tests assert on text and wait on its size.
 * The constructor starts the loopback server, clears InitManager's private inited flag by
 * reflection and drops the current account, so each test can initialise again in the same process.
 * Screens the SDK starts are taken from the shadow application's started-activity queue and built
 * with Robolectric; tap, type, find and close then drive them by visible text or hint. await pumps
 * the main looper so that callbacks posted from request threads are delivered.
 */
package com.elvano.sdk.gtarcade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import loopback.LoopbackServer;

/**
 * The game's side of the account SDK in tests: a fresh SDK, its answers recorded as text, and the
 * screens it opens.
 */
public class SdkTestSupport implements InitCallback, LoginCallback, LogoutCallback, UserAgreementCallback,
        EUSelectcallback, ComplianceCallback, AccountLinkCallback, LinkStatusCallback, BindCheckEmailCallback, BindEmailCallback {
    /**
     * Replies in arrival order; every callback appends exactly one entry.
     */
    public final List<String> answers = new ArrayList<String>();
    /**
     * Set only by the login success callback, so it keeps the last logged-in account even after
     * logout.
     */
    public Account account;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the screen that openedScreen built last, or null; tests destroy screens
     * through it.
     */
    public ActivityController<SdkActivity> screen;

    public SdkTestSupport() throws Exception {
        LoopbackServer.start();
        // Clearing the singleton's inited flag returns InitManager to its uninitialised state
        // before each test.
        Field inited = InitManager.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(InitManager.getInstance(), false);
        // SdkConfig is a shared singleton, so an account left by an earlier test is dropped here.
        SdkConfig.getInstance().setAccount(null);
    }

    public void init(GameConfig config) throws Exception {
        SdkManager.getInstance().init(app, config, this);
        // Waits for the first answer. If none comes, the wait simply runs out its limit.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
    }

    /** Runs the main looper until done holds, while the SDK's requests run on their threads. */
    public static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of an idle plus a 10 ms sleep, so at least five seconds before giving
        // up. A timeout does not fail; the caller's assertions catch it.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs tasks posted after the condition became true. When the condition is
        // already true, this is the only pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void awaitAnswers(final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() >= count;
            }
        });
    }

    /** The SDK screen the last call opened, started as Android would, or null. */
    public SdkActivity openedScreen() {
        // Takes the next started activity off the queue, so each started screen is returned once.
        // When nothing new was started it returns null and also resets screen to null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, as Android would for a started activity.
        screen = intent == null ? null : Robolectric.buildActivity(SdkActivity.class, intent).setup();
        return screen == null ? null : screen.get();
    }

    /** Taps the control showing text, as a player would. */
    public static void tap(SdkActivity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The text may sit in a child without a listener, so the loop climbs to the clickable
        // ancestor. If find returns null, this line throws NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the close icon of the screen's title bar. */
    public static void close(SdkActivity screen) {
        // Child 0 of the content view is the BaseLayout, and child 1 of its title bar is the close
        // icon.
        ViewGroup content = screen.findViewById(android.R.id.content);
        ((BaseLayout) content.getChildAt(0)).getTitle().getChildAt(1).performClick();
    }

    /** Types text into the input whose hint is hint. */
    public static void type(SdkActivity screen, String hint, String text) {
        ((TextView) find(screen.getWindow().getDecorView(), hint)).setText(text);
    }

    /** The view showing text, or an input with that hint. */
    public static View find(View view, String text) {
        // Matches the shown text or the hint; String.valueOf turns a null hint into the text
        // "null".
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // Searches depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onSuccess() {
        answers.add("success");
    }

    @Override
    public void onSuccess(Account account) {
        this.account = account;
        answers.add("login " + account.getUsername());
    }

    @Override
    public void onSuccess(boolean isEU) {
        answers.add("eu " + isEU);
    }

    /**
     * The age-band reply is recorded with the "ja" prefix.
     */
    @Override
    public void onSuccess(String ageBand) {
        answers.add("ja " + ageBand);
    }

    @Override
    public void onSuccess(int loginType) {
        answers.add("linked " + loginType);
    }

    @Override
    public void onSuccess(ArrayList<String> linked) {
        answers.add("links " + linked);
    }

    @Override
    public void onBindCheck(boolean isBind, String msg) {
        answers.add("bound " + isBind + " " + msg);
    }

    @Override
    public void onBindEmail(boolean success, String email, String msg) {
        answers.add("bind " + success + " " + msg);
    }

    @Override
    public void onCancel(String msg) {
        // The message is dropped; only the fact of a cancel is recorded, just as onFailed keeps
        // only the code.
        answers.add("cancel");
    }

    @Override
    public void onFailed(int code, String msg) {
        answers.add("failed " + code);
    }
}
