// Part of the stand-in for the app's REST server: the calls of gift cards, deals, coupons and cashback.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue (brands, categories, vouchers, deals, exclusive coupons, cashback offers) comes from
 * shop.json; purchases are kept here per user. A purchase takes its wallet share (wamount) off the
 * wallet and needs a gateway payment for the rest: a card payment id (the Razorpay checkout's, which
 * this server cannot ask Razorpay about, so each id is taken once and for the rest of the price), or
 * a PayPal order this server created for that amount and that has been paid. Nobody can approve a
 * PayPal order here: only a test marks one paid, through POST /stub/paypal/pay. Answers carry
 * "result" and, as PaymentResponseModel reads them, "data" with the issued code or the reason.
 */
public class ShopRoutes {

    static final int MAX_QUANTITY = 5;
    /** The share of a voucher's face value that its seller earns in points (VoucherAdapter's 20 %). */
    static final BigDecimal SELLER_SHARE = new BigDecimal("0.2");

    static class PaypalOrder {
        String id;
        String requestId;
        Store.User user;
        BigDecimal amount;
        boolean paid;
        boolean used;
    }

    private final Store store;
    private final JsonObject data;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    private final Map<String, JsonObject> deals = new LinkedHashMap<>();
    private final Map<String, JsonObject> cashbackOffers = new LinkedHashMap<>();
    private final Map<Store.User, List<Map<String, Object>>> voucherOrders = new HashMap<>();
    private final Map<Store.User, List<Map<String, Object>>> dealOrders = new HashMap<>();
    private final Map<Store.User, List<JsonObject>> cashback = new HashMap<>();
    private final Map<String, PaypalOrder> paypalOrders = new HashMap<>();
    private final Set<String> usedPaymentIds = new HashSet<>();

    private ShopRoutes(StubServer server) {
        store = server.store();
        data = server.data("shop").getAsJsonObject();
        index("categories", "cat_id", categories);
        index("brands", "brand_id", brands);
        index("vouchers", "voucher_id", vouchers);
        index("deals", "ed_id", deals);
        index("cashback_offers", "po_id", cashbackOffers);
        JsonObject shopper = data.getAsJsonObject("shopper");
        Store.User user = store.register(text(shopper, "email"), text(shopper, "password"));
        user.firstName = text(shopper, "first_name");
        user.verified = true;
        store.award(user, shopper.get("points").getAsLong(), "Opening balance");
        store.credit(user, new BigDecimal(text(shopper, "balance")), "Opening balance");
        for (JsonElement element : data.getAsJsonArray("cashback_transactions")) {
            JsonObject transaction = element.getAsJsonObject().deepCopy();
            cashback.computeIfAbsent(store.userByName(text(transaction, "user")), u -> new ArrayList<>()).add(transaction);
        }
    }

    public static void register(StubServer server) {
        ShopRoutes routes = new ShopRoutes(server);
        server.route("GET", "/era/voucher/brand", routes::allBrands);
        server.route("GET", "/era/voucher/brand_featured", routes::featuredBrands);
        server.route("GET", "/era/voucher/category", routes::categories);
        server.route("GET", "/era/voucher/brand_by_category", routes::brandsByCategory);
        server.route("GET", "/era/voucher/voucher_by_brand", routes::vouchersByBrand);
        server.route("GET", "/era/voucher/voucher", routes::voucher);
        server.route("GET", "/era/feed/giftpromotion", request -> data(routes.data, "promotion"));
        server.route("POST", "/era/voucher/pull_voucher", StubServer.signedIn(routes::pullVoucher));
        server.route("GET", "/era/voucher/user_pull_voucher", StubServer.signedIn(routes::voucherHistory));
        server.route("POST", "/era/paypal/create_order", StubServer.signedIn(routes::createPaypalOrder));
        server.route("POST", "/stub/paypal/pay", routes::payPaypalOrder);
        server.route("GET", "/era/deals/retrive", routes::deals);
        server.route("GET", "/era/deals/featured", routes::featuredDeals);
        server.route("POST", "/era/deals/deals_payment", StubServer.signedIn(routes::payDeal));
        server.route("GET", "/era/deals/user_trans", StubServer.signedIn(routes::dealHistory));
        server.route("GET", "/era/earn_point/vcodes", routes::coupons);
        server.route("GET", "/era/earn_point/single_prompt_offer", routes::cashbackOffer);
        server.route("GET", "/era/earn_point/cashback_offers", routes::cashbackOffers);
        server.route("GET", "/era/earn_point/topoffers", routes::topOffers);
        server.route("GET", "/era/user/cashback", StubServer.signedIn(routes::cashbackSummary));
        server.route("POST", "/era/user/cashback", StubServer.signedIn(routes::cashbackTransactions));
        server.route("POST", "/era/earn_point/verify_cashback", StubServer.signedIn(routes::verifyCashback));
    }

