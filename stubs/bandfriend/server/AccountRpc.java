// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: accounts, logins, profile editing, catalogs, places and feedback.
package bandfriend.server;

import static bandfriend.server.Rpc.*;
import static bandfriend.server.Store.obj;
import static bandfriend.server.Store.str;

import bandfriend.server.Rpc.Call;
import bandfriend.server.Store.*;
import com.google.gson.*;
import java.security.SecureRandom;
import java.util.*;

final class AccountRpc {
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final String[] PROFILE_KEYS = {"nickname", "firstName", "lastName", "phoneNumber", "gender",
    "summary", "website", "facebookHandle", "twitterHandle", "bandCampHandle", "reverbNationHandle", "photoID", "birthday"};
  /** Social providers: MusicrAuthType, id param, token param (for linking). */
  private static final String[][] SOCIAL = {
    {"facebook", "facebookID", "facebookAuthToken"}, {"twitter", "twitterID", "twitterAuthToken"}, {"google", "googleUserID", "googleAuthToken"}};

  static void register(Rpc r) {
    r.open("checkEMailRegistration", c -> success(c.s.byEmail(c.str("email")) != null));
    r.open("doesAccountExist", c -> success(social(c, "facebook", c.str("facebookID")) != null));
    r.open("doesTwitterAccountExist", c -> success(social(c, "twitter", c.str("twitterID")) != null));
    r.open("doesGoogleAccountExist", c -> success(social(c, "google", c.str("googleUserID")) != null));
    r.open("requestActivationLink", c -> {
      Account a = known(c);
      if (a.activated != null) throw new Fail(ALREADY_ACTIVATED, "Already activated");
      a.activationToken = token();
      mail(a, "activation token " + a.activationToken + " (GET /activate?email=" + a.email + "&token=" + a.activationToken + ")");
      return ok();
    });
    r.open("forgotUserPassword", c -> {
      Account a = known(c);
      a.resetToken = token();
      mail(a, "password reset link musicr://forgotPassword/" + a.email + "/" + a.resetToken);
      return ok();
    });
    r.open("isForgotPasswordTokenValid", c -> success(known(c).resetToken != null && known(c).resetToken.equals(c.str("token"))));
    r.open("resetUserPassword", c -> {
      Account a = known(c);
      if (a.resetToken == null || !a.resetToken.equals(c.str("token"))) throw new Fail(INVALID_TOKEN, "Invalid password token");
      a.password = c.str("newPassword");
      a.resetToken = null;
      return ok();
    });
    r.open("loginUser", c -> {
      Account a = known(c);
      if (a.password == null || !a.password.equals(c.str("password"))) throw new Fail(INVALID_CREDENTIALS, "Invalid credentials");
      return login(c, a);
    });
    r.open("loginFacebookUser", c -> socialLogin(c, "facebook", "facebookID"));
    r.open("loginTwitterUser", c -> socialLogin(c, "twitter", "twitterID"));
    r.open("loginGoogleUser", c -> socialLogin(c, "google", "googleUserID"));
    r.open("registerUser", AccountRpc::registerUser);

    r.on("getUser", c -> c.s.user(c.me()));
    r.on("startSession", c -> { c.me().lastLogin = new Date(); return ok(); });
    r.on("deleteUser", c -> { c.me().deactivated = true; return ok(); });
    r.on("getPrivateUserProfile", c -> c.s.profile(c.account("userID"), c.viewer()));
    r.on("changeUserEMail", c -> {
      Account a = c.me();
      String email = c.str("email").trim();
      if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(INVALID_PARAMS, "Invalid e-mail");
      Account other = c.s.byEmail(email);
      if (other != null && other != a) throw new Fail(ALREADY_REGISTERED, "E-mail already registered");
      a.email = email;
      return c.s.user(a);
    });
    r.on("changeUserPassword", c -> {
      Account a = c.me();
      String current = c.opt("currentPassword");
      if (a.password != null && !a.password.equals(current)) throw new Fail(INVALID_CREDENTIALS, "Invalid credentials");
      a.password = c.str("newPassword");
      return ok();
    });
    r.on("setUserLanguage", c -> {
      Account a = c.me();
      JsonObject o = obj("previousLanguageCode", a.language);
      a.language = c.str("newLanguageCode");
      return o;
    });
    r.on("setUserPushNotificationToken", c -> { c.me().pushToken = c.str("token"); return ok(); });
    r.on("isFacebookLoginValid", c -> success(c.str("facebookID").equals(c.me().fbId) && !c.str("authToken").isEmpty()));
    for (String[] s : SOCIAL) {
      String method = "set" + Character.toUpperCase(s[0].charAt(0)) + s[0].substring(1) + "Auth";
      r.on(method, c -> {
        Account a = c.me();
        String id = c.opt(s[1]), token = c.opt(s[2]);
        if (id != null && !id.isEmpty()) {
          Account other = social(c, s[0], id);
          if (other != null && other != a) throw new Fail(ALREADY_REGISTERED, "Account already linked");
          if (token == null || token.isEmpty()) throw new Fail(MISSING_PARAMS, "Missing parameter " + s[2]);
        } else {
          id = token = null;
        }
        link(a, s[0], id, token);
        return ok();
      });
    }
    r.on("setUserPreferences", c -> {
      Account a = c.me();
      JsonObject f = c.obj("flags");
      a.mailFlags = (long) Store.dbl(f, "mailNotification", a.mailFlags);
      a.pushFlags = (long) Store.dbl(f, "pushNotification", a.pushFlags);
      a.privacy = (long) Store.dbl(f, "privacy", a.privacy);
      return ok();
    });
    r.on("setSoundCloudAccount", c -> {
      Account a = c.me();
      set(a.prof, "soundCloudID", c.opt("soundCloudID"));
      set(a.prof, "soundCloudTag", c.opt("tag"));
      return ok();
    });
    r.on("setYouTubeAccount", c -> {
      Account a = c.me();
      set(a.prof, "youTubeUsername", c.opt("youTubeUsername"));
      set(a.prof, "youTubeChannelID", c.opt("youTubeChannelID"));
      return ok();
    });
    r.on("updateUserProfile", c -> {
      Account a = c.me();
      JsonObject w = c.obj("profile");
      for (String k : PROFILE_KEYS) {
        if (!w.has(k)) continue;
        String v = str(w, k);
        if ((k.equals("firstName") || k.equals("lastName")) && (v == null || v.trim().isEmpty())) continue;
        set(a.prof, k, v);
      }
      if (w.has("location") && w.get("location").isJsonObject()) a.loc = c.s.location(w.getAsJsonObject("location"));
      if (w.has("flags") && w.get("flags").isJsonObject()) {
        JsonObject f = w.getAsJsonObject("flags");
        a.mailFlags = (long) Store.dbl(f, "mailNotification", a.mailFlags);
        a.pushFlags = (long) Store.dbl(f, "pushNotification", a.pushFlags);
        a.privacy = (long) Store.dbl(f, "privacy", a.privacy);
      }
      return ok();
    });
    r.on("addUserSkill", c -> skill(c, true));
    r.on("updateUserSkill", c -> skill(c, true));
    r.on("removeUserSkill", c -> skill(c, false));
    r.on("addUserInstrument", c -> {
      Account a = c.me();
      JsonObject v = instrument(c.obj("userInstrument"), new JsonObject());
      v.addProperty("id", c.s.nextId());
      a.instruments.add(v);
      return obj("id", v.get("id"));
    });
    r.on("updateUserInstrument", c -> {
      JsonObject w = c.obj("userInstrument");
      for (JsonObject v : c.me().instruments) if (v.get("id").getAsString().equals(str(w, "id"))) { instrument(w, v); return ok(); }
      throw new Fail(INVALID_PARAMS, "No such instrument " + str(w, "id"));
    });
    r.on("removeUserInstrument", c -> {
      Account a = c.me();
      String id = c.str("userInstrumentID");
      boolean removed = a.instruments.removeIf(v -> v.get("id").getAsString().equals(id));
      for (Photo p : c.s.photos.values()) if (p.user.equals(a.id)) p.tags.remove(id);
      return success(removed);
    });
    r.on("updateUserInterests", c -> {
      Account a = c.me();
      JsonArray list = new JsonArray();
      for (JsonElement e : arr(c, "userInterests")) {
        JsonObject w = e.getAsJsonObject();
        if (str(w, "interestID") == null) continue;
        list.add(obj("id", str(w, "id") == null || str(w, "id").isEmpty() ? c.s.nextId() : str(w, "id"), "interestID", str(w, "interestID"),
            "musicStyles", Store.array(Store.strings(w.get("musicStyles"))), "instruments", Store.array(Store.strings(w.get("instruments")))));
      }
      a.interests = asObjects(list);
      return ok();
    });
    r.on("updateUserMusicStyleCategories", c -> {
      Account a = c.me();
      JsonArray list = new JsonArray();
      for (JsonElement e : arr(c, "userMusicStyleCategories")) {
        JsonObject w = e.getAsJsonObject();
        if (str(w, "id") != null) list.add(obj("id", str(w, "id"), "musicStyles", Store.array(Store.strings(w.get("musicStyles")))));
      }
      a.styleCats = asObjects(list);
      return ok();
    });
    r.on("sendAppFeedback", c -> {
      Account a = c.me();
      c.s.feedback.add(a.id + " <" + a.email + ">: " + c.str("feedback"));
      return ok();
    });

    // Catalogs, read from the app's asset files.
    String[][] catalogs = {{"InstrumentCategories", "instrumentCategories", "categories"}, {"Instruments", "instruments", "instruments"},
      {"Interests", "interests", "interests"}, {"MusicStyleCategories", "musicStyleCategories", "categories"},
      {"MusicStyles", "musicStyles", "musicStyles"}, {"SkillLevels", "skillLevels", "skillLevels"}};
    for (String[] k : catalogs) {
      r.open("lastUpdate" + k[0], c -> new JsonPrimitive(Store.date(c.s.catalogs.lastUpdate(k[1]))));
      r.open("getAll" + k[0], c -> {
        return obj("lastUpdate", Store.date(c.s.catalogs.lastUpdate(k[1])), k[2], c.s.catalogs.list(k[1], c.opt("languageCode")).deepCopy());
      });
    }
    // The query is what was typed: a zip, the start of a city, or a whole address ("Nashville  TN 37203  United States").
    // Places whose zip it holds come first, then those whose city it holds or starts.
    r.open("getLocationsByZip", c -> {
      String q = c.str("zip").trim().toLowerCase(Locale.ROOT), country = c.opt("countryCode");
      String words = " " + q.replaceAll("[\\s,]+", " ") + " ";
      JsonArray out = new JsonArray(), byCity = new JsonArray();
      for (JsonObject p : c.s.places) {
        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(str(p, "countryCode"))) continue;
        String zip = str(p, "zip").toLowerCase(Locale.ROOT), city = str(p, "city").toLowerCase(Locale.ROOT);
        if (zip.replace(" ", "").equals(q.replace(" ", "")) || words.contains(" " + zip + " ")) out.add(p.deepCopy());
        else if (city.startsWith(q) || words.contains(" " + city + " ")) byCity.add(p.deepCopy());
      }
      out.addAll(byCity);
      return out;
    });
  }

  private static JsonElement registerUser(Call c) {
    String email = c.str("email").trim();
    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(INVALID_PARAMS, "Invalid e-mail");
    if (c.s.byEmail(email) != null) throw new Fail(ALREADY_REGISTERED, "E-mail already registered");
    Account a = new Account();
    boolean social = false;
    String[][] signup = {{"facebook", "facebookID", "facebookAuthToken"}, {"twitter", "twitterID", "twitterAuthToken"}, {"google", "googleID", "googleAuthToken"}};
    for (String[] s : signup) {
      String id = c.opt(s[1]), token = c.opt(s[2]);
      if (id == null || id.isEmpty() || token == null || token.isEmpty()) continue;
      if (social(c, s[0], id) != null) throw new Fail(ALREADY_REGISTERED, "Account already linked");
      link(a, s[0], id, token);
      social = true;
    }
    String password = c.opt("password");
    if ((password == null || password.isEmpty()) && !social) throw new Fail(MISSING_PARAMS, "Missing parameter password");
    a.id = c.s.nextId();
    a.email = email;
    a.password = password == null || password.isEmpty() ? null : password;
    a.prof.addProperty("firstName", c.str("firstName").trim());
    a.prof.addProperty("lastName", c.str("lastName").trim());
    a.loc = c.s.location(c.obj("location"));
    if (c.opt("language") != null) a.language = c.opt("language");
    JsonArray types = c.s.catalogs.list("profileTypes", a.language);
    if (types.size() > 0 && types.get(0).isJsonObject()) a.profileType = str(types.get(0).getAsJsonObject(), "id");
    if (social) {
      a.activated = new Date();
    } else {
      a.activationToken = token();
      mail(a, "activation token " + a.activationToken + " (GET /activate?email=" + a.email + "&token=" + a.activationToken + ")");
    }
    c.s.accounts.put(a.id, a);
    return c.s.user(a);
  }

  private static Account known(Call c) {
    Account a = c.s.byEmail(c.str("email"));
    if (a == null) throw new Fail(NOT_REGISTERED, "Not registered");
    return a;
  }

  static Account social(Call c, String type, String id) {
    for (Account a : c.s.accounts.values()) {
      String own = type.equals("facebook") ? a.fbId : type.equals("twitter") ? a.twId : a.gId;
      if (id.equals(own)) return a;
    }
    return null;
  }

  private static void link(Account a, String type, String id, String token) {
    switch (type) {
      case "facebook": a.fbId = id; a.fbToken = token; break;
      case "twitter": a.twId = id; a.twToken = token; break;
      default: a.gId = id; a.gToken = token;
    }
  }

  private static JsonElement socialLogin(Call c, String type, String idParam) {
    Account a = social(c, type, c.str(idParam));
    if (a == null) throw new Fail(NOT_REGISTERED, "Not registered");
    link(a, type, c.str(idParam), c.str("authToken"));
    return login(c, a);
  }

  private static JsonElement login(Call c, Account a) {
    if (a.deactivated) throw new Fail(DEACTIVATED, "Account deactivated");
    a.lastLogin = new Date();
    return c.s.user(a);
  }

  private static JsonElement skill(Call c, boolean keep) {
    Account a = c.me();
    JsonObject w = c.obj("skill");
    String instrument = str(w, "instrumentID");
    if (instrument == null) throw new Fail(MISSING_PARAMS, "Missing parameter skill.instrumentID");
    JsonObject old = null;
    for (JsonObject s : a.skills) if (instrument.equals(str(s, "instrument"))) old = s;
    if (!keep) return success(a.skills.remove(old));
    JsonObject v = old == null ? new JsonObject() : old;
    v.addProperty("instrument", instrument);
    set(v, "skillLevelID", str(w, "skillLevelID") == null && old != null ? str(old, "skillLevelID") : str(w, "skillLevelID"));
    if (w.has("since")) v.addProperty("since", (int) Store.dbl(w, "since", 0));
    v.addProperty("playedLive", "1".equals(str(w, "playedLive")) ? "1" : "0");
    v.addProperty("playedInBand", "1".equals(str(w, "playedInBand")) ? "1" : "0");
    if (w.has("summary")) set(v, "summary", str(w, "summary"));
    JsonArray levels = c.s.catalogs.list("skillLevels", a.language);
    if (!v.has("skillLevelID") && levels.size() > 0) v.add("skillLevelID", levels.get(0).getAsJsonObject().get("id"));
    if (old == null) a.skills.add(v);
    return ok();
  }

  /** Copies a user instrument as the app writes it into the form it reads. */
  private static JsonObject instrument(JsonObject w, JsonObject v) {
    String type = str(w, "instrumentID");
    if (type == null && !v.has("instrument")) throw new Fail(MISSING_PARAMS, "Missing parameter userInstrument.instrumentID");
    if (type != null) v.addProperty("instrument", type);
    for (String k : new String[] {"make", "model", "summary", "color", "serialNumber", "countryCodeBuilt"}) if (w.has(k)) set(v, k, str(w, k));
    if (w.has("yearBuilt")) {
      double year = Store.dbl(w, "yearBuilt", -1);
      if (year > 0) v.addProperty("yearBuilt", (int) year); else v.remove("yearBuilt");
    }
    return v;
  }

  private static JsonArray arr(Call c, String k) {
    JsonElement e = c.p.get(k);
    if (e == null || !e.isJsonArray()) throw new Fail(MISSING_PARAMS, "Missing parameter " + k);
    return e.getAsJsonArray();
  }

  private static List<JsonObject> asObjects(JsonArray a) {
    List<JsonObject> out = new java.util.ArrayList<>();
    for (JsonElement e : a) out.add(e.getAsJsonObject());
    return out;
  }

  /** Sets a text field; an empty value removes it. */
  static void set(JsonObject o, String k, String v) {
    if (v == null || v.isEmpty()) o.remove(k); else o.addProperty(k, v);
  }

  private static String token() {
    byte[] b = new byte[12];
    RANDOM.nextBytes(b);
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(String.format("%02x", x));
    return s.toString();
  }

  /** What the real server e-mailed; the stand-in prints it. */
  private static void mail(Account a, String text) {
    System.out.println("stand-in mail to " + a.email + ": " + text);
  }
}
