/*
 * Robolectric tests of the DH tracking agent. Each test starts from a fresh agent and an emptied
 * upload list, then calls init and settle() so the config fetch and the writes run out. The tests
 * cover the start answer, the saved "track" config, the appstart line and its upload, and reuse of
 * a cached config or a failed fetch. They also check tag-101 events, login and pay, including
 * which call is kept before init, crash records under tag 401, DHLogger's output and
 * DHGameHandler's JSON merge.
 */
package com.dh.log;

import static com.dh.log.DHTestSupport.logFile;
import static com.dh.log.DHTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.dh.log.base.util.DHSPUtils;
import com.dh.log.game.DHGameHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class DHTrackAgentTest {
    private Context context;
    private DHTrackAgent.DHTrackEntity started;

    @Before
    public void fresh() throws Exception {
        DHTestSupport.freshAgent();
        context = RuntimeEnvironment.getApplication();
        // LOGS is static and shared between tests; clearing it makes the upload count below belong
        // to this test alone.
        LoopbackServer.LOGS.clear();
    }

    private void init() {
        // The start answer is stored so tests can check whether it has arrived yet.
        DHTrackAgent.getInstance().init(context, entity -> started = entity);
    }

    @Test
    public void initFetchesConfigLogsAppstartAndAnswers() throws Exception {
        init();
        // With no cached config, the answer waits for the fetch on DH's executor.
        assertNull(started);
        settle();
        assertEquals(32, started.getSessionId().length());
        assertEquals("1001", new JSONObject(DHSPUtils.getInstance(context).getString("track", "")).getString("app_id"));
        // Only one line is written at this point, so the trimmed file parses as a single JSON
        // object.
        JSONObject appstart = new JSONObject(logFile(context).trim());
        assertEquals("appstart", appstart.getString("type"));
        assertEquals("101", appstart.getString("tag"));
        assertEquals("1", appstart.getString("start_type"));
        assertEquals(started.getDevUuid(), appstart.getString("dev_uuid"));
        assertEquals(1, LoopbackServer.LOGS.size());
        assertTrue(LoopbackServer.LOGS.get(0).contains("\"appstart\""));
    }

    @Test
    public void cachedConfigStartsAtOnceAndFailedFetchStartsWithEmptyConfig() throws Exception {
        // A cached config, even one without app_id, lets init answer at once; the later fetch
        // replaces it with the full config.
        DHSPUtils.getInstance(context).setString("track", "{\"old\":1}");
        init();
        assertNotNull(started);
        settle();
        assertTrue(DHSPUtils.getInstance(context).getString("track", "").contains("app_id"));

        DHTestSupport.freshAgent();
        started = null;
        DHSPUtils.getInstance(context).setString("track", "");
        String server = System.getProperty("stub.server");
        // An address where the fetch fails.
        System.setProperty("stub.server", "http://127.0.0.1:1");
        try {
            init();
            settle();
        } finally {
            // Restored in finally, so an exception from init or settle cannot leave the property
            // changed for later tests.
            System.setProperty("stub.server", server);
        }
        assertNotNull(started);
        // A failed fetch still answers and logs appstart, but the "track" key stays empty.
        assertEquals("", DHSPUtils.getInstance(context).getString("track", ""));
        assertTrue(logFile(context).contains("appstart"));
    }

    @Test
    public void eventsLoginAndPayAreLoggedUnderTag101AndOneEventIsKeptBeforeInit() throws Exception {
        // Both calls come before init, and only the later one should reach the file.
        DHTrackAgent.getInstance().event("first", "{\"n\":\"1\"}");
        DHTrackAgent.getInstance().event("kept", "{\"n\":\"2\"}");
        assertEquals("", logFile(context));
        init();
        settle();
        DHTrackAgent.getInstance().login("{\"account_id\":\"u1\"}");
        DHTrackAgent.getInstance().pay("{\"order_id\":\"o1\"}");
        String log = logFile(context);
        assertFalse(log.contains("\"first\""));
        assertTrue(log.contains("\"type\":\"kept\"") && log.contains("\"n\":\"2\""));
        assertTrue(log.contains("\"type\":\"account_login\""));
        assertTrue(log.contains("\"order_id\":\"o1\""));
        // Four tag-101 lines: appstart, kept, login and pay. split yields one piece more than
        // there are matches, hence the minus one.
        assertEquals(4, log.split("\"tag\":\"101\"").length - 1);

        // The single pending slot is shared across kinds: the pay made after the event is the last
        // line written.
        DHTestSupport.freshAgent();
        DHTrackAgent.getInstance().event("third", "{\"n\":\"3\"}");
        DHTrackAgent.getInstance().pay("{\"order_id\":\"o0\"}");
        init();
        settle();
        // The regex removes everything up to the last newline, leaving only the final record.
        JSONObject pending = new JSONObject(logFile(context).trim().replaceAll("(?s).*\n", ""));
        assertEquals("pay", pending.getString("type"));
        assertEquals("o0", pending.getString("order_id"));
    }

    @Test
    public void uncaughtCrashIsReportedWithTag401AndHandedOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // Set before init, so the agent's handler is expected to pass the throwable on to this
        // one.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        init();
        settle();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom", new RuntimeException("cause"));
        });
        crashing.start();
        // The uncaught handler runs on the dying thread before it ends, so after join the crash
        // line is already written.
        crashing.join();
        String last = logFile(context).trim().replaceAll("(?s).*\n", "");
        JSONObject crash = new JSONObject(last);
        assertEquals("401", crash.getString("tag"));
        assertEquals("e", crash.getString("level"));
        assertEquals("000000::SDK_CLIENT_CRASH", crash.getString("type"));
        assertTrue(crash.getString("log").contains("boom") && crash.getString("log").contains("cause"));
        assertEquals("boom", handedOn[0].getMessage());
    }

    @Test
    public void loggerFormsReachConsoleAndHandler() throws Exception {
        // Before init these calls only reach logcat. The one-argument form uses the DHLogger tag;
        // the two-argument form uses the tag it is given.
        DHLogger.d("plain");
        DHLogger.w("mine", "tagged");
        DHLogger.e("bad");
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("mine").get(0).type);
        assertEquals("plain", ShadowLog.getLogsForTag("DHLogger").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("DHLogger").get(1).type);

        init();
        settle();
        // After init, the tagged three-argument forms also write a line; the w form writes level
        // "w".
        DHLogger.w("warn_evt", "101", "{\"a\":2}");
        DHLogger.log("plain_evt", "101", "");
        String log = logFile(context);
        assertTrue(log.contains("\"type\":\"warn_evt\"") && log.contains("\"level\":\"w\""));
        assertTrue(log.contains("\"type\":\"plain_evt\""));

        DHGameHandler handler = new DHGameHandler();
        // With no entity set, null input gives null and JSON input gives an empty object.
        assertNull(handler.getData(null));
        assertEquals(0, handler.getData("{\"a\":1}").length());
        handler.setEntity(new com.dh.log.base.info.DHInitEntity());
        handler.getEntity().setBaseJson("{\"a\":\"1\",\"c\":\"3\"}");
        handler.getEntity().setFileDirectory("/tmp/x");
        // The given JSON wins for shared keys (a becomes 2, not "1"), keys only in the base
        // survive (c stays "3"), and the number 2 reads back as "2".
        JSONObject merged = handler.getData("{\"a\":2,\"b\":\"x\"}");
        assertEquals("2", merged.getString("a"));
        assertEquals("3", merged.getString("c"));
        assertEquals("/tmp/x" + File.separator + "track.log", handler.getLocalFilePath());
    }
}
