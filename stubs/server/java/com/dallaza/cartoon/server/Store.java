/*
 * Stand-in for the app's server (not part of the app): the data and the rules behind StubServer,
 * written from the app's calls (RetrofitService, the beans and how the screens check the answers).
 * Seeded from stubs/server/data/seed.json; everything is kept in memory. Answers are maps that
 * StubServer turns into JSON. Every answer has HTTP status 200; the "code" field tells the outcome
 * (200 ok, 201/202 refused, 401 unknown token, 404 nothing found / no more pages).
 */
package com.dallaza.cartoon.server;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static final int NOT_LOGGED_IN = 401;
    static final int PAGE = 10;
    static final int REPLY_PAGE = 12;

    // ---- data (field names are the keys of seed.json) ----
    static class Upgrade { int versionCode; String versionName, notes, size; }
    static class Category { int id; String name; }
    static class Section { int id, price, likes; String title; long datcreate, seq; Set<String> likers = new HashSet<>(); }
    static class Comic {
        int id, likes, vipDiscount, pages; String title, subTitle, author, intro, status, updateDay, pic;
        long datcreate; int[] categories = {}; int[] related = {}; List<Section> sections = new ArrayList<>();
    }
    static class Board { int bid; String title; int[] comics = {}; int shift; }
    static class Banner { int comic, section, infoType; String pic, advUrl; }
    static class Ad { String advid, pid, pos, title, pic, url, advtype; }
    static class Item { int itemid, m1, m2, extragold1, extragoldn; String prdname, intro, intro1, intron, pic; }
    static class Payway { int paywayid; String payname, paydesc, pic; }
    static class Gift { int gift, shenbi; }
    static class Notice { String title, content; long time; }
    static class Bill { int numtype, shenbi, rmb; String payway = "", comic = "", section = ""; long time; }
    static class Purchase { int comic, section; long time; }
    static class User {
        int id, gender, regType, coins; String nick, mobile = "", pass = "", pic = "", birthday = "", thirdId = "";
        boolean recharged; long vipUntil, commentsSeen, collectSeen; // seen marks: chapter seq / comment id
        Map<Integer, Long> collected = new LinkedHashMap<>(), subscribed = new LinkedHashMap<>();
        List<Purchase> purchases = new ArrayList<>(); List<Bill> bills = new ArrayList<>();
        Map<Integer, String> giftClaims = new HashMap<>();
    }
    static class Comment { int id, comic, section, user, parent, repliedUser, likes; String content; long time; Set<Integer> likers = new HashSet<>(); }

    static int likes(Comment c) { return c.likes + c.likers.size(); }
    /** A recharge or VIP order made by getPayInfo. Billing is not rebuilt: it stays unpaid. */
    public static class Order { public String orderId, kind, status = "unpaid"; public int userId, itemid, paywayid, amount; public long time; }
    static class Code { String code, purpose; boolean verified; }
    static class Seed {
        int free; Upgrade upgrade; String hotAdvId;
        List<Category> categories = new ArrayList<>(); List<Comic> comics = new ArrayList<>();
        List<Board> boards = new ArrayList<>(); List<Banner> banner = new ArrayList<>();
        Map<String, int[]> week = new HashMap<>(); List<Ad> ads = new ArrayList<>();
        List<Item> rechargeItems = new ArrayList<>(), vipItems = new ArrayList<>();
        List<Payway> payways = new ArrayList<>(); List<Gift> gifts = new ArrayList<>();
        List<Notice> notices = new ArrayList<>(); int[] hotSearch = {};
        List<User> users = new ArrayList<>(); List<Comment> comments = new ArrayList<>();
    }

    private final String seedJson;
    private final SecureRandom random = new SecureRandom();
    private String base = "http://127.0.0.1/";
    private Seed d;
    private Map<String, Integer> tokens;
    private Map<String, Code> codes;
    private Map<Integer, Integer> searchHits;
    private List<Order> orders;
    private List<Map<String, Object>> feedbacks, appLogs;
    private int nextId;
    private long clock; // counts published chapters (hints compare against it)

    public Store(String seedJson) {
        this.seedJson = seedJson;
        reset();
    }

    void setBase(String base) { this.base = base; }

    /** Back to the seed: users, comments, coins, orders, tokens and codes as seeded. */
    public synchronized void reset() {
        d = new Gson().fromJson(seedJson, Seed.class);
        tokens = new HashMap<>();
        codes = new HashMap<>();
        searchHits = new HashMap<>();
        orders = new ArrayList<>();
        feedbacks = new ArrayList<>();
        appLogs = new ArrayList<>();
        nextId = 1000;
        clock = 0;
        for (Comic c : d.comics) {
            for (int i = 0; i < c.sections.size(); i++) {
                Section s = c.sections.get(i);
                if (s.datcreate == 0) s.datcreate = c.datcreate + i * 7L * 86400;
            }
        }
    }

    // ---- hooks for tests ----

    /** Credits coins as a finished recharge (so the user counts as having recharged before). */
    public synchronized void addCoins(String userNameOrToken, int coins) {
        User u = need(userNameOrToken);
        u.coins += coins;
        u.recharged = true;
        Bill b = new Bill();
        b.numtype = 0; b.shenbi = coins; b.rmb = coins / 10; b.payway = "1"; b.time = now();
        u.bills.add(b);
    }

    public synchronized int coins(String userNameOrToken) { return need(userNameOrToken).coins; }

    public synchronized void setVip(String userNameOrToken, int days) {
        User u = need(userNameOrToken);
        u.vipUntil = days <= 0 ? 0 : Math.max(now(), u.vipUntil) + days * 86400L;
    }

    public synchronized boolean isVip(String userNameOrToken) { return vip(need(userNameOrToken)); }

    public synchronized void setUpgradeVersion(int versionCode, String versionName, String notes) {
        d.upgrade.versionCode = versionCode;
        d.upgrade.versionName = versionName;
        d.upgrade.notes = notes;
    }

    public synchronized String lastVerifyCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** Logs a user in by name (or mobile) and returns a fresh token, as the login endpoint does. */
    public synchronized String tokenFor(String userName) { return newToken(need(userName)); }

    /** Publishes a new chapter now (collect/subscribe hints then turn on). Returns its id. */
    public synchronized int addSection(int comicId, String title, int price) {
        Comic c = comic(comicId);
        Section s = new Section();
        s.id = ++nextId; s.title = title; s.price = price; s.datcreate = now(); s.seq = ++clock;
        c.sections.add(s);
        return s.id;
    }

    public synchronized List<Order> orders() { return new ArrayList<>(orders); }

    public synchronized List<Map<String, Object>> feedbacks() { return new ArrayList<>(feedbacks); }

    public synchronized List<Map<String, Object>> appLogs() { return new ArrayList<>(appLogs); }

    public synchronized boolean hasPurchased(String userNameOrToken, int sectionId) {
        return bought(need(userNameOrToken), sectionId);
    }

    // ---- helpers ----

    static long now() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> code(int code) { return m("code", code, "desc", desc(code)); }

    static String desc(int code) {
        switch (code) {
            case 200: return "ok";
            case NOT_LOGGED_IN: return "not logged in";
            case 404: return "not found";
            default: return "refused";
        }
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String fmt(long sec, String pattern) { return new SimpleDateFormat(pattern).format(new Date(sec * 1000)); }

    static String count(int n) { return n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000.0); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    String img(String name) { return base + "img/" + name + ".png"; }

    /** A user's picture: a name served by this server, or the third-party picture URL sent at registration. */
    String avatar(User u) {
        if (u == null || empty(u.pic)) return "";
        return u.pic.startsWith("http") ? u.pic : img(u.pic);
    }

    String newToken(User u) {
        String t = new BigInteger(130, random).toString(32);
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    User user(int id) {
        for (User u : d.users) if (u.id == id) return u;
        return null;
    }

    User byName(String s) {
        for (User u : d.users) if (s != null && (s.equals(u.nick) || (!u.mobile.isEmpty() && s.equals(u.mobile)))) return u;
        return null;
    }

    User need(String nameOrToken) {
        User u = byToken(nameOrToken);
        if (u == null) u = byName(nameOrToken);
        if (u == null) throw new IllegalArgumentException("no user " + nameOrToken);
        return u;
    }

    Comic comic(int id) {
        for (Comic c : d.comics) if (c.id == id) return c;
        return null;
    }

    static Section section(Comic c, int id) {
        if (c != null) for (Section s : c.sections) if (s.id == id) return s;
        return null;
    }

    static Section latest(Comic c) { return c.sections.isEmpty() ? null : c.sections.get(c.sections.size() - 1); }

    Comment comment(int id) {
        for (Comment c : d.comments) if (c.id == id) return c;
        return null;
    }

    static boolean vip(User u) { return u != null && u.vipUntil > now(); }

    static int leftdays(User u) { return vip(u) ? (int) ((u.vipUntil - now() + 86399) / 86400) : 0; }

    static String expired(User u) { return u != null && u.vipUntil > 0 ? fmt(u.vipUntil, "yyyy-MM-dd") : ""; }

    static boolean bought(User u, int sectionId) {
        if (u != null) for (Purchase p : u.purchases) if (p.section == sectionId) return true;
        return false;
    }

    /** The purchase rule the reader applies: a paid chapter is open when bought, or free for VIP (discount 0). */
    static boolean open(User u, Comic c, Section s) {
        return s.price == 0 || bought(u, s.id) || (vip(u) && c.vipDiscount == 0);
    }

    static int cost(User u, Comic c, Section s) {
        return vip(u) ? (int) Math.ceil(s.price * c.vipDiscount * 0.1) : s.price;
    }

    int likeCount(Comic c) {
        int n = c.likes;
        for (Section s : c.sections) n += s.likes + s.likers.size();
        return n;
    }

    int commentCount(Comic c) {
        int n = 0;
        for (Comment x : d.comments) if (x.comic == c.id) n++;
        return n;
    }

    String categories(Comic c) {
        StringBuilder b = new StringBuilder();
        for (int id : c.categories) for (Category k : d.categories) if (k.id == id) b.append(b.length() > 0 ? "," : "").append(k.name);
        return b.toString();
    }

    /** The comic fields shared by the list beans (HotBean, MoreBean, CatComicsBean, rankings, search, collection...). */
    Map<String, Object> info(Comic c, User u) {
        Section l = latest(c);
        int likes = likeCount(c), comments = commentCount(c);
        return m("comic_id", c.id, "comic_title", c.title, "comic_sub_title", c.subTitle, "pic", img(c.pic),
                "intro", c.intro, "update_day", c.updateDay, "comic_status", c.status, "user_name", c.author,
                "category", categories(c), "datcreate", (int) (l == null ? c.datcreate : l.datcreate),
                "like_count", likes, "like_count_format", count(likes),
                "comment_count", comments, "comment_count_format", count(comments),
                "is_fav", u != null && u.collected.containsKey(c.id) ? 1 : 0, "is_liked", 0,
                "section_id", l == null ? 0 : l.id, "section_title", l == null ? "" : l.title,
                "discount", c.vipDiscount, "info_type", 0, "adv_url", "");
    }

    List<Map<String, Object>> infos(List<Comic> list, User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Comic c : list) r.add(info(c, u));
        return r;
    }

    static <T> List<T> page(List<T> all, int pn, int size) {
        int from = (Math.max(pn, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** code 200 with the list under key, or 404 when the page is empty. */
    static Map<String, Object> paged(String key, List<?> items) {
        Map<String, Object> r = code(items.isEmpty() ? 404 : 200);
        r.put(key, items);
        return r;
    }

    List<Comic> comics(int[] ids) {
        List<Comic> r = new ArrayList<>();
        for (int id : ids) if (comic(id) != null) r.add(comic(id));
        return r;
    }

    // ================= users =================

    static boolean mobileOk(String m) { return m != null && m.matches("1\\d{10}"); }

    /** User/mobileReg: 201 already registered, 202 bad number, else a new code is made and kept. */
    public synchronized Map<String, Object> mobileReg(String mobile) {
        if (!mobileOk(mobile)) return code(202);
        if (byName(mobile) != null) return code(201);
        makeCode(mobile, "reg");
        return code(200);
    }

    /** User/getPass: 404 not registered, 202 bad number, else a reset code. */
    public synchronized Map<String, Object> getPass(String mobile) {
        if (!mobileOk(mobile)) return code(202);
        if (byName(mobile) == null) return code(404);
        makeCode(mobile, "reset");
        return code(200);
    }

    void makeCode(String mobile, String purpose) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.purpose = purpose;
        codes.put(mobile, c);
    }

    /** User/verifyCode: 404 wrong code. */
    public synchronized Map<String, Object> verifyCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || empty(code) || !c.code.equals(code.trim())) return code(404);
        c.verified = true;
        return code(200);
    }

    /** User/regSuccess: needs a verified registration code; 201 nickname taken. */
    public synchronized Map<String, Object> regSuccess(String mobile, String nick, String pass) {
        Code c = codes.get(mobile);
        if (c == null || !c.verified || !"reg".equals(c.purpose)) return code(404);
        if (empty(nick) || empty(pass)) return code(202);
        if (byName(nick) != null || byName(mobile) != null) return code(201);
        User u = addUser(nick.trim(), pass, 2);
        u.mobile = mobile;
        codes.remove(mobile);
        return code(200);
    }

    /** User/modifyPass: needs a verified reset code for the number. */
    public synchronized Map<String, Object> modifyPass(String mobile, String pass) {
        Code c = codes.get(mobile);
        User u = byName(mobile);
        if (c == null || !c.verified || !"reset".equals(c.purpose) || u == null) return code(404);
        if (empty(pass)) return code(202);
        u.pass = pass;
        codes.remove(mobile);
        return code(200);
    }

    User addUser(String nick, String pass, int regType) {
        User u = new User();
        u.id = ++nextId; u.nick = nick; u.pass = pass == null ? "" : pass; u.regType = regType;
        u.pic = "avatar_" + (u.id % 4);
        u.commentsSeen = nextId;
        d.users.add(u);
        return u;
    }

    /** User/userLogin (login_type "2": account = nickname or mobile, password MD5): 201 unknown user or wrong password. */
    public synchronized Map<String, Object> login(String account, String passMd5) {
        if (empty(account) || empty(passMd5)) return code(202);
        User u = byName(account.trim());
        if (u == null || u.pass.isEmpty() || !u.pass.equalsIgnoreCase(passMd5.trim())) return code(201);
        Map<String, Object> r = code(200);
        r.put("userinfo", m("token", newToken(u), "nick_name", u.nick, "user_pic", avatar(u), "gender", u.gender, "birthday", u.birthday));
        return r;
    }

    /** User/userReg: reg_type 3/4 = third-party (logs in, creating the user once); 2 = account (201 name or mobile taken). */
    public synchronized Map<String, Object> userReg(String thirdId, String pass, String nick, String mobile, int gender,
                                                    int regType, String pic, String birthday) {
        User u = null;
        if (regType == 3 || regType == 4) {
            if (empty(thirdId)) return code(202);
            for (User x : d.users) if (x.regType == regType && thirdId.equals(x.thirdId)) u = x;
            if (u == null) {
                String name = empty(nick) ? "用户" + thirdId : nick.trim();
                if (byName(name) != null) name = name + "_" + (nextId + 1);
                u = addUser(name, "", regType);
                u.thirdId = thirdId; u.gender = gender;
                if (!empty(pic)) u.pic = pic;
            }
        } else {
            if (empty(nick) || empty(pass)) return code(202);
            if (byName(nick.trim()) != null || (!empty(mobile) && byName(mobile.trim()) != null)) return code(201);
            u = addUser(nick.trim(), pass, 2);
            u.gender = gender;
            u.mobile = empty(mobile) ? "" : mobile.trim();
            u.birthday = birthday == null ? "" : birthday;
        }
        Map<String, Object> r = code(200);
        r.put("token", newToken(u));
        return r;
    }

    /** User/getUserInfo. */
    public synchronized Map<String, Object> userInfo(String token) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        Map<String, Object> r = code(200);
        r.put("userinfo", m("nick_name", u.nick, "user_pic", avatar(u), "gender", u.gender,
                "birthday", u.birthday, "mobile", u.mobile, "token", token));
        return r;
    }

    /** User/userInfoUpdate: 201 nickname taken by another user. */
    public synchronized Map<String, Object> userUpdate(String token, String nick, int gender, String birthday) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        if (!empty(nick)) {
            User other = byName(nick.trim());
            if (other != null && other != u) return code(201);
            u.nick = nick.trim();
        }
        u.gender = gender;
        if (birthday != null) u.birthday = birthday;
        return code(200);
    }

    /** MyInfoReal/FeedBack. */
    public synchronized Map<String, Object> feedback(String token, String contact, String text) {
        if (empty(text) || empty(contact)) return code(202);
        User u = byToken(token);
        feedbacks.add(m("user", u == null ? 0 : u.id, "contact", contact, "feedback", text, "time", now()));
        return code(200);
    }

    // ================= content =================

    /** IndexReal/getHotsNewForandroidAdv: banner, rankings entry, six boards, the fixed ad. */
    public synchronized Map<String, Object> hots(String token) {
        User u = byToken(token);
        List<Map<String, Object>> round = new ArrayList<>();
        for (Banner b : d.banner)
            round.add(m("comic_id", b.comic, "section_id", b.section, "info_type", b.infoType, "pic", img(b.pic),
                    "adv_url", b.advUrl == null ? "" : b.advUrl));
        List<Map<String, Object>> rank = new ArrayList<>();
        rank.add(m("des_id", 2, "des_title", "排行", "pic", img("rank_hot"), "des_url", ""));
        rank.add(m("des_id", 1, "des_title", "完结", "pic", img("rank_end"), "des_url", ""));
        rank.add(m("des_id", 3, "des_title", "最新", "pic", img("rank_new"), "des_url", ""));
        List<Map<String, Object>> boards = new ArrayList<>();
        for (Board b : d.boards) boards.add(board(b, comics(b.comics), u));
        Map<String, Object> r = code(200);
        r.put("round", m("item_type", 1, "title", "轮播", "round_info", round));
        r.put("rank", m("item_type", 2, "title", "排行", "rank_info", rank));
        Ad ad = ad(d.hotAdvId);
        if (ad != null) r.put("adv", m("item_type", 4, "title", ad.title, "adv_url", ad.url, "pic", img(ad.pic), "des_title", ad.advid));
        r.put("board", boards);
        return r;
    }

    Map<String, Object> board(Board b, List<Comic> list, User u) {
        return m("item_type", 3, "more_flag", 1, "title", b.title, "bid", b.bid, "comic_info_board", infos(list, u));
    }

    Board board(int bid) {
        for (Board b : d.boards) if (b.bid == bid) return b;
        return null;
    }

    /** IndexReal/changeComic: the next pick of comics for the board (rotating over all comics), as board[0]. */
    public synchronized Map<String, Object> changeComic(String token, int bid) {
        Board b = board(bid);
        if (b == null) return code(404);
        b.shift++;
        List<Comic> list = new ArrayList<>();
        int n = d.comics.size(), size = Math.min(b.comics.length, n);
        for (int i = 0; i < size; i++) list.add(d.comics.get((b.shift * size + i) % n));
        Map<String, Object> r = code(200);
        r.put("board", Collections.singletonList(board(b, list, byToken(token))));
        return r;
    }

    /** IndexReal/getMoreComics: a board's comics, paged. */
    public synchronized Map<String, Object> more(String token, int bid, int pn) {
        Board b = board(bid);
        if (b == null) return code(404);
        Map<String, Object> r = paged("comic_info", page(infos(comics(b.comics), byToken(token)), pn, PAGE));
        r.put("boardtitle", b.title);
        return r;
    }

    /** IndexReal/getCatComics: categories (0 = all) and the comics of one, paged. */
    public synchronized Map<String, Object> catComics(String token, int catid, int pn) {
        List<Map<String, Object>> cats = new ArrayList<>();
        cats.add(m("cat_id", 0, "cat_name", "全部"));
        for (Category k : d.categories) cats.add(m("cat_id", k.id, "cat_name", k.name));
        List<Comic> list = new ArrayList<>();
        for (Comic c : d.comics) {
            boolean in = catid == 0;
            for (int k : c.categories) in |= k == catid;
            if (in) list.add(c);
        }
        Map<String, Object> r = paged("comic_info", page(infos(list, byToken(token)), pn, PAGE));
        r.put("comic_cat", cats);
        return r;
    }

    /** ComicReal/getRankComics: 1 finished comics, 2 most liked, 3 newest. */
    public synchronized Map<String, Object> rank(String token, int ranktype) {
        List<Comic> list = new ArrayList<>();
        for (Comic c : d.comics) if (ranktype != 1 || "完结".equals(c.status)) list.add(c);
        String title;
        if (ranktype == 3) {
            title = "新作榜";
            Collections.sort(list, new Comparator<Comic>() {
                public int compare(Comic a, Comic b) { return Long.compare(b.datcreate, a.datcreate); }
            });
        } else {
            title = ranktype == 1 ? "完结榜" : "人气榜";
            Collections.sort(list, new Comparator<Comic>() {
                public int compare(Comic a, Comic b) { return likeCount(b) - likeCount(a); }
            });
        }
        List<Map<String, Object>> items = infos(list, byToken(token));
        for (int i = 0; i < items.size(); i++) items.get(i).put("order", i + 1);
        Map<String, Object> r = paged("comic_info_rank", items);
        r.put("title", title);
        return r;
    }

    /** IndexReal/getDailyComicInfoNew: the comics updated on a weekday (1 = Monday), then the weekly ad rows (pos 240). */
    public synchronized Map<String, Object> week(String token, String deviceid, int week, int pn) {
        int[] ids = d.week.get(String.valueOf(week));
        User u = byToken(token);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Comic c : comics(ids == null ? new int[0] : ids)) {
            Section l = latest(c);
            int likes = likeCount(c), comments = commentCount(c);
            items.add(m("comic_id", c.id, "comic_title", c.title, "pic", img(l == null ? c.pic : "sec_" + l.id),
                    "section_id", l == null ? 0 : l.id, "section_title", l == null ? "" : l.title,
                    "datcreate", (int) (l == null ? c.datcreate : l.datcreate), "info_type", 0, "advurl", "",
                    "label_text", c.status, "label_color", "#ff7b66", "label_text_color", "#ffffff",
                    "like_count", likes, "like_count_format", count(likes),
                    "comment_count", comments, "comment_count_format", count(comments),
                    "is_fav", u != null && u.collected.containsKey(c.id) ? 1 : 0,
                    "is_liked", l != null && l.likers.contains(deviceid) ? 1 : 0,
                    "price", l == null ? 0 : l.price, "purchased", l != null && bought(u, l.id) ? 1 : 0));
        }
        if (!items.isEmpty())
            for (Ad a : d.ads) if (a.pos.equals("240")) items.add(m("info_type", 2, "pic", img(a.pic), "advurl", a.url));
        return paged("comic_weekly", page(items, pn, PAGE));
    }

    /** User/liked: a chapter like, keyed by device id (no login). */
    public synchronized Map<String, Object> likeSection(String deviceid, int comicId, int sectionId, int isLiked) {
        if (empty(deviceid)) return code(202);
        Section s = section(comic(comicId), sectionId);
        if (s == null) return code(404);
        if (isLiked == 1) s.likers.add(deviceid); else s.likers.remove(deviceid);
        Map<String, Object> r = code(200);
        r.put("is_liked", s.likers.contains(deviceid) ? 1 : 0);
        return r;
    }

    /** ComicReal/getComicDetails (orderseq 1 = first chapter first). */
    public synchronized Map<String, Object> details(String token, int comicId, int orderseq) {
        Comic c = comic(comicId);
        if (c == null) return code(404);
        User u = byToken(token);
        List<Map<String, Object>> secs = new ArrayList<>();
        boolean all = true;
        int price = 0;
        for (Section s : c.sections) {
            boolean b = bought(u, s.id);
            if (s.price > 0) { all &= b; if (price == 0) price = s.price; }
            int likes = s.likes + s.likers.size();
            secs.add(m("section_id", s.id, "comic_id", c.id, "section_title", s.title, "section_pic", img("sec_" + s.id),
                    "datcreate", (int) s.datcreate, "datstr", fmt(s.datcreate, "yyyy/MM/dd"),
                    "status", s.price == 0 ? "免费" : b ? "已购买" : "付费", "like_count", likes, "like_count_format", count(likes),
                    "price", s.price, "purchased", b ? 1 : 0));
        }
        if (orderseq != 1) Collections.reverse(secs);
        List<Map<String, Object>> related = new ArrayList<>();
        for (Comic o : comics(c.related))
            related.add(m("comic_id", o.id, "comic_title", o.title, "comic_sub_title", o.subTitle, "comic_picurl", img(o.pic)));
        Map<String, Object> info = info(c, u);
        info.put("is_fav", u != null && u.subscribed.containsKey(c.id) ? 1 : 0);
        info.put("is_collect", u != null && u.collected.containsKey(c.id) ? 1 : 0);
        info.put("price", price);
        info.put("purchased", price > 0 && all ? 1 : 0);
        Map<String, Object> r = code(200);
        r.put("ismember", vip(u) ? 1 : 0);
        r.put("discount", c.vipDiscount);
        r.put("comic_info", info);
        r.put("comic_section_detail", secs);
        r.put("relatedcomics", related);
        return r;
    }

    /**
     * ComicRead/getComicSections: one chapter's pages. A paid chapter that the user may not read
     * yet comes with "locked" placeholder pages instead of its own pictures.
     */
    public synchronized Map<String, Object> sections(String token, int comicId, int sectionId) {
        Comic c = comic(comicId);
        if (c == null || c.sections.isEmpty()) return code(404);
        Section s = sectionId == 0 ? c.sections.get(0) : section(c, sectionId);
        if (s == null) return code(404);
        User u = byToken(token);
        int i = c.sections.indexOf(s);
        boolean open = open(u, c, s);
        List<String> images = new ArrayList<>();
        List<Map<String, Object>> sizes = new ArrayList<>();
        for (int p = 1; p <= Math.max(1, c.pages); p++) {
            images.add(img(open ? "c" + c.id + "_s" + s.id + "_p" + p : "locked"));
            sizes.add(m("width", 720, "height", 1024));
        }
        Map<String, Object> r = code(200);
        r.putAll(m("comicid", c.id, "sectionid", s.id, "comictitle", c.title, "sectiontitle", s.title,
                "pic", img(c.pic), "datcreate", (int) s.datcreate,
                "previd", i > 0 ? c.sections.get(i - 1).id : 0,
                "nextid", i < c.sections.size() - 1 ? c.sections.get(i + 1).id : 0,
                "readstyle", 0, "price", s.price, "purchased", bought(u, s.id) ? 1 : 0, "expireddays", open ? 0 : 1,
                "ismember", vip(u) ? 1 : 0, "discount", c.vipDiscount,
                "first", u != null && u.recharged ? 1 : 0, "m2sum", u == null ? 0 : u.coins,
                "images", images, "imageinfo", sizes));
        return r;
    }

    /** Charge/buyComic: buyinfo = MD5(comic_id + section_id + token); 201 not enough coins, 202 bad sign. */
    public synchronized Map<String, Object> buy(String token, int comicId, int sectionId, String buyinfo) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        Comic c = comic(comicId);
        Section s = section(c, sectionId);
        if (s == null) return code(404);
        if (buyinfo == null || !md5(comicId + "" + sectionId + token).equalsIgnoreCase(buyinfo)) return code(202);
        Map<String, Object> r;
        if (open(u, c, s)) {
            r = code(200);
        } else {
            int cost = cost(u, c, s);
            if (u.coins < cost) {
                r = code(201);
            } else {
                u.coins -= cost;
                Purchase p = new Purchase();
                p.comic = c.id; p.section = s.id; p.time = now();
                u.purchases.add(p);
                Bill b = new Bill();
                b.numtype = 1; b.shenbi = cost; b.comic = c.title; b.section = s.title; b.time = p.time;
                u.bills.add(b);
                r = code(200);
            }
        }
        r.putAll(m("m2sum", u.coins, "leftdays", leftdays(u), "datexpired", expired(u)));
        return r;
    }

    /** SearchReal/getSearchResults: keyword in title, subtitle or author. */
    public synchronized Map<String, Object> search(String token, String keyword) {
        List<Comic> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (!k.isEmpty()) {
            for (Comic c : d.comics) {
                if ((c.title + " " + c.subTitle + " " + c.author).toLowerCase().contains(k)) {
                    found.add(c);
                    Integer h = searchHits.get(c.id);
                    searchHits.put(c.id, h == null ? 1 : h + 1);
                }
            }
        }
        return paged("comic_info", infos(found, byToken(token)));
    }

    /** SearchReal/getHotSearchComics: most searched first, then the seeded picks. */
    public synchronized Map<String, Object> hotSearch() {
        final List<Comic> list = new ArrayList<>();
        for (Comic c : d.comics) if (searchHits.containsKey(c.id)) list.add(c);
        Collections.sort(list, new Comparator<Comic>() {
            public int compare(Comic a, Comic b) { return searchHits.get(b.id) - searchHits.get(a.id); }
        });
        for (Comic c : comics(d.hotSearch)) if (!list.contains(c)) list.add(c);
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Comic c : list) hot.add(m("id", c.id, "title", c.title));
        return paged("hot_comics", hot);
    }

    /** MyInfoReal/getMyBrowseHisComic: the latest chapter of each comic id. */
    public synchronized Map<String, Object> browseHistory(String ids) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (ids != null) {
            for (String s : ids.split(",")) {
                Comic c;
                try { c = comic(Integer.parseInt(s.trim())); } catch (NumberFormatException e) { continue; }
                if (c == null || latest(c) == null) continue;
                r.add(m("comic_id", c.id, "latest_section_id", latest(c).id, "latest_section_title", latest(c).title));
            }
        }
        return paged("comic_section_update", r);
    }

    // ================= collection and subscriptions =================

    /** MyInfoReal/collectCartoon: flag 1 collect, 0 remove. */
    public synchronized Map<String, Object> collectCartoon(String token, int comicId, int flag) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        if (comic(comicId) == null) return code(404);
        if (flag == 1) { if (!u.collected.containsKey(comicId)) u.collected.put(comicId, clock); }
        else u.collected.remove(comicId);
        return code(200);
    }

    /** MyInfoReal/collectComic: the collection screen's call; flag 1 removes the comic (as the app sends it), 0 adds it. */
    public synchronized Map<String, Object> collectComic(String token, int comicId, int flag) {
        return collectCartoon(token, comicId, flag == 1 ? 0 : 1);
    }

    /** MyInfoReal/getCollectComic and getCollectCartoon: newest collected first. */
    public synchronized Map<String, Object> collection(String token, int pn) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        u.collectSeen = clock;
        List<Comic> list = new ArrayList<>();
        for (Integer id : u.collected.keySet()) if (comic(id) != null) list.add(0, comic(id));
        return paged("comic_info_ext", page(infos(list, u), pn, PAGE));
    }

    /** User/fav: subscribe (is_fav 1) or unsubscribe; answers the new state. */
    public synchronized Map<String, Object> fav(String token, int comicId, int isFav) {
        User u = byToken(token);
        Map<String, Object> r = code(u == null ? NOT_LOGGED_IN : comic(comicId) == null ? 404 : 200);
        if ((Integer) r.get("code") == 200) {
            if (isFav == 1) { if (!u.subscribed.containsKey(comicId)) u.subscribed.put(comicId, clock); }
            else u.subscribed.remove(comicId);
        }
        r.put("is_fav", u != null && u.subscribed.containsKey(comicId) ? 1 : 0);
        return r;
    }

    /** MyInfoReal/getSubscriptionList. */
    public synchronized Map<String, Object> subscriptions(String token, int pn) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        List<Comic> list = new ArrayList<>();
        for (Integer id : u.subscribed.keySet()) if (comic(id) != null) list.add(0, comic(id));
        List<Map<String, Object>> items = infos(list, u);
        for (Map<String, Object> i : items) i.put("is_fav", 1);
        return paged("comic_info_ext", page(items, pn, PAGE));
    }

    /** MyInfoReal/collectHint: 200 when a collected comic got a chapter since the user last looked, else 201. */
    public synchronized Map<String, Object> updateHint(String token) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        for (Map.Entry<Integer, Long> e : u.collected.entrySet()) {
            Comic c = comic(e.getKey());
            if (c != null && latest(c) != null && latest(c).seq > Math.max(u.collectSeen, e.getValue())) return code(200);
        }
        return code(201);
    }

    // ================= comments =================

    Map<String, Object> cuser(User w) {
        return m("nickname", w == null ? "" : w.nick, "picurl", avatar(w),
                "vip", vip(w) ? 1 : 0, "userid", w == null ? "" : String.valueOf(w.id));
    }

    int replies(Comment c) {
        int n = 0;
        for (Comment x : d.comments) if (x.parent == c.id) n++;
        return n;
    }

    /** A comment as GetComicCommentsBean / ReplyComicCommentsBean rows have it. */
    Map<String, Object> row(Comment c, User me) {
        return m("commentid", String.valueOf(c.id), "content", c.content, "datcreate", fmt(c.time, "yyyy-MM-dd HH:mm"),
                "isliked", me != null && c.likers.contains(me.id) ? 1 : 0, "likecount", likes(c),
                "replycount", replies(c), "user", cuser(user(c.user)));
    }

    List<Comment> topComments(int comicId, int sectionId, final boolean hot) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : d.comments) if (c.comic == comicId && c.section == sectionId && c.parent == 0) list.add(c);
        Collections.sort(list, new Comparator<Comment>() {
            public int compare(Comment a, Comment b) {
                int l = likes(b) - likes(a);
                return hot && l != 0 ? l : Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.id - a.id;
            }
        });
        return list;
    }

    Map<String, Object> commentPage(List<Comment> list, int comicId, int pn, int size, User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : page(list, pn, size)) rows.add(row(c, me));
        Map<String, Object> r = paged("comments", rows);
        r.put("ccount", list.size());
        r.put("comicid", comicId);
        return r;
    }

    /** CommentComic/getComicComments: ct 1 = the newest three (detail page), 2 = latest, 3 = hot. */
    public synchronized Map<String, Object> comicComments(String token, int comicId, int pn, int ct) {
        if (comic(comicId) == null) return code(404);
        return commentPage(topComments(comicId, 0, ct == 3), comicId, pn, ct == 1 ? 3 : PAGE, byToken(token));
    }

    /** CommentComic/getMoreSectionComments: a chapter's comments, latest first. */
    public synchronized Map<String, Object> moreSectionComments(String token, int comicId, int sectionId, int pn) {
        if (section(comic(comicId), sectionId) == null) return code(404);
        return commentPage(topComments(comicId, sectionId, false), comicId, pn, PAGE, byToken(token));
    }

    /** CommentComic/getReplyComicComments and getMoreSectionReplyComments: a comment and its replies (oldest first, 12 a page). */
    public synchronized Map<String, Object> replyComments(String token, int commentId, int pn) {
        Comment c = comment(commentId);
        if (c == null) return code(404);
        User me = byToken(token);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment x : d.comments) if (x.parent == c.id) rows.add(row(x, me));
        rows = page(rows, pn, REPLY_PAGE);
        Map<String, Object> r = code(rows.isEmpty() && pn > 1 ? 404 : 200);
        r.put("comment", row(c, me));
        r.put("replycomments", rows);
        return r;
    }

    /** ComicRead/getSectionCommentAdv: the reader's end-of-chapter block (latest comments plus the reader ad row, datcreate 1). */
    public synchronized Map<String, Object> sectionComments(String token, int comicId, int sectionId) {
        User me = byToken(token);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : page(topComments(comicId, sectionId, false), 1, 5)) {
            User w = user(c.user);
            rows.add(m("commentid", (long) c.id, "content", c.content, "datcreate", (int) c.time,
                    "isliked", me != null && c.likers.contains(me.id) ? 1 : 0, "likecount", likes(c),
                    "user", m("nickname", w == null ? "" : w.nick, "picurl", avatar(w))));
        }
        if (rows.isEmpty()) return paged("comments", rows);
        for (Ad a : d.ads)
            if ("237".equals(a.pos))
                rows.add(m("commentid", 0L, "content", img(a.pic), "datcreate", 1, "isliked", 0, "likecount", 0,
                        "user", m("nickname", a.title, "picurl", a.url)));
        return paged("comments", rows);
    }

    /** Stores a comment or a reply (a reply to a reply joins the thread of the first comment). */
    Map<String, Object> addComment(String token, int comicId, int sectionId, String content, int repliedId) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        Comic c = comic(comicId);
        if (c == null || (sectionId != 0 && section(c, sectionId) == null)) return code(404);
        if (empty(content)) return code(202);
        Comment x = new Comment();
        if (repliedId != 0) {
            Comment p = comment(repliedId);
            if (p == null) return code(404);
            x.parent = p.parent != 0 ? p.parent : p.id;
            x.repliedUser = p.user;
            sectionId = p.section;
        }
        x.id = ++nextId; x.comic = comicId; x.section = sectionId; x.user = u.id; x.content = content.trim(); x.time = now();
        d.comments.add(x);
        Map<String, Object> r = code(200);
        r.put("commentid", x.id);
        return r;
    }

    static int num(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    /** CommentComic/userComment: commentid "0" = new comic comment, else a reply to it. */
    public synchronized Map<String, Object> comicComment(String token, int comicId, String commentid, String content) {
        int p = num(commentid);
        if (p < 0) return code(404);
        return addComment(token, comicId, 0, content, p);
    }

    /** CommentReal/userCommentWithRet: a chapter comment; answers the chapter's comments. */
    public synchronized Map<String, Object> sectionComment(String token, int comicId, int sectionId, String content, long replied) {
        Map<String, Object> r = addComment(token, comicId, sectionId, content, (int) replied);
        if ((Integer) r.get("code") != 200) return r;
        Map<String, Object> list = sectionComments(token, comicId, sectionId);
        list.put("code", 200);
        return list;
    }

    /** CommentReal/userComment: a reply to a chapter comment. */
    public synchronized Map<String, Object> sectionReply(String token, int comicId, int sectionId, String content, String repliedId) {
        int p = num(repliedId);
        if (p <= 0) return code(404);
        return addComment(token, comicId, sectionId, content, p);
    }

    /** CommentComic/liked and CommentReal/liked: sets the caller's like; answers the new state. */
    public synchronized Map<String, Object> likeComment(String token, int commentId, int isLiked) {
        User u = byToken(token);
        Comment c = comment(commentId);
        Map<String, Object> r = code(u == null ? NOT_LOGGED_IN : c == null ? 404 : 200);
        if (u != null && c != null) {
            if (isLiked == 1) c.likers.add(u.id); else c.likers.remove(u.id);
        }
        r.put("is_liked", u != null && c != null && c.likers.contains(u.id) ? 1 : 0);
        return r;
    }

    List<Comment> aboutMe(User u) {
        List<Comment> r = new ArrayList<>();
        for (Comment x : d.comments) {
            Comment p = x.parent == 0 ? null : comment(x.parent);
            if (x.user != u.id && (x.repliedUser == u.id || (x.repliedUser == 0 && p != null && p.user == u.id))) r.add(x);
        }
        Collections.sort(r, new Comparator<Comment>() {
            public int compare(Comment a, Comment b) { return Long.compare(b.time, a.time); }
        });
        return r;
    }

    /** CommentReal/getCommentsAboutMe: replies to my comments, newest first. */
    public synchronized Map<String, Object> commentsAboutMe(String token, int pn) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        u.commentsSeen = nextId;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment x : page(aboutMe(u), pn, PAGE)) {
            Comic c = comic(x.comic);
            Section s = section(c, x.section);
            Comment p = comment(x.parent);
            User w = user(x.user);
            rows.add(m("comment_id", x.id, "comic_id", x.comic, "section_id", x.section,
                    "comic_title", c == null ? "" : c.title, "section_title", s == null ? "" : s.title,
                    "comic_picurl", c == null ? "" : img(c.pic), "content", x.content, "mycontent", p == null ? "" : p.content,
                    "like_count", likes(x), "like_count_format", count(likes(x)),
                    "is_liked", x.likers.contains(u.id) ? 1 : 0, "dat_create", (int) x.time,
                    "dat_create_format", fmt(x.time, "yyyy-MM-dd HH:mm"), "dattime", fmt(x.time, "MM-dd HH:mm"),
                    "replied_userid", u.id, "replied_comment_id", x.parent,
                    "user", m("nick_name", w == null ? "" : w.nick, "grade", 0, "user_pic_url", avatar(w),
                            "reg_type", w == null ? "" : String.valueOf(w.regType), "user_id", w == null ? 0 : w.id)));
        }
        return paged("comment_ext", rows);
    }

    /** CommentReal/commentHint: 200 when someone replied to me since I last looked, else 201. */
    public synchronized Map<String, Object> commentHint(String token) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        for (Comment x : aboutMe(u)) if (x.id > u.commentsSeen) return code(200);
        return code(201);
    }

    /** CommentReal/sysMessage. */
    public synchronized Map<String, Object> sysMessage() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notice n : d.notices) list.add(m("title", n.title, "content", n.content, "noticetime", fmt(n.time, "yyyy-MM-dd")));
        return paged("notice", list);
    }

    // ================= ads =================

    Ad ad(String advid) {
        for (Ad a : d.ads) if (a.advid.equals(advid)) return a;
        return null;
    }

    /** AdvMan: the ads of a place (pid/pos); 404 when there is none. */
    public synchronized Map<String, Object> ads(String pid, String pos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad a : d.ads)
            if (a.pos.equals(pos) && (pid == null || a.pid.equals(pid)))
                list.add(m("advid", a.advid, "pid", a.pid, "pos", a.pos, "pic", img(a.pic), "url", a.url, "advtype", a.advtype));
        return paged("data", list);
    }

    /** AdvMan/uploadAppLog: an ad click. */
    public synchronized Map<String, Object> appLog(String advid, String pid, String pos, String uid, String ip, String ua) {
        if (ad(advid) == null) return code(404);
        appLogs.add(m("advid", advid, "pid", pid, "pos", pos, "uid", uid, "ip", ip, "ua", ua, "time", now()));
        return code(200);
    }

    // ================= coins, VIP, orders =================

    List<Map<String, Object>> items(List<Item> list) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Item i : list)
            r.add(m("itemid", i.itemid, "m1", i.m1, "m2", i.m2, "prdname", i.prdname, "intro", i.intro,
                    "appleid", "", "prdid", "prd" + i.itemid, "extragold1", i.extragold1, "extragoldn", i.extragoldn,
                    "intro1", i.intro1 == null ? "" : i.intro1, "intron", i.intron == null ? "" : i.intron, "picurl", img(i.pic)));
        return r;
    }

    List<Map<String, Object>> payways() {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Payway p : d.payways) r.add(m("paywayid", p.paywayid, "payname", p.payname, "paydesc", p.paydesc, "pic", img(p.pic)));
        return r;
    }

    Map<String, Object> wallet(User u, List<Item> list) {
        Map<String, Object> r = code(u == null ? NOT_LOGGED_IN : 200);
        r.putAll(m("free", d.free, "leftdays", leftdays(u), "first", u != null && u.recharged ? 1 : 0,
                "datexpired", expired(u), "m2sum", u == null ? 0 : u.coins, "chargeinfo", "1元=10漫币", "feeway", 1,
                "recharges", items(list)));
        return r;
    }

    /** Charge/getRechargeInfoForAndroid: balance, VIP days and the coin packages. */
    public synchronized Map<String, Object> rechargeInfo(String token) { return wallet(byToken(token), d.rechargeItems); }

    /** Charge/getRechargeInfoForM: the VIP plans and pay ways. */
    public synchronized Map<String, Object> vipRechargeInfo(String token) {
        Map<String, Object> r = wallet(byToken(token), d.vipItems);
        r.put("payway", payways());
        return r;
    }

    Item item(int itemid) {
        for (Item i : d.rechargeItems) if (i.itemid == itemid) return i;
        for (Item i : d.vipItems) if (i.itemid == itemid) return i;
        return null;
    }

    /** Charge/payWayForAndroid. */
    public synchronized Map<String, Object> payway(int itemid) {
        if (item(itemid) == null) return code(404);
        Map<String, Object> r = code(200);
        r.put("itemid", itemid);
        r.put("payway", payways());
        return r;
    }

    /** Pay/getPayInfo: makes an order and answers what the pay SDK needs; the order stays unpaid. */
    public synchronized Map<String, Object> payInfo(String token, int itemid, int paywayid) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        Item i = item(itemid);
        if (i == null) return code(404);
        if (paywayid != 1 && paywayid != 2) return code(202);
        Order o = new Order();
        o.orderId = "SM" + (++nextId); o.userId = u.id; o.itemid = itemid; o.paywayid = paywayid; o.amount = i.m1;
        o.kind = d.vipItems.contains(i) ? "vip" : "recharge"; o.time = now();
        orders.add(o);
        String nonce = new BigInteger(64, random).toString(16), ts = String.valueOf(o.time);
        Map<String, Object> r = code(200);
        if (paywayid == 1) {
            // The sign here is only the upper-case MD5 of order id, nonce and timestamp; WeChat
            // Pay instead signs the sorted key=value pairs of these fields together with the
            // merchant key.
            r.putAll(m("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + o.orderId,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "sign", md5(o.orderId + nonce + ts).toUpperCase()));
        } else {
            // The order string has no biz_content, charset or sign_type and is signed with an MD5
            // of itself; Alipay's app payment expects its parameters in biz_content and an RSA or
            // RSA2 signature.
            String order = "app_id=2000000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.orderId
                    + "&total_amount=" + String.format("%.2f", i.m1 / ("vip".equals(o.kind) ? 100.0 : 10.0)) + "&subject=" + i.prdname + "&timestamp=" + ts;
            r.putAll(m("appid", "", "partnerid", "", "prepayid", "", "package", "", "noncestr", nonce, "timestamp", ts,
                    "sign", order + "&sign=" + md5(order)));
        }
        return r;
    }

    /** Charge/billDetail: numtype 0 recharges, 1 spending; newest first. */
    public synchronized Map<String, Object> bills(String token, int numtype, int pn) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bill b : u.bills)
            if (b.numtype == numtype)
                rows.add(0, m("numtype", b.numtype, "shenbi", b.shenbi, "rmb", b.rmb, "freedays", 0,
                        "datcreate", fmt(b.time, "yyyy-MM-dd HH:mm"), "comictitle", b.comic, "sectiontitle", b.section, "payway", b.payway));
        return paged("comic_order", page(rows, pn, PAGE));
    }

    /** Charge/getMyOrders: bought chapters, newest first. */
    public synchronized Map<String, Object> myOrders(String token, int pn) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Purchase p : u.purchases) {
            Comic c = comic(p.comic);
            Section s = section(c, p.section);
            if (s == null) continue;
            rows.add(0, m("comic_id", c.id, "section_id", s.id, "comic_title", c.title, "section_title", s.title,
                    "pic", img(c.pic), "purchasedate", fmt(p.time, "yyyy-MM-dd HH:mm")));
        }
        return paged("comic_order", page(rows, pn, PAGE));
    }

    static String period(int gift) {
        return gift == 0 ? fmt(now(), "yyyyMMdd") : gift == 1 ? fmt(now(), "yyyyMM") : "once";
    }

    /** Member/memberGift: the gifts with this period's state; 200 for VIP users, 201 for the others. */
    public synchronized Map<String, Object> memberGift(String token) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Gift g : d.gifts)
            list.add(m("gift", g.gift, "shenbi", g.shenbi, "finished", period(g.gift).equals(u.giftClaims.get(g.gift)) ? 1 : 0));
        Map<String, Object> r = code(vip(u) ? 200 : 201);
        r.put("data", list);
        return r;
    }

    /** Member/getGift (0 daily, 1 monthly, 2 first-open): VIP only (202 otherwise); 201 already taken. */
    public synchronized Map<String, Object> getGift(String token, int gift) {
        User u = byToken(token);
        if (u == null) return code(NOT_LOGGED_IN);
        Gift g = null;
        for (Gift x : d.gifts) if (x.gift == gift) g = x;
        if (g == null) return code(404);
        if (!vip(u)) return code(202);
        if (period(gift).equals(u.giftClaims.get(gift))) return code(201);
        u.giftClaims.put(gift, period(gift));
        u.coins += g.shenbi;
        return code(200);
    }

    /** Member/memberDiscount: distype 0 = free for VIP, 2/3 = VIP discount; one board, paged. */
    public synchronized Map<String, Object> memberDiscount(String token, int distype, int pn) {
        User u = byToken(token);
        List<Comic> list = new ArrayList<>();
        for (Comic c : d.comics) if (distype == 0 ? c.vipDiscount == 0 : c.vipDiscount > 0 && c.vipDiscount < 10) list.add(c);
        List<Map<String, Object>> items = page(infos(list, u), pn, PAGE);
        Map<String, Object> r = code(items.isEmpty() ? 404 : 200);
        r.put("board", Collections.singletonList(m("item_type", 3, "more_flag", 0, "bid", distype,
                "title", distype == 0 ? "会员免费" : "会员折扣", "comic_info_board", items)));
        return r;
    }

    /** SoftManager/upgrade: the newest version; updateflag "1" when it is newer than pcode. */
    public synchronized Map<String, Object> upgrade(int pcode) {
        Map<String, Object> r = code(200);
        r.putAll(m("apk_ver", d.upgrade.versionName, "apk_code", d.upgrade.versionCode, "apk_size", d.upgrade.size,
                "upinfo", d.upgrade.notes, "updateflag", d.upgrade.versionCode > pcode ? "1" : "0",
                "upurl", base + "download/cartoon.apk"));
        return r;
    }
}
