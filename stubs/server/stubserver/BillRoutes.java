// Part of the stand-in for the app's REST server: the calls of bill payments and recharges.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The BBPS-style bill calls of the app's ApiService, on the billers of bills.json. A biller's
 * parameters (paramInfo) are checked on every call; its accounts hold the bills a fetch finds and
 * the numbers a validation accepts; its plans answer planfetch. A fetch or a validation issues a
 * reqId that a payment then names. A payment takes the wallet share (all of it when no gateway
 * payment id comes along) from the user's wallet, records the bill in the user's history and pays
 * the convenience fee back as points. Amounts: billAmount, amount and fees in paise, wamount in
 * rupees. Answers carry responseCode "000", or another code with errorInfo.error.
 */
public class BillRoutes {

    static final String FETCHED = "fetch";
    static final String VALIDATED = "validate";
    private static final Pattern INPUT = Pattern.compile(
            "<input>\\s*<paramName>\\s*(.*?)\\s*</paramName>\\s*<paramValue>\\s*(.*?)\\s*</paramValue>\\s*</input>", Pattern.DOTALL);

    /** A reqId handed out by a fetch or a validation. */
    static class Issued {
        Store.User user;
        JsonObject biller;
        String kind;
        String accountKey;
        JsonObject bill;
    }

    private final Store store;
    private final Map<String, JsonObject> billers = new LinkedHashMap<>();
    private final JsonArray plans;
    private final Map<String, Issued> requests = new HashMap<>();
    private final Set<String> paidBills = new HashSet<>();
    private final Set<String> paymentIds = new HashSet<>();
    private final Map<Store.User, List<Map<String, Object>>> history = new HashMap<>();
    private int lastBillId;

    private BillRoutes(StubServer server) {
        store = server.store();
        JsonObject data = server.data("bills").getAsJsonObject();
        for (JsonElement biller : data.getAsJsonArray("billers")) {
            billers.put(biller.getAsJsonObject().get("billerId").getAsString(), biller.getAsJsonObject());
        }
        plans = data.getAsJsonArray("plans");
    }

    public static void register(StubServer server) {
        BillRoutes routes = new BillRoutes(server);
        server.route("POST", "/era/bill/billerinfo", StubServer.signedIn(routes::billerInfo));
        server.route("POST", "/era/bill/billfetch", StubServer.signedIn(routes::fetch));
        server.route("POST", "/era/bill/billvalidate", StubServer.signedIn(routes::validate));
        server.route("POST", "/era/bill/billpay", StubServer.signedIn(routes::billPay));
        server.route("POST", "/era/bill/quickpay", StubServer.signedIn(routes::quickPay));
        server.route("POST", "/era/bill/planfetch", StubServer.signedIn(routes::plans));
        server.route("GET", "/era/bill/transactions", StubServer.signedIn(routes::transactions));
    }

