/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). A small HTTP server on 127.0.0.1 (JDK HttpServer + Gson) that serves
 * every endpoint the app calls (ApiManagerService, ApiUserManagerService, the captcha image, the
 * H5 pages and the files), with real logic over the seed data in stubs/server/seed.json. The SMS
 * gateway is not rebuilt: every code it would send is printed and kept in the log.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. {@link #start(int)} loads the seed and listens; state lives in memory until
 * {@link #stop()}.
 */
public class EduServer {

    /**
     * What the server would have sent out: lines "SMS &lt;mobile&gt; &lt;code&gt;" for every SMS code and
     * "CAPTCHA JSESSIONID=&lt;id&gt; &lt;code&gt;" for every captcha picture. Tests read it.
     */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /** A code here means a refused request; 414 means "log in again". */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed request. */
    static class Req {
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        Headers headers;
        byte[] body;

        /** A parameter, trimmed; absent and empty are both "". */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** A logged-in session: the parent user and the child picked for it. */
    static class Session {
        String userId;
        String studentId;
    }

    /** An SMS code waiting to be used. */
    static class SmsCode {
        String code;
        long expires;
    }

    static final long SMS_LIFETIME = 10 * 60 * 1000L;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final Map<String, Session> sessions = new HashMap<>();
    /** JSESSIONID value to captcha code. */
    final Map<String, String> captchas = new HashMap<>();
    /** "mobile|smsType" to code. */
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, byte[]> placeholders = new HashMap<>();

    Data data;
    File uploadDir;
    int port;
    /** "http://localhost:&lt;port&gt;/" — also the image host given to the app at login. */
    String base;

    private HttpServer server;
    private ExecutorService executor;
    private Api api;
    private Pages pages;

    /** Loads the seed and starts listening on 127.0.0.1:port (0 picks a free port). */
    public static EduServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        EduServer s = new EduServer();
        String seed = System.getProperty("edu.seed", "stubs/server/seed.json");
        s.data = Data.load(new File(seed));
        s.uploadDir = Files.createTempDirectory("edu-server-files").toFile();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.port = s.server.getAddress().getPort();
        s.base = "http://localhost:" + s.port + "/";
        s.api = new Api(s);
        s.pages = new Pages(s);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", exchange -> s.handle(exchange));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        EduServer s = start(port);
        System.out.println("EduServer listening on " + s.base + " (seed " + System.getProperty("edu.seed", "stubs/server/seed.json") + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            String path = req.path;
            if (path.equals("/servlet/captcha")) {
                captcha(ex);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (pages.handles(path)) {
                String html;
                synchronized (this) {
                    html = pages.render(path, req);
                }
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes("UTF-8"));
            } else if (api.handles(path)) {
                Object envelope;
                try {
                    synchronized (this) {
                        envelope = api.call(path, req);
                    }
                } catch (ApiError e) {
                    envelope = envelope(e.code, e.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    envelope = envelope(500, "服务器内部错误", null);
                }
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", ("Not found: " + path).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", "error".getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.headers = ex.getRequestHeaders();
        req.body = readAll(ex.getRequestBody());
        // The raw target keeps a leading "//" (the captcha URL has one), which URI would read as
        // an authority.
        String target = ex.getRequestURI().toString();
        int scheme = target.indexOf("://");
        if (scheme > 0 && scheme < 6) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        String query = null;
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        String path = decode(target).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        req.path = path;
        if (query != null) parseForm(query, req.params);
        String type = req.headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, "UTF-8"), req.params);
        }
        return req;
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---------------------------------------------------------------- captcha, files

    /** GET servlet/captcha: a new session cookie and a 4-digit code drawn as a PNG. */
    private void captcha(HttpExchange ex) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String code;
        synchronized (this) {
            code = String.format("%04d", random.nextInt(10000));
            captchas.put(id, code);
        }
        String line = "CAPTCHA JSESSIONID=" + id + " " + code;
        System.out.println(line);
        log.add(line);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, 200, "image/png", Images.captcha(code, random));
    }

    /** GET files/&lt;name&gt;: an uploaded file, or else a generated one-colour PNG for a .png name. */
    private void file(HttpExchange ex, String name) throws IOException {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || name.isEmpty()) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        File f = new File(uploadDir, name);
        if (f.isFile()) {
            send(ex, 200, contentType(name), Files.readAllBytes(f.toPath()));
            return;
        }
        if (name.toLowerCase().endsWith(".png")) {
            byte[] png;
            synchronized (placeholders) {
                png = placeholders.get(name);
                if (png == null) {
                    png = Images.placeholder(name);
                    placeholders.put(name, png);
                }
            }
            send(ex, 200, "image/png", png);
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- sessions, SMS, captcha checks

    /** The session of the request's token ("Authorization: Bearer &lt;token&gt;"), or null. */
    Session session(Req req) {
        String auth = req.headers.getFirst("Authorization");
        if (auth == null) return null;
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        if (auth.isEmpty()) return null;
        return sessions.get(auth);
    }

    /** The token user, or null. */
    Data.User tokenUser(Req req) {
        Session s = session(req);
        return s == null ? null : data.user(s.userId);
    }

    /** The token user; 414 when the token is missing or unknown. */
    Data.User needUser(Req req) {
        Data.User u = tokenUser(req);
        if (u == null) throw new ApiError(414, "登录已失效，请重新登录");
        return u;
    }

    String newToken(String userId, String studentId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        s.userId = userId;
        s.studentId = studentId == null ? "" : studentId;
        sessions.put(token, s);
        return token;
    }

    /** Logs the user out everywhere (after a password or mobile change). */
    void dropTokens(String userId) {
        Iterator<Map.Entry<String, Session>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().userId.equals(userId)) it.remove();
        }
    }

    /** Checks the captcha of the session named in the Cookie header, and uses it up on success. */
    void checkCaptcha(Req req, String code) {
        String id = null;
        String cookie = req.headers.getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("JSESSIONID=")) id = part.substring("JSESSIONID=".length());
            }
        }
        String expected = id == null ? null : captchas.get(id);
        if (expected == null) throw new ApiError(500, "图形验证码已失效，请点击图片刷新");
        if (code.isEmpty()) throw new ApiError(500, "请输入图形验证码");
        if (!expected.equalsIgnoreCase(code)) throw new ApiError(500, "图形验证码错误");
        captchas.remove(id);
    }

    /** "Sends" an SMS code: prints it and keeps it in the log. */
    void sendSms(String mobile, String smsType) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + SMS_LIFETIME;
        smsCodes.put(mobile + "|" + smsType, c);
        String line = "SMS " + mobile + " " + c.code;
        System.out.println(line);
        log.add(line);
    }

    /** Checks an SMS code; consume = the code can be used only once. */
    void checkSms(String mobile, String smsType, String code, boolean consume) {
        if (code.isEmpty()) throw new ApiError(500, "请输入短信验证码");
        SmsCode c = smsCodes.get(mobile + "|" + smsType);
        if (c == null) throw new ApiError(500, "请先获取短信验证码");
        if (System.currentTimeMillis() > c.expires) {
            smsCodes.remove(mobile + "|" + smsType);
            throw new ApiError(500, "短信验证码已过期，请重新获取");
        }
        if (!c.code.equals(code)) throw new ApiError(500, "短信验证码错误");
        if (consume) smsCodes.remove(mobile + "|" + smsType);
    }

    /** An image value as the app wants it: absolute URLs as they are, seed names under files/. */
    String img(String value) {
        if (value == null || value.isEmpty()) return "";
        if (value.startsWith("http://") || value.startsWith("https://")) return value;
        return base + "files/" + value;
    }

    /** Seed links may hold "{base}" for this server's address. */
    String link(String value) {
        return value == null ? "" : value.replace("{base}", base);
    }
}
