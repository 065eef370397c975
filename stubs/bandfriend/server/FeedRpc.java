// Stand-in for the BandFriend server, its S3 photo store, SoundCloud and YouTube, written for local
// runs and tests. This file: posts, comments, likes, flags, feeds, photos and notifications.
package bandfriend.server;

import static bandfriend.server.Rpc.*;
import static bandfriend.server.Store.obj;
import static bandfriend.server.Store.str;

import bandfriend.server.Rpc.Call;
import bandfriend.server.Store.*;
import com.google.gson.*;
import java.util.*;
import java.util.function.*;

final class FeedRpc {
  static void register(Rpc r) {
    r.on("getAllPosts", c -> feed(c, (p, me) -> true));
    r.on("getFollowingPosts", c -> feed(c, (p, me) -> me.following.contains(p.author)));
    r.on("getMyPosts", c -> feed(c, (p, me) -> p.author.equals(me.id)));
    r.on("getUserPosts", c -> {
      String target = c.account("targetUserID").id;
      return feed(c, (p, me) -> p.author.equals(target));
    });
    r.on("getNearMePosts", c -> {
      double lat = c.dbl("latitude"), lon = c.dbl("longitude"), radius = c.num("radius", 100);
      return feed(c, (p, me) -> Store.miles(c.s.accounts.get(p.author).loc, lat, lon) <= radius);
    });
    r.on("getUserPost", c -> c.s.post(post(c), c.me()));
    r.on("getUserPostStatus", c -> new JsonPrimitive(postStatus(c.s, c.me())));
    r.on("postText", c -> {
      c.str("text");
      return success(newPost(c, 0) != null);
    });
    r.on("postUserPhotos", c -> {
      JsonElement list = c.p.get("userPhotos");
      if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail(MISSING_PARAMS, "Missing parameter userPhotos");
      for (JsonElement e : list.getAsJsonArray()) {
        String id = str(e.getAsJsonObject(), "photoID");
        if (id == null || id.isEmpty()) throw new Fail(MISSING_PARAMS, "Missing parameter userPhotos.photoID");
      }
      Post p = newPost(c, 1);
      if (p == null) return success(false);
      for (JsonElement e : list.getAsJsonArray()) {
        JsonObject w = e.getAsJsonObject();
        String id = str(w, "photoID");
        Photo ph = c.s.photos.get(id);
        if (ph == null) {
          ph = new Photo();
          ph.id = id;
          ph.user = p.author;
          c.s.photos.put(id, ph);
        }
        if (w.has("title")) ph.title = str(w, "title");
        if (w.has("taggedUserInstruments")) ph.tags = Store.strings(w.get("taggedUserInstruments"));
        p.photos.add(id);
      }
      return ok();
    });
    r.on("postSoundCloudTrack", c -> {
      Post p = newPost(c, 3);
      if (p == null) return success(false);
      p.media = media(c, "soundCloudID", "url", "waveformUrl", "title", "description", "author", "link");
      if (str(p.media, "author") == null) Store.put(p.media, "author", c.s.media.soundCloudAuthor(str(p.media, "soundCloudID")));
      return ok();
    });
    r.on("postYouTubeVideo", c -> {
      c.str("videoID");
      c.str("url");
      Post p = newPost(c, 4);
      if (p == null) return success(false);
      p.media = media(c, "videoID", "url", "thumbnailUrl", "title", "description", "author");
      return ok();
    });
    r.on("removePost", c -> {
      Post p = post(c);
      if (!p.author.equals(c.me().id)) throw new Fail(NOT_AUTHORIZED, "Not the author");
      remove(c.s, p);
      return ok();
    });
    r.on("likeUserPost", c -> {
      Post p = post(c);
      Account me = c.me();
      if (p.likes.putIfAbsent(me.id, new Date()) == null) c.s.notify(p.author, me.id, 0, p.id, p.id, null);
      return ok();
    });
    r.on("unlikeUserPost", c -> success(post(c).likes.remove(c.me().id) != null));
    r.on("flagUserPost", c -> { post(c).flaggedBy.add(c.me().id); return ok(); });
    r.on("postCommentV2", c -> {
      Post p = post(c);
      Account me = c.me();
      String text = c.str("text");
      int today = 0;
      for (Comment x : c.s.comments.values()) if (x.author.equals(me.id) && Store.today(x.created)) today++;
      int status = c.s.status(me, today, Store.COMMENT_QUOTA);
      if (status != 0) return obj("status", status);
      Comment x = new Comment();
      x.id = c.s.nextId(); x.post = p.id; x.author = me.id; x.text = text;
      c.s.comments.put(x.id, x);
      c.s.notify(p.author, me.id, 2, p.id, x.id, null);
      return obj("result", c.s.comment(x, me));
    });
    r.on("removeComment", c -> {
      Comment x = comment(c);
      Account me = c.me();
      if (!x.author.equals(me.id) && !c.s.posts.get(x.post).author.equals(me.id)) throw new Fail(NOT_AUTHORIZED, "Not the author");
      c.s.comments.remove(x.id);
      c.s.notices.removeIf(n -> x.id.equals(n.ref));
      return ok();
    });
    r.on("likeComment", c -> {
      Comment x = comment(c);
      Account me = c.me();
      if (x.likes.putIfAbsent(me.id, new Date()) == null) c.s.notify(x.author, me.id, 1, x.post, x.id, null);
      return ok();
    });
    r.on("unlikeComment", c -> success(comment(c).likes.remove(c.me().id) != null));
    r.on("getCommentsForPost", c -> {
      Post p = post(c);
      List<Comment> all = new ArrayList<>();
      for (Comment x : c.s.comments.values()) if (x.post.equals(p.id) && c.s.active(x.author) != null) all.add(x);
      JsonArray out = new JsonArray();
      for (Comment x : c.page(all)) out.add(c.s.comment(x, c.me()));
      return out;
    });
    r.on("getLikesForPost", c -> c.s.likes(post(c).likes, c.me()));
    r.on("getLikesForComment", c -> c.s.likes(comment(c).likes, c.me()));

    r.on("getAllUserNotifications", c -> {
      Account me = c.me();
      List<Notice> mine = new ArrayList<>();
      for (Notice n : c.s.notices) if (n.to.equals(me.id) && c.s.active(n.source) != null) mine.add(n);
      Collections.reverse(mine);
      JsonArray out = new JsonArray();
      for (Notice n : c.page(mine)) {
        Post p = n.post == null ? null : c.s.posts.get(n.post);
        Band b = n.band == null ? null : c.s.bands.get(n.band);
        out.add(obj("id", n.id, "created", Store.date(n.created), "type", n.type, "source", c.s.profile(c.s.accounts.get(n.source), me),
            "userPostID", n.post, "referenceID", n.ref, "post", p == null ? null : c.s.post(p, me),
            "band", b == null ? null : c.s.band(b, me, false), "hasSeen", n.seen ? "1" : "0"));
      }
      return out;
    });
    r.on("getNewUserNotificationCount", c -> {
      Account me = c.me();
      int count = 0;
      for (Notice n : c.s.notices) if (n.to.equals(me.id) && !n.seen && c.s.active(n.source) != null) count++;
      return new JsonPrimitive(count);
    });
    r.on("setHasSeenUserNotifications", c -> {
      Account me = c.me();
      for (Notice n : c.s.notices) if (n.to.equals(me.id)) n.seen = true;
      return ok();
    });

    r.on("getPhotosByUser", c -> photos(c, c.account("userID"), null));
    r.on("getPhotosTaggedByInstrument", c -> photos(c, c.account("userID"), c.str("userInstrumentID")));
    r.on("deletePhotosWithPosts", c -> {
      Account me = c.me();
      List<String> ids = Store.strings(c.p.get("userPhotos"));
      for (String id : ids) {
        Photo ph = c.s.photos.get(id);
        if (ph == null || !ph.user.equals(me.id)) continue;
        c.s.photos.remove(id);
        for (String key : new String[] {"users/" + me.id + "/photos/" + id + ".jpg", "users/" + me.id + "/photos/" + id + "_tb.jpg"}) {
          c.s.objects.remove(key);
          c.s.objectTypes.remove(key);
        }
      }
      for (Post p : new ArrayList<>(c.s.posts.values())) {
        if (p.type == 1 && p.author.equals(me.id) && p.photos.removeAll(ids) && p.photos.isEmpty()) remove(c.s, p);
      }
      return ok();
    });
  }

