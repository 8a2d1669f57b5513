/*
 * Stand-in for the circle API server (not part of this code): every method that the app's models call, on
 * one in-memory state seeded from stubs/circle-seed.json. Requests and answers are DESede/ECB/PKCS5Padding
 * and Base64, with the key that the request's Host uses. Start: CircleStubServer PORT [SEED].
 */
package circlestub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CircleStubServer {
    static class User {
        String username;
        boolean gag;
    }

    static class Tag {
        int tagId;
        String name, intro;
    }

    public static class Topic {
        public int topicId, tagId;
        public String username, content;
        public Set<String> loves = new HashSet<>();
    }

    public static class Post {
        public int postId, topicId;
        public String username, content, reply = "";
    }

    static class Notice {
        int msgId;
        String content;
    }

    /** The whole state; reports are kept here as they come. */
    public static class State {
        public List<User> users;
        public Set<String> follows, blocks;
        public List<Tag> tags;
        public List<Topic> topics;
        public List<Post> posts;
        public List<Notice> notices;
        public final List<Map<String, String>> reports = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    public final State state;

    public CircleStubServer(int port, Path seed) throws IOException {
        state = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), State.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CircleStubServer s = new CircleStubServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/circle-seed.json"));
        System.out.println("circle API stub on 127.0.0.1:" + s.port());
    }

    static String crypt(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String query = ex.getRequestURI().getRawQuery();
            String ts = query == null ? "" : query.replaceFirst("^.*\\btimestamp=([^&]*).*$", "$1");
            String key;
            if (host.equals("api.circle.example")) {
                key = "Z5" + ts + "I2863";
            } else if (host.equals("circle-api.example") || host.equals("social.example")) {
                key = "XX" + ts + "XXXXX";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                String params = crypt(Cipher.DECRYPT_MODE, key, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Map<String, String> p = new HashMap<>();
                for (String pair : params.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                Object data;
                synchronized (state) {
                    data = call(p);
                }
                answer.put("code", 200);
                answer.put("message", "ok");
                answer.put("data", data);
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("message", "error");
            } catch (NumberFormatException e) {
                answer.put("code", 101);
                answer.put("message", "error");
            } catch (Exception e) {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            byte[] out;
            try {
                out = crypt(Cipher.ENCRYPT_MODE, key, GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new Fail(101);
        }
        return v;
    }

    private User user(String name) {
        return state.users.stream().filter(u -> u.username.equals(name)).findFirst().orElseThrow(() -> new Fail(102));
    }

    private Topic topic(String id) {
        int topicId = Integer.parseInt(id);
        return state.topics.stream().filter(t -> t.topicId == topicId).findFirst().orElseThrow(() -> new Fail(103));
    }

    private Tag tag(String id) {
        int tagId = Integer.parseInt(id);
        return state.tags.stream().filter(t -> t.tagId == tagId).findFirst().orElseThrow(() -> new Fail(103));
    }

    /** Newest first, five a page; a last id of 0 asks for the first page, any other for the items below it. */
    private static <T> List<T> page(List<T> items, ToIntFunction<T> id, Predicate<T> keep, String last) {
        int lastId = Integer.parseInt(last == null ? "0" : last);
        return items.stream().filter(keep).filter(i -> lastId == 0 || id.applyAsInt(i) < lastId)
                .sorted(Comparator.comparingInt(id).reversed()).limit(5).collect(Collectors.toList());
    }

    private List<Map<String, Object>> topics(String me, Predicate<Topic> keep, String last) {
        return page(state.topics, t -> t.topicId, keep, last).stream().map(t -> topicData(me, t)).collect(Collectors.toList());
    }

    private Map<String, Object> topicData(String me, Topic t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topicId", t.topicId);
        m.put("username", t.username);
        m.put("content", t.content);
        m.put("tagId", t.tagId);
        m.put("tagName", state.tags.stream().filter(g -> g.tagId == t.tagId).map(g -> g.name).findFirst().orElse(""));
        m.put("loveCount", t.loves.size());
        m.put("love", t.loves.contains(me));
        m.put("follow", state.follows.contains(me + ">" + t.username));
        return m;
    }

    /** Adds or removes "me>dst" in a relation; following or blocking oneself is 101, no change is 105. */
    private static void relate(Set<String> relation, String me, String dst, boolean add) {
        if (me.equals(dst)) {
            throw new Fail(101);
        }
        if (add ? !relation.add(me + ">" + dst) : !relation.remove(me + ">" + dst)) {
            throw new Fail(105);
        }
    }

    private Object call(Map<String, String> p) {
        if (!"137".equals(p.get("siteId"))) {
            throw new Fail(101);
        }
        String method = need(p, "method");
        if (method.equals("tagInfo")) {
            Tag tag = tag(need(p, "tagId"));
            return Map.of("tagId", tag.tagId, "name", tag.name, "intro", tag.intro);
        }
        User me = user(need(p, "username"));
        String my = me.username;
        String last = p.get("lastTopicId");
        switch (method) {
            case "homePage":
                return topics(my, t -> !state.blocks.contains(my + ">" + t.username), last);
            case "friendTends":
                return topics(my, t -> state.follows.contains(my + ">" + t.username), last);
            case "newFriends":
                return state.users.stream().filter(u -> !u.username.equals(my) && !state.follows.contains(my + ">" + u.username))
                        .map(u -> Map.of("username", u.username, "follow", false)).collect(Collectors.toList());
            case "tagPage": {
                int tagId = tag(need(p, "tagId")).tagId;
                return topics(my, t -> t.tagId == tagId, last);
            }
            case "ucenter":
            case "moreUserTopic": {
                String dst = user(need(p, "dstUserName")).username;
                List<Map<String, Object>> list = topics(my, t -> t.username.equals(dst), last);
                if (method.equals("moreUserTopic")) {
                    return list;
                }
                return Map.of("username", dst, "follow", state.follows.contains(my + ">" + dst),
                        "block", state.blocks.contains(my + ">" + dst), "topics", list);
            }
            case "topicInfo":
                return topicData(my, topic(need(p, "topicId")));
            case "getPostInfo": {
                int topicId = topic(need(p, "topicId")).topicId;
                return page(state.posts, o -> o.postId, o -> o.topicId == topicId, p.get("lastPostId")).stream()
                        .map(o -> Map.of("postId", o.postId, "username", o.username, "content", o.content, "reply", o.reply))
                        .collect(Collectors.toList());
            }
            case "createPost": {
                if (me.gag) {
                    throw new Fail(155);
                }
                Post post = new Post();
                post.topicId = topic(need(p, "topicId")).topicId;
                post.content = need(p, "content");
                post.reply = p.getOrDefault("reply", "");
                post.username = my;
                post.postId = state.posts.stream().mapToInt(o -> o.postId).max().orElse(0) + 1;
                state.posts.add(post);
                return Map.of("postId", post.postId);
            }
            case "deletePost": {
                int postId = Integer.parseInt(need(p, "postId"));
                Post post = state.posts.stream().filter(o -> o.postId == postId).findFirst().orElseThrow(() -> new Fail(103));
                if (!my.equals(post.username) && !my.equals(topic(String.valueOf(post.topicId)).username)) {
                    throw new Fail(104);
                }
                state.posts.remove(post);
                return null;
            }
            case "deleteTopic": {
                Topic topic = topic(need(p, "topicId"));
                if (!my.equals(topic.username)) {
                    throw new Fail(104);
                }
                state.topics.remove(topic);
                state.posts.removeIf(o -> o.topicId == topic.topicId);
                return null;
            }
            case "loveTopic":
            case "cancleLove": {
                Set<String> loves = topic(need(p, "topicId")).loves;
                if (method.equals("loveTopic") ? !loves.add(my) : !loves.remove(my)) {
                    throw new Fail(105);
                }
                return null;
            }
            case "follow":
            case "unfollow":
                relate(state.follows, my, user(need(p, "dstUsername")).username, method.equals("follow"));
                return null;
            case "block":
            case "unblock":
                relate(state.blocks, my, user(need(p, "dstUsername")).username, method.equals("block"));
                return null;
            case "mailPermit": {
                String dst = user(need(p, "dstUsername")).username;
                return Map.of("defriend", state.blocks.contains(dst + ">" + my), "gag", me.gag);
            }
            case "report":
                topic(need(p, "objectId"));
                need(p, "type");
                need(p, "content");
                user(need(p, "dstUsername"));
                state.reports.add(p);
                return null;
            case "systemMsg":
                return page(state.notices, n -> n.msgId, n -> true, p.get("lastMsgId")).stream()
                        .map(n -> Map.of("msgId", n.msgId, "content", n.content)).collect(Collectors.toList());
            default:
                throw new Fail(101);
        }
    }
}
