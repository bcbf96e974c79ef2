package com.cyvevex.pay.activity;

import com.cyvevex.pay.Config;

/**
 * Shows the privacy policy, as {@link TOSActivity} shows the terms.
 */
public class PrivacyActivity extends TOSActivity {

    public PrivacyActivity() {
        title = "Privacy Policy";
        url = Config.APP_PRIVACY_POLICY;
    }
}
