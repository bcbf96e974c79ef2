/*
 * Describes one payout option: its name, the texts shown when active, inactive or requested,
 * request info and hint, image and signup URLs, and a whole-number amount. Implementing
 * Serializable lets it travel through Java serialization, which works because every field is a
 * String or an int.
 */
package com.cyvevex.pay.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any change to
 * the members alters it.
 */
public class PayoutMethod implements Serializable {

    public static final String NAME_FREE_TRAVEL   = "Free Travel";

    private final String name;
    private final String activeText;
    private final String inActiveText;
    private final String requestedText;
    private final String requestInfo;
    private final String requestHint;
    private final String imageUrl;
    private final String signupUrl;
    private final int amount;

    /**
     * Takes eight Strings and then the int, all by position.
     */
    public PayoutMethod(String name, String activeText, String inActiveText, String requestedText, String requestInfo, String requestHint, String imageUrl, String signupUrl, int amount) {
        this.name = name;
        this.activeText = activeText;
        this.inActiveText = inActiveText;
        this.requestedText = requestedText;
        this.requestInfo = requestInfo;
        this.requestHint = requestHint;
        this.imageUrl = imageUrl;
        this.signupUrl = signupUrl;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getActiveText() {
        return activeText;
    }

    public String getInActiveText() {
        return inActiveText;
    }

    public String getRequestedText() {
        return requestedText;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public String getRequestHint() {
        return requestHint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSignupUrl() {
        return signupUrl;
    }

    public int getAmount() {
        return amount;
    }
}
