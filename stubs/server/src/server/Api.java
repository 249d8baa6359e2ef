/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). This file holds the JSON endpoints: every method of the app's
 * ApiManagerService (store side) and ApiUserManagerService (user side).
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.EduServer.ApiError;
import server.EduServer.Req;

/**
 * Each handler returns the whole envelope {"code","message","data"}; refusals throw ApiError.
 * Values the app holds as Strings are sent as JSON strings, paging fields as ints, dates as
 * epoch-millisecond strings.
 */
class Api {

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final String[] TYPE_NAMES = {"", "舞蹈", "语言", "美术", "体育", "音乐", "兴趣", "其他"};

    private final EduServer s;
    private final Data d;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(EduServer server) {
        this.s = server;
        this.d = server.data;
        // store side (ApiManagerService)
        routes.put("/api/ParentAdLog/getBannerAdGood", this::home);
        routes.put("/api/userLog/getSeacheWord", this::hotWords);
        routes.put("/api/ParentSetTopLog/selectStoreList", this::storeList);
        routes.put("/api/review/getReviewList", this::reviewList);
        routes.put("/api/storeInfo/StoreInfo", this::storeInfo);
        routes.put("/api/ExperienceTicketLog/getTicket", this::ticketList);
        routes.put("/api/ticketInfo/getTicketInfo", this::ticketInfo);
        routes.put("/api/ExperienceTicketLog/selectTicket", this::ticketSearch);
        routes.put("/api/address/getAddress", this::address);
        routes.put("/api/userLog/getGoodLog", this::goodLog);
        routes.put("/api/userLog/studentCollect", this::studentCollect);
        routes.put("/api/ticketInfo/deleteById", this::deleteTicketUse);
        routes.put("/api/ticketInfo/getTicket", this::claimTicket);
        routes.put("/api/ticketInfo/selectMyTicket", r -> myTickets(r, "all"));
        routes.put("/api/ticketInfo/selectTicketByReview", r -> myTickets(r, "review"));
        routes.put("/api/ticketInfo/selectTicketUnUsed", r -> myTickets(r, "unused"));
        routes.put("/api/ticketInfo/selectTicketDetail", this::ticketDetail);
        routes.put("/api/review/publishReview", this::publishReview);
        routes.put("/api/review/getReview", this::getReview);
        routes.put("/api/version/upgrade", this::upgrade);
        // user side (ApiUserManagerService)
        routes.put("/api/loginPublic", this::login);
        routes.put("/api/sms/sendNoTokenSms", this::sendNoTokenSms);
        routes.put("/api/sms/sendSms", this::sendSmsLoggedIn);
        routes.put("/api/user/userRegister", this::register);
        routes.put("/api/userIsStatus", this::userStatus);
        routes.put("/api/user/userActive", this::activate);
        routes.put("/api/user/checkMobilCode", this::checkMobilCode);
        routes.put("/api/user/modifyPasswordOnLogin", this::modifyPasswordOnLogin);
        routes.put("/api/user/forgetPwd", this::forgetPwd);
        routes.put("/api/user/modifyPassword", this::modifyPassword);
        routes.put("/api/school/coord", this::schools);
        routes.put("/api/user/getImgUserName", this::imgUserName);
        routes.put("/api/user/changeName", this::changeName);
        routes.put("/api/user/changeAvatarImg", this::changeAvatar);
        routes.put("/api/userCenter/massUserCenter", this::userCenter);
        routes.put("/api/userCenter/students", this::students);
        routes.put("/api/userCenter/studentsParent", this::switchStudent);
        routes.put("/api/user/modifyMobile", this::modifyMobile);
        routes.put("/api/storage/uploadFiles", this::upload);
    }

    boolean handles(String path) {
        return routes.containsKey(path);
    }

    Object call(String path, Req req) throws Exception {
        return routes.get(path).handle(req);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(Object data, String message) {
        return EduServer.envelope(200, message, data);
    }

    static ApiError refuse(String message) {
        return new ApiError(500, message);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Double toDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Distance of a store from the sent position, or null when no position was sent. */
    static Double storeKm(Data.Store st, Double lat, Double lng) {
        if (lat == null || lng == null) return null;
        return km(lat, lng, Double.parseDouble(st.storeLat), Double.parseDouble(st.storeLng));
    }

    /** A km value as the app parses it: 3 decimals, "0.000" when unknown. */
    static String kmText(Double km) {
        return String.format(Locale.US, "%.3f", km == null ? 0.0 : km);
    }

    /** One page of a list: {pageNo, pageSize, totalCount, data}; pageNo echoes the page served. */
    static Map<String, Object> page(List<?> all, Req req) {
        int pageNo = Math.max(1, toInt(req.p("pageNo"), 1));
        int pageSize = toInt(req.p("pageSize"), 20);
        if (pageSize <= 0) pageSize = 20;
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return m("pageNo", pageNo, "pageSize", pageSize, "totalCount", all.size(),
                "data", new ArrayList<Object>(all.subList(from, to)));
    }

    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return Long.MAX_VALUE;
        }
    }

