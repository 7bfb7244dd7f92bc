/*
 * Stand-in for the app's backend, which can't be had (a test-side stub, not part of the app).
 *
 * A small working HTTP server on the JDK's com.sun.net.httpserver. It answers the Retrofit
 * services of ServiceFactory and MultiFileFactory: both base paths (".../admin/apicommunication/")
 * land on the same handlers. POST/PUT bodies arrive Base64 (Android Base64.DEFAULT, with line
 * breaks); multipart uploads arrive plain. Every answer is the TransactionResult envelope
 * {success, message, errorMessage, data}.
 *
 * What it keeps, in memory, seeded at start from stubs/server/seed.json (path: system property
 * "colmena.backend.seed", default relative to the project dir): users (password, profile, flags,
 * points balance, device, reset token), regions, the app version record, communities, news with
 * their likes and comments, notifications, contacts (the other users), the repository tree,
 * the rewards catalog and redemptions, credited points, devices, tracked links, password-reset
 * mails, the videos online and training material, Vimeo player configs (answered at
 * /video/<id>/config for the app's "colmena.video.url"), and the files it serves at
 * <base>/files/get?file=<name> (made at start, plus uploads).
 * Nothing is written to disk: each start begins from the seed again.
 *
 * The app finds it through the system property "colmena.backend.url" (scheme+host+port), read by
 * ServiceFactory and MultiFileFactory.
 */
package digital.iph.colmena.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Path under which both hosts' services live. */
    public static final String BASE_PATH = "/admin/apicommunication/";

    private HttpServer server;
    private ExecutorService executor;
    private Store store;

    /** Starts on the given port (0 = a free port) and returns the port it listens on. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int actual = server.getAddress().getPort();
        store = new Store(seedPath(), "http://127.0.0.1:" + actual + BASE_PATH.substring(0, BASE_PATH.length() - 1));
        Router router = new Router(store);
        new SessionHandlers(store).routes(router);
        new EncuestasHandlers(store).routes(router);
        new NotificationHandlers(store).routes(router);
        new NewsHandlers(store).routes(router);
        new ProfileHandlers(store).routes(router);
        new RewardsHandlers(store).routes(router);
        new MediaHandlers(store).routes(router);
        new CarritoHandlers(store).routes(router);
        new TicketeraHandlers(store).routes(router);
        new EventosHandlers(store).routes(router);
        new IndicadoresHandlers(store).routes(router);
        server.createContext("/", router);
        // The chat stand-in shares this process and port: the chat host is this server's URL.
        new ChatHandlers(store, "http://127.0.0.1:" + actual).register(server);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return actual;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT": the value for the app's "colmena.backend.url" property. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the server holds, for tests that look at what the app sent. */
    public Store getStore() {
        return store;
    }

    private static Path seedPath() {
        return Paths.get(System.getProperty("colmena.backend.seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer();
        port = server.start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + BASE_PATH);
    }
}
