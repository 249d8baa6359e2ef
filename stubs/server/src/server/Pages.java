/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). This file renders the H5 pages the app opens in its WebViews.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import server.EduServer.Req;

/**
 * The HTML pages: goods detail (with the "client" JS bridge call and the intercepted store
 * link), teacher detail, about, homework and school news.
 */
class Pages {

    /** The goods page links its store with this URL; the app opens its own store screen for it. */
    static final String STORE_LINK = "http://www.baidu.com/?storeId=";

    private final EduServer s;
    private final Data d;

    Pages(EduServer server) {
        this.s = server;
        this.d = server.data;
    }

    boolean handles(String path) {
        return path.equals("/api/goods/getMobileGoodsInfo") || path.equals("/api/storeInfo/getTeacherInfo")
                || path.equals("/api/about/info") || path.equals("/api/homework/infoJsp")
                || path.equals("/api/schoolNews/infoJsp");
    }

    String render(String path, Req req) {
        if (path.equals("/api/goods/getMobileGoodsInfo")) return goods(req);
        if (path.equals("/api/storeInfo/getTeacherInfo")) return teacher(req);
        if (path.equals("/api/about/info")) return about(req);
        if (path.equals("/api/homework/infoJsp")) {
            return page("作业详情", "<h1>作业详情</h1><p>作业编号：" + esc(req.p("id")) + "</p><p>班级：" + esc(req.p("classId"))
                    + "</p><p>暂无作业内容。</p>");
        }
        return page("校园新闻", "<h1>校园新闻</h1><p>新闻编号：" + esc(req.p("id")) + "</p><p>暂无新闻内容。</p>");
    }

