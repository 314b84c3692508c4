// Part of the stand-in for the app's REST server: the calls of the social feed.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The /memez_user calls of the app's MemeService and the post upload: posts with their images,
 * likes, comments and reports, who follows whom, notifications, and the weekly contest. Every call
 * needs a signed-in user (403 without one). Lists are paged: "limit" is the offset of the page, and
 * the feed calls give the page size as "ulimit". Like and follow are toggles; answers carry
 * "result" ("success" or "error") and a "message".
 */
public class SocialRoutes {

    static final String BASE = "/era/memez_user/";
    /** The categories the upload screen offers, upper-cased as it sends them. */
    static final List<String> CATEGORIES = Arrays.asList("LOVE", "EMOTIONAL", "FUNNY", "GAMING", "ANIMALS",
            "PHOTOGRAPHY", "SELFIE", "FASHION", "FILMY", "SPORTS", "LIFESTYLE", "QUOTES");
    /** A user may post once in this many minutes (the app reminds them when the time is up). */
    static final int MINUTES_BETWEEN_POSTS = 15;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Post {
        public int id;
        public Store.User owner;
        public String image;
        public String description;
        public String category;
        public String language;
        public boolean trendingStatus;
        public String created;
        public final Set<Store.User> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<Store.User, String> reports = new LinkedHashMap<>();
    }

    public static class Comment {
        public Store.User author;
        public String text;
        public String date;
    }

    public static class Notification {
        public int id;
        public Store.User to;
        public Store.User from;
        /** Like, Comment, post (a comment on a post one commented on) or Follow. */
        public String type;
        public String extra;
        public boolean read;
        public String time;
    }

    private final StubServer server;
    private final Store store;
    /** The routes of the server started last in this JVM, for tests to read its state. */
    public static SocialRoutes last;
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    /** For each user, the users they follow. */
    public final Map<Store.User, Set<Store.User>> following = new HashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    private int lastPostId;
    private int lastNotificationId;

    private SocialRoutes(StubServer server) {
        this.server = server;
        store = server.store();
        JsonElement data = server.data("social");
        if (data != null) {
            seed(data.getAsJsonObject());
        }
    }

    public static void register(StubServer server) {
        SocialRoutes routes = new SocialRoutes(server);
        last = routes;
        routes.post("socializers_fresh", routes::fresh);
        routes.post("socializers_trending", routes::trending);
        routes.post("socializers_feed", routes::feed);
        routes.post("like", routes::like);
        routes.post("likeview", routes::likeView);
        routes.post("addcomment", routes::addComment);
        routes.post("commentview", routes::commentView);
        routes.post("memedetail", routes::memeDetail);
        routes.post("memereport", routes::report);
        routes.post("delete", routes::delete);
        routes.post("savepost", routes::savePost);
        routes.post("memefollow", routes::follow);
        routes.post("follower", routes::followers);
        routes.post("following", routes::following);
        routes.post("profile", routes::profile);
        routes.post("search", routes::search);
        routes.post("notification", routes::notifications);
        routes.post("notificationread", routes::readNotification);
        server.route("GET", BASE + "readallnotif", StubServer.signedIn(routes::readAll));
        server.route("GET", BASE + "homescreen", StubServer.signedIn(routes::unread));
        server.route("GET", BASE + "contest", StubServer.signedIn(routes::contest));
    }

    private void post(String name, Handler handler) {
        server.route("POST", BASE + name, StubServer.signedIn(handler));
    }

    // The feeds

    private Object fresh(Request request) {
        return Reply.json("meme", page(feedPosts(request, post -> true), request, "ulimit", 10, post -> feedItem(post, request.user)));
    }

    /** Posts of the last seven days that have likes, the most liked first. */
    private Object trending(Request request) {
        String weekAgo = LocalDateTime.now().minusDays(7).format(TIME);
        List<Post> list = feedPosts(request, post -> !post.likes.isEmpty() && post.created.compareTo(weekAgo) >= 0);
        list.sort(Comparator.comparingInt((Post post) -> post.likes.size()).reversed());
        return Reply.json("meme", page(list, request, "ulimit", 10, post -> feedItem(post, request.user)));
    }

