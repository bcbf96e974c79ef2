/*
 * Serves as a shared registry of callback slots: one instance, created on the first getInstance
 * call and reused after, keeps one public field per request kind, each typed by a nested listener
 * interface. A listener is stored through the matching setter or by writing the field directly,
 * and whoever reads the field calls its done, success or error method. Each slot holds one
 * listener, so setting it again replaces the earlier one, and a slot never set is null. The
 * interfaces differ in how they report failure: a separate error method, a success flag, or
 * neither.
 */
package com.cyvevex.pay.model;

import java.util.ArrayList;
import java.util.List;

public class MyInterfaces {
    /**
     * Null until the first getInstance call; every later call returns this same object.
     */
    private static MyInterfaces instance;

    public static MyInterfaces getInstance() {
        if (instance == null)
            instance = new MyInterfaces();
        return instance;
    }

    /**
     * Public and mutable, so any class can replace or clear a listener without the setter; check
     * for null before invoking one.
     */
    public OnLogin onLogin;
    public OnRegister onRegister;
    public OnPasswordRequested onPasswordRequested;
    public OnEmailVerify onEmailVerify;
    public OnInvitationSaved onInvitationSaved;
    public OnGetValue onGetValue;
    public OnGetCredits onGetCredits;
    public OnGetSettings onGetSettings;
    public OnGetCheckIn onGetCheckIn;
    public OnAuthenticate onAuthenticate;
    public OnGetInvitation_code onGetInvitation_code;
    public OnRequestPayout onRequestPayout;
    public OnGetPayout onGetPayout;
    public OnQueryPayouts onQueryPayouts;
    public OnSaveSettings onSaveSettings;
    public OnQueryTask onQueryTask;
    public OnGetInfo onGetInfo;
    public OnCheckUpdate onCheckUpdate;
    public OnCheckTermsAndPrivacyAcceptance onCheckTermsAndPrivacyAcceptance;
    public OnGetAppSettings onGetAppSettings;
    public OnGetTavWalletAddress onGetTavWalletAddress;
    public OnSaveTavWalletAddress onSaveTavWalletAddress;
    public OnGetCookieSettings onGetCookieSettings;
    public OnGetFruitSmashSettings onGetFruitSmashSettings;
    public OnGetMemoryGameSettings onGetMemoryGameSettings;
    public OnVendorPayment onVendorPayment;
    public OnDeleteAccount onDeleteAccount;
    public OnGetPureSpectrum onGetPureSpectrum;
    public OnGetJuno onGetJuno;
    public OnMeccaFund onMeccaFund;
    public OnGetOffers onGetOffers;
    public OnGetPhotoVerificationCheck onGetPhotoVerificationCheck;
    public OnImageUpload onImageUpload;

    /**
     * Each setter only overwrites its slot; passing null clears it, and nothing else is notified.
     */
    public void setOnLogin(OnLogin onLogin) {
        this.onLogin = onLogin;
    }

    public void setOnRegister(OnRegister onRegister) {
        this.onRegister = onRegister;
    }

    public void setOnPasswordRequested(OnPasswordRequested onPasswordRequested) {
        this.onPasswordRequested = onPasswordRequested;
    }

    public void setOnEmailVerify(OnEmailVerify onEmailVerify) {
        this.onEmailVerify = onEmailVerify;
    }

    public void setOnInvitationSaved(OnInvitationSaved onInvitationSaved) {
        this.onInvitationSaved = onInvitationSaved;
    }

    public void setOnGetValue(OnGetValue onGetValue) {
        this.onGetValue = onGetValue;
    }

    public void setOnGetCredits(OnGetCredits onGetCredits) {
        this.onGetCredits = onGetCredits;
    }

    public void setOnGetSettings(OnGetSettings onGetSettings) {
        this.onGetSettings = onGetSettings;
    }

    public void setOnGetCheckIn(OnGetCheckIn onGetCheckIn) {
        this.onGetCheckIn = onGetCheckIn;
    }

    public void setOnAuthenticate(OnAuthenticate onAuthenticate) {
        this.onAuthenticate = onAuthenticate;
    }

    public void setOnGetInvitation_code(OnGetInvitation_code onGetInvitation_code) {
        this.onGetInvitation_code = onGetInvitation_code;
    }

    public void setOnRequestPayout(OnRequestPayout onRequestPayout) {
        this.onRequestPayout = onRequestPayout;
    }

    public void setOnGetPayout(OnGetPayout onGetPayout) {
        this.onGetPayout = onGetPayout;
    }

