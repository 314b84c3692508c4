// Part of the stand-in for the app's REST server: the state every area shares (users, points, wallet).
package stubserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users with their tokens, points ledger and wallet. Passwords are kept as the MD5 hex that the
 * app's change-password screens send; login and registration send the plain text, hashed here.
 */
public class Store {

    /** The ledger reason of the daily login bonus; the points call tells whether it is due today. */
    public static final String LOGIN_BONUS = "Login Bonus";
    /** The wallet reason of money the user adds; the points call sums this month's. */
    public static final String DEPOSIT = "Deposit";

    public static class User {
        public int id;
        public String username;
        public String email;
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String mobileNo = "";
        public boolean mobileVerified;
        public String country = "";
        public String state = "";
        public String employment = "";
        public String maritalStatus = "";
        public String photo = "";
        public boolean verified;
        public String verificationCode;
        public boolean active = true;
        /** The code a friend types or a referral link ends with; also the app's udid. */
        public String referralCode;
        /** The id of the user who referred this one, or 0. */
        public int referredBy;
        public String androidId = "";
        public String imeiNo = "";
        public String fcmToken = "";
        public String created;
        public String lastLogin = "";
        public final List<String> tokens = new ArrayList<>();
        public long points;
        public final List<PointsEntry> pointsHistory = new ArrayList<>();
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public final List<WalletEntry> walletHistory = new ArrayList<>();
    }

    public static class PointsEntry {
        public int id;
        public String date;
        /** Positive for an award, negative for a debit. */
        public long points;
        public String reason;
    }

    public static class WalletEntry {
        public int id;
        public String date;
        /** Positive for a credit, negative for a debit. */
        public BigDecimal amount;
        public String reason;
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** App installs by the referral value they came with ("" for none). */
    public final Map<String, Integer> installs = new LinkedHashMap<>();
    /** Mail the server has sent: recipient, subject and text of each. */
    public final List<String[]> outbox = new ArrayList<>();
    private int lastEntryId;

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    public User user(int id) {
        return users.get(id);
    }

    /** The user whose username or e-mail this is, ignoring case; null when none. */
    public User userByName(String name) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(name) || user.email.equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    public User userByReferralCode(String code) {
        for (User user : users.values()) {
            if (user.referralCode.equals(code)) {
                return user;
            }
        }
        return null;
    }

    /** A new active user whose username is the e-mail; null when the e-mail is taken. */
    public User register(String email, String password) {
        if (userByName(email) != null) {
            return null;
        }
        User user = new User();
        user.id = users.size() + 1;
        user.username = email;
        user.email = email;
        user.password = md5(password);
        user.referralCode = newCode();
        user.created = now();
        users.put(user.id, user);
        return user;
    }

    /** The user when the plain password is theirs, else null. */
    public User login(String name, String password) {
        User user = name == null || password == null ? null : userByName(name);
        return user != null && user.password.equals(md5(password)) ? user : null;
    }

    public String newToken(User user) {
        String token = newCode();
        user.tokens.add(token);
        byToken.put(token, user);
        return token;
    }

    /** The active user this era-token belongs to; null when it is unknown or the user is blocked. */
    public User userByToken(String token) {
        User user = token == null ? null : byToken.get(token);
        return user != null && user.active ? user : null;
    }

    public PointsEntry award(User user, long points, String reason) {
        user.points += points;
        PointsEntry entry = new PointsEntry();
        entry.id = ++lastEntryId;
        entry.date = now();
        entry.points = points;
        entry.reason = reason;
        user.pointsHistory.add(entry);
        return entry;
    }

    /** Takes points off with a ledger entry; null, and nothing taken, when the user has too few. */
    public PointsEntry debit(User user, long points, String reason) {
        return user.points < points ? null : award(user, -points, reason);
    }

    public boolean earnedToday(User user, String reason) {
        String today = now().substring(0, 10);
        for (PointsEntry entry : user.pointsHistory) {
            if (entry.reason.equals(reason) && entry.date.startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    public WalletEntry credit(User user, BigDecimal amount, String reason) {
        user.balance = user.balance.add(amount);
        WalletEntry entry = new WalletEntry();
        entry.id = ++lastEntryId;
        entry.date = now();
        entry.amount = amount;
        entry.reason = reason;
        user.walletHistory.add(entry);
        return entry;
    }

    /** Takes money off the wallet; null, and nothing taken, when the balance is too low. */
    public WalletEntry debitWallet(User user, BigDecimal amount, String reason) {
        return user.balance.compareTo(amount) < 0 ? null : credit(user, amount.negate(), reason);
    }

    /** What the user has deposited into the wallet this calendar month. */
    public BigDecimal depositedThisMonth(User user) {
        String month = now().substring(0, 7);
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (WalletEntry entry : user.walletHistory) {
            if (entry.reason.equals(DEPOSIT) && entry.date.startsWith(month)) {
                sum = sum.add(entry.amount);
            }
        }
        return sum;
    }

    public int referrals(User user) {
        int count = 0;
        for (User other : users.values()) {
            if (other.referredBy == user.id) {
                count++;
            }
        }
        return count;
    }

    public void mail(String to, String subject, String text) {
        outbox.add(new String[]{to, subject, text});
        System.out.println("stub server mail to " + to + ": " + subject + ": " + text);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** 32 hex digits, unguessable. */
    public static String newCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Lower-case MD5 hex of the UTF-8 text, 32 digits, as the app computes it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