    static long time(String ms) {
        try {
            return Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean expired(String expirationDay) {
        long t = time(expirationDay);
        return t > 0 && t < System.currentTimeMillis();
    }

    static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    static String typeName(String goodType) {
        int t = toInt(nz(goodType), 0);
        return t > 0 && t < TYPE_NAMES.length ? TYPE_NAMES[t] : "";
    }

    /** "1" when this parent has claimed the ticket (a deleted claim still counts). */
    String claimed(String parentUserId, Data.Ticket t) {
        if (t == null || parentUserId.isEmpty()) return "0";
        for (Data.TicketUse u : d.ticketUses) {
            if (u.parentUserId.equals(parentUserId) && u.expTicketId.equals(t.id)) return "1";
        }
        return "0";
    }

    /** The good's claimable ticket (not expired), or null. */
    Data.Ticket liveTicket(String goodId) {
        Data.Ticket t = d.ticketOfGood(goodId);
        return t == null || expired(t.expirationDay) ? null : t;
    }

    /** Stored status, with an unused claim past its end date shown as "2" (expired). */
    static String status(Data.TicketUse u) {
        if ("0".equals(u.useStatus) && expired(u.expirationDay)) return "2";
        return u.useStatus;
    }

    String storeName(String storeId) {
        Data.Store st = d.store(storeId);
        return st == null ? "" : st.storeName;
    }

    List<Object> adList(String place, boolean withNames) {
        List<Object> list = new ArrayList<>();
        for (Data.Ad a : d.ads(place)) {
            if (withNames) {
                list.add(m("adImg", s.img(a.adImg), "adLink", s.link(a.adLink), "adName", nz(a.adName), "storeName", nz(a.storeName)));
            } else {
                list.add(m("adImg", s.img(a.adImg), "adLink", s.link(a.adLink)));
            }
        }
        return list;
    }

    Map<String, Object> reviewItem(Data.Review r) {
        List<Object> imgs = new ArrayList<>();
        for (String p : r.images) imgs.add(m("pathName", s.img(p)));
        return m("id", r.id, "reviewName", nz(r.reviewName), "reviewContent", nz(r.reviewContent),
                "reviewAvatarImg", s.img(r.reviewAvatarImg), "createTime", nz(r.createTime), "score", nz(r.score),
                "replyContent", nz(r.replyContent), "storeId", nz(r.storeId), "goodId", nz(r.goodId), "imgUrlList", imgs);
    }

    List<Data.Review> reviewsOf(String storeId) {
        List<Data.Review> list = new ArrayList<>();
        for (Data.Review r : d.reviews) if (r.storeId.equals(storeId)) list.add(r);
        Collections.sort(list, (a, b) -> Long.compare(time(b.createTime), time(a.createTime)));
        return list;
    }

    /** User given by an id parameter, else the token user; 414 when neither names one. */
    Data.User userFromParamOrToken(Req req, String key) {
        String id = req.p(key);
        if (!id.isEmpty()) {
            Data.User u = d.user(id);
            if (u == null) throw refuse("用户不存在");
            return u;
        }
        return s.needUser(req);
    }

    // ---------------------------------------------------------------- home

    Object home(Req req) {
        List<Data.Good> goods = new ArrayList<>(d.goods);
        Collections.sort(goods, (a, b) -> {
            int top = Boolean.compare("1".equals(b.isTop), "1".equals(a.isTop));
            return top != 0 ? top : Long.compare(num(a.id), num(b.id));
        });
        List<Object> items = new ArrayList<>();
        for (Data.Good g : goods) {
            items.add(m("id", g.id, "goodName", g.goodName, "storeName", storeName(g.storeId),
                    "goodImg", s.img(g.goodImg), "isTop", "1".equals(g.isTop) ? "1" : "0"));
        }
        return ok(m("bannerList", adList("homeBanner", false), "adMidList", adList("homeMid", false),
                "adList", adList("homeList", true), "goodList", page(items, req)), "成功");
    }

    // ---------------------------------------------------------------- hot words

    Object hotWords(Req req) {
        List<Object> list = new ArrayList<>();
        for (String w : d.hotWords) list.add(m("searchWord", w));
        return ok(m("data", list), "成功");
    }

    // ---------------------------------------------------------------- store list

    int popularity(String storeId) {
        int n = 0;
        for (Data.TicketUse u : d.ticketUses) {
            Data.Ticket t = d.ticket(u.expTicketId);
            Data.Good g = t == null ? null : d.good(t.goodId);
            if (g != null && g.storeId.equals(storeId)) n++;
        }
        for (Data.BrowseLog b : d.browseLogs) {
            Data.Good g = d.good(b.goodId);
            if (g != null && g.storeId.equals(storeId)) n++;
        }
        return n;
    }

    Object storeList(Req req) {
        final String uid = req.p("parentUserId");
        String goodType = req.p("goodType");
        String countyId = req.p("countyId");
        String dis = req.p("dis");
        String qtype = req.p("qtype");
        String word = req.p("storeName");
        final Double lat = toDouble(req.p("lat"));
        final Double lng = toDouble(req.p("lng"));
        Double radius = toDouble(dis);

        List<Data.Store> found = new ArrayList<>();
        final Map<String, Double> dist = new HashMap<>();
        final Map<String, Integer> popular = new HashMap<>();
        final Map<String, Boolean> hasTop = new HashMap<>();
        for (Data.Store st : d.stores) {
            List<Data.Good> goods = d.goodsOf(st.storeId);
            if (!goodType.isEmpty()) {
                boolean any = false;
                for (Data.Good g : goods) if (g.goodType.equals(goodType)) any = true;
                if (!any) continue;
            }
            // "0" is the app's own "nearby" row of the area list: no area filter.
            if (!countyId.isEmpty() && !countyId.equals("0") && !countyId.equals(st.countyId)) continue;
            Double km = storeKm(st, lat, lng);
            if (radius != null && km != null && km > radius) continue;
            if (!word.isEmpty()) {
                boolean match = st.storeName.contains(word);
                for (Data.Good g : goods) {
                    if (g.goodName.contains(word) || typeName(g.goodType).contains(word)) match = true;
                }
                if (!match) continue;
            }
            found.add(st);
            dist.put(st.storeId, km);
            popular.put(st.storeId, popularity(st.storeId));
            boolean top = false;
            for (Data.Good g : goods) if ("1".equals(g.isTop)) top = true;
            hasTop.put(st.storeId, top);
        }
        final Comparator<Data.Store> byDistance = (a, b) -> {
            Double x = dist.get(a.storeId), y = dist.get(b.storeId);
            if (x == null || y == null) return Long.compare(num(a.storeId), num(b.storeId));
            return Double.compare(x, y);
        };
        final Comparator<Data.Store> byScore = (a, b) -> {
            int c = Integer.compare(toInt(b.storeScore, 0), toInt(a.storeScore, 0));
            if (c == 0) c = Integer.compare(reviewsOf(b.storeId).size(), reviewsOf(a.storeId).size());
            return c != 0 ? c : byDistance.compare(a, b);
        };
        Comparator<Data.Store> order;
        if (qtype.equals("2")) {
            order = byScore;
        } else if (qtype.equals("3")) {
            order = (a, b) -> {
                int c = Integer.compare(popular.get(b.storeId), popular.get(a.storeId));
                return c != 0 ? c : byDistance.compare(a, b);
            };
        } else if (qtype.equals("0")) {
            // intelligent: stores with top goods first, then by score, then nearest
            order = (a, b) -> {
                int c = Boolean.compare(hasTop.get(b.storeId), hasTop.get(a.storeId));
                return c != 0 ? c : byScore.compare(a, b);
            };
        } else {
            // "1" and "" (the search screen sends "" for page 1 and "1" for more): nearest first
            order = byDistance;
        }
        Collections.sort(found, order);

        List<Object> items = new ArrayList<>();
        for (Data.Store st : found) {
            List<Object> goodsOut = new ArrayList<>();
            for (Data.Good g : d.goodsOf(st.storeId)) {
                if (!goodType.isEmpty() && !g.goodType.equals(goodType)) continue;
                Data.Ticket t = liveTicket(g.id);
                goodsOut.add(m("id", g.id, "goodName", g.goodName, "goodTypeStr", typeName(g.goodType),
                        "isTicket", t == null ? "0" : "1", "isGet", claimed(uid, t), "ticketId", t == null ? "" : t.id));
            }
            items.add(m("storeId", st.storeId, "storeName", st.storeName, "storeLogoImg", s.img(st.storeLogoImg),
                    "score", String.valueOf(toInt(st.storeScore, 0)), "distance", kmText(dist.get(st.storeId)),
                    "totalReviewer", String.valueOf(reviewsOf(st.storeId).size()), "goodsOut", goodsOut));
        }
        return ok(m("ad", adList("storeAd", false), "banner", adList("storeBanner", false), "store", page(items, req)), "成功");
    }

    // ---------------------------------------------------------------- reviews

    Object reviewList(Req req) {
        boolean onlyImg = req.p("isImg").equals("1");
        List<Object> items = new ArrayList<>();
        for (Data.Review r : reviewsOf(req.p("storeId"))) {
            if (onlyImg && r.images.isEmpty()) continue;
            items.add(reviewItem(r));
        }
        return ok(page(items, req), "成功");
    }

    Object getReview(Req req) {
        Data.Review r = d.review(req.p("id"));
        if (r == null) throw refuse("评价不存在");
        return ok(reviewItem(r), "成功");
    }

    // ---------------------------------------------------------------- store detail

    Object storeInfo(Req req) {
        Data.Store st = d.store(req.p("storeId"));
        if (st == null) throw refuse("机构不存在");
        String uid = req.p("parentUserId");
        List<Object> imgs = new ArrayList<>();
        for (String i : st.storeImgs) imgs.add(s.img(i));
        Map<String, Object> ex = m("storeId", st.storeId, "storeName", st.storeName, "storeLat", st.storeLat,
                "storeLng", st.storeLng, "storeLogoImg", s.img(st.storeLogoImg), "storeStatus", nz(st.storeStatus),
                "storeScore", String.valueOf(toInt(st.storeScore, 0)), "storeImgs", imgs, "activeDay", nz(st.activeDay),
                "startTime", nz(st.startTime), "endTime", nz(st.endTime), "address", nz(st.address),
                "nearPlace", nz(st.nearPlace), "storeInfo", nz(st.storeInfo));
        List<Object> goods = new ArrayList<>();
        for (Data.Good g : d.goodsOf(st.storeId)) {
            Data.Ticket t = liveTicket(g.id);
            goods.add(m("id", g.id, "goodName", g.goodName, "titleImg", s.img(g.goodImg), "goodTypeStr", typeName(g.goodType),
                    "isTicket", t == null ? "0" : "1", "isGet", claimed(uid, t), "ticketId", t == null ? "" : t.id,
                    "sendCount", t == null ? "0" : String.valueOf(t.sendCount)));
        }
        List<Object> teachers = new ArrayList<>();
        for (Data.Teacher t : d.teachers) {
            if (!t.storeId.equals(st.storeId)) continue;
            teachers.add(m("id", t.id, "teacherName", t.teacherName, "teacherJob", nz(t.teacherJob),
                    "teacherInfo", nz(t.teacherInfo), "teacherAvatarImg", s.img(t.teacherAvatarImg)));
        }
        List<Object> reviews = new ArrayList<>();
        for (Data.Review r : reviewsOf(st.storeId)) reviews.add(reviewItem(r));
        List<Object> exList = new ArrayList<>();
        exList.add(ex);
        return ok(m("storeExList", exList, "goodsList", goods, "teacherList", teachers, "reviewList", reviews), "成功");
    }

    // ---------------------------------------------------------------- coupon lists and info

    Map<String, Object> couponItem(Data.Ticket t, String uid) {
        Data.Good g = d.good(t.goodId);
        return m("expTicketId", t.id, "goodId", t.goodId, "goodName", g == null ? "" : g.goodName,
                "storeName", g == null ? "" : storeName(g.storeId), "goodImg", g == null ? "" : s.img(g.goodImg),
                "sendCount", String.valueOf(t.sendCount), "giveStatus", claimed(uid, t), "expirationDay", nz(t.expirationDay));
    }

    List<Data.Ticket> liveTickets(String word, Double lat, Double lng) {
        List<Data.Ticket> list = new ArrayList<>();
        final Map<String, Double> dist = new HashMap<>();
        for (Data.Ticket t : d.tickets) {
            if (expired(t.expirationDay)) continue;
            Data.Good g = d.good(t.goodId);
            if (g == null) continue;
            Data.Store st = d.store(g.storeId);
            if (!word.isEmpty() && !g.goodName.contains(word) && (st == null || !st.storeName.contains(word))) continue;
            list.add(t);
            dist.put(t.id, st == null ? null : storeKm(st, lat, lng));
        }
        Collections.sort(list, (a, b) -> {
            Double x = dist.get(a.id), y = dist.get(b.id);
            if (x != null && y != null && !x.equals(y)) return Double.compare(x, y);
            return Long.compare(num(a.id), num(b.id));
        });
        return list;
    }

    Object ticketList(Req req) {
        String uid = req.p("parentUserId");
        List<Object> items = new ArrayList<>();
        for (Data.Ticket t : liveTickets("", toDouble(req.p("Lat")), toDouble(req.p("Lng")))) items.add(couponItem(t, uid));
        return ok(m("banner", adList("couponBanner", false), "experienceTicket", page(items, req)), "成功");
    }

    Object ticketSearch(Req req) {
        String uid = req.p("parentUserId");
        List<Object> items = new ArrayList<>();
        for (Data.Ticket t : liveTickets(req.p("goodName"), null, null)) items.add(couponItem(t, uid));
        return ok(m("experienceTicket", page(items, req)), "成功");
    }

    Object ticketInfo(Req req) {
        Data.Ticket t = d.ticket(req.p("id"));
        if (t == null) throw refuse("体验券不存在");
        Data.Good g = d.good(t.goodId);
        Data.Store st = g == null ? null : d.store(g.storeId);
        return ok(m("id", t.id, "goodId", t.goodId, "titleImg", g == null ? "" : s.img(g.goodImg),
                "goodName", g == null ? "" : g.goodName, "storeName", st == null ? "" : st.storeName,
                "expirationDay", nz(t.expirationDay), "address", st == null ? "" : nz(st.address),
                "sendCount", String.valueOf(t.sendCount)), "成功");
    }

    // ---------------------------------------------------------------- areas

    Object address(Req req) {
        Double lat = toDouble(req.p("storeLat"));
        Double lng = toDouble(req.p("storeLng"));
        // the city nearest to the position (Beijing without one); its districts are the areas
        Data.Region city = null;
        double best = Double.MAX_VALUE;
        for (Data.Region r : d.regions) {
            if (r.level != 2) continue;
            if (lat == null || lng == null) {
                if (r.id == 110100) city = r;
                continue;
            }
            double k = km(lat, lng, Double.parseDouble(r.lat), Double.parseDouble(r.lng));
            if (k < best) {
                best = k;
                city = r;
            }
        }
        List<Object> list = new ArrayList<>();
        if (city != null) {
            for (Data.Region r : d.regions) {
                if (r.level == 3 && r.parentId == city.id) list.add(m("id", r.id, "areaName", r.name));
            }
        }
        return ok(list, "成功");
    }

    // ---------------------------------------------------------------- browse history

    Object goodLog(Req req) {
        Data.User u = userFromParamOrToken(req, "userId");
        List<Data.BrowseLog> logs = new ArrayList<>();
        for (Data.BrowseLog b : d.browseLogs) if (b.userId.equals(u.id)) logs.add(b);
        Collections.sort(logs, (a, b) -> Long.compare(time(b.time), time(a.time)));
        Set<String> seen = new LinkedHashSet<>();
        List<Object> items = new ArrayList<>();
        for (Data.BrowseLog b : logs) {
            if (!seen.add(b.goodId)) continue;
            Data.Good g = d.good(b.goodId);
            if (g == null) continue;
            items.add(m("goodId", g.id, "goodName", g.goodName, "storeName", storeName(g.storeId),
                    "titleImg", s.img(g.goodImg), "time", b.time));
        }
        return ok(page(items, req), "成功");
    }

    // ---------------------------------------------------------------- child data

    Object studentCollect(Req req) {
        Data.User u = userFromParamOrToken(req, "userId");
        if (req.p("schoolName").isEmpty() && req.p("schoolUid").isEmpty()) throw refuse("请选择学校");
        if (req.p("gradeName").isEmpty()) throw refuse("请选择年级");
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"provinceId", "cityId", "areaId", "schoolUid", "schooType", "schoolName", "gradeName", "studentSex"}) {
            info.put(k, req.p(k));
        }
        u.collectInfo = info;
        u.collect = true;
        return ok(null, "信息提交成功");
    }

