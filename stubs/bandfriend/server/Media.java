// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: the SoundCloud API (v1 JSON), the YouTube Data API v3 and the images
// and audio streams their answers link to.
package bandfriend.server;

import static bandfriend.server.Store.obj;
import static bandfriend.server.Store.str;

import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.imageio.ImageIO;

/** SoundCloud users and tracks, YouTube channels and videos, held in memory and seeded from media.json. */
public final class Media {
  /** A reply: HTTP status, content type, body. */
  record Reply(int status, String type, byte[] body) {
    static Reply json(int status, JsonElement e) {
      return new Reply(status, "application/json; charset=utf-8", Rpc.ascii(Rpc.GSON.toJson(e)).getBytes(StandardCharsets.UTF_8));
    }
  }

  private final Map<String, JsonObject> scUsers = new LinkedHashMap<>(), scTracks = new LinkedHashMap<>();
  private final Map<String, JsonObject> ytChannels = new LinkedHashMap<>(), ytVideos = new LinkedHashMap<>();

  Media() {
    try (Reader r = Store.data("media.json")) {
      add(JsonParser.parseReader(r).getAsJsonObject());
    } catch (Exception e) {
      System.err.println("stand-in: no media.json (" + e + ")");
    }
  }

  /**
   * Adds media in media.json's form: {"soundcloud": [user {id, permalink, username, full_name?, city?,
   * tracks: [{id, permalink, title, genre, tag_list, duration (ms), created_at "yyyy/MM/dd HH:mm:ss +0000",
   * description}]}], "youtube": [channel {id "UC...", username, title, videos: [{id, title, description,
   * publishedAt "yyyy-MM-ddTHH:mm:ssZ", seconds, views, likes}]}]}.
   */
  public synchronized void add(JsonObject media) {
    for (String[] k : new String[][] {{"soundcloud", "tracks"}, {"youtube", "videos"}}) {
      if (!media.has(k[0])) continue;
      for (JsonElement e : media.getAsJsonArray(k[0])) {
        JsonObject owner = e.getAsJsonObject().deepCopy();
        JsonArray items = owner.has(k[1]) ? (JsonArray) owner.remove(k[1]) : new JsonArray();
        (k[0].equals("youtube") ? ytChannels : scUsers).put(str(owner, "id"), owner);
        for (JsonElement i : items) {
          JsonObject item = i.getAsJsonObject().deepCopy();
          item.addProperty(k[0].equals("youtube") ? "channel" : "user", str(owner, "id"));
          (k[0].equals("youtube") ? ytVideos : scTracks).put(str(item, "id"), item);
        }
      }
    }
  }

  /** The user name behind a SoundCloud track, for audio posts that come without an author. */
  synchronized String soundCloudAuthor(String trackId) {
    JsonObject t = trackId == null ? null : scTracks.get(trackId);
    return t == null ? null : str(scUsers.get(str(t, "user")), "username");
  }

  // ---- SoundCloud -------------------------------------------------------------------------------

  /** path: below /soundcloud; base: this server's root URL. */
  synchronized Reply soundCloud(String path, Map<String, String> q, String base) {
    String[] seg = path.replaceAll("^/+|/+$", "").split("/");
    // A track's stream_url here serves a generated tone from wav, not the recorded audio
    // SoundCloud streams, and it is answered before the client_id check below.
    if (seg.length == 3 && seg[0].equals("tracks") && seg[2].equals("stream") && scTracks.containsKey(seg[1])) {
      return new Reply(200, "audio/wav", wav(scTracks.get(seg[1])));
    }
    if (q.getOrDefault("client_id", "").isEmpty()) return scError(401, "401 - Unauthorized");
    JsonObject user = null;
    JsonArray out = new JsonArray();
    // SoundCloud's resolve endpoint replies with a 302 redirect to the resource's API URL; this
    // stub returns the user or track JSON itself with status 200.
    if (seg[0].startsWith("resolve")) { // ?url=https://soundcloud.com/<user>[/<track>]
      String[] parts;
      try {
        parts = URI.create(q.getOrDefault("url", "").trim()).getPath().replaceAll("^/+|/+$", "").split("/");
      } catch (RuntimeException e) {
        return scError(404, "404 - Not Found");
      }
      user = scUser(parts[0]);
      if (user != null && parts.length == 1) return Reply.json(200, user(user, base));
      for (JsonObject t : scTracks.values()) {
        if (user != null && parts.length == 2 && str(t, "user").equals(str(user, "id")) && str(t, "permalink").equalsIgnoreCase(parts[1])) {
          return Reply.json(200, track(t, base));
        }
      }
    } else if (seg[0].equals("tracks") && seg.length == 1) {
      int limit = Math.max(1, Math.min(200, parse(q.get("limit"), 50)));
      for (JsonObject t : scTracks.values()) {
        String hay = str(t, "title") + " " + str(t, "genre") + " " + str(t, "tag_list") + " " + str(scUsers.get(str(t, "user")), "username");
        if (matches(hay, q.get("q")) && out.size() < limit) out.add(track(t, base));
      }
      return Reply.json(200, out);
    } else if (seg[0].equals("tracks") && seg.length == 2 && scTracks.containsKey(seg[1])) {
      return Reply.json(200, track(scTracks.get(seg[1]), base));
    } else if (seg[0].equals("users") && seg.length >= 2 && (user = scUser(seg[1])) != null) {
      if (seg.length == 2) return Reply.json(200, user(user, base));
      for (JsonObject t : scTracks.values()) if (str(t, "user").equals(str(user, "id"))) out.add(track(t, base));
      if (seg.length == 3 && seg[2].equals("tracks")) return Reply.json(200, out);
    }
    return scError(404, "404 - Not Found");
  }

