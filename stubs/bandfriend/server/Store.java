// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: the in-memory state and the JSON views the app's parsers read.
package bandfriend.server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.*;
import java.util.*;
import java.util.concurrent.*;

/** All state of the stand-in. RPC handlers run while holding this object's lock. */
public final class Store {
  static final int POST_QUOTA = 25, COMMENT_QUOTA = 100, MESSAGE_QUOTA = 250, SPAM_FLAGS = 3;
  static final long DAY = 24L * 3600 * 1000;

  static final class Account {
    String id, email, password, language = "en", pushToken, activationToken, resetToken;
    String fbId, fbToken, twId, twToken, gId, gToken, profileType;
    Date created = new Date(), lastLogin = new Date(), activated;
    boolean deactivated;
    long mailFlags, pushFlags, privacy;
    final JsonObject prof = new JsonObject(); // plain profile fields in the form the app reads
    JsonObject loc = new JsonObject();
    final List<JsonObject> skills = new ArrayList<>(), instruments = new ArrayList<>();
    List<JsonObject> interests = new ArrayList<>(), styleCats = new ArrayList<>();
    final Set<String> following = new LinkedHashSet<>();
    final Map<String, Date> likedProfiles = new LinkedHashMap<>();
    final Set<String> flaggedBy = new LinkedHashSet<>();
  }

  static final class Post {
    String id, author, text, connection;
    int type, visibility;
    Date created = new Date();
    List<String> photos = new ArrayList<>();
    JsonObject media;
    final Map<String, Date> likes = new LinkedHashMap<>();
    final Set<String> flaggedBy = new LinkedHashSet<>();
  }

  static final class Comment {
    String id, post, author, text;
    Date created = new Date();
    final Map<String, Date> likes = new LinkedHashMap<>();
  }

  static final class Photo {
    String id, user, title;
    Date created = new Date();
    List<String> tags = new ArrayList<>();
  }

  static final class Band {
    String id, owner;
    Date created = new Date();
    JsonObject data = new JsonObject();
    final List<Member> members = new ArrayList<>();
  }

  static final class Member {
    String id, userId, requestId;
    boolean owner, pending, fromOwner, fromRequest;
    JsonObject data = new JsonObject(); // yearJoined, yearLeft, name, instruments, instrumentCategories
  }

  static final class MemberRequest {
    String id, source, target, band, member;
    Date created = new Date();
  }

  static final class Conversation {
    String id, a, b;
    final List<Message> messages = new ArrayList<>();
    final Set<String> hiddenBy = new LinkedHashSet<>(), online = new LinkedHashSet<>();
  }

  static final class Message {
    String id, from, to, text;
    Date created = new Date();
    boolean seen;
  }

  static final class Notice {
    String id, to, source, post, ref, band;
    int type;
    Date created = new Date();
    boolean seen;
  }

  final Map<String, Account> accounts = new LinkedHashMap<>();
  final Map<String, Post> posts = new LinkedHashMap<>();
  final Map<String, Comment> comments = new LinkedHashMap<>();
  final Map<String, Photo> photos = new LinkedHashMap<>();
  final Map<String, Band> bands = new LinkedHashMap<>();
  final Map<String, MemberRequest> requests = new LinkedHashMap<>();
  final Map<String, Conversation> conversations = new LinkedHashMap<>();
  final List<Notice> notices = new ArrayList<>();
  final List<String> feedback = new ArrayList<>();
  /** S3 objects of bucket "musicr" by key, and their content types. */
  final Map<String, byte[]> objects = new ConcurrentHashMap<>();
  final Map<String, String> objectTypes = new ConcurrentHashMap<>();
  final Catalogs catalogs;
  /** The SoundCloud and YouTube stand-ins' media. */
  public final Media media = new Media();
  final List<JsonObject> places = new ArrayList<>();
  private long seq = 1000;

  Store(Path assetsDir) {
    catalogs = new Catalogs(assetsDir);
    try (BufferedReader r = new BufferedReader(data("locations.csv"))) {
      for (String line; (line = r.readLine()) != null; ) {
        String[] f = line.split(","), keys = {"zip", "city", "state", "countryCode", "latitude", "longitude"};
        if (f.length < 6 || line.startsWith("#")) continue;
        JsonObject w = new JsonObject();
        for (int i = 0; i < 6; i++) w.addProperty(keys[i], f[i]);
        places.add(location(w));
      }
    } catch (Exception e) {
      System.err.println("stand-in: no locations.csv (" + e + ")");
    }
  }

