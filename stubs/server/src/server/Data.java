/*
 * Replacement backend server: stands in for the app's backend, which cannot be had (no build or
 * source of it is available). This file holds the server's data model: the records read from
 * seed.json and changed in memory while the server runs.
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All server state. Loaded from the seed file on every start; nothing is written back.
 */
class Data {

    static class Region {
        int id;
        String name;
        int parentId;
        /** 1 province, 2 city, 3 district (county). */
        int level;
        String lat;
        String lng;
    }

    static class School {
        String schoolUid;
        String schoolName;
        String address;
        String schoolType;
        String provinceId;
        String cityId;
        String areaId;
    }

    static class Store {
        String storeId;
        String storeName;
        String countyId;
        String storeLat;
        String storeLng;
        String address;
        String nearPlace;
        /** "2" = certified. */
        String storeStatus;
        /** Whole-number string. */
        String storeScore;
        String storeInfo;
        String storeLogoImg;
        List<String> storeImgs;
        String activeDay;
        String startTime;
        String endTime;
    }

    static class Good {
        String id;
        String storeId;
        String goodName;
        /** "1".."7": 舞蹈, 语言, 美术, 体育, 音乐, 兴趣, 其他. */
        String goodType;
        String isTop;
        String goodImg;
        String goodInfo;
        String price;
        String createTime;
    }

    static class Teacher {
        String id;
        String storeId;
        String teacherName;
        String teacherJob;
        String teacherInfo;
        String teacherAvatarImg;
    }

    /** Experience ticket (a coupon template, one per good). */
    static class Ticket {
        String id;
        String goodId;
        /** Remaining count. */
        int sendCount;
        String useNumber;
        String expirationDay;
    }

    static class User {
        String id;
        String mobile;
        String password;
        /** "1" active, "2" created but not activated. */
        String status;
        String userType;
        String name;
        String realName;
        String sex;
        String avatarImg;
        boolean collect;
        /** Child profile sent by studentCollect. */
        Map<String, String> collectInfo;
    }

    static class Student {
        String id;
        String parentId;
        String studentName;
        String studentImg;
        String schoolId;
        String schoolName;
        String gradeName;
        String classId;
        String className;
        String comnunityId;
    }

    static class Review {
        String id;
        String storeId;
        String goodId;
        String expTicketId;
        String reviewName;
        String loginName;
        String reviewAvatarImg;
        String reviewContent;
        String score;
        String createTime;
        String replyContent;
        List<String> images;
        List<String> fileNames;
    }

    /** A claimed ticket. useStatus: 0 unused, 1 used, 2 expired, 3 to review, 4 reviewed. */
    static class TicketUse {
        String id;
        String expTicketId;
        String parentUserId;
        String studentId;
        String schoolId;
        String orderSn;
        String useStatus;
        String useNumber;
        String createTime;
        String expirationDay;
        String score;
        String reviewId;
        boolean deleted;
    }

    /** place: homeBanner, homeMid, homeList, storeAd, storeBanner, couponBanner. */
    static class Ad {
        String place;
        String adImg;
        String adLink;
        String adName;
        String storeName;
    }

    static class BrowseLog {
        String userId;
        String goodId;
        String time;
    }

    List<Region> regions = new ArrayList<>();
    List<School> schools = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<Good> goods = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<Ticket> tickets = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<TicketUse> ticketUses = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<String> hotWords = new ArrayList<>();
    List<BrowseLog> browseLogs = new ArrayList<>();

    static Data load(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            Data data = new Gson().fromJson(reader, Data.class);
            data.fill();
            return data;
        } finally {
            reader.close();
        }
    }

    /** Replaces missing lists and strings so that the handlers need no null checks. */
    private void fill() {
        for (Store s : stores) {
            if (s.storeImgs == null) s.storeImgs = new ArrayList<>();
        }
        for (User u : users) {
            if (u.collectInfo == null) u.collectInfo = new LinkedHashMap<>();
            if (u.avatarImg == null) u.avatarImg = "";
            if (u.password == null) u.password = "";
        }
        for (Review r : reviews) {
            if (r.images == null) r.images = new ArrayList<>();
            if (r.fileNames == null) r.fileNames = new ArrayList<>();
            if (r.replyContent == null) r.replyContent = "";
            if (r.score == null) r.score = "";
        }
        for (TicketUse t : ticketUses) {
            if (t.score == null) t.score = "";
            if (t.reviewId == null) t.reviewId = "";
            if (t.studentId == null) t.studentId = "";
        }
    }

    // ---- look-ups ----

    Store store(String id) {
        for (Store s : stores) if (s.storeId.equals(id)) return s;
        return null;
    }

    Good good(String id) {
        for (Good g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    Teacher teacher(String id) {
        for (Teacher t : teachers) if (t.id.equals(id)) return t;
        return null;
    }

    Ticket ticket(String id) {
        for (Ticket t : tickets) if (t.id.equals(id)) return t;
        return null;
    }

    Ticket ticketOfGood(String goodId) {
        for (Ticket t : tickets) if (t.goodId.equals(goodId)) return t;
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    Student student(String id) {
        for (Student s : students) if (s.id.equals(id)) return s;
        return null;
    }

    List<Student> studentsOf(String parentId) {
        List<Student> list = new ArrayList<>();
        for (Student s : students) if (s.parentId.equals(parentId)) list.add(s);
        return list;
    }

    Review review(String id) {
        for (Review r : reviews) if (r.id.equals(id)) return r;
        return null;
    }

    Region region(int id) {
        for (Region r : regions) if (r.id == id) return r;
        return null;
    }

    List<Good> goodsOf(String storeId) {
        List<Good> list = new ArrayList<>();
        for (Good g : goods) if (g.storeId.equals(storeId)) list.add(g);
        return list;
    }

    List<Ad> ads(String place) {
        List<Ad> list = new ArrayList<>();
        for (Ad a : ads) if (a.place.equals(place)) list.add(a);
        return list;
    }

    /** Next numeric id after the largest id in use. */
    static String nextId(List<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }
}