    // ---------------------------------------------------------------- claims

    Object claimTicket(Req req) {
        Data.User u = s.needUser(req);
        Data.Ticket t = d.ticket(req.p("expTicketId"));
        if (t == null) throw refuse("体验券不存在");
        if (expired(t.expirationDay)) throw refuse("该体验券已过期");
        if ("1".equals(claimed(u.id, t))) throw refuse("您已经领取过该体验券了");
        if (t.sendCount <= 0) throw refuse("该体验券已被领完");
        String studentId = req.p("studentId");
        if (studentId.isEmpty()) {
            EduServer.Session session = s.session(req);
            if (session != null) studentId = session.studentId;
        }
        Data.TicketUse use = new Data.TicketUse();
        List<String> ids = new ArrayList<>();
        for (Data.TicketUse x : d.ticketUses) ids.add(x.id);
        use.id = Data.nextId(ids);
        use.expTicketId = t.id;
        use.parentUserId = u.id;
        use.studentId = studentId;
        use.schoolId = req.p("schoolId");
        long now = System.currentTimeMillis();
        use.orderSn = "TY" + now + use.id;
        use.useStatus = "0";
        use.useNumber = t.useNumber == null || t.useNumber.isEmpty() ? "1" : t.useNumber;
        use.createTime = String.valueOf(now);
        use.expirationDay = t.expirationDay;
        use.score = "";
        use.reviewId = "";
        d.ticketUses.add(use);
        t.sendCount--;
        return ok(use.id, "领取成功");
    }

