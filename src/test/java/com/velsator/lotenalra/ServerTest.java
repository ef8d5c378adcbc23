/*
 * Gives each network test a StubServer on a free port serving a fresh TemporaryFolder, with the
 * app's HTTP routed through it by Device.setUp. Tests store the data their screens request with
 * write and image, then use waitFor, started and nextStarted to run the app's background work and
 * read the activities it opens. The folder rule wraps startServer and stopServer, so no data
 * outlives a test.
 */
package com.velsator.lotenalra;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Device;
import host.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the servers' stand-in on a free port with the test's own data and sets the device up to
 * reach it, as the start command does.
 */
public abstract class ServerTest {
    /**
     * StubServer routes by path alone, so both hosts share one data folder: a file stored at
     * opengl/daltenix/x answers either host.
     */
    static final String BACKEND = "http://www.app-backend.example/opengl/daltenix/";
    static final String SCANLY = "http://www.scanly.example/opengl/daltenix/";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        // Files are read on each request, so data written later in the test is still served.
        server = new StubServer(0, data.getRoot().toPath());
        app = RuntimeEnvironment.getApplication();
        Device.setUp(app, server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a file of the servers' data; JSON may use ' for ". */
    protected void write(String path, String json) throws IOException {
        Path file = data.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        // Every single quote becomes a double quote, so {'id':'a1'} is stored as {"id":"a1"} and
        // no value can hold an apostrophe.
        Files.write(file, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Stores one of the app's own images at that path of the servers' data. */
    protected void image(String path, String drawable) throws IOException {
        Path file = data.getRoot().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        // The source is resolved against the working directory, so tests run from the module root;
        // Files.copy without a replace option fails if the target exists, so each path takes one
        // image per test.
        Files.copy(Paths.get("src/main/res/drawable", drawable + ".png"), file);
    }

    /**
     * Lets time pass on the device's clock as it does on the wall clock, and runs the main looper,
     * until the condition holds.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Device time advances 10 ms per round, and the sleep below lets the same time pass on
            // the wall clock for the server and the app's background threads.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next intent the app started. */
    Intent started() {
        // Peeking leaves the intent queued; getNextStartedActivity then removes it, so successive
        // calls return the intents in the order they were started.
        waitFor("an activity to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next intent the app started, which must open that activity. */
    Intent nextStarted(Class<?> activity) {
        Intent intent = started();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
