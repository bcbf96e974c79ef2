/*
 * Defines every URL and fixed text the app uses, all built by string concatenation from one base
 * URL. The base is read from the system property cyvevex.base_url once, when the class is first
 * initialized, and falls back to the built-in default when the property is unset. Static fields
 * are initialized top to bottom, so each derived URL must be declared below the field it extends.
 */
package com.cyvevex.pay;

public class Config {

    /**
     * Setting the property after this class has loaded has no effect, because every derived
     * constant has already captured this value.
     */
    public static final String BASE_URL = System.getProperty("cyvevex.base_url", "https://cyvevex.example");
    /**
     * Moving BASE_URL moves every endpoint below with it, since none of them repeats the host.
     */
    public static final String API_URL = BASE_URL + "/api";
    public static final String PAYMENT_URL = BASE_URL + "/payment";
    /**
     * In this file only API_V2_APP_OFFERS is built on this v2 prefix; the other endpoints use
     * API_URL.
     */
    public static final String API_URL_V2 = BASE_URL + "/api/v2";

    public static final String APP_TERMS_AND_CONDITIONS = BASE_URL + "/tos";
    public static final String APP_PRIVACY_POLICY = BASE_URL + "/privacy";

    /**
     * Each user endpoint adds a path to API_URL; with the default base, API_LOGIN_URL ends in
     * /api/user/login.
     */
    public static final String API_REGISTER_URL = API_URL + "/user/register";
    public static final String API_LOGIN_URL = API_URL + "/user/login";
    public static final String API_REQUEST_PASSWORD_URL = API_URL + "/user/password/forgot";
    public static final String API_USER_REMOVE = API_URL + "/user/remove";
    public static final String API_LOGOUT_URL = API_URL + "/user/logout";
    public static final String API_FEEDBACK_REPORT_URL = API_URL + "/feedback";
    public static final String API_INVITE_URL = API_URL + "/user/invite";

    public static final String API_JUNO_URL = API_URL + "/juno";
    public static final String API_PURE_SPECTRUM_URL = API_URL + "/pure_spectrum";
    /**
     * The name is used as it stands; the path is API_URL plus /mecca_fund/fund.
     */
    public static final String API_MECCA_FUND_FUND = API_URL + "/mecca_fund/fund";
    public static final String API_V2_APP_OFFERS = API_URL_V2 + "/app/offers";

    public static final String API_IMAGE_UPLOAD = API_URL + "/image/upload";
    public static final String API_IMAGE_UPLOAD_VERIFY = API_URL + "/image/upload/verify";
    public static final String API_USER_IMAGE_VERIFICATION_CHECK = API_URL + "/user/image/verification/check";
    public static final String API_USER_EMAIL_VERIFY_URL = API_URL + "/user/email/verify";
    public static final String API_USER_PAY_VENDOR = API_URL + "/user/pay/vendor";
    public static final String API_AUTHENTICATE_URL = API_URL + "/user/authenticate";
    public static final String API_INVITATION_CODE_SAVE_URL = API_URL + "/user/invitation_code";
    public static final String API_VALUE_URL = API_URL + "/value";
    public static final String API_CREDITS_URL = API_URL + "/user/credits";
    public static final String API_SETTINGS_URL = API_URL + "/user/settings";
    public static final String API_SETTINGS_SAVE_URL = API_URL + "/user/settings/save";
    public static final String API_TASKS_URL = API_URL + "/user/tasks";
    public static final String API_CHECK_IN_URL = API_URL + "/user/check_in";
    public static final String API_PAYOUT_URL = API_URL + "/user/payout";
    /**
     * The version segment is part of the path literal, unlike API_URL_V2, which puts the version
     * in the prefix.
     */
    public static final String API_PAYOUT_REQUEST_V3_URL = API_URL + "/user/payout/request/v3";
    public static final String API_PAYOUTS_URL = API_URL + "/user/payouts";
    public static final String API_TAV_WALLET_URL = API_URL + "/user/tav_wallet";
    public static final String API_TAV_WALLET_SAVE_URL = API_URL + "/user/tav_wallet/save";
    public static final String API_GAME_SETTINGS_URL = API_URL + "/game/settings";
    public static final String API_APP_SETTINGS_URL = API_URL + "/app/settings";

    /**
     * This path sits on BASE_URL directly, outside the /api prefix.
     */
    public static final String URL_MY_DATA = BASE_URL + "/mydata";

    /**
     * ImageLoader appends each image's name to this base, which ends in a slash.
     */
    public static final String IMAGE_URL = System.getProperty("cyvevex.image_url", "https://api.example/");

    public static final String APP_PACKAGE = "com.cyvevex.pay";
    /**
     * Built from APP_PACKAGE, so renaming the package also changes the store link.
     */
    public static final String APP_GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=" + APP_PACKAGE;

    /**
     * Embeds the store link between the pitch and the closing line; URL_SHARE_2 is a label that
     * ends with no value after it.
     */
    public static final String URL_SHARE_1 = "Hi, I am using this awesome app to make money by completing surveys and easy Tasks.\n" + APP_GOOGLE_PLAY_URL + "\n\nEnter my invitation code when you sign up to earn your first $.";
    public static final String URL_SHARE_2 = "\n\nInvitation Code: ";

    /**
     * A static final boolean set from a literal is a compile-time constant, so classes that read
     * it inline the value and must be recompiled if it changes.
     */
    public static final boolean SCREENSHOT_MODE = false;

}
