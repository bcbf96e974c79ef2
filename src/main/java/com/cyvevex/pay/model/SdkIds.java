/*
 * Carries the per-service keys, ids and URLs the app needs, plus a wallet address, tutorial video,
 * download URL and contact email. Values are stored as given and normalized only when read. Most
 * getters pass the field through getNotNull, so a missing value comes back as an empty string,
 * while getAdGemAppId and getAdjoeSdkHash return the field unchanged and can yield null. Callers
 * therefore test for emptiness on the wrapped getters and for null on those two.
 */
package com.cyvevex.pay.model;

public class SdkIds {

    /**
     * Fields may hold null; nothing in the constructor replaces it.
     */
    private final String pollfishApiKey;
    private final String cpxResearchAppId;
    private final String cpxResearchSecureHash;
    private final String inBrainApiClientId;
    private final String inBrainApiSecret;
    private final String bitLabsToken;
    private final String tapresearchApiToken;
    private final String tapresearchPlacement_1;
    private final String monlixAppId;
    private final String qurekaUrl;
    private final String adGemAppId;
    private final String adjoeSdkHash;
    private final String cyveVexTavWalletAddress;
    private final String tutorialVideo;
    private final String tavAppDownloadUrl;
    private final String contactEmail;

    /**
     * Maps null to the empty string and returns anything else unchanged: null gives "" and "abc"
     * gives "abc". A value that is already empty stays empty, so the result alone cannot tell an
     * unset field from one set to empty.
     */
    public String getNotNull(String input){
        return input == null ? "" : input;
    }

    public String getPollfishApiKey() {
        return getNotNull(pollfishApiKey);
    }

    public String getCpxResearchAppId() {
        return getNotNull(cpxResearchAppId);
    }

    public String getCpxResearchSecureHash() {
        return getNotNull(cpxResearchSecureHash);
    }

    public String getInBrainApiClientId() {
        return getNotNull(inBrainApiClientId);
    }

    public String getInBrainApiSecret() {
        return getNotNull(inBrainApiSecret);
    }

    public String getBitLabsToken() {
        return getNotNull(bitLabsToken);
    }

    public String getTapresearchApiToken() {
        return getNotNull(tapresearchApiToken);
    }

    public String getTapresearchPlacement_1() {
        return getNotNull(tapresearchPlacement_1);
    }

    public String getMonlixAppId() {
        return getNotNull(monlixAppId);
    }

    public String getQurekaUrl() {
        return getNotNull(qurekaUrl);
    }

    /**
     * Unlike most getters here, this skips getNotNull, so a null field reaches the caller, and
     * calling a method on the result would throw.
     */
    public String getAdGemAppId() {
        return adGemAppId;
    }

    /**
     * Same as getAdGemAppId: no null mapping.
     */
    public String getAdjoeSdkHash() {
        return adjoeSdkHash;
    }

    public String getCyveVexTavWalletAddress() {
        return getNotNull(cyveVexTavWalletAddress);
    }

    public String getTutorialVideo() {
        return getNotNull(tutorialVideo);
    }

    public String getTavAppDownloadUrl() {
        return getNotNull(tavAppDownloadUrl);
    }

    public String getContactEmail() {
        return getNotNull(contactEmail);
    }

    /**
     * Takes sixteen Strings by position; the call site must keep this exact order, since a swap
     * compiles and stores values under the wrong getter.
     */
    public SdkIds(
                  String pollfishApiKey,
                  String cpxResearchAppId,
                  String cpxResearchSecureHash,
                  String inBrainApiClientId,
                  String inBrainApiSecret,
                  String bitLabsToken,
                  String tapresearchApiToken,
                  String tapresearchPlacement_1,
                  String monlixAppId,
                  String qurekaUrl,
                  String adGemAppId,
                  String adjoeSdkHash,
                  String cyveVexTavWalletAddress,
                  String tutorialVideo,
                  String tavAppDownloadUrl,
                  String contactEmail) {
        this.pollfishApiKey = pollfishApiKey;
        this.cpxResearchAppId = cpxResearchAppId;
        this.cpxResearchSecureHash = cpxResearchSecureHash;
        this.inBrainApiClientId = inBrainApiClientId;
        this.inBrainApiSecret = inBrainApiSecret;
        this.bitLabsToken = bitLabsToken;
        this.tapresearchApiToken = tapresearchApiToken;
        this.tapresearchPlacement_1 = tapresearchPlacement_1;
        this.monlixAppId = monlixAppId;
        this.qurekaUrl = qurekaUrl;
        this.adGemAppId = adGemAppId;
        this.adjoeSdkHash = adjoeSdkHash;
        this.cyveVexTavWalletAddress = cyveVexTavWalletAddress;
        this.tutorialVideo = tutorialVideo;
        this.tavAppDownloadUrl = tavAppDownloadUrl;
        this.contactEmail = contactEmail;
    }
}
