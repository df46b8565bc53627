// Stands in for the app's backend: its state in memory (seeded from seed.json) and the rules on it.
package com.obmetia.iov.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    // From the seed.
    public String eid;
    public String servicePhone;
    public Price price = new Price();
    public Version version = new Version();
    public List<Car> cars = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    // Made while running.
    public List<User> users = new ArrayList<>();
    public Map<String, String> codes = new HashMap<>(); // phone -> last code issued
    public Map<String, byte[]> images = new HashMap<>(); // path relative to imgUrl -> bytes
    public User lastChecked; // the account whose number last passed checkCode

    public static class Price {
        public double base, perKm, freeWaitMinutes, perWaitMinute, commission;
    }

    public static class Version {
        public int buildId, minBuildId;
        public String appName, updateLog, updateInstall;
    }

    public static class Car {
        public String mobile, pn, vin, typeName, ename, insName, contact, contactNumber;
        public int soc, count;
        public double mileage, lat, lng;
        public List<Img> imgs = new ArrayList<>();
    }

    public static class Img {
        public String picPath;
    }

    public static class Message {
        public int id;
        public String title, describe;
        public long createTime;
    }

    public static class Comment {
        public String commentRemark;
        public int commentPoint;
    }

    public static class Stop {
        public int id, dtype, status = 1; // status 1 waiting, 2 in progress, 3 done
        public String shortName, detail;
        public double lat, lng;
    }

    public static class Order {
        public int id, type, urgency, status = 1; // 1 dispatching .. 5 at last stop, 6 confirmed, 7 paid, 8 settled, 9 cancelled
        public String number, linkman, phone, consignee, consigneephone, customerRemark, carType, receipt;
        public String mobile; // the driver's number, null while nobody has it
        public List<String> extras = new ArrayList<>();
        public long useTime, createTime, takenTime, arrivedTime, deliverTime, confirmTime;
        public double futureAmount, mileage, baseAmount, mileageAmount, waitAmount, totalAmount, operatorAmount;
        public boolean agency, agencyPay, deleted;
        public float agencyAmount;
        public Comment comment;
        public List<Stop> destinations = new ArrayList<>();
        public List<double[]> track = new ArrayList<>(); // {lat, lng, time}
    }

    public static class Record {
        public int resource; // 2 order income, 3 withdrawal, 4 refund, 6 settlement
        public boolean income;
        public double money;
        public long time;
    }

    public static class User {
        public int id;
        public String mobile, password, nickName, email, gender, avatar, accessKey, secretKey, payPassword;
        public String alipayAccount, alipayName;
        public double money, settlementMoney;
        public List<Record> records = new ArrayList<>();
        public Set<Integer> read = new HashSet<>();
    }

    public User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public User byToken(String token) {
        if (token == null) return null;
        for (User u : users) if (token.equals(u.accessKey)) return u;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public Order orderByNumber(String number) {
        for (Order o : orders) if (o.number != null && o.number.equals(number)) return o;
        return null;
    }

    public Order orderOfStop(int stopId) {
        for (Order o : orders) for (Stop s : o.destinations) if (s.id == stopId) return o;
        return null;
    }

    public Stop stop(Order o, int stopId) {
        for (Stop s : o.destinations) if (s.id == stopId) return s;
        return null;
    }

    public Car car(String mobile) {
        for (Car c : cars) if (mobile.equals(c.mobile)) return c;
        return null;
    }

    /** The driver's orders, without those he deleted. */
    public List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (u.mobile.equals(o.mobile) && !o.deleted) list.add(o);
        return list;
    }

    public User register(String nickName, String mobile, String password) {
        User u = new User();
        u.id = users.size() + 1;
        u.nickName = nickName;
        u.mobile = mobile;
        u.password = password;
        u.accessKey = Backend.randomHex(16);
        u.secretKey = Backend.randomHex(32);
        users.add(u);
        return u;
    }

    public void record(User u, int resource, boolean income, double money) {
        Record r = new Record();
        r.resource = resource;
        r.income = income;
        r.money = money;
        r.time = System.currentTimeMillis();
        u.records.add(0, r);
    }

    /** Amounts of an order from its mileage and times: base, mileage, wait, total, commission. */
    public void computeAmounts(Order o) {
        o.baseAmount = price.base;
        o.mileageAmount = round(o.mileage * price.perKm);
        double waited = o.arrivedTime > 0 && o.deliverTime > 0 ? (o.deliverTime - o.arrivedTime) / 60000.0 : 0;
        o.waitAmount = round(Math.max(0, Math.floor(waited - price.freeWaitMinutes)) * price.perWaitMinute);
        o.totalAmount = round(o.baseAmount + o.mileageAmount + o.waitAmount);
        o.operatorAmount = round(o.totalAmount * price.commission);
    }

    public double income(Order o) {
        return round(o.totalAmount - o.operatorAmount);
    }

    /** What the operator does later: a confirmed order is settled, its income moves to the balance. */
    public boolean settle(int orderId) {
        Order o = order(orderId);
        User u = o == null || o.mobile == null ? null : byMobile(o.mobile);
        if (u == null || o.status < 6 || o.status > 7) return false;
        o.status = 8;
        double income = income(o);
        u.settlementMoney = round(u.settlementMoney - income);
        u.money = round(u.money + income);
        record(u, 6, true, income);
        return true;
    }

    public static boolean isToday(long time) {
        return time > 0 && Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    public static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Great-circle distance in km, two decimals. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return round(6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
