// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: the JSON-RPC envelope, the method table and Basic authorization.
package bandfriend.server;

import bandfriend.server.Store.Account;
import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Method table and envelope of the app's JSON-RPC dialect (TBJSONWebServiceClient). */
final class Rpc {
  // Error codes of network/exception/UserWebServiceException.kt
  static final int INVALID_PARAMS = -32001, UNHANDLED = -32002, ALREADY_REGISTERED = -32010,
      NOT_REGISTERED = -32011, INVALID_CREDENTIALS = -32012, NOT_AUTHORIZED = -32013,
      MISSING_PARAMS = -32014, INVALID_TOKEN = -32015, ALREADY_ACTIVATED = -32016,
      UPDATE_FAILED = -32017, DEACTIVATED = -32018;

  interface Handler { JsonElement run(Call c); }

  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    Fail(int code, String message) { super(message); this.code = code; }
  }

  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

  final Store store;
  private final Map<String, Handler> methods = new HashMap<>();
  private final Set<String> open = new HashSet<>();

  Rpc(Store store) {
    this.store = store;
    AccountRpc.register(this);
    FeedRpc.register(this);
    SocialRpc.register(this);
  }

  /** A method that needs a logged-in caller. */
  void on(String name, Handler h) { methods.put(name, h); }

  /** A method callable without authorization (login, sign-up, catalogs, places). */
  void open(String name, Handler h) { methods.put(name, h); open.add(name); }

  List<String> names() { return new ArrayList<>(methods.keySet()); }

  /** Handles one request body; the reply is always HTTP 200 with "result" or "error". */
  String handle(String body, String authorization, String authType) {
    JsonElement id = JsonNull.INSTANCE;
    JsonObject reply = new JsonObject();
    try {
      JsonObject req;
      try {
        req = JsonParser.parseString(body).getAsJsonObject();
      } catch (RuntimeException e) {
        throw new Fail(-32700, "Parse error");
      }
      if (req.has("id")) id = req.get("id");
      String method = Store.str(req, "method");
      Handler h = method == null ? null : methods.get(method);
      // A request with no method also gets -32601 here, whereas JSON-RPC 2.0 answers a request
      // object that lacks a method with -32600 (Invalid Request).
      if (h == null) throw new Fail(-32601, "Method not found: " + method);
      JsonObject params = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
      JsonElement result;
      synchronized (store) {
        Call c = new Call(params, open.contains(method) ? null : authorization, authType);
        if (!open.contains(method)) c.viewer();
        result = h.run(c);
      }
      reply.add("id", id);
      reply.add("result", latin1(result == null ? JsonNull.INSTANCE : result));
    } catch (Fail f) {
      error(reply, id, f.code, f.getMessage());
    } catch (RuntimeException e) {
      error(reply, id, UNHANDLED, String.valueOf(e));
    }
    return ascii(GSON.toJson(reply));
  }

  private static void error(JsonObject reply, JsonElement id, int code, String message) {
    JsonObject err = new JsonObject();
    err.addProperty("code", code);
    err.addProperty("message", message == null ? "" : message);
    reply.add("id", id);
    reply.add("error", err);
  }

  /**
   * The app reads text through Utility.fromUTF8 (ISO-8859-1 bytes re-read as UTF-8), as the real
   * server sent UTF-8 bytes one char each: do the same so non-ASCII text survives.
   */
  static JsonElement latin1(JsonElement e) {
    if (e.isJsonObject()) {
      JsonObject o = new JsonObject();
      for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), latin1(x.getValue()));
      return o;
    }
    if (e.isJsonArray()) {
      JsonArray a = new JsonArray();
      for (JsonElement x : e.getAsJsonArray()) a.add(latin1(x));
      return a;
    }
    if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
      String s = e.getAsString();
      return new JsonPrimitive(new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
    }
    return e;
  }

  /** Escapes every non-ASCII char (they only occur inside JSON strings). */
  static String ascii(String json) {
    StringBuilder b = new StringBuilder(json.length());
    for (char ch : json.toCharArray()) {
      if (ch < 128) b.append(ch);
      else b.append(String.format("\\u%04x", (int) ch));
    }
    return b.toString();
  }

  /** One call: its params, its caller, and readers that fail with the app's error codes. */
  final class Call {
    final Store s = store;
    final JsonObject p;
    private final String authorization, authType;
    private Account viewer;

    Call(JsonObject p, String authorization, String authType) {
      this.p = p;
      this.authorization = authorization;
      this.authType = authType;
    }

    /** The account named by the Basic authorization header. */
    Account viewer() {
      if (viewer != null) return viewer;
      if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) throw new Fail(NOT_AUTHORIZED, "Not authorized");
      String pair;
      try {
        String b64 = authorization.substring(6).trim().replace('+', '-').replace('/', '_');
        pair = new String(Base64.getUrlDecoder().decode(b64), StandardCharsets.UTF_8);
      } catch (IllegalArgumentException e) {
        throw new Fail(INVALID_CREDENTIALS, "Malformed authorization");
      }
      int colon = pair.indexOf(':');
      if (colon < 0) throw new Fail(INVALID_CREDENTIALS, "Malformed authorization");
      String user = pair.substring(0, colon), secret = pair.substring(colon + 1);
      Account found = null;
      String type = authType == null ? "" : authType.trim().toLowerCase();
      for (Account a : s.accounts.values()) {
        boolean match;
        switch (type) {
          case "": match = a.email.equalsIgnoreCase(user) && secret.equals(a.password); break;
          case "facebook": match = user.equals(a.fbId) && secret.equals(a.fbToken); break;
          case "twitter": match = user.equals(a.twId) && secret.equals(a.twToken); break;
          case "google": match = user.equals(a.gId) && secret.equals(a.gToken); break;
          default: throw new Fail(INVALID_CREDENTIALS, "Unknown MusicrAuthType " + authType);
        }
        if (match) { found = a; break; }
      }
      if (found == null) throw new Fail(INVALID_CREDENTIALS, "Invalid credentials");
      if (found.deactivated) throw new Fail(DEACTIVATED, "Account deactivated");
      return viewer = found;
    }

    /** The caller, who must be the user the params name as "userID" or "requesterUserID". */
    Account me() {
      Account a = viewer();
      String claimed = p.has("userID") ? opt("userID") : opt("requesterUserID");
      if (claimed != null && !claimed.equals(a.id)) throw new Fail(NOT_AUTHORIZED, "Not authorized for user " + claimed);
      return a;
    }

    String opt(String k) { return Store.str(p, k); }

    String str(String k) {
      String v = opt(k);
      if (v == null || v.isEmpty()) throw new Fail(MISSING_PARAMS, "Missing parameter " + k);
      return v;
    }

    int num(String k, int def) {
      double d = Store.dbl(p, k, Double.NaN);
      return Double.isNaN(d) ? def : (int) d;
    }

    double dbl(String k) {
      double d = Store.dbl(p, k, Double.NaN);
      if (Double.isNaN(d)) throw new Fail(MISSING_PARAMS, "Missing parameter " + k);
      return d;
    }

    JsonObject obj(String k) {
      JsonElement e = p.get(k);
      if (e == null || !e.isJsonObject()) throw new Fail(MISSING_PARAMS, "Missing parameter " + k);
      return e.getAsJsonObject();
    }

    /** An active account by id, or InvalidParameters. */
    Account account(String k) {
      Account a = s.active(str(k));
      if (a == null) throw new Fail(INVALID_PARAMS, "No such user " + opt(k));
      return a;
    }

    /** One page of a list, as the app asks: 1-based page and pageSize. */
    <T> List<T> page(List<T> all) {
      int size = Math.max(1, Math.min(500, num("pageSize", 20)));
      int from = (Math.max(1, num("page", 1)) - 1) * size;
      return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
  }

  static JsonObject success(boolean ok) {
    JsonObject o = new JsonObject();
    o.addProperty("success", ok);
    return o;
  }

  static JsonObject ok() { return success(true); }
}
