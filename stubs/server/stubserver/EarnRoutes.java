// Part of the stand-in for the app's REST server: the calls of earning activities.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Bonuses, Spin & Earn, Solve & Earn (captchas), the weekly lottery and the monthly contest, from
 * the catalogues in earn.json. Points go through the Store's ledger; each bonus is claimed once,
 * or once in its number of days. Spins add to the day's activity score, need a request signed
 * with the key of the setting "brirora.spin_key" (Base64, shared with the app) and come one per
 * wait. Draws (spin days, lottery weeks, contest months) are settled, winners paid, on the first
 * call after they close.
 */
public class EarnRoutes {

    /** The setting that holds the spin signing key, Base64, as the app's getNativeKey gives it. */
    public static final String SPIN_KEY_PROPERTY = "brirora.spin_key";
    static final DateTimeFormatter DRAW_DATE = DateTimeFormatter.ofPattern("dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
    static final DateTimeFormatter STORE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String OPENING_BALANCE = "Opening balance";

    /** The routes of the server started last in this JVM, for tests to read its state. */
    public static EarnRoutes last;

    private static class Spin {
        int userId;
        LocalDateTime time;
        int score;
    }

    private static class Captcha {
        int userId;
        String answer;
    }

    private static class Ticket {
        int userId;
        String lotteryId;
        LocalDateTime draw;
        String bought;
    }

    private static class Winner {
        int userId;
        String lotteryId;
        LocalDateTime draw;
    }

    public final Store store;
    private final JsonObject bonuses;
    private final JsonObject spin;
    private final JsonObject captcha;
    private final JsonObject lottery;
    private final JsonObject contest;
    private final Random random = new Random();
    private final List<Spin> spins = new ArrayList<>();
    private final Set<LocalDate> settledSpinDays = new HashSet<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<Integer, LocalDateTime> lastSolved = new HashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final List<Winner> lotteryWinners = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> contestWinners = new LinkedHashMap<>();

    private EarnRoutes(StubServer server) {
        store = server.store();
        JsonObject data = server.data("earn").getAsJsonObject();
        bonuses = data.getAsJsonObject("bonuses");
        spin = data.getAsJsonObject("spin");
        captcha = data.getAsJsonObject("captcha");
        lottery = data.getAsJsonObject("lottery");
        contest = data.getAsJsonObject("contest");
    }

    public static void register(StubServer server) {
        EarnRoutes routes = new EarnRoutes(server);
        last = routes;
        for (String bonus : routes.bonuses.keySet()) {
            server.route("GET", "/era/earn_point/" + bonus, StubServer.signedIn(request -> routes.bonus(request, bonus)));
        }
        server.route("GET", "/era/earn_point/activity", StubServer.signedIn(routes::activity));
        server.route("GET", "/era/earn_point/spin", StubServer.signedIn(routes::spin));
        server.route("GET", "/era/earn_point/solvecaptcha", StubServer.signedIn(routes::solveCaptcha));
        server.route("POST", "/era/earn_point/solve", StubServer.signedIn(routes::solve));
        server.route("GET", "/era/earn_point/lottery", StubServer.signedIn(routes::lottery));
        server.route("POST", "/era/earn_point/buy_lottery", StubServer.signedIn(routes::buyLottery));
        server.route("GET", "/era/earn_point/contest", StubServer.signedIn(routes::contest));
    }

    /** The answer of a captcha handed out and not yet tried, or null. */
    public String captchaAnswer(String nonce) {
        Captcha issued = captchas.get(nonce);
        return issued == null ? null : issued.answer;
    }

    /** A bonus of earn.json's "bonuses": once ever when its "days" is 0, else once in that many days. */
    private Object bonus(Request request, String name) {
        JsonObject bonus = bonuses.getAsJsonObject(name);
        String title = bonus.get("title").getAsString();
        String reason = name.equals("login_bonus") ? Store.LOGIN_BONUS : title;
        int days = bonus.get("days").getAsInt();
        LocalDate claimed = null;
        for (Store.PointsEntry entry : request.user.pointsHistory) {
            if (entry.reason.equals(reason)) {
                claimed = LocalDate.parse(entry.date.substring(0, 10));
            }
        }
        LocalDate today = LocalDate.now();
        if (claimed != null && days == 0) {
            return error("You have already claimed the " + title + ".");
        }
        if (claimed != null && claimed.plusDays(days).isAfter(today)) {
            return error(days == 1 ? "You have already claimed today's " + title + ". Come back tomorrow."
                    : "You can claim the " + title + " again on " + claimed.plusDays(days) + ".");
        }
        long points = bonus.get("points").getAsLong();
        store.award(request.user, points, reason);
        return success("Congratulations! You have earned " + points + " points as " + title + ".");
    }

    private Object activity(Request request) {
        settleSpinDays();
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> leaders = new ArrayList<>();
        for (Map.Entry<Integer, Integer> score : spinScores(today).entrySet()) {
            leaders.add(Reply.json("username", store.user(score.getKey()).username, "points", String.valueOf(score.getValue())));
        }
        List<Map<String, Object>> winners = new ArrayList<>();
        JsonArray prizes = spin.getAsJsonArray("winner_prizes");
        for (Map.Entry<Integer, Integer> score : spinScores(today.minusDays(1)).entrySet()) {
            if (winners.size() < prizes.size()) {
                winners.add(Reply.json("username", store.user(score.getKey()).username, "earn", prizes.get(winners.size()).getAsString()));
            }
        }
        Integer mine = spinScores(today).get(request.user.id);
        return Reply.json("result", "success",
                "activity", leaders,
                "user_activity", Reply.json("username", request.user.username, "points", String.valueOf(mine == null ? 0 : mine)),
                "next_date", today.plusDays(1).atStartOfDay().format(DRAW_DATE),
                "previous_date", today.minusDays(1).atStartOfDay().format(DRAW_DATE),
                "previous_winner", winners);
    }

    /**
     * hash must be the SHA-256 hex of the key (decoded from Base64 and trimmed, as the app does),
     * the user's id and the timestamp sent with it. The answer's message is the score won, which is
     * also the number of the wheel's slice (1 for the first).
     */
    private Object spin(Request request) {
        String key = System.getProperty(SPIN_KEY_PROPERTY, "");
        if (key.isEmpty()) {
            return error("Spin & Earn is not available right now.");
        }
        String secret = new String(Base64.getMimeDecoder().decode(key), StandardCharsets.UTF_8).trim();
        String expected = sha256(secret + request.user.id + request.field("timestamp"));
        if (!expected.equalsIgnoreCase(String.valueOf(request.field("hash")))) {
            return error("Invalid spin request.");
        }
        settleSpinDays();
        LocalDateTime now = LocalDateTime.now();
        long wait = spin.get("wait_minutes").getAsLong();
        for (Spin done : spins) {
            if (done.userId == request.user.id && done.time.plusMinutes(wait).isAfter(now)) {
                return error("Please try after " + (ChronoUnit.MINUTES.between(now, done.time.plusMinutes(wait)) + 1) + " minutes to get more activity score.");
            }
        }
        JsonArray slices = spin.getAsJsonArray("slices");
        Spin done = new Spin();
        done.userId = request.user.id;
        done.time = now;
        done.score = slices.get(random.nextInt(slices.size())).getAsInt();
        spins.add(done);
        return success(String.valueOf(done.score));
    }

    /** Users by their score of that day, highest first. */
    private Map<Integer, Integer> spinScores(LocalDate day) {
        Map<Integer, Integer> scores = new HashMap<>();
        for (Spin done : spins) {
            if (done.time.toLocalDate().equals(day)) {
                scores.merge(done.userId, done.score, Integer::sum);
            }
        }
        return sortedByValue(scores);
    }

    /** Pays the winner_prizes to the best scores of each past day not paid yet. */
    private void settleSpinDays() {
        JsonArray prizes = spin.getAsJsonArray("winner_prizes");
        for (Spin done : new ArrayList<>(spins)) {
            LocalDate day = done.time.toLocalDate();
            if (day.isBefore(LocalDate.now()) && settledSpinDays.add(day)) {
                int rank = 0;
                for (Integer userId : spinScores(day).keySet()) {
                    if (rank < prizes.size()) {
                        store.award(store.user(userId), prizes.get(rank++).getAsLong(), "Spin & Earn winner");
                    }
                }
            }
        }
    }

    private Object solveCaptcha(Request request) {
        JsonArray answers = captcha.getAsJsonArray("answers");
        Captcha issued = new Captcha();
        issued.userId = request.user.id;
        issued.answer = answers.get(random.nextInt(answers.size())).getAsString();
        String nonce = Store.newCode();
        captchas.put(nonce, issued);
        return Reply.json("image", Base64.getEncoder().encodeToString(drawDigits(issued.answer)), "nonce", nonce);
    }

    /** Each captcha takes one answer; a right one pays once per wait. */
    private Object solve(Request request) {
        Captcha issued = captchas.remove(String.valueOf(request.field("nonce")));
        if (issued == null || issued.userId != request.user.id) {
            return error("This captcha has expired, please try the new one.");
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime solved = lastSolved.get(request.user.id);
        long wait = captcha.get("wait_minutes").getAsLong();
        if (solved != null && solved.plusMinutes(wait).isAfter(now)) {
            return error("You can solve the next captcha after " + (ChronoUnit.MINUTES.between(now, solved.plusMinutes(wait)) + 1) + " minutes.");
        }
        if (!issued.answer.equals(String.valueOf(request.field("answer")).trim())) {
            return error("Wrong answer, please try again.");
        }
        lastSolved.put(request.user.id, now);
        long points = captcha.get("points").getAsLong();
        store.award(request.user, points, "Solve & Earn");
        return success("Correct! You have earned " + points + " points.");
    }

    /** The digits as seven-segment figures, dark on light, as a PNG. */
    static byte[] drawDigits(String digits) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{4, 0, 16, 4}, {20, 4, 4, 16}, {20, 24, 4, 16}, {4, 40, 16, 4}, {0, 24, 4, 16}, {0, 4, 4, 16}, {4, 20, 16, 4}};
        BufferedImage image = new BufferedImage(16 + digits.length() * 34, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF5F5F5));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x263238));
        for (int i = 0; i < digits.length(); i++) {
            int on = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on >> s & 1) == 1) {
                    g.fillRect(12 + i * 34 + bars[s][0], 10 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private Object lottery(Request request) {
        settleLottery();
        LocalDateTime next = nextDraw();
        LocalDateTime previous = next.minusWeeks(1);
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> winners = new ArrayList<>();
        for (JsonElement element : lottery.getAsJsonArray("tickets")) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("id").getAsString();
            Set<Integer> members = new HashSet<>();
            int own = 0;
            String bought = "";
            for (Ticket ticket : tickets) {
                if (ticket.lotteryId.equals(id) && ticket.draw.equals(next)) {
                    members.add(ticket.userId);
                    if (ticket.userId == request.user.id) {
                        own++;
                        bought = ticket.bought;
                    }
                }
            }
            items.add(Reply.json("id", id, "price", item.get("price").getAsString(), "point", item.get("point").getAsString(),
                    "tot_mem", String.valueOf(members.size()), "image_path", item.get("image_path").getAsString()));
            if (own > 0) {
                mine.add(Reply.json("id", id, "group_id", next.toLocalDate().toString(), "date", bought,
                        "price", item.get("price").getAsString(), "point", item.get("point").getAsString(),
                        "image_path", item.get("image_path").getAsString(), "tot_lot", String.valueOf(own)));
            }
            for (Winner winner : lotteryWinners) {
                if (winner.lotteryId.equals(id) && winner.draw.equals(previous)) {
                    winners.add(Reply.json("id", id, "group_id", previous.toLocalDate().toString(), "date", previous.format(DRAW_DATE),
                            "price", item.get("price").getAsString(), "point", item.get("point").getAsString(),
                            "image_path", item.get("image_path").getAsString(), "username", store.user(winner.userId).username));
                }
            }
        }
        List<Map<String, Object>> earners = new ArrayList<>();
        for (Map.Entry<Integer, Integer> earned : earnedBetween(previous, next).entrySet()) {
            if (earners.size() < lottery.get("highest_earners").getAsInt()) {
                earners.add(Reply.json("username", store.user(earned.getKey()).username, "price", String.valueOf(earned.getValue())));
            }
        }
        return Reply.json("result", "success", "message", "",
                "next_date", next.format(DRAW_DATE), "previous_date", previous.format(DRAW_DATE),
                "lottery", items, "current_lottery", mine, "previous_winner", winners, "highest_earner", earners);
    }

    /** A ticket costs the lottery's "point"; it takes part in the next draw. */
    private Object buyLottery(Request request) {
        settleLottery();
        JsonObject item = null;
        for (JsonElement element : lottery.getAsJsonArray("tickets")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.field("lottery_id"))) {
                item = element.getAsJsonObject();
            }
        }
        if (item == null) {
            return error("This lottery is not available.");
        }
        long cost = item.get("point").getAsLong();
        String name = item.get("price").getAsString() + " Points Lottery";
        if (store.debit(request.user, cost, "Ticket: " + name) == null) {
            return error("You need " + cost + " points to buy the " + name + ". You have " + request.user.points + ".");
        }
        Ticket ticket = new Ticket();
        ticket.userId = request.user.id;
        ticket.lotteryId = item.get("id").getAsString();
        ticket.draw = nextDraw();
        ticket.bought = Store.now();
        tickets.add(ticket);
        return success("You have bought a ticket of the " + name + ". The draw is on " + ticket.draw.format(DRAW_DATE) + ".");
    }

    /** Midnight that begins the next draw_day. */
    private LocalDateTime nextDraw() {
        DayOfWeek day = DayOfWeek.valueOf(lottery.get("draw_day").getAsString());
        return LocalDate.now().with(TemporalAdjusters.next(day)).atStartOfDay();
    }

    /** Each closed draw picks one ticket of each lottery at random, whose owner wins its price. */
    private void settleLottery() {
        LocalDateTime now = LocalDateTime.now();
        Map<String, List<Ticket>> closed = new LinkedHashMap<>();
        for (Ticket ticket : new ArrayList<>(tickets)) {
            if (!ticket.draw.isAfter(now)) {
                closed.computeIfAbsent(ticket.draw + " " + ticket.lotteryId, k -> new ArrayList<>()).add(ticket);
                tickets.remove(ticket);
            }
        }
        for (List<Ticket> entries : closed.values()) {
            Ticket lucky = entries.get(random.nextInt(entries.size()));
            Winner winner = new Winner();
            winner.userId = lucky.userId;
            winner.lotteryId = lucky.lotteryId;
            winner.draw = lucky.draw;
            lotteryWinners.add(winner);
            for (JsonElement element : lottery.getAsJsonArray("tickets")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(lucky.lotteryId)) {
                    store.award(store.user(lucky.userId), element.getAsJsonObject().get("price").getAsLong(), "Lottery win");
                }
            }
        }
    }

    private Object contest(Request request) {
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        settleContest(month.minusMonths(1));
        List<Map<String, Object>> earners = new ArrayList<>();
        for (Map.Entry<Integer, Integer> earned : earnedBetween(month.atStartOfDay(), month.plusMonths(1).atStartOfDay()).entrySet()) {
            if (earners.size() < contest.get("leaders").getAsInt()) {
                earners.add(Reply.json("username", store.user(earned.getKey()).username, "tot_points", String.valueOf(earned.getValue()),
                        "trans_date", month.toString()));
            }
        }
        List<Map<String, Object>> referrers = new ArrayList<>();
        for (Map.Entry<Integer, Integer> referred : referredIn(month).entrySet()) {
            if (referrers.size() < contest.get("leaders").getAsInt()) {
                referrers.add(Reply.json("username", store.user(referred.getKey()).username, "tot_ref", String.valueOf(referred.getValue())));
            }
        }
        List<Map<String, Object>> winners = contestWinners.get(month.minusMonths(1).toString());
        return Reply.json("result", "success", "message", "", "nextdate", month.plusMonths(1).atStartOfDay().format(DRAW_DATE),
                "earner", earners, "referal", referrers, "previous_winner", winners == null ? new ArrayList<>() : winners);
    }

    /** Pays the prizes to the month's best earners and referrers, once. */
    private void settleContest(LocalDate month) {
        if (contestWinners.containsKey(month.toString())) {
            return;
        }
        List<Map<String, Object>> winners = new ArrayList<>();
        contestWinners.put(month.toString(), winners);
        JsonArray prizes = contest.getAsJsonArray("prizes");
        String[] types = {"Earner", "Referral"};
        List<Map<Integer, Integer>> boards = new ArrayList<>();
        boards.add(earnedBetween(month.atStartOfDay(), month.plusMonths(1).atStartOfDay()));
        boards.add(referredIn(month));
        for (int b = 0; b < 2; b++) {
            int rank = 0;
            for (Integer userId : boards.get(b).keySet()) {
                if (rank < prizes.size()) {
                    long prize = prizes.get(rank++).getAsLong();
                    store.award(store.user(userId), prize, "Contest winner");
                    winners.add(Reply.json("id", String.valueOf(winners.size() + 1), "user_id", String.valueOf(userId),
                            "win_pos", String.valueOf(rank), "draw_date", month.plusMonths(1).toString(), "win_points", String.valueOf(prize),
                            "contest_type", types[b], "username", store.user(userId).username));
                }
            }
        }
    }

    /** Points each user earned in [from, to): awards only, the opening balance left out; most first. */
    private Map<Integer, Integer> earnedBetween(LocalDateTime from, LocalDateTime to) {
        Map<Integer, Integer> earned = new HashMap<>();
        for (Store.User user : store.users()) {
            for (Store.PointsEntry entry : user.pointsHistory) {
                LocalDateTime at = LocalDateTime.parse(entry.date, STORE_DATE);
                if (entry.points > 0 && !entry.reason.equals(OPENING_BALANCE) && !at.isBefore(from) && at.isBefore(to)) {
                    earned.merge(user.id, (int) entry.points, Integer::sum);
                }
            }
        }
        return sortedByValue(earned);
    }

    /** How many users each user referred who joined in that month; most first. */
    private Map<Integer, Integer> referredIn(LocalDate month) {
        Map<Integer, Integer> referred = new HashMap<>();
        for (Store.User user : store.users()) {
            if (user.referredBy != 0 && user.created.startsWith(month.toString().substring(0, 7))) {
                referred.merge(user.referredBy, 1, Integer::sum);
            }
        }
        return sortedByValue(referred);
    }

    private static Map<Integer, Integer> sortedByValue(Map<Integer, Integer> counts) {
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        counts.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed())
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> success(String message) {
        return Reply.json("result", "success", "message", message);
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }
}
