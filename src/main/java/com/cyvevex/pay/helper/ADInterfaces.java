/*
 * Holds the two callback slots used by the consent flow: ADCountry calls onEU with its lookup
 * result, and ADConsent calls onCheckConsent with the decision. Each ADCountry and ADConsent
 * creates its own holder, so listeners are set per object.
 */
package com.cyvevex.pay.helper;

public class ADInterfaces {
    private ADInterfaces instance;
    public OnEU onEU;
    public OnCheckConsent onCheckConsent;

    public ADInterfaces getInstance() {
        if (instance == null)
            instance = new ADInterfaces();
        return instance;
    }

    public void setOnEU(OnEU onEU) {
        this.onEU = onEU;
    }


    public void setOnCheckConsent(OnCheckConsent onCheckConsent) {
        this.onCheckConsent = onCheckConsent;
    }

    public interface OnCheckConsent {
        void noConsentRequired();

        void required();
    }

    public interface OnEU {
        void isEU();

        void noneEU();
    }
}