    public void setOnQueryPayouts(OnQueryPayouts onQueryPayouts) {
        this.onQueryPayouts = onQueryPayouts;
    }

    public void setOnSaveSettings(OnSaveSettings onSaveSettings) {
        this.onSaveSettings = onSaveSettings;
    }

    public void setOnQueryTask(OnQueryTask onQueryTask) {
        this.onQueryTask = onQueryTask;
    }

    public void setOnGetInfo(OnGetInfo onGetInfo) {
        this.onGetInfo = onGetInfo;
    }

    public void setOnCheckUpdate(OnCheckUpdate onCheckUpdate) {
        this.onCheckUpdate = onCheckUpdate;
    }

    public void setOnCheckTermsAndPrivacyAcceptance(OnCheckTermsAndPrivacyAcceptance onCheckTermsAndPrivacyAcceptance){
        this.onCheckTermsAndPrivacyAcceptance = onCheckTermsAndPrivacyAcceptance;
    }

    public void setOnGetAppSettings(OnGetAppSettings onGetAppSettings) {
        this.onGetAppSettings = onGetAppSettings;
    }

    public void setOnGetTavWalletAddress(OnGetTavWalletAddress onGetTavWalletAddress) {
        this.onGetTavWalletAddress = onGetTavWalletAddress;
    }

    public void setOnSaveTavWalletAddress(OnSaveTavWalletAddress onSaveTavWalletAddress) {
        this.onSaveTavWalletAddress = onSaveTavWalletAddress;
    }

    public void setOnGetCookieSettings(OnGetCookieSettings onGetCookieSettings) {
        this.onGetCookieSettings = onGetCookieSettings;
    }

    public void setOnGetFruitSmashSettings(OnGetFruitSmashSettings onGetFruitSmashSettings) {
        this.onGetFruitSmashSettings = onGetFruitSmashSettings;
    }

    public void setOnGetMemoryGameSettings(OnGetMemoryGameSettings onGetMemoryGameSettings) {
        this.onGetMemoryGameSettings = onGetMemoryGameSettings;
    }

    public void setOnVendorPayment(OnVendorPayment onVendorPayment) {
        this.onVendorPayment = onVendorPayment;
    }

    public void setOnDeleteAccount(OnDeleteAccount onDeleteAccount) {
        this.onDeleteAccount = onDeleteAccount;
    }

    public void setOnGetPureSpectrum(OnGetPureSpectrum onGetPureSpectrum) {
        this.onGetPureSpectrum = onGetPureSpectrum;
    }

    public void setOnGetJuno(OnGetJuno onGetJuno) {
        this.onGetJuno = onGetJuno;
    }

    public void setOnMeccaFund(OnMeccaFund onMeccaFund) {
        this.onMeccaFund = onMeccaFund;
    }

    public void setOnGetOffers(OnGetOffers onGetOffers) {
        this.onGetOffers = onGetOffers;
    }

    public void setOnGetPhotoVerificationCheck(OnGetPhotoVerificationCheck onGetPhotoVerificationCheck) {
        this.onGetPhotoVerificationCheck = onGetPhotoVerificationCheck;
    }

    public void setOnImageUpload(OnImageUpload onImageUpload) {
        this.onImageUpload = onImageUpload;
    }

    /**
     * Outcome comes through two methods: success carries the token, the user id and the blocked
     * flag, while error carries only a message.
     */
    public interface OnLogin {
        void success(String token, String userId, boolean blocked);

        void error(String message);
    }

    /**
     * Like OnLogin, but success carries no blocked flag.
     */
    public interface OnRegister {
        void success(String token, String userId);

        void error(String message);
    }

    /**
     * OnPasswordRequested, OnEmailVerify and OnInvitationSaved share one shape: a message on
     * either path, so the method called, not the text, tells the outcome.
     */
    public interface OnPasswordRequested {
        void success(String message);

        void error(String message);
    }

    public interface OnEmailVerify {
        void success(String message);

        void error(String message);
    }

    public interface OnInvitationSaved {
        void success(String message);

        void error(String message);
    }

    /**
     * Failure is reported through the success flag rather than a separate method, and the amounts
     * are still passed. Check success before using the rates.
     */
    public interface OnGetValue {
        void done(boolean success, String message, double baseValue, double payoutRate, double signUpBonusRate, double signUpBonusRate2, double pendingJobTime);
    }

    /**
     * Same shape as OnGetValue with four amounts; check success before reading them.
     */
    public interface OnGetCredits {
        void done(boolean success, String message, double unboostedCredits, double totalCredits, double boostedCredits, double creditsPerDollar);
    }

