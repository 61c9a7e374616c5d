/*
 * Answers each request from the in-memory JSON that load() read, holding one lock. Paths under
 * files/ are sent as raw bytes; a missing file or one outside that folder gets 404. handle()
 * routes six API paths, finds the caller by the token header and wraps every result in a
 * code/message envelope: 200 with data, 400 with a message, or 401 where a caller is needed but
 * the token matches no user. Any other path gets 404. follow and scanLogin change the data only in
 * memory, so load() brings back the file's state. Download and avatar URLs are built from the
 * request's Host header.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (https://server.medapp.example/), which can't be had here; see
 * README's API contract. It serves on a free loopback port, keeps its users, patients, doctors,
 * follows, scan logins, articles and app versions in its data file (read by load(), then changed
 * in memory), computes every answer from them, and serves the files under files/ (the update
 * package, avatars), the md5 of an update package computed from the file itself.
 */
public class ApiServer {

    private final File mDataFile;
    private final File mFiles;
    private final HttpServer mServer;
    private JsonObject mData;

    public ApiServer(File dataFile) throws IOException {
        mDataFile = dataFile;
        mFiles = new File(dataFile.getParentFile(), "files");
        load();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /**
     * Reads the data file again, dropping what earlier requests changed.
     */
    public synchronized void load() throws IOException {
        try (Reader reader = Files.newBufferedReader(mDataFile.toPath(), StandardCharsets.UTF_8)) {
            mData = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public synchronized JsonObject getData() {
        return mData;
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(mFiles, path.substring("/files/".length()));
            if (!file.isFile() || !file.getParentFile().equals(mFiles)) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject user = findUser(exchange.getRequestHeaders().getFirst("token"));
        String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject answer;
        if (path.equals("/api/patient_app/user/detail")) {
            answer = user == null ? tokenExpired() : success(userDetail(user, baseUrl));
        } else if (path.startsWith("/api/patient_app/article/info/")) {
            JsonElement article = mData.getAsJsonObject("articles").get(path.substring(path.lastIndexOf('/') + 1));
            answer = article == null ? failure("文章不存在") : success(article);
        } else if (path.equals("/api/patient_app/user/follow")) {
            answer = user == null ? tokenExpired() : follow(user, params.get("doctorKey"));
        } else if (path.equals("/api/patient_app/patient/waiting_count")) {
            answer = success(new Gson().toJsonTree(user == null ? 0 : user.get("unread").getAsInt()));
        } else if (path.equals("/api/patient_app/version/get")) {
            answer = version(params.get("type"), baseUrl);
        } else if (path.equals("/api/temp/third_app/user/scan_login")) {
            answer = user == null ? tokenExpired() : scanLogin(user, params.get("loginId"));
        } else {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject userDetail(JsonObject user, String baseUrl) {
        JsonObject detail = new JsonObject();
        JsonArray patients = user.getAsJsonArray("patients");
        if (patients.size() > 0) {
            detail.add("patient", patients.get(0));
        }
        JsonObject users = new JsonObject();
        users.add("phone", user.get("phone"));
        detail.add("users", users);
        detail.add("msgCount", user.get("unread"));
        detail.addProperty("patientCount", patients.size());
        detail.addProperty("doctorCount", followsOf(user).size());
        String avatar = user.get("avatar").getAsString();
        detail.addProperty("avatarUrl", avatar.isEmpty() ? "" : baseUrl + "files/" + avatar);
        return detail;
    }

    private JsonObject follow(JsonObject user, String doctorKey) {
        boolean known = false;
        for (JsonElement doctor : mData.getAsJsonArray("doctors")) {
            known |= doctor.getAsJsonObject().get("key").getAsString().equals(doctorKey);
        }
        if (!known) {
            return failure("医生不存在");
        }
        if (!followsOf(user).contains(new Gson().toJsonTree(doctorKey))) {
            JsonObject follow = new JsonObject();
            follow.add("phone", user.get("phone"));
            follow.addProperty("doctorKey", doctorKey);
            mData.getAsJsonArray("follows").add(follow);
        }
        return success(null);
    }

    private JsonArray followsOf(JsonObject user) {
        JsonArray doctorKeys = new JsonArray();
        for (JsonElement follow : mData.getAsJsonArray("follows")) {
            if (follow.getAsJsonObject().get("phone").equals(user.get("phone"))) {
                doctorKeys.add(follow.getAsJsonObject().get("doctorKey"));
            }
        }
        return doctorKeys;
    }

    private JsonObject version(String type, String baseUrl) throws IOException {
        JsonElement found = type == null ? null : mData.getAsJsonObject("versions").get(type);
        if (found == null) {
            return failure("没有该系统的版本");
        }
        JsonObject version = found.getAsJsonObject().deepCopy();
        String file = version.remove("file").getAsString();
        version.addProperty("downloadUrl", baseUrl + "files/" + file);
        version.addProperty("md5", md5(Files.readAllBytes(new File(mFiles, file).toPath())));
        return success(version);
    }

    private JsonObject scanLogin(JsonObject user, String loginId) {
        JsonObject scanLogins = mData.getAsJsonObject("scanLogins");
        if (loginId == null || !scanLogins.getAsJsonArray("pending").remove(new Gson().toJsonTree(loginId))) {
            return failure("二维码已失效");
        }
        JsonObject confirmed = new JsonObject();
        confirmed.addProperty("loginId", loginId);
        confirmed.add("phone", user.get("phone"));
        scanLogins.getAsJsonArray("confirmed").add(confirmed);
        return success(confirmed);
    }

    private JsonObject findUser(String token) {
        for (JsonElement user : mData.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = envelope(200, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(String message) {
        return envelope(400, message);
    }

    private static JsonObject tokenExpired() {
        return envelope(401, "登录已过期");
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String md5(byte[] bytes) {
        try {
            // %032x keeps the leading zeros that BigInteger drops, so a digest whose first byte is
            // 0x0a still prints 32 hex digits instead of 31.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
