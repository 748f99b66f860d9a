/*
 * Stand-in for the vendor's API server, which cannot be had here: serves UserApi's and GateApi's
 * paths in the Resp envelope from the users and version in stubs/data.json, and the web pages
 * and files in stubs/web. Run from the project's root:
 *   java -cp <gson jar> stubs/StubServer.java PORT
 */
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final Path DIR = Path.of("stubs");
    /** Live sessions: token to user name. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("access_token");
        boolean valid = token != null && SESSIONS.containsKey(token);
        System.out.println(ex.getRequestMethod() + " " + path + (token == null || token.isEmpty() ? "" : " access_token=" + token));
        // The data file is read on every request, so an edit applies at once.
        JsonObject data = GSON.fromJson(Files.readString(DIR.resolve("data.json")), JsonObject.class);
        switch (path) {
            case "/user/login":
                JsonObject login = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.get("username").equals(login.get("username")) && user.get("password").equals(login.get("password"))) {
                        String fresh = UUID.randomUUID().toString();
                        SESSIONS.put(fresh, user.get("username").getAsString());
                        user.remove("password");
                        user.addProperty("accessToken", fresh);
                        reply(ex, 200, "登录成功", user);
                        return;
                    }
                }
                reply(ex, 500, "用户名或密码错误", null);
                return;
            case "/user/checkAuth":
                reply(ex, 200, "ok", valid);
                return;
            case "/user/logout":
                if (!valid) break;
                SESSIONS.remove(token);
                reply(ex, 200, "已退出", "ok");
                return;
            case "/gate/checkUpgrade":
                if (!valid) break;
                JsonObject version = data.getAsJsonObject("version");
                // The package's url is a path in stubs/web, served by this same server.
                version.addProperty("url", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + version.get("url").getAsString());
                reply(ex, 200, "ok", version);
                return;
            default:
                Path file = DIR.resolve("web" + (path.endsWith("/") ? path + "index.html" : path)).normalize();
                boolean found = file.startsWith(DIR.resolve("web")) && Files.isRegularFile(file);
                byte[] bytes = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
                String type = file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "application/vnd.android.package-archive";
                send(ex, found ? 200 : 404, found ? type : "text/plain", bytes);
                return;
        }
        reply(ex, 401, "登录已失效，请重新登录", null);
    }

    private static void reply(HttpExchange ex, int code, String msg, Object result) throws IOException {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        resp.addProperty("success", code == 200);
        resp.add("result", GSON.toJsonTree(result));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