    /**
     * The signature always carries all five strings, so check success before using them.
     */
    public interface OnGetSettings {
        void done(boolean success, String message, String email, String language, String country, String loginEmail, String fullName);
    }

    /**
     * Carries only the outcome flag and a message, no data.
     */
    public interface OnGetCheckIn {
        void done(boolean success, String message);
    }

    /**
     * The first flag reports whether a new email code was sent, not overall success, so it cannot
     * be read like the success flags elsewhere.
     */
    public interface OnAuthenticate {
        void done(boolean newEmailCodeSent, String message, boolean isPremium, boolean isEmailVerified, boolean hasInvitationCode);
    }

    public interface OnGetInvitation_code {
        void done(boolean success, String message, String invitationCode);
    }

    public interface OnRequestPayout {
        void done(boolean success, String message);
    }

    /**
     * Carries whether a payout is already requested, together with its amount and type, next to
     * the success flag.
     */
    public interface OnGetPayout {
        void done(boolean success, String message, boolean hasRequestedPayout, double amount, String payoutType);
    }

    /**
     * Carries the payouts as a List of Payout, whose getters format amount, destination and date
     * for display.
     */
    public interface OnQueryPayouts {
        void done(boolean success, String message, List<Payout> payoutList);
    }

    public interface OnSaveSettings {
        void done(boolean success, String message);
    }

    /**
     * Carries a List of Task; each Task exposes its credits both as text and as a double.
     */
    public interface OnQueryTask {
        void done(boolean success, String message, List<Task> taskList);
    }

    public interface OnGetInfo {
        void done(boolean success, String message, String username);
    }

    /**
     * There is no message parameter, and displayDialog is a String, so any test on it compares
     * text.
     */
    public interface OnCheckUpdate {
        void done(boolean success, int newVersionNumber, String newVersionName, String downloadUrl, String notes, String displayDialog);
    }

    /**
     * Has no error method or flag; everything the listener learns comes from acceptedAt.
     */
    public interface OnCheckTermsAndPrivacyAcceptance {
        void done(String acceptedAt);
    }

    /**
     * Delivers the whole AppSetting in one call, with no flag or error method.
     */
    public interface OnGetAppSettings {
        void done(AppSetting appSetting);
    }

    /**
     * remove is a separate flag from success; both arrive alongside the address.
     */
    public interface OnGetTavWalletAddress {
        void done(boolean success, String address, boolean remove);
    }

    public interface OnSaveTavWalletAddress {
        void done(boolean success, String message);
    }

    /**
     * OnGetCookieSettings and OnGetFruitSmashSettings share one shape: three ints on done, and an
     * error method with no message.
     */
    public interface OnGetCookieSettings {
        void done(int credits, int creditsEvery, int adEvery);
        void error();
    }

    public interface OnGetFruitSmashSettings {
        void done(int credits, int creditsEvery, int adEvery);
        void error();
    }

    /**
     * Adds a flips count to the game settings shape; error again carries no message.
     */
    public interface OnGetMemoryGameSettings {
        void done(int credits, int flips, int creditsPerGame, int adEvery);
        void error();
    }

    /**
     * Reports through done with a success flag and also through error with a message, so a
     * listener has to handle both a false done and an error call.
     */
    public interface OnVendorPayment {
        void done(boolean success, String message);
        void error(String message);
    }

    /**
     * Same two paths as OnVendorPayment, but error carries no message.
     */
    public interface OnDeleteAccount {
        void done(boolean success, String message);
        void error();
    }

    /**
     * Five strings arrive on done; error carries no detail.
     */
    public interface OnGetPureSpectrum {
        void done(String url, String appId, String authId, String apiKey, String placementName);
        void error();
    }

    /**
     * Only a URL on done; error carries no detail.
     */
    public interface OnGetJuno {
        void done(String url);
        void error();
    }

    public interface OnMeccaFund {
        /**
         * Only a success flag, with no message or data.
         */
        void done(boolean success);
    }

    public interface OnGetOffers {
        /**
         * Takes an ArrayList of Offer, with no flag or error method.
         */
        void done(ArrayList<Offer> offerArrayList);
    }

    public interface OnGetPhotoVerificationCheck {
        /**
         * verified and pending are separate flags next to success, so a listener reads all three
         * to know the state.
         */
        void done(boolean success, boolean verified, boolean pending);
    }

    public interface OnImageUpload {
        /**
         * success is a boxed Boolean that may be null; unboxing it in an if throws
         * NullPointerException, so compare with Boolean.TRUE.equals or check for null first.
         */
        void done(Boolean success, String message);
    }


}
