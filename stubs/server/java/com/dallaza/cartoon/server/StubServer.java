/*
 * Stand-in for the app's server (not part of the app), written from the app's calls: one loopback
 * HTTP server that answers both the content/user paths (RetrofitService on getServer()) and the ad
 * paths (getServerAd()), the picture URLs of its data (img/<name>.png, a generated solid-colour
 * PNG) and the upgrade download (download/cartoon.apk). The rules and data live in Store.
 * Tests: StubServer.start(0), url(), store(), busy(), stop(). A person: java ... StubServer [port].
 */
package com.dallaza.cartoon.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final AtomicInteger busy = new AtomicInteger();

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed from -Dcartoon.seed or stubs/server/data/seed.json. */
    public static StubServer start(int port) throws IOException {
        String seedPath = System.getProperty("cartoon.seed", "stubs/server/data/seed.json");
        String seed = new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        final StubServer s = new StubServer(http, pool, new Store(seed));
        s.store.setBase(s.url());
        http.setExecutor(pool);
        http.createContext("/", exchange -> {
            s.busy.incrementAndGet();
            try {
                s.handle(exchange);
            } finally {
                s.busy.decrementAndGet();
            }
        });
        http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public Store store() { return store; }

    /** Requests being answered right now. */
    public int busy() { return busy.get(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + s.url() + " (run the app with -Dcartoon.server=" + s.url() + ")");
    }

    /** Query and JSON-body values of one request. */
    static class Req {
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();

        String s(String k) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                JsonElement e = body.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return q.get(k);
        }

        int i(String k) {
            String v = s(k);
            try { return v == null ? 0 : (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path.substring(4, path.length() - 4)));
                return;
            }
            if (path.equals("download/cartoon.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            Req r = new Req();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                    r.q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            String text = read(ex.getRequestBody());
            if (!text.trim().isEmpty()) {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            Map<String, Object> answer = route(ex.getRequestMethod(), path, r);
            if (answer == null) answer = Store.code(404);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Map<String, Object> err = Store.code(500);
            err.put("desc", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The endpoints. */
    private Map<String, Object> route(String method, String path, Req r) {
        Store st = store;
        String token = r.s("token");
        switch (path) {
            // users
            case "User/mobileReg": return st.mobileReg(r.s("mobile"));
            case "User/getPass": return st.getPass(r.s("mobile"));
            case "User/verifyCode": return st.verifyCode(r.s("mobile"), r.s("verifycode"));
            case "User/modifyPass": return st.modifyPass(r.s("mobile"), r.s("pass"));
            case "User/regSuccess": return st.regSuccess(r.s("mobile"), r.s("nickname"), r.s("pass"));
            case "User/userLogin": return st.login(r.s("login_object"), r.s("login_pass"));
            case "User/getUserInfo": return st.userInfo(token);
            case "User/userReg":
                return st.userReg(r.s("user_id"), r.s("user_pass"), r.s("nick_name"), r.s("mobile"), r.i("gender"),
                        r.i("reg_type"), r.s("user_pic"), r.s("birthday"));
            case "User/userInfoUpdate": return st.userUpdate(token, r.s("nick_name"), r.i("gender"), r.s("birthday"));
            case "MyInfoReal/FeedBack": return st.feedback(token, r.s("contact"), r.s("feedback"));
            // home, lists, search
            case "IndexReal/getHotsNewForandroidAdv": return st.hots(token);
            case "IndexReal/changeComic": return st.changeComic(token, r.i("bid"));
            case "IndexReal/getMoreComics": return st.more(token, r.i("bid"), r.i("pn"));
            case "IndexReal/getCatComics": return st.catComics(token, r.i("catid"), r.i("pn"));
            case "IndexReal/getDailyComicInfoNew": return st.week(token, r.s("deviceid"), r.i("week"), r.i("pn"));
            case "ComicReal/getRankComics": return st.rank(token, r.i("ranktype"));
            case "SearchReal/getSearchResults": return st.search(token, r.s("keyword"));
            case "SearchReal/getHotSearchComics": return st.hotSearch();
            case "MyInfoReal/getMyBrowseHisComic": return st.browseHistory(r.s("ids"));
            case "User/liked": return st.likeSection(r.s("deviceid"), r.i("comic_id"), r.i("section_id"), r.i("is_liked"));
            // detail, reading, buying
            case "ComicReal/getComicDetails": return st.details(token, r.i("comic_id"), r.i("orderseq"));
            case "ComicRead/getComicSections": return st.sections(token, r.i("comicid"), r.i("sectionid"));
            case "Charge/buyComic": return st.buy(token, r.i("comic_id"), r.i("section_id"), r.s("buyinfo"));
            // collection, subscriptions, hints
            case "MyInfoReal/collectCartoon": return st.collectCartoon(token, r.i("comic_id"), r.i("flag"));
            case "MyInfoReal/collectComic": return st.collectComic(token, r.i("comic_id"), r.i("flag"));
            case "MyInfoReal/getCollectComic":
            case "MyInfoReal/getCollectCartoon": return st.collection(token, r.i("pn"));
            case "User/fav": return st.fav(token, r.i("comic_id"), r.i("is_fav"));
            case "MyInfoReal/getSubscriptionList": return st.subscriptions(token, r.i("pn"));
            case "MyInfoReal/collectHint": return st.updateHint(token);
            case "CommentReal/commentHint": return st.commentHint(token);
            // comments and messages
            case "CommentComic/getComicComments": return st.comicComments(token, r.i("comicid"), r.i("pn"), r.i("ct"));
            case "CommentComic/getMoreSectionComments":
                return st.moreSectionComments(token, r.i("comicid"), r.i("sectionid"), r.i("pn"));
            case "CommentComic/getReplyComicComments":
            case "CommentComic/getMoreSectionReplyComments": return st.replyComments(token, r.i("commentid"), r.i("pn"));
            case "ComicRead/getSectionCommentAdv": return st.sectionComments(token, r.i("comicid"), r.i("sectionid"));
            case "CommentComic/userComment":
                return st.comicComment(token, r.i("comicid"), r.s("commentid"), r.s("content"));
            case "CommentReal/userCommentWithRet":
                return st.sectionComment(token, r.i("comic_id"), r.i("section_id"), r.s("content"), r.i("repliedcommentid"));
            case "CommentReal/userComment":
                return st.sectionReply(token, r.i("comicid"), r.i("section_id"), r.s("content"), r.s("repliedcommentid"));
            case "CommentComic/liked": return st.likeComment(token, r.i("commentid"), r.i("isliked"));
            case "CommentReal/liked": return st.likeComment(token, r.i("comment_id"), r.i("is_liked"));
            case "CommentReal/getCommentsAboutMe": return st.commentsAboutMe(token, r.i("pn"));
            case "CommentReal/sysMessage": return st.sysMessage();
            // ads (the ad server's paths)
            case "AdvMan/getAdvContentForFreshman": return st.ads(r.s("pid"), r.s("pos"));
            case "AdvMan/uploadAppLog":
                return st.appLog(r.s("advid"), r.s("pid"), r.s("pos"), r.s("uid"), r.s("ip"), r.s("ua"));
            // coins, VIP, orders, upgrade
            case "Charge/getRechargeInfoForAndroid": return st.rechargeInfo(token);
            case "Charge/getRechargeInfoForM": return st.vipRechargeInfo(token);
            case "Charge/payWayForAndroid": return st.payway(r.i("itemid"));
            case "Pay/getPayInfo": return st.payInfo(token, r.i("itemid"), r.i("paywayid"));
            case "Charge/billDetail": return st.bills(token, r.i("numtype"), r.i("pn"));
            case "Charge/getMyOrders": return st.myOrders(token, r.i("pn"));
            case "Member/memberGift": return st.memberGift(token);
            case "Member/getGift": return st.getGift(token, r.i("gift"));
            case "Member/memberDiscount": return st.memberDiscount(token, r.i("distype"), r.i("pn"));
            case "SoftManager/upgrade": return st.upgrade(r.i("pcode"));
            default: return null;
        }
    }

    /** A plain solid-colour PNG; the colour comes from the name ("locked" pages are grey). */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] png = pictures.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(72, 96, BufferedImage.TYPE_INT_RGB);
            Color c = name.equals("locked") ? Color.GRAY : Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            pictures.put(name, png);
        }
        return png;
    }

    /** Some bytes standing for the upgrade package (not an installable APK). */
    private byte[] apk() {
        Map<String, Object> v = store.upgrade(0);
        return ("PK stand-in package for cartoon " + v.get("apk_ver") + " (" + v.get("apk_code") + ")\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
