/*
 * Stand-in for the broker's server: orders and what follows from them. Orders enter the order
 * book; market orders fill at once, limit and stop orders when the price allows (checked on every
 * price step); fills make trades, positions, holdings and balance changes, each pushed on the
 * interactive socket (order, trade, position, balance). Also GTT orders, baskets, SIPs, alerts,
 * margins, brokerage and fund transfers.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Registers REST handlers on Api for orders, GTT orders, positions, holdings, funds, baskets, SIPs
 * and alerts, and hooks onTick to the socket ticker. A new order passes check (lot size, a band of
 * 20% around the close, tick size), is built by orderJson and then tested by shortfall under the
 * user's lock. Once accepted, work fills the whole remaining quantity when the last price passes
 * its trigger and limit, and fill updates the user's Position and emits trade and position events.
 * Handlers change a user's orders, positions and lists while synchronized on that User, which
 * onTick also takes before re-working open orders, GTT triggers and alerts.
 */
final class Trading {

    private static final Set<String> OPEN = Set.of("New", "PartiallyFilled", "TriggerPending");

    private final Api api;
    private final State st;

    private Trading(Api api) {
        this.api = api;
        this.st = api.st;
    }

    static void register(Api api) {
        Trading t = new Trading(api);
        api.sockets.onTick = t::onTick;
        t.registerOrders();
        t.registerPortfolio();
        t.registerLists();
    }

    // ---------------------------------------------------------------- orders