    /** Posts of the people the user follows. */
    private Object feed(Request request) {
        Set<Store.User> followed = followed(request.user);
        return Reply.json("meme", page(feedPosts(request, post -> followed.contains(post.owner)), request, "ulimit", 10,
                post -> followingItem(post, request.user)));
    }

    /** The posts of the requested category ("ALL" for every one) that pass the test, newest first. */
    private List<Post> feedPosts(Request request, Predicate<Post> test) {
        String category = orEmpty(request.field("meme_category"));
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if ((category.equals("ALL") || post.category.equalsIgnoreCase(category)) && test.test(post)) {
                list.add(0, post);
            }
        }
        return list;
    }

    /** SocialFeedModel, and TrendingPostModel, which has the same keys. */
    private Map<String, Object> feedItem(Post post, Store.User viewer) {
        return Reply.json("meme_id", id(post), "meme_desc", post.description, "meme_image", post.image,
                "meme_createdat", post.created, "meme_userid", String.valueOf(post.owner.id),
                "meme_comments", String.valueOf(post.comments.size()), "profile_pic", post.owner.photo,
                "meme_hahacount", String.valueOf(post.likes.size()), "is_liked", flag(post.likes.contains(viewer)),
                "username", post.owner.username, "meme_language", post.language);
    }

    /** FeedPostModel. */
    private Map<String, Object> followingItem(Post post, Store.User viewer) {
        return Reply.json("mid", id(post), "img", post.image, "profile_pic", post.owner.photo,
                "username", post.owner.username, "haha_count", String.valueOf(post.likes.size()),
                "description", post.description, "meme_date", post.created, "is_liked", flag(post.likes.contains(viewer)),
                "meme_comments", String.valueOf(post.comments.size()), "uid", String.valueOf(post.owner.id));
    }

    /** ProfilePostItem. */
    private Map<String, Object> postItem(Post post, Store.User viewer) {
        String comments = String.valueOf(post.comments.size());
        return Reply.json("meme_id", id(post), "meme_desc", post.description, "meme_image", post.image,
                "meme_createdat", post.created, "meme_userid", String.valueOf(post.owner.id),
                "profile_pic", post.owner.photo, "haha_count", String.valueOf(post.likes.size()),
                "username", post.owner.username, "meme_commentcount", comments, "comment_count", comments,
                "is_liked", flag(post.likes.contains(viewer)));
    }

    // One post

    /** Likes the post; a post the user has liked already stays liked. */
    private Object like(Request request) {
        Post post = posts.get(number(request.field("memeid")));
        if (post == null) {
            return error("This post is no longer available.");
        }
        if (post.likes.add(request.user)) {
            notify(post.owner, request.user, "Like", id(post));
        }
        return success("You liked this post.");
    }

    private Object likeView(Request request) {
        Post post = posts.get(number(request.field("memeid")));
        if (post == null) {
            return notFound();
        }
        return Reply.json("result", "success", "data", page(new ArrayList<>(post.likes), request, null, 10, this::person));
    }

    /** Blank comments are refused; the owner hears of a comment, and so does everyone who commented before. */
    private Object addComment(Request request) {
        Post post = posts.get(number(request.field("memeid")));
        String text = orEmpty(request.field("meme_comment")).trim();
        if (post == null) {
            return error("This post is no longer available.");
        }
        if (text.isEmpty()) {
            return error("Comment cannot be empty.");
        }
        Set<Store.User> earlier = new LinkedHashSet<>();
        for (Comment comment : post.comments) {
            earlier.add(comment.author);
        }
        Comment comment = new Comment();
        comment.author = request.user;
        comment.text = text;
        comment.date = Store.now();
        post.comments.add(comment);
        notify(post.owner, request.user, "Comment", id(post));
        earlier.remove(post.owner);
        for (Store.User user : earlier) {
            notify(user, request.user, "post", id(post));
        }
        return success("Comment posted.");
    }

    /** Newest first, ten to a page. */
    private Object commentView(Request request) {
        Post post = posts.get(number(request.field("memeid")));
        if (post == null) {
            return notFound();
        }
        List<Comment> list = new ArrayList<>(post.comments);
        Collections.reverse(list);
        return Reply.json("result", "success", "data", page(list, request, null, 10,
                comment -> Reply.json("user_id", String.valueOf(comment.author.id), "username", comment.author.username,
                        "profile_pic", comment.author.photo, "meme_comment", comment.text, "date", comment.date)));
    }

    private Object memeDetail(Request request) {
        Post post = posts.get(number(request.field("meme_id")));
        if (post == null) {
            return notFound();
        }
        return Reply.json("result", "success", "data", Collections.singletonList(postItem(post, request.user)));
    }

    /** A report needs a reason; each user reports a post once. */
    private Object report(Request request) {
        Post post = posts.get(number(request.field("meme_id")));
        String reason = orEmpty(request.field("report_comment")).trim();
        if (post == null) {
            return error("This post is no longer available.");
        }
        if (reason.isEmpty()) {
            return error("Please tell us what is wrong with this post.");
        }
        if (post.reports.containsKey(request.user)) {
            return error("You have already reported this post.");
        }
        post.reports.put(request.user, reason);
        return success("Thank you, we will look into this post.");
    }

    /** Only the owner may delete a post; its notifications go with it. */
    private Object delete(Request request) {
        Post post = posts.get(number(request.field("memeid")));
        if (post == null) {
            return error("This post is no longer available.");
        }
        if (post.owner != request.user) {
            return error("You can only delete your own posts.");
        }
        posts.remove(post.id);
        notifications.removeIf(n -> !n.type.equals("Follow") && id(post).equals(n.extra));
        return success("Your post has been deleted.");
    }

    /**
     * The multipart upload of PostUploadActivity: the image under "image", the text fields desc,
     * language, meme_category and trending_status.
     */
    private Object savePost(Request request) {
        Request.FilePart image = request.files.get("image");
        String category = orEmpty(request.field("meme_category")).toUpperCase(Locale.ROOT);
        if (image == null || image.bytes.length == 0) {
            return error("Please choose an image to post.");
        }
        if (!CATEGORIES.contains(category)) {
            return error("Please choose a category for your post.");
        }
        String since = LocalDateTime.now().minusMinutes(MINUTES_BETWEEN_POSTS).format(TIME);
        for (Post post : posts.values()) {
            if (post.owner == request.user && post.created.compareTo(since) > 0) {
                return error("You can upload one post every " + MINUTES_BETWEEN_POSTS + " minutes.");
            }
        }
        Post post = addPost(request.user, orEmpty(request.field("desc")), category, Store.now());
        post.language = orEmpty(request.field("language"));
        post.trendingStatus = "1".equals(request.field("trending_status"));
        String name = image.filename == null ? "" : image.filename;
        post.image = post.id + "_" + Store.newCode().substring(0, 8) + (name.lastIndexOf('.') < 0 ? ".jpg" : name.substring(name.lastIndexOf('.')));
        images.put(post.image, image.bytes);
        return success("Your post has been uploaded.");
    }

    // People

    /** Follows the user, or unfollows when already following. */
    private Object follow(Request request) {
        Store.User other = store.user(number(request.field("user_id")));
        if (other == null) {
            return error("No such user.");
        }
        if (other == request.user) {
            return error("You cannot follow yourself.");
        }
        if (followed(request.user).remove(other)) {
            return success("You unfollowed " + other.username + ".");
        }
        followed(request.user).add(other);
        notify(other, request.user, "Follow", String.valueOf(request.user.id));
        return success("You are now following " + other.username + ".");
    }

    private Object followers(Request request) {
        Store.User user = store.user(number(request.field("user_id")));
        List<Store.User> list = new ArrayList<>();
        for (Map.Entry<Store.User, Set<Store.User>> entry : following.entrySet()) {
            if (entry.getValue().contains(user)) {
                list.add(entry.getKey());
            }
        }
        return Reply.json("data", page(list, request, null, 10, this::person));
    }

    private Object following(Request request) {
        Store.User user = store.user(number(request.field("user_id")));
        return Reply.json("data", page(new ArrayList<>(followed(user)), request, null, 10, this::person));
    }

    /** The user's profile with a page of their posts, newest first. */
    private Object profile(Request request) {
        Store.User user = store.user(number(request.field("user_id")));
        if (user == null) {
            return notFound();
        }
        List<Post> own = new ArrayList<>();
        int likes = 0;
        int comments = 0;
        for (Post post : posts.values()) {
            if (post.owner == user) {
                own.add(0, post);
                likes += post.likes.size();
                comments += post.comments.size();
            }
        }
        return Reply.json("result", "success", "data", Reply.json("id", String.valueOf(user.id),
                "username", user.username, "profile_pic", user.photo,
                "is_following", flag(followed(request.user).contains(user)),
                "follower_count", String.valueOf(followerCount(user)),
                "total_haha", String.valueOf(likes), "total_comments", String.valueOf(comments),
                "meme_data", page(own, request, null, 10, post -> postItem(post, request.user))));
    }

    /** Users whose name holds the text, ignoring case. */
    private Object search(Request request) {
        String text = orEmpty(request.field("search_string")).trim().toLowerCase(Locale.ROOT);
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (!text.isEmpty() && user.username.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(user);
            }
        }
        return Reply.json("data", Reply.json("queried_data", page(found, request, null, 10, user -> {
            int count = 0;
            for (Post post : posts.values()) {
                count += post.owner == user ? 1 : 0;
            }
            return Reply.json("id", String.valueOf(user.id), "username", user.username, "profile_pic", user.photo,
                    "followers", String.valueOf(followerCount(user)), "total_memes", String.valueOf(count));
        })));
    }

    /**
     * The board of the last seven days: everyone who posted in them, by the likes those posts got,
     * then by their comments.
     */
    private Object contest(Request request) {
        String weekAgo = LocalDateTime.now().minusDays(7).format(TIME);
        Map<Store.User, int[]> board = new LinkedHashMap<>();
        for (Post post : posts.values()) {
            if (post.created.compareTo(weekAgo) >= 0) {
                int[] counts = board.computeIfAbsent(post.owner, u -> new int[2]);
                counts[0] += post.likes.size();
                counts[1] += post.comments.size();
            }
        }
        List<Map.Entry<Store.User, int[]>> ranked = new ArrayList<>(board.entrySet());
        ranked.sort((a, b) -> a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0] : b.getValue()[1] - a.getValue()[1]);
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Store.User, int[]> entry : ranked) {
            data.add(Reply.json("id", String.valueOf(entry.getKey().id), "username", entry.getKey().username,
                    "profile_pic", entry.getKey().photo, "total_count", String.valueOf(entry.getValue()[0]),
                    "total_comments", String.valueOf(entry.getValue()[1])));
        }
        return Reply.json("result", "success", "data", data);
    }

    /** PeopleInContestModel, with the likes and comments the person's posts have had. */
    private Map<String, Object> person(Store.User user) {
        int likes = 0;
        int comments = 0;
        for (Post post : posts.values()) {
            if (post.owner == user) {
                likes += post.likes.size();
                comments += post.comments.size();
            }
        }
        return Reply.json("id", String.valueOf(user.id), "username", user.username, "profile_pic", user.photo,
                "total_count", String.valueOf(likes), "total_comments", String.valueOf(comments));
    }

    // Notifications

    /** Newest first, fifteen to a page. */
    private Object notifications(Request request) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.to == request.user) {
                list.add(0, n);
            }
        }
        return Reply.json("data", page(list, request, null, 15, n -> Reply.json("notif_id", String.valueOf(n.id),
                "type", n.type, "extra", n.extra, "nqid", String.valueOf(n.from.id), "is_read", flag(n.read),
                "notif_time", n.time, "username", n.from.username, "profile_pic", n.from.photo)));
    }

    private Object readNotification(Request request) {
        for (Notification n : notifications) {
            if (String.valueOf(n.id).equals(request.field("notification_id")) && n.to == request.user) {
                n.read = true;
                return success("Notification read.");
            }
        }
        return error("No such notification.");
    }

    private Object readAll(Request request) {
        for (Notification n : notifications) {
            if (n.to == request.user) {
                n.read = true;
            }
        }
        return success("All notifications read.");
    }

    private Object unread(Request request) {
        int count = 0;
        for (Notification n : notifications) {
            count += n.to == request.user && !n.read ? 1 : 0;
        }
        return Reply.json("count", Collections.singletonList(Reply.json("notifications", String.valueOf(count))));
    }

    /** Nobody is told of what they did themselves. */
    private void notify(Store.User to, Store.User from, String type, String extra) {
        if (to == from) {
            return;
        }
        Notification n = new Notification();
        n.id = ++lastNotificationId;
        n.to = to;
        n.from = from;
        n.type = type;
        n.extra = extra;
        n.time = Store.now();
        notifications.add(n);
    }

    // Helpers

    private Set<Store.User> followed(Store.User user) {
        return following.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    private int followerCount(Store.User user) {
        int count = 0;
        for (Set<Store.User> set : following.values()) {
            count += set.contains(user) ? 1 : 0;
        }
        return count;
    }

    private Post addPost(Store.User owner, String description, String category, String created) {
        Post post = new Post();
        post.id = ++lastPostId;
        post.owner = owner;
        post.description = description;
        post.category = category;
        post.language = "ENGLISH";
        post.created = created;
        post.image = "";
        posts.put(post.id, post);
        return post;
    }

    /**
     * The page of the list that starts at the "limit" offset; its size is the sizeField's value
     * when the request has one, else the given size.
     */
    private static <T> List<Object> page(List<T> list, Request request, String sizeField, int size,
                                         Function<T, Object> item) {
        int from = Math.max(0, number(request.field("limit")));
        if (sizeField != null && request.field(sizeField) != null) {
            size = number(request.field(sizeField));
        }
        List<Object> out = new ArrayList<>();
        for (int i = from; i < list.size() && i < from + size; i++) {
            out.add(item.apply(list.get(i)));
        }
        return out;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String id(Post post) {
        return String.valueOf(post.id);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static Object success(String message) {
        return Reply.json("result", "success", "message", message);
    }

    private static Object error(String message) {
        return Reply.json("result", "error", "message", message);
    }

    private static Reply notFound() {
        return new Reply(404, Reply.json("result", "error", "message", "Not found."));
    }

    /**
     * social.json: users (email, password, username; signed up in the Store), posts (owner's email,
     * description, category, minutes_ago, the emails of those who liked it, comments of
     * {user, text}), and follows as [follower, followed] pairs of emails. Each like, comment and
     * follow leaves its notification, as it would have when made.
     */
    private void seed(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            Store.User user = store.register(seed.get("email").getAsString(), seed.get("password").getAsString());
            user.username = seed.get("username").getAsString();
        }
        for (JsonElement element : data.getAsJsonArray("posts")) {
            JsonObject seed = element.getAsJsonObject();
            String created = LocalDateTime.now().minusMinutes(seed.get("minutes_ago").getAsLong()).format(TIME);
            Post post = addPost(store.userByName(seed.get("user").getAsString()), seed.get("description").getAsString(),
                    seed.get("category").getAsString(), created);
            post.image = "seed_" + post.id + ".jpg";
            for (JsonElement liker : seed.getAsJsonArray("likes")) {
                post.likes.add(store.userByName(liker.getAsString()));
                notify(post.owner, store.userByName(liker.getAsString()), "Like", id(post));
            }
            for (JsonElement c : seed.getAsJsonArray("comments")) {
                Comment comment = new Comment();
                comment.author = store.userByName(c.getAsJsonObject().get("user").getAsString());
                comment.text = c.getAsJsonObject().get("text").getAsString();
                comment.date = created;
                post.comments.add(comment);
                notify(post.owner, comment.author, "Comment", id(post));
            }
        }
        for (JsonElement element : data.getAsJsonArray("follows")) {
            Store.User follower = store.userByName(element.getAsJsonArray().get(0).getAsString());
            Store.User user = store.userByName(element.getAsJsonArray().get(1).getAsString());
            followed(follower).add(user);
            notify(user, follower, "Follow", String.valueOf(follower.id));
        }
    }
}
