package com.pelrotix.reception;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a server before the app is made, so that the app's own start points ApiClient at it. It
 * answers each path with what replies holds, and any other path with HTTP 404; requests keeps the
 * last request to each path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test of a class.
     */
    private static MockWebServer server;
    protected static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /**
     * Concurrent maps, because the dispatcher runs on the server's thread while tests read on the
     * main one.
     */
    protected static final Map<String, RecordedRequest> requests = new ConcurrentHashMap<>();
    protected Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path includes any query, and a later request to the same path replaces the
                // earlier one.
                requests.put(request.getPath(), request);
                return replies.getOrDefault(request.getPath(), new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        // Must be set before the Application is made. Robolectric makes it for each test, after
        // class setup.
        System.setProperty("reception.api", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Before
    public void clear() {
        // The maps are static and shared, so each test starts without earlier replies or requests.
        replies.clear();
        requests.clear();
        app = RuntimeEnvironment.getApplication();
    }

    protected static void reply(String path, String json) {
        // The status is 200 by default, so the outcome comes from the JSON code alone.
        replies.put(path, new MockResponse().setBody(json));
    }

    /** Runs the main looper, where replies arrive, until done holds or two seconds pass. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 20 ms make the two seconds. This returns without failing when done never
        // holds, leaving that to the assertions.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }
}