    /** The token user's claims (of the sent child, when one is sent), newest first. */
    List<Data.TicketUse> usesOf(Data.User u, String studentId) {
        List<Data.TicketUse> list = new ArrayList<>();
        for (Data.TicketUse x : d.ticketUses) {
            if (x.deleted || !x.parentUserId.equals(u.id)) continue;
            if (!studentId.isEmpty() && !x.studentId.isEmpty() && !x.studentId.equals(studentId)) continue;
            list.add(x);
        }
        Collections.sort(list, (a, b) -> {
            int c = Long.compare(time(b.createTime), time(a.createTime));
            return c != 0 ? c : Long.compare(num(b.id), num(a.id));
        });
        return list;
    }

    Object myTickets(Req req, String which) {
        Data.User u = s.needUser(req);
        List<Object> items = new ArrayList<>();
        for (Data.TicketUse x : usesOf(u, req.p("studentId"))) {
            String st = status(x);
            if (which.equals("unused") && !st.equals("0")) continue;
            if (which.equals("review") && !st.equals("3")) continue;
            Data.Ticket t = d.ticket(x.expTicketId);
            Data.Good g = t == null ? null : d.good(t.goodId);
            items.add(m("id", x.id, "expTicketId", x.expTicketId, "goodId", g == null ? "" : g.id,
                    "goodName", g == null ? "" : g.goodName, "goodImg", g == null ? "" : s.img(g.goodImg),
                    "useStatus", st, "useNumber", nz(x.useNumber), "createTime", nz(x.createTime),
                    "expirationDay", nz(x.expirationDay)));
        }
        return ok(page(items, req), "成功");
    }

