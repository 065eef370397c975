// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: follows, profile likes, searches, conversations, inbox and bands.
package bandfriend.server;

import static bandfriend.server.Rpc.*;
import static bandfriend.server.Store.obj;
import static bandfriend.server.Store.str;

import bandfriend.server.Rpc.Call;
import bandfriend.server.Store.*;
import com.google.gson.*;
import java.time.*;
import java.util.*;
import java.util.function.*;

final class SocialRpc {
  private static final String[] BAND_TEXT = {"bio", "soundCloudHandle", "youTubeHandle", "youTubeChannelID", "bandCampHandle",
    "reverbNationHandle", "facebookHandle", "twitterHandle", "website", "logoPhotoID", "headerPhotoID"};
  private static final String[] BAND_LISTS = {"seekingInstruments", "seekingInstrumentCategories", "musicStyles", "musicStyleCategories"};

  static void register(Rpc r) {
    // ---- follows, likes and flags of profiles
    r.on("followUser", c -> {
      Account me = c.me(), target = c.account("targetUserID");
      if (target == me) throw new Fail(INVALID_PARAMS, "Cannot follow oneself");
      if (me.following.add(target.id)) {
        c.s.notify(target.id, me.id, 8, null, me.id, null);
        Post p = new Post();
        p.id = c.s.nextId(); p.author = me.id; p.type = 2; p.connection = target.id;
        c.s.posts.put(p.id, p);
      }
      return ok();
    });
    r.on("unfollowUser", c -> success(c.me().following.remove(c.str("targetUserID"))));
    r.on("likeProfile", c -> {
      Account me = c.me(), target = c.account("targetUserID");
      if (target == me) throw new Fail(INVALID_PARAMS, "Cannot like oneself");
      if (me.likedProfiles.putIfAbsent(target.id, new Date()) == null) c.s.notify(target.id, me.id, 7, null, me.id, null);
      return ok();
    });
    r.on("unlikeProfile", c -> success(c.me().likedProfiles.remove(c.str("targetUserID")) != null));
    r.on("flagProfile", c -> { c.account("taggedUserID").flaggedBy.add(c.me().id + ":" + c.num("flagType", 0)); return ok(); });
    r.on("getLikesReceived", c -> {
      Account me = c.me(), target = c.account("targetUserID");
      List<Object[]> likes = new ArrayList<>();
      for (Account a : c.s.accounts.values()) {
        if (!a.deactivated && a.likedProfiles.containsKey(target.id)) likes.add(new Object[] {a.likedProfiles.get(target.id), a});
      }
      return profileLikes(c, me, likes);
    });
    r.on("getLikesGiven", c -> {
      Account me = c.me(), target = c.account("targetUserID");
      List<Object[]> likes = new ArrayList<>();
      for (Map.Entry<String, Date> e : target.likedProfiles.entrySet()) {
        Account a = c.s.active(e.getKey());
        if (a != null) likes.add(new Object[] {e.getValue(), a});
      }
      return profileLikes(c, me, likes);
    });
    r.on("getUserFollowers", c -> profiles(c, c.s.followers(c.account("userID"))));
    r.on("getUserFollowing", c -> {
      List<Account> list = new ArrayList<>();
      for (String id : c.account("userID").following) if (c.s.active(id) != null) list.add(c.s.active(id));
      return profiles(c, list);
    });

    // ---- searches
    r.on("searchProfilesAtLocationV2", SocialRpc::searchProfiles);
    r.on("searchBandsAtLocationV2", SocialRpc::searchBands);
    r.on("searchProfilesByName", c -> {
      Account me = c.me();
      String[] words = c.str("name").toLowerCase(Locale.ROOT).trim().split("\\s+");
      double lat = c.dbl("latitude"), lon = c.dbl("longitude");
      List<Account> found = new ArrayList<>();
      for (Account a : c.s.accounts.values()) {
        if (a.deactivated || a == me) continue;
        String names = (str(a.prof, "firstName") + " " + str(a.prof, "lastName") + " " + str(a.prof, "nickname")).toLowerCase(Locale.ROOT);
        boolean all = true;
        for (String w : words) all &= names.contains(w);
        if (all) found.add(a);
      }
      found.sort(Comparator.comparingDouble(a -> Store.miles(a.loc, lat, lon)));
      return profiles(c, found);
    });
    r.on("searchProfilesByEmail", c -> byKey(c, "emails", a -> a.email.toLowerCase(Locale.ROOT), true));
    r.on("searchProfilesByFacebookID", c -> byKey(c, "facebookIDs", a -> a.fbId, false));
    r.on("searchProfilesByTwitterID", c -> byKey(c, "twitterIDs", a -> a.twId, false));

    // ---- conversations and inbox
    r.on("getConversation", c -> {
      Account me = c.me(), other = c.account("otherUserID");
      if (other == me) throw new Fail(INVALID_PARAMS, "No conversation with oneself");
      Conversation conv = conversation(c.s, me.id, other.id, true);
      List<Message> newest = new ArrayList<>(conv.messages);
      Collections.reverse(newest);
      List<Message> page = c.page(newest);
      for (Message m : page) if (m.to.equals(me.id)) m.seen = true;
      return conversation(c, conv, me, page);
    });
    r.on("getUnreadMessages", c -> {
      Account me = c.me();
      Conversation conv = c.s.conversations.get(c.str("conversationID"));
      if (conv == null || !(conv.a.equals(me.id) || conv.b.equals(me.id))) throw new Fail(INVALID_PARAMS, "No such conversation");
      List<Message> fresh = new ArrayList<>();
      for (Message m : conv.messages) if (m.to.equals(me.id) && !m.seen) { m.seen = true; fresh.add(0, m); }
      return fresh.isEmpty() ? new JsonObject() : conversation(c, conv, me, fresh);
    });
    r.on("sendConversationMessageV2", c -> {
      Account me = c.me(), other = c.account("receiverUserID");
      if (other == me) throw new Fail(INVALID_PARAMS, "No conversation with oneself");
      String text = c.str("message");
      int today = 0;
      for (Conversation conv : c.s.conversations.values()) for (Message m : conv.messages) if (m.from.equals(me.id) && Store.today(m.created)) today++;
      int status = c.s.status(me, today, Store.MESSAGE_QUOTA);
      if (status != 0) return obj("status", status);
      Conversation conv = conversation(c.s, me.id, other.id, true);
      Message m = new Message();
      m.id = c.s.nextId(); m.from = me.id; m.to = other.id; m.text = text;
      conv.messages.add(m);
      conv.hiddenBy.clear();
      return obj("result", true);
    });
    r.on("getConversations", c -> conversations(c, false));
    r.on("getArchivedConversations", c -> conversations(c, true));
    r.on("hideConversation", c -> {
      Account me = c.me();
      Conversation conv = conversation(c.s, me.id, c.account("otherUserID").id, false);
      if (conv == null) return success(false);
      if (c.num("hide", 1) == 1) conv.hiddenBy.add(me.id); else conv.hiddenBy.remove(me.id);
      return ok();
    });
    r.on("setConversationStatusOnline", c -> {
      Account me = c.me();
      Conversation conv = c.s.conversations.get(c.str("conversationID"));
      if (conv == null || !(conv.a.equals(me.id) || conv.b.equals(me.id))) return success(false);
      if (c.num("isOnline", 0) == 1) conv.online.add(me.id); else conv.online.remove(me.id);
      return ok();
    });
    r.on("getInboxCounts", c -> {
      int[] n = inbox(c.s, c.me());
      return obj("contactRequests", 0, "conversations", n[0], "bandMemberRequests", n[1]);
    });
    r.on("getInboxCount", c -> {
      int[] n = inbox(c.s, c.me());
      return new JsonPrimitive(n[0] + n[1]);
    });

    // ---- bands
    r.on("createBand", c -> {
      Account me = c.me();
      JsonObject w = c.obj("band");
      if (str(w, "name") == null || str(w, "name").trim().isEmpty()) throw new Fail(MISSING_PARAMS, "Missing parameter band.name");
      Band b = new Band();
      b.id = c.s.nextId();
      b.owner = me.id;
      bandData(c.s, w, b);
      Member owner = null;
      List<JsonObject> others = new ArrayList<>();
      JsonElement members = w.get("members");
      if (members != null && members.isJsonArray()) {
        for (JsonElement e : members.getAsJsonArray()) {
          JsonObject m = e.getAsJsonObject();
          if (owner == null && ("1".equals(str(m, "isOwner")) || me.id.equals(str(m, "userID")))) owner = member(m, new Member());
          else others.add(m);
        }
      }
      if (owner == null) {
        owner = new Member();
        owner.data.addProperty("yearJoined", w.has("formed") ? (int) Store.dbl(w, "formed", 0) : Calendar.getInstance().get(Calendar.YEAR));
      }
      owner.id = c.s.nextId();
      owner.owner = true;
      owner.userId = me.id;
      b.members.add(owner);
      try {
        for (JsonObject m : others) addMember(c, b, m);
      } catch (Fail f) {
        c.s.requests.values().removeIf(q -> q.band.equals(b.id));
        throw f;
      }
      c.s.bands.put(b.id, b);
      return ok();
    });
    r.on("updateBand", c -> {
      Band b = band(c, true);
      JsonObject w = c.obj("band");
      JsonObject old = b.data;
      b.data = new JsonObject();
      bandData(c.s, w, b);
      if (!b.data.has("name")) b.data.add("name", old.get("name"));
      if (!b.data.has("location") && old.has("location")) b.data.add("location", old.get("location"));
      return ok();
    });
    r.on("deleteBand", c -> {
      Band b = band(c, true);
      c.s.bands.remove(b.id);
      c.s.requests.values().removeIf(q -> q.band.equals(b.id));
      c.s.notices.removeIf(n -> b.id.equals(n.band));
      return ok();
    });
    r.on("getBand", c -> c.s.band(band(c, false), c.me(), true));
    r.on("getBandsByName", c -> {
      Account me = c.me();
      String name = c.str("name").toLowerCase(Locale.ROOT).trim();
      JsonArray out = new JsonArray();
      for (Band b : c.s.bands.values()) {
        if (str(b.data, "name").toLowerCase(Locale.ROOT).contains(name) && visible(b, me)) out.add(c.s.band(b, me, false));
      }
      return out;
    });
    r.on("addBandMember", c -> {
      Band b = band(c, true);
      addMember(c, b, c.obj("member"));
      return ok();
    });
    r.on("updateBandMember", c -> {
      Band b = band(c, false);
      Member m = member(c, b);
      if (!b.owner.equals(c.me().id) && !c.me().id.equals(m.userId)) throw new Fail(NOT_AUTHORIZED, "Not the owner");
      member(c.obj("member"), m);
      return ok();
    });
    r.on("removeBandMember", c -> {
      Band b = band(c, false);
      Member m = member(c, b);
      if (!b.owner.equals(c.me().id) && !c.me().id.equals(m.userId)) throw new Fail(NOT_AUTHORIZED, "Not the owner");
      if (m.owner) throw new Fail(INVALID_PARAMS, "The owner cannot leave the band");
      b.members.remove(m);
      c.s.requests.values().removeIf(q -> q.member.equals(m.id));
      return ok();
    });
    r.on("claimBandMembership", c -> {
      Account me = c.me();
      Band b = band(c, false);
      for (Member x : b.members) if (me.id.equals(x.userId)) throw new Fail(ALREADY_REGISTERED, "Already a member");
      Member m;
      String slot = c.opt("bandMemberID");
      if (slot != null && !slot.isEmpty()) {
        m = member(c, b);
        if (m.userId != null) throw new Fail(INVALID_PARAMS, "Member already claimed");
        member(c.obj("member"), m);
      } else {
        if (!"1".equals(str(b.data, "canMembersJoin"))) throw new Fail(NOT_AUTHORIZED, "The band takes no new members");
        m = member(c.obj("member"), new Member());
        m.id = c.s.nextId();
        m.fromRequest = true;
        b.members.add(m);
      }
      m.userId = me.id;
      request(c.s, b, m, me.id, b.owner, false);
      return ok();
    });
    r.on("getBandMemberRequests", c -> {
      Account me = c.me();
      JsonArray out = new JsonArray();
      for (MemberRequest q : c.s.requests.values()) {
        Account source = c.s.active(q.source);
        if (!q.target.equals(me.id) || source == null) continue;
        out.add(obj("id", q.id, "created", Store.date(q.created), "sourceUserID", q.source, "targetUserID", q.target,
            "sourceProfile", c.s.profile(source, me), "band", c.s.band(c.s.bands.get(q.band), me, false), "bandMemberID", q.member));
      }
      return out;
    });
    r.on("approveBandMemberRequest", c -> answer(c, true));
    r.on("denyBandMemberRequest", c -> answer(c, false));
  }

