package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the native app's back end (the 17 endpoints of net/XFApi), state in memory seeded
 * from native-seed.json: users by phone, shops with roles and hours, goods, orders with sub-orders
 * and write-off codes, balances, app and H5 versions. SMS codes are printed on the console; a
 * bearer token is checked on the shop calls (-4000 expired, -4001 unknown). Every reply is HTTP
 * 200 with {code, msg, data | rows, total}; code 200 is success, 500 a refused request.
 */
public class NativeApi {
    private static final Map<StandInServer, NativeApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ROLE_NAMES = {"员工", "店长", "管理员"};
    private static final String[] MODE_NAMES = {"到店消费", "社区自提", "", "社区拼团", "在线充值", "上门服务"};
    private static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject client;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject versions;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    /**
     * A zip holding one zero-filled manifest entry, not an installable app: it only gives the
     * app-update download something to fetch.
     */
    private final byte[] apk = archive("AndroidManifest.xml", new byte[64 * 1024]);
    private final byte[] png = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private static class Token {
        final String phone;
        long expiresAt = System.currentTimeMillis() + TOKEN_LIFE_MS;

        Token(String phone) {
            this.phone = phone;
        }
    }

    /** Registers the native API on s (called by StandIn.create()). */
    public static void register(StandInServer s) {
        NativeApi api = new NativeApi(s.baseUrl());
        APIS.put(s, api);
        for (String path : new String[]{"/user/", "/shop-app/", "/hot-upgrade/", "/client-app/", "/standin-native/"}) {
            s.context(path, ex -> api.handle(ex));
        }
    }

    /** The native API registered on s, for tests (SMS codes, token expiry, versions, state). */
    public static NativeApi of(StandInServer s) {
        return APIS.get(s);
    }

    NativeApi(String base) {
        this.base = base;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                NativeApi.class.getResourceAsStream("/native-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        client = seed.getAsJsonObject("client");
        versions = seed.getAsJsonObject("versions");
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(str(e, "phone"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            shop.addProperty("shopLogo", base + str(shop, "shopLogo"));
            shops.put(str(shop, "shopCode"), shop);
        }
        Map<Integer, JsonObject> goodsById = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            // Every goods item gets this one fixed image, served by this class, in place of its
            // own picture.
            g.addProperty("pictureUrl", base + "/standin-native/img.png");
            goods.add(g);
            goodsById.put(g.get("id").getAsInt(), g);
        }
        JsonObject addresses = seed.getAsJsonObject("addresses");
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(expandOrder(e.getAsJsonObject(), goodsById, addresses));
        }
        orders.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
    }

    // ---- test hooks ----

    /** The SMS code last sent to phone (also printed on the console), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the access token expired, so the next shop call answers -4000. */
    public synchronized void expire(String accessToken) {
        Token t = tokens.get(accessToken);
        if (t != null) t.expiresAt = 0;
    }

    /** Sets the versions getNewsVersion offers. */
    public synchronized void setVersions(String appVersion, boolean must, String h5Version) {
        versions.getAsJsonObject("appInfo").addProperty("version", appVersion);
        versions.getAsJsonObject("appInfo").addProperty("must", must);
        if (h5Version == null) versions.remove("html5Info"); // a reply with no H5 info
        else versions.getAsJsonObject("html5Info").addProperty("version", h5Version);
    }

    /** The push registration id userRegisterFast stored for the phone, or null. */
    public synchronized String pushId(String phone) {
        return pushIds.get(phone);
    }

    /** The order as the list sends it (with the server's shopCode and createTime), or null. */
    public synchronized JsonObject order(String orderCode) {
        return find(orders, o -> str(o, "orderCode").equals(orderCode));
    }

    /** The request URIs received so far (path and query) that contain part, in order. */
    public synchronized List<String> calls(String part) {
        List<String> found = new ArrayList<>();
        for (String c : calls) if (c.contains(part)) found.add(c);
        return found;
    }

