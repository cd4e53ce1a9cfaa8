// Stands in for the app's three servers, which can't be reached here: the ad config, the top-packs list and
// the pack server. It serves them from a data folder on 127.0.0.1 (stubs/data holds a sample):
//   GET /pack/NAME.zip  a zip made from the sticker images in DATA/packs/NAME; 404 when there is no such
//                       pack, 400 when it holds animated (.tgs) stickers
//   GET /PATH           the file DATA/PATH (config.json, top_stickers.json, a sticker image)
// Start: java stubs/server/stub/StickerServer.java PORT DATA
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StickerServer {

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, data);
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body = new byte[0];
        if (path.startsWith("/pack/") && path.endsWith(".zip")) {
            File[] files = new File(data, "packs/" + path.substring(6, path.length() - 4)).listFiles();
            if (files == null) {
                status = 404;
            } else if (Arrays.stream(files).anyMatch(file -> file.getName().endsWith(".tgs"))) {
                status = 400;
            } else {
                body = zip(files);
            }
        } else if (new File(data, path).isFile()) {
            body = Files.readAllBytes(new File(data, path).toPath());
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    static byte[] zip(File[] files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + args[0] + "/");
    }
}
