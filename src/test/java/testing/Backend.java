/*
 * Lets tests use a local backend server with the Robolectric application pointed at it, either as
 * a JUnit rule scoped to one test or started directly. Also lets them wait on the main looper for
 * the server's answers.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the backend replacement with the app pointed at it, and waiting for answers to arrive. */
public final class Backend {
    private Backend() {
    }

    /** A test's backend replacement: started (with the app pointed at it) before each test, stopped after. */
    public static final class Running extends ExternalResource {
        /**
         * Null until before() runs; JUnit calls the rule's before() ahead of the test method that
         * reads this field.
         */
        public BackendServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start();
        server.pointAppAt(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once.
        // Idling the main looper runs callbacks that a paused Robolectric looper would otherwise
        // hold back.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