  // ---- profiles ----------------------------------------------------------------------------------

  private static JsonArray profiles(Call c, List<Account> list) {
    Account viewer = c.viewer();
    JsonArray out = new JsonArray();
    for (Account a : c.page(list)) out.add(c.s.profile(a, viewer));
    return out;
  }

  private static JsonArray profileLikes(Call c, Account me, List<Object[]> likes) {
    likes.sort((x, y) -> ((Date) y[0]).compareTo((Date) x[0]));
    JsonArray out = new JsonArray();
    for (Object[] l : c.page(likes)) out.add(obj("created", Store.date((Date) l[0]), "profile", c.s.profile((Account) l[1], me)));
    return out;
  }

  private static JsonArray byKey(Call c, String param, java.util.function.Function<Account, String> key, boolean lower) {
    Account me = c.me();
    List<String> wanted = Store.strings(c.p.get(param));
    if (lower) wanted.replaceAll(s -> s.trim().toLowerCase(Locale.ROOT));
    JsonArray out = new JsonArray();
    for (Account a : c.s.accounts.values()) {
      if (!a.deactivated && a != me && key.apply(a) != null && wanted.contains(key.apply(a))) out.add(c.s.profile(a, me));
    }
    return out;
  }

  private static JsonObject criteria(Call c) {
    JsonElement e = c.p.get("searchCriteria");
    return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
  }

