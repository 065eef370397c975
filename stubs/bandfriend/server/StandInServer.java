// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: the HTTP server, its routes, the S3 bucket and the photo host.
package bandfriend.server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

/**
 * One loopback HTTP server for all of the app's back ends: JSON-RPC at {@link #RPC_PATH}; S3 path style
 * (PUT/GET/HEAD/DELETE /musicr/&lt;key&gt;); photos GET /users/.. and /bands/.. (what was put to S3);
 * SoundCloud below /soundcloud; YouTube below /youtube/v3; generated pictures below /img and /vi (for
 * https://img.youtube.com); GET /activate?email=..&amp;token=.. (the e-mailed link, redirects to musicr://).
 */
public final class StandInServer {
  public static final String RPC_PATH = "/webservice/public/api/v1/jsonrpc.php";
  public static final String BUCKET = "musicr";

  private final HttpServer http;
  private final ExecutorService pool;
  private final Store store;
  private final Rpc rpc;

  private StandInServer(HttpServer http, ExecutorService pool, Store store) {
    this.http = http;
    this.pool = pool;
    this.store = store;
    this.rpc = new Rpc(store);
  }

  /** Starts on a loopback port (0 = any free port), reading catalogs from system property bandfriend.assets or src/main/assets. */
  public static StandInServer start(int port) throws IOException {
    return start(port, Paths.get(System.getProperty("bandfriend.assets", "src/main/assets")));
  }

