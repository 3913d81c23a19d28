package oembed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the photo service's oEmbed server, which can't be had here. It answers the lookup
 * that the app makes, GET /oembed/?url=http://instagr.am/p/KEY, with JSON whose thumbnail_url
 * points at the image it serves for that key, /media/KEY.jpg, taken from KEY.jpg in its folder;
 * an unknown key gets 404. It speaks HTTPS with the certificate that build/android.sh makes; the
 * app reaches it through the host file that points the service's name at this machine (README).
 */
public class OEmbedServer implements AutoCloseable {

    private static final String POST_PREFIX = "http://instagr.am/p/";

    private final HttpsServer server;
    private final File images;

    public OEmbedServer(File images, File keyStore, char[] password, int port) throws Exception {
        this.images = images;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/oembed/", this::lookUp);
        server.createContext("/media/", this::media);
        server.start();
    }

    private void lookUp(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String post = query != null && query.startsWith("url=")
                ? URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8) : "";
        String key = post.startsWith(POST_PREFIX) ? post.substring(POST_PREFIX.length()).replaceAll("/$", "") : "";
        if (image(key) == null) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        String json = "{\"thumbnail_url\": \"https://" + exchange.getRequestHeaders().getFirst("Host")
                + "/media/" + key + ".jpg\"}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File image = name.endsWith(".jpg") ? image(name.substring(0, name.length() - 4)) : null;
        if (image == null) {
            send(exchange, 404, null, new byte[0]);
        } else {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(image.toPath()));
        }
    }

    /** The image of a key, or null when there is none. */
    private File image(String key) {
        File image = new File(images, key + ".jpg");
        return key.matches("[\\w-]+") && image.isFile() ? image : null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Serves the KEY.jpg files of the folder given on port 443 until stopped: FOLDER [KEYSTORE]. */
    public static void main(String[] args) throws Exception {
        new OEmbedServer(new File(args[0]), new File(args.length > 1 ? args[1] : "target/oembed.p12"),
                "changeit".toCharArray(), 443);
    }
}
