/*
 * Stand-in for the broker's server: its socket.io side. The interactive stream (default path
 * /socket.io) sends joined, order, trade, position, balance, alert, news, logout... as JSON text;
 * the market feed (/feedmarketdata/socket.io) sends joined and "xts-binary-packet" market data for
 * the instruments each session subscribed over REST.
 */
package com.ssbpl.xts.stub;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

final class Sockets {

    enum Kind { INTERACTIVE, FEED, BOTH }

    /**
     * The market data body carries the optional sequence fields only from this message version on;
     * the stand-in writes version 1, below it, so those fields are left out.
     */
    static final int MESSAGE_VERSION = 1;

    private final State state;
    private final Map<Kind, EngineIoServer> engines = new EnumMap<>(Kind.class);
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-ticker");
        t.setDaemon(true);
        return t;
    });
    /** Called after each price step (fills limit orders, fires alerts). */
    volatile Runnable onTick = () -> { };

    private static final class Conn {
        final Kind kind;
        final SocketIoSocket socket;
        final State.Session session;

        Conn(Kind kind, SocketIoSocket socket, State.Session session) {
            this.kind = kind;
            this.socket = socket;
            this.session = session;
        }
    }

    Sockets(State state) {
        this.state = state;
        for (Kind kind : Kind.values()) {
            EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
            options.setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL);
            EngineIoServer engine = new EngineIoServer(options);
            SocketIoServer io = new SocketIoServer(engine);
            io.namespace("/").on("connection", args -> onConnect(kind, (SocketIoSocket) args[0]));
            engines.put(kind, engine);
        }
    }

    /** Which stream a request path belongs to, or null for REST. */
    static Kind kindOf(String path) {
        if (path == null) return null;
        int at = path.indexOf("/socket.io");
        if (at < 0) return null;
        String prefix = path.substring(0, at);
        if (prefix.isEmpty()) return Kind.INTERACTIVE;
        if (prefix.equals("/feedmarketdata")) return Kind.FEED;
        return Kind.BOTH;
    }

    EngineIoServer engine(Kind kind) {
        return engines.get(kind);
    }

    EngineIoWebSocket newWebSocket(Kind kind, Map<String, List<String>> params, Map<String, List<String>> headers) {
        Map<String, String> query = new HashMap<>();
        params.forEach((k, v) -> query.put(k, v.isEmpty() ? "" : v.get(0)));
        return new WebSocketAdapter(engines.get(kind), query, headers);
    }

    private void onConnect(Kind kind, SocketIoSocket socket) {
        Map<String, String> q = socket.getInitialQuery();
        State.Session session = state.session(q.get("token"));
        if (session == null) {
            socket.send("socketError", J.o("description", "Invalid token").toString());
            socket.disconnect(true);
            return;
        }
        Conn conn = new Conn(kind, socket, session);
        conns.add(conn);
        socket.on("disconnect", a -> conns.remove(conn));
        timer.schedule(() -> {
            socket.send("joined", J.o("userID", session.userID, "socketId", socket.getId()).toString());
            if (kind != Kind.INTERACTIVE) pushFeed(conn);
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** Sends a JSON event to every interactive connection of a user. */
    void emit(String userID, String event, Object json) {
        String text = json.toString();
        for (Conn c : conns)
            if (c.kind != Kind.FEED && c.session.userID.equalsIgnoreCase(userID)) c.socket.send(event, text);
    }

    /** The logout event, with no argument, to every interactive connection of a user (logged in elsewhere); how many. */
    int logout(String userID, boolean send) {
        int n = 0;
        for (Conn c : conns)
            if (c.kind != Kind.FEED && c.session.userID.equalsIgnoreCase(userID)) {
                n++;
                if (send) c.socket.send("logout");
            }
        return n;
    }

    /** Sends to every interactive connection (news, exchange messages). */
    void broadcast(String event, Object json) {
        for (Conn c : conns) if (c.kind != Kind.FEED) c.socket.send(event, json.toString());
    }

    /** Sends the current quotes of one session's subscriptions right away (after a subscribe). */
    void pushFeed(State.Session session) {
        for (Conn c : conns) if (c.kind != Kind.INTERACTIVE && c.session == session) pushFeed(c);
    }

    private void pushFeed(Conn c) {
        List<byte[]> bodies = new ArrayList<>();
        for (Map.Entry<String, Set<Integer>> sub : c.session.subscriptions.entrySet()) {
            State.Instrument ins = state.instruments.get(sub.getKey());
            if (ins != null) for (int code : sub.getValue()) bodies.add(marketData(code, ins));
        }
        if (!bodies.isEmpty()) c.socket.send("xts-binary-packet", (Object) packet(bodies));
    }

    void startTicker(long millis) {
        if (millis <= 0) return;
        timer.scheduleAtFixedRate(() -> {
            try {
                state.tick();
                onTick.run();
                for (Conn c : conns) if (c.kind != Kind.INTERACTIVE) pushFeed(c);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, millis, millis, TimeUnit.MILLISECONDS);
    }

    void stop() {
        timer.shutdownNow();
        for (EngineIoServer e : engines.values()) e.shutdown();
    }

    /**
     * The "xts-binary-packet" payload: byte 1 (compressed), then per message a slot of int32
     * compressed length, int32 original length and the raw-deflated message (little-endian).
     */
    static byte[] packet(List<byte[]> bodies) {
        Le out = new Le();
        out.b(1);
        for (byte[] body : bodies) {
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            deflater.setInput(body);
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
            deflater.end();
            out.i32(packed.size()).i32(body.length);
            out.bytes(packed.toByteArray());
        }
        return out.toByteArray();
    }

    /**
     * One market data message as the app's MarketDataParser reads it after the int16 message code
     * (1501 touchline or 1502 market data; both carry this header + touchline body).
     */
    static byte[] marketData(int code, State.Instrument ins) {
        synchronized (ins) {
            long now = System.currentTimeMillis();
            Le o = new Le();
            o.i16(code).i16(MESSAGE_VERSION).i16(0).i64(0);
            o.i16(ins.segment).i32((int) ins.id);
            o.i64(now / 1000 - 315532800L); // exchange time: seconds since 1980-01-01
            for (int r = 0; r < 2; r++) o.i32(ins.segment).f64(ins.id).i32((int) ins.id).i16(0);
            o.i64(now); // tick number: newer packets replace older ones
            o.f64(ins.ltp).i32((int) ins.lastTradedQty);
            o.i32(ins.volume / 2).i32(ins.volume / 2).i32(ins.volume);
            o.f64((ins.high + ins.low + ins.ltp) / 3).i64(ins.lastTradedTime - 315532800L);
            o.f64(ins.change()).f64(ins.open).f64(ins.high).f64(ins.low).f64(ins.close);
            o.f64(ins.volume * ins.ltp).i16(5).i16(5).i16(1).i16(1);
            return o.toByteArray();
        }
    }

    /** Little-endian writer, the byte order BinaryPacketReader reads. */
    static final class Le extends ByteArrayOutputStream {
        Le b(int v) {
            write(v);
            return this;
        }

        Le i16(int v) {
            write(v);
            write(v >> 8);
            return this;
        }

        Le i32(long v) {
            for (int s = 0; s < 32; s += 8) write((int) (v >> s));
            return this;
        }

        Le i64(long v) {
            for (int s = 0; s < 64; s += 8) write((int) (v >> s));
            return this;
        }

        Le f64(double v) {
            return i64(Double.doubleToLongBits(v));
        }

        Le bytes(byte[] b) {
            write(b, 0, b.length);
            return this;
        }
    }

    /** Engine.IO's websocket transport over a Jetty websocket. */
    private static final class WebSocketAdapter extends EngineIoWebSocket implements WebSocketListener {
        private final EngineIoServer server;
        private final Map<String, String> query;
        private final Map<String, List<String>> headers;
        private Session session;

        WebSocketAdapter(EngineIoServer server, Map<String, String> query, Map<String, List<String>> headers) {
            this.server = server;
            this.query = query;
            this.headers = headers;
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        @Override
        public synchronized void write(String message) throws IOException {
            session.getRemote().sendString(message);
        }

        @Override
        public synchronized void write(byte[] message) throws IOException {
            session.getRemote().sendBytes(ByteBuffer.wrap(message));
        }

        @Override
        public void close() {
            if (session != null) session.close();
        }

        @Override
        public void onWebSocketConnect(Session session) {
            this.session = session;
            server.handleWebSocket(this);
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
            emit("message", (Object) Arrays.copyOfRange(payload, offset, offset + len));
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            emit("close");
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", cause.getMessage());
        }
    }
}
