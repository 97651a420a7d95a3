// Replacement for the app's backend server (which can't be had): a small HTTP server on 127.0.0.1 with the
// app's endpoints, book files, images, recordings and the upload target, its state in memory from backend-data.json.
package com.ralrato.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ParentServer {

    static final long DAY = 86400000L;
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    /** the reader module's requests: {base}?action=NAME answers the route NAME */
    private static final Pattern ACTION = Pattern.compile("^action=([\\w]+)");

    /** Answers one endpoint: returns retobj, or throws Fail for an error envelope. */
    interface Route {
        Object answer(Req r) throws Exception;
    }

    /** An error answer: errcode and errmsg of the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its params and the parent its token names (null when none). */
    class Req {
        final Map<String, String> p;
        final JSONObject parent;

        Req(Map<String, String> p, JSONObject parent) {
            this.p = p;
            this.parent = parent;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            return num(s(key), 0);
        }

        int page() {
            return Math.max(1, num(s("currentPage"), 1));
        }

        int size() {
            int size = num(s("pageSize"), 10);
            return size < 1 ? 10 : size;
        }

        int uid() {
            return parent.getIntValue("userId");
        }
    }

    final JSONObject db;
    final long started = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> upTokens = new HashMap<>();
    final List<JSONObject> actives = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private int nextId = 100000;
    private String lastOrderId;
    private HttpServer http;
    private ExecutorService pool;

    ParentServer(String json) {
        db = JSON.parseObject(json);
        dates(db);
        for (JSONObject parent : all("parents")) {
            if (parent.containsKey("token")) {
                tokens.put(parent.getString("token"), parent);
            }
        }
        AccountApi.register(this);
        StoreApi.register(this);
        ShelfApi.register(this);
        PayApi.register(this);
        ChildApi.register(this);
        ReportApi.register(this);
        CircleApi.register(this);
        MessageApi.register(this);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port), seeded from stubs/backend-data.json. */
    public static ParentServer start(int port) throws IOException {
        String file = System.getProperty("parent.server.data", "stubs/backend-data.json");
        ParentServer server = new ParentServer(new String(Files.readAllBytes(Paths.get(file)), UTF8));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "parent-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ParentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("parent server at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for the phone, as an SMS gateway would deliver it (null when none). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The id of the last recharge order pay/recharge made. */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The billing service's answer for a recharge order: marks it paid and credits the coins. */
    public synchronized boolean payOrder(String orderId) {
        return PayApi.pay(this, orderId);
    }

    /** The daily `active` pings received: userId, token, timeList and time of each. */
    public synchronized List<JSONObject> actives() {
        return new ArrayList<>(actives);
    }

    /** The live state (lock this server object while changing it). */
    public JSONObject state() {
        return db;
    }

    synchronized void orderMade(String orderId) {
        lastOrderId = orderId;
    }

    // ---------------------------------------------------------------- routing and envelope

    void on(String path, Route route) {
        routes.put(path, route);
    }

    void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            Matcher action = ACTION.matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
            if (path.isEmpty() && action.find()) {
                path = action.group(1);
            }
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && (path.isEmpty() || path.equals("upload"))) {
                upload(ex, body, type);
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            if (type == null || type.contains("x-www-form-urlencoded")) {
                form(new String(body, UTF8), params);
            }
            send(ex, 200, "application/json;charset=utf-8", answer(path, params).getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    synchronized String answer(String path, Map<String, String> params) {
        JSONObject env = new JSONObject(true);
        int code = 0;
        String msg = "";
        Object ret = null;
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw fail("接口不存在：" + path);
            }
            JSONObject parent = tokens.get(params.get("token"));
            if (parent == null && !open.contains(path)) {
                throw new Fail(3, "登录信息已失效，请重新登录");
            }
            ret = route.answer(new Req(params, parent));
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = 1;
            msg = "服务器出错了，请稍后再试";
        }
        env.put("errcode", code);
        env.put("errmsg", msg);
        env.put("retobj", ret);
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
        }
        ex.close();
    }

    // ---------------------------------------------------------------- files, uploads, media

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] data = null;
        String type = "application/octet-stream";
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        if (rel.startsWith("up/")) {
            synchronized (this) {
                data = uploads.get(rel.substring(3));
            }
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (rel.startsWith("book/") && name.endsWith(".epub")) {
            String token = rel.substring(5, rel.length() - name.length()).replace("/", "");
            synchronized (this) {
                data = ShelfApi.bookFile(this, name.substring(0, name.length() - 5), tokens.get(token));
            }
            type = "application/epub+zip";
        } else if (rel.startsWith("img/") && name.endsWith(".png")) {
            data = png(name);
            type = "image/png";
        } else if (rel.startsWith("audio/") && name.endsWith(".wav")) {
            data = wav(name);
            type = "audio/wav";
        } else if (rel.startsWith("video/") && name.endsWith(".mp4")) {
            data = mp4();
            type = "video/mp4";
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches() && Integer.parseInt(m.group(1)) < data.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            send(ex, 206, type, part);
        } else {
            send(ex, 200, type, data);
        }
    }

    /** The cloud storage's form upload (fields token, key, file), answered as that storage answers. */
    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = body;
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, LATIN1).split(Pattern.quote(boundary))) {
                int cut = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(cut < 0 ? "" : part.substring(0, cut));
                if (!m.find()) {
                    continue;
                }
                String value = part.substring(cut + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                if (part.substring(0, cut).contains("filename=")) {
                    file = value.getBytes(LATIN1);
                } else {
                    fields.put(m.group(1), new String(value.getBytes(LATIN1), UTF8));
                }
            }
        } else {
            form(ex.getRequestURI().getRawQuery(), fields);
        }
        JSONObject answer = new JSONObject(true);
        synchronized (this) {
            String scope = upTokens.get(fields.get("token"));
            String key = fields.containsKey("key") ? fields.get("key") : scope;
            if (scope == null || key == null || key.isEmpty() || !(scope.isEmpty() || scope.equals(key))) {
                answer.put("error", "invalid upload token");
                send(ex, 401, "application/json", answer.toJSONString().getBytes(UTF8));
                return;
            }
            uploads.put(key, file);
            ex.getResponseHeaders().set("X-Reqid", randomText(16));
            answer.put("key", key);
            answer.put("hash", md5(file));
        }
        send(ex, 200, "application/json", answer.toJSONString().getBytes(UTF8));
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode(), w = 60, rows = 80;
        byte[] raw = new byte[rows * (1 + w * 3)];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + w * 3) + 1 + x * 3;
                raw[at] = (byte) (90 + (h & 0x7f));
                raw[at + 1] = (byte) (90 + ((h >> 8) & 0x7f));
                raw[at + 2] = (byte) (90 + ((h >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int zipped = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(rows);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        byte[] idat = new byte[zipped];
        System.arraycopy(buf, 0, idat, 0, zipped);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] tag = type.getBytes(LATIN1);
        d.write(tag);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(tag);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A short recording: a mono 8 kHz 8-bit WAV tone, its pitch and length taken from the name. */
    static byte[] wav(String name) {
        int rate = 8000, samples = rate * (2 + Math.abs(name.hashCode() % 3));
        double pitch = 330 + Math.abs(name.hashCode() % 220);
        byte[] out = new byte[44 + samples];
        String head = "RIFF....WAVEfmt ";
        System.arraycopy(head.getBytes(LATIN1), 0, out, 0, 16);
        le(out, 4, 36 + samples);
        le(out, 16, 16);
        le(out, 20, 1 | (1 << 16));
        le(out, 24, rate);
        le(out, 28, rate);
        le(out, 32, 1 | (8 << 16));
        System.arraycopy("data".getBytes(LATIN1), 0, out, 36, 4);
        le(out, 40, samples);
        for (int i = 0; i < samples; i++) {
            out[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate));
        }
        return out;
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    /** A video file's header box (the players here are stand-ins that only take the URL). */
    static byte[] mp4() {
        byte[] box = new byte[24];
        box[3] = 24;
        System.arraycopy("ftypisom".getBytes(LATIN1), 0, box, 4, 8);
        box[14] = 2;
        System.arraycopy("isommp41".getBytes(LATIN1), 0, box, 16, 8);
        return box;
    }

    // ---------------------------------------------------------------- state helpers

    /** Turns each seed "xxxDaysAgo" into "xxx" (ms; "daysAgo" into "time"), counted from the start. */
    private void dates(Object node) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) {
                dates(o);
            }
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("aysAgo")) {
                    String to = key.equals("daysAgo") ? "time" : key.substring(0, key.length() - 7);
                    o.put(to, started - (long) (o.getDoubleValue(key) * DAY));
                } else {
                    dates(o.get(key));
                }
            }
        }
    }

    static int num(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    JSONArray arr(String name) {
        return arr(db, name);
    }

    static JSONArray arr(JSONObject o, String name) {
        JSONArray a = o.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            o.put(name, a);
        }
        return a;
    }

    List<JSONObject> all(String name) {
        return objs(arr(name));
    }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    JSONObject find(String list, String key, int id) {
        for (JSONObject o : all(list)) {
            if (o.getIntValue(key) == id) {
                return o;
            }
        }
        return null;
    }

    JSONObject need(String list, String key, int id, String msg) {
        JSONObject o = find(list, key, id);
        if (o == null) {
            throw fail(msg);
        }
        return o;
    }

    int newId() {
        return nextId++;
    }

    /** A data path (relative to files/) as a URL on this server; "" stays "". */
    String url(String rel) {
        return rel == null || rel.isEmpty() ? "" : rel.startsWith("http") ? rel : baseUrl() + "files/" + rel;
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Calendar days from the day of ms to today (0 = today). */
    static int daysAgo(long ms) {
        Calendar c = Calendar.getInstance();
        long today = midnight(c, System.currentTimeMillis());
        return (int) Math.round((today - midnight(c, ms)) / (double) DAY);
    }

    private static long midnight(Calendar c, long ms) {
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomText(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** {total, rows} of the page the request asks for. */
    static JSONObject page(Req r, List<?> rows) {
        JSONObject o = new JSONObject(true);
        o.put("total", rows.size());
        int from = Math.min(rows.size(), (r.page() - 1) * r.size());
        o.put("rows", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + r.size())))));
        return o;
    }

    // ---------------------------------------------------------------- people

    /** A student, parent or teacher by id. */
    JSONObject person(int id) {
        JSONObject o = find("students", "studentId", id);
        if (o == null) {
            o = find("parents", "userId", id);
        }
        return o != null ? o : find("teachers", "userId", id);
    }

    static int personId(JSONObject o) {
        return o.containsKey("studentId") ? o.getIntValue("studentId") : o.getIntValue("userId");
    }

    /** roleId: 1 student, 2 parent, 3 teacher. */
    int roleOf(JSONObject o) {
        return o == null ? 0 : o.containsKey("studentId") ? 1 : o.containsKey("phone") ? 2 : 3;
    }

    String nameOf(JSONObject o) {
        return o == null ? "" : o.getString("realName");
    }

    String headOf(JSONObject o) {
        if (o == null) {
            return "";
        }
        String rel = o.getString("headImg");
        return url(rel != null ? rel : "img/head" + personId(o) + ".png");
    }

    /** The parent's link to a student (relationId, userId, familyRole, isAdmin, status), or null. */
    static JSONObject link(JSONObject student, int parentId) {
        for (JSONObject l : objs(arr(student, "family"))) {
            if (l.getIntValue("userId") == parentId) {
                return l;
            }
        }
        return null;
    }

    /** The parent's children: approved links, and fresh ones still waiting for a family role. */
    List<JSONObject> children(JSONObject parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject st : all("students")) {
            JSONObject l = link(st, parent.getIntValue("userId"));
            if (l != null && (l.getIntValue("status") == 1 || l.getIntValue("familyRole") == 0)) {
                list.add(st);
            }
        }
        return list;
    }

    /** The child a request is about: the first of the id params naming one of the parent's children, else the last one named, else the first. */
    JSONObject child(Req r) {
        List<JSONObject> kids = children(r.parent);
        for (String key : new String[]{"studentId", "stuUserId", "childUserId", "childrenId"}) {
            int id = r.i(key);
            for (JSONObject st : kids) {
                if (st.getIntValue("studentId") == id) {
                    r.parent.put("currentChild", id);
                    return st;
                }
            }
        }
        for (JSONObject st : kids) {
            if (st.getIntValue("studentId") == r.parent.getIntValue("currentChild")) {
                return st;
            }
        }
        if (kids.isEmpty()) {
            throw fail("请先绑定孩子");
        }
        return kids.get(0);
    }

    /** The student a param names (any student, e.g. a classmate; one of the parent's own becomes the current child), else the parent's current child. */
    JSONObject student(Req r, String key) {
        JSONObject st = find("students", "studentId", r.i(key));
        if (st != null && r.parent != null && children(r.parent).contains(st)) {
            r.parent.put("currentChild", st.getIntValue("studentId"));
        }
        return st != null ? st : child(r);
    }

    /** Whether the student is one of the parent's (approved) children. */
    boolean isChildOf(JSONObject student, JSONObject parent) {
        JSONObject l = student == null || parent == null ? null : link(student, parent.getIntValue("userId"));
        return l != null && l.getIntValue("status") == 1;
    }

    JSONObject classOf(JSONObject student) {
        return find("classes", "classId", student.getIntValue("classId"));
    }
}
