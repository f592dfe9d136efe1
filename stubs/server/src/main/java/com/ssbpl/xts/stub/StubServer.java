/*
 * Stand-in for the broker's server (REST + socket.io) that the app talks to. Not the real service:
 * a small in-memory server for tests and local runs, seeded from stub-data.json.
 */
package com.ssbpl.xts.stub;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer;

import java.io.IOException;

/**
 * One port serves everything: REST at the root ({@link #baseUrl()} is the app's base URL), the
 * interactive socket.io stream at the default path {@code /socket.io} and the market feed at
 * {@code /feedmarketdata/socket.io}. Any other {@code /<x>/socket.io} path gets both streams.
 * The socket.io side speaks protocol v5 (Engine.IO 4): the app's client is
 * io.socket:socket.io-client 2.1.0.
 */
public final class StubServer {

    private final Server jetty;
    private final State state;
    private final Sockets sockets;
    private final int port;

    private StubServer(int requestedPort) throws Exception {
        state = new State();
        sockets = new Sockets(state);
        Api api = new Api(state, sockets);
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(requestedPort);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder holder = new ServletHolder(new Hub(api, sockets));
        holder.setAsyncSupported(true);
        context.addServlet(holder, "/*");
        JettyWebSocketServletContainerInitializer.configure(context, null);
        jetty.setHandler(context);
        jetty.start();
        port = connector.getLocalPort();
        state.baseUrl = baseUrl();
        sockets.startTicker(Long.getLong("xts.stub.tickMillis", 1000L));
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public int port() {
        return port;
    }

    /** The app's base URL, e.g. "http://127.0.0.1:8765/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** What common/apkversion answers from now on (the data file says "1.1.0"). */
    public void setApkVersion(String version, boolean mandatory) {
        state.setApkVersion(version, mandatory);
    }

    /**
     * The broker's desk sends a push: the user's notification list keeps it, with the time in
     * milliseconds, as getNotificationDetailListUsingUserid lists it (the push itself travels on the
     * host's push network). A push whose data has an "action" is a tip (order prefill), else general.
     */
    public void sendPush(String userID, String title, String body, java.util.Map<String, String> data) {
        State.User u = state.user(userID);
        String action = data.getOrDefault("action", "");
        u.notifications.add(0, J.o("title", title, "date", String.valueOf(System.currentTimeMillis()), "message", body,
                "action", action, "exchangeSegment", Integer.parseInt(data.getOrDefault("exchangeSegment", "0")),
                "exchangeInstrumentID", data.getOrDefault("exchangeInstrumentID", ""),
                "notificationType", action.isEmpty() ? "General" : "Tip", "entryPrice", data.getOrDefault("entryPrice", ""),
                "selectedProduct", data.getOrDefault("selectedProduct", ""), "profitTarget", data.getOrDefault("profitTarget", ""),
                "selectedOrder", data.getOrDefault("selectedOrder", ""), "stopLoss", data.getOrDefault("stopLoss", "")));
    }

    /**
     * The news desk publishes a story: it heads the news list (POST news) and goes out as the "news"
     * event to every interactive connection, in the list's fields.
     */
    public void publishNews(int newsCategory, String title, String description) {
        com.google.gson.JsonArray news = state.data.getAsJsonArray("news");
        com.google.gson.JsonObject item = J.o("NewsSource", 1, "NewsCategory", newsCategory, "Title", title,
                "Description", description, "Link", "", "ImageLink", "",
                "PublishDate", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()),
                "NotificationID", news.size() + 1, "isSelected", false);
        com.google.gson.JsonArray updated = new com.google.gson.JsonArray();
        updated.add(item);
        updated.addAll(news);
        state.data.add("news", updated);
        sockets.broadcast("news", item);
    }

    /**
     * The user logs in on another device: the sessions open here end, and their streams get the
     * logout event ("logged out by another user" on the phone).
     */
    public void loginElsewhere(String userID) {
        sockets.logout(userID, true);
        state.sessions.values().removeIf(s -> s.userID.equalsIgnoreCase(userID));
    }

    /** The gateway in front of the server times out on this path (e.g. "auth/validateuser"): HTTP 504 "Gateway Time-out". */
    public void gatewayTimeOut(String path) {
        state.timedOut.add(path.toLowerCase(java.util.Locale.ROOT));
    }

    /** How many interactive streams the user has open. */
    public int streams(String userID) {
        return sockets.logout(userID, false);
    }

    /** The last OTP "sent" to a user (by user ID) or to a guest (by device ID), as the printed message says; null if none is pending. */
    public String sentOtp(String userIdOrDeviceId) {
        State.User u = state.user(userIdOrDeviceId);
        if (u != null) return u.otp;
        String guest = state.guestOtps.get(userIdOrDeviceId);
        return guest == null ? null : guest.substring(0, guest.indexOf('|'));
    }

    public void stop() {
        try {
            sockets.stop();
            jetty.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Port from the first argument, else the system property xts.stub.port, else 8765. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("xts.stub.port", 8765);
        StubServer server = start(port);
        System.out.println("Stub server listening at " + server.baseUrl());
        server.jetty.join();
    }

    /** Routes socket.io paths (polling and websocket upgrades) to the engines, the rest to REST. */
    private static final class Hub extends JettyWebSocketServlet {
        private final transient Api api;
        private final transient Sockets sockets;

        Hub(Api api, Sockets sockets) {
            this.api = api;
            this.sockets = sockets;
        }

        @Override
        protected void configure(JettyWebSocketServletFactory factory) {
            factory.setCreator((req, resp) -> {
                Sockets.Kind kind = Sockets.kindOf(req.getRequestPath());
                return kind == null ? null : sockets.newWebSocket(kind, req.getParameterMap(), req.getHeaders());
            });
        }

        private void handle(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String path = req.getRequestURI();
            Sockets.Kind kind = Sockets.kindOf(path);
            if (kind != null) sockets.engine(kind).handleRequest(req, resp);
            else api.handle(req, resp);
        }

        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            handle(req, resp);
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            handle(req, resp);
        }

        @Override
        protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            handle(req, resp);
        }

        @Override
        protected void doDelete(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            handle(req, resp);
        }

        @Override
        protected void doOptions(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            handle(req, resp);
        }
    }
}