    // Gift cards

    private Object allBrands(Request request) {
        return success(brandList(null, false));
    }

    private Object featuredBrands(Request request) {
        return success(brandList(null, true));
    }

    private Object brandsByCategory(Request request) {
        String catId = request.field("cat_id");
        if (catId == null || !categories.containsKey(catId)) {
            return error("No such category.");
        }
        return success(brandList(catId, false));
    }

    private Object categories(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject category : categories.values()) {
            int total = 0;
            for (JsonObject brand : brands.values()) {
                if (text(brand, "cat_id").equals(text(category, "cat_id"))) {
                    total += vouchersInStock(text(brand, "brand_id"));
                }
            }
            list.add(Reply.json("cat_id", text(category, "cat_id"), "cat_name", text(category, "cat_name"),
                    "cat_icon", text(category, "cat_icon"), "total_voucher", String.valueOf(total)));
        }
        return success(list);
    }

    private Object vouchersByBrand(Request request) {
        String brandId = request.field("brand_id");
        if (brandId == null || !brands.containsKey(brandId)) {
            return error("No such brand.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject voucher : vouchers.values()) {
            if (text(voucher, "voucher_brand_id").equals(brandId) && voucher.get("stock").getAsInt() > 0) {
                list.add(voucherJson(voucher));
            }
        }
        return success(list);
    }

    private Object voucher(Request request) {
        JsonObject voucher = request.field("voucher_id") == null ? null : vouchers.get(request.field("voucher_id"));
        return voucher == null ? error("No such voucher.") : success(voucherJson(voucher));
    }

    /**
     * The price of one voucher is its face value less its points discount (voucher_point), as the
     * app shows it; quantity is 1 to 5. Issues one voucher number and pin per unit; a referral code
     * (utm_ref) of another user earns that user the seller's share of the face value in points.
     */
    private Object pullVoucher(Request request) {
        Store.User user = request.user;
        JsonObject voucher = null;
        for (JsonObject candidate : vouchers.values()) {
            if (text(candidate, "voucher_guid").equals(request.field("voucher_guid"))) {
                voucher = candidate;
            }
        }
        if (voucher == null) {
            return payment("error", "This voucher is not available.");
        }
        int quantity;
        try {
            quantity = Integer.parseInt(orEmpty(request.field("quantity")).trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1 || quantity > MAX_QUANTITY) {
            return payment("error", "You can buy 1 to " + MAX_QUANTITY + " vouchers at a time.");
        }
        if (voucher.get("stock").getAsInt() < quantity) {
            return payment("error", "Only " + voucher.get("stock").getAsInt() + " of these vouchers are left.");
        }
        BigDecimal face = new BigDecimal(text(voucher, "voucher_denomination"));
        BigDecimal price = face.subtract(new BigDecimal(text(voucher, "voucher_point"))).multiply(BigDecimal.valueOf(quantity));
        PaypalOrder paypal = "paypal".equals(request.field("type")) ? paypalOrders.get(orEmpty(request.field("payid"))) : null;
        if ("paypal".equals(request.field("type"))
                && (paypal == null || paypal.user != user || !orEmpty(request.field("reqid")).equals(paypal.requestId))) {
            return payment("error", "No such PayPal order.");
        }
        String refused = pay(request, user, price, paypal, "Gift voucher: " + text(brands.get(text(voucher, "voucher_brand_id")), "brand_name"));
        if (refused != null) {
            return payment("error", refused);
        }
        voucher.addProperty("stock", voucher.get("stock").getAsInt() - quantity);
        JsonObject brand = brands.get(text(voucher, "voucher_brand_id"));
        List<Map<String, Object>> orders = voucherOrders.computeIfAbsent(user, u -> new ArrayList<>());
        String endDate = LocalDate.now().plusDays(Long.parseLong(text(voucher, "voucher_validity"))).toString();
        for (int i = 0; i < quantity; i++) {
            String code = Store.newCode().toUpperCase();
            orders.add(Reply.json("voucher_Value", text(voucher, "voucher_denomination"),
                    "brand_id", text(brand, "brand_id"), "brand_cat_id", text(brand, "cat_id"),
                    "brand_name", text(brand, "brand_name"), "brand_icon", text(brand, "brand_icon"),
                    "brand_redeem", text(brand, "brand_redeem"), "brand_tos", text(brand, "brand_tos"),
                    "brand_instruction", text(brand, "brand_instruction"),
                    "voucher_date", Store.now(), "voucher_EndDate", endDate,
                    "voucher_VoucherNo", code.substring(0, 16), "voucher_Voucherpin", code.substring(16, 22)));
        }
        rewardReferrer(request.field("utm_ref"), user, face.multiply(SELLER_SHARE).multiply(BigDecimal.valueOf(quantity)),
                "Sold a gift voucher");
        return payment("success", quantity + " " + text(brand, "brand_name") + (quantity > 1 ? " vouchers issued. You will find them"
                : " voucher issued. You will find it") + " in your gift card history.");
    }

    private Object voucherHistory(Request request) {
        return success(voucherOrders.getOrDefault(request.user, new ArrayList<>()));
    }

    /** amount is the share the user pays through PayPal; brand_name names the order. */
    private Object createPaypalOrder(Request request) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(orEmpty(request.field("amount")).trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || orEmpty(request.field("brand_name")).isEmpty()) {
            return Reply.json("status", "error", "message", "An order needs a brand and an amount.");
        }
        PaypalOrder order = new PaypalOrder();
        order.id = Store.newCode().substring(0, 17).toUpperCase();
        order.requestId = Store.newCode();
        order.user = request.user;
        order.amount = amount;
        paypalOrders.put(order.id, order);
        // These links use a reserved example host instead of PayPal's sandbox, so opening the
        // approve or capture link reaches no PayPal checkout and changes nothing here. The order
        // stays unpaid until a test posts its id to /stub/paypal/pay.
        String base = "https://www.sandbox.paypal.example/";
        return Reply.json("status", "success", "PayPalRequestId", order.requestId,
                "data", Reply.json("id", order.id, "status", "CREATED", "links", List.of(
                        Reply.json("rel", "self", "href", base + "v2/checkout/orders/" + order.id),
                        Reply.json("rel", "approve", "href", base + "checkoutnow?token=" + order.id),
                        Reply.json("rel", "capture", "href", base + "v2/checkout/orders/" + order.id + "/capture"))));
    }

    /** Only tests call this: it stands for the buyer approving the order at PayPal and its capture. */
    private Object payPaypalOrder(Request request) {
        PaypalOrder order = paypalOrders.get(orEmpty(request.field("order_id")));
        if (order == null) {
            return new Reply(404, Reply.json("result", "error", "message", "No such order."));
        }
        order.paid = true;
        return Reply.json("result", "success", "status", "COMPLETED");
    }

    // Deals

    /** With ed_id, the one deal; else every active deal. A paid deal's code shows only to its buyers. */
    private Object deals(Request request) {
        if (request.field("ed_id") != null) {
            JsonObject deal = deals.get(request.field("ed_id"));
            if (deal == null || !text(deal, "ed_isactive").equals("1")) {
                return new Reply(404, Reply.json("result", "error", "message", "No such deal."));
            }
            return dealJson(deal);
        }
        return dealList(false);
    }

    private Object featuredDeals(Request request) {
        return dealList(true);
    }

    /** A deal bought once may not be bought again unless ed_ismultiple is "1"; the seller earns ed_refamount points. */
    private Object payDeal(Request request) {
        Store.User user = request.user;
        JsonObject deal = deals.get(orEmpty(request.field("dealid")));
        if (deal == null || !text(deal, "ed_isactive").equals("1")) {
            return payment("error", "This deal is not available.");
        }
        BigDecimal price = new BigDecimal(text(deal, "ed_ourprice"));
        if (price.signum() == 0) {
            return payment("error", "This deal is free: its code is on the deal's page.");
        }
        List<Map<String, Object>> orders = dealOrders.computeIfAbsent(user, u -> new ArrayList<>());
        if (!text(deal, "ed_ismultiple").equals("1")) {
            for (Map<String, Object> order : orders) {
                if (order.get("edt_dealid").equals(text(deal, "ed_id"))) {
                    return payment("error", "You have already bought this deal.");
                }
            }
        }
        String refused = pay(request, user, price, null, "Deal: " + text(deal, "ed_title"));
        if (refused != null) {
            return payment("error", refused);
        }
        String code = text(deal, "ed_code") + "-" + Store.newCode().substring(0, 6).toUpperCase();
        Map<String, Object> order = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : deal.entrySet()) {
            order.put(field.getKey(), field.getValue().getAsString());
        }
        String payId = orEmpty(request.field("payid"));
        order.putAll(Reply.json("ed_code", code, "ec_code", code, "edt_id", String.valueOf(orders.size() + 1), "edt_dealid", text(deal, "ed_id"),
                "edt_userid", String.valueOf(user.id), "edt_amount", money(price), "edt_date", Store.now(),
                "edt_paymode", payId.isEmpty() ? "wallet" : "card", "edt_paytransid", payId, "edt_status", "1"));
        orders.add(order);
        deal.addProperty("deal_count", String.valueOf(text(deal, "deal_count").isEmpty() ? 1 : Integer.parseInt(text(deal, "deal_count")) + 1));
        rewardReferrer(request.field("utm_ref"), user, new BigDecimal(text(deal, "ed_refamount")), "Sold a deal");
        return payment("success", code);
    }

    private Object dealHistory(Request request) {
        return success(dealOrders.getOrDefault(request.user, new ArrayList<>()));
    }

    // Exclusive coupons and cashback

    /** The exclusive coupons that have not expired. */
    private Object coupons(Request request) {
        List<JsonObject> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (text(coupon.getAsJsonObject(), "coupon_expiry").compareTo(today) >= 0) {
                list.add(coupon.getAsJsonObject());
            }
        }
        return list;
    }

    private Object cashbackOffer(Request request) {
        JsonObject offer = cashbackOffers.get(orEmpty(request.field("po_id")));
        if (offer == null || !text(offer, "is_active").equals("1")) {
            return error("This offer has ended.");
        }
        return success(offer);
    }

    /** Every offer with its is_active and is_featured flags, as BestOffersArray reads them under "cashbackoffer". */
    private Object cashbackOffers(Request request) {
        return Reply.json("result", "success", "cashbackoffer", new ArrayList<>(cashbackOffers.values()));
    }

    /**
     * The top offers strip (DealItem): the active deals marked ed_top, the featured brands' vouchers
     * and the active featured cashback offers, each with the type that tells the app which screen
     * its deal_id opens.
     */
    private Object topOffers(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject deal : deals.values()) {
            if (text(deal, "ed_isactive").equals("1") && text(deal, "ed_top").equals("1")) {
                BigDecimal actual = new BigDecimal(text(deal, "ed_actual_price"));
                BigDecimal off = actual.subtract(new BigDecimal(text(deal, "ed_ourprice"))).multiply(BigDecimal.valueOf(100))
                        .divide(actual, 0, RoundingMode.DOWN);
                list.add(topOffer("deal", text(deal, "ed_id"), text(deal, "ed_title"), text(deal, "ed_photo"),
                        text(deal, "ed_featured_image"), off + "%"));
            }
        }
        for (JsonObject brand : brands.values()) {
            if (brand.get("featured").getAsBoolean()) {
                list.add(topOffer("voucher", text(brand, "brand_id"), text(brand, "brand_name"), text(brand, "brand_icon"),
                        text(brand, "brand_icon"), text(brand, "percentage") + "%"));
            }
        }
        for (JsonObject offer : cashbackOffers.values()) {
            if (text(offer, "is_active").equals("1") && text(offer, "is_featured").equals("1")) {
                list.add(topOffer("cashback", text(offer, "po_id"), text(offer, "sponsor"), text(offer, "image"),
                        text(offer, "feature_img"), text(offer, "points")));
            }
        }
        return list;
    }

    private static Map<String, Object> topOffer(String type, String id, String name, String image, String featured, String off) {
        return Reply.json("deal_id", id, "deal_name", name, "deal_image", image, "deal_featured", featured, "deal_off", off, "deal_type", type);
    }

    /** Points of cancelled transactions count in none of the sums. */
    private Object cashbackSummary(Request request) {
        long credited = 0;
        long pending = 0;
        List<JsonObject> transactions = cashback.getOrDefault(request.user, new ArrayList<>());
        for (JsonObject transaction : transactions) {
            long points = Long.parseLong(text(transaction, "trans_points"));
            if (text(transaction, "is_trans").equals("1")) {
                credited += points;
            } else if (text(transaction, "is_trans").equals("0")) {
                pending += points;
            }
        }
        return success(Reply.json("total_point", String.valueOf(credited + pending), "credited_point", String.valueOf(credited),
                "pending_point", String.valueOf(pending), "total_transaction", String.valueOf(transactions.size())));
    }

    private Object cashbackTransactions(Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject transaction : cashback.getOrDefault(request.user, new ArrayList<>())) {
            JsonObject row = transaction.deepCopy();
            JsonObject offer = cashbackOffers.get(text(transaction, "po_id"));
            row.remove("user");
            row.addProperty("user_id", String.valueOf(request.user.id));
            for (String key : new String[]{"sponsor", "sponsor_link", "image", "description", "code", "type", "points"}) {
                row.addProperty(key, offer == null ? "" : text(offer, key));
            }
            list.add(row);
        }
        return success(list);
    }

    /** Credits the pending cashback whose time to credit (days after the purchase) has passed. */
    private Object verifyCashback(Request request) {
        if (!"1".equals(request.field("verify_earn"))) {
            return error("Nothing to verify.");
        }
        long points = 0;
        int due = 0;
        for (JsonObject transaction : cashback.getOrDefault(request.user, new ArrayList<>())) {
            LocalDateTime creditOn = LocalDateTime.parse(text(transaction, "trans_date"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .plusDays(Long.parseLong(text(transaction, "time_to_credit")));
            if (text(transaction, "is_trans").equals("0") && !creditOn.isAfter(LocalDateTime.now())) {
                transaction.addProperty("is_trans", "1");
                long transactionPoints = Long.parseLong(text(transaction, "trans_points"));
                store.award(request.user, transactionPoints, "Cashback " + text(transaction, "trans_id"));
                points += transactionPoints;
                due++;
            }
        }
        if (due == 0) {
            return error("None of your cashback is due yet: it is credited once the store confirms the purchase.");
        }
        return Reply.json("result", "success", "message", points + " points credited");
    }

    // Shared rules

    /**
     * Takes the wallet share and checks the gateway's part of the price; null when paid, else why not.
     * The wallet is debited last, so a refused purchase leaves it as it was.
     */
    private String pay(Request request, Store.User user, BigDecimal price, PaypalOrder paypal, String reason) {
        BigDecimal wallet;
        try {
            wallet = new BigDecimal(orEmpty(request.field("wamount")).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            wallet = BigDecimal.ZERO;
        }
        if (wallet.signum() < 0 || wallet.compareTo(price) > 0) {
            return "The wallet share is more than the price.";
        }
        if (user.balance.compareTo(wallet) < 0) {
            return "Your wallet balance is too low.";
        }
        BigDecimal rest = price.subtract(wallet);
        String payId = orEmpty(request.field("payid"));
        if (rest.signum() > 0) {
            if (payId.isEmpty()) {
                return "The wallet share does not cover the price: please pay the rest.";
            }
            if (paypal != null && (!paypal.paid || paypal.used)) {
                return "The PayPal payment has not been received.";
            }
            if (paypal != null && paypal.amount.compareTo(rest) < 0) {
                return "The PayPal payment does not cover the price.";
            }
            if (paypal == null && usedPaymentIds.contains(payId)) {
                return "This payment has already been used.";
            }
        }
        if (paypal != null) {
            paypal.used = true;
        } else if (!payId.isEmpty()) {
            usedPaymentIds.add(payId);
        }
        if (wallet.signum() > 0) {
            store.debitWallet(user, wallet, reason);
        }
        return null;
    }

    private void rewardReferrer(String referral, Store.User buyer, BigDecimal points, String reason) {
        Store.User seller = referral == null ? null : store.userByReferralCode(referral);
        if (seller != null && seller != buyer && points.signum() > 0) {
            store.award(seller, points.setScale(0, RoundingMode.DOWN).longValue(), reason);
        }
    }

    private List<Map<String, Object>> brandList(String catId, boolean featuredOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject brand : brands.values()) {
            if ((catId == null || text(brand, "cat_id").equals(catId)) && (!featuredOnly || brand.get("featured").getAsBoolean())) {
                JsonObject category = categories.get(text(brand, "cat_id"));
                list.add(Reply.json("brand_id", text(brand, "brand_id"), "brand_name", text(brand, "brand_name"),
                        "brand_icon", text(brand, "brand_icon"), "cat_id", text(brand, "cat_id"), "brand_cat_id", text(brand, "cat_id"),
                        "cat_name", text(category, "cat_name"), "referral", text(brand, "referral"),
                        "percentage", text(brand, "percentage"),
                        "total_voucher", String.valueOf(vouchersInStock(text(brand, "brand_id")))));
            }
        }
        return list;
    }

    private int vouchersInStock(String brandId) {
        int count = 0;
        for (JsonObject voucher : vouchers.values()) {
            if (text(voucher, "voucher_brand_id").equals(brandId) && voucher.get("stock").getAsInt() > 0) {
                count++;
            }
        }
        return count;
    }

    private Map<String, Object> voucherJson(JsonObject voucher) {
        JsonObject brand = brands.get(text(voucher, "voucher_brand_id"));
        JsonObject category = categories.get(text(brand, "cat_id"));
        return Reply.json("voucher_id", text(voucher, "voucher_id"), "voucher_guid", text(voucher, "voucher_guid"),
                "voucher_brand_id", text(voucher, "voucher_brand_id"), "voucher_denomination", text(voucher, "voucher_denomination"),
                "voucher_point", text(voucher, "voucher_point"), "voucher_validity", text(voucher, "voucher_validity"),
                "brand_name", text(brand, "brand_name"), "brand_icon", text(brand, "brand_icon"),
                "brand_redeem", text(brand, "brand_redeem"), "brand_tos", text(brand, "brand_tos"),
                "brand_instruction", text(brand, "brand_instruction"),
                "cat_name", text(category, "cat_name"), "cat_icon", text(category, "cat_icon"));
    }

    private List<JsonObject> dealList(boolean featuredOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject deal : deals.values()) {
            if (text(deal, "ed_isactive").equals("1") && (!featuredOnly || text(deal, "ed_is_featured").equals("1"))) {
                list.add(dealJson(deal));
            }
        }
        return list;
    }

    private JsonObject dealJson(JsonObject deal) {
        JsonObject copy = deal.deepCopy();
        if (new BigDecimal(text(deal, "ed_ourprice")).signum() > 0) {
            copy.addProperty("ed_code", "");
        }
        return copy;
    }

    private void index(String key, String idKey, Map<String, JsonObject> into) {
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            into.put(text(record, idKey), record);
        }
    }

    private static Object data(JsonObject data, String key) {
        return data.get(key);
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsString() : "";
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static Map<String, Object> success(Object data) {
        return Reply.json("result", "success", "data", data);
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }

    private static Map<String, Object> payment(String result, String data) {
        return Reply.json("result", result, "data", data);
    }
}
