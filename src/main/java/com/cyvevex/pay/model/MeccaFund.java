/*
 * Holds the image, name, description and app URL for the MeccaFund entry carried by AppSetting.
 */
package com.cyvevex.pay.model;

public class MeccaFund {

    /**
     * Fields are not final, but with no setters the values stay as constructed.
     */
    private String image;
    private String name;
    private String description;
    private String appUrl;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public MeccaFund(String image, String name, String description, String appUrl) {
        this.image = image;
        this.name = name;
        this.description = description;
        this.appUrl = appUrl;
    }
}
