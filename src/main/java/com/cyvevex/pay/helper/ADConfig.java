package com.cyvevex.pay.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings of the consent check.
 */
public class ADConfig {

    /**
     * Answers {"country": name} for the caller's IP address. The system property moves it, for
     * example to a local server.
     */
    public static final String COUNTRY_LOOKUP_URL = System.getProperty("cyvevex.country_url", "http://ip-api.com/json");

    /**
     * Member states of the European Union, spelled as the lookup names them; where it has used
     * two names, both are listed.
     */
    public static final ArrayList<String> EU_COUNTRY_ARRAY_LIST = new ArrayList<>(Arrays.asList(
            "Austria", "Belgium", "Bulgaria", "Croatia", "Cyprus", "Czechia", "Czech Republic",
            "Denmark", "Estonia", "Finland", "France", "Germany", "Greece", "Hungary", "Ireland",
            "Italy", "Latvia", "Lithuania", "Luxembourg", "Malta", "Netherlands", "The Netherlands",
            "Poland", "Portugal", "Romania", "Slovakia", "Slovenia", "Spain", "Sweden"));
}