    /** Every biller as the app reads it, without the accounts the server keeps. */
    private Object billerInfo(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject biller : billers.values()) {
            JsonObject shown = biller.deepCopy();
            shown.remove("accounts");
            list.add(shown);
        }
        return Reply.json("responseCode", "000", "biller", list);
    }

    private Object fetch(Request request) {
        JsonObject biller = billers.get(request.field("billerid"));
        if (biller == null) {
            return error("INVALID_BILLER", "Unknown biller");
        }
        if (!text(biller, "billerFetchRequiremet").equals("MANDATORY")) {
            return error("FETCH_NOT_SUPPORTED", "This biller does not support bill fetch");
        }
        Map<String, String> params = new LinkedHashMap<>();
        String problem = readParams(biller, request.field("params"), params);
        if (problem != null) {
            return error("INVALID_PARAMS", problem);
        }
        JsonObject account = account(biller, params);
        if (account == null) {
            return error("NO_BILL", "No bill was found for these details");
        }
        String key = accountKey(biller, params);
        if (paidBills.contains(key)) {
            return error("BILL_PAID", "There is no pending bill: the last bill has been paid");
        }
        JsonObject bill = account.getAsJsonObject("bill");
        JsonArray inputs = new JsonArray();
        for (Map.Entry<String, String> param : params.entrySet()) {
            JsonObject input = new JsonObject();
            input.addProperty("paramName", param.getKey());
            input.addProperty("paramValue", param.getValue());
            inputs.add(input);
        }
        JsonObject inputParams = new JsonObject();
        inputParams.add("input", inputs.size() == 1 ? inputs.get(0) : inputs);
        return Reply.json("responseCode", "000", "reqId", issue(request.user, biller, FETCHED, key, bill),
                "inputParams", inputParams, "billerResponse", bill);
    }

    /** Read with org.json: responseReason "Successful", else complianceReason says why. */
    private Object validate(Request request) {
        JsonObject biller = billers.get(request.field("billerid"));
        if (biller == null) {
            return refusal("Unknown biller");
        }
        if (text(biller, "billerSupportBillValidation").equals("NO")) {
            return refusal("This biller does not validate accounts");
        }
        Map<String, String> params = new LinkedHashMap<>();
        String problem = readParams(biller, request.field("params"), params);
        if (problem != null) {
            return refusal(problem);
        }
        if (account(biller, params) == null) {
            return refusal("No account was found for these details");
        }
        String reqId = issue(request.user, biller, VALIDATED, accountKey(biller, params), null);
        return Reply.json("responseCode", "000", "responseReason", "Successful", "reqId", reqId);
    }

    /** Pays a fetched bill: reqid names the fetch. */
    private Object billPay(Request request) {
        Issued fetched = requests.get(orEmpty(request.field("reqid")));
        if (fetched == null || fetched.user != request.user || !fetched.kind.equals(FETCHED)
                || !text(fetched.biller, "billerId").equals(request.field("billerid"))) {
            return error("INVALID_REQUEST", "The bill has to be fetched again");
        }
        if (paidBills.contains(fetched.accountKey)) {
            return error("BILL_PAID", "This bill has already been paid");
        }
        Object answer = pay(request, fetched.biller, fetched.bill);
        if (answer instanceof Map && "000".equals(((Map<?, ?>) answer).get("responseCode"))) {
            paidBills.add(fetched.accountKey);
        }
        return answer;
    }

    /**
     * Pays without a fetched bill: a recharge, or a biller that takes the amount from the user. A
     * biller that must be fetched is refused; one that must be validated needs the validation's
     * reqid.
     */
    private Object quickPay(Request request) {
        JsonObject biller = billers.get(request.field("billerid"));
        if (biller == null || !text(biller, "billerCategory").equals(request.field("category"))) {
            return error("INVALID_BILLER", "Unknown biller for " + request.field("category"));
        }
        if (text(biller, "billerFetchRequiremet").equals("MANDATORY")) {
            return error("INVALID_REQUEST", "The bill has to be fetched first");
        }
        Map<String, String> params = new LinkedHashMap<>();
        String problem = readParams(biller, request.field("params"), params);
        if (problem != null) {
            return error("INVALID_PARAMS", problem);
        }
        if (text(biller, "billerSupportBillValidation").equals("MANDATORY")) {
            Issued validated = requests.get(orEmpty(request.field("reqid")));
            if (validated == null || validated.user != request.user || !validated.kind.equals(VALIDATED)
                    || !validated.accountKey.equals(accountKey(biller, params))) {
                return error("INVALID_REQUEST", "The account has to be validated first");
            }
        }
        return pay(request, biller, null);
    }

    /**
     * The bill is wamount plus amount; the fee comes on top. With a gateway payment id the
     * gateway has paid amount and fees; without one the wallet pays everything.
     */
    private Object pay(Request request, JsonObject biller, JsonObject bill) {
        BigDecimal wallet = amount(request.field("wamount"));
        BigDecimal gateway = amount(request.field("amount")).movePointLeft(2);
        BigDecimal fees = amount(request.field("fees")).movePointLeft(2);
        if (wallet == null || gateway == null || fees == null || wallet.signum() < 0 || fees.signum() < 0
                || wallet.add(gateway).signum() <= 0) {
            return error("INVALID_AMOUNT", "The amount is not valid");
        }
        String payId = orEmpty(request.field("payid"));
        if (!payId.isEmpty() && !paymentIds.add(payId)) {
            return error("DUPLICATE_PAYMENT", "This payment id has already been used");
        }
        BigDecimal fromWallet = (payId.isEmpty() ? wallet.add(gateway).add(fees) : wallet).setScale(2, RoundingMode.HALF_UP);
        if (fromWallet.signum() > 0 && store.debitWallet(request.user, fromWallet, "Bill payment: " + text(biller, "billerName")) == null) {
            paymentIds.remove(payId);
            return error("LOW_BALANCE", "Your wallet balance is too low for this payment");
        }
        long pointsBack = Math.min(500, fees.multiply(BigDecimal.TEN).longValue());
        if (pointsBack > 0) {
            store.award(request.user, pointsBack, "Bill payment fee back");
        }
        String txnRefId = "BP" + Store.newCode().substring(0, 12).toUpperCase();
        Map<String, Object> record = Reply.json("bill_id", String.valueOf(++lastBillId),
                "bill_category", text(biller, "billerCategory"), "bill_biller", text(biller, "billerName"),
                "bill_bbps_transid", txnRefId, "bill_pay_transid", payId,
                "bill_amount", request.field("amount") == null ? "0" : request.field("amount"),
                "bill_wamount", request.field("wamount"), "bill_fees", request.field("fees"),
                "bill_status", "Success", "bill_userid", String.valueOf(request.user.id),
                "bill_paymode", payId.isEmpty() ? "Wallet" : wallet.signum() > 0 ? "Wallet and online" : "Online",
                "bill_date", Store.now(), "bill_notes", orEmpty(request.field("params")));
        history.computeIfAbsent(request.user, user -> new ArrayList<>()).add(0, record);
        return Reply.json("responseCode", "000", "responseReason", "Successful", "txnRefId", txnRefId,
                "RespAmount", wallet.add(gateway).movePointRight(2).toPlainString(), "RespBillDate", Store.now(),
                "RespCustomerName", bill == null ? "" : text(bill, "customerName"),
                "RespBillNumber", bill == null ? "" : text(bill, "billNumber"),
                "CustConvFee", request.field("fees"),
                "responseMessage", pointsBack > 0 ? "You have won " + pointsBack + " points" : "Thank you for your payment",
                "bill", record);
    }

    /** Plans of the biller for the circle, and those for every circle. */
    private Object plans(Request request) {
        if (!billers.containsKey(orEmpty(request.field("billerid")))) {
            return Reply.json("responseCode", "001", "responseReason", "Unknown biller");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : plans) {
            JsonObject plan = element.getAsJsonObject();
            String location = text(plan, "locationName");
            if (text(plan, "billerId").equals(request.field("billerid"))
                    && (location.equals("All Circles") || location.equals(request.field("circle")))) {
                found.add(plan);
            }
        }
        JsonObject details = new JsonObject();
        details.add("rechargePlansDetails", found);
        return Reply.json("responseCode", "000", "responseReason", "Successful", "rechargePlan", details);
    }

    private Object transactions(Request request) {
        return Reply.json("result", "success", "data", history.getOrDefault(request.user, new ArrayList<>()));
    }

    /**
     * Reads the params XML into names and values; the reason it is refused, or null. Every
     * parameter of the biller that is not optional has to come, within its lengths, digits only
     * when it is NUMERIC; no other parameter may come.
     */
    static String readParams(JsonObject biller, String xml, Map<String, String> params) {
        Matcher input = INPUT.matcher(orEmpty(xml));
        while (input.find()) {
            params.put(unescape(input.group(1)), unescape(input.group(2)));
        }
        Map<String, JsonObject> known = new LinkedHashMap<>();
        for (JsonObject info : paramInfo(biller)) {
            known.put(text(info, "paramName"), info);
        }
        for (String name : params.keySet()) {
            if (!known.containsKey(name)) {
                return "Unknown parameter " + name;
            }
        }
        for (JsonObject info : known.values()) {
            String value = params.get(text(info, "paramName"));
            if (value == null || value.isEmpty()) {
                if (!text(info, "isOptional").equals("true")) {
                    return "Please enter " + text(info, "paramName");
                }
            } else if (value.length() < Integer.parseInt(text(info, "minLength")) || value.length() > Integer.parseInt(text(info, "maxLength"))
                    || text(info, "dataType").equals("NUMERIC") && !value.matches("[0-9]+")) {
                return "Invalid " + text(info, "paramName");
            }
        }
        return null;
    }

    static List<JsonObject> paramInfo(JsonObject biller) {
        JsonElement info = biller.getAsJsonObject("billerInputParams").get("paramInfo");
        List<JsonObject> list = new ArrayList<>();
        if (info.isJsonArray()) {
            for (JsonElement element : info.getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        } else {
            list.add(info.getAsJsonObject());
        }
        return list;
    }

    /** The biller's account whose params are these, or null. */
    static JsonObject account(JsonObject biller, Map<String, String> params) {
        if (!biller.has("accounts")) {
            return null;
        }
        for (JsonElement element : biller.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            boolean same = true;
            for (Map.Entry<String, JsonElement> param : account.getAsJsonObject("params").entrySet()) {
                same &= param.getValue().getAsString().equals(params.get(param.getKey()));
            }
            if (same) {
                return account;
            }
        }
        return null;
    }

    static String accountKey(JsonObject biller, Map<String, String> params) {
        return text(biller, "billerId") + params;
    }

    private String issue(Store.User user, JsonObject biller, String kind, String accountKey, JsonObject bill) {
        Issued issued = new Issued();
        issued.user = user;
        issued.biller = biller;
        issued.kind = kind;
        issued.accountKey = accountKey;
        issued.bill = bill;
        String reqId = Store.newCode();
        requests.put(reqId, issued);
        return reqId;
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static Map<String, Object> error(String code, String message) {
        return Reply.json("responseCode", "001", "responseReason", "Failure",
                "errorInfo", Reply.json("error", Reply.json("errorCode", code, "errorMessage", message)));
    }

    private static Map<String, Object> refusal(String reason) {
        return Reply.json("responseCode", "001", "responseReason", "Failure", "complianceReason", reason);
    }
}
