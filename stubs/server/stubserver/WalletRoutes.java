// Part of the stand-in for the app's REST server: the calls of the wallet.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calls of the app's WalletApi. A top-up names only the card payment's id, so the server learns
 * the amount from the gateway: /stub/razorpay/pay stands for a card payment captured at Razorpay
 * (the checkout stand-in takes no money, so only a test makes one). A payment is deposited once,
 * and only when it keeps this month's deposits within 5 to 5000 rupees; else it is refunded.
 */
public class WalletRoutes {

    static final BigDecimal MINIMUM = new BigDecimal("5");
    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("5000");

    private final Store store;
    /** Captured gateway payments: id to amount in paise. */
    private final Map<String, Long> payments = new HashMap<>();
    private final Set<String> deposited = new HashSet<>();
    /** The gateway payment id of each deposit, by wallet entry id. */
    private final Map<Integer, String> paymentOfEntry = new HashMap<>();

    private WalletRoutes(StubServer server) {
        store = server.store();
    }

    public static void register(StubServer server) {
        WalletRoutes routes = new WalletRoutes(server);
        server.route("POST", "/era/account/deposit", StubServer.signedIn(routes::deposit));
        server.route("GET", "/era/account/tran_wallet", StubServer.signedIn(routes::transactions));
        server.route("POST", "/stub/razorpay/pay", routes::capture);
    }

    /** form amount in paise; answers the new payment's id. */
    private Object capture(Request request) {
        long paise;
        try {
            paise = Long.parseLong(request.field("amount"));
        } catch (NumberFormatException e) {
            return new Reply(400, Reply.json("error", "amount must be a whole number of paise"));
        }
        String id = "pay_" + Store.newCode().substring(0, 14);
        payments.put(id, paise);
        return Reply.json("id", id, "amount", paise, "status", "captured");
    }

    private Object deposit(Request request) {
        String paymentId = request.field("payment_id");
        Long paise = payments.get(paymentId);
        if (paise == null || deposited.contains(paymentId)) {
            return error(paise == null ? "No such payment" : "This payment has already been added to your wallet");
        }
        deposited.add(paymentId);
        BigDecimal amount = BigDecimal.valueOf(paise).movePointLeft(2);
        BigDecimal remaining = MONTHLY_LIMIT.subtract(store.depositedThisMonth(request.user));
        if (amount.compareTo(MINIMUM) < 0 || amount.compareTo(remaining) > 0) {
            return error("Amount should be between ₹5 and ₹" + remaining.toPlainString() + ", the payment is refunded");
        }
        Store.WalletEntry entry = store.credit(request.user, amount, Store.DEPOSIT);
        paymentOfEntry.put(entry.id, paymentId);
        return Reply.json("result", "success", "balance", request.user.balance.toPlainString());
    }

    /** Newest first, read as WalletTransaction (tw_* keys); amounts are signed, debits negative. */
    private Object transactions(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.WalletEntry entry : request.user.walletHistory) {
            String paymentId = paymentOfEntry.containsKey(entry.id) ? paymentOfEntry.get(entry.id) : "";
            data.add(0, Reply.json("tw_id", String.valueOf(entry.id), "tw_amount", entry.amount.toPlainString(),
                    "tw_paymode", paymentId.isEmpty() ? "Wallet" : "Online", "tw_type", entry.reason,
                    "tw_status", "success", "tw_payid", paymentId, "tw_date", entry.date));
        }
        return Reply.json("result", "success", "data", data);
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }
}