    Data.TicketUse ownUse(Data.User u, String id) {
        for (Data.TicketUse x : d.ticketUses) {
            if (x.id.equals(id) && !x.deleted && x.parentUserId.equals(u.id)) return x;
        }
        throw refuse("订单不存在");
    }

    Object ticketDetail(Req req) {
        Data.User u = s.needUser(req);
        Data.TicketUse x = ownUse(u, req.p("ticketUseId"));
        Data.Ticket t = d.ticket(x.expTicketId);
        Data.Good g = t == null ? null : d.good(t.goodId);
        Data.Store st = g == null ? null : d.store(g.storeId);
        return ok(m("id", x.id, "orderSn", x.orderSn, "goodId", g == null ? "" : g.id, "goodName", g == null ? "" : g.goodName,
                "goodImg", g == null ? "" : s.img(g.goodImg), "storeId", st == null ? "" : st.storeId,
                "storeName", st == null ? "" : st.storeName, "expTicketId", x.expTicketId, "useStatus", status(x),
                "useNumber", nz(x.useNumber), "createTime", nz(x.createTime), "expirationDay", nz(x.expirationDay),
                "address", st == null ? "" : nz(st.address), "score", nz(x.score), "reviewId", nz(x.reviewId)), "成功");
    }

    Object deleteTicketUse(Req req) {
        Data.User u = s.needUser(req);
        Data.TicketUse x = ownUse(u, req.p("ticketUseId"));
        x.deleted = true;
        return ok(null, "删除成功");
    }

    // ---------------------------------------------------------------- publish review