  synchronized String nextId() { return Long.toString(++seq); }

  // ---- Java API for tests and local runs -------------------------------------------------------

  public synchronized String activationToken(String email) { Account a = byEmail(email); return a == null ? null : a.activationToken; }

  public synchronized String passwordResetToken(String email) { Account a = byEmail(email); return a == null ? null : a.resetToken; }

  public synchronized String pushToken(String email) { Account a = byEmail(email); return a == null ? null : a.pushToken; }

  public synchronized String userId(String email) { Account a = byEmail(email); return a == null ? null : a.id; }

  /** Activates the account as the e-mailed link would; false on an unknown e-mail or a wrong token. */
  public synchronized boolean activate(String email, String token) {
    Account a = byEmail(email);
    if (a == null || a.activationToken == null || !a.activationToken.equals(token)) return false;
    a.activated = new Date();
    a.activationToken = null;
    return true;
  }

  public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

  public byte[] object(String key) { return objects.get(key); }

  // ---- lookups ---------------------------------------------------------------------------------

  Account byEmail(String email) {
    if (email == null) return null;
    for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
    return null;
  }

  Account active(String id) {
    Account a = id == null ? null : accounts.get(id);
    return a == null || a.deactivated ? null : a;
  }

  List<Account> followers(Account a) {
    List<Account> out = new ArrayList<>();
    for (Account b : accounts.values()) if (!b.deactivated && b.following.contains(a.id)) out.add(b);
    return out;
  }

  boolean canSee(Post p, Account viewer) {
    Account author = active(p.author);
    if (author == null || p.flaggedBy.contains(viewer.id)) return false;
    return p.visibility == 0 || author == viewer || viewer.following.contains(author.id);
  }

  void notify(String to, String source, int type, String post, String ref, String band) {
    if (to.equals(source)) return;
    Notice n = new Notice();
    n.id = nextId(); n.to = to; n.source = source; n.type = type; n.post = post; n.ref = ref; n.band = band;
    notices.add(n);
  }

  /** 0 allowed, 1 quota exceeded, 2 flagged as spam, 3 not activated, 4 disabled. */
  int status(Account a, long usedToday, int quota) {
    if (a.deactivated) return 4;
    if (a.activated == null && System.currentTimeMillis() - a.created.getTime() > 3 * DAY) return 3;
    int flags = 0;
    for (Post p : posts.values()) if (p.author.equals(a.id)) flags += p.flaggedBy.size();
    if (flags >= SPAM_FLAGS || a.flaggedBy.size() >= SPAM_FLAGS) return 2;
    return usedToday >= quota ? 1 : 0;
  }

  static boolean today(Date d) { return System.currentTimeMillis() - d.getTime() < DAY; }

  // ---- JSON views ------------------------------------------------------------------------------

  JsonObject user(Account a) {
    return obj("userID", a.id, "email", a.email, "activated", a.activated == null ? null : date(a.activated), "profile", profile(a, a));
  }