  /** A user by id or by permalink. */
  private JsonObject scUser(String key) {
    for (JsonObject u : scUsers.values()) if (str(u, "id").equals(key) || str(u, "permalink").equalsIgnoreCase(key)) return u;
    return null;
  }

  private JsonObject user(JsonObject u, String base) {
    int count = 0;
    for (JsonObject t : scTracks.values()) if (str(t, "user").equals(str(u, "id"))) count++;
    return Store.with(u.deepCopy(), "kind", "user", "permalink_url", "https://soundcloud.com/" + str(u, "permalink"),
        "avatar_url", base + "/img/avatar/sc" + str(u, "id") + ".jpg", "track_count", count);
  }

  private JsonObject track(JsonObject t, String base) {
    JsonObject u = scUsers.get(str(t, "user")), o = t.deepCopy();
    String id = str(t, "id");
    // streamable is always true and favoritings_count and comment_count are always 0 here, whereas
    // SoundCloud reports each track's own values.
    return Store.with(o, "kind", "track", "permalink_url", "https://soundcloud.com/" + str(u, "permalink") + "/" + str(t, "permalink"),
        "stream_url", base + "/soundcloud/tracks/" + id + "/stream", "waveform_url", base + "/img/waveform/" + id + ".png",
        "artwork_url", base + "/img/artwork/" + id + ".jpg", "streamable", true, "favoritings_count", 0, "comment_count", 0,
        "user", user(u, base));
  }

  private static Reply scError(int status, String message) {
    JsonArray list = new JsonArray();
    list.add(obj("error_message", message));
    return Reply.json(status, obj("errors", list));
  }

  /** A mono 8 kHz tone as long as the track (at most ten seconds). */
  private static byte[] wav(JsonObject t) {
    int rate = 8000, n = (int) Math.min(10_000, Store.dbl(t, "duration", 10_000)) * rate / 1000;
    double hz = 220 + Math.abs(str(t, "id").hashCode() % 440);
    byte[] b = new byte[44 + n];
    java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
    for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
    return b;
  }

  // ---- YouTube ------------------------------------------------------------------------------------