    static String esc(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JavaScript string literal. */
    static String js(String v) {
        return "\"" + (v == null ? "" : v.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;margin:0;padding:0 16px 80px;color:#333}"
                + "img.cover{width:100%;margin:0 -16px;display:block}"
                + "h1{font-size:20px}h2{font-size:16px;border-left:3px solid #ff7800;padding-left:8px}"
                + ".muted{color:#999;font-size:13px}.price{color:#f70044;font-size:18px}"
                + ".store{display:block;padding:12px;border:1px solid #eee;border-radius:6px;color:#333;text-decoration:none}"
                + ".avatar{width:64px;height:64px;border-radius:32px}"
                + "</style></head><body>\n" + body + "\n</body></html>\n";
    }

    /** Goods detail. Logs the view for parentUserId and tells the app the ticket state. */
    private String goods(Req req) {
        Data.Good g = d.good(req.p("id"));
        if (g == null) {
            return page("课程不存在", "<h1>课程不存在</h1><p class=\"muted\">该课程已下架或不存在。</p>"
                    + "<script>if(window.client){window.client.call(\"0\",\"0\",\"0\",\"\");}</script>");
        }
        String uid = req.p("parentUserId");
        if (!uid.isEmpty() && d.user(uid) != null) {
            Data.BrowseLog b = new Data.BrowseLog();
            b.userId = uid;
            b.goodId = g.id;
            b.time = String.valueOf(System.currentTimeMillis());
            d.browseLogs.add(b);
        }
        Data.Store st = d.store(g.storeId);
        Data.Ticket t = d.ticketOfGood(g.id);
        boolean live = t != null && !Api.expired(t.expirationDay);
        String isTicket = live ? "1" : "0";
        String isGet = live ? claimed(uid, t) : "0";
        String sendCount = live ? String.valueOf(t.sendCount) : "0";
        String ticketId = live ? t.id : "";

        StringBuilder b = new StringBuilder();
        b.append("<img class=\"cover\" src=\"").append(esc(s.img(g.goodImg))).append("\" alt=\"\">\n");
        b.append("<h1 id=\"goodName\">").append(esc(g.goodName)).append("</h1>\n");
        b.append("<p class=\"muted\">").append(esc(Api.typeName(g.goodType))).append("</p>\n");
        if (g.price != null && !g.price.isEmpty()) {
            b.append("<p class=\"price\">¥").append(esc(g.price)).append("</p>\n");
        }
        if (live) {
            b.append("<p id=\"ticket\">免费体验券，剩余 ").append(esc(sendCount)).append(" 张</p>\n");
        }
        b.append("<h2>课程介绍</h2>\n<p>").append(esc(g.goodInfo)).append("</p>\n");
        if (st != null) {
            b.append("<h2>所属机构</h2>\n");
            b.append("<a id=\"store\" class=\"store\" href=\"").append(STORE_LINK).append(esc(st.storeId)).append("\">")
                    .append("<strong>").append(esc(st.storeName)).append("</strong><br><span class=\"muted\">")
                    .append(esc(st.address));
            Double lat = Api.toDouble(req.p("myLat"));
            Double lng = Api.toDouble(req.p("myLng"));
            Double km = Api.storeKm(st, lat, lng);
            if (km != null) b.append(" · 距您").append(String.format(java.util.Locale.US, "%.1f", km)).append("km");
            b.append("</span></a>\n");
            List<Data.Teacher> teachers = new ArrayList<>();
            for (Data.Teacher te : d.teachers) if (te.storeId.equals(st.storeId)) teachers.add(te);
            if (!teachers.isEmpty()) {
                b.append("<h2>授课老师</h2>\n");
                for (Data.Teacher te : teachers) {
                    b.append("<p><strong>").append(esc(te.teacherName)).append("</strong> ")
                            .append(esc(te.teacherJob)).append("</p>\n");
                }
            }
        }
        b.append("<script>\n")
                .append("if (window.client && window.client.call) {\n")
                .append("  window.client.call(").append(js(isTicket)).append(", ").append(js(isGet)).append(", ")
                .append(js(sendCount)).append(", ").append(js(ticketId)).append(");\n")
                .append("}\n</script>");
        return page(g.goodName, b.toString());
    }

    private String claimed(String uid, Data.Ticket t) {
        if (uid.isEmpty()) return "0";
        for (Data.TicketUse u : d.ticketUses) {
            if (u.parentUserId.equals(uid) && u.expTicketId.equals(t.id)) return "1";
        }
        return "0";
    }

    /** Teacher detail. */
    private String teacher(Req req) {
        Data.Teacher te = d.teacher(req.p("id"));
        if (te == null) return page("教师不存在", "<h1>教师不存在</h1>");
        Data.Store st = d.store(te.storeId);
        StringBuilder b = new StringBuilder();
        b.append("<p><img class=\"avatar\" src=\"").append(esc(s.img(te.teacherAvatarImg))).append("\" alt=\"\"></p>\n");
        b.append("<h1 id=\"teacherName\">").append(esc(te.teacherName)).append("</h1>\n");
        b.append("<p class=\"muted\">").append(esc(te.teacherJob)).append("</p>\n");
        b.append("<h2>教师简介</h2>\n<p>").append(esc(te.teacherInfo)).append("</p>\n");
        if (st != null) {
            b.append("<h2>所属机构</h2>\n<a id=\"store\" class=\"store\" href=\"").append(STORE_LINK).append(esc(st.storeId))
                    .append("\"><strong>").append(esc(st.storeName)).append("</strong><br><span class=\"muted\">")
                    .append(esc(st.address)).append("</span></a>\n");
        }
        return page(te.teacherName, b.toString());
    }

    /** About page. */
    private String about(Req req) {
        String version = req.p("appVersion");
        return page("关于我们", "<h1>关于我们</h1>\n"
                + "<p>为家长寻找身边的教育机构与课程，免费领取体验券，记录孩子的成长。</p>\n"
                + "<p class=\"muted\">当前版本：" + esc(version.isEmpty() ? "未知" : version) + "</p>\n"
                + "<p class=\"muted\">客服邮箱：service@example.com</p>");
    }
}
