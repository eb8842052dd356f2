/*
 * Stand-in for the upload hosting behind HostingUploader (its server can't be had here).
 * Run: java stubs/hosting/HostingServer.java [port]   (default 8080; listens on 127.0.0.1 only)
 *
 * POST /upload?uid=<uid>&name=<name>  body: the file, Content-Type: its MIME type
 *   -> 200 {"url": "http://127.0.0.1:<port>/files/<uid>/<name>.<ext>"}
 *   -> 400 {"error": "<reason>"} without a uid, a name or a file
 * GET /files/<uid>/<name>.<ext> -> the stored file with its MIME type; 404 when there is none.
 * A second upload under the same uid and name replaces the first.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostingServer {
  private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
  private static final Map<String, String> TYPES = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/upload", ex -> upload(ex, port));
    server.createContext("/files/", HostingServer::serve);
    server.start();
    System.out.println("hosting stand-in listening on http://127.0.0.1:" + port);
  }

  private static void upload(HttpExchange ex, int port) throws IOException {
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    byte[] body = ex.getRequestBody().readAllBytes();
    String uid = q.getOrDefault("uid", "").trim();
    String name = q.getOrDefault("name", "").trim();
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    String reason = !"POST".equals(ex.getRequestMethod()) ? "Gunakan POST"
        : uid.isEmpty() ? "uid wajib diisi"
        : name.isEmpty() ? "name wajib diisi"
        : body.length == 0 ? "File kosong"
        : null;
    if (reason != null) {
      send(ex, 400, "application/json", ("{\"error\":\"" + reason + "\"}").getBytes(StandardCharsets.UTF_8));
      return;
    }
    if (type == null || type.isEmpty()) type = "application/octet-stream";
    String key = uid + "/" + name + extension(type);
    FILES.put(key, body);
    TYPES.put(key, type);
    String url = "http://127.0.0.1:" + port + "/files/" + key;
    send(ex, 200, "application/json", ("{\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
  }

  private static void serve(HttpExchange ex) throws IOException {
    String key = ex.getRequestURI().getPath().substring("/files/".length());
    byte[] file = FILES.get(key);
    if (file == null) {
      send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    } else {
      send(ex, 200, TYPES.get(key), file);
    }
  }

  private static String extension(String type) {
    switch (type) {
      case "image/jpeg": return ".jpg";
      case "image/png": return ".png";
      case "application/pdf": return ".pdf";
      default: return "";
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> out = new HashMap<>();
    if (raw == null) return out;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return out;
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
