/*
 * Each request passes through handle, which gathers its parameters with params and then dispatches
 * on the exact path in route. params merges the raw query with a urlencoded body; for a multipart
 * body it reads the fields instead, and a file field is reduced to its length as text. Every /api/
 * path except register, login, password forgot, app settings and feedback first turns the
 * Authorization header into an account through byToken, and fails with 401 when no account
 * matches. The type of route's answer decides the reply: an image is sent as PNG, a String as HTML
 * and anything else as JSON. A Refused becomes its status code with a JSON message. Accounts are
 * indexed by token, id and email, and the handlers update these maps together. Balances change
 * only through credit and spend, and credit also puts a task entry at the front of the list, so
 * the newest entry comes first.
 */
package com.cyvevex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's server, the backend behind Config.BASE_URL, which cannot be had here.
 * It runs on 127.0.0.1 with plain com.sun.net.httpserver and keeps everything in memory: accounts
 * with salted SHA-256 password hashes and random tokens, email codes, invitation codes, credits and
 * their tasks, check-ins, settings, wallet addresses, photos, payouts, transfers, feedback. Mails
 * are "sent" by printing them. The app settings document is settings.json beside this class; under
 * /images/ each image that it names and each reference pose is a plain placeholder picture.
 * What a real backend learns from outside comes in through the operator endpoints under
 * /operator/ (offerwall postback, photo approval, blocking, payout sent, lookup country, mail).
 * Start: java com.cyvevex.server.StubServer PORT
 */
public class StubServer {

    static final double CREDITS_PER_DOLLAR = 1000;
    static final double BASE_VALUE = 100;
    static final double SIGN_UP_BONUS_RATE = 0.5;
    static final double PAYOUT_RATE = 2;
    static final double CHECK_IN_CREDITS = 10;
    static final int VERIFICATION_IMAGES = 5;
    /** Game name -> its settings: credits every N taps, ad every N taps, flips, credits per won game. */
    static final Map<String, int[]> GAMES = Map.of(
            "Cookie Game", new int[]{100, 50, 0, 0},
            "Fruit Smash", new int[]{100, 50, 0, 0},
            "Memory Game", new int[]{0, 20, 40, 10});

