/*
 * Stand-in for the broker's server: common/*, users/profile, status, messages, news,
 * notifications, broker subscription, refer & earn and the fundamentals pages.
 */
package com.ssbpl.xts.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Common {

    private Common() {
    }

    static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static void register(Api api) {
        State st = api.st;

        api.on("GET", "common/apkversion", false, c -> {
            JsonObject v = J.obj(st.data, "apkVersion");
            String[] p = J.s(v, "version").split("\\.");
            return J.o("majorVersion", p[0], "minorVersion", p.length > 1 ? p[1] : "0",
                    "patchVersion", p.length > 2 ? p[2] : "0", "mandatoryUpdate", v.get("mandatoryUpdate"));
        });

        api.on("POST", "common/Enums", true, c -> {
            String text = st.data.get("enums").toString().replace("{base}", st.baseUrl);
            JsonObject enums = JsonParser.parseString(text).getAsJsonObject();
            State.User u = st.user(c.userID());
            if (u != null) {
                enums.addProperty("emailID", J.s(u.seed, "email"));
                enums.addProperty("mobileNo", J.s(u.seed, "mobile"));
            }
            return J.o("enums", enums);
        });

        api.on("POST", "common/menus", false, c -> J.o("menus", st.data.get("menus")));

        api.on("POST", "common/holiday", false, c -> st.data.get("holidays"));

        api.on("POST", "common/pricerange", false, c -> st.data.get("priceRange"));

        api.on("POST", "common/backoffice", true, c -> J.o(
                "backOfficeURL", st.baseUrl + "backoffice?userID=" + c.userID(), "isSingalSignOn", false));

        api.on("POST", "users/profile", true, c -> J.o("userProfileData", profile(api.user(c))));

        api.on("POST", "status/exchange", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : J.arr(st.data, "exchangeStatus")) list.add(e.getAsJsonObject());
            return J.o("asOnDate", System.currentTimeMillis(), "dbStatus", "Connected", "marketStatus", J.a(list));
        });

        api.on("POST", "messages/exchange", true, c -> {
            JsonArray out = new JsonArray();
            int seg = c.i("exchangeSegment");
            for (JsonElement e : J.arr(st.data, "exchangeMessages"))
                if (seg == 0 || J.i(e.getAsJsonObject(), "ExchangeSegment") == seg) out.add(e);
            return J.o("messageList", out);
        });

        api.on("POST", "news", false, c -> J.o("newsList", JsonParser.parseString(st.data.get("news").toString().replace("{base}", st.baseUrl))));
        api.onDynamic("POST", "news", true, c -> {
            // The stream of one category: its name (as the enums' NewsCategory gives it) names the stories' category id.
            String category = J.s(J.obj(J.obj(st.data, "enums"), "NewsCategory"), c.s("newsCategory"));
            JsonArray values = new JsonArray();
            for (JsonElement e : J.arr(st.data, "news")) {
                JsonObject n = e.getAsJsonObject();
                if (!J.s(n, "NewsCategory").equals(category)) continue;
                values.add(J.o("time", newsTime(J.s(n, "PublishDate")), "data", J.o(
                        "NewsSource", J.s(n, "NewsSource"), "NewsCategory", J.s(n, "NewsCategory"),
                        "Title", J.s(n, "Title"), "Caption", J.s(n, "Title"), "Description", J.s(n, "Description"),
                        "PublishDate", J.s(n, "PublishDate"), "Link", J.s(n, "Link").replace("{base}", st.baseUrl), "ImageLink", "",
                        "NewsDate", System.currentTimeMillis(), "NewsID", J.l(n, "NotificationID"), "SectionID", "1").toString(),
                        "isExpand", false));
            }
            return J.o("streamName", c.s("newsCategory"), "streamValues", values);
        });

        api.on("POST", "dashboard/notification/tokenUpdate", true, c -> {
            Api.log("push token for " + c.userID() + ": " + c.s("clientToken"));
            return new Api.Ok("Token updated", new JsonObject());
        });
        api.on("POST", "dashboard/notification/getNotificationDetailListUsingUserid", true,
                c -> J.a(api.user(c).notifications));

        api.on("POST", "brokersubscription", true, c -> {
            State.User u = api.user(c);
            JsonArray list = new JsonArray();
            for (JsonElement e : J.arr(st.data, "brokerSubscription")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("isRecommanded", u.subscribedPackages.contains(J.s(p, "topicName")) || J.s(p, "isRecommanded").equals("true"));
                list.add(p);
            }
            return J.o("brokerSubscription", list);
        });
        api.on("POST", "brokersubscription/subscribepackage", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                if (!u.subscribedPackages.contains(c.s("topicName"))) u.subscribedPackages.add(c.s("topicName"));
            }
            Api.log("mail to " + c.s("emailID") + ": subscribed to " + c.s("title") + " (" + c.s("price") + ")");
            return new Api.Ok("Subscribed to " + c.s("title"), new JsonObject());
        });

        // A referral starts Pending (its code in the enums' ReferNEarnStatus) and is listed by status.
        api.on("POST", "referandearn", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                u.referrals.add(J.o("referalName", c.s("referalName"), "mobileNumber", c.s("mobileNumber"),
                        "emailId", c.s("emailID"), "referalStatus", "1"));
            }
            Api.log("mail: referral from " + u.userID + " to " + c.body);
            return new Api.Ok("Referral sent", J.o("referalCode", "REF" + u.userID));
        });
        api.on("POST", "referandearn/status", true, c -> {
            State.User u = api.user(c);
            synchronized (u) {
                return J.o("referralList", J.a(u.referrals));
            }
        });
    }

    static JsonObject profile(State.User u) {
        JsonObject s = u.seed;
        JsonArray banks = new JsonArray();
        for (JsonElement e : J.arr(s, "banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("ClientId", u.userID);
            banks.add(b);
        }
        JsonArray exchanges = new JsonArray();
        for (String seg : List.of("1", "2", "3", "11"))
            exchanges.add(J.o("ClientId", u.userID, "ExchangeSegNumber", Integer.parseInt(seg), "Enabled", true,
                    "ParticipantCode", "", "SEBIRegistrationID", null, "ExchangeMemberID", u.memberID));
        return J.o("IsInvestorClient", true, "ClientId", u.userID, "BranchId", "HO", "ClientName", u.name(),
                "EmailId", J.s(s, "email"), "PAN", J.s(s, "pan"), "ClientType", 1, "ClientStatus", 1, "Context", 0,
                "IncludeInAutoSquareoff", true, "IsProClient", false, "IncludeInAutoSquareoffBlocked", false,
                "OrderTypesAssigned", 15, "ProductsAssigned", 7, "ResidentialAddress", J.s(s, "address"),
                "OfficeAddress", J.s(s, "address"), "MobileNo", J.s(s, "mobile"), "LastUpdatedOn", now(),
                "LastUpdatedBy", "admin", "CreatedOn", "01-04-2020 10:00:00", "GroupName", "RETAIL",
                "ClientBankInfoList", banks,
                "DealerCredential", J.o("DealerId", "", "MacId", "", "ServerVerficationImageId", u.imageIndex == null ? 0 : u.imageIndex,
                        "LoginPassword", "", "TransactionPassword", "", "Enabled", true, "EnabledOn", "", "ReasonDisabled", 0, "DisabledOn", ""),
                "ClientExchangeDetailsList", exchanges,
                "Dealer", J.o("DealerName", "", "DealerId", "", "DealerExchangeDetailsList", new JsonArray()),
                "BrokerName", "Stub Broker", "IsPOAEnabled", false, "IsTotpEnabled", !u.totpSecret.isEmpty(),
                "TotpQRCode", "", "TotpSecretKey", u.totpSecret);
    }

    /** GET <fundamentals base>/<page>?BSENSECode|FinCode|searchTxt&token: tables about a listed company. */
    static Object fundamentals(State st, Api.Call c) {
        String page = c.path.substring(c.path.lastIndexOf('/') + 1);
        String code = c.query.getOrDefault("BSENSECode", c.query.getOrDefault("FinCode", ""));
        String search = c.query.getOrDefault("searchTxt", c.query.getOrDefault("SearchTxt", "")).toUpperCase(Locale.ROOT);
        JsonArray companies = new JsonArray();
        JsonObject found = null;
        Set<String> listed = new HashSet<>();
        for (State.Instrument i : st.instruments.values()) {
            if (i.instrumentType != 8 || i.index) continue;
            JsonObject row = J.o("FINCODE", String.valueOf(i.id), "ISIN", i.isin, "SCRIPCODE", String.valueOf(i.id),
                    "SYMBOL", i.name, "S_Name", i.name, "compname", i.description);
            // By symbol, name, or a scrip's display name ("INFY EQ": the symbol and its series); a company once.
            if ((search.isEmpty() || i.name.contains(search) || i.description.toUpperCase(Locale.ROOT).contains(search)
                    || search.startsWith(i.name + " ")) && listed.add(i.isin)) companies.add(row);
            if (code.equals(String.valueOf(i.id)) || code.equalsIgnoreCase(i.name)) found = row;
        }
        if (found == null && companies.size() > 0) found = companies.get(0).getAsJsonObject();
        String name = found == null ? "" : J.s(found, "compname");
        String fin = found == null ? "" : J.s(found, "FINCODE");
        switch (page.toLowerCase(Locale.ROOT)) {
            case "getcompanylist":
                return new Api.Raw(J.o("Table", companies));
            case "showcompanybackgroundbnc":
                // Every company gets the same background, address, exchange and AGM rows from this
                // stub, whereas a real fundamentals page describes the company asked for. Only
                // Table7's name, FINCODE, ISIN and symbol come from the matched instrument.
                return new Api.Raw(J.o("Table", List.of(J.o("Auditor", "Stub & Co", "Chairman", "A Chairman", "CompanySecretory", "A Secretary",
                                "INC_DATE", "01/01/1990", "MDirector", "A Director", "industry", "Diversified", "sector", "Industrials")),
                        "Table1", List.of(J.o("ADDRESS_TYPE", "Registered", "Address", "1 Market Street", "CITY_NAME", "Mumbai", "E_MAIL", "ir@example.com",
                                "NO_EMPLOYEES", "1000", "PHONE", "022-0000000", "PINCODE", "400001", "STATE_NAME", "Maharashtra", "WEBSITE", "example.com", "fax_no", "")),
                        "Table2", List.of(), "Table3", List.of(J.o("Exchanges", "NSE"), J.o("Exchanges", "BSE")), "Table4", List.of(),
                        "Table5", List.of(), "Table6", List.of(), "Table7", List.of(J.o("BLOOMBERG_CODE", "", "Bse_scrip_id", fin, "CompName", name,
                                "FFormat", "", "FV", "10", "Fincode", fin, "House", "", "ISIN", found == null ? "" : J.s(found, "ISIN"),
                                "REUTERSCODE", "", "SCRIP_GROUP", "A", "scripcode", fin, "symbol", found == null ? "" : J.s(found, "SYMBOL"))),
                        "Table8", List.of(J.o("FINYEAR", "2024")), "Table9", List.of(J.o("AGMDATE", "15/09/2024"))));
            case "getboarddirectorsbnc":
                // The same two directors come back for every company in this stub, whatever code
                // was sent.
                return new Api.Raw(J.o("Table", List.of(J.o("DIRNAME", "A Chairman", "DIRTYPE", "Non Executive Director", "DirRem", "0", "ID", "1", "Rem_Unit", "Lakhs"),
                        J.o("DIRNAME", "A Director", "DIRTYPE", "Independent Director", "DirRem", "0", "ID", "2", "Rem_Unit", "Lakhs"))));
            case "getcompany_brief":
                return new Api.Raw(J.o("Table", List.of(J.o("COMPANY_BRIEF", name + " is a listed company (stand-in data).", "COMPNAME", name))));
            case "getnewcompanynewsbnc":
                return new Api.Raw(J.o("Table", List.of(J.o("FinCode", fin, "ID", "1", "NewsType", "Corporate", "News_Body", name + " announces results.",
                        "News_Head", name + " results", "News_date", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ROOT).format(new Date()), "SecID", "1", "SubSecID", "1", "s_name", name)), "Table1", List.of(J.o("TotalRows", "1"))));
            case "showpeercompdatatopbnc": {
                JsonArray rows = new JsonArray();
                int n = 0;
                for (State.Instrument i : st.instruments.values()) {
                    if (i.instrumentType != 8 || i.index) continue;
                    // Every non-index equity is listed as a peer here, not only companies like the
                    // one asked for. BOOKVALUE, PE, MCAP, EPS and the other ratios are the same
                    // fixed strings for all of them; only prices, change and volume come from the
                    // instrument.
                    rows.add(J.o("BOOKVALUE", "100", "BV", "100", "CHANGE", J.m(i.ltp - i.close), "CLOSE1", J.m(i.ltp), "EPSc", "50",
                            "EV_EBITDA", "10", "FINCODE", String.valueOf(i.id), "MCAP", "100000", "PE", "20", "PER_CHANGE", J.m(i.change()),
                            "PREV_CLOSE", J.m(i.close), "PerReturn", "0", "SALES_TURNOVER", "10000", "SCRIPCODE", String.valueOf(i.id),
                            "SNAME", i.name, "SYMBOL", i.name, "VOLUME", String.valueOf(i.volume), "YEARPRICE", J.m(i.close), "YIELD", "1",
                            "srno", String.valueOf(++n), "updtime", now()));
                }
                return new Api.Raw(J.o("Table", rows, "Table1", List.of(J.o("TotalRows", String.valueOf(n)))));
            }
            case "getbonushistorybnc":
                // This stub answers with one fixed bonus row for every company. Book closures
                // below are also one fixed row, carrying the matched company's name and FINCODE.
                return new Api.Raw(J.o("Table", List.of(J.o("BSEDATE", "01/01/2020", "RATIO1", "1", "RATIO2", "1", "srno", "1")),
                        "Table1", List.of(J.o("TotalRows", "1"))));
            case "getbookclosurebnc":
                return new Api.Raw(J.o("Table", List.of(J.o("Details", "Dividend", "EF_FROMDATE", "08/01/2024 00:00:00", "EF_TODATE", "08/05/2024 00:00:00",
                        "FINcODE", fin, "REMARK", "AGM", "S_Name", name))));
            default:
                throw new Api.ApiError(404, "e-request-0404", "No such fundamentals page: " + page);
        }
    }

    /** A news list date (dd/MM/yyyy HH:mm:ss) as the market news rows show it (MMM dd yyyy HH:mm:ss). */
    static String newsTime(String publishDate) {
        try {
            return new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.ENGLISH)
                    .format(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).parse(publishDate));
        } catch (java.text.ParseException e) {
            return publishDate;
        }
    }
}