  private static JsonArray searchProfiles(Call c) {
    Account me = c.me();
    double lat = c.dbl("latitude"), lon = c.dbl("longitude");
    JsonObject q = criteria(c);
    double radius = Store.dbl(q, "radius", 100);
    JsonObject age = q.has("age") && q.get("age").isJsonObject() ? q.getAsJsonObject("age") : new JsonObject();
    List<String> interests = Store.strings(q.get("interests")), instruments = Store.strings(q.get("instruments"));
    List<String> cats = Store.strings(q.get("musicStyleCategories")), styles = Store.strings(q.get("musicStyles"));
    List<Account> found = new ArrayList<>();
    for (Account a : c.s.accounts.values()) {
      if (a.deactivated || a == me || Store.miles(a.loc, lat, lon) > radius) continue;
      // An age range narrows the profiles whose age is known; one without a birthday has no age to
      // compare (the app sends its default range, min 13, with every search).
      Integer years = age(str(a.prof, "birthday"));
      if (years != null && (years < Store.dbl(age, "min", 0) || years > Store.dbl(age, "max", 999))) continue;
      if (q.has("gender") && !str(q, "gender").equals(a.prof.has("gender") ? str(a.prof, "gender") : "1")) continue;
      if (q.has("daysOld") && System.currentTimeMillis() - a.lastLogin.getTime() > Store.dbl(q, "daysOld", 0) * Store.DAY) continue;
      if (q.has("hasPhoto") && !a.prof.has("photoID")) continue;
      if (q.has("hasAudio") && !hasAudio(c.s, a)) continue;
      if (!interests.isEmpty() && !any(interests, ids(a.interests, "interestID"))) continue;
      List<String> plays = ids(a.skills, "instrument");
      plays.addAll(ids(a.instruments, "instrument"));
      if (!instruments.isEmpty() && !any(instruments, plays)) continue;
      if (!cats.isEmpty() && !any(cats, ids(a.styleCats, "id"))) continue;
      if (!styles.isEmpty() && !playsStyle(c.s, a, styles)) continue;
      found.add(a);
    }
    sort(c, found, a -> Store.miles(a.loc, lat, lon), a -> a.created.getTime());
    return profiles(c, found);
  }

