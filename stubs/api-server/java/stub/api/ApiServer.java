/*
 * Stand-in for the app's API server: the host that ApiService's URL_ROOT, IMG_URL_ROOT and
 * FILE_URL_ROOT name. It keeps its data in memory, seeded from seed.json on the class path, serves
 * every path of ApiInterface under /api/v1/ as JSON wrapped like ApiResponse ({code, msg, data},
 * code 200 = success), and serves the image, audio and video files its data names, plus uploaded
 * images, under the server root.
 *
 * Start: java -cp <classes and deps> stub.api.ApiServer [port]    (default port 8080)
 * In-process: ApiServer.start(0) binds a free port on 127.0.0.1; getBaseUrl() gives the root.
 */
package stub.api;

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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class ApiServer {
    /** Codes of the envelope. 201 and 202 make the app's activities log the user out. */
    public static final int OK = 200, NO_MEMBER = 201, NOT_LOGGED_IN = 202, BAD_SMS_CODE = 203,
            NOT_FOUND = 204, REFUSED = 205, BAD_REQUEST = 400;
    /** Collections by goodsType: 0 material, 1 article, 2 audio, 3 video, 4 news (search only). */
    private static final String[] GOODS = {"materials", "articles", "audios", "videos", "news"};
    private static final String[][] GROUPS = {{"A_E", "ABCDE"}, {"F_K", "FGHIJK"}, {"L_N", "LMN"},
            {"O_T", "OPQRST"}, {"U_Z", "UVWXYZ"}};
    private static final List<String> GET_PATHS = Arrays.asList("silkroadCultural/list", "news/list", "helpCenter/list");
    private static final byte[] MP3 = Media.silentMp3();

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final JsonObject mDb;
    private final Map<String, String> mIssuedCodes = new HashMap<>();
    private final Map<String, String> mValidCodes = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 10000;

    static class ApiError extends RuntimeException {
        final int mCode;
        final int mHttpStatus;

        ApiError(int code, String msg) {
            this(code, 200, msg);
        }

        ApiError(int code, int httpStatus, String msg) {
            super(msg);
            mCode = code;
            mHttpStatus = httpStatus;
        }
    }

    private ApiServer(int port) throws IOException {
        mDb = loadSeed();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code sent to this phone (also printed on the console), or null. */
    public synchronized String getLastSmsCode(String phone) {
        return mIssuedCodes.get(phone);
    }

    /** The orders kept by the stand-in (live objects, status "0" unpaid / "1" paid). */
    public synchronized List<JsonObject> getOrders() {
        return all("orders");
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[ApiServer] API at " + server.getBaseUrl() + "/api/v1/ , files at " + server.getBaseUrl() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/v1/")) {
                api(ex, path.substring("/api/v1/".length()));
            } else {
                file(ex, path.substring(1));
            }
        } catch (ApiError e) {
            reply(ex, e.mHttpStatus, e.mCode, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, 500, "服务器错误：" + e, null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        boolean get = GET_PATHS.contains(path) || path.matches("news/[^/]+");
        if (!method.equals(get ? "GET" : "POST")) {
            throw new ApiError(405, 405, "不支持的请求方法 " + method);
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        Part file = type != null && type.startsWith("multipart/form-data") ? Part.find(body, type, "file") : null;
        JsonElement data;
        synchronized (this) {
            data = call(path, p, file);
        }
        reply(ex, 200, OK, "success", data);
    }

    private void reply(HttpExchange ex, int status, int code, String msg, JsonElement data) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        send(ex, status, "application/json;charset=UTF-8", mGson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** Images are generated from their name, audio is two seconds of silence, video a stub movie. */
    private void file(HttpExchange ex, String name) throws IOException {
        byte[] upload;
        synchronized (this) {
            upload = mUploads.get(name);
        }
        if (upload != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", upload);
        } else if (name.matches("img/[\\w.-]+\\.png")) {
            send(ex, 200, "image/png", Media.png(name));
        } else if (name.matches("audio/[\\w.-]+\\.mp3")) {
            send(ex, 200, "audio/mpeg", MP3);
        } else if (name.matches("video/[\\w.-]+\\.mp4")) {
            send(ex, 200, "video/mp4", Media.mp4());
        } else {
            throw new ApiError(404, 404, "文件不存在：" + name);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement call(String path, Map<String, String> p, Part file) {
        switch (path) {
            case "sms/sendAliSmsCode": return sendSmsCode(req(p, "phone"));
            case "member/doSmsCodeLogin": return login(req(p, "phone"), req(p, "smsCode"));
            case "member/getMyWriterInfo": return writerInfo(writerOf(member(p.get("memberId"))));
            case "member/replaceMemberHeadPic": return changeHead(member(p.get("id")), req(p, "headPic"));
            case "member/getMyPurchase": return purchases(member(p.get("memberId")));
            case "silkroadCultural/list": return countryGroups();
            case "silkroadCultural/getWriterSilkroadCulturalInfo": return country(get("countries", req(p, "id")));
            case "silkroadCultural/relationList": return page(related(get("countries", req(p, "id")), req(p, "type")), p);
            case "index/indexSearchByType": return page(search(p.get("searchKeyWords"), req(p, "goodsType")), p);
            case "index/indexSearchCount": return searchCount(p.get("searchKeyWords"));
            case "index/getTopBannerList": return list(banners());
            case "index/getHotWriterList": return list(hotWriters());
            case "index/getRecommendColumnList": return list(columns());
            case "index/getAllListByColumnId": return column(get("columns", req(p, "id")));
            case "index/getTopArticleCategoryList": return list(categories("articleCategories", "iconUrl"));
            case "index/allGoodsUpdateViewCount": return countView(req(p, "goodsType"), req(p, "id"));
            case "writer/getWriterRecommendList": return list(editors(null, true));
            case "writer/getWriterWholeList": return page(editors(p.get("searchKeyWord"), false), p);
            case "writer/getWriterinfoById": return editor(get("writers", req(p, "id")));
            case "writer/getIndustryCategoryList": return list(all("industries"));
            case "writer/authentication": return authenticate(member(p.get("memberId")), p);
            case "writer/getArticleListByWriterId": return page(myWorks(get("writers", req(p, "writerId"))), p);
            case "articleCategory/listCategoryTreeData": return list(categories("articleCategories", "list"));
            case "materialCategory/listCategoryTreeData": return list(categories("materialCategories", "list"));
            case "articleInfo/list": return goodsList("1", p);
            case "materialInfo/list": return goodsList("0", p);
            case "audio/list": return goodsList("2", p);
            case "video/list": return goodsList("3", p);
            case "news/list": return goodsList("4", p);
            case "articleInfo/getArticleListByWriterId": return page(writerArticles(get("writers", req(p, "writerId"))), p);
            case "articleInfo/find": return articleDetail(get("articles", req(p, "id")), p.get("memberId"));
            case "materialInfo/find": return materialDetail(get("materials", req(p, "id")), p.get("memberId"));
            case "audio/getAudioinfo": return audioDetail(get("audios", req(p, "id")), p.get("memberId"));
            case "video/getVideoinfo": return videoDetail(get("videos", req(p, "id")), p.get("memberId"));
            case "articleInfo/getArticleInfoById": return workDetail(get("articles", req(p, "id")));
            case "articleInfo/release": return release(get("articles", req(p, "id")));
            case "articleInfo/deleteById": return deleteWork(get("articles", req(p, "id")));
            case "upload/pic": return upload(file);
            case "memberPurchase/createPay": return createPay(p);
            case "memberPurchase/getMemberPurchaseList": return page(income(get("writers", req(p, "writerId")), null), p);
            case "memberPurchase/getMemberPurchaseListByMonth":
                return page(income(get("writers", req(p, "writerId")), month(req(p, "yearMonth"))), p);
            case "msgInfo/getMyMsgList": return messages(member(p.get("memberId")));
            case "msgInfo/updateMsgStatus": return readMessage(get("messages", req(p, "msgId")));
            case "helpCenter/list": return obj("items", array(all("helps")));
            case "helpCenter/getHelpCenterById": return get("helps", req(p, "id"));
            case "userAccount/getUserAccount": return account(adminWriter(req(p, "adminUserId")));
            case "bankUser/bindUserBank": return bindCard(p);
            case "bankUser/getUserBank": return card(req(p, "adminUserId"));
            case "withdraw/withdrawApply": return withdraw(p);
            case "withdraw/getWithdrawList": return page(withdrawals(req(p, "adminUserId")), p);
            default:
                if (path.startsWith("news/")) {
                    return newsDetail(get("news", path.substring("news/".length())));
                }
                throw new ApiError(404, 404, "接口不存在：" + path);
        }
    }

    // login and members

    private JsonElement sendSmsCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        mIssuedCodes.put(phone, code);
        mValidCodes.put(phone, code);
        System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
        return new JsonPrimitive("验证码已发送");
    }

    private JsonElement login(String phone, String code) {
        if (!code.equals(mValidCodes.get(phone))) {
            throw new ApiError(BAD_SMS_CODE, "验证码错误或已失效");
        }
        mValidCodes.remove(phone);
        JsonObject m = find("members", "phone", phone);
        if (m == null) {
            m = obj("id", newId(), "phone", phone, "userName", phone, "nickName", "用户" + phone.substring(7));
            arr("members").add(m);
        }
        return userInfo(m);
    }

    private JsonObject userInfo(JsonObject m) {
        JsonObject u = copy(m, "id", "phone", "userName", "nickName", "headPic", "adminUserId", "writerId");
        JsonObject w = writerOf(m);
        u.add("writer", w == null ? JsonNull.INSTANCE : writerInfo(w));
        return u;
    }

    private JsonObject member(String id) {
        if (blank(id)) {
            throw new ApiError(NOT_LOGGED_IN, "请先登录");
        }
        JsonObject m = find("members", "id", id);
        if (m == null) {
            throw new ApiError(NO_MEMBER, "用户不存在，请重新登录");
        }
        return m;
    }

    private JsonObject writerOf(JsonObject member) {
        String id = s(member, "writerId");
        return id == null ? null : find("writers", "id", id);
    }

    private JsonElement changeHead(JsonObject m, String headPic) {
        m.addProperty("headPic", headPic);
        JsonObject w = writerOf(m);
        if (w != null) {
            w.addProperty("headPic", headPic);
        }
        return new JsonPrimitive(headPic);
    }

    // writers

    /** The writer's own record (RespWriter), with sales figures computed from paid orders. */
    private JsonElement writerInfo(JsonObject w) {
        if (w == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject r = w.deepCopy();
        r.remove("recommend");
        r.addProperty("headPic", url(s(w, "headPic")));
        if (s(w, "certificateFileUrl") != null) {
            r.addProperty("certificateFileUrl", s(w, "certificateFileUrl").replaceAll("(^|;)(?!http)", "$1" + mBaseUrl + "/"));
        }
        JsonObject m = find("members", "id", s(w, "memberId"));
        r.addProperty("account", m == null ? null : s(m, "phone"));
        List<JsonObject> sales = income(w, null);
        double paid = 0, divide = 0;
        for (JsonObject sale : sales) {
            paid += num(s(sale, "moneyPaid"));
            divide += num(s(sale, "writerDivide"));
        }
        r.addProperty("goodsCount", String.valueOf(writerArticles(w).size()));
        r.addProperty("saleCount", String.valueOf(sales.size()));
        r.addProperty("saleAmount", money(paid));
        r.addProperty("incomeAmount", money(divide));
        return r;
    }

    /** The public profile of a certified writer (RespEditor). */
    private JsonObject editor(JsonObject w) {
        if (!"1".equals(s(w, "status"))) {
            throw new ApiError(NOT_FOUND, "编客不存在");
        }
        JsonObject e = copy(w, "id", "realName", "personalProfile", "headPic");
        e.addProperty("goodsCount", String.valueOf(writerArticles(w).size()));
        return e;
    }

    private List<JsonObject> editors(String keyword, boolean recommendedOnly) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject w : all("writers")) {
            if ("1".equals(s(w, "status")) && (!recommendedOnly || w.has("recommend") && w.get("recommend").getAsBoolean())
                    && (blank(keyword) || contains(s(w, "realName"), keyword) || contains(s(w, "personalProfile"), keyword))) {
                r.add(editor(w));
            }
        }
        return r;
    }

    /** Certified writers by the views of their articles, most read first. */
    private List<JsonObject> hotWriters() {
        Map<JsonObject, Integer> views = new LinkedHashMap<>();
        for (JsonObject w : all("writers")) {
            if ("1".equals(s(w, "status"))) {
                views.put(w, 0);
                for (JsonObject a : goods("articles")) {
                    views.put(w, views.get(w) + (s(w, "id").equals(s(a, "writerId")) ? a.get("viewCount").getAsInt() : 0));
                }
            }
        }
        List<JsonObject> writers = new ArrayList<>(views.keySet()), r = new ArrayList<>();
        writers.sort((a, b) -> views.get(b) - views.get(a));
        for (JsonObject w : writers.subList(0, Math.min(8, writers.size()))) {
            r.add(copy(w, "id", "realName", "headPic"));
        }
        return r;
    }

    private JsonElement authenticate(JsonObject m, Map<String, String> p) {
        for (String k : new String[]{"realName", "workUnit", "profession", "goodField", "personalProfile", "industryName"}) {
            req(p, k);
        }
        JsonObject w = writerOf(m);
        if (w == null) {
            w = obj("id", newId(), "memberId", s(m, "id"), "headPic", s(m, "headPic"));
            arr("writers").add(w);
            m.addProperty("writerId", s(w, "id"));
            m.addProperty("adminUserId", newId());
        }
        for (String k : new String[]{"industryId", "industryName", "realName", "workUnit", "profession", "goodField",
                "personalProfile", "certificateFileUrl", "education", "telephone", "qq", "email", "postalAddress"}) {
            w.addProperty(k, p.get(k));
        }
        w.addProperty("status", "3");
        w.remove("rejectReason");
        return userInfo(m);
    }

    // works of a writer

    private List<JsonObject> writerArticles(JsonObject w) {
        return sorted(goods("articles"), "1").stream().filter(a -> s(w, "id").equals(s(a, "writerId")))
                .map(a -> brief("works", a)).collect(Collectors.toList());
    }

    private List<JsonObject> myWorks(JsonObject w) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : sorted(all("articles"), "1")) {
            if (s(w, "id").equals(s(a, "writerId"))) {
                JsonObject work = copy(a, "id", "title", "summary", "status", "saleFlag");
                work.addProperty("coverFileUrl", cover(a));
                work.addProperty("saleCount", String.valueOf(saleCount(a)));
                r.add(work);
            }
        }
        return r;
    }

    private JsonObject workDetail(JsonObject a) {
        return copy(a, "id", "title", "summary", "keywords", "content", "status", "firstReason", "finalReason");
    }

    /** A draft or a rejected article goes to the first review. */
    private JsonElement release(JsonObject a) {
        if (!Arrays.asList("0", "3", "5").contains(s(a, "status"))) {
            throw new ApiError(REFUSED, "当前状态的作品不能发布");
        }
        a.addProperty("status", "1");
        a.remove("firstReason");
        a.remove("finalReason");
        return new JsonPrimitive("已提交审核");
    }

    /** Drafts, rejected articles and withdrawn articles nobody bought can be deleted. */
    private JsonElement deleteWork(JsonObject a) {
        String status = s(a, "status");
        boolean withdrawn = "4".equals(status) && "0".equals(s(a, "saleFlag")) && saleCount(a) == 0;
        if (!withdrawn && !Arrays.asList("0", "3", "5").contains(status)) {
            throw new ApiError(REFUSED, "当前状态的作品不能删除");
        }
        arr("articles").remove(a);
        return new JsonPrimitive("已删除");
    }

    private long saleCount(JsonObject a) {
        return all("orders").stream().filter(o -> "1".equals(s(o, "status")) && "1".equals(s(o, "goodsType"))
                && s(a, "id").equals(s(o, "goodsId"))).count();
    }

    // goods: lists, search, details

    private static String collection(String goodsType) {
        int i = "01234".indexOf(goodsType);
        if (goodsType.length() != 1 || i < 0) {
            throw new ApiError(BAD_REQUEST, "goodsType 不正确：" + goodsType);
        }
        return GOODS[i];
    }

    private static boolean published(JsonObject a) {
        return "4".equals(s(a, "status")) && "1".equals(s(a, "saleFlag"));
    }

    /** What the public sees of a collection: articles only when on sale. */
    private List<JsonObject> goods(String collection) {
        return all(collection).stream().filter(o -> !collection.equals("articles") || published(o)).collect(Collectors.toList());
    }

    /** type "0" = hot (most viewed first), anything else = newest first. */
    private static List<JsonObject> sorted(List<JsonObject> list, String type) {
        Comparator<JsonObject> c = "0".equals(type)
                ? Comparator.comparingInt((JsonObject o) -> o.has("viewCount") ? o.get("viewCount").getAsInt() : 0)
                : Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "publishTime")));
        List<JsonObject> r = new ArrayList<>(list);
        r.sort(c.reversed());
        return r;
    }

    private JsonObject goodsList(String goodsType, Map<String, String> p) {
        String coll = collection(goodsType);
        String tree = goodsType.equals("1") ? "articleCategories" : "materialCategories";
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : sorted(goods(coll), p.get("type"))) {
            if (inCategory(tree, o, p.get("cateId")) && inCategory(tree, o, p.get("parentCateId"))) {
                r.add(brief(coll, o));
            }
        }
        return page(r, p);
    }

    /** The row of a list (RespSourceList, RespHomeItem): no full text. */
    private JsonObject brief(String coll, JsonObject o) {
        JsonObject b = copy(o, "id", "title", "audioTitle", "videoTitle", "bookTitle", "directory",
                "linkType", "linkUrl", "publishTime");
        b.addProperty("coverFileUrl", cover(o));
        if (coll.equals("articles")) {
            JsonObject w = find("writers", "id", s(o, "writerId"));
            b.addProperty("author", w == null ? null : s(w, "realName"));
            b.addProperty("cateName", categoryName("articleCategories", s(o, "cateId")));
        } else if (coll.equals("materials")) {
            b.addProperty("content", num(s(o, "price")) <= 0 ? s(o, "content") : s(o, "readContent"));
        }
        return b;
    }

    private List<JsonObject> search(String keyword, String goodsType) {
        String coll = collection(goodsType);
        return sorted(goods(coll), "1").stream().filter(o -> !blank(keyword) && matches(coll, o, keyword.trim()))
                .map(o -> brief(coll, o)).collect(Collectors.toList());
    }

    private boolean matches(String coll, JsonObject o, String keyword) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().endsWith("Url") && e.getValue().isJsonPrimitive() && contains(e.getValue().getAsString(), keyword)) {
                return true;
            }
        }
        JsonObject w = coll.equals("articles") ? find("writers", "id", s(o, "writerId")) : null;
        return w != null && contains(s(w, "realName"), keyword);
    }

    private JsonObject searchCount(String keyword) {
        JsonObject r = new JsonObject();
        String[] names = {"materialsCount", "articlesCount", "audiosCount", "videosCount", "newsCount"};
        for (int i = 0; i < names.length; i++) {
            r.addProperty(names[i], String.valueOf(search(keyword, String.valueOf(i)).size()));
        }
        return r;
    }

    private JsonElement countView(String goodsType, String id) {
        JsonObject o = get(collection(goodsType), id);
        int count = (o.has("viewCount") ? o.get("viewCount").getAsInt() : 0) + 1;
        o.addProperty("viewCount", count);
        return new JsonPrimitive(count);
    }

    private boolean bought(String memberId, String goodsType, JsonObject goods) {
        if (blank(memberId)) {
            return false;
        }
        member(memberId);
        return all("orders").stream().anyMatch(o -> "1".equals(s(o, "status")) && memberId.equals(s(o, "memberId"))
                && goodsType.equals(s(o, "goodsType")) && s(goods, "id").equals(s(o, "goodsId")));
    }

    /** Details hold the full text: the app unlocks it itself once the payment succeeds. */
    private JsonObject articleDetail(JsonObject a, String memberId) {
        JsonObject d = copy(a, "id", "title", "summary", "keywords", "price", "readFlag", "readContent", "content");
        JsonObject w = find("writers", "id", s(a, "writerId"));
        d.addProperty("coverFileUrl", cover(a));
        d.addProperty("authorId", s(a, "writerId"));
        d.addProperty("author", w == null ? null : s(w, "realName"));
        d.addProperty("workUnit", w == null ? null : s(w, "workUnit"));
        d.addProperty("headPic", w == null ? null : url(s(w, "headPic")));
        d.addProperty("buyFlag", bought(memberId, "1", a) ? "1" : "0");
        return d;
    }

    private JsonObject materialDetail(JsonObject m, String memberId) {
        JsonObject d = copy(m, "id", "bookTitle", "directory", "publisher", "publishYear", "tags", "price", "readFlag",
                "readContent", "content");
        d.addProperty("contentCount", String.valueOf(s(m, "content").length()));
        d.addProperty("buyFlag", bought(memberId, "0", m) ? "1" : "0");
        return d;
    }

    private JsonObject audioDetail(JsonObject a, String memberId) {
        JsonObject d = copy(a, "id", "audioTitle", "studio", "summary", "content", "price", "readFlag", "readCount");
        d.addProperty("coverFileUrl", cover(a));
        d.addProperty("buyFlag", bought(memberId, "2", a) ? "1" : "0");
        JsonArray chapters = new JsonArray();
        JsonArray names = a.getAsJsonArray("chapters");
        int seconds = Media.MP3_SECONDS;
        for (int i = 0; i < names.size(); i++) {
            String id = String.format(Locale.ROOT, "%s%02d", s(a, "id"), i + 1), file = id + ".mp3";
            chapters.add(obj("id", id, "relateId", s(a, "id"),
                    "fileName", names.get(i).getAsString(), "fxFileName", file, "fxFilePath", "/audio/" + file,
                    "fxFileUrl", url("audio/" + file), "mimeType", "audio/mpeg", "size", MP3.length,
                    "duration", String.valueOf(seconds * 1000))); // ms: the player formats it
        }
        int total = seconds * names.size();
        d.addProperty("sectionCount", String.valueOf(names.size()));
        d.addProperty("duration", time(total));
        d.add("list", chapters);
        return d;
    }

    private static String time(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private JsonObject videoDetail(JsonObject v, String memberId) {
        JsonObject d = copy(v, "id", "videoTitle", "price", "readCount", "content");
        d.addProperty("coverFileUrl", cover(v));
        d.addProperty("videoFileUrl", url("video/" + s(v, "id") + ".mp4"));
        d.addProperty("buyFlag", bought(memberId, "3", v) ? "1" : "0");
        return d;
    }

    private JsonObject newsDetail(JsonObject n) {
        return copy(n, "id", "title", "content", "publishTime");
    }

    // home page, categories, countries

    private List<JsonObject> banners() {
        List<JsonObject> r = new ArrayList<>();
        int i = 0;
        for (JsonObject b : all("banners")) {
            i++;
            String type = s(b, "relatedType");
            if ("BANNER-IN".equals(s(b, "typeCode"))
                    && find(collection(type.substring(type.length() - 1)), "id", s(b, "linkId")) == null) {
                continue;
            }
            JsonObject o = b.deepCopy();
            o.addProperty("coverFileUrl", url(b.has("coverFileUrl") ? s(b, "coverFileUrl") : "img/banner_" + i + ".png"));
            r.add(o);
        }
        return r;
    }

    private List<JsonObject> columns() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : all("columns")) {
            JsonObject o = copy(c, "id", "columnName", "goodsType");
            o.add("childList", column(c).get("childList"));
            r.add(o);
        }
        return r;
    }

    private JsonObject column(JsonObject c) {
        String coll = collection(s(c, "goodsType"));
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("goodsIds")) {
            JsonObject o = find(coll, "id", id.getAsString());
            if (o != null && goods(coll).contains(o)) {
                children.add(brief(coll, o));
            }
        }
        return obj("childList", array(children));
    }

    /** The top categories with their sub-categories ("list") or with their icons ("iconUrl"). */
    private List<JsonObject> categories(String tree, String with) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : all(tree)) {
            r.add(copy(c, "id", "cateName", with));
        }
        return r;
    }

    /** True when the goods' category is cateId or lies under it (no cateId: true). */
    private boolean inCategory(String tree, JsonObject goods, String cateId) {
        if (blank(cateId)) {
            return true;
        }
        String own = s(goods, "cateId");
        if (cateId.equals(own)) {
            return true;
        }
        for (JsonObject top : all(tree)) {
            if (cateId.equals(s(top, "id")) && categoryName(top.getAsJsonArray("list"), own) != null) {
                return true;
            }
        }
        return false;
    }

    private String categoryName(String tree, String id) {
        for (JsonObject top : all(tree)) {
            String name = categoryName(top.getAsJsonArray("list"), id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private static String categoryName(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return s(e.getAsJsonObject(), "cateName");
            }
        }
        return null;
    }

    private JsonObject countryGroups() {
        JsonObject r = new JsonObject();
        for (String[] group : GROUPS) {
            JsonArray countries = new JsonArray();
            for (JsonObject c : all("countries")) {
                if (group[1].contains(s(c, "initial"))) {
                    countries.add(copy(c, "id", "countryName"));
                }
            }
            r.add(group[0], countries);
        }
        return r;
    }

    private JsonObject country(JsonObject c) {
        JsonObject d = c.deepCopy();
        d.remove("relations");
        d.remove("initial");
        d.addProperty("coverFileUrl", url("img/flag_" + s(c, "id") + ".png"));
        boolean related = false;
        for (int i = 0; i < 4; i++) {
            related |= !related(c, String.valueOf(i)).isEmpty();
        }
        d.addProperty("relatedFlag", related ? "1" : "0");
        return d;
    }

    private List<JsonObject> related(JsonObject country, String goodsType) {
        String coll = collection(goodsType);
        List<JsonObject> r = new ArrayList<>();
        JsonArray ids = country.getAsJsonObject("relations").getAsJsonArray(goodsType);
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject o = find(coll, "id", id.getAsString());
            if (o != null && goods(coll).contains(o)) {
                r.add(brief(coll, o));
            }
        }
        return r;
    }

    // purchases, orders, income

    private JsonObject purchases(JsonObject m) {
        JsonObject r = new JsonObject();
        String[] keys = {"materialList", "articleInfoList", "audioList", "videoList"};
        for (int i = 0; i < keys.length; i++) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sortedByTime(all("orders"))) {
                if ("1".equals(s(o, "status")) && s(m, "id").equals(s(o, "memberId")) && String.valueOf(i).equals(s(o, "goodsType"))) {
                    JsonObject goods = find(GOODS[i], "id", s(o, "goodsId"));
                    if (goods != null) {
                        list.add(brief(GOODS[i], goods));
                    }
                }
            }
            r.add(keys[i], array(list));
        }
        return r;
    }

    /** An unpaid order and what the payment SDKs are handed; nothing here ever marks it paid. */
    private JsonObject createPay(Map<String, String> p) {
        JsonObject m = member(p.get("memberId"));
        String goodsType = req(p, "goodsType");
        String payType = req(p, "payType");
        String terminalType = req(p, "terminalType");
        JsonObject goods = get(collection(goodsType), req(p, "goodsId"));
        if (goodsType.equals("4") || !payType.matches("[12]") || !terminalType.matches("[012]")) {
            throw new ApiError(BAD_REQUEST, "不支持的商品或支付方式");
        }
        String price = s(goods, "price");
        if (num(price) <= 0) {
            throw new ApiError(REFUSED, "免费内容无需购买");
        }
        if (bought(s(m, "id"), goodsType, goods)) {
            throw new ApiError(REFUSED, "已购买过该内容");
        }
        long now = System.currentTimeMillis();
        String applySn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + newId();
        arr("orders").add(obj("applySn", applySn, "memberId", s(m, "id"), "goodsType", goodsType, "goodsId", s(goods, "id"),
                "moneyPaid", price, "payType", payType, "terminalType", terminalType, "status", "0", "addTime", now));
        JsonObject body;
        if (payType.equals("2")) {
            String subject = s(goods, "title") != null ? s(goods, "title") : s(goods, "audioTitle") != null
                    ? s(goods, "audioTitle") : s(goods, "videoTitle") != null ? s(goods, "videoTitle") : s(goods, "bookTitle");
            String unsigned = "app_id=stub&biz_content=" + enc(mGson.toJson(obj("out_trade_no", applySn, "total_amount", money(num(price)),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"))) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + now / 1000 + "&version=1.0";
            // sign_type names RSA2, which in Alipay's app-pay format means a SHA256-with-RSA
            // signature in Base64. The sign appended here is the lowercase hex MD5 of the unsigned
            // string, with app_id set to "stub".
            body = obj("payInfo", unsigned + "&sign=" + md5(unsigned));
        } else {
            String nonce = md5(applySn + mRandom.nextLong()).substring(0, 16), prepayId = "wx" + applySn;
            String unsigned = "noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stub&prepayid=" + prepayId + "&timestamp=" + now / 1000;
            // WeChat Pay's MD5 app signature covers the parameters plus an appended merchant API
            // key. Here the uppercase MD5 is taken over the five listed parameters alone, with
            // partnerid set to "stub".
            body = obj("partnerId", "stub", "prepayId", prepayId, "nonceStr", nonce, "timeStamp", now / 1000,
                    "packageValue", "Sign=WXPay", "sign", md5(unsigned).toUpperCase(Locale.ROOT));
        }
        return obj("applySn", applySn, "body", body);
    }

    /** Paid orders of the writer's articles, newest first; month is [start, end) in ms or null. */
    private List<JsonObject> income(JsonObject w, long[] month) {
        double divide = num(s(mDb, "writerDivide"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : sortedByTime(all("orders"))) {
            JsonObject a = "1".equals(s(o, "goodsType")) ? find("articles", "id", s(o, "goodsId")) : null;
            long time = Long.parseLong(s(o, "addTime"));
            if ("1".equals(s(o, "status")) && a != null && s(w, "id").equals(s(a, "writerId"))
                    && (month == null || time >= month[0] && time < month[1])) {
                JsonObject item = copy(o, "moneyPaid", "addTime");
                item.addProperty("id", s(o, "applySn"));
                item.addProperty("goodsName", s(a, "title"));
                item.addProperty("writerDivide", money(num(s(o, "moneyPaid")) * divide));
                r.add(item);
            }
        }
        return r;
    }

    private static long[] month(String yearMonth) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        f.setLenient(false);
        try {
            Date start = f.parse(yearMonth);
            String[] ym = yearMonth.split("-");
            int y = Integer.parseInt(ym[0]), m = Integer.parseInt(ym[1]);
            Date end = f.parse(m == 12 ? (y + 1) + "-01" : y + "-" + (m + 1));
            return new long[]{start.getTime(), end.getTime()};
        } catch (ParseException | RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "yearMonth 应为 yyyy-MM：" + yearMonth);
        }
    }

    // messages

    private JsonObject messages(JsonObject m) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject msg : all("messages")) {
            if (s(m, "id").equals(s(msg, "memberId")) && "0".equals(s(msg, "status"))) {
                r.add(copy(msg, "id", "content", "status"));
            }
        }
        return list(r);
    }

    private JsonElement readMessage(JsonObject msg) {
        msg.addProperty("status", "1");
        return copy(msg, "id", "status");
    }

    // account, bank card, withdrawals

    private JsonObject adminWriter(String adminUserId) {
        JsonObject m = find("members", "adminUserId", adminUserId);
        JsonObject w = m == null ? null : writerOf(m);
        if (w == null) {
            throw new ApiError(NO_MEMBER, "账户不存在，请重新登录");
        }
        return w;
    }

    /** Balance = the writer's share of paid orders less withdrawals not refused, never below zero. */
    private double balance(JsonObject w) {
        double b = 0;
        for (JsonObject sale : income(w, null)) {
            b += num(s(sale, "writerDivide"));
        }
        JsonObject m = find("members", "id", s(w, "memberId"));
        for (JsonObject d : all("withdrawals")) {
            if (m != null && s(m, "adminUserId").equals(s(d, "adminUserId")) && !"2".equals(s(d, "status"))) {
                b -= num(s(d, "amount"));
            }
        }
        return Math.max(0, b);
    }

    private JsonObject account(JsonObject w) {
        return obj("balance", money(balance(w)));
    }

    private JsonElement bindCard(Map<String, String> p) {
        String adminUserId = req(p, "adminUserId");
        adminWriter(adminUserId);
        String bankNo = req(p, "bankNo").replace(" ", "");
        if (!bankNo.matches("\\d{12,19}")) {
            throw new ApiError(BAD_REQUEST, "银行卡号格式不正确");
        }
        String openBank = req(p, "openBank"), accountName = req(p, "accountName");
        // A writer has one card: binding again changes it in place, so its id stays.
        JsonObject c = find("cards", "adminUserId", adminUserId);
        if (c == null) {
            c = obj("id", newId(), "adminUserId", adminUserId);
            arr("cards").add(c);
        }
        c.addProperty("bankNo", bankNo);
        c.addProperty("openBank", openBank);
        c.addProperty("accountName", accountName);
        return c;
    }

    private JsonElement card(String adminUserId) {
        adminWriter(adminUserId);
        JsonObject c = find("cards", "adminUserId", adminUserId);
        return c == null ? JsonNull.INSTANCE : c;
    }

    private JsonElement withdraw(Map<String, String> p) {
        String cardId = p.get("userBankId");
        JsonObject c = blank(cardId) ? null : find("cards", "id", cardId);
        if (c == null) {
            throw new ApiError(REFUSED, "请先绑定银行卡");
        }
        double amount;
        try {
            amount = Double.parseDouble(req(p, "amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "提现金额不正确");
        }
        if (amount <= 0 || amount > balance(adminWriter(s(c, "adminUserId")))) {
            throw new ApiError(REFUSED, amount <= 0 ? "提现金额不正确" : "余额不足");
        }
        JsonObject d = obj("id", newId(), "adminUserId", s(c, "adminUserId"), "userBankId", cardId, "amount", money(amount),
                "poundage", amount <= 100 ? "2" : "0", "remark", p.get("remark"), "terminalType", p.get("terminalType"),
                "status", "0", "addTime", System.currentTimeMillis());
        arr("withdrawals").add(d);
        return copy(d, "id", "amount", "poundage", "status");
    }

    private List<JsonObject> withdrawals(String adminUserId) {
        adminWriter(adminUserId);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject d : sortedByTime(all("withdrawals"))) {
            if (adminUserId.equals(s(d, "adminUserId"))) {
                r.add(copy(d, "id", "amount", "poundage", "status", "addTime"));
            }
        }
        return r;
    }

    // uploads

    private JsonObject upload(Part file) {
        if (file == null || file.mData.length == 0) {
            throw new ApiError(BAD_REQUEST, "缺少上传文件 file");
        }
        String name = file.mFileName == null ? "" : file.mFileName.toLowerCase(Locale.ROOT);
        String path = "upload/" + newId() + (name.endsWith(".png") ? ".png" : ".jpg");
        mUploads.put(path, file.mData);
        return obj("fileUrl", url(path));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not on the class path");
        }
        JsonObject db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        // times are written yyyy-MM-dd HH:mm in the seed and kept as epoch milliseconds
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (String name : new String[]{"articles", "materials", "audios", "videos", "news", "orders", "withdrawals"}) {
            for (JsonElement e : db.getAsJsonArray(name)) {
                JsonObject o = e.getAsJsonObject();
                String k = o.has("addTime") ? "addTime" : "publishTime";
                try {
                    o.addProperty(k, String.valueOf(f.parse(s(o, k)).getTime()));
                } catch (ParseException pe) {
                    throw new IOException("bad time in seed: " + o, pe);
                }
            }
        }
        return db;
    }

    private JsonArray arr(String name) {
        return mDb.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr(name)) {
            r.add(e.getAsJsonObject());
        }
        return r;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonElement e : arr(name)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject get(String name, String id) {
        JsonObject o = find(name, "id", id);
        if (o == null) {
            throw new ApiError(NOT_FOUND, "内容不存在：" + id);
        }
        return o;
    }

    private static List<JsonObject> sortedByTime(List<JsonObject> list) {
        List<JsonObject> r = new ArrayList<>(list);
        r.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "addTime"))).reversed());
        return r;
    }

    /** Copies the keys that are present; picture and file paths become full URLs. */
    private JsonObject copy(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e != null && !e.isJsonNull()) {
                r.add(k, k.endsWith("Url") && !k.equals("linkUrl") || k.equals("headPic") ? new JsonPrimitive(url(e.getAsString())) : e.deepCopy());
            }
        }
        return r;
    }

    private String cover(JsonObject o) {
        return url(o.has("coverFileUrl") ? s(o, "coverFileUrl") : "img/cover_" + s(o, "id") + ".png");
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : mBaseUrl + "/" + path;
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int num = intParam(p, "pageNum", 1), size = intParam(p, "pageSize", 10);
        long from = (long) (num - 1) * size;
        return obj("items", array(from >= items.size() ? new ArrayList<JsonObject>()
                : items.subList((int) from, (int) Math.min(items.size(), from + size))), "curPage", num, "pageSize", size, "total", items.size());
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        try {
            int n = blank(v) ? def : Integer.parseInt(v.trim());
            if (n >= 1) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new ApiError(BAD_REQUEST, BAD_REQUEST, key + " 应为正整数：" + v);
    }

    private static JsonObject list(List<JsonObject> items) {
        return obj("list", array(items));
    }

    /** A JSON object of key, value pairs; null values are left out of the reply. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** A required parameter; missing or blank gives HTTP 400 with an ApiResponse body. */
    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (blank(v)) {
            throw new ApiError(BAD_REQUEST, BAD_REQUEST, "缺少参数 " + key);
        }
        return v.trim();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static double num(String s) {
        try {
            return blank(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String newId() {
        return String.valueOf(mNextId++);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The named part of a multipart/form-data body. */
    static class Part {
        String mFileName;
        byte[] mData;

        static Part find(byte[] body, String contentType, String name) {
            int b = contentType.indexOf("boundary=");
            String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "\r\n--" + (b < 0 ? "" : contentType.substring(b + 9).replace("\"", "").trim());
            for (int at = text.indexOf(delimiter); b >= 0 && at >= 0; ) {
                int headerEnd = text.indexOf("\r\n\r\n", at), next = text.indexOf(delimiter, at + delimiter.length());
                if (headerEnd < 0 || next < 0) {
                    return null;
                }
                String header = text.substring(at, headerEnd);
                if (header.contains("name=\"" + name + "\"")) {
                    Part part = new Part();
                    int f = header.indexOf("filename=\"");
                    part.mFileName = f < 0 ? null : header.substring(f + 10, header.indexOf('"', f + 10));
                    part.mData = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                    return part;
                }
                at = next;
            }
            return null;
        }
    }
}
