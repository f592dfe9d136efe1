/*
 * Stand-in for the broker's server: its REST side. A table of "VERB path" → handler; every answer
 * goes out in the broker's envelope {type, code, description, result} (errors as HTTP 4xx with
 * type "error"), except the few calls the app reads bare. The authorization header must hold a
 * token this server issued (login or guest) wherever the app sends one.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Api {

    interface Handler {
        Object handle(Call c);
    }

    private record Route(boolean auth, Handler handler) {
    }

    /** An answer sent as it is, without the envelope. */
    record Raw(Object json) {
    }

    /** A success answer with its own description (and code, where the app checks one). */
    record Ok(String description, Object result, String code) {
        Ok(String description, Object result) {
            this(description, result, "s-response-0001");
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError error(String code, String description) {
        return new ApiError(400, code, description);
    }

    /** One request: body, query, the session its token belongs to. */
    static final class Call {
        final String path;
        final JsonObject body;
        final Map<String, String> query;
        final State.Session session;

        Call(String path, JsonObject body, Map<String, String> query, State.Session session) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.session = session;
        }

        String s(String k) {
            return J.s(body, k);
        }

        double d(String k) {
            return J.d(body, k);
        }

        int i(String k) {
            return J.i(body, k);
        }

        /** The caller: the token's user, else the userID in the body. */
        String userID() {
            return session != null ? session.userID : s("userID");
        }
    }

    /** Pages the app opens in a web view or browser from the base host or the enums' links. */
    private static final java.util.List<String> WEB_PAGES = java.util.List.of("payin", "ipo", "calculator", "charts",
            "disclaimer_doc.pdf", "backoffice", "sso", "ekyc", "circulars", "social", "news/", "edis");

    final State st;
    final Sockets sockets;
    private final Map<String, Route> routes = new HashMap<>();

    Api(State st, Sockets sockets) {
        this.st = st;
        this.sockets = sockets;
        Common.register(this);
        Auth.register(this);
        Market.register(this);
        Trading.register(this);
    }

    void on(String verb, String path, boolean auth, Handler handler) {
        routes.put(verb + " " + norm(path), new Route(auth, handler));
    }

    /** For paths under {marketdata|feedmarketdata}. */
    void onDynamic(String verb, String path, boolean auth, Handler handler) {
        on(verb, "marketdata/" + path, auth, handler);
        on(verb, "feedmarketdata/" + path, auth, handler);
    }

    private static String norm(String path) {
        String p = path.trim().toLowerCase(Locale.ROOT);
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    void handle(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String verb = req.getMethod();
        if ("OPTIONS".equals(verb)) {
            resp.setStatus(204);
            return;
        }
        String path = norm(req.getRequestURI());
        if (st.timedOut.contains(path)) { // the gateway's own page, as a proxy sends it, not the server's envelope
            org.eclipse.jetty.server.Request.getBaseRequest(req).getResponse().setStatusWithReason(504, "Gateway Time-out");
            resp.setContentType("text/html");
            resp.getOutputStream().write("<html><body><h1>504 Gateway Time-out</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        try {
            JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) body = e.getAsJsonObject();
        } catch (RuntimeException e) {
            write(resp, 400, envelope("error", "e-request-0002", "Malformed JSON body", new JsonObject()));
            return;
        }
        Map<String, String> query = new HashMap<>();
        req.getParameterMap().forEach((k, v) -> query.put(k, v.length > 0 ? v[0] : ""));
        Route route = routes.get(verb + " " + path);
        if (route == null && "GET".equals(verb) && path.startsWith("fundamentals/"))
            route = new Route(false, c -> Common.fundamentals(st, c));
        if (route == null && WEB_PAGES.stream().anyMatch(path::startsWith)) {
            resp.setContentType("text/html; charset=utf-8");
            resp.getOutputStream().write(("<html><body><h3>/" + path + "</h3><p>Stand-in page of the broker's web site.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (route == null) {
            write(resp, 404, envelope("error", "e-request-0404", "No such endpoint: " + verb + " /" + path, new JsonObject()));
            return;
        }
        State.Session session = st.session(req.getHeader("authorization"));
        if (route.auth && session == null) {
            write(resp, 401, envelope("error", "e-session-0002", "Invalid or expired session token", new JsonObject()));
            return;
        }
        try {
            Object result = route.handler.handle(new Call(path, body, query, session));
            if (result instanceof Raw raw) write(resp, 200, J.t(raw.json));
            else if (result instanceof Ok ok) write(resp, 200, envelope("success", ok.code, ok.description, J.t(ok.result)));
            else write(resp, 200, envelope("success", "s-response-0001", "Request successful", J.t(result)));
        } catch (ApiError e) {
            write(resp, e.status, envelope("error", e.code, e.getMessage(), new JsonObject()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            write(resp, 500, envelope("error", "e-server-0001", "Internal error: " + e, new JsonObject()));
        }
    }

    private static JsonObject envelope(String type, String code, String description, JsonElement result) {
        return J.o("type", type, "code", code, "description", description, "result", result);
    }

    private static void write(HttpServletResponse resp, int status, JsonElement json) throws IOException {
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        resp.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The logged-in (not guest) user behind a call. */
    State.User user(Call c) {
        State.User u = st.user(c.userID());
        if (u == null) throw error("e-user-0001", "Unknown user");
        return u;
    }
}
