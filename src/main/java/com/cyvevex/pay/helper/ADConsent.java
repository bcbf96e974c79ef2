/*
 * Turns the EU lookup from ADCountry into a consent decision: check starts the lookup and forwards
 * an EU result to required, and any other result to noConsentRequired, on
 * paInterfaces.onCheckConsent, which the caller sets before calling check.
 */
package com.cyvevex.pay.helper;

import android.app.Activity;

public class ADConsent {
    private final Activity activity;
    public final ADInterfaces paInterfaces = new ADInterfaces();

    public ADConsent(Activity activity) {
        this.activity = activity;
    }

    public void check() {

        ADCountry country = new ADCountry(activity);
        country.paInterfaces.setOnEU(new ADInterfaces.OnEU() {
            @Override
            public void isEU() {
                paInterfaces.onCheckConsent.required();
            }

            @Override
            public void noneEU() {
                paInterfaces.onCheckConsent.noConsentRequired();
            }
        });
        country.checkCountry();

    }

}
