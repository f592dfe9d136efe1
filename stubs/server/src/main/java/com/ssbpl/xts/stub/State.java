/*
 * Stand-in for the broker's server: its in-memory state (users, sessions, instruments and prices,
 * and each user's orders, positions, holdings, groups, alerts...), seeded from stub-data.json.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class State {

    final JsonObject data;
    volatile String baseUrl = "";
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Instrument> instruments = new LinkedHashMap<>();
    final List<String> images = new ArrayList<>();
    final Map<String, String> guestOtps = new ConcurrentHashMap<>();
    /** Paths the gateway in front of the server times out on (StubServer.gatewayTimeOut). */
    final java.util.Set<String> timedOut = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;
    long ticks;

    State() {
        try (InputStreamReader r = new InputStreamReader(
                State.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json", e);
        }
        for (JsonElement e : J.arr(data, "users")) {
            User u = new User(e.getAsJsonObject());
            users.put(u.userID.toUpperCase(), u);
        }
        for (JsonElement e : J.arr(data, "instruments")) {
            Instrument ins = new Instrument(e.getAsJsonObject());
            instruments.put(ins.key(), ins);
        }
        int[] colours = {0xd32f2f, 0x1976d2, 0x388e3c, 0xfbc02d, 0x7b1fa2, 0xf57c00, 0x0097a7, 0x5d4037, 0x455a64};
        for (int c : colours) images.add(png(c));
        for (User u : users.values()) u.seedPortfolio(this);
    }

    /** A small solid-colour PNG, Base64: the security images the login screen shows. */
    private static String png(int rgb) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void setApkVersion(String version, boolean mandatory) {
        data.add("apkVersion", J.o("version", version, "mandatoryUpdate", mandatory));
    }

    synchronized long nextId() {
        return ++sequence;
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String newOtp() {
        return String.format("%04d", random.nextInt(10_000));
    }

    User user(String userID) {
        return userID == null ? null : users.get(userID.trim().toUpperCase());
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token.trim());
    }

    Session login(String userID, boolean guest) {
        Session s = new Session(newToken(), userID, guest);
        sessions.put(s.token, s);
        return s;
    }

    /** By segment (id or name) and instrument id, or a "ID_SEGMENT" symbol. */
    Instrument find(String segment, String id) {
        if (id != null && id.contains("_")) {
            String[] p = id.split("_", 2);
            id = p[0];
            if (segment == null || segment.isEmpty()) segment = p[1];
        }
        int seg = segmentId(segment);
        try {
            long n = (long) Double.parseDouble(id.trim());
            for (Instrument i : instruments.values())
                if (i.id == n && (seg == 0 || i.segment == seg)) return i;
        } catch (RuntimeException e) {
            for (Instrument i : instruments.values())
                if (i.name.equalsIgnoreCase(id) || i.displayName.equalsIgnoreCase(id)) return i;
        }
        return null;
    }

    int segmentId(String segment) {
        if (segment == null || segment.isBlank()) return 0;
        try {
            return (int) Double.parseDouble(segment.trim());
        } catch (NumberFormatException e) {
            for (Map.Entry<String, JsonElement> en : J.obj(data, "segments").entrySet())
                if (en.getValue().getAsString().equalsIgnoreCase(segment.trim())) return Integer.parseInt(en.getKey());
            return 0;
        }
    }

    String segmentName(int id) {
        return J.s(J.obj(data, "segments"), String.valueOf(id));
    }

    /** One price step for every instrument: a slow deterministic wave around the close. */
    synchronized void tick() {
        ticks++;
        for (Instrument i : instruments.values()) {
            // Each price is synthetic and bounded: the two sine terms add to at most 0.004 + 0.006
            // = 1%, so a close of 200.00 keeps ltp between 198.00 and 202.00 before rounding to
            // the tick.
            double wave = Math.sin(ticks * 0.25 + i.id % 7) * 0.004 + Math.sin(ticks * 0.05 + i.id % 3) * 0.006;
            i.setPrice(J.round(i.close * (1 + wave), i.tick));
        }
    }

    static final class Session {
        final String token;
        final String userID;
        final boolean guest;
        /** "segment_id" → the xtsMessageCodes subscribed (1501 touchline, 1502 market depth), each sent. */
        final Map<String, Set<Integer>> subscriptions = new ConcurrentHashMap<>();

        Session(String token, String userID, boolean guest) {
            this.token = token;
            this.userID = userID;
            this.guest = guest;
        }
    }

    static final class Instrument {
        final int segment;
        final long id;
        final String name;
        final String series;
        final String displayName;
        final String isin;
        final String description;
        final int lotSize;
        final double tick;
        final int instrumentType;
        final double strike;
        final int optionType;
        final String expiry;
        final String underlying;
        final boolean index;
        final double close;
        double ltp;
        double open;
        double high;
        double low;
        long volume;
        long lastTradedQty;
        long lastTradedTime;
        long oi;

        Instrument(JsonObject o) {
            segment = J.i(o, "segment");
            id = J.l(o, "id");
            name = J.s(o, "name");
            series = o.has("series") ? J.s(o, "series") : "EQ";
            displayName = o.has("displayName") ? J.s(o, "displayName") : name + " " + series;
            isin = J.s(o, "isin");
            description = o.has("description") ? J.s(o, "description") : displayName;
            lotSize = o.has("lotSize") ? J.i(o, "lotSize") : 1;
            tick = o.has("tick") ? J.d(o, "tick") : 0.05;
            instrumentType = o.has("instrumentType") ? J.i(o, "instrumentType") : 8;
            strike = J.d(o, "strike");
            optionType = J.i(o, "optionType");
            expiry = J.s(o, "expiry");
            underlying = J.s(o, "underlying");
            index = o.has("index") && o.get("index").getAsBoolean();
            close = J.d(o, "close");
            ltp = o.has("ltp") ? J.d(o, "ltp") : close;
            open = ltp;
            high = ltp;
            low = ltp;
            oi = J.l(o, "oi");
            // The starting volume is made up from the id, not traded: id 2885 gives 1000 + 2885 %
            // 997 = 1891.
            volume = 1000 + id % 997;
            lastTradedTime = System.currentTimeMillis() / 1000;
        }

        String key() {
            return segment + "_" + id;
        }

        synchronized void setPrice(double price) {
            ltp = price;
            high = Math.max(high, price);
            low = Math.min(low, price);
            // Every step books the same made-up quantity for an instrument: with lot size 50 and
            // id 2885 (2885 % 5 = 0), each step adds 50 to volume.
            lastTradedQty = lotSize * (1 + (int) (id % 5));
            volume += lastTradedQty;
            lastTradedTime = System.currentTimeMillis() / 1000;
        }

        double change() {
            return close == 0 ? 0 : Math.round((ltp - close) / close * 10000.0) / 100.0;
        }
    }

    static final class User {
        final String userID;
        final String memberID;
        final JsonObject seed;
        String password;
        String transPassword;
        String pin;
        Integer imageIndex;
        Map<Integer, String> answers;
        int authType;
        boolean blocked;
        int failures;
        boolean passwordReset;
        /** The password was right but set-up (questions, image, PIN) is due: the set-up calls need no password. */
        boolean setupPending;
        String otp;
        String totpSecret;
        // trading and lists, guarded by the user's monitor
        double cash;
        double payIn;
        double payOut;
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> trades = new ArrayList<>();
        final List<JsonObject> gtts = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final Map<String, Group> groups = new LinkedHashMap<>();
        final List<JsonObject> alerts = new ArrayList<>();
        final Map<String, JsonArray> baskets = new LinkedHashMap<>();
        final List<JsonObject> sips = new ArrayList<>();
        final List<JsonObject> notifications = new CopyOnWriteArrayList<>();
        final List<JsonObject> payments = new ArrayList<>();
        final List<JsonObject> referrals = new ArrayList<>();
        final List<String> orderLogs = new ArrayList<>();
        final List<String> tradeLogs = new ArrayList<>();
        final List<String> subscribedPackages = new ArrayList<>();

        User(JsonObject o) {
            seed = o;
            userID = J.s(o, "userID");
            memberID = J.s(o, "memberID");
            password = J.s(o, "password");
            transPassword = J.s(o, "transPassword");
            pin = o.has("pin") ? J.s(o, "pin") : null;
            imageIndex = o.has("imageIndex") ? J.i(o, "imageIndex") : null;
            if (o.has("answers")) {
                answers = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("answers").entrySet())
                    answers.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
            }
            authType = o.has("authType") ? J.i(o, "authType") : 1;
            passwordReset = o.has("passwordReset") && o.get("passwordReset").getAsBoolean();
            totpSecret = J.s(o, "totpSecret");
            cash = J.d(o, "cash");
        }

        void seedPortfolio(State st) {
            for (JsonElement e : J.arr(seed, "holdings")) {
                JsonObject h = e.getAsJsonObject();
                Instrument ins = st.find(J.s(h, "segment"), J.s(h, "id"));
                if (ins != null) holdings.put(ins.isin.isEmpty() ? ins.key() : ins.isin,
                        new Holding(ins, J.i(h, "quantity"), J.d(h, "averagePrice")));
            }
            for (JsonElement e : J.arr(seed, "groups")) {
                JsonObject g = e.getAsJsonObject();
                Group group = new Group(J.s(g, "groupName"), g.has("isDefault") && g.get("isDefault").getAsBoolean(), true, false);
                for (JsonElement s : J.arr(g, "instruments")) {
                    Instrument ins = st.find(J.s(s.getAsJsonObject(), "segment"), J.s(s.getAsJsonObject(), "id"));
                    if (ins != null) group.instruments.add(ins);
                }
                groups.put(group.name.toUpperCase(), group);
            }
        }

        String name() {
            return J.s(seed, "name");
        }
    }

    static final class Position {
        final Instrument ins;
        final String product;
        long buyQty;
        long sellQty;
        double buyValue;
        double sellValue;
        /** Buy/sell done today (day positions); net carries the rest too. */
        long dayBuyQty;
        long daySellQty;
        double dayBuyValue;
        double daySellValue;

        Position(Instrument ins, String product) {
            this.ins = ins;
            this.product = product;
        }

        long net() {
            return buyQty - sellQty;
        }
    }

    static final class Holding {
        final Instrument ins;
        long quantity;
        long usedQty;
        /** Quantity authorized for sale with the depository (e-DIS); none until the client authorizes. */
        long authorizedQty;
        double averagePrice;

        Holding(Instrument ins, long quantity, double averagePrice) {
            this.ins = ins;
            this.quantity = quantity;
            this.averagePrice = averagePrice;
        }
    }

    static final class Group {
        final String name;
        boolean isDefault;
        final boolean editable;
        final boolean predefined;
        final List<Instrument> instruments = new ArrayList<>();

        Group(String name, boolean isDefault, boolean editable, boolean predefined) {
            this.name = name;
            this.isDefault = isDefault;
            this.editable = editable;
            this.predefined = predefined;
        }
    }
}
