/*
 * Stand-in for the app's API server and its file host, which can't be had here.
 * Plain JDK HTTP server on 127.0.0.1; every answer is built from its data folder (default
 * stubs/server/data): no canned answers. Uploads are stored as JSON files under received/<kind>/.
 *
 * Run from the project root:  java stubs/server/src/stubs/server/ApiServer.java [port] [dataDir] [receivedDir]
 * (port 8808 by default, 0 = any free port). In tests: ApiServer.start(0, dir) ... server.port() ... server.stop().
 *
 * data/solution.json       id, solution (0/3/6), unsolvable_url, special_case_title, non-root, root, unsupported_abis
 * data/unsupported         marker file: every abi is answered with code "unsupported"
 * data/apks/index.json     APK file name -> {package, version_code, name[, abis]}
 * data/extras/root-extras.zip  holds data/extras/root-extras/*.sh (cd there; zip ../root-extras.zip *.sh)
 * data/questions.json      {questions:[{title, description, cover, url}]}, cover/url relative to the server
 * data/update.json         version fields, "apk" names the update APK (path under data)
 * data/files/, apks/, extras/  served as static files with Range support
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    public static final String SOLUTION_FILES = "/api/solution-files"; // GET ?abi=
    public static final String QUESTIONS = "/api/questions";           // GET
    public static final String UPDATE = "/api/update";                 // GET
    public static final String FEEDBACK = "/api/feedback";             // POST
    public static final String PACKAGES = "/api/packages";             // POST
    public static final String SOLUTION = "/api/solution/";            // POST, + solution id
    public static final String LOG_UPLOAD = "/api/log";                // POST
    public static final String FILES = "/files/", APKS = "/apks/", EXTRAS = "/extras/"; // static
    public static final String CODE_OK = "ok", CODE_UNSUPPORTED = "unsupported";
    public static final int DEFAULT_PORT = 8808;

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9._-]+");
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final File dataDir;
    private final File receivedDir;
    private HttpServer http;
    private ExecutorService pool;

    private ApiServer(File dataDir, File receivedDir) {
        this.dataDir = dataDir;
        this.receivedDir = receivedDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer server = args.length > 2 ? start(port, data, new File(args[2])) : start(port, data);
        System.out.println("API stand-in on " + server.baseUrl() + " data " + data.getAbsolutePath()
                + " received " + server.receivedDir.getAbsolutePath());
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        return start(port, dataDir, new File(dataDir, "received"));
    }

    public static ApiServer start(int port, File dataDir, File receivedDir) throws IOException {
        ApiServer server = new ApiServer(dataDir, receivedDir);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server::handle);
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().normalize().getPath();
            String base = "http://" + (ex.getRequestHeaders().containsKey("Host")
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            if (path.equals(SOLUTION_FILES)) {
                solutionFiles(ex, base);
            } else if (path.equals(QUESTIONS)) {
                questions(ex, base);
            } else if (path.equals(UPDATE)) {
                update(ex, base);
            } else if (path.equals(FEEDBACK)) {
                receive(ex, "feedback", "Thank you for your feedback");
            } else if (path.equals(PACKAGES)) {
                receive(ex, "packages", "Packages received");
            } else if (path.equals(LOG_UPLOAD)) {
                receive(ex, "log", "Log received");
            } else if (path.startsWith(SOLUTION) && ID.matcher(path.substring(SOLUTION.length())).matches()) {
                receive(ex, "solution/" + path.substring(SOLUTION.length()), "Solution report received");
            } else if (path.startsWith(FILES) || path.startsWith(APKS) || path.startsWith(EXTRAS)) {
                file(ex, new File(dataDir, path.substring(1)));
            } else {
                json(ex, 404, answer("not_found", "No such path: " + path));
            }
        } catch (Exception e) {
            if (ex.getResponseCode() == -1) {
                json(ex, 500, answer("error", String.valueOf(e)));
            }
        } finally {
            ex.close();
        }
    }

    /** Solution for ?abi=: type and id from solution.json, one file per APK in apks/index.json. */
    private void solutionFiles(HttpExchange ex, String base) throws Exception {
        String abi = query(ex).get("abi");
        if (abi == null || abi.isEmpty()) {
            json(ex, 400, answer("bad_request", "abi is missing"));
            return;
        }
        Map<String, Object> solution = readJson("solution.json");
        Object unsupportedAbis = solution.get("unsupported_abis");
        boolean unsupported = new File(dataDir, "unsupported").exists()
                || (unsupportedAbis instanceof List && ((List<?>) unsupportedAbis).contains(abi));
        Map<String, Object> out = unsupported
                ? answer(CODE_UNSUPPORTED, "ABI " + abi + " is not supported") : answer(CODE_OK, "ok");
        for (String key : new String[]{"solution", "id", "unsolvable_url", "special_case_title", "non-root", "root"}) {
            if (solution.containsKey(key)) {
                out.put(key, key.equals("unsolvable_url") ? absolute(base, solution.get(key)) : solution.get(key));
            }
        }
        List<Object> files = new ArrayList<>();
        for (Map.Entry<String, Object> entry : readJson("apks/index.json").entrySet()) {
            Map<?, ?> info = (Map<?, ?>) entry.getValue();
            if (info.get("abis") instanceof List && !((List<?>) info.get("abis")).contains(abi)) {
                continue;
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("name", info.get("name"));
            file.put("package", info.get("package"));
            file.put("version_code", info.get("version_code"));
            file.put("url", base + APKS + URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8).replace("+", "%20"));
            file.put("md5", md5(new File(dataDir, "apks/" + entry.getKey())));
            files.add(file);
        }
        out.put("files", files);
        File extras = new File(dataDir, "extras/root-extras.zip");
        if (extras.isFile()) {
            out.put("root-extras", base + EXTRAS + extras.getName());
            out.put("root-extras-md5", md5(extras));
        }
        json(ex, 200, out);
    }

    private void questions(HttpExchange ex, String base) throws IOException {
        Object questions = readJson("questions.json").get("questions");
        for (Object o : (List<?>) questions) {
            @SuppressWarnings("unchecked") Map<String, Object> question = (Map<String, Object>) o;
            question.put("cover", absolute(base, question.get("cover")));
            question.put("url", absolute(base, question.get("url")));
        }
        Map<String, Object> out = answer(CODE_OK, "ok");
        out.put("questions", questions);
        json(ex, 200, out);
    }

    /** update.json's fields, with download_url, apk_size and apk_hash of the APK its "apk" names. */
    private void update(HttpExchange ex, String base) throws Exception {
        Map<String, Object> out = answer(CODE_OK, "ok");
        Map<String, Object> update = readJson("update.json");
        String apk = (String) update.remove("apk");
        out.putAll(update);
        File file = new File(dataDir, apk);
        out.put("download_url", absolute(base, apk));
        out.put("apk_size", file.length());
        out.put("apk_hash", md5(file));
        json(ex, 200, out);
    }

    /** Stores the POSTed JSON body as received/<kind>/<time>-<n>.json. */
    private void receive(HttpExchange ex, String kind, String message) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            json(ex, 405, answer("method_not_allowed", "POST only"));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            Json.parse(new String(body, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            json(ex, 400, answer("bad_request", "body is no JSON: " + e.getMessage()));
            return;
        }
        File dir = new File(receivedDir, kind);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        Files.write(new File(dir, System.currentTimeMillis() + "-" + SEQ.incrementAndGet() + ".json").toPath(), body);
        json(ex, 200, answer(CODE_OK, message));
    }

    /** A static file: 206 with Content-Range for a satisfiable Range, else 200; ETag, Last-Modified. */
    private void file(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            json(ex, 404, answer("not_found", "No such file: " + f.getName()));
            return;
        }
        long total = f.length(), from = 0, to = total - 1;
        int status = 200;
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", contentType(f.getName()));
        h.set("Accept-Ranges", "bytes");
        h.set("ETag", "\"" + Long.toHexString(f.lastModified()) + "-" + Long.toHexString(total) + "\"");
        h.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(f.lastModified()).atZone(ZoneOffset.UTC)));
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, total - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + total);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        long length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length > 0 ? length : -1);
        try (FileChannel in = FileChannel.open(f.toPath()); OutputStream out = ex.getResponseBody()) {
            in.transferTo(from, length, Channels.newChannel(out));
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "apk": return "application/vnd.android.package-archive";
            case "zip": return "application/zip";
            case "png": return "image/png";
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "sh": case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void json(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("message", message);
        return out;
    }

    private static Object absolute(String base, Object url) {
        String s = (String) url;
        return s == null || s.isEmpty() || s.matches("(?i)https?://.*") ? s : base + "/" + s.replaceFirst("^/+", "");
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readJson(String name) throws IOException {
        return (Map<String, Object>) Json.parse(Files.readString(new File(dataDir, name).toPath()));
    }

    private static String md5(File file) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
    }

    /** The least JSON: maps keep their order, integers are Long, other numbers Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json json = new Json(s);
            try {
                Object value = json.value();
                json.ws();
                if (json.i == s.length()) {
                    return value;
                }
            } catch (RuntimeException e) { // reported below
            }
            throw new IllegalArgumentException("bad JSON near offset " + json.i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean next(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!next(c)) throw new IllegalArgumentException();
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (next('{')) {
                Map<String, Object> map = new LinkedHashMap<>();
                if (next('}')) return map;
                do {
                    ws();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next(','));
                expect('}');
                return map;
            }
            if (next('[')) {
                List<Object> list = new ArrayList<>();
                if (next(']')) return list;
                do {
                    list.add(value());
                } while (next(','));
                expect(']');
                return list;
            }
            if (c == '"') return string();
            for (Object literal : new Object[]{true, false, null}) {
                if (s.startsWith(String.valueOf(literal), i)) {
                    i += String.valueOf(literal).length();
                    return literal;
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private String string() {
            if (s.charAt(i++) != '"') throw new IllegalArgumentException();
            StringBuilder out = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else {
                        int k = "bfnrt".indexOf(c);
                        c = k >= 0 ? "\b\f\n\r\t".charAt(k) : c;
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        static String write(Object v) {
            if (v instanceof Map) {
                StringJoiner out = new StringJoiner(",", "{", "}");
                ((Map<?, ?>) v).forEach((k, value) -> out.add(write(String.valueOf(k)) + ":" + write(value)));
                return out.toString();
            }
            if (v instanceof List) {
                StringJoiner out = new StringJoiner(",", "[", "]");
                ((List<?>) v).forEach(value -> out.add(write(value)));
                return out.toString();
            }
            if (!(v instanceof String)) return String.valueOf(v);
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
    }
}