    /** A login name as the app sends it: the mobile, maybe followed by a child's id. */
    Data.User userByLoginName(String loginName) {
        if (loginName.isEmpty()) return null;
        Data.User u = d.userByMobile(loginName);
        if (u != null) return u;
        for (Data.User x : d.users) {
            if (loginName.startsWith(x.mobile)) {
                String rest = loginName.substring(x.mobile.length());
                for (Data.Student st : d.studentsOf(x.id)) if (st.id.equals(rest)) return x;
            }
        }
        return null;
    }

    Object publishReview(Req req) {
        Data.User u = s.tokenUser(req);
        if (u == null) u = userByLoginName(req.p("loginName"));
        if (u == null) throw new ApiError(414, "登录已失效，请重新登录");
        String content = req.p("reviewContent");
        if (content.isEmpty()) throw refuse("请填写评价内容");
        String expTicketId = req.p("expTicketId");
        Data.TicketUse use = null;
        for (Data.TicketUse x : usesOf(u, "")) {
            if (x.expTicketId.equals(expTicketId) && status(x).equals("3")) use = x;
        }
        if (use == null) throw refuse("没有可评价的体验券");
        Data.Ticket t = d.ticket(expTicketId);
        Data.Good g = t == null ? null : d.good(t.goodId);
        int score = Math.max(0, Math.min(5, toInt(req.p("score"), 0)));

        Data.Review r = new Data.Review();
        List<String> ids = new ArrayList<>();
        for (Data.Review x : d.reviews) ids.add(x.id);
        r.id = Data.nextId(ids);
        r.storeId = g != null ? g.storeId : req.p("storeId");
        r.goodId = g != null ? g.id : req.p("goodId");
        r.expTicketId = expTicketId;
        r.reviewName = req.p("reviewName").isEmpty() ? u.name : req.p("reviewName");
        r.loginName = u.mobile;
        r.reviewAvatarImg = req.p("reviewAvatarImg").isEmpty() ? u.avatarImg : req.p("reviewAvatarImg");
        r.reviewContent = content;
        r.score = String.valueOf(score);
        r.createTime = String.valueOf(System.currentTimeMillis());
        r.replyContent = "";
        r.images = new ArrayList<>();
        for (String p : req.p("pathName").split(",")) if (!p.trim().isEmpty()) r.images.add(p.trim());
        r.fileNames = new ArrayList<>();
        for (String p : req.p("fileName").split(",")) if (!p.trim().isEmpty()) r.fileNames.add(p.trim());
        d.reviews.add(r);

        use.useStatus = "4";
        use.score = r.score;
        use.reviewId = r.id;
        return ok(r.id, "评价成功");
    }

    // ---------------------------------------------------------------- app version

    Object upgrade(Req req) {
        return ok(m("appId", req.p("appId"), "versionCode", 1, "versionName", "1.0", "forceUpdate", false,
                "downloadUrl", "", "updateContent", ""), "已是最新版本");
    }

    // ---------------------------------------------------------------- login

    List<Object> studentsOfLogin(Data.User u) {
        List<Object> list = new ArrayList<>();
        for (Data.Student st : d.studentsOf(u.id)) {
            list.add(m("id", st.id, "schoolId", nz(st.schoolId), "schoolName", nz(st.schoolName),
                    "studentName", nz(st.studentName), "studentImg", s.img(st.studentImg)));
        }
        return list;
    }

    String schoolNameOf(Data.User u, String studentId) {
        Data.Student st = studentId == null || studentId.isEmpty() ? null : d.student(studentId);
        if (st != null) return nz(st.schoolName);
        List<Data.Student> list = d.studentsOf(u.id);
        if (!list.isEmpty()) return nz(list.get(0).schoolName);
        String collected = u.collectInfo.get("schoolName");
        return collected == null ? "" : collected;
    }

    Object login(Req req) {
        String loginName = req.p("loginName");
        String password = req.p("password");
        if (loginName.isEmpty()) throw refuse("请输入手机号");
        Data.User u = userByLoginName(loginName);
        if (u == null) throw refuse("该手机号未注册");
        if (!"1".equals(u.status)) throw refuse("该账号未激活，请先激活");
        if (password.isEmpty()) throw refuse("请输入密码");
        if (!u.password.equals(password)) throw refuse("账号或密码错误");
        List<Data.Student> kids = d.studentsOf(u.id);
        String studentId = kids.size() == 1 ? kids.get(0).id : "";
        String token = s.newToken(u.id, studentId);
        return ok(m("token", token, "id", u.id, "loginName", u.mobile, "mobile", u.mobile, "name", nz(u.name),
                "nickName", nz(u.name), "userName", nz(u.name), "realName", nz(u.realName), "sex", nz(u.sex),
                "avatarImg", s.img(u.avatarImg), "schoolName", schoolNameOf(u, studentId), "userType", nz(u.userType),
                "imageService", s.base, "collect", u.collect, "students", studentsOfLogin(u)), "登录成功");
    }

    // ---------------------------------------------------------------- SMS, register, activate, passwords

