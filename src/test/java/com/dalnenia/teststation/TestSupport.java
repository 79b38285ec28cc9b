package com.dalnenia.teststation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import me.goldze.mvvmhabit.utils.SPUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the stand-in servers, waiting on real I/O, and a logged-in user. */
public final class TestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    public static void servers() {
        try {
            stubs.api.ApiServer.start();
            stubs.tcp.TcpServer.start();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs r while the stand-in API answers the named call with HTTP 500 and no body, as a failing server does. */
    public static void serverError(String api, Runnable r) {
        servers();
        com.sun.net.httpserver.HttpServer server;
        try {
            java.lang.reflect.Field f = stubs.api.ApiServer.class.getDeclaredField("server");
            f.setAccessible(true);
            server = (com.sun.net.httpserver.HttpServer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        server.createContext("/api/" + api, ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        try {
            r.run();
        } finally {
            server.removeContext("/api/" + api);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Runs the main looper for ms milliseconds, so that late replies have arrived. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the app's own LoginViewModel, which stores the User and the session. */
    public static void login() {
        servers();
        com.dalnenia.teststation.ui.login.LoginViewModel vm =
                new com.dalnenia.teststation.ui.login.LoginViewModel(RuntimeEnvironment.getApplication());
        vm.login(PHONE, PASSWORD);
        waitFor(vm.finishStatus::get);
        if (SPUtils.getInstance().getString("User").isEmpty()) fail("no user stored");
    }
}
