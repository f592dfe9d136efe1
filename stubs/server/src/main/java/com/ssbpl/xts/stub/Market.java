/*
 * Stand-in for the broker's server: market data over REST (index lists, quotes, search,
 * instruments by id/ISIN, subscriptions that drive the binary feed, OHLC bars, scanners) and the
 * watchlist groups.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

final class Market {

    private Market() {
    }

    static void register(Api api) {
        State st = api.st;

        api.on("POST", "group/indexlist", false, c -> {
            int seg = c.i("exchangeSegment");
            List<String> list = new ArrayList<>();
            for (State.Instrument i : st.instruments.values())
                if (i.index && (seg == 0 || i.segment == seg)) list.add(i.displayName + "_" + i.id);
            return J.o("exchangeSegment", String.valueOf(seg), "indexList", list);
        });

        Api.Handler quotes = c -> {
            int code = c.body.has("xtsMessageCode") ? c.i("xtsMessageCode") : 1502;
            JsonArray found = new JsonArray();
            List<String> listQuotes = new ArrayList<>();
            for (State.Instrument i : instruments(st, J.arr(c.body, "instruments"))) {
                found.add(ref(i));
                listQuotes.add(quote(i).toString());
            }
            return J.o("mdp", code, "quotesList", found, "listQuotes", listQuotes);
        };
        api.on("POST", "guestmarketdata/instruments/quotes/guest", true, quotes);
        api.onDynamic("POST", "instruments/quotes", true, quotes);

        Api.Handler subscribe = c -> {
            int code = c.body.has("xtsMessageCode") ? c.i("xtsMessageCode") : 1502;
            JsonArray subs = new JsonArray();
            JsonArray listQuotes = new JsonArray();
            for (State.Instrument i : instruments(st, J.arr(c.body, "instruments"))) {
                c.session.subscriptions.computeIfAbsent(i.key(), k -> ConcurrentHashMap.newKeySet()).add(code);
                subs.add(J.o("exchangeSegment", i.segment, "exchangeInstrumentID", i.id));
                listQuotes.add(quote(i).toString());
            }
            api.sockets.pushFeed(c.session);
            return J.o("mdp", code, "subList", subs, "quotesList", J.o("listQuotes", listQuotes));
        };
        Api.Handler unsubscribe = c -> {
            int code = c.body.has("xtsMessageCode") ? c.i("xtsMessageCode") : 1502;
            JsonArray unsubs = new JsonArray();
            for (State.Instrument i : instruments(st, J.arr(c.body, "instruments"))) {
                c.session.subscriptions.computeIfPresent(i.key(), (k, codes) -> codes.remove(code) && codes.isEmpty() ? null : codes);
                unsubs.add(J.o("exchangeSegment", i.segment, "exchangeInstrumentID", String.valueOf(i.id)));
            }
            return J.o("mdp", code, "unsubList", unsubs);
        };
        api.on("POST", "guestmarketdata/instruments/subscription/guest", true, subscribe);
        api.on("PUT", "guestmarketdata/instruments/subscription/guest", true, unsubscribe);
        api.onDynamic("POST", "instruments/subscription", true, subscribe);
        api.onDynamic("PUT", "instruments/subscription", true, unsubscribe);

        Api.Handler search = c -> {
            String q = c.s("searchString").trim().toUpperCase(Locale.ROOT);
            if (q.isEmpty()) throw Api.error("e-search-0001", "Type something to search for");
            List<JsonObject> out = new ArrayList<>();
            for (State.Instrument i : st.instruments.values())
                if (i.name.toUpperCase(Locale.ROOT).contains(q) || i.displayName.toUpperCase(Locale.ROOT).contains(q)
                        || i.description.toUpperCase(Locale.ROOT).contains(q)) out.add(instrument(st, i));
            return J.a(out);
        };
        api.on("POST", "guestmarketdata/search/instrumentssearch/guest", true, search);
        api.onDynamic("POST", "search/instrumentssearch", true, search);

        Api.Handler byId = c -> {
            List<JsonObject> out = new ArrayList<>();
            for (State.Instrument i : instruments(st, J.arr(c.body, "instruments"))) out.add(instrument(st, i));
            return J.a(out);
        };
        api.on("POST", "guestmarketdata/search/instrumentsbyid/guest", true, byId);
        api.onDynamic("POST", "search/instrumentsbyid", true, byId);

        api.on("POST", "marketdata/search/instrumentsbyisin", true, c -> {
            String text = c.body.toString().toUpperCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (State.Instrument i : st.instruments.values())
                if (!i.isin.isEmpty() && text.contains("\"" + i.isin + "\"")) out.add(instrument(st, i));
            return J.a(out);
        });

        Api.Handler ohlc = c -> {
            State.Instrument i = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            if (i == null) throw Api.error("e-instrument-0001", "Unknown instrument");
            int step = Math.max(1, c.i("compressionValue"));
            StringBuilder bars = new StringBuilder();
            // This stub does not read a start or end time from the request. It always builds 100
            // bars that end at the current time, each compressionValue seconds long. Prices follow
            // a sine curve within about 1% of the previous close, not recorded trades.
            long now = System.currentTimeMillis() / 1000 / step * step;
            for (int n = 99; n >= 0; n--) {
                long t = now - (long) n * step;
                double o = J.round(i.close * (1 + Math.sin(t / (step * 7.0)) * 0.01), i.tick);
                double cl = J.round(i.close * (1 + Math.sin((t + step) / (step * 7.0)) * 0.01), i.tick);
                double hi = Math.max(o, cl) + i.tick;
                double lo = Math.min(o, cl) - i.tick;
                bars.append(t).append('|').append(o).append('|').append(hi).append('|').append(lo).append('|')
                        .append(cl).append('|').append(1000 + (t % 500)).append('|').append(i.oi).append("|,");
            }
            return J.o("exchangeSegment", String.valueOf(i.segment), "exchangeInstrumentID", String.valueOf(i.id),
                    "dataReponse", bars.toString());
        };
        api.on("POST", "instruments/ohlcweb", true, ohlc);
        api.onDynamic("POST", "instruments/ohlcweb", true, ohlc);

        api.on("POST", "instruments/copercentage", true, c -> {
            State.Instrument i = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            if (i == null) throw Api.error("e-instrument-0001", "Unknown instrument");
            // This stub gives the same fixed cover-order and bracket-order percentages for every
            // instrument, whatever its segment or price.
            return J.o("exchangeSegment", i.segment, "exchangeInstrumentID", i.id, "PercentageMax", "3",
                    "BoProfitPercentage", 2.0, "BoSlTriggerPercentage", 1.0, "CoSlTriggerPercentage", 1.0);
        });

        api.on("POST", "marketdata/scanner", false, c -> {
            // The sub-scanner (Gainers/Losers, Upper/Lower, R1..S3, ...) decides the order when it is sent.
            String type = (c.s("scannerSubType").isEmpty() ? c.s("scannerType") : c.s("scannerSubType")).toLowerCase(Locale.ROOT);
            int seg = st.segmentId(c.s("exchangeSegment"));
            List<State.Instrument> list = new ArrayList<>();
            for (State.Instrument i : st.instruments.values())
                if (!i.index && (seg == 0 || i.segment == seg)) list.add(i);
            if (type.contains("loser") || type.contains("fall") || type.contains("low") || type.contains("down") || type.contains("short")) {
                list.removeIf(i -> i.change() >= 0);
                list.sort(Comparator.comparingDouble(State.Instrument::change));
            } else if (type.contains("gainer") || type.contains("rise") || type.contains("high") || type.contains("recovery")) {
                list.removeIf(i -> i.change() <= 0);
                list.sort(Comparator.comparingDouble(State.Instrument::change).reversed());
            } else {
                list.sort(Comparator.comparingLong((State.Instrument i) -> i.volume).reversed());
            }
            List<JsonObject> out = new ArrayList<>();
            for (State.Instrument i : list) out.add(scannerRow(i));
            return J.o("instruments", J.a(out), "lastUpdatedTime", Common.now());
        });

        api.on("POST", "marketdata/scanner/scannerGroup", true, c -> {
            JsonArray groups = J.arr(J.obj(st.data, "scannerGroups"), st.segmentName(st.segmentId(c.s("exchangeSegment"))));
            List<String> names = new ArrayList<>();
            for (JsonElement e : groups) names.add(e.getAsString());
            return J.a(names).toString();
        });

        registerGroups(api);
    }

    private static void registerGroups(Api api) {
        State st = api.st;

        api.on("POST", "group/guest", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : J.arr(st.data, "predefinedGroups"))
                list.add(J.o("isDefault", list.isEmpty(), "isEditable", false, "groupName", J.s(e.getAsJsonObject(), "groupName"), "isPredefinedGroup", true));
            return J.o("groupList", J.a(list));
        });

        api.on("POST", "group/symbols/guest", true, c -> {
            JsonObject g = predefined(st, c.s("groupName"));
            if (g == null) throw Api.error("e-group-0004", "No such group");
            return J.o("instruments", refs(instruments(st, J.arr(g, "instruments"))), "groupName", J.s(g, "groupName"));
        });

        api.on("POST", "group/groupslive", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            State.User u = st.user(c.userID());
            if (u != null) synchronized (u) {
                for (State.Group g : u.groups.values())
                    list.add(J.o("isDefault", g.isDefault, "isEditable", g.editable, "groupName", g.name, "isPredefinedGroup", false));
            }
            for (JsonElement e : J.arr(st.data, "predefinedGroups"))
                list.add(J.o("isDefault", false, "isEditable", false, "groupName", J.s(e.getAsJsonObject(), "groupName"), "isPredefinedGroup", true));
            return J.o("groupList", J.a(list));
        });

        api.on("POST", "group/symbolslive", true, c -> {
            State.User u = st.user(c.userID());
            State.Group g = u == null ? null : u.groups.get(c.s("groupName").toUpperCase(Locale.ROOT));
            if (g != null) synchronized (u) {
                return J.o("instruments", refs(g.instruments), "groupName", g.name);
            }
            JsonObject p = predefined(st, c.s("groupName"));
            if (p == null) throw Api.error("e-group-0004", "No such group");
            return J.o("instruments", refs(instruments(st, J.arr(p, "instruments"))), "groupName", J.s(p, "groupName"));
        });

        api.on("POST", "group", true, c -> {
            State.User u = api.user(c);
            String name = c.s("groupName").trim();
            synchronized (u) {
                if (name.isEmpty()) throw Api.error("e-group-0001", "Enter a group name");
                if (u.groups.containsKey(name.toUpperCase(Locale.ROOT)) || predefined(st, name) != null)
                    throw Api.error("e-group-0002", "A group named " + name + " already exists");
                if (u.groups.size() >= 10) throw Api.error("e-group-0003", "At most 10 groups are allowed");
                State.Group g = new State.Group(name, c.i("isDefault") == 1 || u.groups.isEmpty(), true, false);
                if (g.isDefault) u.groups.values().forEach(o -> o.isDefault = false);
                u.groups.put(name.toUpperCase(Locale.ROOT), g);
            }
            return new Api.Ok("Group created", J.o("response", "Group " + name + " created"));
        });

        api.on("POST", "group/delete", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                State.Group g = u.groups.remove(c.s("groupName").toUpperCase(Locale.ROOT));
                if (g == null) throw Api.error("e-group-0004", "No such group (predefined groups cannot be deleted)");
                if (g.isDefault && !u.groups.isEmpty()) u.groups.values().iterator().next().isDefault = true;
            }
            return new Api.Ok("Group deleted", J.o("response", "Group deleted"));
        });

        api.on("POST", "group/setdefault", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                State.Group g = group(u, c.s("groupName"));
                u.groups.values().forEach(o -> o.isDefault = false);
                g.isDefault = true;
            }
            return new Api.Ok("Default group set", J.o("response", "Default group set"));
        });

        api.on("POST", "group/symbol", true, c -> {
            State.User u = api.user(c);
            State.Instrument i = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            if (i == null) throw Api.error("e-instrument-0001", "Unknown instrument");
            synchronized (u) {
                State.Group g = group(u, c.s("groupName"));
                if (g.instruments.contains(i)) throw Api.error("e-group-0005", i.displayName + " is already in " + g.name);
                if (g.instruments.size() >= 50) throw Api.error("e-group-0006", "At most 50 scrips a group");
                g.instruments.add(i);
            }
            return new Api.Ok("Scrip added", J.o("response", i.displayName + " added"));
        });

        api.on("POST", "group/symbol/deletes", true, c -> {
            State.User u = api.user(c);
            State.Instrument i = st.find(c.s("exchangeSegment"), c.s("exchangeInstrumentID"));
            synchronized (u) {
                State.Group g = group(u, c.s("groupName"));
                if (i == null || !g.instruments.remove(i)) throw Api.error("e-group-0007", "The scrip is not in " + g.name);
            }
            return new Api.Ok("Scrip removed", J.o("response", i.displayName + " removed"));
        });
    }

    private static State.Group group(State.User u, String name) {
        State.Group g = u.groups.get(name.trim().toUpperCase(Locale.ROOT));
        if (g == null) throw Api.error("e-group-0004", "No such group (predefined groups cannot be changed)");
        return g;
    }

    private static JsonObject predefined(State st, String name) {
        for (JsonElement e : J.arr(st.data, "predefinedGroups"))
            if (J.s(e.getAsJsonObject(), "groupName").equalsIgnoreCase(name.trim())) return e.getAsJsonObject();
        return null;
    }

    /** The known instruments among [{exchangeSegment, exchangeInstrumentID}] (or seed {segment, id}). */
    static List<State.Instrument> instruments(State st, JsonArray refs) {
        List<State.Instrument> out = new ArrayList<>();
        for (JsonElement e : refs) {
            JsonObject r = e.getAsJsonObject();
            String seg = r.has("exchangeSegment") ? J.s(r, "exchangeSegment") : J.s(r, "segment");
            String id = r.has("exchangeInstrumentID") ? J.s(r, "exchangeInstrumentID") : J.s(r, "id");
            State.Instrument i = st.find(seg, id);
            if (i != null) out.add(i);
        }
        return out;
    }

    static JsonObject ref(State.Instrument i) {
        return J.o("exchangeSegment", i.segment, "exchangeInstrumentID", i.id);
    }

    static JsonArray refs(List<State.Instrument> list) {
        JsonArray a = new JsonArray();
        for (State.Instrument i : list) a.add(ref(i));
        return a;
    }

    /** A quote as the app's MarketData reads it (property names as its code uses them; exchange times in seconds since 1980, as on the feed). */
    static JsonObject quote(State.Instrument i) {
        synchronized (i) {
            List<JsonObject> bids = new ArrayList<>();
            List<JsonObject> asks = new ArrayList<>();
            // The order book is made up here rather than taken from an exchange. There are five
            // bid and five ask levels, one tick apart on either side of the last price, with sizes
            // 10 to 50 and 1 to 5 orders per level.
            for (int k = 0; k < 5; k++) {
                bids.add(J.o("size", 10 * (k + 1), "price", J.round(i.ltp - i.tick * (k + 1), i.tick), "totalOrders", k + 1));
                asks.add(J.o("size", 10 * (k + 1), "price", J.round(i.ltp + i.tick * (k + 1), i.tick), "totalOrders", k + 1));
            }
            JsonObject touchline = J.o("lastTradedPrice", i.ltp, "lastTradedQunatity", i.lastTradedQty,
                    "totalBuyQuantity", i.volume / 2, "totalSellQuantity", i.volume / 2, "totalTradedQuantity", i.volume,
                    "averageTradedPrice", J.round((i.high + i.low + i.ltp) / 3, i.tick), "lastTradedTime", i.lastTradedTime - 315532800L,
                    "lastUpdateTime", System.currentTimeMillis(), "percentChange", i.change(), "open", i.open, "high", i.high,
                    "low", i.low, "close", i.close, "totalValueTraded", i.volume * i.ltp, "bbTotalBuy", 5, "bbTotalSell", 5,
                    "bookType", 1, "marketType", 1, "bidInfo", bids.get(0), "askInfo", asks.get(0));
            return J.o("messageCode", 1502, "messageVersion", Sockets.MESSAGE_VERSION, "applicationType", 0, "tokenID", 0,
                    "exchangeSegment", i.segment, "exchangeInstrumentID", i.id, "exchangeTimeStamp", System.currentTimeMillis() / 1000 - 315532800L,
                    "touchline", touchline, "bids", J.a(bids), "asks", J.a(asks), "openInterest", i.oi);
        }
    }

    /**
     * The contract expiry of what never expires (equities, indices): a date past every contract's. The app reads
     * ContractExpiration as a date whatever the scrip (adding it to a group or removing it sends it as the symbol's
     * expiry), keeps the earlier of it and the group's limit day, and sends a group's least expiry as the earliest of
     * its scrips' (so an equity leaves that to the group's contracts).
     */
    static final String NO_EXPIRY = "9999-12-31T23:59:59";

    /** An instrument's master record (InstrumentByIdResponse / SearchInstrumentResponse). */
    static JsonObject instrument(State st, State.Instrument i) {
        // The stub derives these fields from the previous close instead of using exchange values.
        // The price band is fixed at ±20% of the close, the 52-week high and low at 130% and 70%
        // of it, and every contract shows 30 remaining expiry days.
        double band = i.close * 0.2;
        JsonObject o = J.o("ExchangeSegment", i.segment, "ExchangeInstrumentID", i.id, "InstrumentID", i.id,
                "DisplayName", i.displayName, "Name", i.name, "Description", i.description, "Series", i.series,
                "NameWithSeries", i.name + "-" + i.series, "InstrumentType", i.instrumentType, "LotSize", i.lotSize,
                "TickSize", i.tick, "FreezeQty", 10000.0, "MinimumQty", 1, "QuantityMultiplier", 1, "QuantityMutliplier", 1,
                "PriceNumerator", 1, "PriceDenominator", 1, "DecimalDisplace", 2, "ISIN", i.isin, "IsTradeable", !i.index,
                "IsIndex", i.index, "IsImpliedMarket", false, "Status", "Active", "SymbolType", 1, "CfiCode", "",
                "MaxTradeVolume", 100000, "BoardLotQuantity", i.lotSize, "FaceValue", 10,
                "PriceBand", J.o("High", J.round(i.close + band, i.tick), "Low", J.round(i.close - band, i.tick),
                        "HighExecBand", J.round(i.close + band, i.tick), "LowExecBand", J.round(i.close - band, i.tick)),
                "FiftyTwoWeekHigh", J.round(i.close * 1.3, i.tick), "FiftyTwoWeekLow", J.round(i.close * 0.7, i.tick),
                "StrikePrice", i.strike, "OptionType", i.optionType, "ContractExpiration", i.expiry.isEmpty() ? NO_EXPIRY : i.expiry,
                "ContractExpirationString", compactDate(i.expiry), "RemainingExpiryDays", i.expiry.isEmpty() ? 0 : 30,
                "UnderlyingIndexName", i.underlying, "UnderlyingInstrumentId", 0, "CompanyName", i.description,
                "MarketType", 1, "CurrentEligibleMarketType", 1, "CallAuctionIndicator", 0, "ExchangeSegmentString", st.segmentName(i.segment),
                "isHoldingavailable", false, "holdingQTY", 0, "IsInExtendedSurveillance", false,
                "AGM", false, "AllOrNone", false, "Bonus", false, "Dividend", false, "EGM", false, "Interest", false,
                "MinimumFill", false, "Rights", false, "CallAuction1Flag", false, "ELMargin", 5.0, "VaRMargin", 12.5,
                "IssuedCapital", 1000000, "LastUpdateTime", System.currentTimeMillis() / 1000 - 315532800L, "isSelected", false); // seconds since 1980, as the feed's times
        return o;
    }

    /** "2025-03-27T14:30:00" as "27Mar2025", the expiry form the option chain and search screens read. */
    static String compactDate(String iso) {
        if (iso.length() < 10) return iso;
        java.time.LocalDate d = java.time.LocalDate.parse(iso.substring(0, 10));
        return d.format(java.time.format.DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH));
    }

    private static JsonObject scannerRow(State.Instrument i) {
        double pivot = J.round((i.high + i.low + i.ltp) / 3, i.tick);
        return J.o("exchangeSegment", i.segment, "exchangeInstrumentID", String.valueOf(i.id), "pivot", pivot,
                "resistance1", J.round(2 * pivot - i.low, i.tick), "support1", J.round(2 * pivot - i.high, i.tick),
                "resistance2", J.round(pivot + i.high - i.low, i.tick), "support2", J.round(pivot - i.high + i.low, i.tick),
                "resistance3", J.round(i.high + 2 * (pivot - i.low), i.tick), "support3", J.round(i.low - 2 * (i.high - pivot), i.tick),
                "avgVolume", (double) i.volume, "volume", (double) i.volume, "averageVolume", (double) i.volume, "volumeChange", 0.0,
                "priceChange", J.round(i.ltp - i.close, 0.01), "percentageChange", i.change(), "triggerLTP", i.ltp,
                "timeStamp", System.currentTimeMillis() / 1000, "currentSpread", i.tick, "initialSpread", i.tick,
                "changeInPrice", J.round(i.ltp - i.close, 0.01), "spreadChange", 0.0, "oiPercentageChange", 0.0,
                "pricePercentageChange", i.change(), "exchangeTime", Common.now(), "percentage", i.change());
    }
}
