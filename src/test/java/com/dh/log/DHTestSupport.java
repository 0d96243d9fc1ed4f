package com.dh.log;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import loopback.LoopbackServer;

/** Shared steps of the tests: a fresh DH agent, the loopback server, and waiting for DH's work. */
public class DHTestSupport {

    public static void freshAgent() throws Exception {
        LoopbackServer.start();
        Constructor<DHTrackAgent> constructor = DHTrackAgent.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field agent = DHTrackAgent.class.getDeclaredField("agent");
        agent.setAccessible(true);
        agent.set(null, constructor.newInstance());
    }

    /** Runs out DH's executor and the main looper, back and forth, until both are quiet. */
    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            DHExecutorManager.post(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What DH wrote to its local log file. */
    public static String logFile(Context context) throws Exception {
        File file = new File(context.getExternalCacheDir(), "track.log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }
}