  private static JsonArray searchBands(Call c) {
    Account me = c.me();
    double lat = c.dbl("latitude"), lon = c.dbl("longitude");
    JsonObject q = criteria(c);
    boolean internet = q.has("internetOnly") && q.get("internetOnly").getAsBoolean();
    List<Band> found = new ArrayList<>();
    for (Band b : c.s.bands.values()) {
      if (!visible(b, me)) continue;
      boolean located = "1".equals(str(b.data, "hasLocation"));
      if (internet ? located : !located || Store.miles(b.data.getAsJsonObject("location"), lat, lon) > 100) continue;
      boolean match = true;
      String[][] keys = {{"musicStyleCategories", "musicStyleCategories"}, {"musicStyles", "musicStyles"},
        {"instruments", "seekingInstruments"}, {"instrumentCategories", "seekingInstrumentCategories"}};
      for (String[] k : keys) {
        List<String> wanted = Store.strings(q.get(k[0]));
        if (!wanted.isEmpty() && !any(wanted, Store.strings(b.data.get(k[1])))) match = false;
      }
      if (match) found.add(b);
    }
    sort(c, found, b -> located(b) ? Store.miles(b.data.getAsJsonObject("location"), lat, lon) : 0, b -> b.created.getTime());
    JsonArray out = new JsonArray();
    for (Band b : c.page(found)) out.add(c.s.band(b, me, false));
    return out;
  }

