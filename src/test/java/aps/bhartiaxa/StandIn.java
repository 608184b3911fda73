package aps.bhartiaxa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import aps.bhartiaxa.API.ApiClient;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubs.GuardService;

/**
 * Starts the web-service stand-in on 127.0.0.1 for each test, from stubs/guards.txt, always on the
 * port of the first start, to which ApiClient is pointed; stops it after the test.
 */
public class StandIn extends ExternalResource {
    private static int port;
    public GuardService service;
    private HttpServer failing;

    @Override
    protected void before() throws IOException {
        service = new GuardService(port, Paths.get("stubs/guards.txt"));
        if (port == 0) {
            port = service.port();
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        }
    }

    @Override
    protected void after() {
        service.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** Stops the stand-in and answers every call on its port with this HTTP status and no body. */
    public void answerEveryCallWith(int status) throws IOException {
        service.stop();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
    }

    /**
     * Runs the main looper, 100 ms of its clock a step, until the condition holds as replies arrive;
     * at most 10 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(Duration.ofMillis(100), condition);
    }

    /** As waitFor, a step of the clock at a time; Duration.ZERO runs only what is due now. */
    public static void waitFor(Duration step, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    /** Runs steps with the ping setting set to command, then puts the setting back. */
    public static void withPing(String command, Steps steps) throws Exception {
        String ping = System.getProperty(ApiClient.PING_PROPERTY);
        System.setProperty(ApiClient.PING_PROPERTY, command);
        try {
            steps.run();
        } finally {
            System.setProperty(ApiClient.PING_PROPERTY, ping);
        }
    }

    public interface Steps {
        void run() throws Exception;
    }
}