    static class Account {
        String id, name, email, salt, hash, code, invitationCode, walletAddress = "";
        boolean verified, blocked, walletRemove, photosApproved, paidOut;
        Account invitedBy;
        double unboosted, boosted, total;
        LocalDate checkIn;
        Map<String, Object> pending;
        final List<Map<String, Object>> tasks = new ArrayList<>(), payouts = new ArrayList<>();
        final Map<String, Integer> photos = new HashMap<>();
    }

    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final String settings;
    private final Map<String, Account> byToken = new HashMap<>(), byId = new HashMap<>(), byEmail = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>(), countries = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int lastId;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("settings.json")) {
            settings = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Server stand-in on http://127.0.0.1:" + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json";
        String body;
        try {
            Object answer = route(exchange.getRequestURI().getPath(), exchange, params(exchange));
            if (answer instanceof RenderedImage) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write((RenderedImage) answer, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
            if (answer instanceof String) {
                type = "text/html";
                body = (String) answer;
            } else
                body = gson.toJson(answer);
        } catch (Refused e) {
            status = e.status;
            body = gson.toJson(Map.of("message", e.getMessage()));
        }
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns a Map (sent as JSON), a String (sent as HTML), an image (sent as PNG) or throws Refused. */
    private Object route(String path, HttpExchange exchange, Map<String, String> in) {
        if (path.startsWith("/images/"))
            return placeholder(path.substring("/images/".length()));
        Account user = path.startsWith("/api/") && !path.matches("/api/(user/(register|login|password/forgot)|app/settings|feedback)")
                ? user(exchange.getRequestHeaders().getFirst("Authorization")) : null;
        switch (path) {
            case "/api/user/register": {
                String email = in.getOrDefault("email", "").trim().toLowerCase();
                if (email.isEmpty() || in.getOrDefault("password", "").isEmpty())
                    throw new Refused(400, "Email and password are required.");
                if (byEmail.containsKey(email))
                    throw new Refused(409, "This email is already registered.");
                Account account = new Account();
                account.id = String.valueOf(++lastId);
                account.name = in.getOrDefault("name", "");
                account.email = email;
                setPassword(account, in.get("password"));
                do account.invitationCode = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
                while (byInvitationCode(account.invitationCode) != null);
                byId.put(account.id, account);
                byEmail.put(email, account);
                return Map.of("message", "Account created.", "token", newToken(account), "user_id", account.id);
            }
            case "/api/user/login": {
                Account account = byEmail.get(in.getOrDefault("email", "").trim().toLowerCase());
                if (account == null || !account.hash.equals(hash(account.salt, in.getOrDefault("password", ""))))
                    throw new Refused(401, "Wrong email or password.");
                return Map.of("token", newToken(account), "user_id", account.id, "blocked", account.blocked);
            }
            case "/api/user/password/forgot": {
                Account account = byEmail.get(in.getOrDefault("email", "").trim().toLowerCase());
                if (account == null)
                    throw new Refused(404, "There is no account with this email.");
                String password = randomText("abcdefghijkmnpqrstuvwxyz23456789", 10);
                setPassword(account, password);
                mail(account, "Your new password", "Your new password is " + password);
                return Map.of("message", "A new password has been sent to your email.");
            }
            case "/api/user/logout":
                byToken.remove(exchange.getRequestHeaders().getFirst("Authorization").replaceFirst("^Bearer ", ""));
                return Map.of("message", "Logged out.");
            case "/api/user/remove":
                byToken.values().removeIf(account -> account == user);
                byId.remove(user.id);
                byEmail.remove(user.email);
                return Map.of("message", "Your account has been deleted.");
            case "/api/user/authenticate":
                if (!user.verified)
                    sendCode(user);
                return Map.of("new_email_code_sent", !user.verified, "premium", false, "email_verified", user.verified,
                        "has_invitation_code", user.invitedBy != null);
            case "/api/user/email/verify":
                if (user.code == null || !user.code.equals(in.get("code")))
                    throw new Refused(400, "Wrong verification code.");
                user.verified = true;
                user.code = null;
                return Map.of("message", "Your email is verified.");
            case "/api/user/invitation_code": {
                Account inviter = byInvitationCode(in.getOrDefault("invitation_code", "").trim().toUpperCase());
                if (user.invitedBy != null)
                    throw new Refused(400, "You have already entered an invitation code.");
                if (inviter == null)
                    throw new Refused(404, "Invalid invitation code.");
                if (inviter == user)
                    throw new Refused(400, "You cannot use your own invitation code.");
                user.invitedBy = inviter;
                credit(user, BASE_VALUE * SIGN_UP_BONUS_RATE, false, "Sign Up Bonus", "Invitation code " + inviter.invitationCode);
                return Map.of("message", "Invitation code saved.");
            }
            case "/api/value":
                return Map.of("base_value", BASE_VALUE, "payout_rate", PAYOUT_RATE, "sign_up_bonus_rate", SIGN_UP_BONUS_RATE);
            case "/api/user/invite":
                return Map.of("invitation_code", user.invitationCode);
            case "/api/user/credits":
                return Map.of("unboosted_credits", user.unboosted, "total_credits", user.total, "boosted_credits", user.boosted,
                        "credits_per_dollar", CREDITS_PER_DOLLAR);
            case "/api/user/settings":
                return Map.of("email", user.email, "name", user.name);
            case "/api/user/settings/save": {
                String email = in.getOrDefault("email", "").trim().toLowerCase(), name = in.getOrDefault("name", "").trim();
                if (!email.isEmpty() && byEmail.containsKey(email) && byEmail.get(email) != user)
                    throw new Refused(409, "This email is already registered.");
                if (!email.isEmpty()) {
                    byEmail.remove(user.email);
                    user.email = email;
                    byEmail.put(email, user);
                }
                if (!name.isEmpty())
                    user.name = name;
                return Map.of("message", "Your settings are saved.");
            }
            case "/api/user/tasks":
                return Map.of("tasks_num", String.valueOf(user.tasks.size()), "tasks", user.tasks);
            case "/api/user/check_in":
                if (LocalDate.now().equals(user.checkIn))
                    throw new Refused(400, "You have already checked in today. Come back tomorrow.");
                user.checkIn = LocalDate.now();
                credit(user, CHECK_IN_CREDITS, false, "Daily Check-In", "Check-in of " + user.checkIn);
                return Map.of("message", "You checked in and earned " + (int) CHECK_IN_CREDITS + " Credits.");
            case "/api/user/payout":
                return user.pending == null ? Map.of("has_pending", false)
                        : Map.of("has_pending", true, "amount", user.pending.get("amount"), "method", user.pending.get("payment_method"));
            case "/api/user/payout/request/v3": {
                if (user.pending != null)
                    throw new Refused(400, "You already have a pending payout request.");
                String method = in.getOrDefault("method", "");
                JsonObject payoutMethod = null;
                for (JsonElement element : settingsJson().getAsJsonArray("payoutMethods"))
                    if (element.getAsJsonObject().get("name").getAsString().equals(method))
                        payoutMethod = element.getAsJsonObject();
                if (payoutMethod == null || !payoutMethod.get("amount").getAsString().equals(in.get("amount")))
                    throw new Refused(400, "Unknown payout method.");
                int amount = payoutMethod.get("amount").getAsInt();
                spend(user, amount * CREDITS_PER_DOLLAR);
                String details = in.getOrDefault("details", "");
                Map<String, Object> payout = new LinkedHashMap<>();
                payout.put("amount", amount);
                payout.put("payment_method", method);
                payout.put(method.equals("BitCoin") ? "b_wallet" : method.equals("Tether") ? "t_wallet" : "payout_email", details);
                user.pending = payout;
                return Map.of("message", "Your $" + amount + " " + method + " payout request is received. We will send it to " + details + " soon.");
            }
            case "/api/user/payouts":
                return Map.of("payouts", user.payouts);
            case "/api/user/image/verification/check":
                return Map.of("verified", user.photosApproved, "pending", !user.photosApproved && user.photos.size() == 2);
            case "/api/image/upload":
            case "/api/image/upload/verify": {
                if (!in.containsKey("image") || in.get("image").isEmpty())
                    throw new Refused(400, "No image received.");
                double number = number(in.get("image_number"));
                if (number < 1 || number > VERIFICATION_IMAGES)
                    throw new Refused(400, "Unknown reference image.");
                user.photos.put(path.endsWith("verify") ? "verification" : "profile", (int) number);
                user.photosApproved = false;
                return Map.of("message", "Photo received.");
            }
            case "/api/mecca_fund/fund": {
                double credits = number(in.get("credits"));
                spend(user, credits);
                System.out.println("[fund] " + credits + " credits of user " + user.id + " transferred to the Mecca fund");
                return Map.of("message", "Credits transferred.");
            }
            case "/api/user/pay/vendor": {
                Account vendor = byEmail.get(in.getOrDefault("vendor", "").trim().toLowerCase());
                if (vendor == null || vendor == user)
                    throw new Refused(404, "Unknown vendor.");
                double credits = number(in.get("amount")) * CREDITS_PER_DOLLAR;
                spend(user, credits);
                credit(vendor, credits, false, "Payment", "Payment from " + user.email);
                return Map.of("message", "You paid $" + in.get("amount") + " to " + vendor.email + ".");
            }
            case "/api/user/tav_wallet/save":
                user.walletAddress = in.getOrDefault("address", "");
                user.walletRemove = Boolean.parseBoolean(in.get("remove"));
                return Map.of("message", "Wallet address saved.");
            case "/api/user/tav_wallet":
                return Map.of("address", user.walletAddress, "remove", user.walletRemove);
            case "/api/game/settings": {
                int[] game = GAMES.get(in.getOrDefault("game", ""));
                if (game == null)
                    throw new Refused(404, "Unknown game.");
                return Map.of("credits", (int) user.total, "credits_every", game[0], "ad_every", game[1], "flips", game[2], "credits_per_game", game[3]);
            }
            case "/api/app/settings":
                return settingsJson();
            case "/api/v2/app/offers":
                return Map.of("offers", settingsJson().get("offerArrayList"));
            case "/api/juno":
                return Map.of("url", offerUrl("Juno Offerwall", user));
            case "/api/pure_spectrum":
                return Map.of("url", offerUrl("Pure Spectrum", user), "app_id", "cyvevex-app", "auth_id", "cyvevex-auth",
                        "api_key", "cyvevex-key", "placement_name", "default");
            case "/api/feedback": {
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                Account author = user(token != null && !token.startsWith("Bearer ") ? "Bearer " + token : token);
                feedback.add(author.id + ": " + in.get("star") + " stars, " + in.get("feedback"));
                System.out.println("[feedback] " + feedback.get(feedback.size() - 1));
                return Map.of("message", "Thank you for your feedback.");
            }
            case "/tos":
                return page("Terms of Service", "By using this app you agree to earn and spend Credits only as the app allows.");
            case "/privacy":
                return page("Privacy Policy", "We keep your email, name and earnings only to run your account.");
            case "/json": {
                String country = countries.get(exchange.getRemoteAddress().getAddress().getHostAddress());
                if (country == null)
                    throw new Refused(404, "No country known for this address.");
                return Map.of("country", country);
            }
            case "/operator/postback": {
                Account account = account(in.get("user_id"));
                credit(account, number(in.get("credits")), Boolean.parseBoolean(in.get("boosted")),
                        in.getOrDefault("name", "Offer"), in.getOrDefault("description", "Offer completed"));
                return Map.of("message", "Credited.");
            }
            case "/operator/approve_photos": {
                Account account = account(in.get("user_id"));
                if (account.photos.size() < 2)
                    throw new Refused(400, "The user has not sent both photos.");
                account.photosApproved = true;
                return Map.of("message", "Photos approved.");
            }
            case "/operator/block":
                account(in.get("user_id")).blocked = true;
                return Map.of("message", "User blocked.");
            case "/operator/payout_sent": {
                Account account = account(in.get("user_id"));
                if (account.pending == null)
                    throw new Refused(400, "The user has no pending payout.");
                account.pending.put("created_at", (double) System.currentTimeMillis());
                account.payouts.add(0, account.pending);
                account.pending = null;
                if (!account.paidOut && account.invitedBy != null && byId.containsKey(account.invitedBy.id))
                    credit(account.invitedBy, BASE_VALUE * PAYOUT_RATE, false, "Invitation Bonus", account.email + " made a first payout");
                account.paidOut = true;
                return Map.of("message", "Payout marked as sent.");
            }
            case "/operator/country":
                countries.put(in.getOrDefault("ip", "127.0.0.1"), in.get("country"));
                return Map.of("message", "Country set.");
            case "/operator/mail":
                if (!mails.containsKey(in.get("to")))
                    throw new Refused(404, "No mail to this address.");
                return Map.of("message", mails.get(in.get("to")));
            default:
                throw new Refused(404, "Not found.");
        }
    }

    private Account user(String authorization) {
        Account account = authorization == null ? null : byToken.get(authorization.replaceFirst("^Bearer ", ""));
        if (account == null)
            throw new Refused(401, "Your session has expired, please log in again.");
        return account;
    }

    private Account account(String id) {
        Account account = id == null ? null : byId.get(id);
        if (account == null)
            throw new Refused(404, "Unknown user.");
        return account;
    }

    private Account byInvitationCode(String code) {
        for (Account account : byId.values())
            if (account.invitationCode.equals(code))
                return account;
        return null;
    }

    /**
     * The picture of a reference pose (1.jpg to VERIFICATION_IMAGES.jpg) or of an image that the
     * settings document names: one filled circle, its hue from the name's place among them all.
     */
    private BufferedImage placeholder(String name) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= VERIFICATION_IMAGES; i++)
            names.add(i + ".jpg");
        Matcher image = Pattern.compile("\"image(Url)?\":\\s*\"([^\"]+)\"").matcher(settings);
        while (image.find())
            names.add(image.group(2));
        if (!names.contains(name))
            throw new Refused(404, "Not found.");
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.getHSBColor((float) names.indexOf(name) / names.size(), 0.7f, 0.85f));
        graphics.fillOval(0, 0, 64, 64);
        graphics.dispose();
        return picture;
    }

    private JsonObject settingsJson() {
        return JsonParser.parseString(settings).getAsJsonObject();
    }

    private String offerUrl(String name, Account user) {
        for (JsonElement offer : settingsJson().getAsJsonArray("offerArrayList"))
            if (offer.getAsJsonObject().get("name").getAsString().equals(name))
                return offer.getAsJsonObject().get("url").getAsString() + "?user_id=" + user.id;
        throw new Refused(404, "Offer not available.");
    }

    private static double number(String text) {
        try {
            double value = Double.parseDouble(text);
            if (value >= 0 && !Double.isInfinite(value))
                return value;
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Refused(400, "Invalid amount.");
    }

    /** Adds the credits, unboosted or boosted, to the balance and the total, with a task entry. */
    private void credit(Account account, double credits, boolean boosted, String name, String description) {
        if (boosted)
            account.boosted += credits;
        else
            account.unboosted += credits;
        account.total += credits;
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("name", name);
        task.put("description", description);
        task.put("credits", credits);
        task.put("created_at", (double) System.currentTimeMillis());
        account.tasks.add(0, task);
    }

    /** Takes the credits from the unboosted credits first, then from the boosted ones. */
    private void spend(Account account, double credits) {
        if (credits > account.unboosted + account.boosted)
            throw new Refused(400, "You don't have enough Credits.");
        double fromUnboosted = Math.min(credits, account.unboosted);
        account.unboosted -= fromUnboosted;
        account.boosted -= credits - fromUnboosted;
    }

    private String newToken(Account account) {
        String token = randomText("0123456789abcdef", 40);
        byToken.put(token, account);
        return token;
    }

    private void sendCode(Account account) {
        account.code = randomText("0123456789", 6);
        mail(account, "Your verification code", "Your email verification code is " + account.code);
    }

    private void mail(Account account, String subject, String text) {
        mails.put(account.email, text);
        System.out.println("[mail] To: " + account.email + "\n[mail] Subject: " + subject + "\n[mail] " + text);
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = hex(salt);
        account.hash = hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes)
            text.append(String.format("%02x", b));
        return text.toString();
    }

    private String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++)
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return text.toString();
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /**
     * The query and the form body; a multipart body gives its fields, and a file field its size.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + type.replaceFirst(".*boundary=", ""))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find())
                    continue;
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                params.put(name.group(1), !part.substring(0, split).contains("filename=") ? value : value.isEmpty() ? "" : String.valueOf(value.length()));
            }
        } else if (body.length > 0)
            query = query == null ? new String(body, StandardCharsets.UTF_8) : query + "&" + new String(body, StandardCharsets.UTF_8);
        if (query != null)
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0)
                    params.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        return params;
    }
}
