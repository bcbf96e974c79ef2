/*
 * Each public method builds one request through send, with form fields from form or a multipart
 * body. It reads the answer's JSON through ADJson, with a default for each field it reads. Callers
 * must set the matching myInterfaces slot before calling, because the answer reads the slot only
 * when it arrives; setting that slot again before then sends the earlier answer to the new
 * listener. Most failure paths pass the server's message text, which for a network failure comes
 * from NETWORK_ERROR.
 */
package com.cyvevex.pay.request;

import android.content.Context;

import com.cyvevex.pay.Config;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.helper.ADJson;
import com.cyvevex.pay.model.AppSetting;
import com.cyvevex.pay.model.Game;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.Offer;
import com.cyvevex.pay.model.Payout;
import com.cyvevex.pay.model.Task;
import com.cyvevex.pay.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the server at Config.BASE_URL. Every request runs asynchronously and answers on the
 * slot of myInterfaces that the caller set, on OkHttp's worker thread. A network failure or an
 * error answer goes to the slot's error path.
 */
public class WebApi {
    /**
     * Filled on first use of getInstance. Callers that create their own with new WebApi() get
     * separate listener slots but share the one client.
     */
    private static WebApi instance;
    /**
     * Static, so every WebApi shares one OkHttp client together with its connection pool and
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Written in the server's error shape, so message() reads the network text the same way it
     * reads a server message.
     */
    private static final String NETWORK_ERROR = "{\"message\":\"Network error, please try again.\"}";
    /**
     * The server holds the reference poses 1.jpg to VERIFICATION_IMAGES.jpg.
     */
    private static final int VERIFICATION_IMAGES = 5;

    /**
     * Each request method answers through one slot of this object, read only when the answer
     * arrives.
     */
    public final MyInterfaces myInterfaces = new MyInterfaces();
    private final ADJson json = ADJson.getInstance();

    public static WebApi getInstance() {
        if (instance == null)
            instance = new WebApi();
        return instance;
    }

    private interface OnAnswer {
        void done(boolean success, String data);
    }

