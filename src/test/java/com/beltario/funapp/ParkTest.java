package com.beltario.funapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.karumi.dexter.Dexter;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import http.ApiClient;

import io.realm.BaseRealm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    /**
     * Does what Android does when the app's process starts: creates the manifest's content providers;
     * and what the device's network does: routes the image host's requests to its stand-in.
     */
    public static void startProcess() {
        server();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.beltario.funapp.com.squareup.picasso").close();
        try {
            // A new process: no permission request of an earlier test is still pending in Dexter.
            Field dexter = Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
            // Nor does Realm know an earlier test's files dir: Realm.init takes this test's.
            BaseRealm.applicationContext = null;
            // Nor is an earlier test's snackbar still showing, holding back the next one.
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            // The device's network: the app's image requests for the host cdn.example reach its
            // stand-in, the park server's /cdn.example/ paths.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            OkHttpClient network = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                return chain.proceed(!"cdn.example".equals(url.host()) ? request
                        : request.newBuilder().url(server.baseUrl() + url.host() + url.encodedPath()).build());
            }).build();
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new OkHttp3Downloader(network)).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run, as a device would, until the condition holds or 10 s have passed. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like idleUntil, but the device's clock runs too (100 ms a step), for up to 30 s of real time, for work that waits on it. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
