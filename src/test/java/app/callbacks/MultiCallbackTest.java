/*
 * Drives MultiCallback wrapped around several unrelated objects and checks the effect of each
 * wrapped job. The wrapped objects are an HTTP backend, model rule downloads, an event store and
 * its uploader, a metadata map, and messaging objects. Two tests run a JDK HttpServer on a free
 * loopback port and stop it in finally, so a failed assertion does not leave the port bound. The
 * helpers build single-string Bundles and write temporary model files in the little-endian layout
 * the model loader reads.
 */
package app.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.google.android.gms.tasks.Tasks;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    @Test
    public void cctBackendSendsGzippedJsonAndReadsTheAnswer() throws Exception {
        Map<String, String> arrived = new HashMap<>();
        // Port 0 lets the system pick a free port, and the real port is read back from
        // getAddress() when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler gunzips the request body and records it with the X-Goog-Api-Key header. It
        // then answers with a gzip-encoded JSON body, so the test covers compression on the way
        // out and decompression on the way back. A length of 0 in sendResponseHeaders makes the
        // response chunked, with no fixed size.
        server.createContext("/log", exchange -> {
            arrived.put("body", new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            arrived.put("key", exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write("{\"nextRequestWaitMillis\":1500}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            MultiCallback backend = new MultiCallback(new e4.b_2(new n9.c_2(), 5000));
            // The singleton map must reach the server as the compact JSON {"requestTimeMs":5} with
            // the key k1. The answer must give back 200 and 1500, where 1500 is the
            // nextRequestWaitMillis value the handler wrote.
            e4.b_2.b_3 sent = (e4.b_2.b_3) backend.a(new e4.b_2.a_2(new URL(base + "/log"), Collections.singletonMap("requestTimeMs", 5), "k1"));
            assertEquals(200, sent.a);
            assertEquals(1500L, sent.c);
            assertEquals("{\"requestTimeMs\":5}", arrived.get("body"));
            assertEquals("k1", arrived.get("key"));
            // A fieldless anonymous Object sent with a null key is expected to come back as 400.
            // Only that value of the answer is checked.
            assertEquals(400, ((e4.b_2.b_3) backend.a(new e4.b_2.a_2(new URL(base + "/log"), new Object() { }, null))).a);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void modelFileLoadsAndEachRuleFileIsFetched() throws Exception {
        byte[] rules = "rule data".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rules", exchange -> {
            // The rules endpoint always serves the same nine bytes with their exact length, so the
            // downloaded file can be compared byte for byte.
            exchange.sendResponseHeaders(200, rules.length);
            exchange.getResponseBody().write(rules);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rules";
            // Both uses point at the same rules URL. This one gets a file whose header declares w
            // as [3] while only two floats follow. The test later expects no rule file for this
            // use.
            c_2.b_2 shortModelUse = new c_2.b_2("MTML_APP_EVENT_PRED", url, 1);
            new MultiCallback(Collections.singletonList(shortModelUse)).g(modelFile("{\"w\":[3]}", 1f, 2f));
            // This use gets a header declaring w as [2] and b as empty, followed by three floats.
            // Its model must load and its rule file must be fetched.
            c_2.b_2 use = new c_2.b_2("MTML_INTEGRITY_DETECT", url, 2);
            new MultiCallback(Collections.singletonList(use)).g(modelFile("{\"w\":[2],\"b\":[]}", 1f, 2f, 3f));
            // The download runs off the test thread. The loop polls every 10 ms, up to 500 times
            // (about 5 seconds), and stops as soon as use.file is set.
            for (int i = 0; i < 500 && use.file == null; i++) {
                Thread.sleep(10);
            }
            assertNotNull(use.model);
            // The expected name is the use name, then _2 from the version passed above, then
            // _rule.
            assertEquals("MTML_INTEGRITY_DETECT_2_rule", use.file.getName());
            assertArrayEquals(rules, Files.readAllBytes(use.file.toPath()));
            assertNull(shortModelUse.file);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void eventStoreCallbacksUploadCleanAndCount() {
        // An event is persisted and then handed to m4.i_2 together with the uploader, after which
        // nothing is pending. A second persisted event makes the store-wrapping callback return 1.
        n4.d_2 store = new n4.d_2();
        m4.g_2 uploader = new m4.g_2(store);
        g4.r_2 context = new g4.r_2();
        store.persist(context, "event 1");
        new MultiCallback(new m4.i_2(store, uploader)).f();
        assertEquals(0, store.pendingFor(context).size());
        store.persist(context, "event 2");
        assertEquals(1, new MultiCallback(store).f());

        // Records 2 drops with the INVALID_PAYLOD reason (spelled as the enum spells it) for
        // FIREBASE_ML. The n4.c_2 callback must report them under the key
        // FIREBASE_ML/INVALID_PAYLOD. The uploader callback must then leave no drop counts.
        store.a(2, j4.c_2.a_2.INVALID_PAYLOD, "FIREBASE_ML");
        assertEquals(Collections.singletonMap("FIREBASE_ML/INVALID_PAYLOD", 2), new MultiCallback(new n4.c_2(store)).f());
        new MultiCallback(uploader).f();
        assertTrue(store.droppedCounts().isEmpty());

        Map<Long, Set<n4.n_2.c_2>> metadata = new HashMap<>();
        // The rows share event id 7 twice and use 8 once. The map must group by event_id, so 7
        // maps to a set of 2 entries and the single entry for 8 carries the value column z.
        MatrixCursor rows = new MatrixCursor(new String[] {"event_id", "name", "value"});
        rows.addRow(new Object[] {7L, "a", "x"});
        rows.addRow(new Object[] {7L, "b", "y"});
        rows.addRow(new Object[] {8L, "c", "z"});
        new MultiCallback(metadata).a(rows);
        rows.close();
        assertEquals(2, metadata.get(7L).size());
        assertEquals("z", metadata.get(8L).iterator().next().b);
    }

    @Test
    public void messagingCallbacksFinishTheirWork() throws Exception {
        // Completing the task for a RECEIVE intent must log under the FirebaseMessaging tag a
        // message ending in the action name.
        new MultiCallback(new Intent("com.google.android.c2dm.intent.RECEIVE")).onComplete(Tasks.forResult(null));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("RECEIVE"));
        ia.j0_2.a_2 request = new ia.j0_2.a_2();
        new MultiCallback(request).onComplete(Tasks.forResult(null));
        assertTrue(request.task().isComplete());
        // The future is scheduled an hour ahead so it cannot run during the test. Completing the
        // task must cancel it.
        ScheduledFuture<?> timeout = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new MultiCallback(timeout).onComplete(Tasks.forResult(null));
        assertTrue(timeout.isCancelled());

        // The same callback turns a registration_id answer into its token. An error of RST must
        // throw an IOException with the message INSTANCE_ID_RESET, and any other key must give
        // SERVICE_NOT_AVAILABLE.
        MultiCallback rpc = new MultiCallback(new ia.p_2());
        assertEquals("token-1", rpc.then(Tasks.<Object>forResult(bundle("registration_id", "token-1"))));
        for (String[] answer : new String[][] {{"error", "RST", "INSTANCE_ID_RESET"}, {"other", "x", "SERVICE_NOT_AVAILABLE"}}) {
            try {
                rpc.then(Tasks.<Object>forResult(bundle(answer[0], answer[1])));
                // fail() throws AssertionError, which is an Error, so the catch of Exception below
                // cannot swallow it. A non-IOException would fail the cast instead.
                fail();
            } catch (Exception e) {
                assertEquals(answer[2], ((IOException) e).getMessage());
            }
        }
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A model file: header length (little-endian), the JSON header of shapes, then the floats. */
    private static File modelFile(String header, float... floats) throws IOException {
        // For example, the header {"w":[3]} is 9 bytes, so with two floats the buffer is 4 + 9 + 8
        // = 21 bytes, starting with the little-endian int 9.
        byte[] json = header.getBytes(StandardCharsets.UTF_8);
        ByteBuffer bytes = ByteBuffer.allocate(4 + json.length + 4 * floats.length).order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(json.length).put(json);
        for (float value : floats) {
            bytes.putFloat(value);
        }
        File file = File.createTempFile("model", ".bin");
        Files.write(file.toPath(), bytes.array());
        return file;
    }
}