    private static RequestBody form(String... pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2)
            builder.add(pairs[i], pairs[i + 1]);
        return builder.build();
    }

    /**
     * Posts body, or gets the url when body is null, with the token as bearer. success is true
     * only for a 2xx answer; data is the answer's JSON text.
     */
    private void send(String url, String token, RequestBody body, OnAnswer onAnswer) {
        Request.Builder builder = new Request.Builder().url(url);
        // Requests made without a token, such as sign-up, log-in and app settings, carry no
        // Authorization header.
        if (token != null)
            builder.addHeader("Authorization", "Bearer " + token);
        // A null body leaves the builder's default GET.
        if (body != null)
            builder.post(body);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Timeouts, lost connections and body read failures all end here and answer as a
                // failed request with the network message.
                onAnswer.done(false, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data;
                // try-with-resources closes the response once the body is read, which frees the
                // connection.
                try (Response r = response) {
                    data = r.body().string();
                } catch (IOException e) {
                    // A body that cannot be read is treated as a network failure, so the caller
                    // still gets exactly one answer.
                    onFailure(call, e);
                    return;
                }
                // The body is passed whatever the status, so a 404 carrying a JSON message goes to
                // the error path with that message.
                onAnswer.done(response.isSuccessful(), data);
            }
        });
    }

    private String message(String data) {
        // Returns "" when the answer has no message field.
        return json.getString(data, "message", "");
    }

    public void register(User user) {
        // Sends name, email and password; a success answer that lacks token or user_id passes ""
        // for it.
        send(Config.API_REGISTER_URL, null, form("name", user.getName(), "email", user.getEmail(), "password", user.getPassword()), (success, data) -> {
            if (success)
                myInterfaces.onRegister.success(json.getString(data, "token", ""), json.getString(data, "user_id", ""));
            else
                myInterfaces.onRegister.error(message(data));
        });
    }

    public void login(User user) {
        // blocked defaults to false when the server leaves it out.
        send(Config.API_LOGIN_URL, null, form("email", user.getEmail(), "password", user.getPassword()), (success, data) -> {
            if (success)
                myInterfaces.onLogin.success(json.getString(data, "token", ""), json.getString(data, "user_id", ""), json.getBool(data, "blocked", false));
            else
                myInterfaces.onLogin.error(message(data));
        });
    }

    public void requestNewPassword(String email, String token) {
        // The token is sent only when one is given; see send.
        send(Config.API_REQUEST_PASSWORD_URL, token, form("email", email), (success, data) -> {
            if (success)
                myInterfaces.onPasswordRequested.success(message(data));
            else
                myInterfaces.onPasswordRequested.error(message(data));
        });
    }

    /**
     * Answers (new email code sent, message, premium, email verified, has invitation code). The
     * server sends an unverified user a new code on each call.
     */
    public void Authenticate(String token) {
        // The empty form makes this a POST. On failure every flag is false and the message is
        // filled, so a caller that tests only the flags does nothing.
        send(Config.API_AUTHENTICATE_URL, token, form(), (success, data) -> {
            if (success)
                myInterfaces.onAuthenticate.done(json.getBool(data, "new_email_code_sent", false), "", json.getBool(data, "premium", false),
                        json.getBool(data, "email_verified", false), json.getBool(data, "has_invitation_code", false));
            else
                myInterfaces.onAuthenticate.done(false, message(data), false, false, false);
        });
    }

    public void verifyEmail(String code, String token) {
        send(Config.API_USER_EMAIL_VERIFY_URL, token, form("code", code), (success, data) -> {
            if (success)
                myInterfaces.onEmailVerify.success(message(data));
            else
                myInterfaces.onEmailVerify.error(message(data));
        });
    }

    public void saveInvitationCode(String code, String token) {
        send(Config.API_INVITATION_CODE_SAVE_URL, token, form("invitation_code", code), (success, data) -> {
            if (success)
                myInterfaces.onInvitationSaved.success(message(data));
            else
                myInterfaces.onInvitationSaved.error(message(data));
        });
    }

    /**
     * Answers (success, message, base value, payout rate, sign-up bonus rate, 0, 0).
     */
    public void getValue(String token) {
        send(Config.API_VALUE_URL, token, null, (success, data) -> {
            // The last two numbers are 0 in both branches.
            if (success)
                myInterfaces.onGetValue.done(true, "", json.getDouble(data, "base_value", 0), json.getDouble(data, "payout_rate", 0),
                        json.getDouble(data, "sign_up_bonus_rate", 0), 0, 0);
            else
                myInterfaces.onGetValue.done(false, message(data), 0, 0, 0, 0, 0);
        });
    }

    public void getInvitation_code(String token) {
        send(Config.API_INVITE_URL, token, null, (success, data) -> {
            // On failure the code is passed as "".
            if (success)
                myInterfaces.onGetInvitation_code.done(true, "", json.getString(data, "invitation_code", ""));
            else
                myInterfaces.onGetInvitation_code.done(false, message(data), "");
        });
    }

    /**
     * Answers (success, message, unboosted credits, total credits earned, boosted credits, credits
     * per dollar).
     */
    public void getCredits(String token) {
        send(Config.API_CREDITS_URL, token, null, (success, data) -> {
            // Failure answers zero for every amount, so a caller must test success before showing
            // them.
            if (success)
                myInterfaces.onGetCredits.done(true, "", json.getDouble(data, "unboosted_credits", 0), json.getDouble(data, "total_credits", 0),
                        json.getDouble(data, "boosted_credits", 0), json.getDouble(data, "credits_per_dollar", 0));
            else
                myInterfaces.onGetCredits.done(false, message(data), 0, 0, 0, 0);
        });
    }

    /**
     * Answers the login email 6th and the full name 7th.
     */
    public void getSettings(String token) {
        send(Config.API_SETTINGS_URL, token, null, (success, data) -> {
            // The three middle strings are always empty.
            if (success)
                myInterfaces.onGetSettings.done(true, "", "", "", "", json.getString(data, "email", ""), json.getString(data, "name", ""));
            else
                myInterfaces.onGetSettings.done(false, message(data), "", "", "", "", "");
        });
    }

    /**
     * An empty email or name leaves that field as it is.
     */
    public void saveSettings(String token, String email, String name) {
        // Answers (success, message) for either outcome.
        send(Config.API_SETTINGS_SAVE_URL, token, form("email", email, "name", name), (success, data) ->
                myInterfaces.onSaveSettings.done(success, message(data)));
    }

    public void deleteAccount(String token) {
        // A failure passes no message, only the error callback.
        send(Config.API_USER_REMOVE, token, form(), (success, data) -> {
            if (success)
                myInterfaces.onDeleteAccount.done(true, message(data));
            else
                myInterfaces.onDeleteAccount.error();
        });
    }

    /**
     * Answers (success, completed-tasks count as text, tasks).
     */
    public void queryTask(String token) {
        send(Config.API_TASKS_URL, token, null, (success, data) -> {
            ArrayList<Task> tasks = new ArrayList<>();
            // The list is parsed even on failure; with no tasks field the "[]" default gives an
            // empty list. Each element is taken as text and parsed again for its own fields.
            JSONArray array = json.getJsonArray(json.getString(data, "tasks", "[]"));
            for (int i = 0; i < array.length(); i++) {
                String task = array.optString(i);
                tasks.add(new Task(json.getString(task, "name", ""), json.getString(task, "description", ""),
                        json.getDouble(task, "credits", 0), json.getDouble(task, "created_at", 0)));
            }
            // On success the message argument carries tasks_num, "0" by default, instead of a
            // message.
            myInterfaces.onQueryTask.done(success, success ? json.getString(data, "tasks_num", "0") : message(data), tasks);
        });
    }

    public void queryPayouts(String token) {
        send(Config.API_PAYOUTS_URL, token, null, (success, data) -> {
            ArrayList<Payout> payouts = new ArrayList<>();
            // With no payouts field, the "[]" default gives an empty list, as in queryTask.
            JSONArray array = json.getJsonArray(json.getString(data, "payouts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                // Each payout carries only the one address field of its method.
                JSONObject payout = array.optJSONObject(i);
                double amount = payout.optDouble("amount", 0);
                // The amount fills both of Payout's first two arguments; text fields the element
                // lacks come back from optString as an empty string.
                payouts.add(new Payout(amount, amount, payout.optString("payout_email"), payout.optString("b_wallet"),
                        payout.optString("t_wallet"), payout.optString("payment_method"), payout.optDouble("created_at", 0)));
            }
            myInterfaces.onQueryPayouts.done(success, success ? "" : message(data), payouts);
        });
    }

    /**
     * Answers (success, message, has a pending request, its amount, its method name).
     */
    public void getPayout(String token) {
        send(Config.API_PAYOUT_URL, token, null, (success, data) -> {
            // pending is false on any failure, and amount and method are read only when it is
            // true; otherwise they are 0 and "".
            boolean pending = success && json.getBool(data, "has_pending", false);
            myInterfaces.onGetPayout.done(success, success ? "" : message(data), pending,
                    pending ? json.getDouble(data, "amount", 0) : 0, pending ? json.getString(data, "method", "") : "");
        });
    }

    public void requestPayout_v3(String token, int amount, String methodName, String details) {
        // The int amount is sent as decimal text, so 25 goes as "25".
        send(Config.API_PAYOUT_REQUEST_V3_URL, token, form("amount", String.valueOf(amount), "method", methodName, "details", details),
                (success, data) -> myInterfaces.onRequestPayout.done(success, message(data)));
    }

    /**
     * Answers (check succeeded, photos verified, photos pending).
     */
    public void getPhotoVerificationCheck(String token) {
        // Both flags are read whatever the status; a field the answer lacks reads false.
        send(Config.API_USER_IMAGE_VERIFICATION_CHECK, token, null, (success, data) -> myInterfaces.onGetPhotoVerificationCheck.done(
                success, json.getBool(data, "verified", false), json.getBool(data, "pending", false)));
    }

    /**
     * Uploads the file as multipart field "image", with the reference pose number.
     */
    public void uploadImage(Context context, String url, File file, int imageNumber) {
        // A multipart form with the pose number as text and the file as image/jpeg; OkHttp reads
        // the file when it sends the body, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image_number", String.valueOf(imageNumber))
                .addFormDataPart("image", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        // Unlike the other methods, this one looks the token up itself from the context.
        send(url, Local.getInstance().getToken(context), body, (success, data) ->
                myInterfaces.onImageUpload.done(success, message(data)));
    }

    public int getRandomVerificationImage() {
        // nextInt(VERIFICATION_IMAGES) gives 0 to 4, so the +1 picks a pose from 1 to 5.
        return new Random().nextInt(VERIFICATION_IMAGES) + 1;
    }

    public void meccaFund(String token, String credits) {
        // Only success is passed on; the answer body is ignored.
        send(Config.API_MECCA_FUND_FUND, token, form("credits", credits), (success, data) -> myInterfaces.onMeccaFund.done(success));
    }

    public void saveTavWalletAddress(String token, String address, boolean remove) {
        // remove is sent as the text "true" or "false".
        send(Config.API_TAV_WALLET_SAVE_URL, token, form("address", address, "remove", String.valueOf(remove)), (success, data) ->
                myInterfaces.onSaveTavWalletAddress.done(success, message(data)));
    }

    public void getTavWalletAddress(String token) {
        // address and remove are read whatever the status, as "" and false when absent.
        send(Config.API_TAV_WALLET_URL, token, null, (success, data) -> myInterfaces.onGetTavWalletAddress.done(success,
                json.getString(data, "address", ""), json.getBool(data, "remove", false)));
    }

    /**
     * Answers the settings document read with Gson, or null on failure.
     */
    public void getAppSettings() {
        // Sent without a token. Gson's parse errors are runtime exceptions, so a malformed body
        // also ends as null.
        send(Config.API_APP_SETTINGS_URL, null, null, (success, data) -> {
            AppSetting appSetting = null;
            try {
                if (success)
                    appSetting = new Gson().fromJson(data, AppSetting.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            myInterfaces.onGetAppSettings.done(appSetting);
        });
    }

    /**
     * Answers (user's credits, credits every N cookies, ad every N cookies).
     */
    public void getCookieSettings(String token) {
        // All three game settings calls share one URL; the game field picks which game's numbers
        // come back, and numbers the answer lacks read as 0.
        send(Config.API_GAME_SETTINGS_URL, token, form("game", Game.NAME_COOKIE_GAME), (success, data) -> {
            if (success)
                myInterfaces.onGetCookieSettings.done(json.getInt(data, "credits", 0), json.getInt(data, "credits_every", 0), json.getInt(data, "ad_every", 0));
            else
                myInterfaces.onGetCookieSettings.error();
        });
    }

    public void getFruitSmashSettings(String token) {
        // Same answer shape as getCookieSettings.
        send(Config.API_GAME_SETTINGS_URL, token, form("game", Game.NAME_FRUIT_SMASH), (success, data) -> {
            if (success)
                myInterfaces.onGetFruitSmashSettings.done(json.getInt(data, "credits", 0), json.getInt(data, "credits_every", 0), json.getInt(data, "ad_every", 0));
            else
                myInterfaces.onGetFruitSmashSettings.error();
        });
    }

    /**
     * Answers (user's credits, flips, credits per won game, ad every N flips).
     */
    public void getMemoryGameSettings(String token) {
        send(Config.API_GAME_SETTINGS_URL, token, form("game", Game.NAME_MEMORY_GAME), (success, data) -> {
            if (success)
                myInterfaces.onGetMemoryGameSettings.done(json.getInt(data, "credits", 0), json.getInt(data, "flips", 0),
                        json.getInt(data, "credits_per_game", 0), json.getInt(data, "ad_every", 0));
            else
                myInterfaces.onGetMemoryGameSettings.error();
        });
    }

    public void checkIn(String token) {
        // The message is passed for both outcomes, and HomeActivity shows it either way.
        send(Config.API_CHECK_IN_URL, token, form(), (success, data) -> myInterfaces.onGetCheckIn.done(success, message(data)));
    }

    /**
     * Answers the offers read with Gson, or an empty list on failure.
     */
    public void getOffers(String token) {
        send(Config.API_V2_APP_OFFERS, token, null, (success, data) -> {
            ArrayList<Offer> offers = null;
            try {
                if (success)
                    offers = new Gson().fromJson(json.getString(data, "offers", "[]"), new TypeToken<ArrayList<Offer>>() {}.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Never answers null: a failure or bad JSON gives an empty list, which in HomeActivity
            // clears the offer rows.
            myInterfaces.onGetOffers.done(offers == null ? new ArrayList<>() : offers);
        });
    }

    public void getJuno(String token) {
        send(Config.API_JUNO_URL, token, null, (success, data) -> {
            // A success answer without url passes "", which ADWeb.openURL ignores.
            if (success)
                myInterfaces.onGetJuno.done(json.getString(data, "url", ""));
            else
                myInterfaces.onGetJuno.error();
        });
    }

    public void getPureSpectrum(String token) {
        send(Config.API_PURE_SPECTRUM_URL, token, null, (success, data) -> {
            // Fields the answer lacks are passed as "".
            if (success)
                myInterfaces.onGetPureSpectrum.done(json.getString(data, "url", ""), json.getString(data, "app_id", ""),
                        json.getString(data, "auth_id", ""), json.getString(data, "api_key", ""), json.getString(data, "placement_name", ""));
            else
                myInterfaces.onGetPureSpectrum.error();
        });
    }

    public void payVendor(String token, String vendor, String amount) {
        // Success and failure both pass the server's message.
        send(Config.API_USER_PAY_VENDOR, token, form("vendor", vendor, "amount", amount), (success, data) -> {
            if (success)
                myInterfaces.onVendorPayment.done(true, message(data));
            else
                myInterfaces.onVendorPayment.error(message(data));
        });
    }

    public void logout(String token) {
        // The answer is not used; User.logout clears the stored token without waiting for it.
        send(Config.API_LOGOUT_URL, token, form(), (success, data) -> {
        });
    }
}