  /** path: below /youtube/v3. */
  synchronized Reply youTube(String path, Map<String, String> q, String base) {
    String what = path.replaceAll("^/+|/+$", ""), parts = q.getOrDefault("part", "snippet");
    if ("true".equals(q.get("mine"))) return ytError(401, "Login Required"); // no Google sign-in here
    if (q.getOrDefault("key", "").isEmpty()) return ytError(403, "The request is missing a valid API key.");
    int max = Math.max(0, Math.min(50, parse(q.get("maxResults"), 5)));
    JsonArray items = new JsonArray();
    if (what.equals("videos")) {
      for (String id : q.getOrDefault("id", "").split(",")) {
        JsonObject v = ytVideos.get(id.trim());
        if (v == null) continue;
        long sec = (long) Store.dbl(v, "seconds", 0);
        String duration = "PT" + (sec >= 3600 ? sec / 3600 + "H" : "") + (sec % 3600 >= 60 ? sec % 3600 / 60 + "M" : "") + sec % 60 + "S";
        // commentCount is always "0" and definition always "hd" in this stub; the YouTube API
        // reports each video's real comment count and either "hd" or "sd".
        items.add(obj("kind", "youtube#video", "id", str(v, "id"), "snippet", parts.contains("snippet") ? snippet(v, base) : null,
            "statistics", parts.contains("statistics") ? obj("viewCount", str(v, "views"), "likeCount", str(v, "likes"), "commentCount", "0") : null,
            "contentDetails", parts.contains("contentDetails") ? obj("duration", duration, "definition", "hd") : null));
      }
    } else if (what.equals("search")) {
      // Only videos come back and any type parameter is ignored, while YouTube's search also
      // returns channels and playlists unless type=video is sent; no nextPageToken is ever given,
      // so matches beyond maxResults cannot be paged.
      for (JsonObject v : ytVideos.values()) {
        String hay = str(v, "title") + " " + str(v, "description") + " " + str(ytChannels.get(str(v, "channel")), "title");
        if (!matches(hay, q.get("q")) || items.size() >= max) continue;
        items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", str(v, "id")), "snippet", snippet(v, base)));
      }
    } else if (what.equals("channels")) {
      for (JsonObject c : ytChannels.values()) {
        if (!str(c, "id").equals(q.get("id")) && !str(c, "username").equalsIgnoreCase(q.getOrDefault("forUsername", ""))) continue;
        items.add(obj("kind", "youtube#channel", "id", str(c, "id"),
            "snippet", parts.contains("snippet") ? obj("title", str(c, "title"), "description", "", "customUrl", "@" + str(c, "username"),
                "thumbnails", thumbnails(base + "/img/channel/" + str(c, "id"))) : null,
            "contentDetails", parts.contains("contentDetails") ? obj("relatedPlaylists", obj("uploads", "UU" + str(c, "id").substring(2))) : null));
      }
    } else if (what.equals("playlistItems")) { // a channel's uploads, newest first
      String list = q.getOrDefault("playlistId", "");
      List<JsonObject> uploads = new ArrayList<>();
      for (JsonObject v : ytVideos.values()) if (("UU" + str(v, "channel").substring(2)).equals(list)) uploads.add(0, v);
      if (uploads.isEmpty() && !ytChannels.containsKey("UC" + list.substring(Math.min(2, list.length())))) {
        return ytError(404, "The playlist identified with the request's playlistId parameter cannot be found.");
      }
      for (int i = 0; i < uploads.size() && i < max; i++) {
        JsonObject v = uploads.get(i);
        items.add(obj("kind", "youtube#playlistItem", "id", "PI" + str(v, "id"), "snippet", Store.with(snippet(v, base),
            "playlistId", list, "position", i, "resourceId", obj("kind", "youtube#video", "videoId", str(v, "id")))));
      }
    } else {
      return ytError(404, "Not Found");
    }
    // totalResults here counts only the items on this page, while the YouTube API gives the size
    // of the whole result set, which can exceed resultsPerPage.
    return Reply.json(200, obj("kind", "youtube#" + what.replace("Items", "Item").replaceAll("s$", "") + "ListResponse",
        "pageInfo", obj("totalResults", items.size(), "resultsPerPage", items.size()), "items", items));
  }

  private JsonObject snippet(JsonObject v, String base) {
    return obj("publishedAt", str(v, "publishedAt"), "channelId", str(v, "channel"), "title", str(v, "title"),
        "description", str(v, "description"), "thumbnails", thumbnails(base + "/vi/" + str(v, "id")),
        "channelTitle", str(ytChannels.get(str(v, "channel")), "title"));
  }

  private static JsonObject thumbnails(String prefix) {
    return obj("default", obj("url", prefix + "/default.jpg", "width", 120, "height", 90),
        "medium", obj("url", prefix + "/mqdefault.jpg", "width", 320, "height", 180),
        "high", obj("url", prefix + "/hqdefault.jpg", "width", 480, "height", 360));
  }

  /**
   * Error bodies carry only code and message; YouTube's also hold an errors array with domain and
   * reason, plus a status field.
   */
  private static Reply ytError(int code, String message) {
    return Reply.json(code, obj("error", obj("code", code, "message", message)));
  }

  private static boolean matches(String hay, String query) {
    for (String w : (query == null ? "" : query).toLowerCase(Locale.ROOT).trim().split("\\s+")) {
      if (!hay.toLowerCase(Locale.ROOT).contains(w)) return false;
    }
    return true;
  }

  // ---- images -------------------------------------------------------------------------------------

  /** A plain picture for any image path (thumbnails, artwork, waveforms): its color comes from the path. */
  static Reply image(String path) {
    String name = path.substring(path.lastIndexOf('/') + 1);
    int w = 320, h = 320;
    if (name.startsWith("default")) { w = 120; h = 90; }
    else if (name.startsWith("mqdefault")) { w = 320; h = 180; }
    else if (name.startsWith("hqdefault")) { w = 480; h = 360; }
    else if (path.contains("/waveform/")) { w = 600; h = 100; }
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f));
    g.fillRect(0, 0, w, h);
    g.setColor(Color.WHITE);
    for (int x = 0; path.contains("/waveform/") && x < w; x += 3) {
      int bar = (int) (h * 0.45 * Math.abs(Math.sin(x * 0.05 + path.hashCode())));
      g.fillRect(x, h / 2 - bar, 2, 2 * bar);
    }
    g.dispose();
    String format = name.endsWith(".png") ? "png" : "jpg";
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, format, out);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    return new Reply(200, "image/" + (format.equals("png") ? "png" : "jpeg"), out.toByteArray());
  }

  // ---- helpers ------------------------------------------------------------------------------------

  static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
      q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return q;
  }

  private static int parse(String s, int def) {
    try {
      return s == null ? def : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }
}