  private static boolean located(Band b) { return "1".equals(str(b.data, "hasLocation")); }

  /** Sorts by sort.key "distance" (ascending by default) or "created" (descending by default). */
  private static <T> void sort(Call c, List<T> list, ToDoubleFunction<T> distance, ToDoubleFunction<T> created) {
    JsonObject sort = c.p.has("sort") && c.p.get("sort").isJsonObject() ? c.p.getAsJsonObject("sort") : new JsonObject();
    boolean byCreated = "created".equals(str(sort, "key"));
    Comparator<T> cmp = Comparator.comparingDouble(byCreated ? created : distance);
    String order = str(sort, "order");
    if (order == null ? byCreated : order.equalsIgnoreCase("desc")) cmp = cmp.reversed();
    list.sort(cmp);
  }

  private static Integer age(String birthday) {
    try {
      return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static boolean hasAudio(Store s, Account a) {
    if (a.prof.has("soundCloudID")) return true;
    for (Post p : s.posts.values()) if (p.type == 3 && p.author.equals(a.id)) return true;
    return false;
  }

  /** Whether a profile's music styles take in one of the styles, a whole category counting for all its styles. */
  private static boolean playsStyle(Store s, Account a, List<String> styles) {
    for (JsonObject cat : a.styleCats) {
      List<String> own = Store.strings(cat.get("musicStyles"));
      if (any(styles, own)) return true;
      if (!own.isEmpty()) continue;
      for (String style : styles) {
        JsonObject st = s.catalogs.byId("musicStyles", style, "en");
        if (st != null && st.has("category") && str(cat, "id").equals(str(st.getAsJsonObject("category"), "id"))) return true;
      }
    }
    return false;
  }

  private static List<String> ids(List<JsonObject> list, String key) {
    List<String> out = new ArrayList<>();
    for (JsonObject o : list) if (str(o, key) != null) out.add(str(o, key));
    return out;
  }

  private static boolean any(List<String> wanted, List<String> have) {
    for (String w : wanted) if (have.contains(w)) return true;
    return false;
  }

  // ---- conversations -----------------------------------------------------------------------------

  private static Conversation conversation(Store s, String a, String b, boolean create) {
    for (Conversation conv : s.conversations.values()) {
      if ((conv.a.equals(a) && conv.b.equals(b)) || (conv.a.equals(b) && conv.b.equals(a))) return conv;
    }
    if (!create) return null;
    Conversation conv = new Conversation();
    conv.id = s.nextId(); conv.a = a; conv.b = b;
    s.conversations.put(conv.id, conv);
    return conv;
  }

  private static JsonObject conversation(Call c, Conversation conv, Account me, List<Message> newestFirst) {
    JsonArray messages = new JsonArray();
    for (Message m : newestFirst) messages.add(c.s.message(m));
    return obj("id", conv.id, "unread", unread(conv, me), "actors", obj(conv.a, c.s.profile(c.s.accounts.get(conv.a), me),
        conv.b, c.s.profile(c.s.accounts.get(conv.b), me)), "messages", messages);
  }

  private static boolean unread(Conversation conv, Account me) {
    for (Message m : conv.messages) if (m.to.equals(me.id) && !m.seen) return true;
    return false;
  }

  private static JsonArray conversations(Call c, boolean archived) {
    Account me = c.me();
    List<Conversation> list = new ArrayList<>();
    for (Conversation conv : c.s.conversations.values()) {
      if (!(conv.a.equals(me.id) || conv.b.equals(me.id)) || conv.messages.isEmpty()) continue;
      if (c.s.active(conv.a.equals(me.id) ? conv.b : conv.a) == null || conv.hiddenBy.contains(me.id) != archived) continue;
      list.add(conv);
    }
    list.sort((x, y) -> Long.compare(Long.parseLong(y.messages.get(y.messages.size() - 1).id), Long.parseLong(x.messages.get(x.messages.size() - 1).id)));
    JsonArray out = new JsonArray();
    for (Conversation conv : c.page(list)) {
      List<Message> newest = new ArrayList<>(conv.messages);
      Collections.reverse(newest);
      out.add(conversation(c, conv, me, newest.subList(0, Math.min(newest.size(), 20))));
    }
    return out;
  }

  /** Unread conversations and band member requests waiting for the user. */
  private static int[] inbox(Store s, Account me) {
    int conversations = 0, requests = 0;
    for (Conversation conv : s.conversations.values()) {
      String other = conv.a.equals(me.id) ? conv.b : conv.a;
      if ((conv.a.equals(me.id) || conv.b.equals(me.id)) && s.active(other) != null && unread(conv, me)) conversations++;
    }
    for (MemberRequest q : s.requests.values()) if (q.target.equals(me.id) && s.active(q.source) != null) requests++;
    return new int[] {conversations, requests};
  }

  // ---- bands ---------------------------------------------------------------------------------------

  private static boolean visible(Band b, Account me) {
    if ("1".equals(str(b.data, "isPublic"))) return true;
    for (Member m : b.members) if (me.id.equals(m.userId)) return true;
    return false;
  }

  private static Band band(Call c, boolean ownerOnly) {
    Band b = c.s.bands.get(c.str("bandID"));
    if (b == null) throw new Fail(INVALID_PARAMS, "No such band " + c.opt("bandID"));
    if (ownerOnly && !b.owner.equals(c.me().id)) throw new Fail(NOT_AUTHORIZED, "Not the owner");
    return b;
  }

  private static Member member(Call c, Band b) {
    String id = c.str("bandMemberID");
    for (Member m : b.members) if (m.id.equals(id)) return m;
    throw new Fail(INVALID_PARAMS, "No such band member " + id);
  }

  /** Copies a band as the app writes it into the form it reads. */
  private static void bandData(Store s, JsonObject w, Band b) {
    String name = str(w, "name");
    if (name != null && !name.trim().isEmpty()) b.data.addProperty("name", name.trim());
    for (String k : BAND_TEXT) AccountRpc.set(b.data, k, str(w, k));
    for (String k : new String[] {"formed", "ended"}) {
      if (Store.dbl(w, k, 0) > 0) b.data.addProperty(k, (int) Store.dbl(w, k, 0)); else b.data.remove(k);
    }
    for (String k : new String[] {"hasLocation", "isPublic", "canMembersJoin"}) {
      String v = str(w, k);
      b.data.addProperty(k, "1".equals(v) || "true".equals(v) ? "1" : "0");
    }
    if (w.has("location") && w.get("location").isJsonObject()) b.data.add("location", s.location(w.getAsJsonObject("location")));
    for (String k : BAND_LISTS) b.data.add(k, Store.array(Store.strings(w.get(k))));
  }

  /** Copies a band member as the app writes it into the form it reads. */
  private static Member member(JsonObject w, Member m) {
    if (w.has("yearJoined")) m.data.addProperty("yearJoined", (int) Store.dbl(w, "yearJoined", 0));
    if (w.has("yearLeft") && !"0".equals(str(w, "hasLeftBand"))) m.data.addProperty("yearLeft", (int) Store.dbl(w, "yearLeft", 0));
    else if (w.has("hasLeftBand") || w.has("yearLeft")) m.data.remove("yearLeft");
    if (w.has("name")) AccountRpc.set(m.data, "name", str(w, "name"));
    for (String k : new String[] {"instruments", "instrumentCategories"}) if (w.has(k)) m.data.add(k, Store.array(Store.strings(w.get(k))));
    return m;
  }

  /** A member added by the owner; a member that names another user waits for that user's answer. */
  private static void addMember(Call c, Band b, JsonObject w) {
    Member m = member(w, new Member());
    m.id = c.s.nextId();
    String uid = str(w, "userID");
    if (uid != null && !uid.isEmpty()) {
      if (c.s.active(uid) == null) throw new Fail(INVALID_PARAMS, "No such user " + uid);
      for (Member x : b.members) if (uid.equals(x.userId)) throw new Fail(ALREADY_REGISTERED, "Already a member");
      m.userId = uid;
      m.fromRequest = true;
      request(c.s, b, m, b.owner, uid, true);
    }
    b.members.add(m);
  }

  private static void request(Store s, Band b, Member m, String source, String target, boolean fromOwner) {
    MemberRequest q = new MemberRequest();
    q.id = s.nextId(); q.source = source; q.target = target; q.band = b.id; q.member = m.id;
    s.requests.put(q.id, q);
    m.pending = true;
    m.fromOwner = fromOwner;
    m.requestId = q.id;
  }

  private static JsonElement answer(Call c, boolean approve) {
    Account me = c.me();
    MemberRequest q = c.s.requests.get(c.str("bandMemberRequestID"));
    if (q == null || !q.target.equals(me.id)) throw new Fail(INVALID_PARAMS, "No such request " + c.opt("bandMemberRequestID"));
    c.s.requests.remove(q.id);
    Band b = c.s.bands.get(q.band);
    for (Member m : new ArrayList<>(b.members)) {
      if (!m.id.equals(q.member)) continue;
      m.pending = false;
      m.requestId = null;
      if (!approve && m.fromRequest) b.members.remove(m);
      else if (!approve) m.userId = null;
    }
    c.s.notify(q.source, me.id, approve ? 3 : 4, null, q.id, b.id);
    return ok();
  }
}
