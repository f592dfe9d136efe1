/*
 * Stand-in for the broker's server: the auth/* calls (login by password + security image +
 * 2FA answers / PIN / OTP / fingerprint / TOTP, first-time setup, recovery, guest sessions).
 * OTPs and mails are printed to stdout instead of being sent.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Auth {

    private static final int MAX_FAILURES = 3;

    private Auth() {
    }

    static void register(Api api) {
        State st = api.st;

        api.on("POST", "auth/guest", false, c -> {
            State.Session s = st.login("GUEST" + st.nextId(), true);
            return J.o("userID", s.userID, "clientID", s.userID, "lastUpdate", Common.now(), "token", s.token,
                    "dataLevel", J.o("response", "L1"), "maxScripPersession", 50, "userType", "GUEST",
                    "listTouchline", J.o("response", new JsonArray()), "listMarketDepth", J.o("response", new JsonArray()),
                    "source", c.s("source"), "vendorCode", "", "displayName", "Guest");
        });

        api.on("POST", "auth/otp", false, c -> {
            if (c.s("emailId").isBlank() && c.s("mobileNo").isBlank())
                throw Api.error("e-otp-0001", "Enter an e-mail address or a mobile number");
            String otp = st.newOtp();
            st.guestOtps.put(c.s("deviceId"), otp + "|" + (c.s("emailId").isBlank() ? c.s("mobileNo") : c.s("emailId")));
            Api.log("OTP for guest " + c.s("emailId") + c.s("mobileNo") + " (device " + c.s("deviceId") + "): " + otp);
            return new Api.Ok("OTP sent", new JsonObject());
        });

        api.on("POST", "auth/validateotp", false, c -> {
            String sent = st.guestOtps.get(c.s("deviceId"));
            if (sent == null || !sent.startsWith(c.s("otp") + "|")) throw Api.error("e-otp-0002", "Invalid OTP");
            st.guestOtps.remove(c.s("deviceId"));
            State.Session s = st.login("GUEST" + st.nextId(), true);
            return J.o("brokerID", "STUB", "clientID", s.userID, "displayName", sent.substring(sent.indexOf('|') + 1),
                    "source", c.s("source"), "token", s.token, "userID", s.userID);
        });

        api.on("POST", "auth/regenerateotp", false, c -> {
            State.User u = known(st, c.s("userID"));
            u.otp = st.newOtp();
            Api.log("OTP for " + u.userID + " (" + J.s(u.seed, "mobile") + "): " + u.otp);
            return new Api.Ok("OTP sent", new JsonObject());
        });

        api.on("POST", "auth/validateuser", false, c -> {
            State.User u = known(st, c.s("userID"));
            if (u.blocked) throw Api.error("e-login-0006", "User is blocked. Unblock it from 'Unblock user'.");
            int index = u.imageIndex == null ? 1 : u.imageIndex;
            return J.o("image", st.images.get(index - 1), "imageIndex", index);
        });

        api.on("POST", "auth/validatepassword", false, c -> {
            State.User u = checkPassword(st, c.s("userID"), c.s("password"));
            if (u.imageIndex != null && c.body.has("imageIndex") && !c.body.get("imageIndex").isJsonNull()
                    && c.i("imageIndex") != u.imageIndex)
                throw Api.error("e-login-0008", "The security image is not the one you chose");
            u.setupPending = true;
            if (u.answers == null) throw Api.error("e-login-00001", "Set your 2FA questions and answers");
            if (u.imageIndex == null) {
                String code = u.authType == 2 ? "e-login-00004" : u.authType == 3 ? "e-login-00005" : "e-login-00002";
                throw Api.error(code, "Choose your security image");
            }
            if (u.authType == 2 && u.pin == null) throw Api.error("e-login-00003", "Set your PIN");
            u.setupPending = false;
            JsonArray qa = new JsonArray();
            if (u.authType == 1) {
                for (int q : pickQuestions(u)) qa.add(J.o("QIndex", q, "question", question(st, q)));
            }
            if (u.authType == 3) {
                u.otp = st.newOtp();
                Api.log("OTP for " + u.userID + " (" + J.s(u.seed, "mobile") + "): " + u.otp);
            }
            return J.o("QAList", qa, "newAuthenticationType", u.seed.has("totpLogin") ? 1000 : 0, "authenticationType", u.authType);
        });

        api.on("POST", "auth/validateanswer", false, c -> {
            State.User u = checkPassword(st, c.s("userID"), c.s("password"));
            JsonArray given = J.arr(c.body, "QAList");
            if (given.isEmpty()) throw Api.error("e-login-0009", "Answer the questions");
            for (JsonElement e : given) {
                JsonObject a = e.getAsJsonObject();
                String expected = u.answers == null ? null : u.answers.get(J.i(a, "QIndex"));
                if (expected == null || !expected.trim().equalsIgnoreCase(J.s(a, "answer").trim())) {
                    fail(u);
                    throw Api.error("e-login-0009", "Incorrect answers");
                }
            }
            return loginResult(st, u);
        });

        api.on("POST", "auth/loginwithpin", false, c -> {
            State.User u = known(st, c.s("userID"));
            if (u.blocked) throw Api.error("e-login-0006", "User is blocked. Unblock it from 'Unblock user'.");
            if (!c.s("password").isEmpty() && !c.s("password").equals(u.password)) {
                fail(u);
                throw Api.error("e-login-0007", "Invalid password");
            }
            boolean otpOk = u.otp != null && u.otp.equals(c.s("pin"));
            boolean pinOk = u.pin != null && u.pin.equals(c.s("pin"));
            if (!otpOk && !pinOk) {
                fail(u);
                throw Api.error("e-login-0010", u.authType == 3 ? "Invalid OTP" : "Invalid PIN");
            }
            if (otpOk) u.otp = null;
            return loginResult(st, u);
        });

        api.on("POST", "auth/validatefingerprint", false, c -> loginResult(st, checkPassword(st, c.s("userID"), c.s("password"))));

        api.on("POST", "auth/verifytotp", false, c -> {
            State.User u = known(st, c.s("userID"));
            if (u.totpSecret.isEmpty() || !totpMatches(u.totpSecret, c.s("pin"))) {
                fail(u);
                throw Api.error("e-login-0011", "Invalid TOTP");
            }
            return loginResult(st, u);
        });

        api.on("POST", "auth/setpin", false, c -> {
            State.User u = c.s("password").isEmpty() && known(st, c.s("userID")).setupPending
                    ? known(st, c.s("userID")) : checkPassword(st, c.s("userID"), c.s("password"));
            u.pin = validPin(c.s("pin"));
            Api.log("mail to " + J.s(u.seed, "email") + ": your PIN was set");
            return loginResult(st, u);
        });

        api.on("POST", "auth/changePin", true, c -> {
            State.User u = api.user(c);
            if (u.pin == null || !u.pin.equals(c.s("oldPin"))) throw Api.error("e-pin-0002", "The old PIN is wrong");
            u.pin = validPin(c.s("newPin"));
            return new Api.Raw(J.o("type", "success", "code", "s-login-00020", "description", "PIN changed", "result", loginResult(st, u, c.session)));
        });

        api.on("POST", "auth/allimages", false, c -> {
            State.User u = known(st, c.s("userID"));
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < st.images.size(); i++) list.add(J.o("imageIndex", String.valueOf(i + 1), "image", st.images.get(i)));
            return J.o("imageList", J.a(list), "memberID", u.memberID);
        });

        api.on("POST", "auth/saveimage", false, c -> {
            State.User u = known(st, c.s("userID"));
            int index = c.i("imageIndex");
            if (index < 1 || index > st.images.size()) throw Api.error("e-image-0001", "Choose one of the images");
            u.imageIndex = index;
            return J.o("imageSet", true);
        });

        api.on("POST", "auth/allquestions", false, c -> {
            known(st, c.s("userID"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : J.arr(st.data, "questions"))
                list.add(J.o("QuestionId", J.i(e.getAsJsonObject(), "id"), "QuestionText", J.s(e.getAsJsonObject(), "text")));
            return J.o("QAList", J.a(list));
        });

        api.on("POST", "auth/saveanswers", false, c -> {
            State.User u = known(st, c.s("userID"));
            u.answers = answers(st, J.arr(c.body, "answers"));
            JsonObject r = loginResult(st, u);
            r.addProperty("answerSet", true);
            return r;
        });

        api.on("POST", "auth/forgotpassword", false, c -> {
            State.User u = verifyIdentity(st, c);
            u.password = "Reset@" + st.newOtp().substring(0, 4);
            u.passwordReset = true;
            u.blocked = false;
            u.failures = 0;
            Api.log("mail to " + J.s(u.seed, "email") + ": new password for " + u.userID + " is " + u.password);
            return new Api.Ok("A new password was sent to your registered e-mail", J.o("response", "Password sent"));
        });

        api.on("POST", "auth/unblockuser", false, c -> {
            State.User u = verifyIdentity(st, c);
            u.blocked = false;
            u.failures = 0;
            Api.log("mail to " + J.s(u.seed, "email") + ": user " + u.userID + " was unblocked");
            return new Api.Ok("User unblocked", J.o("response", "User unblocked"));
        });

        api.on("POST", "auth/forgotpin", false, c -> {
            State.User u = verifyIdentity(st, c);
            u.pin = null;
            Api.log("mail to " + J.s(u.seed, "email") + ": PIN of " + u.userID + " was reset; set a new one at the next login");
            return new Api.Ok("PIN reset: set a new one at the next login", J.o("response", "PIN reset"));
        });

        api.on("POST", "auth/changepassword", true, c -> {
            State.User u = api.user(c);
            if (!c.s("nwLoginPassword").isEmpty()) {
                if (!u.password.equals(c.s("oldLoginPassword"))) throw Api.error("e-password-0001", "The old password is wrong");
                if (!c.s("nwLoginPassword").equals(c.s("confirmNewLoginPassword")))
                    throw Api.error("e-password-0002", "The new passwords do not match");
                if (c.s("nwLoginPassword").equals(u.password)) throw Api.error("e-password-0003", "Choose a password you have not used");
                u.password = c.s("nwLoginPassword");
            }
            if (!c.s("nwTransPassword").isEmpty()) {
                if (!u.transPassword.equals(c.s("oldTransPassword")))
                    throw Api.error("e-password-0004", "The old transaction password is wrong");
                if (!c.s("nwTransPassword").equals(c.s("confirmNewTransPassword")))
                    throw Api.error("e-password-0005", "The new transaction passwords do not match");
                u.transPassword = c.s("nwTransPassword");
            }
            u.passwordReset = false;
            JsonObject r = loginResult(st, u, c.session);
            return new Api.Raw(J.o("type", "success", "code", "s-login-0006", "description", "Password changed", "result", r));
        });

        api.on("POST", "auth/user2faquestions", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : J.arr(st.data, "questions"))
                list.add(J.o("QIndex", J.i(e.getAsJsonObject(), "id"), "question", J.s(e.getAsJsonObject(), "text")));
            return J.o("QAList", J.a(list));
        });

        api.on("PUT", "auth/user2faanswers", true, c -> {
            api.user(c).answers = answers(st, J.arr(c.body, "answers"));
            return J.o("answerSet", true);
        });

        api.on("POST", "auth/updateriskack", true, c -> new Api.Raw(J.o("code", "s-user-0001",
                "description", "Risk disclosure acknowledged", "result", J.o("userID", c.userID(), "ackTime", c.s("ackTime")), "type", "success")));

        api.on("POST", "auth/session", true, c -> {
            st.sessions.remove(c.session.token);
            return new Api.Ok("Logged out", new JsonObject());
        });
    }

    private static State.User known(State st, String userID) {
        State.User u = st.user(userID);
        if (u == null) throw Api.error("e-user-0001", "Invalid user ID");
        return u;
    }

    private static State.User checkPassword(State st, String userID, String password) {
        State.User u = known(st, userID);
        if (u.blocked) throw Api.error("e-login-0006", "User is blocked. Unblock it from 'Unblock user'.");
        if (!u.password.equals(password)) {
            fail(u);
            throw Api.error("e-login-0007", u.blocked ? "Too many failed attempts: the user is now blocked" : "Invalid password");
        }
        u.failures = 0;
        return u;
    }

    private static void fail(State.User u) {
        if (++u.failures >= MAX_FAILURES) u.blocked = true;
    }

    private static String validPin(String pin) {
        if (!pin.matches("\\d{4,6}")) throw Api.error("e-pin-0001", "The PIN must be 4 to 6 digits");
        return pin;
    }

    private static State.User verifyIdentity(State st, Api.Call c) {
        State.User u = known(st, c.s("userID"));
        boolean pan = J.s(u.seed, "pan").equalsIgnoreCase(c.s("panNo").trim());
        boolean dob = sameDay(J.s(u.seed, "dob"), c.s("dateOfBirth").trim());
        if (!pan || !dob) throw Api.error("e-user-0002", "The details do not match our records");
        return u;
    }

    /** The seeded dd/MM/yyyy date against the app's: dd/MM/yyyy, or dd-MMM-yyyy as the date picker of the forgot screens writes it. */
    private static boolean sameDay(String seeded, String given) {
        for (String pattern : new String[] {"dd/MM/yyyy", "dd-MMM-yyyy"}) {
            try {
                java.time.LocalDate d = java.time.LocalDate.parse(given, java.time.format.DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
                return d.equals(java.time.LocalDate.parse(seeded, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            } catch (java.time.format.DateTimeParseException e) {
                // the other format
            }
        }
        return false;
    }

    private static Map<Integer, String> answers(State st, JsonArray given) {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (JsonElement e : given) {
            JsonObject a = e.getAsJsonObject();
            if (question(st, J.i(a, "QuestionId")).isEmpty() || J.s(a, "AnswerText").isBlank())
                throw Api.error("e-answer-0001", "Answer every chosen question");
            map.put(J.i(a, "QuestionId"), J.s(a, "AnswerText").trim());
        }
        if (map.size() < 2) throw Api.error("e-answer-0002", "Answer at least 2 questions");
        return map;
    }

    private static String question(State st, int id) {
        for (JsonElement e : J.arr(st.data, "questions"))
            if (J.i(e.getAsJsonObject(), "id") == id) return J.s(e.getAsJsonObject(), "text");
        return "";
    }

    /** Two of the user's answered questions, changing from one login to the next. */
    private static List<Integer> pickQuestions(State.User u) {
        List<Integer> ids = new ArrayList<>(u.answers.keySet());
        int start = (int) (System.nanoTime() % ids.size());
        List<Integer> out = new ArrayList<>();
        for (int k = 0; k < Math.min(2, ids.size()); k++) out.add(ids.get((start + k) % ids.size()));
        return out;
    }

    static JsonObject loginResult(State st, State.User u) {
        return loginResult(st, u, st.login(u.userID, false));
    }

    /** The session answer every login call shares (ValidateAnswerResponse and its relatives). */
    static JsonObject loginResult(State st, State.User u, State.Session s) {
        u.failures = 0;
        JsonArray exchanges = new JsonArray();
        JsonArray participants = new JsonArray();
        for (String seg : new String[] {"1", "2", "3", "11"}) {
            exchanges.add(J.o("key", seg, "value", st.segmentName(Integer.parseInt(seg))));
            participants.add(J.o("participantCode", "", "exchangeSegment", st.segmentName(Integer.parseInt(seg))));
        }
        return J.o("userID", u.userID, "accountID", u.userID, "displayName", u.name(), "exchange", exchanges,
                "isPasswordReset", u.passwordReset, "orderTypes", 15, "productCode", 7, "token", s.token,
                "participantCode", participants, "lastLoginTime", Common.now(), "showPasswordExpiryMessage", false,
                "passwordExpiryRemainingDays", "90", "showExchangeExpiryDateMessage", false, "exchangeExpiryDateMessage", "",
                "maxScripPerSession", 100, "maxMWAllowed", 10, "memberID", u.memberID, "isTransactionPasswordReset", false,
                "BOID", J.s(u.seed, "boid"), "isPOAEnabled", false, "showRiskDisclosure", true, "answerSet", u.answers != null);
    }

    /** RFC 6238 (30 s steps, 6 digits, SHA-1), one step of clock drift either way. */
    static boolean totpMatches(String base32Secret, String code) {
        byte[] key = base32(base32Secret);
        long step = System.currentTimeMillis() / 30000;
        for (long t = step - 1; t <= step + 1; t++) if (totp(key, t).equals(code.trim())) return true;
        return false;
    }

    static String totp(byte[] key, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char ch : s.toUpperCase(Locale.ROOT).replace("=", "").toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(ch);
            bits += 5;
            if (bits >= 8) {
                out.write(buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
