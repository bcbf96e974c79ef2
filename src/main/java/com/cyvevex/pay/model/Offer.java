/*
 * Immutable offer entry with an internal name, title, two info texts, an image URL and a target
 * URL.
 */
package com.cyvevex.pay.model;

public class Offer {

    /**
     * Plain strings; any comparison with a name uses equals and depends on exact spelling and
     * case, so "Adgate" would not match "AdGate".
     */
    public static final String NAME_HANG_MY_ADS   = "Hang My Ads";
    public static final String NAME_MM_WALL  = "MM Wall";
    public static final String NAME_AD_GATE  = "AdGate";
    public static final String NAME_JUNO  = "Juno Offerwall";
    public static final String NAME_MECCA_FUND  = "Mecca Travel Fund";
    public static final String NAME_PURE_SPECTRUM  = "Pure Spectrum";
    public static final String NAME_ADJOE = "adjoe";

    private final String name;
    private final String title;
    private final String info;
    private final String moreInfo;
    private final String imageUrl;
    private final String url;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getUrl() { return url; }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * All six arguments are Strings taken by position, so swapping two, such as imageUrl and url,
     * still compiles and silently stores the wrong value.
     */
    public Offer (String name, String title, String info, String moreInfo, String imageUrl, String url){
        this.name = name;
        this.title = title;
        this.info = info;
        this.moreInfo = moreInfo;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