    Object sendNoTokenSms(Req req) {
        String mobile = req.p("mobile");
        String type = req.p("smsType");
        if (!validMobile(mobile)) throw refuse("请输入正确的手机号");
        s.checkCaptcha(req, req.p("captchaCode"));
        Data.User u = d.userByMobile(mobile);
        if (type.equals("registerUser")) {
            if (u != null) throw refuse("该手机号已注册");
        } else if (type.equals("forgetPwd")) {
            if (u == null) throw refuse("该手机号未注册");
            if (!"1".equals(u.status)) throw refuse("该账号未激活，请先激活");
        } else if (type.equals("activeUser")) {
            if (u == null) throw refuse("该手机号未注册");
            if ("1".equals(u.status)) throw refuse("该账号已激活，请直接登录");
        } else {
            throw refuse("短信类型错误");
        }
        s.sendSms(mobile, type);
        return ok(null, "验证码已发送");
    }

    Object sendSmsLoggedIn(Req req) {
        Data.User u = s.needUser(req);
        String mobile = req.p("mobile");
        String type = req.p("smsType");
        if (!validMobile(mobile)) throw refuse("请输入正确的手机号");
        if (type.equals("modifyPwd")) {
            if (!mobile.equals(u.mobile)) throw refuse("手机号与当前账号不一致");
        } else if (type.equals("modifyMobile")) {
            if (mobile.equals(u.mobile)) throw refuse("新手机号不能与原手机号相同");
            if (d.userByMobile(mobile) != null) throw refuse("该手机号已被其他账号使用");
        } else {
            throw refuse("短信类型错误");
        }
        s.sendSms(mobile, type);
        return ok(null, "验证码已发送");
    }

    Object register(Req req) {
        String mobile = req.p("mobile");
        String password = req.p("plainPassword");
        if (!validMobile(mobile)) throw refuse("请输入正确的手机号");
        if (d.userByMobile(mobile) != null) throw refuse("该手机号已注册");
        if (password.isEmpty()) throw refuse("请输入密码");
        s.checkSms(mobile, "registerUser", req.p("mobileCode"), true);
        Data.User u = new Data.User();
        List<String> ids = new ArrayList<>();
        for (Data.User x : d.users) ids.add(x.id);
        u.id = Data.nextId(ids);
        u.mobile = mobile;
        u.password = password;
        u.status = "1";
        u.userType = req.p("userType").isEmpty() ? "11" : req.p("userType");
        u.name = "用户" + mobile.substring(mobile.length() - 4);
        u.realName = "";
        u.sex = "";
        u.avatarImg = "";
        u.collect = false;
        u.collectInfo = new LinkedHashMap<>();
        d.users.add(u);
        return ok(m("id", u.id, "mobile", u.mobile, "loginName", u.mobile), "注册成功，请登录");
    }

    Object userStatus(Req req) {
        String mobile = req.p("mobile");
        if (!validMobile(mobile)) throw refuse("请输入正确的手机号");
        Data.User u = d.userByMobile(mobile);
        if (u == null) return ok(m("islogin", "0", "userType", "11"), "该手机号未注册，请先注册");
        if (!"1".equals(u.status)) return ok(m("islogin", "2", "userType", nz(u.userType)), "该账号未激活，请先激活");
        return ok(m("islogin", "1", "userType", nz(u.userType)), "请输入密码");
    }

    Object activate(Req req) {
        String mobile = req.p("mobile");
        String password = req.p("plainPassword");
        if (mobile.isEmpty()) throw refuse("请先获取短信验证码");
        Data.User u = d.userByMobile(mobile);
        if (u == null) throw refuse("该手机号未注册");
        if ("1".equals(u.status)) throw refuse("该账号已激活，请直接登录");
        if (password.isEmpty()) throw refuse("请输入密码");
        s.checkSms(mobile, "activeUser", req.p("mobileCode"), true);
        u.password = password;
        u.status = "1";
        return ok(null, "激活成功");
    }

    Object checkMobilCode(Req req) {
        String mobile = req.p("mobile");
        if (d.userByMobile(mobile) == null) throw refuse("该手机号未注册");
        s.checkSms(mobile, "modifyPwd", req.p("mobileCode"), false);
        return ok(null, "验证成功");
    }

    Object modifyPasswordOnLogin(Req req) {
        String mobile = req.p("mobile");
        String password = req.p("newPassword");
        Data.User u = d.userByMobile(mobile);
        if (u == null) throw refuse("该手机号未注册");
        if (password.isEmpty()) throw refuse("请输入新密码");
        s.checkSms(mobile, "modifyPwd", req.p("mobileCode"), true);
        u.password = password;
        s.dropTokens(u.id);
        return ok(null, "密码修改成功，请重新登录");
    }

    Object forgetPwd(Req req) {
        String mobile = req.p("mobile");
        String password = req.p("plainPassword");
        Data.User u = d.userByMobile(mobile);
        if (u == null) throw refuse("该手机号未注册");
        if (!"1".equals(u.status)) throw refuse("该账号未激活，请先激活");
        if (password.isEmpty()) throw refuse("请输入新密码");
        s.checkSms(mobile, "forgetPwd", req.p("mobileCode"), true);
        u.password = password;
        s.dropTokens(u.id);
        return ok(null, "密码重置成功，请登录");
    }

    Object modifyPassword(Req req) {
        Data.User u = s.needUser(req);
        String newPassword = req.p("newPassword");
        if (!u.password.equals(req.p("password"))) throw refuse("原密码错误");
        if (newPassword.isEmpty()) throw refuse("请输入新密码");
        u.password = newPassword;
        return ok(null, "密码修改成功");
    }