  JsonObject profile(Account a, Account viewer) {
    boolean self = viewer == a;
    JsonObject o = a.prof.deepCopy();
    o.addProperty("id", a.id);
    o.addProperty("email", a.email);
    o.addProperty("infoType", "full");
    if (!o.has("gender")) o.addProperty("gender", "1");
    if (!self && (a.privacy & 2) != 0) o.remove("phoneNumber");
    o.addProperty("userSince", date(a.created));
    o.addProperty("lastLogin", date(a.lastLogin));
    JsonObject loc = a.loc.deepCopy();
    if (!self && (a.privacy & 1) != 0) {
      loc.remove("address");
      if (loc.has("publicLatitude")) {
        loc.add("latitude", loc.get("publicLatitude"));
        loc.add("longitude", loc.get("publicLongitude"));
      }
    }
    o.add("location", loc);
    put(o, "facebookID", a.fbId);
    put(o, "twitterID", a.twId);
    put(o, "googleUserID", a.gId);
    JsonObject type = a.profileType == null ? null : catalogs.byId("profileTypes", a.profileType, a.language);
    if (type != null) o.add("profileType", type);
    o.add("flags", obj("mailNotification", a.mailFlags, "pushNotification", a.pushFlags, "privacy", a.privacy));
    int posting = status(a, 0, 1) == 0 ? 1 : 0, likes = 0, numPosts = 0, following = 0;
    o.add("entitlements", obj("canCreatePosts", posting, "canCommentPosts", posting, "canSendMessages", posting,
        "dailyPostQuota", POST_QUOTA, "dailyCommentQuota", COMMENT_QUOTA, "dailyMessageQuota", MESSAGE_QUOTA, "postVisibility", 0));
    for (Account b : accounts.values()) if (!b.deactivated && b.likedProfiles.containsKey(a.id)) likes++;
    for (Post p : posts.values()) if (p.author.equals(a.id)) numPosts++;
    for (String f : a.following) if (active(f) != null) following++;
    with(o, "followerCount", followers(a).size(), "followingCount", following, "likeCount", likes, "numPosts", numPosts,
        "contactCount", 0, "isPremiumUser", false, "followed", viewer != null && viewer.following.contains(a.id),
        "liked", viewer != null && viewer.likedProfiles.containsKey(a.id));
    JsonArray styleCats = new JsonArray(), skills = new JsonArray(), interests = new JsonArray();
    a.styleCats.forEach(x -> styleCats.add(x.deepCopy()));
    a.skills.forEach(x -> skills.add(x.deepCopy()));
    for (JsonObject i : a.interests) {
      interests.add(obj("id", i.get("id"), "interestID", i.get("interestID"),
          "musicStyles", catalogs.expand("musicStyles", i.getAsJsonArray("musicStyles"), a.language),
          "instruments", catalogs.expand("instruments", i.getAsJsonArray("instruments"), a.language)));
    }
    o.add("musicStyleCategories", styleCats);
    o.add("userSkills", skills);
    o.add("userInterests", interests);
    JsonArray instruments = new JsonArray();
    for (JsonObject i : a.instruments) {
      JsonObject v = i.deepCopy();
      List<Photo> tagged = new ArrayList<>();
      for (Photo p : photos.values()) if (p.user.equals(a.id) && p.tags.contains(str(i, "id"))) tagged.add(0, p);
      v.addProperty("photoCount", tagged.size());
      if (!tagged.isEmpty()) {
        v.addProperty("photoID", tagged.get(0).id);
        v.add("photo", photo(tagged.get(0)));
      }
      instruments.add(v);
    }
    o.add("userInstruments", instruments);
    JsonArray bandList = new JsonArray();
    for (Band b : bands.values()) {
      for (Member m : b.members) if (a.id.equals(m.userId) && !m.pending) { bandList.add(band(b, viewer, false)); break; }
    }
    o.add("bands", bandList);
    return o;
  }

  JsonObject photo(Photo p) {
    return obj("photoID", p.id, "userID", p.user, "created", date(p.created), "title", p.title);
  }

  JsonObject band(Band b, Account viewer, boolean memberProfiles) {
    JsonObject o = b.data.deepCopy();
    o.addProperty("id", b.id);
    if (!o.has("location")) o.add("location", new JsonObject());
    JsonArray members = new JsonArray();
    for (Member m : b.members) {
      JsonObject v = m.data.deepCopy();
      if (!v.has("yearJoined")) v.addProperty("yearJoined", 0);
      with(v, "id", m.id, "isOwner", m.owner, "isPending", m.pending ? "1" : "0", "fromOwner", m.fromOwner ? "1" : "0",
          "requestID", m.pending ? m.requestId : null);
      Account u = active(m.userId);
      if (m.userId != null && u == null) continue;
      if (u != null) {
        v.addProperty("userID", u.id);
        if (memberProfiles) v.add("profile", profile(u, viewer));
        if (!v.has("name")) v.addProperty("name", str(u.prof, "firstName") + " " + str(u.prof, "lastName"));
      }
      members.add(v);
    }
    o.add("members", members);
    return o;
  }

  JsonObject post(Post p, Account viewer) {
    int count = 0;
    for (Comment c : comments.values()) if (c.post.equals(p.id)) count++;
    JsonObject o = obj("id", p.id, "type", p.type, "created", date(p.created), "visibility", p.visibility, "likeCount", p.likes.size(),
        "commentCount", count, "liked", p.likes.containsKey(viewer.id) ? true : null, "profile", profile(accounts.get(p.author), viewer),
        "text", p.text);
    if (p.type == 1) {
      JsonArray list = new JsonArray();
      for (String id : p.photos) if (photos.containsKey(id)) list.add(photo(photos.get(id)));
      o.add("photos", list);
    } else if (p.type == 2) {
      Account c = active(p.connection);
      if (c != null) o.add("connection", profile(c, viewer));
    } else if (p.type == 3 || p.type == 4) {
      o.add(p.type == 3 ? "audio" : "video", p.media);
    }
    return o;
  }