  /** Starts on a loopback port (0 = any free port), reading catalogs from assetsDir/&lt;lang&gt;/. */
  public static StandInServer start(int port, Path assetsDir) throws IOException {
    System.setProperty("java.awt.headless", "true");
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    ExecutorService pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stand-in-server");
      t.setDaemon(true);
      return t;
    });
    StandInServer server = new StandInServer(http, pool, new Store(assetsDir));
    http.createContext("/", server::handle);
    http.setExecutor(pool);
    http.start();
    return server;
  }

  public int port() { return http.getAddress().getPort(); }

  /** e.g. http://127.0.0.1:8089 (no trailing slash). */
  public String baseUrl() { return "http://127.0.0.1:" + port(); }

  public String rpcUrl() { return baseUrl() + RPC_PATH; }

  /** Replaces https://photos.example; also the S3 endpoint (path-style, bucket "musicr"). */
  public String photosRoot() { return baseUrl(); }

  /** Replaces https://api.soundcloud.com. */
  public String soundCloudRoot() { return baseUrl() + "/soundcloud"; }

  /** Replaces https://www.googleapis.com/youtube/v3. */
  public String youTubeRoot() { return baseUrl() + "/youtube/v3"; }

  /** The state, with its Java API for tests (tokens, feedback, S3 objects) and {@link Store#media}. */
  public Store store() { return store; }

  /** Points the app at this server: the settings its network classes read on first use. */
  public StandInServer pointAppHere() {
    System.setProperty("bandfriend.serviceUrl", rpcUrl());
    System.setProperty("bandfriend.photoHost", photosRoot());
    System.setProperty("bandfriend.s3Endpoint", photosRoot());
    System.setProperty("bandfriend.soundCloudRoot", soundCloudRoot());
    System.setProperty("bandfriend.youTubeRoot", youTubeRoot());
    System.setProperty("bandfriend.youTubeImageHost", baseUrl());
    return this;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    StandInServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
    Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    System.out.println("BandFriend stand-in at " + s.baseUrl());
    System.out.println("  JSON-RPC   " + s.rpcUrl() + " (" + s.rpc.names().size() + " methods)");
    System.out.println("  photos/S3  " + s.photosRoot() + "  (bucket /" + BUCKET + "/, path style)");
    System.out.println("  SoundCloud " + s.soundCloudRoot());
    System.out.println("  YouTube    " + s.youTubeRoot());
    System.out.println("  YouTube images " + s.baseUrl() + "/vi/");
  }

  // ---- routes -------------------------------------------------------------------------------------

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
      Map<String, String> query = Media.query(ex.getRequestURI().getRawQuery());
      String host = ex.getRequestHeaders().getFirst("Host");
      String base = host == null ? baseUrl() : "http://" + host;
      byte[] body = ex.getRequestBody().readAllBytes();
      if (path.equals(RPC_PATH)) {
        if (!method.equals("POST")) { send(ex, 405, "text/plain", "POST only".getBytes()); return; }
        String reply = rpc.handle(new String(body, StandardCharsets.UTF_8),
            ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("MusicrAuthType"));
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
      } else if (path.startsWith("/" + BUCKET + "/")) {
        s3(ex, method, path.substring(BUCKET.length() + 2), body);
      } else if (path.startsWith("/users/") || path.startsWith("/bands/")) {
        byte[] photo = store.objects.get(path.substring(1));
        if (photo == null) send(ex, 404, "text/plain", "Not found".getBytes());
        else send(ex, 200, store.objectTypes.getOrDefault(path.substring(1), "image/jpeg"), method.equals("HEAD") ? null : photo);
      } else if (path.startsWith("/soundcloud/")) {
        reply(ex, store.media.soundCloud(path.substring("/soundcloud".length()), query, base));
      } else if (path.startsWith("/youtube/v3/")) {
        reply(ex, store.media.youTube(path.substring("/youtube/v3".length()), query, base));
      } else if (path.startsWith("/img/") || path.startsWith("/vi/")) {
        reply(ex, Media.image(path));
      } else if (path.equals("/activate")) {
        String email = query.getOrDefault("email", "");
        boolean ok = store.activate(email, query.get("token"));
        ex.getResponseHeaders().set("Location", ok ? "musicr://activateSuccess" : "musicr://activateFailed/" + URLEncoder.encode(email, StandardCharsets.UTF_8));
        send(ex, 302, "text/plain", (ok ? "Account activated" : "Activation failed").getBytes());
      } else {
        send(ex, 404, "text/plain", ("No stand-in for " + path).getBytes());
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  /** S3 objects of the one bucket, stored in memory; keys such as users/{uid}/photos/{id}.jpg. */
  private void s3(HttpExchange ex, String method, String key, byte[] body) throws IOException {
    switch (method) {
      // Objects are stored without checking the Authorization header or the x-amz-content-sha256
      // payload hash, unlike Amazon S3, which rejects a PUT whose SigV4 signature or declared
      // payload hash does not match.
      case "PUT": {
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        // Chunk signatures are dropped while unchunking and never verified, whereas S3 checks each
        // chunk's signature against the one before it.
        if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) body = unchunk(body);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        store.objects.put(key, body);
        store.objectTypes.put(key, type == null || type.isEmpty() ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        send(ex, 200, null, null);
        break;
      }
      case "GET":
      case "HEAD": {
        // A Range header is ignored here and the whole object always comes back with status 200,
        // unlike S3, which answers a satisfiable byte range with 206 Partial Content.
        byte[] data = store.objects.get(key);
        if (data == null) {
          send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
              + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
          return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        send(ex, 200, store.objectTypes.get(key), method.equals("HEAD") ? null : data);
        break;
      }
      case "DELETE":
        store.objects.remove(key);
        store.objectTypes.remove(key);
        send(ex, 204, null, null);
        break;
      default:
        send(ex, 405, "text/plain", "Method not allowed".getBytes());
    }
  }

  /** Decodes an aws-chunked body: "&lt;hex size&gt;;chunk-signature=...\r\n&lt;bytes&gt;\r\n" ... "0;...\r\n\r\n". */
  static byte[] unchunk(byte[] in) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int i = 0;
    while (i < in.length) {
      int end = i;
      while (end + 1 < in.length && !(in[end] == '\r' && in[end + 1] == '\n')) end++;
      int size = Integer.parseInt(new String(in, i, end - i, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
      i = end + 2;
      if (size == 0) break;
      out.write(in, i, size);
      i += size + 2;
    }
    return out.toByteArray();
  }

  private static String md5(byte[] data) {
    try {
      StringBuilder s = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02x", b));
      return s.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void reply(HttpExchange ex, Media.Reply r) throws IOException { send(ex, r.status(), r.type(), r.body()); }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    if (type != null) ex.getResponseHeaders().set("Content-Type", type);
    boolean empty = body == null || status == 204 || ex.getRequestMethod().equals("HEAD");
    ex.sendResponseHeaders(status, empty ? -1 : body.length);
    if (!empty) {
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }
}