    Object modifyMobile(Req req) {
        Data.User u = s.needUser(req);
        String mobile = req.p("newMobile");
        if (!validMobile(mobile)) throw refuse("请输入正确的手机号");
        if (mobile.equals(u.mobile)) throw refuse("新手机号不能与原手机号相同");
        if (d.userByMobile(mobile) != null) throw refuse("该手机号已被其他账号使用");
        s.checkSms(mobile, "modifyMobile", req.p("newMobileCode"), true);
        u.mobile = mobile;
        s.dropTokens(u.id);
        return ok(null, "手机号修改成功，请重新登录");
    }

    // ---------------------------------------------------------------- schools

    Object schools(Req req) {
        String merger = req.p("mergerName").replace('，', ',');
        List<String> names = new ArrayList<>();
        for (String n : merger.split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
        // walk the region tree by name: province, city, district
        Data.Region found = null;
        int parent = 0;
        for (int level = 1; level <= names.size() && level <= 3; level++) {
            Data.Region next = null;
            for (Data.Region r : d.regions) {
                if (r.level == level && r.parentId == parent && r.name.equals(names.get(level - 1))) next = r;
            }
            if (next == null) {
                found = null;
                break;
            }
            found = next;
            parent = next.id;
        }
        List<Object> list = new ArrayList<>();
        if (found != null) {
            String id = String.valueOf(found.id);
            for (Data.School sc : d.schools) {
                boolean in = found.level == 1 ? sc.provinceId.equals(id) : found.level == 2 ? sc.cityId.equals(id) : sc.areaId.equals(id);
                if (!in) continue;
                list.add(m("schoolUid", sc.schoolUid, "schoolName", sc.schoolName, "address", nz(sc.address),
                        "schoolType", nz(sc.schoolType), "provinceId", sc.provinceId, "cityId", sc.cityId, "areaId", sc.areaId));
            }
        }
        return ok(list, "成功");
    }

    // ---------------------------------------------------------------- profile

    Object imgUserName(Req req) {
        Data.User u = userByLoginName(req.p("loginName"));
        if (u == null) throw refuse("用户不存在");
        return ok(m("loginName", u.mobile, "name", nz(u.name), "nickName", nz(u.name), "avatarImg", s.img(u.avatarImg)), "成功");
    }

    Object changeName(Req req) {
        Data.User u = s.needUser(req);
        String name = req.p("remark");
        if (name.isEmpty()) throw refuse("昵称不能为空");
        u.name = name;
        return ok(null, "昵称修改成功");
    }

    Object changeAvatar(Req req) {
        Data.User u = s.needUser(req);
        String url = req.p("avatarImg");
        if (url.isEmpty()) throw refuse("请先上传头像");
        u.avatarImg = url;
        return ok(null, "头像修改成功");
    }

    Object userCenter(Req req) {
        Data.User u = s.needUser(req);
        return ok(m("id", u.id, "name", nz(u.name), "mobile", u.mobile, "avatarImg", s.img(u.avatarImg)), "成功");
    }

    Object students(Req req) {
        Data.User u = userFromParamOrToken(req, "userId");
        List<Object> list = new ArrayList<>();
        for (Data.Student st : d.studentsOf(u.id)) {
            list.add(m("id", st.id, "studentId", st.id, "studentName", nz(st.studentName), "studentImg", s.img(st.studentImg),
                    "schoolId", nz(st.schoolId), "schoolName", nz(st.schoolName), "gradeName", nz(st.gradeName),
                    "classId", nz(st.classId), "className", nz(st.className), "parentId", st.parentId,
                    "comnunityId", nz(st.comnunityId)));
        }
        return ok(list, "成功");
    }

    Object switchStudent(Req req) {
        Data.User u = s.needUser(req);
        String parentId = req.p("parentId");
        if (!parentId.isEmpty() && !parentId.equals(u.id)) throw refuse("无权切换该学生");
        Data.Student st = d.student(req.p("studentId"));
        if (st == null || !st.parentId.equals(u.id)) throw refuse("学生不存在");
        String token = s.newToken(u.id, st.id);
        return ok(m("id", u.id, "token", token, "loginName", u.mobile, "userName", nz(u.name), "nickName", nz(u.name),
                "mobile", u.mobile, "schoolName", nz(st.schoolName), "avatarImg", s.img(u.avatarImg),
                "imageService", s.base), "切换成功");
    }

    // ---------------------------------------------------------------- upload

    Object upload(Req req) throws IOException {
        s.needUser(req);
        String type = req.headers.getFirst("Content-Type");
        String boundary = null;
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) throw refuse("请选择要上传的文件");
        List<Object> list = new ArrayList<>();
        for (Multipart.Part p : Multipart.parse(req.body, boundary)) {
            if (!"files".equals(p.name) || p.filename == null) continue;
            String original = p.filename.replace(",", "_");
            String safe = original.replaceAll("[^A-Za-z0-9._-]", "_");
            if (safe.startsWith(".")) safe = "_" + safe;
            String stored = System.currentTimeMillis() + "_" + (list.size() + 1) + "_" + safe;
            File f = new File(s.uploadDir, stored);
            OutputStream out = new FileOutputStream(f);
            try {
                out.write(p.content);
            } finally {
                out.close();
            }
            list.add(m("sourceFileName", original, "url", s.base + "files/" + stored, "fileName", stored));
        }
        if (list.isEmpty()) throw refuse("请选择要上传的文件");
        return ok(list, "上传成功");
    }
}
