package space.ps.pra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import space.ps.pra.Classes.DaFe;
import space.ps.pra.Classes.GlobalData;
import webservice.WebService;

/**
 * The web-service stand-in, started once, and a wait for the work that the main looper receives
 * from other threads.
 */
public class Service {
    public static final WebService service = start();

    private static WebService start() {
        try {
            return new WebService("data.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void reachable() {
        GlobalData.webService = service.address();
    }

    /** Points the app at a port of this machine where nothing listens. */
    public static void unreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            GlobalData.webService = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/webservice/";
        }
    }

    /** Fills the cache from the stand-in as the app's refresh does. */
    public static void refresh() throws InterruptedException {
        final int[] answers = {0};
        DaFe daFe = new DaFe(RuntimeEnvironment.getApplication(), (obj, func, isSuccess) -> answers[0]++);
        daFe.getSchools();
        daFe.getTDeliveries();
        daFe.getBanks();
        idleUntil(() -> answers[0] == 3);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
        }
        fail("timed out");
    }
}