    private void registerOrders() {
        Api.Handler place = c -> {
            State.User u = api.user(c);
            State.Instrument ins = st.find(c.s("exchange"), c.s("symbol"));
            if (ins == null) throw Api.error("e-order-0001", "Unknown instrument " + c.s("symbol"));
            JsonObject o = place(u, ins, c.s("action"), c.s("orderType"), c.s("productCode"), J.l(c.body, "quantity"),
                    c.d("limitPrice"), c.d("triggerPrice"), J.l(c.body, "disclosedQuantity"), c.s("source"));
            return new Api.Ok("Order placed", J.o("orderID", J.s(o, "orderID")));
        };
        api.on("POST", "order", true, place);

        api.on("PUT", "order", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                JsonObject o = order(u, c.s("orderID"));
                if (!OPEN.contains(J.s(o, "status"))) throw Api.error("e-order-0005", "The order is " + J.s(o, "status") + " and cannot be modified");
                State.Instrument ins = instrumentOf(o);
                long qty = J.l(c.body, "quantity");
                String type = c.s("orderType").isEmpty() ? J.s(o, "orderType") : c.s("orderType");
                if (type.equalsIgnoreCase(J.s(o, "orderType"))) type = J.s(o, "orderType"); // "LIMIT" from the ladder keeps "Limit"
                check(ins, qty, type, c.d("limitPrice"), c.d("triggerPrice"));
                if (qty < J.l(o, "filledQuantity")) throw Api.error("e-order-0006", "The quantity is below what already filled");
                o.addProperty("quantity", String.valueOf(qty));
                o.addProperty("orderType", type);
                o.addProperty("limitPrice", J.m(c.d("limitPrice")));
                o.addProperty("triggerPrice", J.m(c.d("triggerPrice")));
                o.addProperty("disclosedQuantity", c.s("disclosedQuantity"));
                o.addProperty("remainingQuantity", String.valueOf(qty - J.l(o, "filledQuantity")));
                o.addProperty("modificationCount", String.valueOf(J.i(o, "modificationCount") + 1));
                setStatus(u, o, "Replaced", "");
                setStatus(u, o, type.startsWith("Stop") ? "TriggerPending" : "New", "");
                work(u, o);
            }
            return new Api.Ok("Order modified", J.o("orderID", c.s("orderID")));
        });

        Api.Handler cancel = c -> {
            State.User u = api.user(c);
            synchronized (u) {
                JsonObject o = order(u, c.s("orderID"));
                if (!OPEN.contains(J.s(o, "status"))) throw Api.error("e-order-0005", "The order is " + J.s(o, "status") + " and cannot be cancelled");
                setStatus(u, o, "Cancelled", "Cancelled by user");
                balance(u);
            }
            return new Api.Ok("Order cancelled", J.o("orderID", c.s("orderID")));
        };
        api.on("POST", "order/cancel", true, cancel);
        api.on("POST", "order/cancelbracket", true, cancel);

        api.on("PUT", "order/cover", true, c -> {
            State.User u = api.user(c);
            JsonObject o;
            synchronized (u) {
                o = order(u, c.s("orderID"));
                if (OPEN.contains(J.s(o, "status"))) {
                    setStatus(u, o, "Cancelled", "Exited by user");
                    return J.o("OrderID", c.s("orderID"));
                }
            }
            long filled = J.l(o, "filledQuantity");
            if (filled == 0) throw Api.error("e-order-0005", "Nothing to exit");
            JsonObject exit = place(u, instrumentOf(o), "BUY".equalsIgnoreCase(J.s(o, "action")) ? "SELL" : "BUY", "Market",
                    J.s(o, "productType"), filled, 0, 0, 0, c.s("source"));
            return J.o("OrderID", J.s(exit, "orderID"));
        });

        api.on("POST", "orderbook/getorderbook", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : u.orders) list.add(withoutHistory(o));
                return J.o("orderList", J.a(list));
            }
        });

        api.on("POST", "order/gethistory", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("orderHistoryList", J.obj(order(u, c.s("orderID")), "history").get("list"));
            }
        });
        api.on("POST", "order/orderlogs", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("orderLogsList", J.a(u.orderLogs));
            }
        });
        api.on("POST", "order/tradelogs", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("tradeLogsList", J.a(u.tradeLogs));
            }
        });

        // GTT: stored until the price reaches the trigger, then placed as a limit order
        api.on("POST", "order/gttplaceorder", true, c -> {
            State.User u = api.user(c);
            State.Instrument ins = st.find(c.s("ExchangeSegment"), c.s("ExchangeInstrumentID"));
            if (ins == null) throw Api.error("e-order-0001", "Unknown instrument");
            long qty = J.l(c.body, "OrderQuantity");
            check(ins, qty, "StopLimit", c.d("LimitPrice"), c.d("StopPrice"));
            JsonObject g = orderJson(u, ins, c.s("OrderSide"), c.s("OrderType"), c.s("ProductType"), qty,
                    c.d("LimitPrice"), c.d("StopPrice"), 0, c.s("Source"));
            g.addProperty("orderCategoryType", "GTT");
            g.addProperty("AppOrderID", J.s(g, "orderID"));
            g.addProperty("status", "New");
            g.addProperty("placedAt", ins.ltp);
            synchronized (u) {
                u.gtts.add(0, g);
            }
            api.sockets.emit(u.userID, "gttOrder", g);
            return new Api.Ok("GTT order placed", J.o("orderID", J.s(g, "orderID")));
        });
        api.on("PUT", "order/gttmodifyorder", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                JsonObject g = gtt(u, c.s("AppOrderID"));
                State.Instrument ins = instrumentOf(g);
                check(ins, J.l(c.body, "ModifiedOrderQuantity"), "StopLimit", c.d("ModifiedLimitPrice"), c.d("ModifiedStopPrice"));
                g.addProperty("quantity", c.s("ModifiedOrderQuantity"));
                g.addProperty("limitPrice", J.m(c.d("ModifiedLimitPrice")));
                g.addProperty("triggerPrice", J.m(c.d("ModifiedStopPrice")));
                g.addProperty("placedAt", ins.ltp);
                g.addProperty("lastUpdateDateTime", Common.now());
                api.sockets.emit(u.userID, "gttOrder", g);
            }
            return new Api.Ok("GTT order modified", J.o("orderID", c.s("AppOrderID")));
        });
        api.on("POST", "order/gttcancelorder", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                JsonObject g = gtt(u, c.s("AppOrderID"));
                g.addProperty("status", "Cancelled");
                api.sockets.emit(u.userID, "gttOrder", g);
            }
            return new Api.Ok("GTT order cancelled", J.o("orderID", c.s("AppOrderID")));
        });
        api.on("POST", "orderbook/gttorderbook", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("orderList", J.a(u.gtts));
            }
        });
    }

    /** Validates, books and works a new order; funds or holdings short → a Rejected order. */
    JsonObject place(State.User u, State.Instrument ins, String side, String type, String product, long qty,
                     double limit, double trigger, long disclosed, String source) {
        side = side.toUpperCase(Locale.ROOT).startsWith("S") ? "SELL" : "BUY";
        if (type.isEmpty()) type = "Market";
        check(ins, qty, type, limit, trigger);
        JsonObject o = orderJson(u, ins, side, type, product, qty, limit, trigger, disclosed, source);
        synchronized (u) {
            u.orders.add(0, o);
            log(u, o, "PendingNew");
            String reason = shortfall(u, ins, side, product, qty, type.contains("Market") ? ins.ltp : limit, o);
            if (reason != null) {
                setStatus(u, o, "Rejected", reason);
                return o;
            }
            setStatus(u, o, type.startsWith("Stop") ? "TriggerPending" : "New", "");
            work(u, o);
            balance(u);
        }
        return o;
    }

    private void check(State.Instrument ins, long qty, String type, double limit, double trigger) {
        if (ins.index) throw Api.error("e-order-0003", ins.name + " is an index and cannot be traded");
        if (qty <= 0) throw Api.error("e-order-0002", "Enter a quantity");
        if (qty % ins.lotSize != 0) throw Api.error("e-order-0002", "The quantity must be a multiple of the lot size " + ins.lotSize);
        boolean needsLimit = type.contains("Limit");
        boolean needsTrigger = type.startsWith("Stop");
        if (needsLimit && limit <= 0) throw Api.error("e-order-0004", "Enter a price");
        if (needsTrigger && trigger <= 0) throw Api.error("e-order-0004", "Enter a trigger price");
        double band = ins.close * 0.2;
        for (double p : new double[] {needsLimit ? limit : 0, needsTrigger ? trigger : 0}) {
            if (p == 0) continue;
            if (p < ins.close - band || p > ins.close + band)
                throw Api.error("e-order-0004", "The price is outside the band " + J.m(ins.close - band) + " - " + J.m(ins.close + band));
            if (Math.abs(Math.round(p / ins.tick) * ins.tick - p) > 1e-6)
                throw Api.error("e-order-0004", "The price must be a multiple of the tick size " + ins.tick);
        }
    }

    private JsonObject orderJson(State.User u, State.Instrument ins, String side, String type, String product, long qty,
                                 double limit, double trigger, long disclosed, String source) {
        String id = String.valueOf(st.nextId());
        double band = ins.close * 0.2;
        JsonObject o = J.o("orderID", id, "orderNumber", "", "userID", u.userID, "clientID", u.userID, "action", side,
                "exchange", st.segmentName(ins.segment), "exchangeSegment", ins.segment, "exchangeInstrumentID", ins.id,
                "symbol", ins.id + "_" + st.segmentName(ins.segment), "tradingSymbol", ins.displayName, "dTradingSym", ins.displayName,
                "nameWithSeries", ins.name + "-" + ins.series, "description", ins.description, "series", ins.series,
                "assetType", ins.instrumentType == 8 ? "EQUITY" : "DERIVATIVE", "orderType", type, "productType", product,
                "quantity", String.valueOf(qty), "disclosedQuantity", String.valueOf(disclosed), "displayQuantity", String.valueOf(qty),
                "limitPrice", J.m(limit), "triggerPrice", J.m(trigger), "displayPrice", J.m(limit), "executionPrice", "0.00",
                "orderAverageTradedPrice", "0.00", "filledQuantity", "0", "remainingQuantity", String.valueOf(qty),
                "status", "PendingNew", "rejectReason", "", "cancelable", true, "editable", true, "isAMO", false,
                "marketlot", String.valueOf(ins.lotSize), "tickSize", String.valueOf(ins.tick),
                "lowerLimit", J.m(ins.close - band), "upperLimit", J.m(ins.close + band), "receivedTime", Common.now(),
                "lastUpdateDateTime", Common.now(), "exchangeTransactTime", Common.now(), "orderExpiryDate", "",
                "expiryDate", ins.expiry, "expiration", ins.expiry, "optionType", String.valueOf(ins.optionType),
                "strikePrice", J.m(ins.strike), "source", source, "requestID", id, "marketType", "NL", "branchID", "HO",
                "participantCode", "", "proCli", "CLI", "modifiedByUser", u.userID, "auctionNumber", "0", "traderID", "",
                "mo", "", "modificationCount", "0", "orderCategoryType", "NORMAL");
        o.add("history", J.o("list", new JsonArray()));
        return o;
    }

    /** Why the order cannot be accepted (funds or holdings), or null. */
    private String shortfall(State.User u, State.Instrument ins, String side, String product, long qty, double price, JsonObject self) {
        if ("SELL".equals(side) && "CNC".equalsIgnoreCase(product)) {
            long free = freeHolding(u, ins, self);
            return free >= qty ? null : "Insufficient holdings: " + free + " free to sell";
        }
        double need = qty * price * rate(ins, product);
        double available = available(u, self);
        return need <= available + 1e-6 ? null : "Insufficient funds: required " + J.m(need) + ", available " + J.m(available);
    }

    private long freeHolding(State.User u, State.Instrument ins, JsonObject self) {
        State.Holding h = holding(u, ins);
        long free = h == null ? 0 : h.quantity - h.usedQty;
        State.Position p = u.positions.get(ins.key() + "_CNC");
        if (p != null) free += p.buyQty - p.sellQty;
        for (JsonObject o : u.orders)
            if (o != self && OPEN.contains(J.s(o, "status")) && J.s(o, "action").equals("SELL")
                    && J.s(o, "productType").equalsIgnoreCase("CNC") && instrumentOf(o) == ins) free -= J.l(o, "remainingQuantity");
        return free;
    }

    private static double rate(State.Instrument ins, String product) {
        if ("CNC".equalsIgnoreCase(product)) return 1.0;
        if ("MIS".equalsIgnoreCase(product)) return 0.2;
        return ins.instrumentType == 8 ? 1.0 : 0.15;
    }

    /** Fills what the current price allows. Caller holds the user's lock. */
    private void work(State.User u, JsonObject o) {
        State.Instrument ins = instrumentOf(o);
        double ltp = ins.ltp;
        String side = J.s(o, "action");
        String type = J.s(o, "orderType");
        String status = J.s(o, "status");
        if ("TriggerPending".equals(status)) {
            double trigger = J.d(o, "triggerPrice");
            if ("BUY".equals(side) ? ltp < trigger : ltp > trigger) return;
            setStatus(u, o, "New", "");
        }
        if (!OPEN.contains(J.s(o, "status"))) return;
        double limit = J.d(o, "limitPrice");
        boolean market = type.contains("Market");
        if (!market && ("BUY".equals(side) ? ltp > limit : ltp < limit)) return;
        fill(u, o, ins, market ? ltp : ("BUY".equals(side) ? Math.min(limit, ltp) : Math.max(limit, ltp)));
    }

    private void fill(State.User u, JsonObject o, State.Instrument ins, double price) {
        long qty = J.l(o, "remainingQuantity");
        String side = J.s(o, "action");
        String product = J.s(o, "productType");
        long filledBefore = J.l(o, "filledQuantity");
        double avg = (J.d(o, "orderAverageTradedPrice") * filledBefore + price * qty) / (filledBefore + qty);
        o.addProperty("filledQuantity", String.valueOf(filledBefore + qty));
        o.addProperty("remainingQuantity", "0");
        o.addProperty("orderAverageTradedPrice", J.m(avg));
        o.addProperty("executionPrice", J.m(price));
        o.addProperty("orderNumber", "EX" + J.s(o, "orderID"));
        o.addProperty("cancelable", false);
        o.addProperty("editable", false);
        setStatus(u, o, "Filled", "");

        State.Position p = u.positions.computeIfAbsent(ins.key() + "_" + product.toUpperCase(Locale.ROOT),
                k -> new State.Position(ins, product.toUpperCase(Locale.ROOT)));
        if ("BUY".equals(side)) {
            p.buyQty += qty;
            p.buyValue += qty * price;
            p.dayBuyQty += qty;
            p.dayBuyValue += qty * price;
        } else {
            p.sellQty += qty;
            p.sellValue += qty * price;
            p.daySellQty += qty;
            p.daySellValue += qty * price;
            State.Holding h = holding(u, ins);
            if ("CNC".equalsIgnoreCase(product) && h != null) h.usedQty = Math.min(h.quantity, h.usedQty + qty);
        }
        JsonObject trade = J.o("tradeID", String.valueOf(st.nextId()), "orderID", J.s(o, "orderID"), "orderNumber", J.s(o, "orderNumber"),
                "action", side, "assetType", J.s(o, "assetType"), "cancelable", false, "editable", false,
                "dTradingSym", ins.displayName, "tradingSymbol", ins.displayName, "symbol", J.s(o, "symbol"),
                "description", ins.description, "exchange", J.s(o, "exchange"), "exchangeSegment", ins.segment,
                "exchangeInstrumentID", ins.id, "executionPrice", J.m(price), "filledQuantity", String.valueOf(qty),
                "quantity", J.s(o, "quantity"), "remainingQuantity", "0", "orderType", J.s(o, "orderType"), "productType", product,
                "displayQuantity", String.valueOf(qty), "displayPrice", J.m(price), "orderAverageTradedPrice", J.m(avg),
                "lowerLimit", J.s(o, "lowerLimit"), "upperLimit", J.s(o, "upperLimit"), "marketlot", J.s(o, "marketlot"),
                "tickSize", J.s(o, "tickSize"), "series", ins.series, "status", "Filled", "receivedTime", J.s(o, "receivedTime"),
                "reportedTime", Common.now(), "exchangeTransactTime", Common.now(), "expiration", ins.expiry,
                "source", J.s(o, "source"), "marketType", "NL", "isSelected", false, "participantCode", "");
        u.trades.add(0, trade);
        u.tradeLogs.add(Common.now() + "-- TRADE " + side + " " + qty + " " + ins.displayName + " @ " + J.m(price) + " (order " + J.s(o, "orderID") + ")");
        api.sockets.emit(u.userID, "trade", trade);
        api.sockets.emit(u.userID, "position", position(p, "NetWise"));
    }

    private void setStatus(State.User u, JsonObject o, String status, String reason) {
        o.addProperty("status", status);
        o.addProperty("rejectReason", reason);
        o.addProperty("lastUpdateDateTime", Common.now());
        boolean open = OPEN.contains(status);
        o.addProperty("cancelable", open);
        o.addProperty("editable", open);
        log(u, o, status);
        api.sockets.emit(u.userID, "order", withoutHistory(o));
    }

    private void log(State.User u, JsonObject o, String status) {
        JsonObject snap = withoutHistory(o);
        snap.addProperty("status", status);
        J.obj(o, "history").getAsJsonArray("list").add(snap);
        u.orderLogs.add(Common.now() + "-- ORDER " + J.s(o, "orderID") + " " + J.s(o, "action") + " " + J.s(o, "quantity") + " "
                + J.s(o, "tradingSymbol") + " " + J.s(o, "orderType") + " " + status
                + (J.s(o, "rejectReason").isEmpty() ? "" : " (" + J.s(o, "rejectReason") + ")"));
    }

    private static JsonObject withoutHistory(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.remove("history");
        return copy;
    }

    private JsonObject order(State.User u, String id) {
        for (JsonObject o : u.orders) if (J.s(o, "orderID").equals(id.trim())) return o;
        throw Api.error("e-order-0007", "No such order " + id);
    }

    private JsonObject gtt(State.User u, String id) {
        for (JsonObject g : u.gtts)
            if (J.s(g, "orderID").equals(id.trim()) && "New".equals(J.s(g, "status"))) return g;
        throw Api.error("e-order-0007", "No such pending GTT order " + id);
    }

    private State.Instrument instrumentOf(JsonObject o) {
        return st.find(J.s(o, "exchangeSegment"), J.s(o, "exchangeInstrumentID"));
    }

    /** On each price step: working orders, GTT triggers, alerts. */
    private void onTick() {
        for (State.User u : st.users.values()) {
            synchronized (u) {
                boolean changed = false;
                for (JsonObject o : new ArrayList<>(u.orders)) {
                    if (!OPEN.contains(J.s(o, "status"))) continue;
                    work(u, o);
                    changed |= !OPEN.contains(J.s(o, "status"));
                }
                for (JsonObject g : new ArrayList<>(u.gtts)) if ("New".equals(J.s(g, "status"))) triggerGtt(u, g);
                for (JsonObject a : u.alerts) checkAlert(u, a);
                if (changed) balance(u);
            }
        }
    }

    private void triggerGtt(State.User u, JsonObject g) {
        State.Instrument ins = instrumentOf(g);
        double trigger = J.d(g, "triggerPrice");
        double from = J.d(g, "placedAt");
        if (from < trigger ? ins.ltp < trigger : ins.ltp > trigger) return;
        g.addProperty("status", "Triggered");
        try {
            JsonObject o = place(u, ins, J.s(g, "action"), "Limit", J.s(g, "productType"), J.l(g, "quantity"),
                    J.d(g, "limitPrice"), 0, 0, J.s(g, "source"));
            if ("Rejected".equals(J.s(o, "status")))
                api.sockets.emit(u.userID, "gttOrderRejection", J.o("Type", 1, "Data", J.s(g, "orderID"),
                        "ErrorString", J.s(o, "rejectReason"), "ClientID", u.userID, "UserID", u.userID));
        } catch (Api.ApiError e) {
            api.sockets.emit(u.userID, "gttOrderRejection", J.o("Type", 1, "Data", J.s(g, "orderID"),
                    "ErrorString", e.getMessage(), "ClientID", u.userID, "UserID", u.userID));
        }
        api.sockets.emit(u.userID, "gttOrder", g);
    }

    // ---------------------------------------------------------------- portfolio and funds

    private void registerPortfolio() {
        api.on("POST", "position/getposition", true, c -> {
            State.User u = api.user(c);
            boolean day = c.s("dayOrNet").toLowerCase(Locale.ROOT).startsWith("day");
            synchronized (u) {
                List<JsonObject> list = new ArrayList<>();
                for (State.Position p : u.positions.values())
                    if (!day || p.dayBuyQty + p.daySellQty > 0) list.add(position(p, day ? "DayWise" : "NetWise"));
                return J.o("positionList", J.a(list));
            }
        });

        api.on("POST", "position/conversion", true, c -> {
            State.User u = api.user(c);
            State.Instrument ins = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            if (ins == null) throw Api.error("e-order-0001", "Unknown instrument");
            String from = c.s("oldProductType").toUpperCase(Locale.ROOT);
            String to = c.s("newProductType").toUpperCase(Locale.ROOT);
            long qty = J.l(c.body, "targetQty");
            synchronized (u) {
                State.Position p = u.positions.get(ins.key() + "_" + from);
                if (p == null || Math.abs(p.net()) < qty || qty <= 0) {
                    api.sockets.emit(u.userID, "tradeConversion", J.o("userID", u.userID, "success", false,
                            "errorMessage", "Not enough open quantity to convert", "originalProduct", from, "targetProduct", to,
                            "originalQty", p == null ? 0 : Math.abs(p.net()), "targetQty", qty,
                            "exchangeSegment", String.valueOf(ins.segment), "exchangeInstrumentID", String.valueOf(ins.id)));
                    throw Api.error("e-position-0001", "Not enough open quantity to convert");
                }
                State.Position q = u.positions.computeIfAbsent(ins.key() + "_" + to, k -> new State.Position(ins, to));
                double avg = p.net() > 0 ? p.buyValue / p.buyQty : p.sellValue / p.sellQty;
                if (p.net() > 0) {
                    p.buyQty -= qty; p.buyValue -= qty * avg; p.dayBuyQty -= qty; p.dayBuyValue -= qty * avg;
                    q.buyQty += qty; q.buyValue += qty * avg; q.dayBuyQty += qty; q.dayBuyValue += qty * avg;
                } else {
                    p.sellQty -= qty; p.sellValue -= qty * avg; p.daySellQty -= qty; p.daySellValue -= qty * avg;
                    q.sellQty += qty; q.sellValue += qty * avg; q.daySellQty += qty; q.daySellValue += qty * avg;
                }
                if (p.buyQty == 0 && p.sellQty == 0) u.positions.remove(ins.key() + "_" + from);
                api.sockets.emit(u.userID, "position", position(q, "NetWise"));
                balance(u);
            }
            return new Api.Ok("Position converted", new JsonObject(), "s-positionsConversion-0001");
        });

        api.on("PUT", "position/squareoff", true, c -> {
            State.User u = api.user(c);
            State.Instrument ins = st.find(c.s("exchangeSegment"), c.s("instrumentID"));
            if (ins == null) throw Api.error("e-order-0001", "Unknown instrument");
            String product = c.s("rmsProduct").toUpperCase(Locale.ROOT);
            State.Position p;
            synchronized (u) {
                p = u.positions.get(ins.key() + "_" + product);
            }
            if (p == null || p.net() == 0) throw Api.error("e-position-0002", "No open position to square off");
            long qty = c.s("positionSquareOffQuantityType").toLowerCase(Locale.ROOT).contains("exact")
                    ? Math.min(J.l(c.body, "squareOffQtyValue"), Math.abs(p.net())) : Math.abs(p.net());
            squareOff(u, p, qty, c.s("source"));
            return J.o("UserId", u.userID, "AccountID", u.userID, "ExchangeSegment", c.s("exchangeSegment"),
                    "InstrumentID", c.s("instrumentID"), "RMSProduct", product, "PositionSquareOffQuantityType",
                    c.s("positionSquareOffQuantityType"), "SquareOffQtyValue", String.valueOf(qty), "IsOperationSuccess", true);
        });

        api.on("PUT", "position/squareoffall", true, c -> {
            State.User u = api.user(c);
            List<State.Position> open = new ArrayList<>();
            synchronized (u) {
                for (State.Position p : u.positions.values()) if (p.net() != 0) open.add(p);
            }
            for (State.Position p : open) squareOff(u, p, Math.abs(p.net()), c.s("source"));
            return new Api.Ok(open.size() + " positions squared off", new JsonObject());
        });

        api.on("POST", "position/selectivesquareoff", true, c -> {
            State.User u = api.user(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : J.arr(c.body, "positions")) {
                JsonObject r = e.getAsJsonObject();
                State.Instrument ins = st.find(J.s(r, "exchangeSegment"), J.s(r, "instrumentID"));
                State.Position p;
                synchronized (u) {
                    p = ins == null ? null : u.positions.get(ins.key() + "_" + J.s(r, "rmsProduct").toUpperCase(Locale.ROOT));
                }
                boolean ok = p != null && p.net() != 0;
                if (ok) squareOff(u, p, Math.abs(p.net()), J.s(r, "source"));
                out.add(J.o("exchangeSegment", J.s(r, "exchangeSegment"), "instrumentID", J.s(r, "instrumentID"),
                        "rmsProduct", J.s(r, "rmsProduct"), "isOperationSuccess", ok, "message", ok ? "Squared off" : "No open position"));
            }
            return J.a(out);
        });

        api.on("POST", "holdings/getholdings", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                List<JsonObject> list = new ArrayList<>();
                for (State.Holding h : u.holdings.values()) list.add(holdingJson(h));
                return J.o("holdingsList", J.a(list));
            }
        });

        api.on("POST", "holdings/acknowledgement", true, c -> {
            Api.log("e-DIS (CDSL) authorisation for " + c.userID() + ": " + c.body);
            authorize(api.user(c), J.arr(c.body, "recordDtls"), "Quantity");
            // As JSON text: the app parses the result's text form (AcknowledgementViewModel).
            return J.o("DpId", "12000000", "Version", "1.0", "ReqId", String.valueOf(st.nextId()),
                    "EDISUrl", st.baseUrl + "edis", "TransDtls", "").toString();
        });
        api.on("POST", "holdings/acknowledgementnsdl", true, c -> {
            Api.log("e-DIS (NSDL) authorisation for " + c.userID() + ": " + c.body);
            authorize(api.user(c), J.arr(c.body, "recordDtls"), "quantity");
            return J.o("url", st.baseUrl + "edis", "transactionType", "400", "requestor", "STUB", "requestorId", "STUB",
                    "requestReference", String.valueOf(st.nextId()), "channel", "WEB", "requestTime", Common.now(),
                    "orderReqDtls", new JsonObject(), "digitalSignature", "");
        });
        api.on("POST", "holdings/getauthorizeddata", true, c -> {
            State.User u = api.user(c);
            List<JsonObject> list = new ArrayList<>();
            synchronized (u) {
                for (State.Holding h : u.holdings.values())
                    if (h.authorizedQty > 0) list.add(J.o("ISIN", h.ins.isin, "Quantity", String.valueOf(h.authorizedQty), "TxnId", "T" + h.ins.id,
                            "TxnReqId", "R" + h.ins.id, "RequestId", "Q" + h.ins.id, "ResponseId", "S" + h.ins.id, "isSelected", false));
            }
            return J.a(list);
        });
        api.on("POST", "holdings/acknowledgeRevocate", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                for (JsonElement e : J.arr(c.body, "RecordDtls"))
                    for (State.Holding h : u.holdings.values())
                        if (h.ins.isin.equals(J.s(e.getAsJsonObject(), "ISIN"))) h.authorizedQty = 0;
            }
            return J.o("RevokDtls", "", "DPId", "12000000", "Url", st.baseUrl + "edis/revoke", "Version", "1.0",
                    "RevocReqId", String.valueOf(st.nextId())).toString();
        });

        api.on("POST", "balances/getbalance", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("BalanceList", List.of(balanceJson(u)));
            }
        });

        Api.Handler margin = c -> {
            State.User u = api.user(c);
            double need = 0;
            JsonArray items = J.arr(c.body, "portfolio");
            if (items.isEmpty()) items.add(c.body);
            for (JsonElement e : items) {
                JsonObject p = e.getAsJsonObject();
                JsonObject info = p.has("instrumentInformation") ? J.obj(p, "instrumentInformation") : p;
                String seg = first(info, "exchangeSegment", "exchange");
                String id = first(info, "exchangeInstrumentID", "exchangeInstrumentId");
                State.Instrument ins = st.find(seg, id);
                if (ins == null) continue;
                double price = num(first(info, "price", "orderPrice", "limitPrice", "entryPrice"));
                if (price == 0) price = ins.ltp;
                long qty = J.l(info, info.has("quantity") ? "quantity" : "orderQty");
                need += qty * price * rate(ins, first(info, "productType", "productCode"));
            }
            double available;
            synchronized (u) {
                available = available(u, null);
            }
            double shortfall = Math.max(0, need - available);
            return J.o("brokerageDeatils", J.o("IsValid", shortfall == 0, "MarginRequired", J.round(need, 0.01),
                    "MarginAvailable", J.round(available, 0.01), "MarginShortfall", J.round(shortfall, 0.01),
                    "ErrorMessage", shortfall == 0 ? "" : "Insufficient margin"));
        };
        for (String path : List.of("balances/margindetails", "balances/bomargindetails", "balances/comargindetails",
                "balances/comodifymargindetails", "balances/modifyordermargindetails"))
            api.on("POST", path, true, margin);

        api.on("POST", "balances/calculatebrokerage", true, c -> {
            double turnover = 0;
            JsonArray items = J.arr(c.body, "orderInformation");
            if (items.isEmpty()) items = J.arr(c.body, "portfolio");
            if (items.isEmpty()) items.add(c.body);
            for (JsonElement e : items) {
                JsonObject p = e.getAsJsonObject();
                State.Instrument ins = st.find(first(p, "exchangeSegment", "exchange"), first(p, "exchangeInstrumentID", "exchangeInstrumentId"));
                double price = num(first(p, "orderPrice", "price", "limitPrice"));
                if (price == 0 && ins != null) price = ins.ltp;
                turnover += price * J.l(p, p.has("orderQty") ? "orderQty" : "quantity");
            }
            double brokerage = Math.min(20, turnover * 0.0003);
            double exchange = turnover * 0.0000345;
            double sebi = turnover * 0.000001;
            double clearing = turnover * 0.000005;
            double stt = turnover * 0.001;
            double stamp = turnover * 0.00015;
            double gst = (brokerage + exchange + sebi + clearing) * 0.18;
            double total = brokerage + exchange + sebi + clearing + stt + stamp + gst;
            return J.o("brokerageDeatils", J.o("brokerage", J.round(brokerage, 0.01), "exchangeCharges", J.round(exchange, 0.01),
                    "exchangeTurnoverCharges", J.round(exchange, 0.01), "sebiCharges", J.round(sebi, 0.01),
                    "clearingCharges", J.round(clearing, 0.01), "dpCharges", 0.0, "sttOrCTT", J.round(stt, 0.01),
                    "stampDuty", J.round(stamp, 0.01), "gst", J.round(gst, 0.01), "total", J.round(total, 0.01),
                    "turnover", J.round(turnover, 0.01)));
        });

        api.on("POST", "payment/clientdetails", true, c -> {
            State.User u = api.user(c);
            JsonArray banks = new JsonArray();
            for (JsonElement e : J.arr(u.seed, "banks")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("ClientId", u.userID);
                banks.add(b);
            }
            double free;
            synchronized (u) {
                free = Math.max(0, available(u, null));
            }
            return J.o("ClientBankInfoList", banks, "paymentGatewayTypes", List.of("NETBANKING", "UPI"),
                    "withdrawalLimitPerTemplate", List.of(J.o("segment", "ALL", "withdrawalLimit", J.round(free, 0.01))),
                    "paymentSegments", List.of("ALL"), "ClientId", u.userID, "ClientName", u.name());
        });

        api.on("POST", "payment/payout", true, c -> {
            State.User u = api.user(c);
            double amount = c.d("amount");
            JsonObject record;
            synchronized (u) {
                if (amount <= 0) throw Api.error("e-payment-0001", "Enter an amount");
                if (amount > available(u, null)) throw Api.error("e-payment-0002", "The amount is more than the withdrawable balance");
                u.payOut += amount;
                record = payment(u, 2, "PAYOUT", amount, c.s("bankName"), c.s("customerAccount"));
                u.payments.add(0, record);
                balance(u);
            }
            Api.log("mail to " + J.s(u.seed, "email") + ": payout of " + J.m(amount) + " requested");
            return J.o("UserId", u.userID, "PaymentType", 2, "TransactionStatus", "Success", "TransactionId", J.s(record, "TransactionId"));
        });

        // The last step of the broker's pay-in page (the host's page, not the app's): the bank's answer credits the amount
        // and the server tells the app on its interactive socket (the payment event, its Data as JSON text).
        api.on("POST", "payin/bank", true, c -> {
            State.User u = api.user(c);
            double amount = c.d("amount");
            if (amount <= 0) throw Api.error("e-payment-0001", "Enter an amount");
            synchronized (u) {
                u.payIn += amount;
                u.payments.add(0, payment(u, 1, "PAYIN", amount, "", ""));
                balance(u);
            }
            JsonObject data = J.o("PaymentStatus", "Success", "amount", (int) amount, "clientId", u.userID, "userId", u.userID,
                    "paymentMode", "PAYIN", "paymentGatewayType", "NETBANKING", "brokerId", "STUB", "transactionTime", Common.now());
            api.sockets.emit(u.userID, "HDFC_PAYMENT_RESPONSE", J.o("Data", data.toString(), "IsError", false));
            return J.o("TransactionStatus", "Success");
        });

        api.on("POST", "payment/history", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("FundHistory", J.a(u.payments));
            }
        });
    }

    /** A row of the user's transfer history (payment/history): a pay-in (type 1) or a payout (type 2). */
    private JsonObject payment(State.User u, int type, String mode, double amount, String bankName, String account) {
        return J.o("UserId", u.userID, "PaymentType", type, "PaymentGatewayType", 0, "PaymentMode", mode,
                "ClientId", u.userID, "BrokerId", "STUB", "RMSSegment", 0, "RMSExchange", 0, "RMSProduct", 0,
                "Amount", amount, "TransactionStatus", "Success", "TransactionId", "P" + st.nextId(),
                "TransactionTimeOfPaymentGateway", Common.now(), "TransactionTime", Common.now(), "Source", 1,
                "BankName", bankName, "BankAccountNumber", account, "GatewayTransactionId", "",
                "BankReferenceNumber", "", "ClientBankCode", "", "GatewayBankCode", "", "GatewayResponse", "",
                "AccountNumber", account, "LastUpdatedOn", Common.now(), "RMSLevel", "ALL",
                "EntityType", 1, "PaymentTransferKey", "", "EntityKey", u.userID);
    }

    private static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !J.s(o, k).isEmpty()) return J.s(o, k);
        return "";
    }

    private void squareOff(State.User u, State.Position p, long qty, String source) {
        place(u, p.ins, p.net() > 0 ? "SELL" : "BUY", "Market", p.product, qty, 0, 0, 0, source);
    }

    private State.Holding holding(State.User u, State.Instrument ins) {
        State.Holding h = u.holdings.get(ins.isin);
        return h != null ? h : u.holdings.get(ins.key());
    }

    private JsonObject position(State.Position p, String statisticsLevel) {
        State.Instrument i = p.ins;
        double buyAvg = p.buyQty == 0 ? 0 : p.buyValue / p.buyQty;
        double sellAvg = p.sellQty == 0 ? 0 : p.sellValue / p.sellQty;
        long net = p.net();
        double realized = Math.min(p.buyQty, p.sellQty) * (sellAvg - buyAvg);
        double unrealized = net > 0 ? net * (i.ltp - buyAvg) : net < 0 ? -net * (sellAvg - i.ltp) : 0;
        double mtm = realized + unrealized;
        double cost = net > 0 ? net * buyAvg : -net * sellAvg;
        double bep = net == 0 ? 0 : (p.buyValue - p.sellValue) / net;
        return J.o("assetType", i.instrumentType == 8 ? "EQUITY" : "DERIVATIVE", "buyAveragePrice", J.m(buyAvg),
                "actualBuyAveragePrice", J.m(buyAvg), "companyName", i.description, "dTradingSym", i.displayName,
                "description", i.description, "instrumentID", String.valueOf(i.id), "exchange", st.segmentName(i.segment),
                "exchangeSegment", st.segmentName(i.segment), "gainLossPercent", J.m(cost == 0 ? 0 : unrealized / cost * 100),
                "gainLossValue", J.m(mtm), "lastPrice", i.ltp, "lowerLimit", J.m(i.close * 0.8), "marketlot", String.valueOf(i.lotSize),
                "multiplier", "1", "openBuyQuantity", String.valueOf(p.buyQty), "openSellQuantity", String.valueOf(p.sellQty),
                "price", J.m(i.ltp), "productType", p.product, "quantity", String.valueOf(net), "unrealizedMTM", J.m(unrealized),
                "realizedMTM", J.m(realized), "unrealizedNetMTM", J.m(unrealized), "realizedNetMTM", J.m(realized),
                "sellAveragePrice", J.m(sellAvg), "actualSellAveragePrice", J.m(sellAvg), "Series", i.series,
                "tickSize", String.valueOf(i.tick), "total_paid_price", J.m(cost), "tradingSymbol", i.displayName,
                "upperLimit", J.m(i.close * 1.2), "buyAmount", J.m(p.buyValue), "sellAmount", J.m(p.sellValue),
                "netAmount", J.m(p.sellValue - p.buyValue), "symbol", i.name, "mtm", J.m(mtm), "netMTM", J.m(mtm), "bep", J.m(bep),
                "sumOfTradedQuantityAndPriceBuy", J.m(p.buyValue), "sumOfTradedQuantityAndPriceSell", J.m(p.sellValue),
                "sumOfTradedQuantityAndActualPriceBuy", J.m(p.buyValue), "sumOfTradedQuantityAndActualPriceSell", J.m(p.sellValue),
                "close", i.close, "userID", "", "QuantityMultiplier", 1, "DecimalDisplace", 2, "PriceNumerator", 1,
                "PriceDenominator", 1, "statisticsLevel", statisticsLevel, "isInterOpPosition", false,
                "pnlPercent", cost == 0 ? 0.0 : J.round(unrealized / cost * 100, 0.01), "childPositions", null, "isSelected", false);
    }

    /** The depository's answer to an e-DIS request, stood in for here: the listed quantities become sellable. */
    private static void authorize(State.User u, JsonArray records, String quantityKey) {
        synchronized (u) {
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                for (State.Holding h : u.holdings.values())
                    if (h.ins.isin.equals(first(r, "ISIN", "isin")))
                        h.authorizedQty = Math.min(h.quantity, h.authorizedQty + (long) num(J.s(r, quantityKey)));
            }
        }
    }

    private JsonObject holdingJson(State.Holding h) {
        State.Instrument i = h.ins;
        boolean bse = i.segment == 11;
        // symbol and bseSymbol are "<instrument id>_<segment>", the key the holdings screen splits.
        return J.o("isinNo", i.isin, "ISIN", i.isin, "symbol", i.id + "_" + st.segmentName(i.segment), "symbolName", i.name,
                "bseSymbol", bse ? i.id + "_" + st.segmentName(i.segment) : "", "series", i.series, "tradingSymbol", i.displayName,
                "description", i.description, "exchange", st.segmentName(i.segment), "exchangeSegment", i.segment,
                "exchangeInstrumentID", i.id, "exchangeInstrumentId", i.id, "productCode", "CNC", "collateralQty", 0,
                "hairCut", 0, "valuationType", "NONE", "nseCollateralValuation", 0, "bseCollateralValuation", 0,
                "nseInstrumentId", bse ? 0 : i.id, "bseInstrumentId", bse ? i.id : 0, "quantity", h.quantity,
                "holdingQuantity", h.quantity, "usedQty", h.usedQty, "t1HoldingQty", 0, "pledgeQuantity", 0, "collateralQuantity", 0,
                "authorizeQuantity", h.authorizedQty, "remainingAuthQty", h.quantity - h.usedQty, "buyAvgPrice", h.averagePrice,
                "closePrice", i.close, "bseClosePrice", i.close, "nseLTP", i.ltp, "bseLTP", i.ltp, "decimalDisplace", 2,
                "productType", "CNC", "isSelected", false);
    }

    /** Cash less margin in use plus realised profit: what new orders may use. Caller holds the lock. */
    private double available(State.User u, JsonObject except) {
        return u.cash + u.payIn - u.payOut + realized(u) - used(u, except);
    }

    private double realized(State.User u) {
        double r = 0;
        for (State.Position p : u.positions.values()) {
            double buyAvg = p.buyQty == 0 ? 0 : p.buyValue / p.buyQty;
            double sellAvg = p.sellQty == 0 ? 0 : p.sellValue / p.sellQty;
            r += Math.min(p.buyQty, p.sellQty) * (sellAvg - buyAvg);
        }
        return r;
    }

    private double used(State.User u, JsonObject except) {
        double used = 0;
        for (State.Position p : u.positions.values()) {
            long net = p.net();
            if (net > 0) used += net * (p.buyValue / p.buyQty) * rate(p.ins, p.product);
            else if (net < 0 && !"CNC".equals(p.product)) used += -net * (p.sellValue / p.sellQty) * rate(p.ins, p.product);
        }
        for (JsonObject o : u.orders) {
            if (o == except || !OPEN.contains(J.s(o, "status"))) continue;
            if ("SELL".equals(J.s(o, "action")) && "CNC".equalsIgnoreCase(J.s(o, "productType"))) continue;
            State.Instrument ins = instrumentOf(o);
            double price = J.d(o, "limitPrice") > 0 ? J.d(o, "limitPrice") : ins.ltp;
            used += J.l(o, "remainingQuantity") * price * rate(ins, J.s(o, "productType"));
        }
        return used;
    }

    private JsonObject balanceJson(State.User u) {
        double used = used(u, null);
        double realized = realized(u);
        double unrealized = 0;
        for (State.Position p : u.positions.values()) {
            long net = p.net();
            if (net > 0) unrealized += net * (p.ins.ltp - p.buyValue / p.buyQty);
            else if (net < 0) unrealized += -net * (p.sellValue / p.sellQty - p.ins.ltp);
        }
        double cash = u.cash + u.payIn - u.payOut;
        double net = cash + realized - used;
        String nil = "0.00";
        return J.o("limitHeader", "ALL|ALL|ALL", "limitObject", J.o(
                "RMSTemplateMap", J.o("RMSEntityLevelId", "CLIENT", "EntityType", 1, "EntityId", u.userID, "TemplateName", "DEFAULT",
                        "EntityLimitFieldIdList", new JsonObject(), "EntityMarginFieldIdList", J.o("CashAdhocMargin", 0.0)),
                "RMSSubLimits", J.o("cashAvailable", J.m(cash), "collateral", 0.0, "marginUtilized", J.m(used),
                        "netMarginAvailable", J.m(net), "MTM", J.m(realized + unrealized), "UnrealizedMTM", J.m(unrealized),
                        "RealizedMTM", J.m(realized)),
                "marginAvailable", J.o("CashMarginAvailable", J.m(cash), "AdhocMargin", nil, "NotinalCash", nil,
                        "PayInAmount", J.m(u.payIn), "PayOutAmount", J.m(u.payOut), "CNCSellBenifit", nil, "DirectCollateral", nil,
                        "HoldingCollateral", nil, "ClientBranchAdhoc", nil, "SellOptionsPremium", nil, "TotalBranchAdhoc", nil,
                        "AdhocFOMargin", nil, "AdhocCurrencyMargin", nil, "AdhocCommodityMargin", nil, "PledgeCollateralBenefit", nil,
                        "MTFCollateral", nil),
                "marginUtilized", J.o("GrossExposureMarginPresent", J.m(used), "ExposureMarginPresent", J.m(used), "BuyExposureMarginPresent", J.m(used),
                        "SellExposureMarginPresent", nil, "VarELMarginPresent", nil, "ScripBasketMarginPresent", nil,
                        "GrossExposureLimitPresent", nil, "BuyExposureLimitPresent", nil, "SellExposureLimitPresent", nil,
                        "CNCLimitUsed", nil, "CNCAmountUsed", nil, "MarginUsed", J.m(used), "LimitUsed", nil,
                        "TotalSpreadMarginPresent", nil, "SpanMarginPresent", nil, "PremiumMarginPresent", nil, "UnrealizedMTM", J.m(unrealized),
                        "RealizedMTM", J.m(realized)),
                "limitsAssigned", J.o("CNCLimit", nil, "BuyExposureLimit", nil, "TurnoverLimitPresent", nil, "SellExposureLimit", nil,
                        "GrossExposureLimit", nil, "MTMLossLimitPresent", nil, "BuyExposureFuturesLimit", nil, "SellExposureFuturesLimit", nil,
                        "GrossExposureDerivativesLimit", nil, "BuyExposureOptionsLimit", nil, "SellExposureOptionsLimit", nil),
                "AccountID", u.userID));
    }

    private void balance(State.User u) {
        api.sockets.emit(u.userID, "balance", balanceJson(u));
    }

    // ---------------------------------------------------------------- baskets, SIPs, alerts

    /** A SIP as the book lists it: the texts the order screen sends (SIP, Amount, MONTHLY, Active) as the enums' codes,
     *  the segment as its number, its request type and status under the book's names, dates ("Dec 05 2026 12:00:00") in ISO form. */
    private void sipBook(JsonObject enums, JsonObject sip) {
        if (st.segmentId(J.s(sip, "exchangeSegment")) > 0) sip.addProperty("exchangeSegment", String.valueOf(st.segmentId(J.s(sip, "exchangeSegment"))));
        String[][] fields = {{"sipRequestType", "requestType", "SIPRequestType"}, {"sipType", "sipType", "SIPType"},
                {"sipFrequency", "sipFrequency", "SIPFrequency"}, {"sipStatus", "status", "SIPStatus"}};
        for (String[] f : fields) {
            String v = J.s(sip, f[0]);
            if (!v.matches("\\d+")) for (String k : J.obj(enums, f[2]).keySet()) if (k.equalsIgnoreCase(v)) { v = J.s(J.obj(enums, f[2]), k); break; }
            if (!v.isEmpty() && !v.matches("\\d+")) throw Api.error("e-sip-0002", "Unknown " + f[0] + " " + v);
            if (!v.isEmpty()) sip.addProperty(f[1], v);
        }
        for (String f : new String[] {"startDate", "endDate"}) {
            try {
                java.util.Date d = new java.text.SimpleDateFormat("MMM dd yyyy hh:mm:ss", Locale.ENGLISH).parse(J.s(sip, f));
                sip.addProperty(f, new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(d));
            } catch (java.text.ParseException keptAsSent) {
            }
        }
    }

    private void registerLists() {
        JsonObject enums = J.obj(st.data, "enums");

        api.on("POST", "order/getbasket", true, c -> {
            State.User u = api.user(c);
            List<JsonObject> list = new ArrayList<>();
            synchronized (u) {
                u.baskets.forEach((name, data) -> list.add(J.o("UserID", u.userID, "BasketName", name, "BasketData", data.toString())));
            }
            return J.a(list).toString();
        });
        api.on("POST", "order/addupdatebasket", true, c -> {
            State.User u = api.user(c);
            String name = c.s("basketName").trim();
            JsonArray data = J.arr(c.body, "basketData");
            synchronized (u) {
                if (name.isEmpty()) throw Api.error("e-basket-0001", "Enter a basket name");
                if (!u.baskets.containsKey(name) && u.baskets.size() >= J.i(enums, "maxBaskets"))
                    throw Api.error("e-basket-0002", "At most " + J.i(enums, "maxBaskets") + " baskets are allowed");
                if (data.size() > J.i(enums, "maxBasketItems"))
                    throw Api.error("e-basket-0003", "At most " + J.i(enums, "maxBasketItems") + " scrips a basket");
                u.baskets.put(name, data);
            }
            return new Api.Ok("Basket saved", J.o("basketName", name));
        });
        api.on("POST", "order/deletebasket", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                if (u.baskets.remove(c.s("basketName").trim()) == null) throw Api.error("e-basket-0004", "No such basket");
            }
            return new Api.Ok("Basket deleted", new JsonObject());
        });
        api.on("POST", "order/basket", true, c -> {
            State.User u = api.user(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : J.arr(c.body, "orders")) {
                JsonObject b = e.getAsJsonObject();
                try {
                    State.Instrument ins = st.find(J.s(b, "exchange"), J.s(b, "symbol"));
                    if (ins == null) throw Api.error("e-order-0001", "Unknown instrument " + J.s(b, "symbol"));
                    JsonObject o = place(u, ins, J.s(b, "action"), J.s(b, "orderType"), J.s(b, "productCode"), J.l(b, "quantity"),
                            J.d(b, "limitPrice"), J.d(b, "triggerPrice"), J.l(b, "disclosedQuantity"), J.s(b, "source"));
                    boolean rejected = "Rejected".equals(J.s(o, "status"));
                    out.add(J.o("error", rejected, "message", J.o("OrderID", J.s(o, "orderID")), "errorMessage", J.s(o, "rejectReason")));
                } catch (Api.ApiError err) {
                    out.add(J.o("error", true, "message", J.o("OrderID", ""), "errorMessage", err.getMessage()));
                }
            }
            return J.a(out);
        });

        api.on("POST", "sip", true, c -> {
            State.User u = api.user(c);
            JsonObject sip = c.body.deepCopy();
            synchronized (u) {
                String id = c.s("sipInstructionID");
                JsonObject existing = null;
                for (JsonObject s : u.sips) if (!id.isEmpty() && J.s(s, "sipInstructionID").equals(id)) existing = s;
                sipBook(enums, sip);
                if (existing != null) {
                    for (String k : sip.keySet()) if (!J.s(sip, k).isEmpty()) existing.add(k, sip.get(k));
                    existing.addProperty("updatedOn", Common.now());
                    return new Api.Ok("SIP updated", existing, "s-sipOrders-0002");
                }
                State.Instrument ins = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
                if (ins == null) throw Api.error("e-order-0001", "Unknown instrument");
                if (c.d("sipValue") <= 0) throw Api.error("e-sip-0001", "Enter a quantity or an amount");
                sip.addProperty("sipInstructionID", String.valueOf(st.nextId()));
                sip.addProperty("userID", u.userID);
                sip.addProperty("scripSymbol", ins.name);
                sip.addProperty("companyName", ins.description);
                if (J.s(sip, "status").isEmpty()) sip.addProperty("status", "1");
                sip.addProperty("createdOn", Common.now());
                sip.addProperty("updatedOn", Common.now());
                u.sips.add(0, sip);
            }
            return new Api.Ok("SIP placed", sip, "s-sipOrders-0002");
        });
        api.on("POST", "sip/orderbook", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.a(u.sips);
            }
        });

        Api.Handler setAlert = c -> {
            State.User u = api.user(c);
            State.Instrument ins = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            if (ins == null) throw Api.error("e-alert-0001", "Unknown instrument");
            if (c.d("alertPrice") <= 0) throw Api.error("e-alert-0002", "Enter the alert price");
            synchronized (u) {
                JsonObject a = null;
                long id = J.l(c.body, "ID");
                for (JsonObject x : u.alerts) if (id != 0 && J.l(x, "iD") == id) a = x;
                boolean created = a == null;
                if (created) {
                    a = J.o("iD", st.nextId(), "userID", u.userID, "createdOn", Common.now(), "createdBy", u.userID,
                            "triggeredPrice", 0.0, "marketAlertActionType", 1, "source", 1);
                    u.alerts.add(0, a);
                }
                a.addProperty("description", ins.displayName);
                a.addProperty("exchangeSegment", ins.segment);
                a.addProperty("exchangeInstrumentID", String.valueOf(ins.id));
                a.addProperty("marketAlertPriceType", code(enums, "MarketAlertPriceType", c.s("marketAlertPriceType")));
                a.addProperty("marketAlertWhenPrice", code(enums, "MarketAlertWhenPrice", c.s("marketAlertWhenPrice")));
                a.addProperty("alertPrice", c.d("alertPrice"));
                a.addProperty("expiryDate", c.s("expiryDate"));
                try { // the alert screens send "13-Dec-2026"; the list answers the day's end as an ISO date-time
                    java.util.Date d = new java.text.SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(c.s("expiryDate"));
                    a.addProperty("expiryDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.ENGLISH).format(d));
                } catch (java.text.ParseException keptAsSent) {
                }
                a.addProperty("marketAlertType", alertType(c.s("marketAlertType")));
                a.addProperty("marketAlertTriggerType", c.i("marketAlertTriggerType"));
                a.addProperty("email", c.s("email"));
                a.addProperty("mobileNumber", c.s("mobileNumber"));
                a.addProperty("remarks", c.s("remarks"));
                a.addProperty("updatedOn", Common.now());
                a.addProperty("lastUpdatedBy", u.userID);
                a.addProperty("marketAlertState", "PENDING");
                return new Api.Ok(created ? "Alert set" : "Alert modified", J.o("ID", J.l(a, "iD")));
            }
        };
        api.on("POST", "alert", true, setAlert);
        api.on("PUT", "alert", true, setAlert);
        api.on("POST", "alert/list", true, c -> {
            State.User u = api.user(c);
            List<JsonObject> list = new ArrayList<>();
            synchronized (u) {
                for (JsonObject a : u.alerts)
                    if (c.s("marketAlertType").isEmpty() || alertType(c.s("marketAlertType")) == J.i(a, "marketAlertType")) list.add(a);
            }
            return J.o("alertList", J.a(list));
        });
        api.on("POST", "alert/delete", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                if (!u.alerts.removeIf(a -> J.l(a, "iD") == J.l(c.body, "ID"))) throw Api.error("e-alert-0003", "No such alert");
            }
            return new Api.Ok("Alert deleted", new JsonObject());
        });
    }

    /** "Security" → 3 (the type the app draws as S and edits on its security page), "Index" → 2 (numbers pass through). */
    private static int alertType(String type) {
        return type.equalsIgnoreCase("Security") ? 3 : type.equalsIgnoreCase("Index") ? 2 : (int) num(type);
    }

    /** A name or number of one of the enums' two-way maps, as its number. */
    private static int code(JsonObject enums, String map, String value) {
        String v = value.matches("-?\\d+") ? value : J.s(J.obj(enums, map), value);
        return (int) num(v);
    }

    /** marketAlertWhenPrice 1: at or above, 2: at or below, 3: above, 4: below, 5: at the price. Caller holds the lock. */
    private void checkAlert(State.User u, JsonObject a) {
        if (!"PENDING".equals(J.s(a, "marketAlertState"))) return;
        State.Instrument ins = st.find(J.s(a, "exchangeSegment"), J.s(a, "exchangeInstrumentID"));
        if (ins == null) return;
        double price = J.d(a, "alertPrice");
        int when = J.i(a, "marketAlertWhenPrice");
        boolean hit = when == 1 ? ins.ltp >= price : when == 2 ? ins.ltp <= price : when == 3 ? ins.ltp > price
                : when == 4 ? ins.ltp < price : ins.ltp == price;
        if (!hit) return;
        a.addProperty("marketAlertState", "TRIGGERED");
        a.addProperty("triggeredPrice", ins.ltp);
        JsonObject n = J.o("userID", u.userID, "displayName", ins.displayName, "alertPrice", price, "triggeredPrice", ins.ltp,
                "iD", J.l(a, "iD"), "exchangeSegment", String.valueOf(ins.segment), "exchangeInstrumentID", String.valueOf(ins.id),
                "marketAlertTriggerType", J.s(a, "marketAlertTriggerType"), "email", J.s(a, "email"),
                "mobileNumber", J.s(a, "mobileNumber"), "marketAlertTriggeredTime", Common.now(), "remarks", J.s(a, "remarks"),
                "sequenceNumber", st.nextId());
        u.notifications.add(0, J.o("title", "Alert: " + ins.displayName, "date", String.valueOf(System.currentTimeMillis()),
                "message", ins.displayName + " reached " + J.m(ins.ltp), "action", "", "exchangeSegment", ins.segment,
                "exchangeInstrumentID", String.valueOf(ins.id), "notificationType", "ALERT", "entryPrice", "", "selectedProduct", "",
                "profitTarget", "", "selectedOrder", "", "stopLoss", ""));
        Api.log("mail/SMS to " + J.s(a, "email") + " " + J.s(a, "mobileNumber") + ": " + ins.displayName + " reached " + J.m(ins.ltp));
        api.sockets.emit(u.userID, "alert", n);
    }
}
