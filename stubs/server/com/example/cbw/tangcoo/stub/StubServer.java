/*
 * StubServer: a stand-in for the app's *.ssm backend, which can't be had. The contract it follows is
 * the one the app's screens expect (see the README). It is a plain JDK HttpServer on 127.0.0.1. All data (users, posts, images,
 * replies, favourites, videos, uploaded files) lives in memory, starts empty and is gone when it stops.
 * Every answer is computed from the stored rows. The tests start it, and so does the README's start
 * command.
 */
package com.example.cbw.tangcoo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String[] ENDPOINTS = {"selectUserBykehu", "insertUserk", "selectUser", "selectUserInfo",
            "updateUser", "updateUserb", "updateimg", "selectTie", "insertTie", "selectByHuiTie", "insertHui",
            "selectShou", "insertShou", "deleteShou", "selectVideo", "insertVideo", "selectFriend"};
    private static final String[] USER_KEYS = {"userid", "username", "password", "name", "classname", "biaoqian", "imgpath"};
    private static final String[] AUTHOR_KEYS = {"name", "username", "password", "imgpath", "classname", "biaoqian"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    // Tables: each row is an ordered map whose keys are the JSON keys.
    private final List<Map<String, Object>> users = new ArrayList<>(), ties = new ArrayList<>(),
            images = new ArrayList<>(), huis = new ArrayList<>(), shous = new ArrayList<>(), videos = new ArrayList<>();
    private final Map<List<Map<String, Object>>, Integer> lastId = new IdentityHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();   // "upload/<name>" -> bytes
    private int uploadCounter;

    private record Part(String name, String filename, byte[] data) {}

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        for (String name : ENDPOINTS) http.createContext("/" + name + ".ssm", ex -> handle(ex, name));
        http.createContext("/upload/", this::serveUpload);
        http.createContext("/", ex -> send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF_8)));
        http.setExecutor(executor);
    }

    /** Binds 127.0.0.1:port, starts serving and returns the running server. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** Stops serving at once; all stored data is dropped with the instance. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex, String name) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals("/" + name + ".ssm")) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            List<Part> uploads = new ArrayList<>();
            readParams(ex, p, uploads);
            Object answer;
            synchronized (this) {
                List<String> stored = new ArrayList<>();   // paths of this request's uploads, in order
                for (Part f : uploads) {
                    stored.add(store(f.filename(), f.data()));
                    p.putIfAbsent(f.name(), stored.get(stored.size() - 1));
                }
                answer = dispatch(name, p, stored);
            }
            if (answer instanceof String s) send(ex, 200, "text/plain; charset=UTF-8", s.getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] data;
        synchronized (this) { data = files.get(path); }
        if (data == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF_8));
        else send(ex, 200, contentType(path), data);
        ex.close();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            default:
                String t = URLConnection.guessContentTypeFromName(path);
                return t != null ? t : "application/octet-stream";
        }
    }

    /** Merges query string, url-encoded body and multipart body; file parts go to uploads. */
    private static void readParams(HttpExchange ex, Map<String, String> p, List<Part> uploads) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "").toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))")
                    .matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) parseMultipart(body, m.group(1) != null ? m.group(1) : m.group(2), p, uploads);
        } else if (body.length > 0 && (ct.isEmpty() || ct.contains("x-www-form-urlencoded"))) {
            parseUrlEncoded(new String(body, UTF_8), p);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static void parseMultipart(byte[] b, String boundary, Map<String, String> p, List<Part> uploads) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;   // closing delimiter
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(b, nextDelim, headEnd + 4);
            if (end < 0) break;
            String disposition = "";
            for (String line : new String(b, start, headEnd - start, UTF_8).split("\r\n"))
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = line.substring(20);
            String name = headerParam(disposition, "name"), filename = headerParam(disposition, "filename");
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, end);
            if (name != null) {
                if (filename == null) p.putIfAbsent(name, new String(data, UTF_8));
                else if (!filename.isEmpty() || data.length > 0) uploads.add(new Part(name, filename, data));
            }
            pos = end + 2;
        }
    }

    private static String headerParam(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2).trim()) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Stores an upload in memory under upload/<yyyyMMddHHmmss><n>.<ext> and returns that path. */
    private String store(String filename, byte[] data) {
        String base = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        int dot = base.lastIndexOf('.');
        String ext = dot < 0 ? "" : base.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "");
        String path = "upload/" + LocalDateTime.now().format(STAMP) + (++uploadCounter) + "." + (ext.isEmpty() ? "dat" : ext);
        files.put(path, data);
        return path;
    }

    // ---- endpoints (called under the instance lock) ----

    private Object dispatch(String endpoint, Map<String, String> p, List<String> uploads) {
        switch (endpoint) {
            case "selectUserBykehu":
                return p.get("username") != null && userByName(p.get("username")) != null ? "1" : "0";
            case "insertUserk": {
                String username = p.get("username"), password = p.get("password"), name = p.get("name");
                if (username == null || password == null || name == null || userByName(username) != null) return "0";
                insert(users, "userid", row("username", username, "password", password, "name", name,
                        "classname", "", "biaoqian", "", "imgpath", "0"));
                return "1";
            }
            case "selectUser": {
                Map<String, Object> u = userByName(p.get("username"));
                if (u == null || p.get("password") == null || !p.get("password").equals(u.get("password"))) return error();
                return row("error", "200", "user", userView(u.get("userid")));
            }
            case "selectUserInfo": {
                Map<String, Object> u = rowById(users, "userid", num(p, "userid"));
                return u == null ? error() : row("error", "200", "user", userInfo(u));
            }
            case "updateUser":
            case "updateUserb": {
                String key = endpoint.equals("updateUser") ? "name" : "biaoqian";
                Map<String, Object> u = rowById(users, "userid", num(p, "userid"));
                if (u == null || p.get(key) == null) return "0";
                u.put(key, p.get(key));
                return "1";
            }
            case "updateimg": {
                Map<String, Object> u = rowById(users, "userid", num(p, "userid"));
                if (u == null || !files.containsKey(p.get("file"))) return "0";
                u.put("imgpath", p.get("file"));
                return "1";
            }
            case "selectTie": {
                List<Object> lists = new ArrayList<>();
                for (Map<String, Object> t : newestFirst(ties)) lists.add(postView(t));
                return row("error", "200", "lists", lists);
            }
            case "insertTie": {
                Integer userid = num(p, "userid");
                if (rowById(users, "userid", userid) == null || p.get("title") == null
                        || p.get("content") == null || p.get("date") == null) return "0";
                Map<String, Object> t = insert(ties, "tieid", row("userid", userid, "title", p.get("title"),
                        "content", p.get("content"), "date", p.get("date")));
                for (String path : uploads) insert(images, "id", row("tieid", t.get("tieid"), "path", path));
                return "1";
            }
            case "selectByHuiTie": {
                Integer tieid = num(p, "tieid");
                if (rowById(ties, "tieid", tieid) == null) return error();
                List<Map<String, Object>> floors = new ArrayList<>();
                for (Map<String, Object> h : huis) if (tieid.equals(h.get("tieid")) && Integer.valueOf(0).equals(h.get("biaoshi"))) floors.add(h);
                floors.sort(Comparator.comparing((Map<String, Object> h) -> (Integer) h.get("foot")).thenComparing(h -> (Integer) h.get("id")));
                List<Object> lists = new ArrayList<>();
                for (Map<String, Object> f : floors) {
                    Map<String, Object> floor = new LinkedHashMap<>(f);
                    floor.put("ouser1", userView(f.get("touserid")));
                    floor.put("ouser2", userView(f.get("fromuserid")));
                    List<Object> erji = new ArrayList<>();
                    for (Map<String, Object> h : huis) {
                        if (tieid.equals(h.get("tieid")) && Integer.valueOf(1).equals(h.get("biaoshi")) && f.get("foot").equals(h.get("foot"))) {
                            Map<String, Object> r = new LinkedHashMap<>(h);
                            r.put("user1", userView(h.get("touserid")));
                            r.put("user2", userView(h.get("fromuserid")));
                            erji.add(r);
                        }
                    }
                    floor.put("erjilist", erji);
                    lists.add(floor);
                }
                return row("error", "200", "lists", lists);
            }
            case "insertHui": {
                Integer tieid = num(p, "tieid"), from = num(p, "fromuserid"), to = num(p, "touserid"),
                        foot = num(p, "foot"), biaoshi = num(p, "biaoshi");
                if (rowById(ties, "tieid", tieid) == null || rowById(users, "userid", from) == null
                        || rowById(users, "userid", to) == null || foot == null || biaoshi == null
                        || p.get("content") == null || p.get("time") == null) return "0";
                insert(huis, "id", row("tieid", tieid, "fromuserid", from, "touserid", to, "content", p.get("content"),
                        "time", p.get("time"), "foot", foot, "biaoshi", biaoshi));
                return "1";
            }
            case "selectShou":
            case "insertShou":
            case "deleteShou": {
                Integer userid = num(p, "userid"), tieid = num(p, "tieid");
                if (rowById(users, "userid", userid) == null || rowById(ties, "tieid", tieid) == null) return "0";
                boolean exists = shous.stream().anyMatch(s -> userid.equals(s.get("userid")) && tieid.equals(s.get("tieid")));
                if (endpoint.equals("selectShou")) return exists ? "1" : "2";
                if (endpoint.equals("insertShou") && !exists) insert(shous, "id", row("userid", userid, "tieid", tieid));
                if (endpoint.equals("deleteShou")) shous.removeIf(s -> userid.equals(s.get("userid")) && tieid.equals(s.get("tieid")));
                return "1";
            }
            case "selectVideo": {
                List<Object> lists = new ArrayList<>();
                for (Map<String, Object> v : newestFirst(videos)) lists.add(new LinkedHashMap<>(v));
                return row("error", "200", "videolists", lists);
            }
            case "insertVideo": {
                Integer userid = num(p, "userid");
                if (rowById(users, "userid", userid) == null || p.get("date") == null || !files.containsKey(p.get("file"))) return "0";
                String img = files.containsKey(p.get("img")) ? p.get("img") : "";
                insert(videos, "id", row("userid", userid, "video", p.get("file"), "img", img, "date", p.get("date")));
                return "1";
            }
            case "selectFriend": {
                Integer userid = num(p, "userid");
                if (rowById(users, "userid", userid) == null) return error();
                List<Object> lists = new ArrayList<>();
                for (Map<String, Object> u : users) if (!userid.equals(u.get("userid"))) lists.add(userView(u.get("userid")));
                return row("error", "200", "lists", lists);
            }
            default:
                throw new IllegalStateException("no endpoint " + endpoint);
        }
    }

    /** User fields + counts + the user's posts, replies and favourites. */
    private Map<String, Object> userInfo(Map<String, Object> u) {
        Object id = u.get("userid");
        Map<String, Object> m = userView(id);
        List<Object> ft = new ArrayList<>(), ht = new ArrayList<>(), sc = new ArrayList<>();
        for (Map<String, Object> t : newestFirst(ties)) if (id.equals(t.get("userid"))) ft.add(postView(t));
        for (Map<String, Object> h : newestFirst(huis)) {
            if (!id.equals(h.get("fromuserid"))) continue;
            Map<String, Object> r = new LinkedHashMap<>(h);
            r.put("ouser1", userView(h.get("fromuserid")));
            r.put("ouser2", userView(h.get("touserid")));
            ht.add(r);
        }
        for (Map<String, Object> s : newestFirst(shous)) {
            if (!id.equals(s.get("userid"))) continue;
            Map<String, Object> r = new LinkedHashMap<>(s);
            r.put("t", postView(rowById(ties, "tieid", (Integer) s.get("tieid"))));
            sc.add(r);
        }
        m.put("ftcount", ft.size());
        m.put("htcount", ht.size());
        m.put("sccount", sc.size());
        m.put("ftlists", ft);
        m.put("htlists", ht);
        m.put("sclists", sc);
        return m;
    }

    /** Post fields + author fields + liucount (favourite rows) + listImage. */
    private Map<String, Object> postView(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        Map<String, Object> author = rowById(users, "userid", (Integer) t.get("userid"));
        for (String k : AUTHOR_KEYS) m.put(k, author == null ? null : author.get(k));
        m.put("liucount", (int) shous.stream().filter(s -> t.get("tieid").equals(s.get("tieid"))).count());
        List<Object> imgs = new ArrayList<>();
        for (Map<String, Object> i : images) if (t.get("tieid").equals(i.get("tieid"))) imgs.add(new LinkedHashMap<>(i));
        m.put("listImage", imgs);
        return m;
    }

    private Map<String, Object> userView(Object userid) {
        Map<String, Object> u = userid instanceof Integer id ? rowById(users, "userid", id) : null;
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : USER_KEYS) m.put(k, u.get(k));
        return m;
    }

    private Map<String, Object> userByName(String username) {
        for (Map<String, Object> u : users) if (u.get("username").equals(username)) return u;
        return null;
    }

    // ---- table helpers ----

    private Map<String, Object> insert(List<Map<String, Object>> table, String idKey, Map<String, Object> fields) {
        int id = lastId.merge(table, 1, Integer::sum);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idKey, id);
        r.putAll(fields);
        table.add(r);
        return r;
    }

    private static Map<String, Object> rowById(List<Map<String, Object>> table, String idKey, Integer id) {
        if (id == null) return null;
        for (Map<String, Object> r : table) if (id.equals(r.get(idKey))) return r;
        return null;
    }

    /** Rows are appended with rising ids, so reversed insertion order is newest first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
        List<Map<String, Object>> l = new ArrayList<>(table);
        Collections.reverse(l);
        return l;
    }

    private static Integer num(Map<String, String> p, String key) {
        try { return Integer.valueOf(p.get(key).trim()); } catch (RuntimeException e) { return null; }
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> error() {
        return row("error", "201");
    }
}