  JsonObject comment(Comment c, Account viewer) {
    return obj("id", c.id, "created", date(c.created), "from", profile(accounts.get(c.author), viewer), "text", c.text,
        "likeCount", c.likes.size(), "liked", c.likes.containsKey(viewer.id) ? true : null);
  }

  /** [{created, from}] for a like map, newest first, likers that still exist. */
  JsonArray likes(Map<String, Date> likes, Account viewer) {
    List<JsonObject> out = new ArrayList<>();
    for (Map.Entry<String, Date> e : likes.entrySet()) {
      Account a = active(e.getKey());
      if (a != null) out.add(0, obj("created", date(e.getValue()), "from", profile(a, viewer)));
    }
    JsonArray a = new JsonArray();
    out.forEach(a::add);
    return a;
  }

  JsonObject message(Message m) {
    return obj("id", m.id, "from", m.from, "to", m.to, "created", date(m.created), "message", m.text, "hasSeen", m.seen);
  }

  /** Turns a location as the app writes it into the form it reads, filling gaps from the places table. */
  JsonObject location(JsonObject w) {
    JsonObject o = new JsonObject();
    if (w == null) w = new JsonObject();
    for (String k : new String[] {"address", "zip", "city", "state", "countryCode"}) {
      String v = str(w, k);
      if (v != null && !v.isEmpty()) o.addProperty(k, v);
    }
    double lat = dbl(w, "latitude", 0), lon = dbl(w, "longitude", 0);
    for (JsonObject p : places) {
      if (!o.has("zip") || !str(p, "zip").equalsIgnoreCase(str(o, "zip"))) continue;
      if (lat == 0 && lon == 0) { lat = dbl(p, "latitude", 0); lon = dbl(p, "longitude", 0); }
      for (String k : new String[] {"city", "state", "countryCode"}) if (!o.has(k) && p.has(k)) o.add(k, p.get(k));
    }
    String city = str(o, "city"), state = str(o, "state");
    String display = city == null ? (state == null ? str(o, "zip") : state) : state == null ? city : city + ", " + state;
    put(o, "display", display);
    o.addProperty("latitude", lat);
    o.addProperty("longitude", lon);
    o.addProperty("publicLatitude", Math.round(lat * 100) / 100.0);
    o.addProperty("publicLongitude", Math.round(lon * 100) / 100.0);
    return o;
  }

  // ---- helpers ---------------------------------------------------------------------------------

  static String date(Date d) {
    SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss z", Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f.format(d);
  }

  /** "yyyy-MM-dd" as the app writes dates, in the form it reads them; other text is kept. */
  static String dayToDate(String day) {
    try {
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      f.setTimeZone(TimeZone.getTimeZone("GMT"));
      return date(f.parse(day));
    } catch (ParseException | NullPointerException e) {
      return day;
    }
  }

