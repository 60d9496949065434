// Stand-in for the shop's server (the maker's, behind NetApi.HOST_URL), which can't be had.
package cn.nortebex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's server (NetApi.HOST_URL; the maker's server, which can't be had).
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers every
 * NetApi.URL path with the envelope {"code","message","data","timestamp"} (code 0 success, 4 log in
 * again, other codes carry the message). Params come as xUtils sends them: form-encoded POST body
 * (and query string). State is kept in memory; the catalogue, categories, regions, produce areas,
 * banks, ads, the version record and the seeded users come from seed.json beside this class.
 * An SMS code is printed to System.out in place of an SMS gateway. Files (uploads, placeholder
 * images, the update APK) are served under /files/.
 */
public class ShopServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static ShopServer sServer;

    private final String host;
    private final Random random = new Random();

    private JsonObject seed;
    private JsonArray users;
    private JsonArray goods;
    /** 叶子类目 id -> 它自己与各级上级类目的 id */
    private Map<Integer, Set<Integer>> categoryPath;
    private Map<String, JsonObject> tokens;
    /** mobile|purpose -> 短信验证码 */
    private Map<String, String> smsCodes;
    /** mobile -> 最近一条短信的验证码 */
    private Map<String, String> lastSms;
    /** resetPwdToken -> mobile */
    private Map<String, String> resetTokens;
    private Map<String, byte[]> uploads;
    private int nextId;
    private String message;

    /**
     * Starts the server once per JVM (per class loader) and returns its address,
     * e.g. http://127.0.0.1:41234 - the value for the pref pref_key_http_address.
     */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                sServer = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("[ShopServer] stand-in for the shop's server at " + sServer.host);
        }
        return sServer.host;
    }

    /**
     * Gives the server its seed state again (users, cart, orders ...; tokens, codes and uploads dropped).
     */
    public static synchronized void reset() {
        start();
        sServer.load();
    }

    /**
     * The last SMS code sent to this mobile (what the phone would receive), or null.
     */
    public static synchronized String smsCode(String mobile) {
        return sServer == null ? null : sServer.lastSms.get(mobile);
    }

    /**
     * Test-only: sets the versionCode of the version record (VERSION_CHECK), until the next reset.
     */
    public static synchronized void setVersionCodeForTest(int versionCode) {
        start();
        sServer.seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
    }

    private ShopServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        load();
        http.createContext("/", this::handle);
        http.start();
    }

    private void load() {
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), "UTF-8").replace("{host}", host);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users = seed.getAsJsonArray("users");
        goods = seed.getAsJsonArray("goods");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            g.add("min_price", g.get("price"));
            g.add("max_price", g.get("price"));
        }
        categoryPath = new HashMap<>();
        addCategoryPaths(seed.getAsJsonArray("categories"), new HashSet<Integer>());
        tokens = new HashMap<>();
        smsCodes = new HashMap<>();
        lastSms = new HashMap<>();
        resetTokens = new HashMap<>();
        uploads = new HashMap<>();
        nextId = 1000;
    }

    private void addCategoryPaths(JsonArray list, Set<Integer> parents) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            Set<Integer> path = new HashSet<>(parents);
            path.add(c.get("id").getAsInt());
            categoryPath.put(c.get("id").getAsInt(), path);
            if (c.has("sub")) {
                addCategoryPaths(c.getAsJsonArray("sub"), path);
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (ShopServer.class) {
                file = file(path.substring("/files/".length()));
            }
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (ShopServer.class) {
            message = "成功";
            try {
                // xUtils 3.8.5 sends string-only params form-encoded in the body; the query is read too
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                parseForm(new String(body, "UTF-8"), p);
                JsonElement data = call(path, p);
                reply.addProperty("code", 0);
                reply.addProperty("message", message);
                reply.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("message", f.getMessage());
                reply.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("code", 500);
                reply.addProperty("message", "服务器错误：" + e);
                reply.add("data", JsonNull.INSTANCE);
            }
        }
        reply.addProperty("timestamp", System.currentTimeMillis() / 1000);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, GSON.toJson(reply).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                throw new Fail("参数编码有误");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 上传的文件；其余 .png 为占位图，.apk 为更新包 */
    private byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, 0xBDBDBD);
            }
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (seed.getAsJsonObject("version").get("url").getAsString().equals(host + "/files/" + name)) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("Stand-in update package " + seed.getAsJsonObject("version").get("versionName").getAsString()).getBytes("UTF-8"));
            }
            return out.toByteArray();
        }
        return null;
    }

    // ------------------------------------------------------------------ API

    private JsonElement call(String path, Map<String, String> p) {
        switch (path) {
            case "/Index/index":
                return index();
            case "/Index/login":
                return login(p);
            case "/Index/register":
                return register(p);
            case "/Sms/sendRegisterCode":
                if (userByMobile(mobile(p)) != null) {
                    throw new Fail("该手机号已注册");
                }
                sendCode(mobile(p), "register");
                return null;
            case "/Sms/sendFindPwdCode":
                if (userByMobile(mobile(p)) == null) {
                    throw new Fail("该手机号未注册");
                }
                sendCode(mobile(p), "find-password");
                return null;
            case "/Index/validFindPwdCode":
                return validFindPwdCode(p);
            case "/Index/resetPassword":
                resetPassword(p);
                return null;
            case "/Goods/getCategoryList":
                return obj("list", seed.get("categories"));
            case "/Goods/getGoodsList":
                return goodsList(p);
            case "/v2/Common/version":
                return version(p);
            case "/Tool/getAdByPosition":
                JsonElement ads = seed.getAsJsonObject("ads").get(need(p, "position"));
                if (ads == null) {
                    throw new Fail("广告位不存在");
                }
                return obj("list", ads);
            case "/Bank/getBankList":
                return obj("list", seed.get("banks"));
            case "/Pay/TestWxPaySuccess":
                testPay(p);
                return null;
            case "/Member/logout":
                user(p);
                tokens.remove(p.get("token"));
                return null;
            case "/Member/getAddressList":
                return obj("list", user(p).get("addresses"));
            case "/Member/addAddress":
                saveAddress(user(p), p, null);
                message = "添加成功";
                return null;
            case "/Member/editAddress":
                JsonObject user = user(p);
                saveAddress(user, p, address(user, p));
                message = "修改成功";
                return null;
            case "/Member/deleteAddress":
                deleteAddress(user(p), p);
                return null;
            case "/Member/setDefaultAddress":
                user = user(p);
                setDefault(user, address(user, p));
                return null;
            case "/Cart/cartList":
                return cartList(user(p));
            case "/Cart/modifyGoodsNumber":
                modifyCart(user(p), p);
                return null;
            case "/Cart/delCartGoods":
                deleteCart(user(p), p);
                return null;
            case "/Member/getFavList":
                return favList(user(p), p);
            case "/Member/delete":
                deleteFav(user(p), p);
                return null;
            case "/Member/setBusinessPassword":
                user(p).addProperty("business_password", need(p, "businessPassword"));
                return null;
            case "/Bank/getAllStatus":
                user = user(p);
                JsonObject status = new JsonObject();
                status.add("isAuthId", user.get("isAuthId"));
                status.addProperty("isSetBusinessPassword", str(user, "business_password").isEmpty() ? 0 : 1);
                status.addProperty("isBindCard", has(user, "card") ? 1 : 0);
                return status;
            case "/Bank/bankCardInfo":
                return bankCardInfo(user(p));
            case "/Bank/sendBindBankCard":
                sendCode(str(user(p), "mobile"), "bind-card");
                return null;
            case "/Bank/bindBankCardStep1":
                checkCard(user(p), p);
                return null;
            case "/Bank/bindBankCardStep2":
                bindCard(user(p), p);
                return null;
            case "/Bank/unbindCard":
                unbindCard(user(p), p);
                return null;
            case "/Upload/upload":
                user(p);
                return upload(p);
            case "/Member/validateIdentity":
                validateIdentity(user(p), p);
                return null;
            case "/Order/applyRefundGoods":
                applyRefund(user(p), p);
                return null;
            case "/Order/orderDetail":
                JsonObject order = order(user(p), need(p, "orderNo"));
                JsonObject detail = new JsonObject();
                detail.add("order_no", order.get("order_no"));
                detail.add("pay_price", order.get("pay_price"));
                detail.add("status", order.get("status"));
                return detail;
            case "/Pay/pay":
                return pay(user(p), p);
            default:
                throw new Fail(404, "接口不存在：" + path);
        }
    }

    // ---- 用户

    private JsonElement login(Map<String, String> p) {
        JsonObject user = userByMobile(mobile(p));
        String password = need(p, "password");
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        if (!password.equals(str(user, "password"))) {
            throw new Fail("密码错误");
        }
        return session(user);
    }

    private JsonElement register(Map<String, String> p) {
        String mobile = mobile(p);
        String inviteCode = need(p, "inviteCode");
        String name = need(p, "name");
        String code = need(p, "verifyCode");
        String password = need(p, "password");
        if (userByMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (find(users, "invite_code", inviteCode) == null) {
            throw new Fail("邀请码不存在");
        }
        checkCode(mobile, "register", code, true);
        int id = nextId++;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("mobile", mobile);
        user.addProperty("name", name);
        user.addProperty("password", password);
        user.addProperty("invite_code", String.format("NB%04d", id));
        user.addProperty("inviter_code", inviteCode);
        user.addProperty("member_level_sale", "普通会员");
        user.addProperty("isAuthId", 0);
        user.addProperty("business_password", "");
        user.add("card", JsonNull.INSTANCE);
        for (String list : new String[]{"addresses", "cart", "favourites", "orders"}) {
            user.add(list, new JsonArray());
        }
        users.add(user);
        return session(user);
    }

    /** 登录：发一个新 token，返回 UserEntity {token, userInfo} */
    private JsonElement session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "mobile", "name", "member_level_sale", "invite_code"}) {
            info.add(key, user.get(key));
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("token", token);
        entity.add("userInfo", info);
        return entity;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject user = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (user == null) {
            throw new Fail(4, "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonObject userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    private static String mobile(Map<String, String> p) {
        String mobile = need(p, "mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Fail("手机号格式错误");
        }
        return mobile;
    }

    private void sendCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, code);
        lastSms.put(mobile, code);
        System.out.println("[ShopServer] SMS to " + mobile + " (" + purpose + "): " + code);
    }

    private void checkCode(String mobile, String purpose, String code, boolean use) {
        if (!code.equals(smsCodes.get(mobile + "|" + purpose))) {
            throw new Fail("验证码错误");
        }
        if (use) {
            smsCodes.remove(mobile + "|" + purpose);
        }
    }

    private JsonElement validFindPwdCode(Map<String, String> p) {
        String mobile = mobile(p);
        checkCode(mobile, "find-password", need(p, "verifyCode"), true);
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, mobile);
        return obj("resetPwdToken", new JsonPrimitive(token));
    }

    private void resetPassword(Map<String, String> p) {
        String mobile = mobile(p);
        String password = need(p, "password");
        String token = need(p, "resetPwdToken");
        if (!mobile.equals(resetTokens.get(token))) {
            throw new Fail("重置凭证无效，请重新验证");
        }
        resetTokens.remove(token);
        userByMobile(mobile).addProperty("password", password);
    }

    // ---- 首页、分类、商品

    private JsonElement index() {
        JsonObject ads = new JsonObject();
        for (String key : new String[]{"bannerList", "slideList", "leftTopicList", "rightTopicList", "bottomTopicList"}) {
            ads.add(key, seed.getAsJsonObject("ads").get(key));
        }
        JsonObject lists = new JsonObject();
        lists.add("newList", flagged("is_new"));
        lists.add("hotList", flagged("is_hot"));
        lists.add("recommendList", flagged("is_recommend"));
        JsonObject home = new JsonObject();
        home.add("ads", ads);
        home.add("produceAreaList", seed.get("produceAreas"));
        home.add("goods", lists);
        return home;
    }

    /** 首页每栏 4 个 */
    private JsonArray flagged(String flag) {
        JsonArray list = new JsonArray();
        for (JsonElement e : goods) {
            if (e.getAsJsonObject().get(flag).getAsInt() == 1 && list.size() < 4) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonElement goodsList(Map<String, String> p) {
        String type = need(p, "type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail("type 有误");
        }
        String keyword = opt(p, "keyword").toLowerCase();
        long low = 0;
        long high = Long.MAX_VALUE;
        String price = opt(p, "price");
        if (!price.isEmpty()) {
            String[] range = price.split("-", -1);
            if (range.length != 2 || !price.matches("\\d*-\\d*")) {
                throw new Fail("价格区间有误");
            }
            low = range[0].isEmpty() ? low : Long.parseLong(range[0]);
            high = range[1].isEmpty() ? high : Long.parseLong(range[1]);
        }
        String categoryId = opt(p, "categoryId");
        String areaId = opt(p, "produceAreaId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals("2")) {
                if (g.get("upgrade").getAsInt() == 1) {
                    found.add(g);
                }
                continue;
            }
            long gPrice = g.get("price").getAsLong();
            Set<Integer> path = categoryPath.get(g.get("category_id").getAsInt());
            if ((keyword.isEmpty() || str(g, "name").toLowerCase().contains(keyword) || str(g, "keywords").toLowerCase().contains(keyword))
                    && flagOk(p, "isNew", g, "is_new") && flagOk(p, "isHot", g, "is_hot")
                    && flagOk(p, "isRecommend", g, "is_recommend") && flagOk(p, "isFreePostage", g, "is_free_postage")
                    && (categoryId.isEmpty() || path != null && path.contains(number(categoryId, "categoryId")))
                    && (areaId.isEmpty() || g.get("produce_area_id").getAsInt() == number(areaId, "produceAreaId"))
                    && gPrice >= low && gPrice <= high) {
                found.add(g);
            }
        }
        final String sortBy = opt(p, "sortBy");
        String sortOp = opt(p, "sortOp");
        if (!sortBy.isEmpty()) {
            JsonElement field = goods.get(0).getAsJsonObject().get(sortBy);
            if (field == null || !field.isJsonPrimitive() || !field.getAsJsonPrimitive().isNumber()) {
                throw new Fail("sortBy 有误");
            }
            if (!sortOp.isEmpty() && !sortOp.equals("asc") && !sortOp.equals("desc")) {
                throw new Fail("sortOp 有误");
            }
            Comparator<JsonObject> order = Comparator.comparingLong(g -> g.get(sortBy).getAsLong());
            Collections.sort(found, sortOp.equals("desc") ? Collections.reverseOrder(order) : order);
        }
        return page(found, p);
    }

    /** 参数为 "1" 时只要该标记为 1 的商品；其余值不筛选 */
    private static boolean flagOk(Map<String, String> p, String param, JsonObject g, String field) {
        return !"1".equals(p.get(param)) || g.get(field).getAsInt() == 1;
    }

    /** SearchDetailListEntity {total, last_page, list}，按 page / pageSize 分页 */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = opt(p, "page").isEmpty() ? 1 : number(p.get("page"), "page");
        int size = opt(p, "pageSize").isEmpty() ? 20 : number(p.get("pageSize"), "pageSize");
        if (page < 1 || size < 1) {
            throw new Fail("分页参数有误");
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.addProperty("last_page", (rows.size() + size - 1) / size);
        result.add("list", list);
        return result;
    }

    private JsonObject goodsById(int id) {
        JsonObject g = find(goods, "id", "" + id);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private JsonElement version(Map<String, String> p) {
        int versionCode = number(need(p, "versionCode"), "versionCode");
        JsonObject record = seed.getAsJsonObject("version");
        JsonObject version = new JsonObject();
        version.add("versionName", record.get("versionName"));
        version.add("remark", record.get("remark"));
        version.addProperty("updateType", record.get("versionCode").getAsInt() > versionCode ? record.get("updateType").getAsInt() : 0);
        version.add("url", record.get("url"));
        return version;
    }

    // ---- 地址

    private JsonObject address(JsonObject user, Map<String, String> p) {
        JsonObject address = find(user.getAsJsonArray("addresses"), "id", need(p, "id"));
        if (address == null) {
            throw new Fail("地址不存在");
        }
        return address;
    }

    private void saveAddress(JsonObject user, Map<String, String> p, JsonObject address) {
        String consignee = need(p, "consignee");
        String mobile = mobile(p);
        String detail = need(p, "address");
        JsonObject province = find(seed.getAsJsonArray("regions"), "areaId", need(p, "provinceId"));
        JsonObject city = province == null ? null : find(province.getAsJsonArray("citys"), "areaId", need(p, "cityId"));
        JsonObject area = city == null ? null : find(city.getAsJsonArray("citys"), "areaId", need(p, "areaId"));
        if (area == null) {
            throw new Fail("所选地区不存在");
        }
        JsonArray addresses = user.getAsJsonArray("addresses");
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", nextId++);
            address.addProperty("is_default", 0);
            addresses.add(address);
        }
        address.addProperty("consignee", consignee);
        address.addProperty("mobile", mobile);
        address.addProperty("address", detail);
        address.add("province_id", province.get("areaId"));
        address.add("province", province.get("name"));
        address.add("city_id", city.get("areaId"));
        address.add("city", city.get("name"));
        address.add("area_id", area.get("areaId"));
        address.add("area", area.get("name"));
        if ("1".equals(p.get("isDefault")) || addresses.size() == 1) {
            setDefault(user, address);
        }
    }

    /** 恰好一个默认地址 */
    private static void setDefault(JsonObject user, JsonObject address) {
        for (JsonElement e : user.getAsJsonArray("addresses")) {
            e.getAsJsonObject().addProperty("is_default", e == address ? 1 : 0);
        }
    }

    private void deleteAddress(JsonObject user, Map<String, String> p) {
        JsonObject address = address(user, p);
        JsonArray addresses = user.getAsJsonArray("addresses");
        addresses.remove(address);
        if (address.get("is_default").getAsInt() == 1 && addresses.size() > 0) {
            setDefault(user, addresses.get(0).getAsJsonObject());
        }
    }

    // ---- 购物车、收藏

    private JsonElement cartList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goodsById(line.get("goods_id").getAsInt());
            JsonObject sku = new JsonObject();
            sku.add("id", g.get("id"));
            sku.add("goods_id", g.get("id"));
            sku.add("spec_price", g.get("price"));
            sku.add("market_price", g.get("market_price"));
            sku.add("spec_inventory", g.get("inventory"));
            sku.addProperty("status", 1);
            JsonObject car = new JsonObject();
            car.add("id", line.get("id"));
            car.add("number", line.get("number"));
            car.add("goods", g);
            car.add("sku", sku);
            list.add(car);
        }
        return obj("list", list);
    }

    private JsonObject cartLine(JsonObject user, String id) {
        JsonObject line = find(user.getAsJsonArray("cart"), "id", id);
        if (line == null) {
            throw new Fail("购物车中没有该商品");
        }
        return line;
    }

    private void modifyCart(JsonObject user, Map<String, String> p) {
        JsonObject line = cartLine(user, need(p, "cartId"));
        int number = number(need(p, "number"), "number");
        if (number < 1) {
            throw new Fail("数量不能少于 1");
        }
        if (number > goodsById(line.get("goods_id").getAsInt()).get("inventory").getAsInt()) {
            throw new Fail("库存不足");
        }
        line.addProperty("number", number);
    }

    private void deleteCart(JsonObject user, Map<String, String> p) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : need(p, "ids").split(",")) {
            lines.add(cartLine(user, id.trim()));
        }
        for (JsonObject line : lines) {
            user.getAsJsonArray("cart").remove(line);
        }
    }

    private JsonElement favList(JsonObject user, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("favourites")) {
            JsonObject row = goodsById(id.getAsInt()).deepCopy();
            row.add("goods_id", id);
            rows.add(row);
        }
        return page(rows, p);
    }

    private void deleteFav(JsonObject user, Map<String, String> p) {
        JsonArray favourites = user.getAsJsonArray("favourites");
        List<JsonElement> gone = new ArrayList<>();
        for (String id : need(p, "goodsIds").split(",")) {
            JsonElement fav = null;
            for (JsonElement e : favourites) {
                if (e.getAsString().equals(id.trim())) {
                    fav = e;
                }
            }
            if (fav == null) {
                throw new Fail("收藏中没有该商品");
            }
            gone.add(fav);
        }
        for (JsonElement fav : gone) {
            favourites.remove(fav);
        }
    }

    // ---- 实名、银行卡、上传

    private JsonElement upload(Map<String, String> p) {
        String ext = need(p, "ext");
        if (!ext.matches("[A-Za-z0-9]{1,5}")) {
            throw new Fail("文件类型有误");
        }
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(need(p, "content"));
        } catch (IllegalArgumentException e) {
            throw new Fail("文件内容不是 Base64");
        }
        String name = "upload-" + (nextId++) + "." + ext;
        uploads.put(name, content);
        return obj("url", new JsonPrimitive(host + "/files/" + name));
    }

    /** 由本服务上传过的文件地址 */
    private boolean uploaded(String url) {
        String prefix = host + "/files/";
        return url.startsWith(prefix) && uploads.containsKey(url.substring(prefix.length()));
    }

    private void validateIdentity(JsonObject user, Map<String, String> p) {
        String name = need(p, "name");
        String idNo = need(p, "idCardNo").toUpperCase();
        if (!uploaded(need(p, "idCardFront")) || !uploaded(need(p, "idCardBack"))) {
            throw new Fail("证件照片未上传");
        }
        // 18 位身份证号，末位为校验码
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        boolean ok = idNo.matches("\\d{17}[\\dX]");
        if (ok) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idNo.charAt(i) - '0') * weights[i];
            }
            ok = "10X98765432".charAt(sum % 11) == idNo.charAt(17);
        }
        if (!ok) {
            throw new Fail("身份证号码有误");
        }
        user.addProperty("id_name", name);
        user.addProperty("id_card_no", idNo);
        user.addProperty("isAuthId", 1);
    }

    private JsonElement bankCardInfo(JsonObject user) {
        if (!has(user, "card")) {
            throw new Fail("未绑定银行卡");
        }
        JsonObject card = user.getAsJsonObject("card");
        String no = str(card, "bank_no");
        JsonObject info = new JsonObject();
        info.add("bank_name", card.get("bank_name"));
        info.addProperty("bank_no", "**** **** **** " + no.substring(no.length() - 4));
        return info;
    }

    /** 第一步：核对银行卡信息与短信验证码（验证码留给第二步） */
    private JsonObject checkCard(JsonObject user, Map<String, String> p) {
        JsonObject card = new JsonObject();
        card.addProperty("bank_name", need(p, "bank_name"));
        card.addProperty("bank_branch_name", need(p, "bank_branch_name"));
        card.addProperty("bank_no", need(p, "bank_no"));
        String code = need(p, "verify_code");
        if (user.get("isAuthId").getAsInt() != 1) {
            throw new Fail("请先完成实名认证");
        }
        if (str(user, "business_password").isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        if (has(user, "card")) {
            throw new Fail("已绑定银行卡，请先解绑");
        }
        if (find(seed.getAsJsonArray("banks"), "name", p.get("bank_name")) == null) {
            throw new Fail("不支持该银行");
        }
        if (!p.get("bank_no").matches("\\d{12,19}")) {
            throw new Fail("银行卡号有误");
        }
        checkCode(str(user, "mobile"), "bind-card", code, false);
        return card;
    }

    private void bindCard(JsonObject user, Map<String, String> p) {
        JsonObject card = checkCard(user, p);
        checkBusinessPassword(user, p);
        checkCode(str(user, "mobile"), "bind-card", p.get("verify_code"), true);
        user.add("card", card);
    }

    private void unbindCard(JsonObject user, Map<String, String> p) {
        if (!has(user, "card")) {
            throw new Fail("未绑定银行卡");
        }
        checkBusinessPassword(user, p);
        user.add("card", JsonNull.INSTANCE);
    }

    private static void checkBusinessPassword(JsonObject user, Map<String, String> p) {
        if (!need(p, "business_password").equals(str(user, "business_password"))) {
            throw new Fail("交易密码错误");
        }
    }

    // ---- 订单、支付、退款

    private JsonObject order(JsonObject user, String orderNo) {
        JsonObject order = find(user.getAsJsonArray("orders"), "order_no", orderNo);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private JsonElement pay(JsonObject user, Map<String, String> p) {
        JsonObject order = order(user, need(p, "orderNo"));
        String type = need(p, "type");
        if (order.get("status").getAsInt() == 2) {
            throw new Fail("订单已支付");
        }
        JsonObject keys = seed.getAsJsonObject("pay");
        TreeMap<String, String> params = new TreeMap<>();
        JsonObject result = new JsonObject();
        if (type.equals("5")) {
            // 微信 APP 支付参数，按键名排序签名（MD5，大写）
            params.put("appid", str(keys, "wxAppId"));
            params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.put("package", "Sign=WXPay");
            params.put("partnerid", str(keys, "wxPartnerId"));
            // The prepay id is built here from the clock and the order number, whereas a real
            // WeChat Pay prepay id is issued by WeChat's unified-order API before the app
            // parameters are signed.
            params.put("prepayid", "wx" + System.currentTimeMillis() + str(order, "order_no"));
            params.put("timestamp", "" + System.currentTimeMillis() / 1000);
            for (Map.Entry<String, String> e : params.entrySet()) {
                result.addProperty(e.getKey().equals("package") ? "packageValue" : e.getKey(), e.getValue());
            }
            result.addProperty("sign", md5(join(params, false) + "&key=" + str(keys, "key")).toUpperCase());
        } else if (type.equals("6")) {
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", order.get("order_no"));
            biz.addProperty("total_amount", new BigDecimal(str(order, "pay_price")).movePointLeft(2).toPlainString());
            biz.addProperty("subject", "订单 " + str(order, "order_no"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            params.put("app_id", str(keys, "aliAppId"));
            params.put("biz_content", biz.toString());
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            // Alipay's app payment method alipay.trade.app.pay takes RSA2 or RSA signatures; this
            // stub instead signs the sorted, unencoded pairs followed by the shared key with MD5.
            params.put("sign_type", "MD5");
            params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            params.put("version", "1.0");
            String sign = md5(join(params, false) + str(keys, "key"));
            result.addProperty("orderString", join(params, true) + "&sign=" + sign);
        } else {
            throw new Fail("不支持的支付方式");
        }
        return result;
    }

    private void testPay(Map<String, String> p) {
        String orderNo = need(p, "orderNo");
        for (JsonElement user : users) {
            JsonObject order = find(user.getAsJsonObject().getAsJsonArray("orders"), "order_no", orderNo);
            if (order != null) {
                if (order.get("status").getAsInt() == 2) {
                    throw new Fail("订单已支付");
                }
                order.addProperty("status", 2);
                return;
            }
        }
        throw new Fail("订单不存在");
    }

    private void applyRefund(JsonObject user, Map<String, String> p) {
        String subNo = need(p, "orderSubNo");
        String reason = need(p, "reason");
        JsonObject order = null;
        for (JsonElement e : user.getAsJsonArray("orders")) {
            for (JsonElement no : e.getAsJsonObject().getAsJsonArray("sub_order_nos")) {
                if (no.getAsString().equals(subNo)) {
                    order = e.getAsJsonObject();
                }
            }
        }
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (order.get("status").getAsInt() != 2) {
            throw new Fail("订单未支付，不能退款");
        }
        JsonArray pics = new JsonArray();
        for (String url : opt(p, "picList").split("\\|")) {
            if (url.isEmpty() || url.equals("null")) {
                continue;
            }
            if (!uploaded(url)) {
                throw new Fail("图片未上传：" + url);
            }
            pics.add(url);
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("orderSubNo", subNo);
        refund.addProperty("reason", reason);
        refund.add("picList", pics);
        if (!user.has("refunds")) {
            user.add("refunds", new JsonArray());
        }
        user.getAsJsonArray("refunds").add(refund);
    }

    // ------------------------------------------------------------------ helpers

    /** A request the server refuses: code (not 0) and message go into the envelope. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(String message) {
            this(1, message);
        }

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(name + " 不能为空");
        }
        return value.trim();
    }

    private static String opt(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    private static int number(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(name + " 有误");
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
