/*
 * Bundles one snapshot of app configuration: SDK identifiers, offers, games, payout methods, the
 * MeccaFund entry, two text flags, an ad interval and a unique id. All fields are final and set
 * once in the constructor. Each getter hands back the stored reference, so the three lists are
 * shared with whoever built the object, and any change to them shows through every getter.
 */
package com.cyvevex.pay.model;

import java.util.ArrayList;

public class AppSetting {

    private final SdkIds sdkIds;
    private final ArrayList<Offer> offerArrayList;
    /**
     * showRateUs and payWithCyveVex hold text, not booleans, so any test on them is a string
     * comparison that depends on exact spelling.
     */
    private final String showRateUs;//show rate us
    private final String fallbackVideo;//get the fall back video
    /**
     * Plain int with no range check; zero or negative values are kept as given.
     */
    private final int adEveryPage;//ads every page
    private final String payWithCyveVex; //allow pay with cyvevex
    private final ArrayList<Game> gameArrayList;
    /**
     * No format is enforced here; any string, including null, is accepted.
     */
    private final String uniqueId;
    private final MeccaFund meccaFund;
    private final ArrayList<PayoutMethod> payoutMethods;

    public SdkIds getSdkIds() {
        return sdkIds;
    }

    public ArrayList<Offer> getOfferArrayList() {
        return offerArrayList;
    }

    public String getShowRateUs() {
        return showRateUs;
    }

    public String getFallbackVideo() {
        return fallbackVideo;
    }

    public int getAdEveryPage() {
        return adEveryPage;
    }

    public String getPayWithCyveVex() {
        return payWithCyveVex;
    }

    public ArrayList<Game> getGameArrayList() {
        return gameArrayList;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public MeccaFund getMeccaFund() {
        return meccaFund;
    }

    public ArrayList<PayoutMethod> getPayoutMethods() {
        return payoutMethods;
    }

    /**
     * Stores every argument as passed, with no null checks or copies, so null lists or strings
     * reach the getters unchanged.
     */
    public AppSetting (
            SdkIds sdkIds,
            ArrayList<Offer> offerArrayList,
            String showRateUs,
            String fallbackVideo,
            int adEveryPage,
            String payWithCyveVex,
            ArrayList<Game>gameArrayList,
            String uniqueId,
            MeccaFund meccaFund,
            ArrayList<PayoutMethod> payoutMethods){
        this.sdkIds = sdkIds;
        this.offerArrayList = offerArrayList;
        this.showRateUs = showRateUs;
        this.fallbackVideo = fallbackVideo;
        this.adEveryPage = adEveryPage;
        this.payWithCyveVex = payWithCyveVex;
        this.gameArrayList = gameArrayList;
        this.uniqueId = uniqueId;
        this.meccaFund = meccaFund;
        this.payoutMethods = payoutMethods;
    }
}