  static String str(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonPrimitive()) {
      JsonPrimitive p = e.getAsJsonPrimitive();
      if (p.isNumber()) {
        double d = p.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : p.getAsString();
      }
      return p.getAsString();
    }
    return e.toString();
  }

  static double dbl(JsonObject o, String k, double def) {
    try {
      String s = str(o, k);
      return s == null || s.isEmpty() ? def : Double.parseDouble(s);
    } catch (NumberFormatException e) {
      return def;
    }
  }

  static void put(JsonObject o, String k, String v) { if (v != null) o.addProperty(k, v); }

  /** A JSON object of key-value pairs; null values are left out. */
  static JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }

  static JsonObject with(JsonObject o, Object... kv) {
    for (int i = 0; i < kv.length; i += 2) {
      String k = (String) kv[i];
      Object v = kv[i + 1];
      if (v instanceof JsonElement) o.add(k, (JsonElement) v);
      else if (v instanceof Number) o.addProperty(k, (Number) v);
      else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
      else if (v != null) o.addProperty(k, v.toString());
    }
    return o;
  }

  static List<String> strings(JsonElement e) {
    List<String> out = new ArrayList<>();
    if (e == null || !e.isJsonArray()) return out;
    for (JsonElement x : e.getAsJsonArray()) {
      JsonObject wrap = new JsonObject();
      wrap.add("v", x.isJsonObject() ? x.getAsJsonObject().get("id") : x);
      String s = str(wrap, "v");
      if (s != null && !s.isEmpty()) out.add(s);
    }
    return out;
  }

  static JsonArray array(List<String> l) {
    JsonArray a = new JsonArray();
    l.forEach(a::add);
    return a;
  }

  /** Great-circle distance in miles. */
  static double miles(double lat1, double lon1, double lat2, double lon2) {
    double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
    double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
    double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
    return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
  }

  static double miles(JsonObject loc, double lat, double lon) {
    if (loc == null || !loc.has("latitude")) return Double.MAX_VALUE;
    return miles(dbl(loc, "latitude", 0), dbl(loc, "longitude", 0), lat, lon);
  }

  /** Opens a data file shipped next to these classes: class path first, then the source folder. */
  static Reader data(String name) throws java.io.IOException {
    InputStream in = Store.class.getResourceAsStream(name);
    if (in == null) {
      String dir = System.getProperty("bandfriend.server.data", "stubs/bandfriend/server");
      in = Files.newInputStream(Paths.get(dir, name));
    }
    return new InputStreamReader(in, StandardCharsets.UTF_8);
  }

  /**
   * The catalogs, read from the app's asset files (assets/<lang>/<Controller>.<list>, Gson output
   * of the app's models) and served with the server's key names. Files are re-read when they change.
   */
  static final class Catalogs {
    static final Map<String, String> FILES = Map.of(
        "instrumentCategories", "InstrumentController.instrumentCategories",
        "instruments", "InstrumentController.instruments",
        "interests", "InterestController.interests",
        "musicStyleCategories", "MusicStyleController.musicStyleCategories",
        "musicStyles", "MusicStyleController.musicStyles",
        "skillLevels", "SkillLevelConroller.skillLevels",
        "profileTypes", "ProfileTypeController.profileTypes",
        "genders", "GenderController.genders");
    final Path dir;
    final Date started = new Date();
    private final Map<Path, Object[]> cache = new HashMap<>();

    Catalogs(Path dir) { this.dir = dir; }

    private Path file(String kind, String lang) {
      Path p = dir.resolve((lang == null ? "en" : lang.toLowerCase(Locale.ROOT))).resolve(FILES.get(kind));
      return Files.isRegularFile(p) ? p : dir.resolve("en").resolve(FILES.get(kind));
    }

    synchronized JsonArray list(String kind, String lang) {
      Path p = file(kind, lang);
      try {
        long mtime = Files.getLastModifiedTime(p).toMillis();
        Object[] hit = cache.get(p);
        if (hit != null && (Long) hit[0] == mtime) return (JsonArray) hit[1];
        JsonArray a = (JsonArray) rename(JsonParser.parseString(Files.readString(p)));
        cache.put(p, new Object[] {mtime, a});
        return a;
      } catch (Exception e) {
        return new JsonArray();
      }
    }

    /** The catalog's stamp: its English file's modification time, or the server's start. */
    Date lastUpdate(String kind) {
      try {
        return new Date(Files.getLastModifiedTime(file(kind, "en")).toMillis() / 1000 * 1000);
      } catch (Exception e) {
        return started;
      }
    }

    JsonObject byId(String kind, String id, String lang) {
      for (JsonElement e : list(kind, lang)) {
        if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject().deepCopy();
      }
      return null;
    }

    /** Full catalog objects for a list of ids, unknown ids left out. */
    JsonArray expand(String kind, JsonArray ids, String lang) {
      JsonArray out = new JsonArray();
      for (String id : strings(ids)) {
        JsonObject o = byId(kind, id, lang);
        if (o != null) out.add(o);
      }
      return out;
    }

    private static JsonElement rename(JsonElement e) {
      if (e.isJsonArray()) {
        JsonArray a = new JsonArray();
        for (JsonElement x : e.getAsJsonArray()) a.add(rename(x));
        return a;
      }
      if (!e.isJsonObject()) return e;
      JsonObject o = new JsonObject();
      for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
        String k = x.getKey().equals("identifier") ? "id" : x.getKey().equals("isDeprecated") ? "deprecated" : x.getKey();
        o.add(k, rename(x.getValue()));
      }
      return o;
    }
  }
}
