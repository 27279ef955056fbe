package com.beltario.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import http.ApiClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import parkserver.ParkServer;

/** Test support: one park server stand-in for the test run, and a main looper that runs until a condition holds. */
public final class ParkTest {
    private static ParkServer server;

    private ParkTest() {
    }

    /** Starts the park server once and points the app's base URL at it (before the app builds its clients). */
    public static synchronized ParkServer server() {
        if (server == null) {
            server = ParkServer.start(0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Does what Android does when the app's process starts: creates the manifest's content providers. */
    public static void startProcess() {
        server();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.beltario.funapp.com.squareup.picasso").close();
    }

    /** Lets the main looper run, as a device would, until the condition holds or 10 s have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like idleUntil, but the device's clock runs too (100 ms a step, up to 30 s), for work that waits on it. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
