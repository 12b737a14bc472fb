/*
 * Runs HttpUtil against a local backend server that the Backend.Running rule starts for each test.
 * An enqueued request must be answered with the server's latest version and then leave
 * HttpUtil.calls. A request cancelled right after enqueueing is removed at once and cannot be
 * cancelled a second time.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import net.rentarex.ListenerRequest;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * Builds a request to the backend's app/version endpoint with an empty JSON object as its
     * body; getPath gives the same relative path that the URL ends with.
     */
    private ListenerRequest request(ResponseListener<HttpResponse> listener) {
        return new ListenerRequest(RuntimeEnvironment.getApplication(), 0, backend.server.url() + "app/version", listener,
                null) {
            @Override
            public byte[] getRawBody() {
                return "{}".getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getPath() {
                return "app/version";
            }
        };
    }

    @Test
    public void postsToTheBackendAndCancels() throws Exception {
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        int id = HttpUtil.enqueue(request((response, extras) -> answer.set(response)));
        assertTrue(id >= 0);
        Backend.await(() -> answer.get() != null);
        assertEquals(backend.server.latestVersion, answer.get().json.optJSONObject("data").optString("version"));
        // A completed call is no longer tracked, so the table is empty again once the answer has
        // arrived.
        assertEquals(0, HttpUtil.calls.size());

        int second = HttpUtil.enqueue(request((response, extras) -> answer.set(null)));
        assertTrue(HttpUtil.cancel(second));
        assertEquals(0, HttpUtil.calls.size());
        assertFalse(HttpUtil.cancel(second));
    }
}
