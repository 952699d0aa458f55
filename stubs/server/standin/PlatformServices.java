package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the platform's JSON services (VersionService, ParameterService: Get, Query, Add,
 * Modify, Remove over lists kept in memory, answered in the {"Success","Result"} envelope) and its
 * file host (/Files/ downloads with Content-Length, multipart upload at /Mall/Upload.ashx).
 * A bad request gets 400 with its reason Base64-encoded in the "Message" header.
 */
public class PlatformServices {
    private static final Map<StandInServer, PlatformServices> ALL = new ConcurrentHashMap<>();

    private final StandInServer server;
    private final List<JsonObject> versions = new ArrayList<>();
    private final List<JsonObject> parameters = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 1;

    private PlatformServices(StandInServer server) {
        this.server = server;
    }

    /** The platform services registered on a server made by StandIn.create(). */
    public static PlatformServices of(StandInServer server) {
        return ALL.get(server);
    }

    static void register(StandInServer s) {
        PlatformServices p = new PlatformServices(s);
        ALL.put(s, p);
        s.context("/Platform/Json/VersionService.svc/", ex -> p.service(ex, p.versions, "application"))
                .context("/Mall/Json/ParameterService.svc/", ex -> p.service(ex, p.parameters, "code"))
                .context("/Files/", p::download)
                .context("/Mall/Upload.ashx", p::upload);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Stores a version of an application (ApplicationInfo.Code) and serves an APK for it; its Uri
     * is that file on this server. Returns the stored version.
     */
    public synchronized JsonObject addVersion(String application, int number, String name, boolean force, String description) {
        String path = "/Files/" + application + "-" + number + ".apk";
        putFile(path, apk(name));
        JsonObject app = new JsonObject();
        app.addProperty("Code", application);
        JsonObject v = new JsonObject();
        v.addProperty("Number", number);
        v.addProperty("Name", name);
        v.add("ApplicationInfo", app);
        v.addProperty("Force", force);
        v.addProperty("Uri", server.baseUrl() + path);
        v.addProperty("Description", description);
        return add(versions, v);
    }

    public synchronized JsonObject addParameter(String code, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("Code", code);
        p.addProperty("Name", code);
        p.addProperty("Value", value);
        return add(parameters, p);
    }

    public synchronized List<JsonObject> versions() {
        return new ArrayList<>(versions);
    }

    /** Serves data at path (below /Files/). */
    public void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** A file served or uploaded, by its path. */
    public byte[] file(String path) {
        return files.get(path);
    }

    private JsonObject add(List<JsonObject> list, JsonObject item) {
        item.addProperty("Id", nextId++);
        if (!item.has("SubmitTime"))
            item.addProperty("SubmitTime", now());
        item.addProperty("UpdateTime", now());
        list.add(item);
        return item;
    }

    private static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.setLevel(0);
                zip.write(new byte[64 * 1024]);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void badRequest(HttpExchange ex, String message) throws IOException {
        ex.getResponseHeaders().set("Message", Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)));
        StandInServer.send(ex, 400, null, new byte[0]);
    }

    /** Answers one call of a service; key names the Get request's lookup field. */
    private void service(HttpExchange ex, List<JsonObject> list, String key) throws IOException {
        String call = ex.getRequestURI().getPath().replaceAll(".*/", "");
        JsonObject request;
        try {
            request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        } catch (RuntimeException e) {
            badRequest(ex, "请求格式错误");
            return;
        }
        JsonElement result;
        synchronized (this) {
            switch (call) {
                case "Get": {
                    if (!request.has(key)) {
                        badRequest(ex, "缺少参数 " + key);
                        return;
                    }
                    result = "code".equals(key) ? find(list, "Code", request.get(key).getAsString()) : newest(request);
                    break;
                }
                case "Query":
                    result = query(list, request);
                    break;
                case "Add":
                case "Modify": {
                    if (!request.has("item") || !request.get("item").isJsonObject()) {
                        badRequest(ex, "缺少参数 item");
                        return;
                    }
                    JsonObject item = request.getAsJsonObject("item");
                    if ("Add".equals(call)) {
                        result = indictor(add(list, item).get("Id").getAsInt());
                    } else {
                        JsonObject old = find(list, "Id", item.has("Id") ? item.get("Id").getAsString() : "");
                        if (old != null) {
                            for (Map.Entry<String, JsonElement> e : item.entrySet())
                                old.add(e.getKey(), e.getValue());
                            old.addProperty("UpdateTime", now());
                        }
                        result = old == null ? null : indictor(old.get("Id").getAsInt());
                    }
                    break;
                }
                case "Remove": {
                    if (!request.has("items") || !request.get("items").isJsonArray()) {
                        badRequest(ex, "缺少参数 items");
                        return;
                    }
                    JsonArray keys = new JsonArray();
                    for (JsonElement item : request.getAsJsonArray("items")) {
                        JsonObject old = item.isJsonObject() && item.getAsJsonObject().has("Id")
                                ? find(list, "Id", item.getAsJsonObject().get("Id").getAsString()) : null;
                        if (old != null) {
                            list.remove(old);
                            keys.add(old.get("Id"));
                        }
                    }
                    result = keys.size() == 0 ? null : indictor(keys);
                    break;
                }
                default:
                    badRequest(ex, "未知操作 " + call);
                    return;
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Success", result != null);
        envelope.add("Result", result == null ? JsonNull.INSTANCE : result);
        StandInServer.sendJson(ex, 200, envelope.toString());
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject item : list)
            if (item.has(field) && value.equals(item.get(field).getAsString()))
                return item;
        return null;
    }

    /** The version of the requested application with the highest Number (or the requested Number when not 0). */
    private JsonObject newest(JsonObject request) {
        String application = request.get("application").getAsString();
        int number = request.has("number") ? request.get("number").getAsInt() : 0;
        JsonObject result = null;
        for (JsonObject v : versions) {
            JsonObject app = v.has("ApplicationInfo") && v.get("ApplicationInfo").isJsonObject() ? v.getAsJsonObject("ApplicationInfo") : null;
            int n = v.has("Number") ? v.get("Number").getAsInt() : 0;
            if (app != null && app.has("Code") && application.equals(app.get("Code").getAsString())
                    && (number == 0 || n == number)
                    && (result == null || n > result.get("Number").getAsInt()))
                result = v;
        }
        return result;
    }

    private static JsonElement indictor(int id) {
        JsonArray keys = new JsonArray();
        keys.add(id);
        return indictor(keys);
    }

    private static JsonElement indictor(JsonArray keys) {
        JsonObject result = new JsonObject();
        result.add("Keys", keys);
        result.addProperty("Success", true);
        return result;
    }

    /** Sorts by each of "sorts" in turn, then takes pager.Limit items from pager.Start. */
    private static JsonElement query(List<JsonObject> list, JsonObject request) {
        List<JsonObject> items = new ArrayList<>(list);
        Comparator<JsonObject> order = (a, b) -> 0;
        if (request.has("sorts") && request.get("sorts").isJsonArray()) {
            for (JsonElement s : request.getAsJsonArray("sorts")) {
                String property = s.getAsJsonObject().get("Property").getAsString();
                boolean descending = s.getAsJsonObject().has("Direction") && "Descending".equals(s.getAsJsonObject().get("Direction").getAsString());
                Comparator<JsonObject> by = (a, b) -> compare(a.get(property), b.get(property));
                order = order.thenComparing(descending ? by.reversed() : by);
            }
        }
        items.sort(order);
        int start = 0, limit = items.size();
        if (request.has("pager") && request.get("pager").isJsonObject()) {
            JsonObject pager = request.getAsJsonObject("pager");
            start = Math.min(items.size(), pager.has("Start") ? pager.get("Start").getAsInt() : 0);
            if (pager.has("Limit") && pager.get("Limit").getAsInt() > 0)
                limit = pager.get("Limit").getAsInt();
        }
        JsonArray value = new JsonArray();
        for (JsonObject item : items.subList(start, Math.min(items.size(), start + limit)))
            value.add(item);
        JsonObject result = new JsonObject();
        result.add("Value", value);
        result.addProperty("Count", items.size());
        return result;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb)
            return Boolean.compare(!na, !nb);
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber())
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.getAsString().compareTo(b.getAsString());
    }

    /** Serves a stored file with its Content-Length; ?delay=ms pauses that long after each 8 KB. */
    private void download(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath());
        if (data == null) {
            StandInServer.send(ex, 404, null, new byte[0]);
            return;
        }
        String query = ex.getRequestURI().getQuery();
        long delay = query != null && query.startsWith("delay=") ? Long.parseLong(query.substring(6)) : 0;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            for (int i = 0; i < data.length; i += 8192) {
                os.write(data, i, Math.min(8192, data.length - i));
                os.flush();
                if (delay > 0)
                    Thread.sleep(delay);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stores the multipart request's file part below /Files/upload/ and answers with its URL. */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] body = StandInServer.readAll(ex.getRequestBody());
        if (!type.startsWith("multipart/form-data") || !m.find()) {
            badRequest(ex, "需要 multipart/form-data");
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + m.group(1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (file.find()) {
                byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String path;
                synchronized (this) {
                    path = "/Files/upload/" + nextId++ + "/" + file.group(1);
                }
                putFile(path, data);
                StandInServer.send(ex, 200, "text/plain; charset=utf-8", (server.baseUrl() + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        badRequest(ex, "没有文件");
    }
}
