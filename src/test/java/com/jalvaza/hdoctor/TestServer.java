package com.jalvaza.hdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvaza.hdoctor.stub.StubServer;

import java.util.function.BooleanSupplier;

import lib.quasar.db.manager.SharedPerferenceManager;

/**
 * Test support: the stand-in server on a free 127.0.0.1 port, with the program's server setting
 * pointed at it, and a wait that lets the main looper run the program's callbacks.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        SharedPerferenceManager.getInstance().saveServerUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }
}