    public synchronized JsonObject goods(int id) {
        return find(goods, g -> g.get("id").getAsInt() == id);
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(ex.getRequestURI().toString());
        if (path.startsWith("/standin-native/")) {
            byte[] file = path.endsWith(".apk") ? apk : path.endsWith(".zip") ? h5Zip() : path.endsWith(".png") ? png : null;
            if (file == null) StandInServer.send(ex, 404, null, new byte[0]);
            else StandInServer.send(ex, 200, "application/octet-stream", file);
            return;
        }
        Map<String, String> q = query(ex);
        String body = StandInServer.body(ex);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject reply;
        switch (path) {
            case "/user/verification_code": reply = sendCode(in); break;
            case "/user/login": reply = login(in); break;
            case "/user/refresh_token": reply = refresh(in); break;
            case "/shop-app/client_info": reply = ok(client); break;
            case "/hot-upgrade/version/native/getNewsVersion": reply = newsVersion(ex); break;
            case "/client-app/userRegister/userRegisterFast":
                pushIds.put(str(in, "mobile"), str(in, "registerId"));
                reply = ok(null);
                break;
            default: reply = shopCall(ex, path, q, in);
        }
        StandInServer.sendJson(ex, 200, gson.toJson(reply));
    }

    /** The calls that need a valid bearer token. */
    private JsonObject shopCall(HttpExchange ex, String path, Map<String, String> q, JsonObject in) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Token token = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer ", ""));
        if (token == null) return fail(-4001, "登录已失效，请重新登录");
        if (System.currentTimeMillis() > token.expiresAt) return fail(-4000, "token已过期");
        JsonObject user = users.get(token.phone);
        String shopCode = q.containsKey("shopCode") ? q.get("shopCode") : str(in, "shopCode");
        boolean shopScoped = !path.equals("/shop-app/shop/chooseShop") && !path.equals("/shop-app/shop/afterLoginOnShopApp")
                && !path.equals("/shop-app/goods/applyOnOrOffGoods") && !path.equals("/shop-app/shopOrder/deliverGoods");
        if (shopScoped && role(user, shopCode) < 0) return fail(500, "无权访问该店铺");
        switch (path) {
            case "/shop-app/shop/chooseShop": {
                JsonArray list = new JsonArray();
                for (String code : user.getAsJsonObject("shops").keySet()) {
                    JsonObject s = shopEntry(user, code);
                    s.addProperty("phone", token.phone);
                    list.add(s);
                }
                return ok(list);
            }
            case "/shop-app/shop/afterLoginOnShopApp": {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                for (String code : user.getAsJsonObject("shops").keySet()) list.add(shopEntry(user, code));
                data.add("shopListByLoginOnDto", list);
                if (list.size() == 1) data.add("shopAppHomePageDto", homePage(user, str(list.get(0), "shopCode")));
                return ok(data);
            }
            case "/shop-app/shop/shopAppHomePage": return ok(homePage(user, shopCode));
            case "/shop-app/shop/myBalance": {
                JsonObject data = new JsonObject();
                data.addProperty("balance", str(shops.get(shopCode), "balance"));
                return ok(data);
            }
            case "/shop-app/goods/commodityLibrary": return page(q, goodsOf(shopCode, g -> status(g) < 2));
            case "/shop-app/goods/onSale": return page(q, goodsOf(shopCode, g -> status(g) >= 2));
            case "/shop-app/goods/searchAllGoods": {
                String name = q.get("goodsName");
                return page(q, goodsOf(shopCode, g -> name == null || str(g, "goodsName").contains(name) || str(g, "goodsCode").contains(name)));
            }
            case "/shop-app/goods/applyOnOrOffGoods": return applyOnOrOff(user, in);
            case "/shop-app/shopOrder/list": return orderList(q, shopCode);
            case "/shop-app/shopOrder/WriteOffOrder": return writeOff(user, shopCode, q.get("writeOffCode"), q.get("used"));
            case "/shop-app/shopOrder/deliverGoods": return deliver(user, in);
            default: return fail(404, "未知接口 " + path);
        }
    }

    // ---- login ----

    private JsonObject sendCode(JsonObject in) {
        String phone = str(in, "mobilePhone");
        if (!users.containsKey(phone)) return fail(500, "该手机号未开通店铺账号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": your code is " + code);
        return ok(null);
    }

    private JsonObject login(JsonObject in) {
        if (!str(in, "clientId").equals(str(client, "clientId")) || !str(in, "clientSecret").equals(str(client, "clientSecret"))) {
            return fail(500, "客户端认证失败");
        }
        String phone = str(in, "mobilePhone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(in, "smsCode"))) return fail(500, "验证码错误");
        smsCodes.remove(phone);
        return ok(issueTokens(phone));
    }

    private JsonObject refresh(JsonObject in) {
        String phone = refreshTokens.remove(str(in, "refreshToken"));
        if (phone == null) return fail(-4001, "登录已失效，请重新登录");
        return ok(issueTokens(phone));
    }

    private JsonObject issueTokens(String phone) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, new Token(phone));
        refreshTokens.put(refresh, phone);
        JsonObject user = users.get(phone);
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        info.add("nickName", user.get("nickName"));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", refresh);
        data.addProperty("token_type", "bearer");
        data.addProperty("expires_in", TOKEN_LIFE_MS / 1000);
        data.add("additionalInfo", info);
        return data;
    }

    // ---- shops ----

    private int role(JsonObject user, String shopCode) {
        JsonElement r = shopCode == null ? null : user.getAsJsonObject("shops").get(shopCode);
        return r == null ? -1 : r.getAsInt();
    }

    private JsonObject shopEntry(JsonObject user, String code) {
        JsonObject shop = shops.get(code), e = new JsonObject();
        for (String k : new String[]{"shopId", "shopCode", "shopName", "shopLogo", "detailedAddress", "shopOperationTimeDto"}) {
            e.add(k, shop.get(k));
        }
        e.addProperty("role", role(user, code));
        e.addProperty("roleName", ROLE_NAMES[role(user, code)]);
        return e;
    }

    /** The home page of a shop: today's orders and write-offs counted from the orders. */
    private JsonObject homePage(JsonObject user, String shopCode) {
        JsonObject shop = shops.get(shopCode), page = shopEntry(user, shopCode);
        page.add("paymentMethod", shop.get("paymentMethod"));
        String today = LocalDate.now().toString();
        int sold = 0, writtenOff = 0;
        BigDecimal soldMoney = BigDecimal.ZERO, writtenOffMoney = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            if (!str(o, "shopCode").equals(shopCode)) continue;
            if (str(o, "createTime").startsWith(today)) {
                sold++;
                soldMoney = soldMoney.add(new BigDecimal(str(o, "paidAmount")));
            }
            for (JsonElement sub : o.getAsJsonArray("shopSubOrderListDtoList")) {
                for (JsonElement w : sub.getAsJsonObject().getAsJsonArray("shopSubOrderWriteOffDto")) {
                    if (intOf(w, "used") != 1 || !str(w, "usedTime").startsWith(today)) continue;
                    writtenOff++;
                    writtenOffMoney = writtenOffMoney.add(new BigDecimal(str(sub, "price")));
                    JsonObject row = new JsonObject();
                    row.addProperty("orderCode", str(o, "orderCode"));
                    row.addProperty("goodsName", str(sub, "goodsName"));
                    row.addProperty("goodsAmount", 1);
                    row.addProperty("actuallyPaid", str(sub, "price"));
                    row.addProperty("goodsPicture", str(sub, "pictureUrl"));
                    row.addProperty("usedTime", str(w, "usedTime"));
                    row.addProperty("writeOffMan", str(w, "writeOffMan"));
                    row.addProperty("writeOffCode", str(w, "writeOffCode"));
                    JsonObject addr = o.getAsJsonObject("orderShippingAddressVoBean");
                    row.addProperty("business", MODE_NAMES[intOf(addr, "receiveMode")]);
                    row.add("receiverPhone", addr.get("receiverPhone"));
                    list.add(row);
                }
            }
        }
        JsonObject stats = new JsonObject();
        stats.add("browserCountDay", shop.get("browserCountDay"));
        stats.addProperty("saledCountDay", sold);
        stats.addProperty("saledMoneyDay", soldMoney);
        stats.addProperty("saledOffCountDay", writtenOff);
        stats.addProperty("saledOffMoneyDay", writtenOffMoney);
        page.add("statisticsDto", stats);
        page.add("writeOffListDto", list);
        return page;
    }

    // ---- goods ----

    private List<JsonObject> goodsOf(String shopCode, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) if (str(g, "shop").equals(shopCode) && filter.test(g)) list.add(g);
        return list;
    }

    /** Off shelf (0) → on-shelf request (status 1); on sale (2) → off-shelf request (status 3); a pending one or another status is refused. */
    private JsonObject applyOnOrOff(JsonObject user, JsonObject in) {
        JsonObject g = find(goods, x -> x.get("id").getAsInt() == intOf(in, "id"));
        if (g == null || role(user, str(g, "shop")) < 0) return fail(500, "商品不存在");
        if (status(g) == 1 || status(g) == 3) return fail(500, "该商品已在审核中");
        if (intOf(in, "status") != status(g) + 1) return fail(500, status(g) == 0 ? "请申请上架" : "请申请下架");
        g.addProperty("status", status(g) + 1);
        return ok(null);
    }

    private static int status(JsonObject g) {
        return g.get("status").getAsInt();
    }

    // ---- orders ----

    private JsonObject orderList(Map<String, String> q, String shopCode) {
        String status = q.get("status"), mode = q.get("receiveMode"), code = q.get("queryOrderCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!str(o, "shopCode").equals(shopCode)) continue;
            if (code != null && !code.isEmpty() && !str(o, "orderCode").contains(code)) continue;
            if (mode != null && !mode.isEmpty() && !mode.equals(str(o.getAsJsonObject("orderShippingAddressVoBean"), "receiveMode"))) continue;
            if (status != null && !hasWriteOff(o, Integer.parseInt(status))) continue;
            list.add(o);
        }
        return page(q, list);
    }

    /** Status 0: has an open code; 1: has a written-off one; 3: has a refund (requested or done). */
    private boolean hasWriteOff(JsonObject order, int status) {
        for (JsonElement sub : order.getAsJsonArray("shopSubOrderListDtoList")) {
            for (JsonElement w : sub.getAsJsonObject().getAsJsonArray("shopSubOrderWriteOffDto")) {
                int used = intOf(w, "used");
                if (status == used && status < 2 || status == 3 && used >= 2) return true;
            }
        }
        return false;
    }

    private JsonObject writeOff(JsonObject user, String shopCode, String code, String used) {
        if (!"1".equals(used)) return fail(500, "参数错误");
        JsonObject found = null;
        for (JsonObject o : orders) {
            if (!str(o, "shopCode").equals(shopCode)) continue;
            for (JsonElement sub : o.getAsJsonArray("shopSubOrderListDtoList")) {
                for (JsonElement w : sub.getAsJsonObject().getAsJsonArray("shopSubOrderWriteOffDto")) {
                    if (code == null || code.isEmpty() || !code.equals(str(w, "writeOffCode"))) continue;
                    if (found == null || intOf(found, "used") != 0) found = w.getAsJsonObject();
                }
            }
        }
        if (found == null) return fail(500, "核销码不存在");
        if (intOf(found, "used") != 0) return fail(500, intOf(found, "used") == 1 ? "该券码已核销" : "该券码已退款");
        found.addProperty("used", 1);
        found.addProperty("usedTime", LocalDateTime.now().format(TIME));
        found.add("writeOffMan", user.get("nickName"));
        return ok(null);
    }

    private JsonObject deliver(JsonObject user, JsonObject in) {
        JsonObject o = order(str(in, "orderCode"));
        if (o == null || role(user, str(o, "shopCode")) < 0) return fail(500, "订单不存在");
        if (intOf(o, "canDelivery") != 1) return fail(500, "该订单不可发货");
        if (str(in, "deliveryCompany").isEmpty() || str(in, "deliverySn").isEmpty()) return fail(500, "请填写快递信息");
        o.add("deliveryCompany", in.get("deliveryCompany"));
        o.add("deliverySn", in.get("deliverySn"));
        o.addProperty("canDelivery", 0);
        o.addProperty("orderStatus", "150");
        return ok(null);
    }

    /** Seed order → the list's shape: address with receive mode, sub-orders, write-off codes. */
    private JsonObject expandOrder(JsonObject s, Map<Integer, JsonObject> goodsById, JsonObject addresses) {
        String createTime = time(str(s, "at"));
        JsonObject o = new JsonObject();
        o.addProperty("orderCode", str(s, "no"));
        o.addProperty("shopCode", str(s, "shop"));
        o.addProperty("createTime", createTime);
        o.addProperty("orderStatus", s.has("status") ? str(s, "status") : "200");
        o.addProperty("canDelivery", s.has("canDelivery") ? intOf(s, "canDelivery") : 0);
        if (s.has("sn")) {
            o.add("deliveryCompany", s.get("company"));
            o.add("deliverySn", s.get("sn"));
        }
        JsonObject addr = s.has("addr") ? addresses.getAsJsonObject(str(s, "addr")).deepCopy() : new JsonObject();
        addr.add("receiveMode", s.get("mode"));
        o.add("orderShippingAddressVoBean", addr);
        BigDecimal paid = BigDecimal.ZERO;
        JsonArray subs = new JsonArray();
        int n = 0;
        for (JsonElement e : s.getAsJsonArray("subs")) {
            JsonObject g = goodsById.get(intOf(e, "goods")), sub = new JsonObject();
            String subCode = str(s, "no") + "-" + (++n);
            sub.addProperty("subOrderCode", subCode);
            sub.add("goodsName", g.get("goodsName"));
            sub.add("pictureUrl", g.get("pictureUrl"));
            sub.add("count", e.getAsJsonObject().get("count"));
            sub.add("price", g.get("platformPrice"));
            paid = paid.add(new BigDecimal(str(g, "platformPrice")).multiply(new BigDecimal(intOf(e, "count"))));
            JsonArray ws = new JsonArray();
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("w")) {
                JsonObject w = new JsonObject();
                w.addProperty("subOrderCode", subCode);
                w.add("writeOffCode", x.getAsJsonObject().get("c"));
                w.add("used", x.getAsJsonObject().get("u"));
                w.addProperty("createTime", createTime);
                if (x.getAsJsonObject().has("t")) w.addProperty("usedTime", time(str(x, "t")));
                if (x.getAsJsonObject().has("m")) w.add("writeOffMan", x.getAsJsonObject().get("m"));
                if (x.getAsJsonObject().has("r")) w.addProperty("refundTime", time(str(x, "r")));
                ws.add(w);
            }
            sub.add("shopSubOrderWriteOffDto", ws);
            subs.add(sub);
        }
        o.addProperty("paidAmount", paid.setScale(2).toPlainString());
        o.add("shopSubOrderListDtoList", subs);
        return o;
    }

    // ---- versions ----

    private JsonObject newsVersion(HttpExchange ex) {
        String clientInfo = ex.getRequestHeaders().getFirst("clientInfo");
        if (clientInfo == null || !clientInfo.contains("fuwutongStore")) return fail(500, "未知客户端");
        JsonObject data = versions.deepCopy();
        data.getAsJsonObject("appInfo").addProperty("download", base + "/standin-native/fwtShop.apk");
        if (data.has("html5Info")) data.getAsJsonObject("html5Info").addProperty("download", base + "/standin-native/h5.zip");
        return ok(data);
    }

    /**
     * Built anew on each request as a single page showing the current H5 version, in place of a
     * real H5 bundle; it reads html5Info, so it needs setVersions not to have removed that entry.
     */
    private byte[] h5Zip() {
        String version = str(versions.getAsJsonObject("html5Info"), "version");
        return archive("www/index.html", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5 " + version
                + "</title></head><body><p id=\"version\">" + version + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] archive(String name, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers ----

    private JsonObject page(Map<String, String> q, List<JsonObject> list) {
        int num = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) rows.add(list.get(i));
        JsonObject r = ok(null);
        r.add("rows", rows);
        r.addProperty("total", list.size());
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = fail(200, "操作成功");
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    /**
     * Unlike stored timestamps, seed times are relative: "days-ago hh:mm", so seeded orders and
     * write-offs land on or near the current date on every run; for example "0 09:30" becomes
     * today's date with 09:30:00, and "2 18:05" the date two days back with 18:05:00.
     */
    private static String time(String daysAgoAndTime) {
        String[] p = daysAgoAndTime.split(" ");
        return LocalDate.now().minusDays(Integer.parseInt(p[0])) + " " + p[1] + ":00";
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> p) {
        for (JsonObject o : list) if (p.test(o)) return o;
        return null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int intOf(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }
}