  private static JsonArray feed(Call c, BiPredicate<Post, Account> filter) {
    Account me = c.me();
    List<Post> all = new ArrayList<>();
    for (Post p : c.s.posts.values()) if (c.s.canSee(p, me) && filter.test(p, me)) all.add(p);
    Collections.reverse(all);
    JsonArray out = new JsonArray();
    for (Post p : c.page(all)) out.add(c.s.post(p, me));
    return out;
  }

  static int postStatus(Store s, Account a) {
    int today = 0;
    for (Post p : s.posts.values()) if (p.author.equals(a.id) && p.type != 2 && Store.today(p.created)) today++;
    return s.status(a, today, Store.POST_QUOTA);
  }

  /** A new post by the caller, or null when the caller may not post now. */
  private static Post newPost(Call c, int type) {
    Account me = c.me();
    if (postStatus(c.s, me) != 0) return null;
    Post p = new Post();
    p.id = c.s.nextId();
    p.author = me.id;
    p.type = type;
    p.visibility = c.num("visibility", 0) == 1 ? 1 : 0;
    String text = c.opt("text");
    p.text = text == null || text.isEmpty() ? null : text;
    c.s.posts.put(p.id, p);
    return p;
  }

  /** The media part of an audio or video post as the app reads it back. */
  private static JsonObject media(Call c, String... keys) {
    JsonObject m = new JsonObject();
    for (String k : keys) {
      String v = c.opt(k);
      if (v != null && !v.isEmpty()) m.addProperty(k, v);
    }
    m.addProperty("lengthMillis", (long) Store.dbl(c.p, "lengthMillis", 0));
    if (c.opt("created") != null) m.addProperty("created", Store.dayToDate(c.opt("created")));
    return m;
  }

  static void remove(Store s, Post p) {
    s.posts.remove(p.id);
    s.comments.values().removeIf(x -> x.post.equals(p.id));
    s.notices.removeIf(n -> p.id.equals(n.post));
  }

  private static Post post(Call c) {
    Post p = c.s.posts.get(c.str("userPostID"));
    if (p == null || !c.s.canSee(p, c.me())) throw new Fail(INVALID_PARAMS, "No such post " + c.opt("userPostID"));
    return p;
  }

  private static Comment comment(Call c) {
    Comment x = c.s.comments.get(c.str("userPostCommentID"));
    if (x == null || !c.s.canSee(c.s.posts.get(x.post), c.me())) throw new Fail(INVALID_PARAMS, "No such comment " + c.opt("userPostCommentID"));
    return x;
  }

  private static JsonArray photos(Call c, Account owner, String instrument) {
    c.viewer();
    List<Photo> all = new ArrayList<>();
    for (Photo p : c.s.photos.values()) if (p.user.equals(owner.id) && (instrument == null || p.tags.contains(instrument))) all.add(p);
    Collections.reverse(all);
    JsonArray out = new JsonArray();
    for (Photo p : c.page(all)) out.add(c.s.photo(p));
    return out;
  }
}
