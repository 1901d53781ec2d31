/*
 * Gives each Robolectric test its own StubServer on loopback port 8080 and builds MainActivity
 * from an Intent whose "page" extra picks what it shows. JUnit runs this @Before ahead of a
 * subclass's own, and the server keeps a reference to this same Data object, so a subclass may
 * fill data after the server has started and later requests still see it. Requests finish on other
 * threads, so tests call waitUntil to keep running main-looper tasks until the state they expect
 * appears.
 */
package com.chat.chaliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Starts MainActivity as the launcher does, against the stub server on this test's data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final StubServer.Data data = new StubServer.Data();
    protected HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(8080, data);
    }

    @After
    public void stopServer() {
        // startServer may have thrown, for example when port 8080 is taken, and @After still runs,
        // so server can be null here.
        if (server != null) {
            // A delay of 0 s closes the port at once so the next test can bind 8080 again.
            server.stop(0);
        }
    }

    protected static Map<String, String> user(String id, String nickname) {
        return Map.of("userId", id, "nickname", nickname);
    }

    protected ActivityController<MainActivity> create(String page, Object... extras) {
        Intent intent = new Intent().putExtra("page", page);
        // Extras come as flat name/value pairs: ("a", "x", "b", 2) puts the String "x" under "a"
        // and the int 2 under "b". An odd count throws ArrayIndexOutOfBoundsException, and a value
        // that is neither Integer nor String throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // Stops after onCreate so a caller can reach the fragment before the later lifecycle
        // steps; start() drives the rest.
        return Robolectric.buildActivity(MainActivity.class, intent).create();
    }

    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F start(String page, Object... extras) {
        // Takes the first fragment in the activity's fragment manager; the cast is unchecked, so a
        // wrong F fails only where the caller assigns the result.
        return (F) create(page, extras).start().postCreate(null).resume().visible().get().getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper while the io threads work, until done or 5 s have passed. */
    protected static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The check runs before each round, so a condition that is already true returns
            // without idling, and the assertion fails on the first false check after 5 s.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
        }
    }

    protected static void idle() {
        // idleFor advances the main looper's clock by 20 ms and runs the tasks that fall due,
        // while the real 10 ms sleep gives the io threads time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
